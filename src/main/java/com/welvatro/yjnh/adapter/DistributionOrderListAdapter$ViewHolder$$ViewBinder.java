/*
 * Finds six views of an order row by id and assigns them to the order list adapter's holder
 * fields, then nulls those fields on unbind. The holder's constructor triggers bind, so the header
 * widgets and the goods container exist before setDatas runs.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class DistributionOrderListAdapter$ViewHolder$$ViewBinder<T extends DistributionOrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;

        view = (View) finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
        target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");

        view = (View) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");

        view = (View) finder.findRequiredView(source, R.id.layout_goods, "field 'layoutGoods'");
        target.layoutGoods = finder.castView(view, R.id.layout_goods, "field 'layoutGoods'");

        view = (View) finder.findRequiredView(source, R.id.tv_freight, "field 'tvFreight'");
        target.tvFreight = finder.castView(view, R.id.tv_freight, "field 'tvFreight'");

        view = (View) finder.findRequiredView(source, R.id.tv_total_fee, "field 'tvTotalFee'");
        target.tvTotalFee = finder.castView(view, R.id.tv_total_fee, "field 'tvTotalFee'");

        view = (View) finder.findRequiredView(source, R.id.tv_total_coupon, "field 'mTvTotalCoupon'");
        target.mTvTotalCoupon = finder.castView(view, R.id.tv_total_coupon, "field 'mTvTotalCoupon'");
    }

    @Override
    public void unbind(T target) {
        // All six fields become null, releasing the row's views from the holder.
        target.tvOrderNum = null;
        target.tvStatus = null;
        target.layoutGoods = null;
        target.tvFreight = null;
        target.tvTotalFee = null;
        target.mTvTotalCoupon = null;
    }
}
