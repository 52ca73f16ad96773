/*
 * Binds the return-order row holder's eleven view fields to the inflated row, and clears them
 * again. ButterKnife.bind(this, itemView) in the holder's constructor finds this binder by its
 * class name and calls bind. bind looks up each view by resource id in the source, casts it, and
 * stores it in the matching holder field. unbind only sets those fields back to null.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

/**
 * The type bound restricts this binder to the adapter's ViewHolder, so each target field below is
 * known to exist.
 */
public class DistributionReturnOrderListAdapter$ViewHolder$$ViewBinder<T extends DistributionReturnOrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each view is stored in its field before
        // the next lookup replaces it.
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // the row layout. So every id here must exist in item_distribution_return_order.
        view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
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
        view = finder.findRequiredView(source, R.id.tv_score, "field 'mTvScore'");
        target.mTvScore = finder.castView(view, R.id.tv_score, "field 'mTvScore'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
        view = finder.findRequiredView(source, R.id.tv_freight, "field 'tvFreight'");
        target.tvFreight = finder.castView(view, R.id.tv_freight, "field 'tvFreight'");
        view = finder.findRequiredView(source, R.id.tv_total_fee, "field 'tvTotalFee'");
        target.tvTotalFee = finder.castView(view, R.id.tv_total_fee, "field 'tvTotalFee'");
        view = finder.findRequiredView(source, R.id.tv_total_coupon, "field 'mTvTotalCoupon'");
        // Casting targets the field's declared type, so a layout id attached to a different widget
        // class fails at bind time.
        target.mTvTotalCoupon = finder.castView(view, R.id.tv_total_coupon, "field 'mTvTotalCoupon'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the views. The views themselves are
        // left attached to the row.
        target.tvOrderNum = null;
        target.tvStatus = null;
        target.layoutProduction = null;
        target.ivPic = null;
        target.tvGoodName = null;
        target.tvPrice = null;
        target.mTvScore = null;
        target.tvCount = null;
        target.tvFreight = null;
        target.tvTotalFee = null;
        target.mTvTotalCoupon = null;
    }
}
