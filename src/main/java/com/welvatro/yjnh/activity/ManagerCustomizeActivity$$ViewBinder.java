/*
 * Wires the views of an inflated ManagerCustomizeActivity layout into the activity's fields and
 * routes their clicks to it, in the ButterKnife binder style. bind looks up each id in source,
 * casts the result to the field's declared type and stores it on target. Clickable views also get
 * a DebouncingOnClickListener that forwards to the single target.onClick. unbind later clears the
 * stored view fields, so bind must run after the layout exists and before any field is read.
 */
package com.welvatro.yjnh.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.yjnh.R;

public class ManagerCustomizeActivity$$ViewBinder<T extends com.welvatro.yjnh.activity.ManagerCustomizeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each view is stored or given its listener before the next id
    // overwrites it.
    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, so a
    // layout lacking any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.title_left_btn, "field 'titleLeftBtn' and method 'onClick'");
    target.titleLeftBtn = finder.castView(view, R.id.title_left_btn, "field 'titleLeftBtn'");
    // All click listeners call the same target.onClick, which has to tell the views apart by id;
    // the debouncing wrapper drops a repeat click fired before the previous one has been released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn' and method 'onClick'");
    target.titleRightBtn = finder.castView(view, R.id.title_right_btn, "field 'titleRightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views from here to listview get a field but no listener.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.tv_sale_count, "field 'tvSaleCount'");
    target.tvSaleCount = finder.castView(view, R.id.tv_sale_count, "field 'tvSaleCount'");
    view = finder.findRequiredView(source, R.id.tv_warehouse_count, "field 'tvWarehouseCount'");
    target.tvWarehouseCount = finder.castView(view, R.id.tv_warehouse_count, "field 'tvWarehouseCount'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refreshLoadmoreLayout, "field 'refreshLoadmoreLayout'");
    target.refreshLoadmoreLayout = finder.castView(view, R.id.refreshLoadmoreLayout, "field 'refreshLoadmoreLayout'");
    view = finder.findRequiredView(source, R.id.tv_manager, "field 'tvManager' and method 'onClick'");
    target.tvManager = finder.castView(view, R.id.tv_manager, "field 'tvManager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ckbx_all, "field 'ckbxAll' and method 'onClick'");
    target.ckbxAll = finder.castView(view, R.id.ckbx_all, "field 'ckbxAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_manager, "field 'layoutManager'");
    target.layoutManager = finder.castView(view, R.id.layout_manager, "field 'layoutManager'");
    // Stored as a plain View with no castView step, so the field takes any view type the layout
    // uses.
    view = finder.findRequiredView(source, R.id.line_sales, "field 'lineSales'");
    target.lineSales = view;
    view = finder.findRequiredView(source, R.id.line_warehouse, "field 'lineWarehouse'");
    target.lineWarehouse = view;
    view = finder.findRequiredView(source, R.id.layout_sale, "field 'layoutSale' and method 'onClick'");
    target.layoutSale = finder.castView(view, R.id.layout_sale, "field 'layoutSale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_assort, "field 'tvAssort' and method 'onClick'");
    target.tvAssort = finder.castView(view, R.id.tv_assort, "field 'tvAssort'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_new, "field 'tvNew' and method 'onClick'");
    target.tvNew = finder.castView(view, R.id.tv_new, "field 'tvNew'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_off_shelf, "field 'tvOffShelf' and method 'onClick'");
    target.tvOffShelf = finder.castView(view, R.id.tv_off_shelf, "field 'tvOffShelf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_manager, "field 'lineManager'");
    target.lineManager = view;
    // Only a listener is attached here; no field on target keeps this view.
    view = finder.findRequiredView(source, R.id.layout_warehouse, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Drops the activity's references to the views bound above; click listeners already set stay on
   * the views.
   */
  @Override
  public void unbind(T target) {
    target.titleLeftBtn = null;
    target.titleRightBtn = null;
    target.titleText = null;
    target.tvSaleCount = null;
    target.tvWarehouseCount = null;
    target.listview = null;
    target.refreshLoadmoreLayout = null;
    target.tvManager = null;
    target.ckbxAll = null;
    target.layoutManager = null;
    target.lineSales = null;
    target.lineWarehouse = null;
    target.layoutSale = null;
    target.tvAssort = null;
    target.tvNew = null;
    target.tvDelete = null;
    target.tvOffShelf = null;
    target.lineManager = null;
  }
}
