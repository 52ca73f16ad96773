/*
 * Copies seven views from an inflated order row into the matching fields of a
 * BookOrderListAdapter.ViewHolder, and clears them again later. ButterKnife.bind in the holder's
 * constructor reaches bind; unbind resets the same fields.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class BookOrderListAdapter$ViewHolder$$ViewBinder<T extends BookOrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by its id through the finder, which fails with the quoted field description
   * if the id is missing. It is then cast to the field's declared type before it is assigned.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.layout_goods, "field 'layoutGoods'");
    target.layoutGoods = finder.castView(view, R.id.layout_goods, "field 'layoutGoods'");
    view = finder.findRequiredView(source, R.id.tv_total_fee, "field 'tvTotalFee'");
    target.tvTotalFee = finder.castView(view, R.id.tv_total_fee, "field 'tvTotalFee'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_conmment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_conmment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
  }

  /**
   * Nulls the same seven fields that bind filled, so the holder no longer keeps its views.
   */
  @Override
  public void unbind(T target) {
    target.tvOrderNum = null;
    target.tvStatus = null;
    target.layoutGoods = null;
    target.tvTotalFee = null;
    target.tvCancel = null;
    target.tvComment = null;
    target.tvDelete = null;
  }
}
