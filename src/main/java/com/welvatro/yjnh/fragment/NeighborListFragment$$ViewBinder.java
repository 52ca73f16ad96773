/*
 * Binds the views of a NeighborListFragment: bind looks up six views by id in source, casts each
 * into a target field, and gives three of them (ckbxAll, btnCancel, btnEdit) click listeners that
 * all forward to target.onClick; unbind nulls the same six fields.
 */
package com.welvatro.yjnh.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.yjnh.R;

public class NeighborListFragment$$ViewBinder<T extends com.welvatro.yjnh.fragment.NeighborListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This one local is reused for every lookup, so each listener is attached before the next
    // lookup reassigns it.
    View view;
    // findRequiredView fails, naming the field described in the string, if no view with this id
    // exists in source.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'");
    target.layoutRefresh = finder.castView(view, R.id.layout_refresh, "field 'layoutRefresh'");
    view = finder.findRequiredView(source, R.id.ckbx_all, "field 'ckbxAll' and method 'onClick'");
    target.ckbxAll = finder.castView(view, R.id.ckbx_all, "field 'ckbxAll'");
    // The debouncing listener suppresses repeated clicks in quick succession, so target.onClick
    // runs once for a burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onClick'");
    target.btnEdit = finder.castView(view, R.id.btn_edit, "field 'btnEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to the views.
    target.listview = null;
    target.layoutRefresh = null;
    target.ckbxAll = null;
    target.btnCancel = null;
    target.btnEdit = null;
    target.layoutBottom = null;
  }
}
