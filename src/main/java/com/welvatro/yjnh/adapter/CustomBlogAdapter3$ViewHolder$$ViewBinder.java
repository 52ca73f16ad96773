/*
 * Binds the ten view fields of CustomBlogAdapter3.ViewHolder to the child views of one inflated
 * row and clears them again. ButterKnife.bind in the holder's constructor reaches this class
 * through its name. bind looks up each id in source through the Finder and casts it to the field's
 * type. unbind sets the same ten fields back to null.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class CustomBlogAdapter3$ViewHolder$$ViewBinder<T extends CustomBlogAdapter3.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ten ids fails here at
   * bind time. The quoted field name becomes part of that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // view is a scratch variable; each lookup is cast and stored before the next lookup overwrites
    // it.
    view = finder.findRequiredView(source, R.id.iv_bkg, "field 'ivBkg'");
    target.ivBkg = finder.castView(view, R.id.iv_bkg, "field 'ivBkg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
    target.ivSelect = finder.castView(view, R.id.iv_select, "field 'ivSelect'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_old_price, "field 'tv_old_price'");
    target.tv_old_price = finder.castView(view, R.id.tv_old_price, "field 'tv_old_price'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'");
    target.tvSize = finder.castView(view, R.id.tv_size, "field 'tvSize'");
    view = finder.findRequiredView(source, R.id.tv_cash, "field 'tvCash'");
    target.tvCash = finder.castView(view, R.id.tv_cash, "field 'tvCash'");
    view = finder.findRequiredView(source, R.id.tv_food_stamp, "field 'tvFoodStamp'");
    target.tvFoodStamp = finder.castView(view, R.id.tv_food_stamp, "field 'tvFoodStamp'");
    view = finder.findRequiredView(source, R.id.tv_editor, "field 'tvEditor'");
    target.tvEditor = finder.castView(view, R.id.tv_editor, "field 'tvEditor'");
    view = finder.findRequiredView(source, R.id.layout_select, "field 'layoutSelect'");
    target.layoutSelect = finder.castView(view, R.id.layout_select, "field 'layoutSelect'");
  }

  /**
   * Nulls exactly the fields that bind set, so the holder drops its references to the row's views;
   * the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.ivBkg = null;
    target.tvName = null;
    target.ivSelect = null;
    target.tvPrice = null;
    target.tv_old_price = null;
    target.tvSize = null;
    target.tvCash = null;
    target.tvFoodStamp = null;
    target.tvEditor = null;
    target.layoutSelect = null;
  }
}
