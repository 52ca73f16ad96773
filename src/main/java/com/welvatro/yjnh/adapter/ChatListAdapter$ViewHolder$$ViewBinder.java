/*
 * Fills the five view fields of ChatListAdapter's row holder from an inflated chat-list row and
 * clears them again. bind finds each id with the finder's findRequiredView, which fails with the
 * field description if the layout lacks the id. It then casts the view to ImageView or TextView.
 * unbind sets the same five fields back to null.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class ChatListAdapter$ViewHolder$$ViewBinder<T extends ChatListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * ivAvatar comes from R.id.avatar, so the field name differs from the id. point is also an
   * ImageView, while nickname, date and content are TextViews.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'ivAvatar'");
    target.ivAvatar = (ImageView) finder.castView(view, R.id.avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.point, "field 'point'");
    target.point = (ImageView) finder.castView(view, R.id.point, "field 'point'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = (TextView) finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = (TextView) finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) finder.castView(view, R.id.content, "field 'content'");
  }

  /**
   * Clears exactly the fields bind set, so a later bind refills all of them.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.point = null;
    target.nickname = null;
    target.date = null;
    target.content = null;
  }
}
