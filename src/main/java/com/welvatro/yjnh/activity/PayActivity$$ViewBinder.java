/*
 * Binds the views of a PayActivity's layout to its fields and sends clicks from eight views to the
 * activity's single onClick method. bind looks up each id in the source it is given, casts it to
 * the field's type and stores it on the target. Five of the click views also fill a field; three
 * of the payment-option layouts and the pay button (tv_pay) are wired for clicks only and are not
 * kept. unbind nulls the same 22 fields, so bind must have run on a target before it is unbound.
 */
package com.welvatro.yjnh.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.yjnh.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: when an id is missing from the source, ButterKnife throws and puts
   * the quoted description in the message. castView throws in the same way when the view is not of
   * the field's declared type. The first failure therefore stops binding, and any field after it
   * stays unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_left_btn, "field 'titleLeftBtn' and method 'onClick'");
    target.titleLeftBtn = finder.castView(view, R.id.title_left_btn, "field 'titleLeftBtn'");
    // The clicked view is passed straight through, and that view is the only thing onClick has for
    // telling its eight sources apart. DebouncingOnClickListener shares one enabled flag across
    // all its instances and drops further clicks until the current one has been handled. A fast
    // double tap on any bound view therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn'");
    target.titleRightBtn = finder.castView(view, R.id.title_right_btn, "field 'titleRightBtn'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.tv_client_info, "field 'tvClientInfo'");
    target.tvClientInfo = finder.castView(view, R.id.tv_client_info, "field 'tvClientInfo'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.layout_blogs, "field 'layoutBlogs'");
    target.layoutBlogs = finder.castView(view, R.id.layout_blogs, "field 'layoutBlogs'");
    view = finder.findRequiredView(source, R.id.tv_freight, "field 'tvFreight'");
    target.tvFreight = finder.castView(view, R.id.tv_freight, "field 'tvFreight'");
    view = finder.findRequiredView(source, R.id.tv_buy_count, "field 'tvBuyCount'");
    target.tvBuyCount = finder.castView(view, R.id.tv_buy_count, "field 'tvBuyCount'");
    view = finder.findRequiredView(source, R.id.tv_total_fee, "field 'tvTotalFee'");
    target.tvTotalFee = finder.castView(view, R.id.tv_total_fee, "field 'tvTotalFee'");
    view = finder.findRequiredView(source, R.id.tv_coupons_info1, "field 'tvCouponsInfo1'");
    target.tvCouponsInfo1 = finder.castView(view, R.id.tv_coupons_info1, "field 'tvCouponsInfo1'");
    view = finder.findRequiredView(source, R.id.tv_coupons_info2, "field 'tvCouponsInfo2'");
    target.tvCouponsInfo2 = finder.castView(view, R.id.tv_coupons_info2, "field 'tvCouponsInfo2'");
    view = finder.findRequiredView(source, R.id.tv_coupons_info3, "field 'tvCouponsInfo3'");
    target.tvCouponsInfo3 = finder.castView(view, R.id.tv_coupons_info3, "field 'tvCouponsInfo3'");
    view = finder.findRequiredView(source, R.id.ckbx_stamp, "field 'ckbxStamp'");
    target.ckbxStamp = finder.castView(view, R.id.ckbx_stamp, "field 'ckbxStamp'");
    // This view fills both a field and a click handler, so the same View object is assigned to
    // layoutFoodStamp and then gets the listener.
    view = finder.findRequiredView(source, R.id.layout_food_stamp, "field 'layoutFoodStamp' and method 'onClick'");
    target.layoutFoodStamp = finder.castView(view, R.id.layout_food_stamp, "field 'layoutFoodStamp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No castView here: the View the lookup returns is stored as it is, so any view type at this
    // id is accepted.
    view = finder.findRequiredView(source, R.id.line_invoice, "field 'lineInvoice'");
    target.lineInvoice = view;
    view = finder.findRequiredView(source, R.id.layout_invoice, "field 'layoutInvoice' and method 'onClick'");
    target.layoutInvoice = finder.castView(view, R.id.layout_invoice, "field 'layoutInvoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_invoice, "field 'tvInvoice'");
    target.tvInvoice = finder.castView(view, R.id.tv_invoice, "field 'tvInvoice'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.rbtn_balance, "field 'rbtnBalance'");
    target.rbtnBalance = finder.castView(view, R.id.rbtn_balance, "field 'rbtnBalance'");
    view = finder.findRequiredView(source, R.id.rbtn_alipay, "field 'rbtnAlipay'");
    target.rbtnAlipay = finder.castView(view, R.id.rbtn_alipay, "field 'rbtnAlipay'");
    view = finder.findRequiredView(source, R.id.rbtn_union, "field 'rbtnUnion'");
    target.rbtnUnion = finder.castView(view, R.id.rbtn_union, "field 'rbtnUnion'");
    view = finder.findRequiredView(source, R.id.rbtn_wechat, "field 'rbtnWechat'");
    target.rbtnWechat = finder.castView(view, R.id.rbtn_wechat, "field 'rbtnWechat'");
    // From here on each lookup is for a click only. Its description names just the method, and the
    // view is reused for the next lookup without being kept in a field.
    view = finder.findRequiredView(source, R.id.pay_balance_lay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.laytou_alipay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_unipay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_wechat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Tapping tv_pay goes through the same onClick path as the payment-option rows, so onClick
    // must tell them apart by the view it receives.
    view = finder.findRequiredView(source, R.id.tv_pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared here, 22 in all, matching every field assignment in bind. The click
   * listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.titleLeftBtn = null;
    target.titleRightBtn = null;
    target.titleText = null;
    target.tvClientInfo = null;
    target.tvAddress = null;
    target.layoutBlogs = null;
    target.tvFreight = null;
    target.tvBuyCount = null;
    target.tvTotalFee = null;
    target.tvCouponsInfo1 = null;
    target.tvCouponsInfo2 = null;
    target.tvCouponsInfo3 = null;
    target.ckbxStamp = null;
    target.layoutFoodStamp = null;
    target.lineInvoice = null;
    target.layoutInvoice = null;
    target.tvInvoice = null;
    target.tvBalance = null;
    target.rbtnBalance = null;
    target.rbtnAlipay = null;
    target.rbtnUnion = null;
    target.rbtnWechat = null;
  }
}
