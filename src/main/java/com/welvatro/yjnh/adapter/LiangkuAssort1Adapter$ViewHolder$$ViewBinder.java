/*
 * Binds the category row's divider, icon and label into a LiangkuAssort1Adapter.ViewHolder, and
 * clears them on unbind.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class LiangkuAssort1Adapter$ViewHolder$$ViewBinder<T extends LiangkuAssort1Adapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The divider is stored as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.iv_assort, "field 'ivAssort'");
    target.ivAssort = finder.castView(view, R.id.iv_assort, "field 'ivAssort'");
    view = finder.findRequiredView(source, R.id.tv_assort, "field 'tvAssort'");
    target.tvAssort = finder.castView(view, R.id.tv_assort, "field 'tvAssort'");
  }

  /**
   * Nulls the three fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.line = null;
    target.ivAssort = null;
    target.tvAssort = null;
  }
}
