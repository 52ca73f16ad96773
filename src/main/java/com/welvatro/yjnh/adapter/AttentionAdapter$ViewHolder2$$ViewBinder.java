/*
 * Binds the six views of a farmer attention cell to the holder's fields: background, selection
 * marker, avatar, name, rating bar and content text. Each view is found by id and cast to the
 * field's type; a missing id fails with the quoted field description. unbind nulls every field so
 * the holder releases the views.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class AttentionAdapter$ViewHolder2$$ViewBinder<T extends AttentionAdapter.ViewHolder2>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_bkg, "field 'ivBkg'");
    target.ivBkg = finder.castView(view, R.id.iv_bkg, "field 'ivBkg'");
    view = finder.findRequiredView(source, R.id.iv_selector, "field 'ivSelector'");
    target.ivSelector = finder.castView(view, R.id.iv_selector, "field 'ivSelector'");
    // Avatar and content appear only in this holder; the other four ids are the same ones the
    // production cell binder uses.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.ivBkg = null;
    target.ivSelector = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.ratingBar = null;
    target.tvContent = null;
  }
}
