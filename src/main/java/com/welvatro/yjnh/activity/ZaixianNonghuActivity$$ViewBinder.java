/*
 * Looks up each required view of ZaixianNonghuActivity by resource id and stores it in the
 * activity's matching field, then clears those fields again on unbind. bind takes every view from
 * source through the ButterKnife Finder. All lookups are required, so a missing id or a view of
 * the wrong type makes bind fail, with the quoted field name in the error message.
 */
package com.welvatro.yjnh.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class ZaixianNonghuActivity$$ViewBinder<T extends com.welvatro.yjnh.activity.ZaixianNonghuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each result that is passed through castView
    // is checked against the type of its target field.
    View view;
    view = finder.findRequiredView(source, R.id.recycler_type, "field 'recycler_type'");
    target.recycler_type = finder.castView(view, R.id.recycler_type, "field 'recycler_type'");
    view = finder.findRequiredView(source, R.id.tv_more_hot, "field 'tv_more_hot'");
    target.tv_more_hot = finder.castView(view, R.id.tv_more_hot, "field 'tv_more_hot'");
    view = finder.findRequiredView(source, R.id.recycle_area, "field 'recycle_area'");
    target.recycle_area = finder.castView(view, R.id.recycle_area, "field 'recycle_area'");
    // The resource id here is laout_hot while the field is layout_hot; the description string
    // names the field, so an error message refers to the field.
    view = finder.findRequiredView(source, R.id.laout_hot, "field 'layout_hot'");
    // Stored without castView, so layout_hot and laout_youzhi take the plain View as found.
    target.layout_hot = view;
    view = finder.findRequiredView(source, R.id.laout_youzhi, "field 'laout_youzhi'");
    target.laout_youzhi = view;
    view = finder.findRequiredView(source, R.id.tv_district, "field 'tv_district'");
    target.tv_district = finder.castView(view, R.id.tv_district, "field 'tv_district'");
    view = finder.findRequiredView(source, R.id.recycler_nonghu, "field 'recycler_nonghu'");
    target.recycler_nonghu = finder.castView(view, R.id.recycler_nonghu, "field 'recycler_nonghu'");
    view = finder.findRequiredView(source, R.id.layout_farmer_info, "field 'layoutFarmerInfo'");
    target.layoutFarmerInfo = finder.castView(view, R.id.layout_farmer_info, "field 'layoutFarmerInfo'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.iv_tag, "field 'mIvTag'");
    target.mIvTag = finder.castView(view, R.id.iv_tag, "field 'mIvTag'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.tv_chat, "field 'mTvChat'");
    target.mTvChat = finder.castView(view, R.id.tv_chat, "field 'mTvChat'");
    view = finder.findRequiredView(source, R.id.tv_apply, "field 'mTvApply'");
    target.mTvApply = finder.castView(view, R.id.tv_apply, "field 'mTvApply'");
  }

  @Override
  public void unbind(T target) {
    // Sets every field that bind filled back to null, in the same order, so the activity holds no
    // view references after unbinding. A field added to bind must also be cleared here.
    target.recycler_type = null;
    target.tv_more_hot = null;
    target.recycle_area = null;
    target.layout_hot = null;
    target.laout_youzhi = null;
    target.tv_district = null;
    target.recycler_nonghu = null;
    target.layoutFarmerInfo = null;
    target.mIvAvatar = null;
    target.mIvTag = null;
    target.mTvName = null;
    target.ratingBar = null;
    target.mTvChat = null;
    target.mTvApply = null;
  }
}
