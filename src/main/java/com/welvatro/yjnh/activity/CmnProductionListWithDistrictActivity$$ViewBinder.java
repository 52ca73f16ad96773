/*
 * Wires a CmnProductionListWithDistrictActivity to its inflated layout by looking up eleven views
 * by resource id and storing each in a field of the target. Five of them (back, map, default,
 * price and sales) also get click listeners that forward to the target's single onClick method.
 * bind must run after the layout exists, and unbind later clears the same fields.
 */
package com.welvatro.yjnh.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.yjnh.R;

public class CmnProductionListWithDistrictActivity$$ViewBinder<T extends CmnProductionListWithDistrictActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused for every lookup, so each setOnClickListener call applies to the
    // view found just before it.
    View view;
    // findRequiredView fails with an error naming this description if the id is absent, so a
    // layout missing any of these views stops binding at that point.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener drops rapid repeated clicks; the clicked view is passed to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The search field, like the cities, around, default-text, list and refresh views, is only
    // stored and gets no listener here.
    view = finder.findRequiredView(source, R.id.ed_search, "field 'edSearch'");
    target.edSearch = finder.castView(view, R.id.ed_search, "field 'edSearch'");
    view = finder.findRequiredView(source, R.id.btn_map, "field 'btnMap' and method 'onClick'");
    target.btnMap = finder.castView(view, R.id.btn_map, "field 'btnMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_cities, "field 'layoutCities'");
    target.layoutCities = finder.castView(view, R.id.layout_cities, "field 'layoutCities'");
    view = finder.findRequiredView(source, R.id.layout_around, "field 'layoutAround'");
    target.layoutAround = finder.castView(view, R.id.layout_around, "field 'layoutAround'");
    view = finder.findRequiredView(source, R.id.tv_default, "field 'tvDefault'");
    target.tvDefault = finder.castView(view, R.id.tv_default, "field 'tvDefault'");
    view = finder.findRequiredView(source, R.id.layout_default, "field 'layoutDefault' and method 'onClick'");
    target.layoutDefault = finder.castView(view, R.id.layout_default, "field 'layoutDefault'");
    // Default, price and sales rows share the same onClick, so the handler must tell them apart by
    // the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_price, "field 'layoutPrice' and method 'onClick'");
    target.layoutPrice = finder.castView(view, R.id.layout_price, "field 'layoutPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_sales, "field 'layoutSales' and method 'onClick'");
    target.layoutSales = finder.castView(view, R.id.layout_sales, "field 'layoutSales'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refreshLoadmoreLayout, "field 'refreshLoadmoreLayout'");
    target.refreshLoadmoreLayout = finder.castView(view, R.id.refreshLoadmoreLayout, "field 'refreshLoadmoreLayout'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners set in bind stay on the views.
    target.btnBack = null;
    target.edSearch = null;
    target.btnMap = null;
    target.layoutCities = null;
    target.layoutAround = null;
    target.tvDefault = null;
    target.layoutDefault = null;
    target.layoutPrice = null;
    target.layoutSales = null;
    target.listview = null;
    target.refreshLoadmoreLayout = null;
  }
}
