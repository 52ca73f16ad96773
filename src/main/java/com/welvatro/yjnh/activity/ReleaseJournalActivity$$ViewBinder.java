/*
 * Binds ReleaseJournalActivity's layout to its fields. bind looks up each required view by id in
 * source, casts it into the matching field on target, and routes clicks on the send and back
 * buttons to target.onClick through debouncing listeners. unbind nulls the same four fields.
 */
package com.welvatro.yjnh.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.yjnh.R;

public class ReleaseJournalActivity$$ViewBinder<T extends com.welvatro.yjnh.activity.ReleaseJournalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the click method so that a missing view
    // reports both, since tv_send is stored and also wired for clicks.
    view = finder.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onClick'");
    target.mTvSend = finder.castView(view, R.id.tv_send, "field 'mTvSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.editor, "field 'editor'");
    target.editor = finder.castView(view, R.id.editor, "field 'editor'");
    view = finder.findRequiredView(source, R.id.image_grid, "field 'imageGrid'");
    target.imageGrid = finder.castView(view, R.id.image_grid, "field 'imageGrid'");
    // The back button is only wired for clicks and is never stored in a field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.title_left_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared here; the click listeners set in bind stay attached to
    // their views.
    target.mTvSend = null;
    target.titleText = null;
    target.editor = null;
    target.imageGrid = null;
  }
}
