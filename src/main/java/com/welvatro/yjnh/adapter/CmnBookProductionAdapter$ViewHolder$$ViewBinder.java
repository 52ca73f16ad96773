/*
 * Binds the production list row's eight subviews onto a CmnBookProductionAdapter.ViewHolder by
 * view id, and releases them on unbind.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class CmnBookProductionAdapter$ViewHolder$$ViewBinder<T extends CmnBookProductionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id must be present in the inflated row; a missing one makes findRequiredView fail
    // instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.iv_bkg, "field 'ivBkg'");
    target.ivBkg = finder.castView(view, R.id.iv_bkg, "field 'ivBkg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_sales, "field 'tvSales'");
    target.tvSales = finder.castView(view, R.id.tv_sales, "field 'tvSales'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_price_old, "field 'tvPriceOld'");
    target.tvPriceOld = finder.castView(view, R.id.tv_price_old, "field 'tvPriceOld'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    // The cash and food-stamp text views hold the split of the price that the holder later works
    // out from price and score.
    view = finder.findRequiredView(source, R.id.tv_cash, "field 'tvCash'");
    target.tvCash = finder.castView(view, R.id.tv_cash, "field 'tvCash'");
    view = finder.findRequiredView(source, R.id.tv_food_stamp, "field 'tvFoodStamp'");
    target.tvFoodStamp = finder.castView(view, R.id.tv_food_stamp, "field 'tvFoodStamp'");
  }

  /**
   * Clears all eight view references so the holder no longer keeps the row's view hierarchy
   * reachable.
   */
  @Override public void unbind(T target) {
    target.ivBkg = null;
    target.tvName = null;
    target.tvSales = null;
    target.tvPrice = null;
    target.tvPriceOld = null;
    target.tvDistance = null;
    target.tvCash = null;
    target.tvFoodStamp = null;
  }
}
