/*
 * Binds the seven reply-row views into a LaokeReplyAdapter.ViewHolder by looking each one up by id
 * and casting it, and clears them again on unbind, so the holder's click listeners and setDatas
 * can use the fields directly.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;
import com.welvatro.yjnh.view.ImageGridView;

public class LaokeReplyAdapter$ViewHolder$$ViewBinder<T extends LaokeReplyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found under its id in source and then cast to the field's declared type. The
   * string names the field for the error raised when a required view is absent or has the wrong
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.iv_reply, "field 'ivReply'");
    target.ivReply = finder.castView(view, R.id.iv_reply, "field 'ivReply'");
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'tvReply'");
    target.tvReply = finder.castView(view, R.id.tv_reply, "field 'tvReply'");
    view = finder.findRequiredView(source, R.id.image_grid, "field 'imageGrid'");
    target.imageGrid = finder.castView(view, R.id.image_grid, "field 'imageGrid'");
  }

  /**
   * Nulls exactly the seven fields that bind assigns, so the holder no longer references the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvDelete = null;
    target.ivReply = null;
    target.tvReply = null;
    target.imageGrid = null;
  }
}
