/*
 * Wires ChatPrivateActivity's layout to its fields and click handling. bind looks up each view by
 * resource id in source through the ButterKnife finder, stores fifteen of them in the target's
 * fields, and sends clicks on twelve views to the single target.onClick(View), which has to tell
 * them apart by the view it is given. Eight of those clickable views, the title back button and
 * the add, emoji, camera, album, audio, video and record-video buttons, get a listener but no
 * field. unbind clears the same fifteen fields, so bind has to run before any of them is read.
 */
package com.welvatro.yjnh.chat;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.hm_FrameWork.view.ChatLoadmoreLayout;
import com.welvatro.yjnh.R;

import xtom.frame.view.XtomListView;

/**
 * T is bounded by ChatPrivateActivity so the binder can assign the activity's view fields and call
 * onClick directly, which means those members cannot be private.
 */
public class ChatPrivateActivity$$ViewBinder<T extends ChatPrivateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the finder searches for each id. findRequiredView throws when an id is absent,
   * and its string names the field or method in that error. castView throws when the view is not
   * of the field's declared type, so a layout change that drops or retypes any view below fails
   * here, at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn' and method 'onClick'");
    target.titleRightBtn = finder.castView(view, R.id.title_right_btn, "field 'titleRightBtn'");
    // DebouncingOnClickListener drops a click that arrives straight after another one, so a quick
    // double tap reaches onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'");
    target.layoutRefresh = finder.castView(view, R.id.layout_refresh, "field 'layoutRefresh'");
    // The text editor is both a field and a click target, so a tap on it goes through the same
    // onClick as the buttons.
    view = finder.findRequiredView(source, R.id.editor, "field 'editor' and method 'onClick'");
    target.editor = finder.castView(view, R.id.editor, "field 'editor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_add, "field 'layoutAdd'");
    target.layoutAdd = finder.castView(view, R.id.layout_add, "field 'layoutAdd'");
    view = finder.findRequiredView(source, R.id.face_viewpager, "field 'faceViewpager'");
    target.faceViewpager = finder.castView(view, R.id.face_viewpager, "field 'faceViewpager'");
    view = finder.findRequiredView(source, R.id.msg_face_index_view, "field 'msgFaceIndexView'");
    target.msgFaceIndexView = finder.castView(view, R.id.msg_face_index_view, "field 'msgFaceIndexView'");
    view = finder.findRequiredView(source, R.id.tv_audio_during, "field 'tvAudioDuring'");
    target.tvAudioDuring = finder.castView(view, R.id.tv_audio_during, "field 'tvAudioDuring'");
    view = finder.findRequiredView(source, R.id.iv_audio, "field 'ivAudio'");
    target.ivAudio = finder.castView(view, R.id.iv_audio, "field 'ivAudio'");
    // ivDelete is also clickable; onClick receives this ImageView as p0 and must compare it by id
    // to handle it.
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.layout_audio, "field 'layoutAudio'");
    target.layoutAudio = finder.castView(view, R.id.layout_audio, "field 'layoutAudio'");
    view = finder.findRequiredView(source, R.id.layout_face, "field 'layoutFace'");
    target.layoutFace = finder.castView(view, R.id.layout_face, "field 'layoutFace'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views only get listeners. No field keeps them, so the activity reaches them
    // only through the View passed to onClick.
    view = finder.findRequiredView(source, R.id.title_left_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_emoji, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_camera, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_album, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_audio, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_video, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_record_video, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the fifteen fields that bind assigned, dropping the activity's references to those
   * views. The listeners set in bind stay on the views, and the eight views without fields are not
   * touched.
   */
  @Override public void unbind(T target) {
    target.titleRightBtn = null;
    target.titleText = null;
    target.listview = null;
    target.layoutRefresh = null;
    target.editor = null;
    target.layoutAdd = null;
    target.faceViewpager = null;
    target.msgFaceIndexView = null;
    target.tvAudioDuring = null;
    target.ivAudio = null;
    target.ivDelete = null;
    target.rootView = null;
    target.layoutAudio = null;
    target.layoutFace = null;
    target.btnSend = null;
  }
}
