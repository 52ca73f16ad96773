/*
 * Binds the ten view fields of a MyNeighborAdapter row holder from its layout and clears them
 * again. bind looks up each view by resource id through the ButterKnife finder and casts it to the
 * field's declared type, while unbind nulls the same ten fields. ButterKnife.bind in the holder's
 * constructor reaches this class, so every id listed here has to exist in the row layout.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class MyNeighborAdapter$ViewHolder$$ViewBinder<T extends MyNeighborAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted field
    // name goes into that error message. castView then assigns the view with the target field's
    // type, so a layout view of the wrong widget class also fails here.
    view = finder.findRequiredView(source, R.id.rl_selector, "field 'selectorLayout'");
    target.selectorLayout = finder.castView(view, R.id.rl_selector, "field 'selectorLayout'");
    view = finder.findRequiredView(source, R.id.iv_selector, "field 'ivSelector'");
    target.ivSelector = finder.castView(view, R.id.iv_selector, "field 'ivSelector'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.iv_bkg, "field 'ivBkg'");
    target.ivBkg = finder.castView(view, R.id.iv_bkg, "field 'ivBkg'");
    view = finder.findRequiredView(source, R.id.iv_video, "field 'ivVideo'");
    target.ivVideo = finder.castView(view, R.id.iv_video, "field 'ivVideo'");
    view = finder.findRequiredView(source, R.id.tv_browser, "field 'mTvBrowser'");
    target.mTvBrowser = finder.castView(view, R.id.tv_browser, "field 'mTvBrowser'");
    view = finder.findRequiredView(source, R.id.tv_zan, "field 'mTvZan'");
    target.mTvZan = finder.castView(view, R.id.tv_zan, "field 'mTvZan'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'");
    target.mTvComment = finder.castView(view, R.id.tv_comment, "field 'mTvComment'");
    view = finder.findRequiredView(source, R.id.tv_stamps, "field 'mTvStamps'");
    target.mTvStamps = finder.castView(view, R.id.tv_stamps, "field 'mTvStamps'");
  }

  @Override
  public void unbind(T target) {
    // Drops every view reference set in bind, so the holder no longer keeps the row's views alive.
    target.selectorLayout = null;
    target.ivSelector = null;
    target.tvName = null;
    target.tvContent = null;
    target.ivBkg = null;
    target.ivVideo = null;
    target.mTvBrowser = null;
    target.mTvZan = null;
    target.mTvComment = null;
    target.mTvStamps = null;
  }
}
