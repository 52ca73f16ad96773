/*
 * Wires an activity's layout views into its fields and releases them again. bind takes a Finder
 * and a source, looks up each required view by resource id, casts it to the type of the matching
 * field on the target and stores it. unbind sets those same fields back to null. The two methods
 * must stay in step: each field bind fills is cleared in unbind, in the same order, so adding or
 * removing a view means editing both lists. After unbind the fields read as null until bind runs
 * again.
 */
package com.welvatro.yjnh.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

/**
 * The bound T extends FarmerCropDetailActivity lets bind write the activity's fields directly, so
 * every field named here must be reachable from this package and not private.
 */
public class FarmerCropDetailActivity$$ViewBinder<T extends FarmerCropDetailActivity> implements ButterKnife.ViewBinder<T> {

	/**
	 * The finder searches source for each id. findRequiredView throws, naming the description
	 * string such as "field 'tvA'", when the id is absent. A layout lacking one of these ids
	 * therefore stops binding there: earlier fields stay set and later ones stay unset.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// One scratch variable is reused for every lookup; its value matters only between a find
		// and the cast or assignment that follows it.
		View view;
		view = finder.findRequiredView(source, R.id.image_carousel_banner, "field 'imageCarouselBanner'");
		// castView converts the found View to the field's declared type, inferred from the
		// assignment. If the layout holds a view of another class, it throws with the id and the
		// same description rather than a bare ClassCastException.
		target.imageCarouselBanner = finder.castView(view, R.id.image_carousel_banner, "field 'imageCarouselBanner'");
		view = finder.findRequiredView(source, R.id.tv_A, "field 'tvA'");
		target.tvA = finder.castView(view, R.id.tv_A, "field 'tvA'");
		view = finder.findRequiredView(source, R.id.tv_organic, "field 'tvOrganic'");
		target.tvOrganic = finder.castView(view, R.id.tv_organic, "field 'tvOrganic'");
		view = finder.findRequiredView(source, R.id.layout_head, "field 'layoutHead'");
		target.layoutHead = finder.castView(view, R.id.layout_head, "field 'layoutHead'");
		view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
		target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
		view = finder.findRequiredView(source, R.id.tv_price_new, "field 'tvPriceNew'");
		target.tvPriceNew = finder.castView(view, R.id.tv_price_new, "field 'tvPriceNew'");
		view = finder.findRequiredView(source, R.id.tv_price_old, "field 'tvPriceOld'");
		target.tvPriceOld = finder.castView(view, R.id.tv_price_old, "field 'tvPriceOld'");
		view = finder.findRequiredView(source, R.id.tv_coupons_count, "field 'tvCouponsCount'");
		target.tvCouponsCount = finder.castView(view, R.id.tv_coupons_count, "field 'tvCouponsCount'");
		view = finder.findRequiredView(source, R.id.tv_assort, "field 'tvAssort'");
		target.tvAssort = finder.castView(view, R.id.tv_assort, "field 'tvAssort'");
		view = finder.findRequiredView(source, R.id.tv_freight, "field 'tvFreight'");
		target.tvFreight = finder.castView(view, R.id.tv_freight, "field 'tvFreight'");
		view = finder.findRequiredView(source, R.id.tv_unit, "field 'tvUnit'");
		target.tvUnit = finder.castView(view, R.id.tv_unit, "field 'tvUnit'");
		view = finder.findRequiredView(source, R.id.tv_sell_count, "field 'tvSellCount'");
		target.tvSellCount = finder.castView(view, R.id.tv_sell_count, "field 'tvSellCount'");
		view = finder.findRequiredView(source, R.id.tv_stock_count, "field 'tv_stock_count'");
		// The description strings copy each field name exactly, underscores included, so an error
		// message names the real field.
		target.tv_stock_count = finder.castView(view, R.id.tv_stock_count, "field 'tv_stock_count'");
		view = finder.findRequiredView(source, R.id.tv_tuihuo, "field 'tvTuihuo'");
		target.tvTuihuo = finder.castView(view, R.id.tv_tuihuo, "field 'tvTuihuo'");
		view = finder.findRequiredView(source, R.id.iv_merchant_avatar, "field 'ivMerchantAvatar'");
		target.ivMerchantAvatar = finder.castView(view, R.id.iv_merchant_avatar, "field 'ivMerchantAvatar'");
		view = finder.findRequiredView(source, R.id.tv_merchant_name, "field 'tvMerchantName'");
		target.tvMerchantName = finder.castView(view, R.id.tv_merchant_name, "field 'tvMerchantName'");
		view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
		target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
		view = finder.findRequiredView(source, R.id.tv_merchant_address, "field 'tvMerchantAddress'");
		target.tvMerchantAddress = finder.castView(view, R.id.tv_merchant_address, "field 'tvMerchantAddress'");
		view = finder.findRequiredView(source, R.id.iv_phone, "field 'ivPhone'");
		target.ivPhone = finder.castView(view, R.id.iv_phone, "field 'ivPhone'");
		view = finder.findRequiredView(source, R.id.layout_merchant, "field 'layoutMerchant'");
		target.layoutMerchant = finder.castView(view, R.id.layout_merchant, "field 'layoutMerchant'");
		view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
		target.tvDetail = finder.castView(view, R.id.tv_detail, "field 'tvDetail'");
		view = finder.findRequiredView(source, R.id.line_detail, "field 'lineDetail'");
		// No castView here: the raw View is stored as is. This field, like lineJournal, lineParams
		// and lineService, takes a plain View and needs no type check.
		target.lineDetail = view;
		view = finder.findRequiredView(source, R.id.layout_detail, "field 'layoutDetail'");
		target.layoutDetail = finder.castView(view, R.id.layout_detail, "field 'layoutDetail'");
		view = finder.findRequiredView(source, R.id.tv_journal, "field 'tvJournal'");
		target.tvJournal = finder.castView(view, R.id.tv_journal, "field 'tvJournal'");
		view = finder.findRequiredView(source, R.id.line_journal, "field 'lineJournal'");
		target.lineJournal = view;
		view = finder.findRequiredView(source, R.id.layout_journal, "field 'layoutJournal'");
		target.layoutJournal = finder.castView(view, R.id.layout_journal, "field 'layoutJournal'");
		view = finder.findRequiredView(source, R.id.tv_params, "field 'tvParams'");
		target.tvParams = finder.castView(view, R.id.tv_params, "field 'tvParams'");
		view = finder.findRequiredView(source, R.id.line_params, "field 'lineParams'");
		target.lineParams = view;
		view = finder.findRequiredView(source, R.id.layout_params, "field 'layoutParams'");
		target.layoutParams = finder.castView(view, R.id.layout_params, "field 'layoutParams'");
		view = finder.findRequiredView(source, R.id.flow, "field 'flow'");
		target.flow = finder.castView(view, R.id.flow, "field 'flow'");
		view = finder.findRequiredView(source, R.id.tv_reply_num, "field 'tv_reply_num'");
		target.tv_reply_num = finder.castView(view, R.id.tv_reply_num, "field 'tv_reply_num'");
		view = finder.findRequiredView(source, R.id.group, "field 'group'");
		target.group = finder.castView(view, R.id.group, "field 'group'");
		view = finder.findRequiredView(source, R.id.content_ll, "field 'content_ll'");
		target.content_ll = finder.castView(view, R.id.content_ll, "field 'content_ll'");

		// Each lookup is independent of the others. Their order only decides which fields are
		// already set when a missing id throws.
		view = finder.findRequiredView(source, R.id.tv_attribute_hint, "field 'tvAttributeHint'");
		target.tvAttributeHint = finder.castView(view, R.id.tv_attribute_hint, "field 'tvAttributeHint'");
		view = finder.findRequiredView(source, R.id.layout_service, "field 'layoutService'");
		target.layoutService = finder.castView(view, R.id.layout_service, "field 'layoutService'");
		view = finder.findRequiredView(source, R.id.flow_service, "field 'flowService'");
		target.flowService = finder.castView(view, R.id.flow_service, "field 'flowService'");
		view = finder.findRequiredView(source, R.id.line_service, "field 'lineService'");
		target.lineService = view;

	}

	/**
	 * Drops the activity's reference to each view bound above, so its fields stop pointing at the
	 * old view tree. The views themselves are left untouched.
	 */
	@Override
	public void unbind(T target) {
		target.imageCarouselBanner = null;
		target.tvA = null;
		target.tvOrganic = null;
		target.layoutHead = null;
		target.tvGoodsName = null;
		target.tvPriceNew = null;
		target.tvPriceOld = null;
		target.tvCouponsCount = null;
		target.tvAssort = null;
		target.tvFreight = null;
		target.tvUnit = null;
		target.tvSellCount = null;
		target.tv_stock_count = null;
		target.tvTuihuo = null;
		target.ivMerchantAvatar = null;
		target.tvMerchantName = null;
		target.ratingBar = null;
		target.tvMerchantAddress = null;
		target.ivPhone = null;
		target.layoutMerchant = null;
		target.tvDetail = null;
		target.lineDetail = null;
		target.layoutDetail = null;
		target.tvJournal = null;
		target.lineJournal = null;
		target.layoutJournal = null;
		target.tvParams = null;
		target.lineParams = null;
		target.layoutParams = null;
		target.flow = null;
		target.tv_reply_num = null;
		target.group = null;
		target.content_ll = null;

		// These four mirror the last group in bind; a field added there but not here would keep
		// its view after unbind.
		target.tvAttributeHint = null;
		target.layoutService = null;
		target.flowService = null;
		target.lineService = null;

	}

}
