/*
 * Links a PayAdapter.ViewHolder to its row through ButterKnife. bind looks up the payment-way icon
 * and the name, date and fee texts by id and stores each, cast, in the holder. unbind nulls all
 * four fields again.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class PayAdapter$ViewHolder$$ViewBinder<T extends PayAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing required id makes findRequiredView throw; the quoted field name goes into the
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_way, "field 'ivWay'");
    target.ivWay = finder.castView(view, R.id.iv_way, "field 'ivWay'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_total_fee, "field 'tvTotalFee'");
    target.tvTotalFee = finder.castView(view, R.id.tv_total_fee, "field 'tvTotalFee'");
  }

  @Override public void unbind(T target) {
    target.ivWay = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvTotalFee = null;
  }
}
