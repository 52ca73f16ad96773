/*
 * Binds the eight views of a YiHuoListAdapter goods row to ViewHolder's fields, each as a required
 * view cast to the field's type, and nulls them all on unbind.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class YiHuoListAdapter$ViewHolder$$ViewBinder<T extends YiHuoListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_goods, "field 'iv_goods'");
    target.iv_goods = finder.castView(view, R.id.iv_goods, "field 'iv_goods'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_district, "field 'tv_district'");
    target.tv_district = finder.castView(view, R.id.tv_district, "field 'tv_district'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_old_price, "field 'tv_old_price'");
    target.tv_old_price = finder.castView(view, R.id.tv_old_price, "field 'tv_old_price'");
    view = finder.findRequiredView(source, R.id.tv_liangpiao, "field 'tv_liangpiao'");
    target.tv_liangpiao = finder.castView(view, R.id.tv_liangpiao, "field 'tv_liangpiao'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tv_distance'");
    target.tv_distance = finder.castView(view, R.id.tv_distance, "field 'tv_distance'");
    // The field here is mTvMinSendcount although the id is tv_min_sendcount, and the description
    // string uses the field name. Renaming the field therefore means updating both the assignment
    // and this string.
    view = finder.findRequiredView(source, R.id.tv_min_sendcount, "field 'mTvMinSendcount'");
    target.mTvMinSendcount = finder.castView(view, R.id.tv_min_sendcount, "field 'mTvMinSendcount'");
  }

  /**
   * Clears every field set in bind. A field added to one method needs the matching line in the
   * other, or the holder keeps a view reference after unbind.
   */
  @Override
  public void unbind(T target) {
    target.iv_goods = null;
    target.tv_name = null;
    target.tv_district = null;
    target.tv_price = null;
    target.tv_old_price = null;
    target.tv_liangpiao = null;
    target.tv_distance = null;
    target.mTvMinSendcount = null;
  }
}
