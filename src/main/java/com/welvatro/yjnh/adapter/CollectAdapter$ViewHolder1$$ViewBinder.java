/*
 * Binds the ten view fields of CollectAdapter.ViewHolder1 to children of an inflated row, and
 * clears them again. ButterKnife.bind(this, view) in the holder's constructor reaches bind with
 * the row as source. bind looks up each id under that row and casts the view to the field's
 * declared type, and unbind sets the same fields back to null.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class CollectAdapter$ViewHolder1$$ViewBinder<T extends CollectAdapter.ViewHolder1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the row layout, and the quoted field name
    // only feeds that failure message, so every id listed here must exist in
    // item_collect_production.
    view = finder.findRequiredView(source, R.id.iv_bkg, "field 'ivBkg'");
    target.ivBkg = finder.castView(view, R.id.iv_bkg, "field 'ivBkg'");
    view = finder.findRequiredView(source, R.id.iv_selector, "field 'ivSelector'");
    target.ivSelector = finder.castView(view, R.id.iv_selector, "field 'ivSelector'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_sales, "field 'tvSales'");
    target.tvSales = finder.castView(view, R.id.tv_sales, "field 'tvSales'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_price_old, "field 'tvPriceOld'");
    target.tvPriceOld = finder.castView(view, R.id.tv_price_old, "field 'tvPriceOld'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'");
    target.tvSize = finder.castView(view, R.id.tv_size, "field 'tvSize'");
    view = finder.findRequiredView(source, R.id.tv_cash, "field 'tvCash'");
    target.tvCash = finder.castView(view, R.id.tv_cash, "field 'tvCash'");
    view = finder.findRequiredView(source, R.id.tv_food_stamp, "field 'tvFoodStamp'");
    target.tvFoodStamp = finder.castView(view, R.id.tv_food_stamp, "field 'tvFoodStamp'");
    view = finder.findRequiredView(source, R.id.iv_shopping_cart, "field 'ivShoppingCart'");
    target.ivShoppingCart = finder.castView(view, R.id.iv_shopping_cart, "field 'ivShoppingCart'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the holder's references to the row's views, and the holder cannot
    // fill data again until bind runs once more.
    target.ivBkg = null;
    target.ivSelector = null;
    target.tvName = null;
    target.tvSales = null;
    target.tvPrice = null;
    target.tvPriceOld = null;
    target.tvSize = null;
    target.tvCash = null;
    target.tvFoodStamp = null;
    target.ivShoppingCart = null;
  }
}
