/*
 * Binds the views of a MyFarmerActivity layout to the activity's fields and routes the clicks of
 * many of those views to the activity's single onClick method. bind looks up each view by resource
 * id through the ButterKnife Finder, casts it to the field's declared type and assigns it. Where
 * the view is clickable, bind then attaches a DebouncingOnClickListener that forwards the click to
 * target.onClick, so the activity must tell clicks apart by view id. unbind clears the same fields
 * again. bind must run after the layout is in place and before any bound field is read.
 */
package com.welvatro.yjnh.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.yjnh.R;

/**
 * The bound type T may be MyFarmerActivity or any subclass of it. Because fields are assigned
 * directly on target, each bound field in the activity must be visible to this class, so it cannot
 * be private.
 */
public class MyFarmerActivity$$ViewBinder<T extends com.welvatro.yjnh.activity.MyFarmerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup, and each setOnClickListener call acts on
    // whatever view was found just before it. A listener must therefore stay directly after its
    // own find-and-cast pair, or it would be attached to the wrong view.
    View view;
    // findRequiredView throws if no view with this id exists in source. The description string
    // names both the field and the method so that the error points at both uses of the id.
    view = finder.findRequiredView(source, R.id.title_left_btn, "field 'titleLeftBtn' and method 'onClick'");
    target.titleLeftBtn = finder.castView(view, R.id.title_left_btn, "field 'titleLeftBtn'");
    // DebouncingOnClickListener ignores a further click until the re-enable it posts to the main
    // thread has run, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is a final parameter so the anonymous listener can capture it. The handler passes
        // along the clicked view, which is the same object as the field just assigned.
        target.onClick(v);
      }
    });
    // A description that names only a field means the view is bound but gets no listener here. For
    // example, title_right_btn is assigned but clicks on it are not routed to onClick.
    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn'");
    target.titleRightBtn = finder.castView(view, R.id.title_right_btn, "field 'titleRightBtn'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.iv_tag, "field 'mIvTag'");
    target.mIvTag = finder.castView(view, R.id.iv_tag, "field 'mIvTag'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_today_total, "field 'tvTodayTotal'");
    target.tvTodayTotal = finder.castView(view, R.id.tv_today_total, "field 'tvTodayTotal'");
    view = finder.findRequiredView(source, R.id.tv_today_vistors, "field 'tvTodayVistors'");
    target.tvTodayVistors = finder.castView(view, R.id.tv_today_vistors, "field 'tvTodayVistors'");
    view = finder.findRequiredView(source, R.id.tv_today_orders, "field 'tvTodayOrders'");
    target.tvTodayOrders = finder.castView(view, R.id.tv_today_orders, "field 'tvTodayOrders'");
    view = finder.findRequiredView(source, R.id.layout_my_release, "field 'layoutMyRelease' and method 'onClick'");
    target.layoutMyRelease = finder.castView(view, R.id.layout_my_release, "field 'layoutMyRelease'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_my_custom_management, "field 'layoutMyCustomManagement' and method 'onClick'");
    target.layoutMyCustomManagement = finder.castView(view, R.id.layout_my_custom_management, "field 'layoutMyCustomManagement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_my_goods_management, "field 'layoutMyGoodsManagement' and method 'onClick'");
    target.layoutMyGoodsManagement = finder.castView(view, R.id.layout_my_goods_management, "field 'layoutMyGoodsManagement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_my_custom_orders, "field 'layoutMyCustomOrders' and method 'onClick'");
    target.layoutMyCustomOrders = finder.castView(view, R.id.layout_my_custom_orders, "field 'layoutMyCustomOrders'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_my_goods_orders, "field 'layoutMyGoodsOrders' and method 'onClick'");
    target.layoutMyGoodsOrders = finder.castView(view, R.id.layout_my_goods_orders, "field 'layoutMyGoodsOrders'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ratingBar is bound as a field only. No click handling is attached to it.
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.layout_my_client, "field 'layout_my_client' and method 'onClick'");
    target.layout_my_client = finder.castView(view, R.id.layout_my_client, "field 'layout_my_client'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_my_active, "field 'layout_my_active' and method 'onClick'");
    target.layout_my_active = finder.castView(view, R.id.layout_my_active, "field 'layout_my_active'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_my_setting, "field 'layout_my_setting' and method 'onClick'");
    target.layout_my_setting = finder.castView(view, R.id.layout_my_setting, "field 'layout_my_setting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_my_distribution, "field 'layout_my_distribution' and method 'onClick'");
    target.layout_my_distribution = finder.castView(view, R.id.layout_my_distribution, "field 'layout_my_distribution'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_my_distribution_order, "field 'layout_my_distribution_order' and method 'onClick'");
    target.layout_my_distribution_order = finder.castView(view, R.id.layout_my_distribution_order, "field 'layout_my_distribution_order'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_my_charge, "field 'layout_my_charge' and method 'onClick'");
    target.layout_my_charge = finder.castView(view, R.id.layout_my_charge, "field 'layout_my_charge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_my_stamp, "field 'layout_my_stamp' and method 'onClick'");
    target.layout_my_stamp = finder.castView(view, R.id.layout_my_stamp, "field 'layout_my_stamp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The credit, fee and quota views from here up to tv_major are mostly plain field bindings.
    // Only tv_activition, iv_code, tv_open and tv_mention among them also forward clicks.
    view = finder.findRequiredView(source, R.id.layout_credit_container, "field 'layoutCreditContainer'");
    target.layoutCreditContainer = finder.castView(view, R.id.layout_credit_container, "field 'layoutCreditContainer'");
    view = finder.findRequiredView(source, R.id.layout_credit, "field 'layoutCredit'");
    target.layoutCredit = finder.castView(view, R.id.layout_credit, "field 'layoutCredit'");
    view = finder.findRequiredView(source, R.id.total_fee, "field 'mTotalFee'");
    target.mTotalFee = finder.castView(view, R.id.total_fee, "field 'mTotalFee'");
    view = finder.findRequiredView(source, R.id.layout_quato, "field 'layoutQuato'");
    target.layoutQuato = finder.castView(view, R.id.layout_quato, "field 'layoutQuato'");
    view = finder.findRequiredView(source, R.id.tv_owner_quato, "field 'mTvOwnerQuato'");
    target.mTvOwnerQuato = finder.castView(view, R.id.tv_owner_quato, "field 'mTvOwnerQuato'");
    view = finder.findRequiredView(source, R.id.tv_activition, "field 'mTvActivition' and method 'onClick'");
    target.mTvActivition = finder.castView(view, R.id.tv_activition, "field 'mTvActivition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_code, "field 'mIvCode' and method 'onClick'");
    target.mIvCode = finder.castView(view, R.id.iv_code, "field 'mIvCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_open, "field 'layoutOpen'");
    target.layoutOpen = finder.castView(view, R.id.layout_open, "field 'layoutOpen'");
    view = finder.findRequiredView(source, R.id.tv_open, "field 'mTvOpen' and method 'onClick'");
    target.mTvOpen = finder.castView(view, R.id.tv_open, "field 'mTvOpen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_mention, "field 'layoutMention'");
    target.layoutMention = finder.castView(view, R.id.layout_mention, "field 'layoutMention'");
    view = finder.findRequiredView(source, R.id.tv_mention_quato, "field 'mTvMentionQuato'");
    target.mTvMentionQuato = finder.castView(view, R.id.tv_mention_quato, "field 'mTvMentionQuato'");
    view = finder.findRequiredView(source, R.id.tv_mention, "field 'mTvMention' and method 'onClick'");
    target.mTvMention = finder.castView(view, R.id.tv_mention, "field 'mTvMention'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_major, "field 'tv_major'");
    target.tv_major = finder.castView(view, R.id.tv_major, "field 'tv_major'");
    view = finder.findRequiredView(source, R.id.tv_authentication, "field 'tv_authentication'");
    target.tv_authentication = finder.castView(view, R.id.tv_authentication, "field 'tv_authentication'");
    // layout_farmer_info is looked up only so a click listener can be attached to it. No field
    // receives this view, which is why unbind has no line for it.
    view = finder.findRequiredView(source, R.id.layout_farmer_info, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * unbind nulls each field that bind assigned, in the same order. Any code that runs after unbind
   * and reads one of these fields gets null.
   */
  @Override
  public void unbind(T target) {
    target.titleLeftBtn = null;
    target.titleRightBtn = null;
    target.titleText = null;
    target.ivAvatar = null;
    target.mIvTag = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvTodayTotal = null;
    target.tvTodayVistors = null;
    target.tvTodayOrders = null;
    target.layoutMyRelease = null;
    target.layoutMyCustomManagement = null;
    target.layoutMyGoodsManagement = null;
    target.layoutMyCustomOrders = null;
    target.layoutMyGoodsOrders = null;
    target.ratingBar = null;
    target.layout_my_client = null;
    target.layout_my_active = null;
    target.layout_my_setting = null;
    target.layout_my_distribution = null;
    target.layout_my_distribution_order = null;
    target.layout_my_charge = null;
    target.layout_my_stamp = null;
    target.layoutCreditContainer = null;
    target.layoutCredit = null;
    target.mTotalFee = null;
    target.layoutQuato = null;
    target.mTvOwnerQuato = null;
    target.mTvActivition = null;
    target.mIvCode = null;
    target.layoutOpen = null;
    target.mTvOpen = null;
    target.layoutMention = null;
    target.mTvMentionQuato = null;
    target.mTvMention = null;
    target.tv_major = null;
    target.tv_authentication = null;
  }
}
