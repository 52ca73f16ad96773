/*
 * Copies the two text views of a RebateAdapter row holder from the row layout by id, and sets both
 * fields back to null on unbind.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class RebateAdapter$ViewHolder$$ViewBinder<T extends RebateAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from the row, so
   * a successful bind leaves neither field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_rebeat, "field 'tvRebeat'");
    target.tvRebeat = finder.castView(view, R.id.tv_rebeat, "field 'tvRebeat'");
  }

  @Override public void unbind(T target) {
    target.tvDate = null;
    target.tvRebeat = null;
  }
}
