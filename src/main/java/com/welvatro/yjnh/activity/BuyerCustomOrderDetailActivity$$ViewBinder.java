/*
 * Binds the buyer custom order detail screen's views into the activity's fields and sends clicks
 * on the title back button and the cancel, confirm, friend pay and pay buttons to the activity's
 * one onClick method. bind looks up each view by resource id in the given source, casts it to the
 * type of its field and stores it. unbind later clears the same fields. Every lookup is required,
 * so the layout in use must hold all of these ids or binding stops with an exception naming the
 * field.
 */
package com.welvatro.yjnh.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class BuyerCustomOrderDetailActivity$$ViewBinder<T extends BuyerCustomOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines finds a view and then casts it to
    // the target field's declared type, so a widget of the wrong class fails here rather than
    // later.
    View view;
    // The description string is only used in the error raised when the id is absent from the
    // layout. It names both the field and the method, so the message shows that the view was also
    // needed for click handling.
    view = finder.findRequiredView(source, R.id.title_left_btn, "field 'titleLeftBtn' and method 'onClick'");
    target.titleLeftBtn = finder.castView(view, R.id.title_left_btn, "field 'titleLeftBtn'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // Every wired button shares this handler, so the clicked view passed here is the only
          // thing that tells the buttons apart.
          target.onClick(p0);
        }
      });
    // Plain field bindings without a listener start here. The title right button and the title
    // text get no click handling from this binder.
    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn'");
    target.titleRightBtn = finder.castView(view, R.id.title_right_btn, "field 'titleRightBtn'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.tv_contact_name, "field 'tvContactName'");
    target.tvContactName = finder.castView(view, R.id.tv_contact_name, "field 'tvContactName'");
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'tvTel'");
    target.tvTel = finder.castView(view, R.id.tv_tel, "field 'tvTel'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.layout_goods, "field 'layoutGoods'");
    target.layoutGoods = finder.castView(view, R.id.layout_goods, "field 'layoutGoods'");
    view = finder.findRequiredView(source, R.id.tv_addition, "field 'tvAddition'");
    target.tvAddition = finder.castView(view, R.id.tv_addition, "field 'tvAddition'");
    view = finder.findRequiredView(source, R.id.tv_cash_stamp, "field 'tvCashStamp'");
    target.tvCashStamp = finder.castView(view, R.id.tv_cash_stamp, "field 'tvCashStamp'");
    view = finder.findRequiredView(source, R.id.tv_freight, "field 'tvFreight'");
    target.tvFreight = finder.castView(view, R.id.tv_freight, "field 'tvFreight'");
    view = finder.findRequiredView(source, R.id.tv_total_fee, "field 'tvTotalFee'");
    target.tvTotalFee = finder.castView(view, R.id.tv_total_fee, "field 'tvTotalFee'");
    view = finder.findRequiredView(source, R.id.tv_order_sn, "field 'tvOrderSn'");
    target.tvOrderSn = finder.castView(view, R.id.tv_order_sn, "field 'tvOrderSn'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_express_name, "field 'tvExpressName'");
    target.tvExpressName = finder.castView(view, R.id.tv_express_name, "field 'tvExpressName'");
    view = finder.findRequiredView(source, R.id.tv_express_num, "field 'tvExpressNum'");
    target.tvExpressNum = finder.castView(view, R.id.tv_express_num, "field 'tvExpressNum'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
    // The four order action buttons are each wired the same way as the back button and share the
    // same onClick.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_friend_pay, "field 'tvFriendPay' and method 'onClick'");
    target.tvFriendPay = finder.castView(view, R.id.tv_friend_pay, "field 'tvFriendPay'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
    // This view is only stored. Showing or hiding the bottom area is not decided here.
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
  }

  @Override
  public void unbind(T target) {
    // unbind sets to null exactly the 22 fields that bind assigned, which drops the activity's
    // references to the views. Any field added to bind needs a matching line here. Listeners set
    // on the views are not removed by this method.
    target.titleLeftBtn = null;
    target.titleRightBtn = null;
    target.titleText = null;
    target.tvContactName = null;
    target.tvTel = null;
    target.tvDate = null;
    target.layoutGoods = null;
    target.tvAddition = null;
    target.tvCashStamp = null;
    target.tvFreight = null;
    target.tvTotalFee = null;
    target.tvOrderSn = null;
    target.tvOrderTime = null;
    target.tvExpressName = null;
    target.tvExpressNum = null;
    target.tvOrderStatus = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.tvFriendPay = null;
    target.tvPay = null;
    target.tvSend = null;
    target.layoutBottom = null;
  }
}
