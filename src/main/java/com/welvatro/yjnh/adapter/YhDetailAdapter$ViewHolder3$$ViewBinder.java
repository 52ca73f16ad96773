/*
 * Binds ViewHolder3's webView field to the required webview view and nulls the field on unbind,
 * matching the ViewHolder1 binder field for field.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class YhDetailAdapter$ViewHolder3$$ViewBinder<T extends YhDetailAdapter.ViewHolder3> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
  }
}
