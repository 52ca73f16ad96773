/*
 * Connects the views of a BookProductionDetailActivity layout to fields on the activity and routes
 * their taps to its single onClick method, using ButterKnife's Finder. bind looks up each view by
 * resource id in source, casts it to the field's declared type and stores it on target. Views that
 * react to taps get a DebouncingOnClickListener that forwards the tapped view to target.onClick.
 * unbind sets back to null each of the 25 fields that bind assigns, so it is meant to follow a
 * bind on the same target.
 */
package com.welvatro.yjnh.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.yjnh.R;

public class BookProductionDetailActivity$$ViewBinder<T extends BookProductionDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This one local is reused for every lookup, so each listener has to be attached right after
    // its own lookup and before the next reassignment, or it would land on the wrong view.
    View view;
    // findRequiredView raises an error if source has no view with this id. The description string
    // names the field and method that needed it, so that error can point at the right member.
    view = finder.findRequiredView(source, R.id.title_left_btn, "field 'titleLeftBtn' and method 'onClick'");
    // castView checks that the found view fits the type of titleLeftBtn and fails with the same
    // kind of description if it does not.
    target.titleLeftBtn = finder.castView(view, R.id.title_left_btn, "field 'titleLeftBtn'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap on the back button calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on unchanged, so target.onClick can tell the buttons apart by
        // the view's id; one handler serves every listener in this method.
        target.onClick(p0);
      }
    });
    // titleRightBtn is only stored. Unlike the two title images next to it, it gets no click
    // listener here.
    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn'");
    target.titleRightBtn = finder.castView(view, R.id.title_right_btn, "field 'titleRightBtn'");
    view = finder.findRequiredView(source, R.id.title_right_img, "field 'titleRightImg' and method 'onClick'");
    target.titleRightImg = finder.castView(view, R.id.title_right_img, "field 'titleRightImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_right_img2, "field 'titleRightImg2' and method 'onClick'");
    target.titleRightImg2 = finder.castView(view, R.id.title_right_img2, "field 'titleRightImg2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    // From here to the merchant block, each view is only stored. Target fills these views in later
    // and does not receive taps from them through this binder.
    view = finder.findRequiredView(source, R.id.image_carousel_banner, "field 'imageCarouselBanner'");
    target.imageCarouselBanner = finder.castView(view, R.id.image_carousel_banner, "field 'imageCarouselBanner'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_price_new, "field 'tvPriceNew'");
    target.tvPriceNew = finder.castView(view, R.id.tv_price_new, "field 'tvPriceNew'");
    view = finder.findRequiredView(source, R.id.tv_price_old, "field 'tvPriceOld'");
    target.tvPriceOld = finder.castView(view, R.id.tv_price_old, "field 'tvPriceOld'");
    view = finder.findRequiredView(source, R.id.tv_coupons_count, "field 'tvCouponsCount'");
    target.tvCouponsCount = finder.castView(view, R.id.tv_coupons_count, "field 'tvCouponsCount'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_sell_count, "field 'tvSellCount'");
    target.tvSellCount = finder.castView(view, R.id.tv_sell_count, "field 'tvSellCount'");
    view = finder.findRequiredView(source, R.id.iv_merchant_avatar, "field 'ivMerchantAvatar'");
    target.ivMerchantAvatar = finder.castView(view, R.id.iv_merchant_avatar, "field 'ivMerchantAvatar'");
    view = finder.findRequiredView(source, R.id.tv_merchant_name, "field 'tvMerchantName'");
    target.tvMerchantName = finder.castView(view, R.id.tv_merchant_name, "field 'tvMerchantName'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.iv_merchant_drawright, "field 'ivMerchantDrawright'");
    target.ivMerchantDrawright = finder.castView(view, R.id.iv_merchant_drawright, "field 'ivMerchantDrawright'");
    // layoutMerchant is both stored and made clickable, so a tap anywhere in the merchant row
    // reaches onClick.
    view = finder.findRequiredView(source, R.id.layout_merchant, "field 'layoutMerchant' and method 'onClick'");
    target.layoutMerchant = finder.castView(view, R.id.layout_merchant, "field 'layoutMerchant'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_info, "field 'lineInfo'");
    // lineInfo and lineReply are stored as plain View without castView, so the layout may declare
    // them as any view type.
    target.lineInfo = view;
    view = finder.findRequiredView(source, R.id.line_reply, "field 'lineReply'");
    target.lineReply = view;
    view = finder.findRequiredView(source, R.id.layout_property, "field 'layoutProperty'");
    target.layoutProperty = finder.castView(view, R.id.layout_property, "field 'layoutProperty'");
    view = finder.findRequiredView(source, R.id.tv_buycontent, "field 'tvBuycontent'");
    target.tvBuycontent = finder.castView(view, R.id.tv_buycontent, "field 'tvBuycontent'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.refreshLoadmoreLayout, "field 'refreshLoadmoreLayout'");
    target.refreshLoadmoreLayout = finder.castView(view, R.id.refreshLoadmoreLayout, "field 'refreshLoadmoreLayout'");
    // This and the following lookups attach a listener only. No field on target keeps these views,
    // so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.layout_info, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_reply, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Being required, each of these click-only ids must still exist in the layout, or bind fails
    // even though target never holds the view.
    view = finder.findRequiredView(source, R.id.ll_return_top, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_consult, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_buy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_question, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind clears references on target only. The listeners set in bind stay on their views, and
   * through them the views keep a reference to target until the views are released.
   */
  @Override
  public void unbind(T target) {
    target.titleLeftBtn = null;
    target.titleRightBtn = null;
    target.titleRightImg = null;
    target.titleRightImg2 = null;
    target.titleText = null;
    target.imageCarouselBanner = null;
    target.tvGoodsName = null;
    target.tvPriceNew = null;
    target.tvPriceOld = null;
    target.tvCouponsCount = null;
    target.tvDate = null;
    target.tvSellCount = null;
    target.ivMerchantAvatar = null;
    target.tvMerchantName = null;
    target.ratingBar = null;
    target.ivMerchantDrawright = null;
    target.layoutMerchant = null;
    target.lineInfo = null;
    target.lineReply = null;
    target.layoutProperty = null;
    target.tvBuycontent = null;
    // Clearing webview and the list and scroll containers here drops the activity's hold on the
    // larger views. Any later access through these fields then finds null.
    target.webview = null;
    target.listview = null;
    target.scrollview = null;
    target.refreshLoadmoreLayout = null;
  }
}
