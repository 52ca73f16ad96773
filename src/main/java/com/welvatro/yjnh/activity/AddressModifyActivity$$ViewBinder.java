/*
 * Connects the address edit screen's views to the activity's fields, and sends clicks on five
 * views to the activity's single onClick. bind finds each view by id in the source and casts it
 * into the matching field. The save button and back button in the title bar, and the province,
 * city and region rows, each get a listener that forwards to target.onClick. unbind clears the
 * nine view fields that bind set. The activity calls bind right after setContentView, so its
 * fields are filled before it fills in the form.
 */
package com.welvatro.yjnh.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class AddressModifyActivity$$ViewBinder<T extends AddressModifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the layout, so a
    // missing view is reported by its field and method name.
    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn' and method 'onClick'");
    target.titleRightBtn = finder.castView(view, R.id.title_right_btn, "field 'titleRightBtn'");
    // The title save button is both a field and a click target, so it is cast into its field and
    // also given a listener. The debouncing listener drops rapid repeated taps, which keeps a
    // double tap from sending a second save request.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.edt_name, "field 'edtName'");
    target.edtName = finder.castView(view, R.id.edt_name, "field 'edtName'");
    view = finder.findRequiredView(source, R.id.edt_mobile, "field 'edtMobile'");
    target.edtMobile = finder.castView(view, R.id.edt_mobile, "field 'edtMobile'");
    view = finder.findRequiredView(source, R.id.tv_province, "field 'tvProvince'");
    target.tvProvince = finder.castView(view, R.id.tv_province, "field 'tvProvince'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tv_region, "field 'tvRegion'");
    target.tvRegion = finder.castView(view, R.id.tv_region, "field 'tvRegion'");
    view = finder.findRequiredView(source, R.id.edt_zipcode, "field 'edtZipcode'");
    target.edtZipcode = finder.castView(view, R.id.edt_zipcode, "field 'edtZipcode'");
    view = finder.findRequiredView(source, R.id.edt_address, "field 'edtAddress'");
    target.edtAddress = finder.castView(view, R.id.edt_address, "field 'edtAddress'");
    // The back button and the three region rows are bound only for clicks and get no field, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.title_left_btn, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_province, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_city, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_region, "method 'onClick'");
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

  @Override
  public void unbind(T target) {
    // Only the fields are nulled. The listeners attached in bind stay on their views.
    target.titleRightBtn = null;
    target.titleText = null;
    target.edtName = null;
    target.edtMobile = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.tvRegion = null;
    target.edtZipcode = null;
    target.edtAddress = null;
  }
}
