/*
 * Binds a category row's image and label into the popup adapter's holder by id, throwing if either
 * is missing from the row view, and clears both fields on unbind. It is reached through
 * ButterKnife.bind(this, view) in the ViewHolder constructor.
 */
package com.welvatro.yjnh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class CmnCustomizeListWithSortActivity$AssortAdapter$ViewHolder$$ViewBinder<T extends com.welvatro.yjnh.activity.CmnCustomizeListWithSortActivity.AssortAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_assort, "field 'ivAssort'");
    target.ivAssort = (ImageView) finder.castView(view, R.id.iv_assort, "field 'ivAssort'");
    view = finder.findRequiredView(source, R.id.tv_assort, "field 'tvAssort'");
    target.tvAssort = (TextView) finder.castView(view, R.id.tv_assort, "field 'tvAssort'");
  }

  @Override
  public void unbind(T target) {
    target.ivAssort = null;
    target.tvAssort = null;
  }
}
