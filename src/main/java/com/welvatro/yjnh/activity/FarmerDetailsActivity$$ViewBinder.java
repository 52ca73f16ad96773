/*
 * Connects FarmerDetailsActivity to its layout. bind looks up fifteen views by id in the given
 * source and casts each into the matching field on the target. It routes taps on the avatar, the
 * tv_more view and the tv_collection view to the single method target.onClick(View). unbind clears
 * the same fifteen fields.
 */
package com.welvatro.yjnh.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class FarmerDetailsActivity$$ViewBinder<T extends com.welvatro.yjnh.activity.FarmerDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description text appears only in the error raised when the id is missing from the
    // layout; it names both the field and the method tied to this view.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    // The listener is attached while view still refers to the avatar; the next lookup reassigns
    // view, so this step must come before it.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // p0 is the tapped view, passed on so that the shared onClick can tell the three clickable
        // views apart.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_major, "field 'mTvMajor'");
    target.mTvMajor = finder.castView(view, R.id.tv_major, "field 'mTvMajor'");
    view = finder.findRequiredView(source, R.id.group, "field 'group'");
    target.group = finder.castView(view, R.id.group, "field 'group'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'onClick'");
    target.tv_more = finder.castView(view, R.id.tv_more, "field 'tv_more'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_regdate, "field 'tv_regdate'");
    target.tv_regdate = finder.castView(view, R.id.tv_regdate, "field 'tv_regdate'");
    view = finder.findRequiredView(source, R.id.tv_visit, "field 'tv_visit'");
    target.tv_visit = finder.castView(view, R.id.tv_visit, "field 'tv_visit'");
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'tv_contact'");
    target.tv_contact = finder.castView(view, R.id.tv_contact, "field 'tv_contact'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'");
    target.tv_level = finder.castView(view, R.id.tv_level, "field 'tv_level'");
    // castView converts to the field's declared type and raises an error naming the field if the
    // view is of another type.
    view = finder.findRequiredView(source, R.id.fl_auth, "field 'fl_auth'");
    target.fl_auth = finder.castView(view, R.id.fl_auth, "field 'fl_auth'");
    view = finder.findRequiredView(source, R.id.tv_authentication, "field 'tv_authentication'");
    target.tv_authentication = finder.castView(view, R.id.tv_authentication, "field 'tv_authentication'");
    view = finder.findRequiredView(source, R.id.iv_tag, "field 'mIvTag'");
    target.mIvTag = finder.castView(view, R.id.iv_tag, "field 'mIvTag'");
    // This is the third view sharing onClick; a tap here and a tap on the avatar arrive in the
    // same method with different p0.
    view = finder.findRequiredView(source, R.id.tv_collection, "field 'tv_collection' and method 'onClick'");
    target.tv_collection = finder.castView(view, R.id.tv_collection, "field 'tv_collection'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Every field set in bind is nulled here, so the target keeps no view references; the three
   * click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvName = null;
    target.ratingBar = null;
    target.tvAddress = null;
    target.mTvMajor = null;
    target.group = null;
    target.tv_more = null;
    target.tv_regdate = null;
    target.tv_visit = null;
    target.tv_contact = null;
    target.tv_level = null;
    target.fl_auth = null;
    target.tv_authentication = null;
    target.mIvTag = null;
    target.tv_collection = null;
  }
}
