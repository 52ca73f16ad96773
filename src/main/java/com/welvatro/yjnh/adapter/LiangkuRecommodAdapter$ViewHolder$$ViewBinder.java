/*
 * Binds the recommended item's image, name, cash price and food-stamp text into a
 * LiangkuRecommodAdapter.ViewHolder, and clears them on unbind.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class LiangkuRecommodAdapter$ViewHolder$$ViewBinder<T extends LiangkuRecommodAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is found by id and cast to its field's type. The quoted field name is used
   * in the failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_goods, "field 'ivGoods'");
    target.ivGoods = finder.castView(view, R.id.iv_goods, "field 'ivGoods'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_cash, "field 'tvCash'");
    target.tvCash = finder.castView(view, R.id.tv_cash, "field 'tvCash'");
    view = finder.findRequiredView(source, R.id.tv_food_stamp, "field 'tvFoodStamp'");
    target.tvFoodStamp = finder.castView(view, R.id.tv_food_stamp, "field 'tvFoodStamp'");
  }

  /**
   * Nulls the four fields that bind assigns.
   */
  @Override public void unbind(T target) {
    target.ivGoods = null;
    target.tvName = null;
    target.tvCash = null;
    target.tvFoodStamp = null;
  }
}
