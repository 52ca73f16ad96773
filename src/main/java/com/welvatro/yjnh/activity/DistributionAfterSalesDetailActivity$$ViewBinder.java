/*
 * Connects each view field of the after-sale detail screen to its layout view and sends the back
 * button's clicks to the screen's onClick. bind looks up every view by resource id in the source
 * through the Finder and stores it on the target, cast to the field's declared type; unbind later
 * clears the same fields. bind must run after the layout is set, because each lookup is required
 * and a missing id makes ButterKnife throw an error that quotes the field description.
 */
package com.welvatro.yjnh.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.yjnh.R;

/**
 * The type parameter lets the binder write the fields of the activity or of any subclass. Those
 * fields are written from this class, so the activity cannot declare them private.
 */
public class DistributionAfterSalesDetailActivity$$ViewBinder<T extends DistributionAfterSalesDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so an error for a missing
    // title_left_btn reports both bindings that depend on that view.
    view = finder.findRequiredView(source, R.id.title_left_btn, "field 'titleLeftBtn' and method 'onClick'");
    target.titleLeftBtn = finder.castView(view, R.id.title_left_btn, "field 'titleLeftBtn'");
    // Clicks pass through ButterKnife's DebouncingOnClickListener, which ignores rapid repeat
    // clicks. Each accepted click goes to target.onClick with the clicked view, and onClick's
    // switch matches title_left_btn.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Each of the remaining pairs finds a required view and casts it to the field's type. A layout
    // view of the wrong class therefore fails here during bind, not when the field is first used.
    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn'");
    target.titleRightBtn = finder.castView(view, R.id.title_right_btn, "field 'titleRightBtn'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.iv_state, "field 'ivState'");
    target.ivState = finder.castView(view, R.id.iv_state, "field 'ivState'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_fee, "field 'tvFee'");
    target.tvFee = finder.castView(view, R.id.tv_fee, "field 'tvFee'");
    view = finder.findRequiredView(source, R.id.tv_stamp, "field 'tvStamp'");
    target.tvStamp = finder.castView(view, R.id.tv_stamp, "field 'tvStamp'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    // lineImage and lineBottom are declared as plain View, so the found view is stored without a
    // cast.
    view = finder.findRequiredView(source, R.id.line_image, "field 'lineImage'");
    target.lineImage = view;
    view = finder.findRequiredView(source, R.id.image_grid, "field 'imageGrid'");
    target.imageGrid = finder.castView(view, R.id.image_grid, "field 'imageGrid'");
    view = finder.findRequiredView(source, R.id.tv_apply_date, "field 'tvApplyDate'");
    target.tvApplyDate = finder.castView(view, R.id.tv_apply_date, "field 'tvApplyDate'");
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'tvOrderNo'");
    view = finder.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
    target.lineBottom = view;
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.tv_refuse_return, "field 'tvRefuseReturn'");
    target.tvRefuseReturn = finder.castView(view, R.id.tv_refuse_return, "field 'tvRefuseReturn'");
    view = finder.findRequiredView(source, R.id.tv_agree_return, "field 'tvAgreeReturn'");
    target.tvAgreeReturn = finder.castView(view, R.id.tv_agree_return, "field 'tvAgreeReturn'");
    view = finder.findRequiredView(source, R.id.tv_receive, "field 'tvReceive'");
    target.tvReceive = finder.castView(view, R.id.tv_receive, "field 'tvReceive'");
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn'");
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
    view = finder.findRequiredView(source, R.id.tv_cancel_apply, "field 'tvCancelApply'");
    target.tvCancelApply = finder.castView(view, R.id.tv_cancel_apply, "field 'tvCancelApply'");
    // The activity rewrites or hides these three label views only in the refused state.
    view = finder.findRequiredView(source, R.id.tv_hint_fee, "field 'tvHintFee'");
    target.tvHintFee = finder.castView(view, R.id.tv_hint_fee, "field 'tvHintFee'");
    view = finder.findRequiredView(source, R.id.tv_hint_stamp, "field 'tvHintStamp'");
    target.tvHintStamp = finder.castView(view, R.id.tv_hint_stamp, "field 'tvHintStamp'");
    view = finder.findRequiredView(source, R.id.tv_hint_date, "field 'tvHintDate'");
    target.tvHintDate = finder.castView(view, R.id.tv_hint_date, "field 'tvHintDate'");
  }

  /**
   * Sets to null every field that bind filled, so any use of those fields after unbind throws
   * NullPointerException. The click listener that bind attached is not removed and stays on the
   * view itself.
   */
  @Override
  public void unbind(T target) {
    target.titleLeftBtn = null;
    target.titleRightBtn = null;
    target.titleText = null;
    target.ivState = null;
    target.tvState = null;
    target.tvFee = null;
    target.tvStamp = null;
    target.tvDate = null;
    target.tvReason = null;
    target.tvDescription = null;
    target.lineImage = null;
    target.imageGrid = null;
    target.tvApplyDate = null;
    target.tvOrderNo = null;
    target.lineBottom = null;
    target.layoutBottom = null;
    target.tvRefuseReturn = null;
    target.tvAgreeReturn = null;
    target.tvReceive = null;
    target.tvReturn = null;
    target.tvCancelApply = null;
    target.tvHintFee = null;
    target.tvHintStamp = null;
    target.tvHintDate = null;
  }
}
