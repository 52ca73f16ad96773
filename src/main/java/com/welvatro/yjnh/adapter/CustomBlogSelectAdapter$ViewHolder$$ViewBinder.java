/*
 * Binds the eight view fields of CustomBlogSelectAdapter.ViewHolder to the child views of one
 * inflated row and clears them again. bind finds each required id in source and casts it to the
 * field's type. unbind nulls the same eight fields.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class CustomBlogSelectAdapter$ViewHolder$$ViewBinder<T extends CustomBlogSelectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail, naming the quoted field in its message. This layout
   * id set has no tv_editor or layout_select lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_bkg, "field 'ivBkg'");
    target.ivBkg = finder.castView(view, R.id.iv_bkg, "field 'ivBkg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
    target.ivSelect = finder.castView(view, R.id.iv_select, "field 'ivSelect'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'");
    target.tvSize = finder.castView(view, R.id.tv_size, "field 'tvSize'");
    view = finder.findRequiredView(source, R.id.tv_cash, "field 'tvCash'");
    target.tvCash = finder.castView(view, R.id.tv_cash, "field 'tvCash'");
    view = finder.findRequiredView(source, R.id.tv_food_stamp, "field 'tvFoodStamp'");
    target.tvFoodStamp = finder.castView(view, R.id.tv_food_stamp, "field 'tvFoodStamp'");
    view = finder.findRequiredView(source, R.id.tv_old_price, "field 'tvOldPrice'");
    target.tvOldPrice = finder.castView(view, R.id.tv_old_price, "field 'tvOldPrice'");
  }

  /**
   * Nulls only the fields that bind assigned, releasing the holder's references to the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.ivBkg = null;
    target.tvName = null;
    target.ivSelect = null;
    target.tvPrice = null;
    target.tvSize = null;
    target.tvCash = null;
    target.tvFoodStamp = null;
    target.tvOldPrice = null;
  }
}
