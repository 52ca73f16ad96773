/*
 * Binds and unbinds the two views of a category-row holder. bind looks up the selector image and
 * the type text by id, requiring each to exist, and casts them into the holder's fields. unbind
 * sets both fields back to null.
 */
package com.welvatro.yjnh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class SpecialtyActivity$Nation2Adapter$ViewHolder$$ViewBinder<T extends SpecialtyActivity.Nation2Adapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_selector, "field 'ivSelector'");
        target.ivSelector = (ImageView) finder.castView(view, R.id.iv_selector, "field 'ivSelector'");
        view = (View) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = (TextView) finder.castView(view, R.id.tv_type, "field 'tvType'");
    }

    @Override
    public void unbind(T target) {
        target.ivSelector = null;
        target.tvType = null;
    }
}
