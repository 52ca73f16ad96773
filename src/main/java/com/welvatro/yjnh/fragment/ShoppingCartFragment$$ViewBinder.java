/*
 * Connects a ShoppingCartFragment to its inflated layout. bind looks up twelve views by resource
 * id and casts each into the matching target field. For five of them (the two title buttons, the
 * select-all box, the pay button and the login button) it also installs a click listener that
 * forwards to the target's single onClick. unbind later sets all twelve fields back to null so the
 * fragment no longer holds the torn-down views.
 */
package com.welvatro.yjnh.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.yjnh.R;

public class ShoppingCartFragment$$ViewBinder<T extends com.welvatro.yjnh.fragment.ShoppingCartFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener gets the clicked view as its own
    // parameter, so reassigning this local later does not change what the handlers receive.
    View view;
    // findRequiredView throws when the id is absent from source, and the description string names
    // the field and method in that error, so a layout missing any of these ids fails at bind time
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.title_left_btn, "field 'titleLeftBtn' and method 'onClick'");
    target.titleLeftBtn = finder.castView(view, R.id.title_left_btn, "field 'titleLeftBtn'");
    // DebouncingOnClickListener drops a click that arrives before an earlier click has been
    // handled, so a double tap does not call onClick twice; onClick then tells the five buttons
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn' and method 'onClick'");
    target.titleRightBtn = finder.castView(view, R.id.title_right_btn, "field 'titleRightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Views bound only as fields get no listener, matching the description strings that mention no
    // method.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.ckbx_all, "field 'ckbxAll' and method 'onClick'");
    target.ckbxAll = finder.castView(view, R.id.ckbx_all, "field 'ckbxAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total_fee, "field 'tvTotalFee'");
    target.tvTotalFee = finder.castView(view, R.id.tv_total_fee, "field 'tvTotalFee'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.refreshLoadmoreLayout, "field 'layoutRefresh'");
    target.layoutRefresh = finder.castView(view, R.id.refreshLoadmoreLayout, "field 'layoutRefresh'");
    view = finder.findRequiredView(source, R.id.recycler_cart, "field 'recyclerCart'");
    target.recyclerCart = finder.castView(view, R.id.recycler_cart, "field 'recyclerCart'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_login, "field 'layoutLogin'");
    target.layoutLogin = finder.castView(view, R.id.layout_login, "field 'layoutLogin'");
    view = finder.findRequiredView(source, R.id.tv_stamps, "field 'mTvStamps'");
    target.mTvStamps = finder.castView(view, R.id.tv_stamps, "field 'mTvStamps'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here, so a field added to bind needs a matching line
    // in this method.
    target.titleLeftBtn = null;
    target.titleRightBtn = null;
    target.titleText = null;
    target.ckbxAll = null;
    target.tvTotalFee = null;
    target.btnPay = null;
    target.layoutBottom = null;
    target.layoutRefresh = null;
    target.recyclerCart = null;
    target.btnLogin = null;
    target.layoutLogin = null;
    target.mTvStamps = null;
  }
}
