/*
 * Binds the five text views of a trade row's holder to the views in the row's layout, and clears
 * them again on unbind.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class TradeAdapter$ViewHolder$$ViewBinder<T extends TradeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up as a required view and cast to the field's type. The quoted text names
   * the field in the error raised when the view is missing.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_mark, "field 'tvMark'");
    target.tvMark = finder.castView(view, R.id.tv_mark, "field 'tvMark'");
    view = finder.findRequiredView(source, R.id.tv_quota, "field 'tvQuota'");
    target.tvQuota = finder.castView(view, R.id.tv_quota, "field 'tvQuota'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
  }

  /**
   * Dropping the references leaves the holder with no hold on the row's views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvMark = null;
    target.tvQuota = null;
    target.tvContent = null;
    target.tvDate = null;
  }
}
