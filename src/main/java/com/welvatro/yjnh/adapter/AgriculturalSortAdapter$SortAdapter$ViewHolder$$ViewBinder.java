/*
 * Binds the image and the label of one sort-grid cell to its holder, and clears them again. bind
 * finds each view by id and casts it to the field's type. The finder fails with the quoted field
 * description if the layout lacks that view. unbind nulls both fields, so the holder stops holding
 * the views.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class AgriculturalSortAdapter$SortAdapter$ViewHolder$$ViewBinder<T extends AgriculturalSortAdapter.SortAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_sort, "field 'ivSort'");
    target.ivSort = finder.castView(view, R.id.iv_sort, "field 'ivSort'");
    view = finder.findRequiredView(source, R.id.tv_sort, "field 'tvSort'");
    target.tvSort = finder.castView(view, R.id.tv_sort, "field 'tvSort'");
  }

  @Override public void unbind(T target) {
    target.ivSort = null;
    target.tvSort = null;
  }
}
