/*
 * Binds the merchant detail screen's views to fields of a CmnMerchantDetailActivity target through
 * ButterKnife's Finder API, and sends their clicks to the target's single onClick method. bind
 * looks up each view by resource id in source and casts it to the field's type. For each id that
 * has a click handler, it attaches a DebouncingOnClickListener that passes the clicked view to
 * target.onClick, so onClick must tell the views apart by id. unbind nulls the same nineteen
 * fields that bind sets. bind must run before any of these fields is read.
 */
package com.welvatro.yjnh.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.yjnh.R;

public class CmnMerchantDetailActivity$$ViewBinder<T extends com.welvatro.yjnh.activity.CmnMerchantDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws when its id is absent from source, and its message includes
   * the quoted description. A layout missing any of these ids therefore fails here rather than
   * leaving a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, so each listener is attached to whatever view the
    // lookup just above it returned.
    View view;
    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn'");
    target.titleRightBtn = finder.castView(view, R.id.title_right_btn, "field 'titleRightBtn'");
    view = finder.findRequiredView(source, R.id.title_right_img, "field 'titleRightImg' and method 'onClick'");
    target.titleRightImg = finder.castView(view, R.id.title_right_img, "field 'titleRightImg'");
    // A debouncing listener drops a click that arrives before ButterKnife re-enables clicks on the
    // main thread after the previous one. Two quick taps therefore reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on unchanged, so onClick receives titleRightImg itself and
        // can switch on its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    // imgMerchant is both stored and made clickable, so the description names both the field and
    // the method for the error text.
    view = finder.findRequiredView(source, R.id.img_merchant, "field 'imgMerchant' and method 'onClick'");
    target.imgMerchant = finder.castView(view, R.id.img_merchant, "field 'imgMerchant'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_merchant_name, "field 'tvMerchantName'");
    target.tvMerchantName = finder.castView(view, R.id.tv_merchant_name, "field 'tvMerchantName'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onClick'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_consult_online, "field 'tvConsultOnline' and method 'onClick'");
    target.tvConsultOnline = finder.castView(view, R.id.tv_consult_online, "field 'tvConsultOnline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_attation, "field 'tvAttation'");
    target.tvAttation = finder.castView(view, R.id.tv_attation, "field 'tvAttation'");
    view = finder.findRequiredView(source, R.id.ll_attation, "field 'llAttation'");
    target.llAttation = finder.castView(view, R.id.ll_attation, "field 'llAttation'");
    view = finder.findRequiredView(source, R.id.tv_merchant_address, "field 'tvMerchantAddress' and method 'onClick'");
    target.tvMerchantAddress = finder.castView(view, R.id.tv_merchant_address, "field 'tvMerchantAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike most lookups, this view is stored without castView, so the field takes the View as
    // returned.
    view = finder.findRequiredView(source, R.id.line_products, "field 'lineProducts'");
    target.lineProducts = view;
    // The same uncast assignment applies to lineIntroduce.
    view = finder.findRequiredView(source, R.id.line_introduce, "field 'lineIntroduce'");
    target.lineIntroduce = view;
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.iv_info, "field 'ivInfo' and method 'onClick'");
    target.ivInfo = finder.castView(view, R.id.iv_info, "field 'ivInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_info, "field 'layoutInfo'");
    target.layoutInfo = finder.castView(view, R.id.layout_info, "field 'layoutInfo'");
    // The list, scroll view and refresh layout are only stored. They get no click listener here,
    // so any item or scroll handling is set up elsewhere on the target.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'");
    target.layoutRefresh = finder.castView(view, R.id.layout_refresh, "field 'layoutRefresh'");
    // This id and the three below it have a listener but no field. The view is only needed long
    // enough to attach the listener, and unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.title_left_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_all_production, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_introduce, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_return_top, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind only drops the target's references. It does not remove the click listeners attached in
   * bind, which stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.titleRightBtn = null;
    target.titleRightImg = null;
    target.titleText = null;
    target.imgMerchant = null;
    target.tvMerchantName = null;
    target.ratingBar = null;
    target.tvPhone = null;
    target.tvConsultOnline = null;
    target.tvAttation = null;
    target.llAttation = null;
    target.tvMerchantAddress = null;
    target.lineProducts = null;
    target.lineIntroduce = null;
    target.tvInfo = null;
    target.ivInfo = null;
    target.layoutInfo = null;
    // After unbind, the list and refresh fields are null, so any code on the target that runs
    // later must check them before use.
    target.listview = null;
    target.scrollview = null;
    target.layoutRefresh = null;
  }
}
