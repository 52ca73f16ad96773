/*
 * Connects LaokeSearchActivity to its layout: bind looks up five views by id, casts each into the
 * matching target field, and wires the cancel and return-to-top views so their taps reach
 * target.onClick. unbind later clears those fields again.
 */
package com.welvatro.yjnh.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.yjnh.R;

public class LaokeSearchActivity$$ViewBinder<T extends com.welvatro.yjnh.activity.LaokeSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every view listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
    target.edtSearch = finder.castView(view, R.id.edt_search, "field 'edtSearch'");
    view = finder.findRequiredView(source, R.id.lstv_history, "field 'lstvHistory'");
    target.lstvHistory = finder.castView(view, R.id.lstv_history, "field 'lstvHistory'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'");
    target.layoutRefresh = finder.castView(view, R.id.layout_refresh, "field 'layoutRefresh'");
    view = finder.findRequiredView(source, R.id.layout_result, "field 'layoutResult'");
    target.layoutResult = finder.castView(view, R.id.layout_result, "field 'layoutResult'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    // The debouncing listener drops a tap that follows right after another one, so a quick double
    // tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_return_top, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the five view fields are reset to null; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.edtSearch = null;
    target.lstvHistory = null;
    target.recyclerView = null;
    target.layoutRefresh = null;
    target.layoutResult = null;
  }
}
