/*
 * Connects an OrganicGoodsAdapter.ViewHolder to a row view through ButterKnife. bind finds the
 * image and the three text views by id in source and casts each into the matching holder field.
 * unbind sets those fields back to null.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class OrganicGoodsAdapter$ViewHolder$$ViewBinder<T extends OrganicGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * If an id is missing, findRequiredView throws instead of leaving a field null, and the error
   * message names the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_bkg, "field 'ivBkg'");
    target.ivBkg = finder.castView(view, R.id.iv_bkg, "field 'ivBkg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tvUnit'");
    target.tvUnit = finder.castView(view, R.id.tv_unit, "field 'tvUnit'");
  }

  /**
   * Once these fields are cleared, the holder keeps no views of the row, so any later use needs a
   * new bind.
   */
  @Override public void unbind(T target) {
    target.ivBkg = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvUnit = null;
  }
}
