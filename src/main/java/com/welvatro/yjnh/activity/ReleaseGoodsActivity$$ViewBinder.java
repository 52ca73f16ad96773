/*
 * Attaches a ReleaseGoodsActivity to its layout the same way: bind finds each view by id in
 * source, casts it to the type of the matching target field and stores it, and puts debouncing
 * click listeners on six of them that all forward to the target's onClick(View). unbind then nulls
 * the 19 fields bind filled, leaving the listeners on the views.
 */
package com.welvatro.yjnh.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.yjnh.R;

/**
 * T is bounded by ReleaseGoodsActivity so the target's view fields can be assigned directly; they
 * must not be private.
 */
public class ReleaseGoodsActivity$$ViewBinder<T extends ReleaseGoodsActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Here the title's left button is stored in a field as well as made clickable, so its
        // listener and its field reference come from the same lookup.
        view = finder.findRequiredView(source, R.id.title_left_btn, "field 'titleLeftBtn' and method 'onClick'");
        target.titleLeftBtn = finder.castView(view, R.id.title_left_btn, "field 'titleLeftBtn'");
        // Each listener drops rapid repeat clicks and then hands the clicked view to the target's
        // shared onClick, which must branch on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onClick'");
        target.mTvSend = finder.castView(view, R.id.tv_send, "field 'mTvSend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.image_grid, "field 'imageGrid'");
        target.imageGrid = finder.castView(view, R.id.image_grid, "field 'imageGrid'");
        view = finder.findRequiredView(source, R.id.tv_on_shelf, "field 'tvOnShelf' and method 'onClick'");
        target.tvOnShelf = finder.castView(view, R.id.tv_on_shelf, "field 'tvOnShelf'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_off_shelf, "field 'tvOffShelf' and method 'onClick'");
        target.tvOffShelf = finder.castView(view, R.id.tv_off_shelf, "field 'tvOffShelf'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The view with id group is stored in returnGroup; only the id ties the two together.
        view = finder.findRequiredView(source, R.id.group, "field 'returnGroup'");
        target.returnGroup = finder.castView(view, R.id.group, "field 'returnGroup'");
        view = finder.findRequiredView(source, R.id.edt_name, "field 'edtName'");
        target.edtName = finder.castView(view, R.id.edt_name, "field 'edtName'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onClick'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.edt_price, "field 'edtPrice'");
        target.edtPrice = finder.castView(view, R.id.edt_price, "field 'edtPrice'");
        view = finder.findRequiredView(source, R.id.edt_score, "field 'edtScore'");
        target.edtScore = finder.castView(view, R.id.edt_score, "field 'edtScore'");
        view = finder.findRequiredView(source, R.id.edt_price_old, "field 'edtPriceOld'");
        target.edtPriceOld = finder.castView(view, R.id.edt_price_old, "field 'edtPriceOld'");
        view = finder.findRequiredView(source, R.id.edt_freight, "field 'edtFreight'");
        target.edtFreight = finder.castView(view, R.id.edt_freight, "field 'edtFreight'");
        view = finder.findRequiredView(source, R.id.edt_spec, "field 'edtSpec'");
        target.edtSpec = finder.castView(view, R.id.edt_spec, "field 'edtSpec'");
        view = finder.findRequiredView(source, R.id.tv_unit, "field 'mTvUnit' and method 'onClick'");
        target.mTvUnit = finder.castView(view, R.id.tv_unit, "field 'mTvUnit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // A missing id anywhere in this sequence makes findRequiredView fail, with the fields
        // bound before it already set.
        view = finder.findRequiredView(source, R.id.edt_leftcount, "field 'edtLeftCount'");
        target.edtLeftCount = finder.castView(view, R.id.edt_leftcount, "field 'edtLeftCount'");
        view = finder.findRequiredView(source, R.id.edt_content, "field 'edtContent'");
        target.edtContent = finder.castView(view, R.id.edt_content, "field 'edtContent'");
        // The text view mTvNum is bound for display and gets no click handling.
        view = finder.findRequiredView(source, R.id.tv_num, "field 'mTvNum'");
        target.mTvNum = finder.castView(view, R.id.tv_num, "field 'mTvNum'");
        view = finder.findRequiredView(source, R.id.image_detail_grid, "field 'imageDetailGrid'");
        target.imageDetailGrid = finder.castView(view, R.id.image_detail_grid, "field 'imageDetailGrid'");
    }

    /**
     * Clears the same 19 fields bind assigned, in the order they were bound; nothing is detached
     * from the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.titleLeftBtn = null;
        target.mTvSend = null;
        target.titleText = null;
        target.imageGrid = null;
        target.tvOnShelf = null;
        target.tvOffShelf = null;
        target.returnGroup = null;
        target.edtName = null;
        target.tvType = null;
        target.edtPrice = null;
        target.edtScore = null;
        target.edtPriceOld = null;
        target.edtFreight = null;
        target.edtSpec = null;
        target.mTvUnit = null;
        target.edtLeftCount = null;
        target.edtContent = null;
        target.mTvNum = null;
        target.imageDetailGrid = null;
    }

}
