/*
 * Fills MingyouActivity's bound view fields from the inflated layout and wires two click handlers.
 * bind looks up each id in source, casts the view to the field's type and stores it on target. The
 * back button and the search image also get debouncing listeners that forward to target.onClick.
 * unbind nulls the same six fields so the target stops holding the views.
 */
package com.welvatro.yjnh.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.yjnh.R;

public class MingyouActivity$$ViewBinder<T extends com.welvatro.yjnh.activity.MingyouActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so every one of
    // these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.title_text, "field 'title'");
    target.title = finder.castView(view, R.id.title_text, "field 'title'");
    view = finder.findRequiredView(source, R.id.title_left_btn, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = finder.castView(view, R.id.title_left_btn, "field 'tvLeft'");
    // The debouncing listener drops rapid repeat taps before passing the tapped view to onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_right_img2, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.title_right_img2, "field 'tvRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn'");
    target.titleRightBtn = finder.castView(view, R.id.title_right_btn, "field 'titleRightBtn'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refreshLoadmoreLayout, "field 'refreshLoadmoreLayout'");
    target.refreshLoadmoreLayout = finder.castView(view, R.id.refreshLoadmoreLayout, "field 'refreshLoadmoreLayout'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.titleRightBtn = null;
    target.listview = null;
    target.refreshLoadmoreLayout = null;
  }
}
