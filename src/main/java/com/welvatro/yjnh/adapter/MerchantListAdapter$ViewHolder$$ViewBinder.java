/*
 * Finds the four row views of a MerchantListAdapter holder by id and stores them in its fields,
 * then clears those fields on unbind. The iv_avatar view lands in ivBkg, and each other field
 * takes the view whose id shares its name.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class MerchantListAdapter$ViewHolder$$ViewBinder<T extends MerchantListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the row lacks the id, and
    // castView fails the same way when the view's type doesn't fit the field.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivBkg'");
    target.ivBkg = finder.castView(view, R.id.iv_avatar, "field 'ivBkg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    target.tvCenter = finder.castView(view, R.id.tv_center, "field 'tvCenter'");
  }

  @Override public void unbind(final T target) {
    target.ivBkg = null;
    target.tvName = null;
    target.ratingBar = null;
    target.tvCenter = null;
  }
}
