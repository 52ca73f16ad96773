/*
 * Binds the goods-list screen's views to its target and routes clicks from several of them to the
 * target's single onClick method. bind looks each view up by id in source, casts it into the
 * matching field and, for clickable views, attaches a debouncing listener. unbind nulls the fields
 * but leaves the listeners on the views. Because all of the listeners call the same onClick(View),
 * the clicked view passed in is target's only way to tell which control fired.
 */
package com.welvatro.yjnh.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class DistributionGoodsActivity$$ViewBinder<T extends DistributionGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the handler, so an error for a missing id reports
    // both bindings that depend on it.
    view = finder.findRequiredView(source, R.id.title_left_btn, "field 'titleLeftBtn' and method 'onClick'");
    target.titleLeftBtn = finder.castView(view, R.id.title_left_btn, "field 'titleLeftBtn'");
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before it has re-enabled
    // itself after the previous one, so a rapid double tap reaches onClick only once. doClick runs
    // only for the clicks it accepts.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // target must be final so this anonymous listener can capture it. The view itself is
        // forwarded, not its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right_img2, "field 'title_right_img2' and method 'onClick'");
    target.title_right_img2 = finder.castView(view, R.id.title_right_img2, "field 'title_right_img2'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // title_right_btn gets a field only and no listener, unlike title_right_img2 above, so its
    // clicks never reach onClick through this binder.
    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'title_right_btn'");
    target.title_right_btn = finder.castView(view, R.id.title_right_btn, "field 'title_right_btn'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refreshLoadmoreLayout, "field 'refreshLoadmoreLayout'");
    target.refreshLoadmoreLayout = finder.castView(view, R.id.refreshLoadmoreLayout, "field 'refreshLoadmoreLayout'");
    view = finder.findRequiredView(source, R.id.tv_manager, "field 'tvManager' and method 'onClick'");
    target.tvManager = finder.castView(view, R.id.tv_manager, "field 'tvManager'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ckbx_all, "field 'ckbxAll' and method 'onClick'");
    target.ckbxAll = finder.castView(view, R.id.ckbx_all, "field 'ckbxAll'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_manager, "field 'layoutManager'");
    target.layoutManager = finder.castView(view, R.id.layout_manager, "field 'layoutManager'");
    view = finder.findRequiredView(source, R.id.layout_sale, "field 'layoutSale' and method 'onClick'");
    target.layoutSale = finder.castView(view, R.id.layout_sale, "field 'layoutSale'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_goods_area, "field 'layoutGoodArea' and method 'onClick'");
    target.layoutGoodArea = finder.castView(view, R.id.layout_goods_area, "field 'layoutGoodArea'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // These views are declared as plain View, so they are assigned without castView.
    view = finder.findRequiredView(source, R.id.line_sale, "field 'lineSale'");
    target.lineSale = view;
    view = finder.findRequiredView(source, R.id.line_warehouse, "field 'lineWareHouse'");
    target.lineWareHouse = view;
    view = finder.findRequiredView(source, R.id.line_area, "field 'lineArea'");
    target.lineArea = view;
    view = finder.findRequiredView(source, R.id.tv_sale, "field 'mTvSale'");
    target.mTvSale = finder.castView(view, R.id.tv_sale, "field 'mTvSale'");
    view = finder.findRequiredView(source, R.id.tv_warehouse, "field 'mTvWareHouse'");
    target.mTvWareHouse = finder.castView(view, R.id.tv_warehouse, "field 'mTvWareHouse'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'mTvArea'");
    target.mTvArea = finder.castView(view, R.id.tv_area, "field 'mTvArea'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_off_shelf, "field 'tvOffShelf' and method 'onClick'");
    target.tvOffShelf = finder.castView(view, R.id.tv_off_shelf, "field 'tvOffShelf'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // layout_warehouse gets a listener but no field, so unbind has nothing of its to clear. The
    // view keeps the listener, and with it a reference to target, after unbinding.
    view = finder.findRequiredView(source, R.id.layout_warehouse, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the fields. The click listeners installed by bind stay on their views and still
   * point at target.
   */
  @Override
  public void unbind(T target) {
    target.titleLeftBtn = null;
    target.titleText = null;
    target.title_right_img2 = null;
    target.title_right_btn = null;
    target.listview = null;
    target.refreshLoadmoreLayout = null;
    target.tvManager = null;
    target.ckbxAll = null;
    target.layoutManager = null;
    target.layoutSale = null;
    target.layoutGoodArea = null;
    target.lineSale = null;
    target.lineWareHouse = null;
    target.lineArea = null;
    target.mTvSale = null;
    target.mTvWareHouse = null;
    target.mTvArea = null;
    target.tvDelete = null;
    target.tvOffShelf = null;
    target.mTvCancel = null;
  }
}
