/*
 * Finds the ten views of the after-sales screen in the given source, casts each one to its field's
 * type and stores it on the target activity. It also sends clicks from three views to the
 * activity's single onClick method. bind must run before the activity reads any of these fields,
 * and unbind later sets back to null every field that bind assigned.
 */
package com.welvatro.yjnh.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.yjnh.R;

public class ApplyAfterSalesActivity$$ViewBinder<T extends com.welvatro.yjnh.activity.ApplyAfterSalesActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when source has no view with this id, so a layout that lacks any id
    // listed here fails during bind instead of leaving a null field. The quoted text names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn' and method 'onClick'");
    // castView casts the found view to the declared type of titleRightBtn, so a layout view of a
    // different type fails here.
    target.titleRightBtn = finder.castView(view, R.id.title_right_btn, "field 'titleRightBtn'");
    // DebouncingOnClickListener filters clicks that come in quick succession, so a rapid double
    // tap does not reach onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.layout_reason, "field 'layoutReason' and method 'onClick'");
    target.layoutReason = finder.castView(view, R.id.layout_reason, "field 'layoutReason'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.edt_description, "field 'edtDescription'");
    target.edtDescription = finder.castView(view, R.id.edt_description, "field 'edtDescription'");
    view = finder.findRequiredView(source, R.id.image_grid, "field 'imageGrid'");
    target.imageGrid = finder.castView(view, R.id.image_grid, "field 'imageGrid'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.layout_cannot, "field 'layoutCannot'");
    target.layoutCannot = finder.castView(view, R.id.layout_cannot, "field 'layoutCannot'");
    // The left title button is only wired to onClick and is kept in no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.title_left_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the ten fields are cleared. The three click listeners set in bind stay attached to their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.titleRightBtn = null;
    target.titleText = null;
    target.tvReason = null;
    target.ivArrow = null;
    target.layoutReason = null;
    target.tvTotal = null;
    target.edtDescription = null;
    target.imageGrid = null;
    target.scrollView = null;
    target.layoutCannot = null;
  }
}
