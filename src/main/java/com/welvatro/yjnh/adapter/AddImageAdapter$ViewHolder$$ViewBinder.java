/*
 * Wires an AddImageAdapter row's two image views into its holder: bind looks up iv_content and
 * iv_delete in source, casts them and stores them in ivContent and ivDelete, and unbind sets both
 * back to null.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class AddImageAdapter$ViewHolder$$ViewBinder<T extends AddImageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_content, "field 'ivContent'");
    target.ivContent = finder.castView(view, R.id.iv_content, "field 'ivContent'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
  }

  @Override public void unbind(T target) {
    target.ivContent = null;
    target.ivDelete = null;
  }
}
