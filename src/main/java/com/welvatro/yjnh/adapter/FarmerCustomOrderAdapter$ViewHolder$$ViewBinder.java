/*
 * Binds the eleven view fields of a custom-order row holder to views in its inflated layout, and
 * clears them again. bind looks up each id in the source view through ButterKnife's finder and
 * casts the result to the field's declared type. unbind sets the same eleven fields back to null,
 * so the holder no longer keeps the row's views.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class FarmerCustomOrderAdapter$ViewHolder$$ViewBinder<T extends FarmerCustomOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field is filled by a lookup and then a cast, in layout order. The quoted text names the
     * field, so an error can say which field failed.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // A required lookup fails with an error if the id is not in the row, rather than leaving
        // the field null.
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
        target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
        view = finder.findRequiredView(source, R.id.tv_order_date, "field 'tvOrderDate'");
        target.tvOrderDate = finder.castView(view, R.id.tv_order_date, "field 'tvOrderDate'");
        view = finder.findRequiredView(source, R.id.layout_production, "field 'layoutProduction'");
        target.layoutProduction = finder.castView(view, R.id.layout_production, "field 'layoutProduction'");
        view = finder.findRequiredView(source, R.id.iv_goods, "field 'ivGoods'");
        target.ivGoods = finder.castView(view, R.id.iv_goods, "field 'ivGoods'");
        view = finder.findRequiredView(source, R.id.tv_goods, "field 'tvGoods'");
        target.tvGoods = finder.castView(view, R.id.tv_goods, "field 'tvGoods'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_mu, "field 'tvMu'");
        target.tvMu = finder.castView(view, R.id.tv_mu, "field 'tvMu'");
        view = finder.findRequiredView(source, R.id.tv_delivery_date, "field 'tvDeliveryDate'");
        target.tvDeliveryDate = finder.castView(view, R.id.tv_delivery_date, "field 'tvDeliveryDate'");
        view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'");
        target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
    }

    /**
     * Nulls every field that bind assigned, in the same order.
     */
    @Override public void unbind(T target) {
        target.tvName = null;
        target.tvMobile = null;
        target.tvStatus = null;
        target.tvOrderDate = null;
        target.layoutProduction = null;
        target.ivGoods = null;
        target.tvGoods = null;
        target.tvPrice = null;
        target.tvMu = null;
        target.tvDeliveryDate = null;
        target.tvSend = null;
    }
}
