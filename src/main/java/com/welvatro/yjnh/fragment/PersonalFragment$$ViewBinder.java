/*
 * Connects the PersonalFragment layout to its fields and click handler. bind looks up each
 * required view, casts the views that have a field and stores them on the target, and attaches a
 * debouncing click listener to the views that report clicks, all of which forward to
 * target.onClick. unbind clears the same fields afterwards.
 */
package com.welvatro.yjnh.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

/**
 * Type parameter T lets bind and unbind write the target's view fields directly, so those fields
 * cannot be private.
 */
public class PersonalFragment$$ViewBinder<T extends PersonalFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup; each view's field and listener are set before the
    // next lookup overwrites it.
    View view;
    // findRequiredView fails with the given description when the layout lacks the id, so renaming
    // an id or field means updating the matching strings here as well.
    view = finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'");
    // castView casts to the field's declared type, so the field type must match the view class in
    // the layout.
    target.imageView1 = finder.castView(view, R.id.imageView1, "field 'imageView1'");
    view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
    target.imageView2 = finder.castView(view, R.id.imageView2, "field 'imageView2'");
    view = finder.findRequiredView(source, R.id.imageView3, "field 'imageView3'");
    target.imageView3 = finder.castView(view, R.id.imageView3, "field 'imageView3'");
    view = finder.findRequiredView(source, R.id.imageView4, "field 'imageView4'");
    target.imageView4 = finder.castView(view, R.id.imageView4, "field 'imageView4'");
    // This view gets both a field and a click listener, so its description names the field and the
    // method.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one is released,
    // which keeps a double tap from running onClick twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // Every view passes itself to the same onClick, so the fragment must tell the views
          // apart by their ids.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // tvMobile, mIvBottom and ivRedPoint are fields only; tapping them calls nothing here.
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.iv_bottom, "field 'mIvBottom'");
    target.mIvBottom = finder.castView(view, R.id.iv_bottom, "field 'mIvBottom'");
    view = finder.findRequiredView(source, R.id.iv_red_point, "field 'ivRedPoint'");
    target.ivRedPoint = finder.castView(view, R.id.iv_red_point, "field 'ivRedPoint'");
    // layoutLevel, like ivAvatar and tvName, is both stored and wired for clicks.
    view = finder.findRequiredView(source, R.id.layout_level, "field 'layoutLevel' and method 'onClick'");
    target.layoutLevel = finder.castView(view, R.id.layout_level, "field 'layoutLevel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_my_farmer, "field 'tvMyFarmer' and method 'onClick'");
    target.tvMyFarmer = finder.castView(view, R.id.tv_my_farmer, "field 'tvMyFarmer'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here on, views only report clicks and are not stored, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.tv_address, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Each click-only view still goes through findRequiredView, so the layout must contain it or
    // bind fails.
    view = finder.findRequiredView(source, R.id.tv_bespeak, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_collection, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_order, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_shopping_cart, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // A further block in the same pattern: look up the view, then attach a debounced listener that
    // forwards to onClick.
    view = finder.findRequiredView(source, R.id.tv_attention, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_foot, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_custom_made, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_after_sales, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Every listener forwards the tapped view, so whatever view onClick receives matches the id
    // looked up just above.
    view = finder.findRequiredView(source, R.id.tv_neighbor, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_wallet, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_coupon, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // layout_qr and layout_notification are layout containers and take clicks just like the text
    // views.
    view = finder.findRequiredView(source, R.id.layout_qr, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_notification, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_help, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The id is spelled tv_settting in the resources, and this lookup must match it exactly.
    view = finder.findRequiredView(source, R.id.tv_settting, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the eleven fields set in bind; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.imageView4 = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvMobile = null;
    target.mIvBottom = null;
    target.ivRedPoint = null;
    target.layoutLevel = null;
    // Any field added to bind needs a matching line here so the fragment drops the reference after
    // unbinding.
    target.tvMyFarmer = null;
  }
}
