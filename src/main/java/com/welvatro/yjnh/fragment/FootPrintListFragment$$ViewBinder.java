/*
 * Generated ButterKnife binder that looks up the two required views by id in the inflated layout
 * and assigns them to the fragment's package-private fields, then clears them on unbind.
 */
package com.welvatro.yjnh.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.R;

import xtom.frame.view.XtomListView;

public class FootPrintListFragment$$ViewBinder<T extends FootPrintListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name if the id is absent, so both views
        // must exist in the layout.
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'");
        target.layoutRefresh = finder.castView(view, R.id.layout_refresh, "field 'layoutRefresh'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields releases the destroyed view hierarchy; the fragment must not touch
        // either view after this.
        target.listview = null;
        target.layoutRefresh = null;
    }
}
