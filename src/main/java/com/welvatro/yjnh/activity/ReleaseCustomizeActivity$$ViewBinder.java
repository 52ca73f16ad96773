/*
 * Attaches a ReleaseCustomizeActivity to the views in its layout. bind looks up each view by
 * resource id in source through the Finder, casts it to the type of the matching target field and
 * stores it there. Nine of those views, two of them not kept in any field, get a debouncing click
 * listener that forwards to the target's single onClick(View), which has to tell them apart from
 * the view it receives. unbind clears the 26 fields bind assigned, so the target keeps no view
 * references afterwards, and it is only meaningful after bind has run.
 */
package com.welvatro.yjnh.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.yjnh.R;

/**
 * T is bounded by ReleaseCustomizeActivity so the binder can write the target's view fields
 * directly, which requires those fields to be visible from this package rather than private.
 */
public class ReleaseCustomizeActivity$$ViewBinder<T extends ReleaseCustomizeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup: each step overwrites it before the cast and before
        // any listener is attached, so a listener always lands on the view just found.
        View view;
        // findRequiredView fails instead of returning null when the id is absent from source, and
        // the quoted text names the field or method in that failure message. Lookups run in order,
        // so a failure partway leaves earlier fields set and their listeners attached.
        view = finder.findRequiredView(source, R.id.image_grid, "field 'imageGrid'");
        // castView casts to the declared type of the field being assigned, so a layout view of a
        // different class fails here with the same descriptive text.
        target.imageGrid = finder.castView(view, R.id.image_grid, "field 'imageGrid'");
        view = finder.findRequiredView(source, R.id.tv_on_shelf, "field 'tvOnShelf' and method 'onClick'");
        target.tvOnShelf = finder.castView(view, R.id.tv_on_shelf, "field 'tvOnShelf'");
        // The listener is a fresh anonymous instance per view and reaches target through the final
        // parameter; DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this method calls the same onClick, so which action runs
                // depends only on the id of v.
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
        view = finder.findRequiredView(source, R.id.edt_front_price, "field 'edt_front_price'");
        target.edt_front_price = finder.castView(view, R.id.edt_front_price, "field 'edt_front_price'");
        view = finder.findRequiredView(source, R.id.edt_score, "field 'edtScore'");
        target.edtScore = finder.castView(view, R.id.edt_score, "field 'edtScore'");
        // The link between view and field is made by the id alone: the view with id edt_old_score
        // ends up in edtOldPrice, whatever the names suggest.
        view = finder.findRequiredView(source, R.id.edt_old_score, "field 'edtOldPrice'");
        target.edtOldPrice = finder.castView(view, R.id.edt_old_score, "field 'edtOldPrice'");
        view = finder.findRequiredView(source, R.id.tv_unit, "field 'tvUnit' and method 'onClick'");
        target.tvUnit = finder.castView(view, R.id.tv_unit, "field 'tvUnit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.edt_range_min, "field 'edtRangeMin'");
        target.edtRangeMin = finder.castView(view, R.id.edt_range_min, "field 'edtRangeMin'");
        view = finder.findRequiredView(source, R.id.edt_range_max, "field 'edtRangeMax'");
        target.edtRangeMax = finder.castView(view, R.id.edt_range_max, "field 'edtRangeMax'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onClick'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.edt_package, "field 'edtPackage'");
        target.edtPackage = finder.castView(view, R.id.edt_package, "field 'edtPackage'");
        view = finder.findRequiredView(source, R.id.edt_spec, "field 'edtSpec'");
        target.edtSpec = finder.castView(view, R.id.edt_spec, "field 'edtSpec'");
        view = finder.findRequiredView(source, R.id.edt_content, "field 'edtContent'");
        target.edtContent = finder.castView(view, R.id.edt_content, "field 'edtContent'");
        // Counter views such as this one are bound for display only and get no listener.
        view = finder.findRequiredView(source, R.id.tv_content_num, "field 'mTvContentNum'");
        target.mTvContentNum = finder.castView(view, R.id.tv_content_num, "field 'mTvContentNum'");
        view = finder.findRequiredView(source, R.id.edt_memo, "field 'edtMemo'");
        target.edtMemo = finder.castView(view, R.id.edt_memo, "field 'edtMemo'");
        view = finder.findRequiredView(source, R.id.tv_memo_num, "field 'tvMemoNum'");
        target.tvMemoNum = finder.castView(view, R.id.tv_memo_num, "field 'tvMemoNum'");
        view = finder.findRequiredView(source, R.id.image_detail_grid, "field 'imageDetailGrid'");
        target.imageDetailGrid = finder.castView(view, R.id.image_detail_grid, "field 'imageDetailGrid'");
        view = finder.findRequiredView(source, R.id.layout_addition, "field 'layoutAddition'");
        target.layoutAddition = finder.castView(view, R.id.layout_addition, "field 'layoutAddition'");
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
        view = finder.findRequiredView(source, R.id.group, "field 'group'");
        target.group = finder.castView(view, R.id.group, "field 'group'");
        view = finder.findRequiredView(source, R.id.layout_money, "field 'layoutMoney'");
        target.layoutMoney = finder.castView(view, R.id.layout_money, "field 'layoutMoney'");
        // Only a click listener is attached here; no field keeps this view, so unbind has nothing
        // to clear for it.
        view = finder.findRequiredView(source, R.id.tv_add_addition, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Like the view above, the title's left button is clickable but kept in no field.
        view = finder.findRequiredView(source, R.id.title_left_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Sets back to null exactly the 26 fields bind assigned; the click listeners stay on the views
     * and are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.imageGrid = null;
        target.tvOnShelf = null;
        target.tvOffShelf = null;
        target.edtName = null;
        target.tvType = null;
        target.edtPrice = null;
        target.edt_front_price = null;
        target.edtScore = null;
        target.edtOldPrice = null;
        target.tvUnit = null;
        target.edtRangeMin = null;
        target.edtRangeMax = null;
        target.tvDate = null;
        target.tvAddress = null;
        target.edtPackage = null;
        target.edtSpec = null;
        target.edtContent = null;
        target.mTvContentNum = null;
        target.edtMemo = null;
        target.tvMemoNum = null;
        target.imageDetailGrid = null;
        target.layoutAddition = null;
        target.mTvSend = null;
        target.titleText = null;
        target.group = null;
        target.layoutMoney = null;
    }

}
