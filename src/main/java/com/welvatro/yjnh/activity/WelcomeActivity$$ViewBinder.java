/*
 * Connects WelcomeActivity's view fields to the layout through ButterKnife. bind looks up each
 * view by id, casts it into the matching field, and routes clicks on the guide and skip texts to
 * the activity's onClick. unbind clears the same four fields so the activity no longer holds the
 * views.
 */
package com.welvatro.yjnh.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.yjnh.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so
    // each of these four views must exist.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.tv_guide, "field 'mTvGuide' and method 'onClick'");
    target.mTvGuide = finder.castView(view, R.id.tv_guide, "field 'mTvGuide'");
    // The debouncing listener drops repeated clicks in quick succession before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'onClick'");
    target.mTvSkip = finder.castView(view, R.id.tv_skip, "field 'mTvSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.radioGroup = null;
    target.mTvGuide = null;
    target.mTvSkip = null;
  }
}
