/*
 * Connects the views of the post and reply screen to the fields of a ReleaseBlogActivity and sends
 * their clicks to its one onClick method. bind looks up each view by id in source, casts it to the
 * type of the field and stores it there. For the six clickable ids, bind also adds a listener that
 * calls target.onClick, so the activity tells the buttons apart by view id. The ids title_left_btn
 * and ll_tag are looked up only to get a listener and are never stored. unbind sets the fourteen
 * stored fields back to null.
 */
package com.welvatro.yjnh.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.yjnh.R;

public class ReleaseBlogActivity$$ViewBinder<T extends ReleaseBlogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from the inflated
    // layout, so each description names the field and method that depend on that view.
    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn' and method 'onClick'");
    target.titleRightBtn = finder.castView(view, R.id.title_right_btn, "field 'titleRightBtn'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click on a bound view
    // is still being handled, so quick repeated taps do not reach onClick twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.edt_title, "field 'edtTitle'");
    target.edtTitle = finder.castView(view, R.id.edt_title, "field 'edtTitle'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
    target.layoutHeader = finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
    view = finder.findRequiredView(source, R.id.edt_content, "field 'edtContent'");
    target.edtContent = finder.castView(view, R.id.edt_content, "field 'edtContent'");
    view = finder.findRequiredView(source, R.id.image_grid, "field 'imageGrid'");
    target.imageGrid = finder.castView(view, R.id.image_grid, "field 'imageGrid'");
    // The camera, album and emoji buttons are each stored in a field and also get a click
    // listener.
    view = finder.findRequiredView(source, R.id.tv_camera, "field 'tvCamera' and method 'onClick'");
    target.tvCamera = finder.castView(view, R.id.tv_camera, "field 'tvCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_album, "field 'tvAlbum' and method 'onClick'");
    target.tvAlbum = finder.castView(view, R.id.tv_album, "field 'tvAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_emoji, "field 'tvEmoji' and method 'onClick'");
    target.tvEmoji = finder.castView(view, R.id.tv_emoji, "field 'tvEmoji'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.face_viewpager, "field 'faceViewpager'");
    target.faceViewpager = finder.castView(view, R.id.face_viewpager, "field 'faceViewpager'");
    view = finder.findRequiredView(source, R.id.msg_face_index_view, "field 'msgFaceIndexView'");
    target.msgFaceIndexView = finder.castView(view, R.id.msg_face_index_view, "field 'msgFaceIndexView'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    // addFaceToolView is declared as a plain View, so the found view is assigned directly without
    // castView.
    view = finder.findRequiredView(source, R.id.layout_emoji, "field 'addFaceToolView'");
    target.addFaceToolView = view;
    // The back button is bound only for its click, which onClick turns into finish().
    view = finder.findRequiredView(source, R.id.title_left_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tag, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the stored fields are cleared here; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.titleRightBtn = null;
    target.titleText = null;
    target.edtTitle = null;
    target.tvTag = null;
    target.layoutHeader = null;
    target.edtContent = null;
    target.imageGrid = null;
    target.tvCamera = null;
    target.tvAlbum = null;
    target.tvEmoji = null;
    target.faceViewpager = null;
    target.msgFaceIndexView = null;
    target.layoutBottom = null;
    target.addFaceToolView = null;
  }
}
