/*
 * ButterKnife binder that fills AreaListActivity's list, refresh layout, back button and title
 * from the layout. It attaches no click listeners; the activity's setListener does that itself.
 */
package com.welvatro.yjnh.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.R;

public class AreaListActivity$$ViewBinder<T extends AreaListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, with the description naming the field.
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'");
    target.layoutRefresh = (RefreshLoadmoreLayout) finder.castView(view, R.id.layout_refresh, "field 'layoutRefresh'");
    view = finder.findRequiredView(source, R.id.title_left_btn, "field 'titleLeftBtn'");
    target.titleLeftBtn = (ImageButton) finder.castView(view, R.id.title_left_btn, "field 'titleLeftBtn'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.title_text, "field 'titleText'");
  }

  /**
   * Clears exactly the four fields set in bind.
   */
  @Override public void unbind(T target) {
    target.recycle = null;
    target.layoutRefresh = null;
    target.titleLeftBtn = null;
    target.titleText = null;
  }
}
