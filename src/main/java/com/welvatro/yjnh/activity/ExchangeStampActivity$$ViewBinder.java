/*
 * Connects the exchange screen's layout to the activity. bind looks up seven required views in the
 * source and casts each into the matching field of the target. It also routes clicks on the back
 * button and the confirm button to the activity's onClick. unbind clears the same seven fields, so
 * bind has to run again before any of them is used.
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

public class ExchangeStampActivity$$ViewBinder<T extends com.welvatro.yjnh.activity.ExchangeStampActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into ButterKnife's error when the id is missing from the source,
    // and it names both the field and the click method tied to that view.
    view = finder.findRequiredView(source, R.id.title_left_btn, "field 'titleLeftBtn' and method 'onClick'");
    target.titleLeftBtn = finder.castView(view, R.id.title_left_btn, "field 'titleLeftBtn'");
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Of the seven views, only the back button and the confirm button get listeners; the rest are
    // plain field bindings.
    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn'");
    target.titleRightBtn = finder.castView(view, R.id.title_right_btn, "field 'titleRightBtn'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.edt_accout, "field 'edtAccout'");
    target.edtAccout = finder.castView(view, R.id.edt_accout, "field 'edtAccout'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_auth, "field 'tvAuth'");
    target.tvAuth = finder.castView(view, R.id.tv_auth, "field 'tvAuth'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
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
    // Nulling the fields drops the activity's references to the views once they are no longer in
    // use.
    target.titleLeftBtn = null;
    target.titleRightBtn = null;
    target.titleText = null;
    target.edtAccout = null;
    target.tvContent = null;
    target.tvAuth = null;
    target.btnOk = null;
  }
}
