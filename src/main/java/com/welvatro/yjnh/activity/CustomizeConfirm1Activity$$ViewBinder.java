/*
 * Wires the views of the customize-confirm screen into the activity's fields and connects two of
 * them to its click handler. bind looks up each required view by id in the source, casts it to the
 * field's declared type and stores it on the target. The back button and submit view also get a
 * debounced listener that forwards to target.onClick. unbind sets the same eleven fields back to
 * null.
 */
package com.welvatro.yjnh.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.yjnh.R;
import com.welvatro.yjnh.view.NumberSelectorLayout;

public class CustomizeConfirm1Activity$$ViewBinder<T extends CustomizeConfirm1Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this description when the id is not in the
    // inflated view tree, so every id bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.title_left_btn, "field 'titleLeftBtn' and method 'onClick'");
    target.titleLeftBtn = finder.castView(view, R.id.title_left_btn, "field 'titleLeftBtn'");
    // DebouncingOnClickListener ignores further taps until the main thread has handled the first
    // one, which keeps a fast double tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn'");
    target.titleRightBtn = finder.castView(view, R.id.title_right_btn, "field 'titleRightBtn'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.tv_send_date, "field 'tvSendDate'");
    target.tvSendDate = finder.castView(view, R.id.tv_send_date, "field 'tvSendDate'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.layout_number_selector, "field 'numberSelector'");
    target.numberSelector = finder.castView(view, R.id.layout_number_selector, "field 'numberSelector'");
    view = finder.findRequiredView(source, R.id.tv_total_1, "field 'tvTotal1'");
    target.tvTotal1 = finder.castView(view, R.id.tv_total_1, "field 'tvTotal1'");
    view = finder.findRequiredView(source, R.id.layout_additions, "field 'layoutAdditions'");
    target.layoutAdditions = finder.castView(view, R.id.layout_additions, "field 'layoutAdditions'");
    view = finder.findRequiredView(source, R.id.tv_total_2, "field 'tvTotal2'");
    target.tvTotal2 = finder.castView(view, R.id.tv_total_2, "field 'tvTotal2'");
    // The description mentions both the field and onClick because this one view is stored on the
    // target and also drives the submit branch of the click handler.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are released here; the listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.titleLeftBtn = null;
    target.titleRightBtn = null;
    target.titleText = null;
    target.tvSendDate = null;
    target.tvName = null;
    target.tvPrice = null;
    target.numberSelector = null;
    target.tvTotal1 = null;
    target.layoutAdditions = null;
    target.tvTotal2 = null;
    target.tvSubmit = null;
  }
}
