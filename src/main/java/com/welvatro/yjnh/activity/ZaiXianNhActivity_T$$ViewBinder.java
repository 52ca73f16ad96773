/*
 * Binds the online-farmer screen's seven view fields by id and attaches debouncing click listeners
 * that forward taps on the back button, the type icon and the city text to the target's onClick,
 * dropping rapid repeats. bind must run before the fields are used; unbind nulls the fields but
 * leaves the listeners on the views.
 */
package com.welvatro.yjnh.activity;

import android.view.View;

import com.welvatro.yjnh.R;

public class ZaiXianNhActivity_T$$ViewBinder<T extends com.welvatro.yjnh.activity.ZaiXianNhActivity_T> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // contain every one of these ids.
    view = finder.findRequiredView(source, R.id.title_left_btn, "field 'titleLeftBtn' and method 'onClick'");
    target.titleLeftBtn = finder.castView(view, R.id.title_left_btn, "field 'titleLeftBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_right_img, "field 'title_right_img'");
    target.title_right_img = finder.castView(view, R.id.title_right_img, "field 'title_right_img'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.iv_type, "field 'iv_type' and method 'onClick'");
    target.iv_type = finder.castView(view, R.id.iv_type, "field 'iv_type'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Unlike the list screen's binder, the city text here is clickable; onClick tells the three
    // sources apart by view id.
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'onClick'");
    target.mTvCity = finder.castView(view, R.id.tv_city, "field 'mTvCity'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_tab, "field 'layoutTab'");
    target.layoutTab = finder.castView(view, R.id.layout_tab, "field 'layoutTab'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override public void unbind(T target) {
    // Only clears references; the listeners set in bind stay attached.
    target.titleLeftBtn = null;
    target.title_right_img = null;
    target.titleText = null;
    target.iv_type = null;
    target.mTvCity = null;
    target.layoutTab = null;
    target.viewpager = null;
  }
}
