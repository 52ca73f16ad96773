/*
 * Binds the views of one return-order list row into the fields of
 * FarmerReturnOrderListAdapter.ViewHolder, and clears them again. bind looks up each view by
 * resource id through the ButterKnife finder and casts it into the matching field. unbind nulls
 * the same fifteen fields, so it belongs after bind once the holder is done with its views.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

/**
 * The type parameter lets the same binder fill any subclass of the ViewHolder, because every
 * assignment goes through target.
 */
public class FarmerReturnOrderListAdapter$ViewHolder$$ViewBinder<T extends FarmerReturnOrderListAdapter.ViewHolder>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * findRequiredView throws when an id is missing from source, and the quoted text names the
	 * field in that error. A layout without any one of these ids therefore fails on the whole
	 * bind, not on a single field.
	 */
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Scratch variable reused for each lookup, holding the raw View until castView converts it
		// for the next field.
		View view;
		view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
		// castView infers the target type from the field being assigned. A layout widget whose
		// class does not match the field's declared type fails at this point.
		target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
		view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
		target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
		view = finder.findRequiredView(source, R.id.layout_production, "field 'layoutProduction'");
		target.layoutProduction = finder.castView(view, R.id.layout_production, "field 'layoutProduction'");
		view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
		target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
		view = finder.findRequiredView(source, R.id.tv_good_name, "field 'tvGoodName'");
		target.tvGoodName = finder.castView(view, R.id.tv_good_name, "field 'tvGoodName'");
		view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
		target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
		view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
		target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
		view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
		target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
		view = finder.findRequiredView(source, R.id.tv_aftersale, "field 'tvAftersale'");
		target.tvAftersale = finder.castView(view, R.id.tv_aftersale, "field 'tvAftersale'");
		view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
		target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
		view = finder.findRequiredView(source, R.id.tv_freight, "field 'tvFreight'");
		target.tvFreight = finder.castView(view, R.id.tv_freight, "field 'tvFreight'");
		view = finder.findRequiredView(source, R.id.tv_total_fee, "field 'tvTotalFee'");
		target.tvTotalFee = finder.castView(view, R.id.tv_total_fee, "field 'tvTotalFee'");
		view = finder.findRequiredView(source, R.id.tv_refuse_return, "field 'tvRefuseReturn'");
		target.tvRefuseReturn = finder.castView(view, R.id.tv_refuse_return, "field 'tvRefuseReturn'");
		view = finder.findRequiredView(source, R.id.tv_agree_return, "field 'tvAgreeReturn'");
		target.tvAgreeReturn = finder.castView(view, R.id.tv_agree_return, "field 'tvAgreeReturn'");
		view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
		target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
	}

	/**
	 * Mirrors bind field for field, so the holder keeps no references to the row's views after
	 * this call.
	 */
	public void unbind(T target) {
		target.tvOrderNum = null;
		target.tvStatus = null;
		target.layoutProduction = null;
		target.ivPic = null;
		target.tvGoodName = null;
		target.tvPrice = null;
		target.tvCount = null;
		target.tvCommit = null;
		target.tvAftersale = null;
		target.tvHint = null;
		target.tvFreight = null;
		target.tvTotalFee = null;
		target.tvRefuseReturn = null;
		target.tvAgreeReturn = null;
		target.tvConfirm = null;
	}
}
