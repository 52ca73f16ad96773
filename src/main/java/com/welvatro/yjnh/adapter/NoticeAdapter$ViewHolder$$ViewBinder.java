/*
 * Binds the five views of NoticeAdapter.ViewHolder by resource id and clears them again on unbind.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class NoticeAdapter$ViewHolder$$ViewBinder<T extends NoticeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView and then cast to the field's type. ButterKnife
   * throws if an id is missing from the layout, and the quoted field name is used in that error
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.point, "field 'point'");
    target.point = finder.castView(view, R.id.point, "field 'point'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  /**
   * unbind sets every bound field back to null, so the holder no longer references its views.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.point = null;
    target.nickname = null;
    target.date = null;
    target.content = null;
  }
}
