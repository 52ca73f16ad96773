/*
 * Connects the guide screen's layout to its activity. bind finds and casts the title button, title
 * text, list view and refresh layout into the activity's fields, and forwards clicks on the back
 * button to the activity's no-argument onClick. unbind clears those four fields; the back button
 * has a handler but no field.
 */
package com.welvatro.yjnh.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.R;

import xtom.frame.view.XtomListView;

public class GuideActivity$$ViewBinder<T extends com.welvatro.yjnh.activity.GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn'");
    target.titleRightBtn = (Button) finder.castView(view, R.id.title_right_btn, "field 'titleRightBtn'");
    view = (View) finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.title_text, "field 'titleText'");
    view = (View) finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = (XtomListView) finder.castView(view, R.id.listview, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'");
    target.layoutRefresh = (RefreshLoadmoreLayout) finder.castView(view, R.id.layout_refresh, "field 'layoutRefresh'");
    // Only a click handler is attached here. The activity's onClick takes no view, so the clicked
    // view p0 is not passed on.
    view = (View) finder.findRequiredView(source, R.id.title_left_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleRightBtn = null;
    target.titleText = null;
    target.listView = null;
    target.layoutRefresh = null;
  }
}
