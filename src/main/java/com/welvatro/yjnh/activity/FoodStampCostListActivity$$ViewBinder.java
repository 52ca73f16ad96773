/*
 * ButterKnife view binder for FoodStampCostListActivity. bind looks up the count text, list,
 * refresh layout and title by id, casts each view to its field's type, and attaches a click
 * handler to the title's back button that calls target.onClick(). unbind clears the four fields
 * again.
 */
package com.welvatro.yjnh.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.R;

import xtom.frame.view.XtomListView;

public class FoodStampCostListActivity$$ViewBinder<T extends FoodStampCostListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted text names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.tv_coupons_count, "field 'tvCouponsCount'");
    target.tvCouponsCount = finder.castView(view, R.id.tv_coupons_count, "field 'tvCouponsCount'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refreshLoadmoreLayout, "field 'refreshLoadmoreLayout'");
    target.refreshLoadmoreLayout = finder.castView(view, R.id.refreshLoadmoreLayout, "field 'refreshLoadmoreLayout'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.title_left_btn, "method 'onClick'");
    // DebouncingOnClickListener drops a tap that arrives right after another, so a double tap
    // calls onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener set in bind stays on the view.
    target.tvCouponsCount = null;
    target.listview = null;
    target.refreshLoadmoreLayout = null;
    target.tvTitle = null;
  }
}
