/*
 * Wires the merchant list screen's views into the activity's fields by id, and unwires them later.
 * bind looks up eight required views in source and casts each one to its field's type. It hooks
 * the back button and the three sort tabs to the activity's onClick through debounced listeners.
 * unbind clears the same eight fields afterwards.
 */
package com.welvatro.yjnh.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.yjnh.R;

public class CmnBookMerchantListActivity$$ViewBinder<T extends CmnBookMerchantListActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws if the id is absent from the layout, and the quoted description
		// goes into that error message; the same pattern applies to each lookup below.
		view = finder.findRequiredView(source, R.id.title_left_btn, "field 'titleLeftBtn' and method 'onClick'");
		target.titleLeftBtn = finder.castView(view, R.id.title_left_btn, "field 'titleLeftBtn'");
		// The debouncing listener ignores further clicks until the current one has been handled,
		// so a double tap reaches onClick once; onClick then switches on the view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn'");
		target.titleRightBtn = finder.castView(view, R.id.title_right_btn, "field 'titleRightBtn'");
		view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
		target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
		view = finder.findRequiredView(source, R.id.layout_default, "field 'layoutDefault' and method 'onClick'");
		target.layoutDefault = finder.castView(view, R.id.layout_default, "field 'layoutDefault'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.layout_price, "field 'layoutPrice' and method 'onClick'");
		target.layoutPrice = finder.castView(view, R.id.layout_price, "field 'layoutPrice'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.layout_sales, "field 'layoutSales' and method 'onClick'");
		target.layoutSales = finder.castView(view, R.id.layout_sales, "field 'layoutSales'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// listview and refreshLoadmoreLayout get no listener here; the activity attaches the
		// adapter and the refresh callbacks itself.
		view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
		target.listview = finder.castView(view, R.id.listview, "field 'listview'");
		view = finder.findRequiredView(source, R.id.refreshLoadmoreLayout, "field 'refreshLoadmoreLayout'");
		target.refreshLoadmoreLayout = finder.castView(view, R.id.refreshLoadmoreLayout, "field 'refreshLoadmoreLayout'");
	}

	/**
	 * Only the field references are cleared; the click listeners set in bind stay attached to the
	 * views.
	 */
	@Override public void unbind(T target) {
		target.titleLeftBtn = null;
		target.titleRightBtn = null;
		target.titleText = null;
		target.layoutDefault = null;
		target.layoutPrice = null;
		target.layoutSales = null;
		target.listview = null;
		target.refreshLoadmoreLayout = null;
	}
}
