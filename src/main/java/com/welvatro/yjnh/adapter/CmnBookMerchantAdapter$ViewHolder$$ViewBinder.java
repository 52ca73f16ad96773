/*
 * Binds the merchant list row's subviews onto a CmnBookMerchantAdapter.ViewHolder by view id, and
 * clears them again on unbind.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class CmnBookMerchantAdapter$ViewHolder$$ViewBinder<T extends CmnBookMerchantAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is looked up with findRequiredView, so the row layout must contain every one of
    // these ids. castView then converts the found View to the field's declared type.
    view = finder.findRequiredView(source, R.id.iv_bkg, "field 'ivBkg'");
    target.ivBkg = finder.castView(view, R.id.iv_bkg, "field 'ivBkg'");
    view = finder.findRequiredView(source, R.id.tv_merchant, "field 'tvMerchant'");
    target.tvMerchant = finder.castView(view, R.id.tv_merchant, "field 'tvMerchant'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.layout_price, "field 'layoutPrice'");
    target.layoutPrice = finder.castView(view, R.id.layout_price, "field 'layoutPrice'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
  }

  /**
   * Nulling every bound field drops the holder's references to the row's views. After this, the
   * holder must not be used to set data until bind runs again.
   */
  @Override public void unbind(T target) {
    target.ivBkg = null;
    target.tvMerchant = null;
    target.ratingBar = null;
    target.tvPrice = null;
    target.layoutPrice = null;
    target.tvDistance = null;
  }
}
