/*
 * Wires the seventeen annotated fields of FarmerOrderListAdapter.ViewHolder to the views of an
 * inflated order row, and clears them again. bind looks up each id under source through the Finder
 * and casts the view to the field's declared type. unbind nulls the same seventeen fields, so the
 * two methods must be kept in step whenever a field is added to or removed from the holder.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class FarmerOrderListAdapter$ViewHolder$$ViewBinder<T extends FarmerOrderListAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails if the id is missing under source, and the quoted string
   * names the field for that error. Because every field is required, the item_order layout must
   * contain all seventeen ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.layout_goods, "field 'layoutGoods'");
    target.layoutGoods = finder.castView(view, R.id.layout_goods, "field 'layoutGoods'");
    view = finder.findRequiredView(source, R.id.tv_freight, "field 'tvFreight'");
    target.tvFreight = finder.castView(view, R.id.tv_freight, "field 'tvFreight'");
    view = finder.findRequiredView(source, R.id.tv_total_fee, "field 'tvTotalFee'");
    target.tvTotalFee = finder.castView(view, R.id.tv_total_fee, "field 'tvTotalFee'");
    // divLine is declared as a plain View, so the found view is assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.div_line, "field 'divLine'");
    target.divLine = view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    view = finder.findRequiredView(source, R.id.tv_friend_pay, "field 'tvFriendPay'");
    target.tvFriendPay = finder.castView(view, R.id.tv_friend_pay, "field 'tvFriendPay'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
    view = finder.findRequiredView(source, R.id.tv_refuse, "field 'tvRefuse'");
    target.tvRefuse = finder.castView(view, R.id.tv_refuse, "field 'tvRefuse'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
    view = finder.findRequiredView(source, R.id.tv_aftersale, "field 'tvAftersale'");
    target.tvAftersale = finder.castView(view, R.id.tv_aftersale, "field 'tvAftersale'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    // The field name mTvTotalCoupon does not follow the tv prefix of the others, but the
    // description string must still match it exactly.
    view = finder.findRequiredView(source, R.id.tv_total_coupon, "field 'mTvTotalCoupon'");
    target.mTvTotalCoupon = finder.castView(view, R.id.tv_total_coupon, "field 'mTvTotalCoupon'");
  }

  /**
   * Clearing every reference lets the holder stop pointing at the old row's views. A field bound
   * above but left out here would keep its view reachable.
   */
  @Override public void unbind(T target) {
    target.tvOrderNum = null;
    target.tvStatus = null;
    target.layoutGoods = null;
    target.tvFreight = null;
    target.tvTotalFee = null;
    target.divLine = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.tvFriendPay = null;
    target.tvPay = null;
    target.tvSend = null;
    target.tvRefuse = null;
    target.tvHint = null;
    target.tvCommit = null;
    target.tvAftersale = null;
    target.layoutBottom = null;
    target.mTvTotalCoupon = null;
  }
}
