/*
 * Connects FarmerFrontCropDetailActivity to its layout. bind looks up thirty-three views by id in
 * the given source and stores each in a target field. Most go through castView to the field's
 * declared type, while four views (line_detail, line_journal, line_params, divider) are stored as
 * plain View. No click listeners are set here. unbind nulls the same thirty-three fields.
 */
package com.welvatro.yjnh.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class FarmerFrontCropDetailActivity$$ViewBinder<T extends com.welvatro.yjnh.activity.FarmerFrontCropDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the ids are searched in; an id missing from it stops binding with an
   * error that quotes the description string, so the fields after it stay unset.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Quoted names such as 'imageCarouselBanner' appear only in error messages and are spelled
    // differently from the snake_case fields, so when tracing such an error, search for the field
    // name rather than the quoted one.
    view = finder.findRequiredView(source, R.id.image_carousel_banner, "field 'imageCarouselBanner'");
    target.image_carousel_banner = finder.castView(view, R.id.image_carousel_banner, "field 'imageCarouselBanner'");
    view = finder.findRequiredView(source, R.id.tv_A, "field 'tvA'");
    target.tv_A = finder.castView(view, R.id.tv_A, "field 'tvA'");
    view = finder.findRequiredView(source, R.id.tv_organic, "field 'tvOrganic'");
    target.tv_organic = finder.castView(view, R.id.tv_organic, "field 'tvOrganic'");
    view = finder.findRequiredView(source, R.id.layout_head, "field 'layoutHead'");
    target.layout_head = finder.castView(view, R.id.layout_head, "field 'layoutHead'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tv_goods_name = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
    // The three price views are looked up one by one; none is optional, so the layout must hold
    // all three.
    view = finder.findRequiredView(source, R.id.tv_price_front, "field 'tv_price_front'");
    target.tv_price_front = finder.castView(view, R.id.tv_price_front, "field 'tv_price_front'");
    view = finder.findRequiredView(source, R.id.tv_price_new, "field 'tvPriceNew'");
    target.tv_price_new = finder.castView(view, R.id.tv_price_new, "field 'tvPriceNew'");
    view = finder.findRequiredView(source, R.id.tv_price_old, "field 'tvPriceOld'");
    target.tv_price_old = finder.castView(view, R.id.tv_price_old, "field 'tvPriceOld'");
    view = finder.findRequiredView(source, R.id.tv_coupons_count, "field 'tvCouponsCount'");
    target.tv_coupons_count = finder.castView(view, R.id.tv_coupons_count, "field 'tvCouponsCount'");
    view = finder.findRequiredView(source, R.id.tv_assort, "field 'tvAssort'");
    target.tv_assort = finder.castView(view, R.id.tv_assort, "field 'tvAssort'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tvUnit'");
    target.tv_unit = finder.castView(view, R.id.tv_unit, "field 'tvUnit'");
    view = finder.findRequiredView(source, R.id.tv_sell_count, "field 'tvSellCount'");
    target.tv_sell_count = finder.castView(view, R.id.tv_sell_count, "field 'tvSellCount'");
    view = finder.findRequiredView(source, R.id.tv_stock_count, "field 'tv_stock_count'");
    target.tv_stock_count = finder.castView(view, R.id.tv_stock_count, "field 'tv_stock_count'");
    view = finder.findRequiredView(source, R.id.iv_merchant_avatar, "field 'ivMerchantAvatar'");
    target.iv_merchant_avatar = finder.castView(view, R.id.iv_merchant_avatar, "field 'ivMerchantAvatar'");
    view = finder.findRequiredView(source, R.id.tv_merchant_name, "field 'tvMerchantName'");
    target.tv_merchant_name = finder.castView(view, R.id.tv_merchant_name, "field 'tvMerchantName'");
    // ratingBar and group reuse ids that FarmerDetailsActivity's binder also looks up; each lookup
    // searches only this target's source, so each binder gets the view from its own layout.
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.tv_merchant_address, "field 'tvMerchantAddress'");
    target.tv_merchant_address = finder.castView(view, R.id.tv_merchant_address, "field 'tvMerchantAddress'");
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'ivPhone'");
    target.ivPhone = finder.castView(view, R.id.iv_phone, "field 'ivPhone'");
    view = finder.findRequiredView(source, R.id.layout_merchant, "field 'layoutMerchant'");
    target.layout_merchant = finder.castView(view, R.id.layout_merchant, "field 'layoutMerchant'");
    // The detail, journal and params sections each bind a title view, a line view and a layout, in
    // that order.
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
    target.tv_detail = finder.castView(view, R.id.tv_detail, "field 'tvDetail'");
    // No castView here: the view is stored as a plain View, so the field accepts any view type and
    // no type check runs.
    view = finder.findRequiredView(source, R.id.line_detail, "field 'lineDetail'");
    target.line_detail = view;
    view = finder.findRequiredView(source, R.id.layout_detail, "field 'layoutDetail'");
    target.layout_detail = finder.castView(view, R.id.layout_detail, "field 'layoutDetail'");
    view = finder.findRequiredView(source, R.id.tv_journal, "field 'tvJournal'");
    target.tv_journal = finder.castView(view, R.id.tv_journal, "field 'tvJournal'");
    view = finder.findRequiredView(source, R.id.line_journal, "field 'lineJournal'");
    target.line_journal = view;
    view = finder.findRequiredView(source, R.id.layout_journal, "field 'layoutJournal'");
    target.layout_journal = finder.castView(view, R.id.layout_journal, "field 'layoutJournal'");
    view = finder.findRequiredView(source, R.id.tv_params, "field 'tvParams'");
    target.tv_params = finder.castView(view, R.id.tv_params, "field 'tvParams'");
    view = finder.findRequiredView(source, R.id.line_params, "field 'lineParams'");
    target.line_params = view;
    view = finder.findRequiredView(source, R.id.layout_params, "field 'layoutParams'");
    target.layout_params = finder.castView(view, R.id.layout_params, "field 'layoutParams'");
    // flow is cast to whatever type the field declares, so changing the layout to another view
    // type fails here at bind time rather than later.
    view = finder.findRequiredView(source, R.id.flow, "field 'flow'");
    target.flow = finder.castView(view, R.id.flow, "field 'flow'");
    // divider, like the three line views, is stored uncast.
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, R.id.tv_reply_num, "field 'tv_reply_num'");
    target.tv_reply_num = finder.castView(view, R.id.tv_reply_num, "field 'tv_reply_num'");
    view = finder.findRequiredView(source, R.id.group, "field 'group'");
    target.group = finder.castView(view, R.id.group, "field 'group'");
    // content_ll is the last lookup, so if any earlier id is missing it is never assigned.
    view = finder.findRequiredView(source, R.id.content_ll, "field 'content_ll'");
    target.content_ll = finder.castView(view, R.id.content_ll, "field 'content_ll'");
  }

  /**
   * Nulls each of the thirty-three fields set in bind, including the four uncast views, so the
   * target holds no view references after unbinding; a field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.image_carousel_banner = null;
    target.tv_A = null;
    target.tv_organic = null;
    target.layout_head = null;
    target.tv_goods_name = null;
    target.tv_price_front = null;
    target.tv_price_new = null;
    target.tv_price_old = null;
    target.tv_coupons_count = null;
    target.tv_assort = null;
    target.tv_unit = null;
    target.tv_sell_count = null;
    target.tv_stock_count = null;
    target.iv_merchant_avatar = null;
    target.tv_merchant_name = null;
    target.ratingBar = null;
    target.tv_merchant_address = null;
    target.ivPhone = null;
    target.layout_merchant = null;
    target.tv_detail = null;
    target.line_detail = null;
    target.layout_detail = null;
    target.tv_journal = null;
    target.line_journal = null;
    target.layout_journal = null;
    target.tv_params = null;
    target.line_params = null;
    target.layout_params = null;
    target.flow = null;
    target.divider = null;
    target.tv_reply_num = null;
    target.group = null;
    target.content_ll = null;
  }
}
