/*
 * Binds ViewHolder4's webview field to the required R.id.webview view found in the source, and
 * sets the field back to null on unbind, the same way as the other web-view holders.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class DistributionGoodDetailAdapter$ViewHolder4$$ViewBinder<T extends DistributionGoodDetailAdapter.ViewHolder4> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override
  public void unbind(T target) {
    target.webview = null;
  }
}
