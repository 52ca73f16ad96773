/*
 * Connects the distribution order detail screen's fields to views in a given source. bind looks up
 * each required id through the Finder, casts the view to the field's type and stores it on the
 * target. It also sends the back button's clicks to the target's onClick. unbind clears each field
 * that bind filled, so bind must run first, and unbind only once the views are no longer needed.
 */
package com.welvatro.yjnh.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.yjnh.R;

public class DistributionOrderDetailActivity$$ViewBinder<T extends DistributionOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. findRequiredView fails with an error naming the field if the id is
   * absent from source, and castView fails the same way if the view is not of the field's type;
   * the quoted text only feeds those messages.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup. Only the title_left_btn view gets a listener, attached
    // right after its cast.
    View view;
    view = finder.findRequiredView(source, R.id.title_left_btn, "field 'titleLeftBtn' and method 'onClick'");
    target.titleLeftBtn = finder.castView(view, R.id.title_left_btn, "field 'titleLeftBtn'");
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap reaches onClick once. The clicked view is passed on so onClick can tell which
    // button fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, fields are bound without listeners, title_right_btn included.
    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn'");
    target.titleRightBtn = finder.castView(view, R.id.title_right_btn, "field 'titleRightBtn'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.tv_client_name, "field 'tvClientName'");
    target.tvClientName = finder.castView(view, R.id.tv_client_name, "field 'tvClientName'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_order_sn, "field 'tvOrderSn'");
    target.tvOrderSn = finder.castView(view, R.id.tv_order_sn, "field 'tvOrderSn'");
    view = finder.findRequiredView(source, R.id.layout_goods, "field 'layoutGoods'");
    target.layoutGoods = finder.castView(view, R.id.layout_goods, "field 'layoutGoods'");
    view = finder.findRequiredView(source, R.id.tv_cash_stamp, "field 'tvCashStamp'");
    target.tvCashStamp = finder.castView(view, R.id.tv_cash_stamp, "field 'tvCashStamp'");
    view = finder.findRequiredView(source, R.id.tv_freight, "field 'tvFreight'");
    target.tvFreight = finder.castView(view, R.id.tv_freight, "field 'tvFreight'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_express_name, "field 'tvExpressName'");
    target.tvExpressName = finder.castView(view, R.id.tv_express_name, "field 'tvExpressName'");
    view = finder.findRequiredView(source, R.id.tv_express_num, "field 'tvExpressNum'");
    target.tvExpressNum = finder.castView(view, R.id.tv_express_num, "field 'tvExpressNum'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
    view = finder.findRequiredView(source, R.id.layout_address, "field 'layoutAddress'");
    target.layoutAddress = finder.castView(view, R.id.layout_address, "field 'layoutAddress'");
    // freightLine is stored without castView, so the field gets the found View as is and no type
    // check is done for it.
    view = finder.findRequiredView(source, R.id.freight_line, "field 'freightLine'");
    target.freightLine = view;
    view = finder.findRequiredView(source, R.id.freight_layout, "field 'freightLayout'");
    target.freightLayout = finder.castView(view, R.id.freight_layout, "field 'freightLayout'");
    view = finder.findRequiredView(source, R.id.tv_money_hint, "field 'mTvMoneyHint'");
    target.mTvMoneyHint = finder.castView(view, R.id.tv_money_hint, "field 'mTvMoneyHint'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the target stops holding the views. The
   * click listener on title_left_btn is left on the view.
   */
  @Override
  public void unbind(T target) {
    target.titleLeftBtn = null;
    target.titleRightBtn = null;
    target.titleText = null;
    target.tvClientName = null;
    target.tvMobile = null;
    target.tvAddress = null;
    target.tvOrderSn = null;
    target.layoutGoods = null;
    target.tvCashStamp = null;
    target.tvFreight = null;
    target.tvMoney = null;
    target.tvOrderNum = null;
    target.tvOrderTime = null;
    target.tvExpressName = null;
    target.tvExpressNum = null;
    target.tvOrderStatus = null;
    target.layoutAddress = null;
    target.freightLine = null;
    target.freightLayout = null;
    target.mTvMoneyHint = null;
  }
}
