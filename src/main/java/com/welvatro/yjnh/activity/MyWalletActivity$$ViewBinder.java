/*
 * Connects a MyWalletActivity instance to its layout. bind fills nine view fields on the target by
 * resource id and sends clicks from nine views to target.onClick through debouncing listeners.
 * Seven of those click sources are wired only and not stored. unbind nulls the nine fields and
 * leaves the listeners on the views.
 */
package com.welvatro.yjnh.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.yjnh.R;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button is both stored and clickable, and the description string names both, so a
    // missing id reports which binding broke.
    view = finder.findRequiredView(source, R.id.title_left_btn, "field 'titleLeftBtn' and method 'onClick'");
    target.titleLeftBtn = finder.castView(view, R.id.title_left_btn, "field 'titleLeftBtn'");
    // Repeat clicks that arrive before the debouncing wrapper re-enables itself on the main thread
    // are dropped, so one quick tap yields one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The right title button is bound without a listener, so its clicks never reach onClick.
    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn'");
    target.titleRightBtn = finder.castView(view, R.id.title_right_btn, "field 'titleRightBtn'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.tv_rate, "field 'tvRate'");
    target.tvRate = finder.castView(view, R.id.tv_rate, "field 'tvRate'");
    view = finder.findRequiredView(source, R.id.tv_yesterday_earnings, "field 'tvYesterdayEarnings'");
    target.tvYesterdayEarnings = finder.castView(view, R.id.tv_yesterday_earnings, "field 'tvYesterdayEarnings'");
    view = finder.findRequiredView(source, R.id.tv_history_earnings, "field 'tvHistoryEarnings'");
    target.tvHistoryEarnings = finder.castView(view, R.id.tv_history_earnings, "field 'tvHistoryEarnings'");
    view = finder.findRequiredView(source, R.id.tv_total_fee, "field 'tvTotalFee'");
    target.tvTotalFee = finder.castView(view, R.id.tv_total_fee, "field 'tvTotalFee'");
    // The hint text is only stored and has no click route.
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'mTvHint'");
    target.mTvHint = finder.castView(view, R.id.tv_hint, "field 'mTvHint'");
    // mTvDraw is both stored and clickable, so it appears in unbind as well as among the
    // listeners.
    view = finder.findRequiredView(source, R.id.tv_user_draw, "field 'mTvDraw' and method 'onClick'");
    target.mTvDraw = finder.castView(view, R.id.tv_user_draw, "field 'mTvDraw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are click sources only. No field holds them, so unbind has nothing to
    // clear for them, and each forwards to the same onClick, which tells them apart by id.
    view = finder.findRequiredView(source, R.id.tv_charge_history, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_withdraw_history, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_trading_history, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_charge, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_withdraw, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rate_title, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_history, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the nine fields assigned in bind; the click-only views and their listeners are
   * left untouched.
   */
  @Override
  public void unbind(T target) {
    target.titleLeftBtn = null;
    target.titleRightBtn = null;
    target.titleText = null;
    target.tvRate = null;
    target.tvYesterdayEarnings = null;
    target.tvHistoryEarnings = null;
    target.tvTotalFee = null;
    target.mTvHint = null;
    target.mTvDraw = null;
  }
}
