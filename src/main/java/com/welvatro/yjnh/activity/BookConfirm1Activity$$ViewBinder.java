/*
 * ButterKnife binder for BookConfirm1Activity. bind looks up each annotated view in source and
 * casts it into the matching activity field. For the title-left, date and submit views it also
 * installs a click listener that forwards to the activity's onClick. unbind clears the same eleven
 * fields. Because every lookup is required, bind has to run after the layout holding these ids is
 * in place.
 */
package com.welvatro.yjnh.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.yjnh.R;
import com.welvatro.yjnh.view.NumberSelectorLayout;

public class BookConfirm1Activity$$ViewBinder<T extends BookConfirm1Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, so a listener can be attached to the view just found.
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field and method
    // in that error.
    view = finder.findRequiredView(source, R.id.title_left_btn, "field 'titleLeftBtn' and method 'onClick'");
    target.titleLeftBtn = finder.castView(view, R.id.title_left_btn, "field 'titleLeftBtn'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one is released on
    // the next main-thread pass, so a double tap does not run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // All three clickable views share one handler, which switches on the view id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn'");
    target.titleRightBtn = finder.castView(view, R.id.title_right_btn, "field 'titleRightBtn'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.edt_contact, "field 'edtContact'");
    target.edtContact = finder.castView(view, R.id.edt_contact, "field 'edtContact'");
    view = finder.findRequiredView(source, R.id.edt_mobile, "field 'edtMobile'");
    target.edtMobile = finder.castView(view, R.id.edt_mobile, "field 'edtMobile'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onClick'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // castView fails here, at bind time, if the view with this id is not a NumberSelectorLayout.
    view = finder.findRequiredView(source, R.id.layout_number_selector, "field 'numberSelector'");
    target.numberSelector = finder.castView(view, R.id.layout_number_selector, "field 'numberSelector'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.titleLeftBtn = null;
    target.titleRightBtn = null;
    target.titleText = null;
    target.edtContact = null;
    target.edtMobile = null;
    target.tvGoodsName = null;
    target.tvPrice = null;
    target.tvDate = null;
    target.numberSelector = null;
    target.tvTotal = null;
    target.tvSubmit = null;
  }
}
