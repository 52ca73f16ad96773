/*
 * Finds views of the target activity by resource id and stores them in its fields. It routes
 * clicks on the left title button and the cancel, delete and comment views to the activity's
 * single onClick handler. bind looks up views in source, so the activity's layout must already be
 * set, and every lookup is required. unbind clears each field that bind set, so the activity no
 * longer holds those views.
 */
package com.welvatro.yjnh.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.yjnh.R;

/**
 * The binder keeps no state of its own. It assigns the target's fields directly, so the type bound
 * T can be this activity or any subclass of it.
 */
public class BookOrderDetailActivity$$ViewBinder<T extends com.welvatro.yjnh.activity.BookOrderDetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Views are looked up and assigned one at a time. A missing id makes findRequiredView throw with
   * the quoted description, and a view of the wrong type makes castView throw. In either case bind
   * stops there, and the fields assigned before that point stay set.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for every lookup, so each listener below attaches to the view that
    // was just found.
    View view;
    view = finder.findRequiredView(source, R.id.title_left_btn, "field 'titleLeftBtn' and method 'onClick'");
    target.titleLeftBtn = finder.castView(view, R.id.title_left_btn, "field 'titleLeftBtn'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until a re-enable
    // posted to the main thread runs, so a fast double tap reaches target.onClick only once. The
    // clicked view is passed through so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });

    // The right title button gets no listener here, so its clicks never reach onClick on this
    // screen.
    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn'");
    target.titleRightBtn = finder.castView(view, R.id.title_right_btn, "field 'titleRightBtn'");

    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");

    view = finder.findRequiredView(source, R.id.tv_buycode, "field 'tvBuycode'");
    target.tvBuycode = finder.castView(view, R.id.tv_buycode, "field 'tvBuycode'");

    view = finder.findRequiredView(source, R.id.tv_client_info, "field 'tvClientInfo'");
    target.tvClientInfo = finder.castView(view, R.id.tv_client_info, "field 'tvClientInfo'");

    view = finder.findRequiredView(source, R.id.tv_order_sn_1, "field 'tvOrderSn1'");
    target.tvOrderSn1 = finder.castView(view, R.id.tv_order_sn_1, "field 'tvOrderSn1'");

    view = finder.findRequiredView(source, R.id.layout_goods, "field 'layoutGoods'");
    target.layoutGoods = finder.castView(view, R.id.layout_goods, "field 'layoutGoods'");

    view = finder.findRequiredView(source, R.id.tv_date_start, "field 'tvDateStart'");
    target.tvDateStart = finder.castView(view, R.id.tv_date_start, "field 'tvDateStart'");

    view = finder.findRequiredView(source, R.id.tv_date_end, "field 'tvDateEnd'");
    target.tvDateEnd = finder.castView(view, R.id.tv_date_end, "field 'tvDateEnd'");

    view = finder.findRequiredView(source, R.id.tv_cash_stamp, "field 'tvCashStamp'");
    target.tvCashStamp = finder.castView(view, R.id.tv_cash_stamp, "field 'tvCashStamp'");

    view = finder.findRequiredView(source, R.id.tv_total_fee, "field 'tvTotalFee'");
    target.tvTotalFee = finder.castView(view, R.id.tv_total_fee, "field 'tvTotalFee'");

    view = finder.findRequiredView(source, R.id.tv_order_sn_2, "field 'tvOrderSn2'");
    target.tvOrderSn2 = finder.castView(view, R.id.tv_order_sn_2, "field 'tvOrderSn2'");

    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");

    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");

    // Cancel, delete and comment share one handler with the back button. The view's id is the only
    // thing that tells these clicks apart.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
  }

  /**
   * Sets each field bind assigned back to null, in the same order. Click listeners stay attached
   * to the views and still reference target.
   */
  @Override
  public void unbind(T target) {
    target.titleLeftBtn = null;
    target.titleRightBtn = null;
    target.titleText = null;
    target.tvBuycode = null;
    target.tvClientInfo = null;
    target.tvOrderSn1 = null;
    target.layoutGoods = null;
    target.tvDateStart = null;
    target.tvDateEnd = null;
    target.tvCashStamp = null;
    target.tvTotalFee = null;
    target.tvOrderSn2 = null;
    target.tvOrderTime = null;
    target.tvOrderStatus = null;
    target.tvCancel = null;
    target.tvDelete = null;
    target.tvComment = null;
    target.layoutBottom = null;
  }
}
