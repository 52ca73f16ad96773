/*
 * Looks up the thirteen child views of a goods row by id and stores each in the matching field of
 * the goods adapter's row holder, then clears those fields on unbind. The holder's constructor
 * triggers bind, so every widget field is set before the holder first fills a row. After unbind,
 * all thirteen fields are null again.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class DistributionGoodsAdapter$ViewHolder$$ViewBinder<T extends DistributionGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for every lookup, since each view is needed only until it is stored
        // in its field.
        View view;

        view = (View) finder.findRequiredView(source, R.id.iv_bkg, "field 'ivBkg'");
        target.ivBkg = finder.castView(view, R.id.iv_bkg, "field 'ivBkg'");

        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");

        view = (View) finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
        target.ivSelect = finder.castView(view, R.id.iv_select, "field 'ivSelect'");

        view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");

        view = (View) finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'");
        target.tvSize = finder.castView(view, R.id.tv_size, "field 'tvSize'");

        view = (View) finder.findRequiredView(source, R.id.tv_cash, "field 'tvCash'");
        target.tvCash = finder.castView(view, R.id.tv_cash, "field 'tvCash'");

        view = (View) finder.findRequiredView(source, R.id.tv_food_stamp, "field 'tvFoodStamp'");
        target.tvFoodStamp = finder.castView(view, R.id.tv_food_stamp, "field 'tvFoodStamp'");

        view = (View) finder.findRequiredView(source, R.id.tv_old_price, "field 'tvOldPrice'");
        target.tvOldPrice = finder.castView(view, R.id.tv_old_price, "field 'tvOldPrice'");

        view = (View) finder.findRequiredView(source, R.id.tv_costprice, "field 'mTvCostPrice'");
        target.mTvCostPrice = finder.castView(view, R.id.tv_costprice, "field 'mTvCostPrice'");

        view = (View) finder.findRequiredView(source, R.id.tv_sale_price, "field 'mTvSalePrice'");
        target.mTvSalePrice = finder.castView(view, R.id.tv_sale_price, "field 'mTvSalePrice'");

        view = (View) finder.findRequiredView(source, R.id.tv_bonus, "field 'tvBonus'");
        target.tvBonus = finder.castView(view, R.id.tv_bonus, "field 'tvBonus'");

        view = (View) finder.findRequiredView(source, R.id.layout_select, "field 'layoutSelect'");
        target.layoutSelect = finder.castView(view, R.id.layout_select, "field 'layoutSelect'");

        view = (View) finder.findRequiredView(source, R.id.tv_share, "field 'mTvShare'");
        target.mTvShare = finder.castView(view, R.id.tv_share, "field 'mTvShare'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the holder's references to the row's views; any widget read
        // after this returns null.
        target.ivBkg = null;
        target.tvName = null;
        target.ivSelect = null;
        target.tvPrice = null;
        target.tvSize = null;
        target.tvCash = null;
        target.tvFoodStamp = null;
        target.tvOldPrice = null;
        target.mTvCostPrice = null;
        target.mTvSalePrice = null;
        target.tvBonus = null;
        target.layoutSelect = null;
        target.mTvShare = null;
    }
}
