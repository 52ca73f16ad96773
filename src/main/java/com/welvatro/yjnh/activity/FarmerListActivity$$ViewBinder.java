/*
 * Binds FarmerListActivity's views by resource id at activity creation, storing four of them in
 * the activity's fields and giving three of them debounced click listeners. Each listener forwards
 * to the activity's single onClick, which tells the views apart by id. findRequiredView makes each
 * id mandatory in the layout, and castView checks the view type against its field. unbind clears
 * only the four field references.
 */
package com.welvatro.yjnh.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.R;

import xtom.frame.view.XtomListView;

public class FarmerListActivity$$ViewBinder<T extends FarmerListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_farmer, "field 'titleFarmer'");
    target.titleFarmer = finder.castView(view, R.id.title_farmer, "field 'titleFarmer'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onClick'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    // tv_city is both a field and a click source, so it gets a listener as well as an assignment;
    // the debouncing wrapper ignores quick repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refreshLoadmoreLayout, "field 'refreshLoadmoreLayout'");
    target.refreshLoadmoreLayout = finder.castView(view, R.id.refreshLoadmoreLayout, "field 'refreshLoadmoreLayout'");
    // The back and search buttons are looked up only to attach listeners, so they have no field
    // and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.title_left_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_right_img, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleFarmer = null;
    target.tvCity = null;
    target.listview = null;
    target.refreshLoadmoreLayout = null;
  }
}
