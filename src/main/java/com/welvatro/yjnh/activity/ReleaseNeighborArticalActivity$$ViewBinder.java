/*
 * Binds ReleaseNeighborArticalActivity's layout to its thirteen view fields and routes clicks from
 * seven views to the activity's single onClick method. bind finds each required view by id in
 * source, casts it into the named field, and attaches a debouncing click listener where a click
 * method is declared. unbind nulls every field set in bind.
 */
package com.welvatro.yjnh.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.yjnh.R;

public class ReleaseNeighborArticalActivity$$ViewBinder<T extends com.welvatro.yjnh.activity.ReleaseNeighborArticalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The right title button is both stored and clickable, so it gets a field and a listener from
    // the same lookup.
    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn' and method 'onClick'");
    target.titleRightBtn = finder.castView(view, R.id.title_right_btn, "field 'titleRightBtn'");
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
    // The layout id name feeds the field et_name; the id and field names differ, so renaming
    // either one means updating this line.
    view = finder.findRequiredView(source, R.id.name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.name, "field 'et_name'");
    // The type text view is clickable as well as stored, and its clicks share onClick with the
    // other buttons, which must tell them apart by id.
    view = finder.findRequiredView(source, R.id.type, "field 'tv_type' and method 'onClick'");
    target.tv_type = finder.castView(view, R.id.type, "field 'tv_type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The video thumbnail and the play icon each get their own listener, yet both land in the same
    // onClick.
    view = finder.findRequiredView(source, R.id.iv_video_pic, "field 'iv_video_pic' and method 'onClick'");
    target.iv_video_pic = finder.castView(view, R.id.iv_video_pic, "field 'iv_video_pic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_video_play, "field 'iv_video_play' and method 'onClick'");
    target.iv_video_play = finder.castView(view, R.id.iv_video_play, "field 'iv_video_play'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // group, imgLayout and videoLayout are stored only for use in code; no listener is attached to
    // them.
    view = finder.findRequiredView(source, R.id.group, "field 'group'");
    target.group = finder.castView(view, R.id.group, "field 'group'");
    view = finder.findRequiredView(source, R.id.img_layout, "field 'imgLayout'");
    target.imgLayout = finder.castView(view, R.id.img_layout, "field 'imgLayout'");
    view = finder.findRequiredView(source, R.id.video_layout, "field 'videoLayout'");
    target.videoLayout = finder.castView(view, R.id.video_layout, "field 'videoLayout'");
    // The video delete control is stored and clickable, like the other action views.
    view = finder.findRequiredView(source, R.id.video_delete, "field 'videoDelete' and method 'onClick'");
    target.videoDelete = finder.castView(view, R.id.video_delete, "field 'videoDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onClick'");
    target.mTvSend = finder.castView(view, R.id.tv_send, "field 'mTvSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is wired for clicks only and is not stored, so unbind has no field to clear
    // for it.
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
    // Clears all thirteen fields set in bind; listeners stay on the views themselves.
    target.titleRightBtn = null;
    target.titleText = null;
    target.editor = null;
    target.imageGrid = null;
    target.et_name = null;
    target.tv_type = null;
    target.iv_video_pic = null;
    target.iv_video_play = null;
    target.group = null;
    target.imgLayout = null;
    target.videoLayout = null;
    target.videoDelete = null;
    target.mTvSend = null;
  }
}
