/*
 * Connects FarmerCropBuyActivity1's annotated fields to views found in a given source and routes
 * clicks to its onClick. bind looks up each id, casts it to the field's type and attaches a
 * DebouncingOnClickListener to tv_commit and title_left_btn. unbind clears the seven fields but
 * leaves the listeners on the views.
 */
package com.welvatro.yjnh.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.yjnh.R;
import com.welvatro.yjnh.view.NumberSelectorLayout;

public class FarmerCropBuyActivity1$$ViewBinder<T extends com.welvatro.yjnh.activity.FarmerCropBuyActivity1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing, so every id here
    // must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn'");
    target.titleRightBtn = finder.castView(view, R.id.title_right_btn, "field 'titleRightBtn'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.layout_number_selector, "field 'numberSelector'");
    target.numberSelector = finder.castView(view, R.id.layout_number_selector, "field 'numberSelector'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    // tv_commit is both a field and a click target, so this one lookup serves both.
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // title_left_btn has no field; it is looked up only so it can receive the click listener.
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

  @Override
  public void unbind(T target) {
    target.titleRightBtn = null;
    target.titleText = null;
    target.tvName = null;
    target.tvPrice = null;
    target.numberSelector = null;
    target.tvTotal = null;
    target.tvCommit = null;
  }
}
