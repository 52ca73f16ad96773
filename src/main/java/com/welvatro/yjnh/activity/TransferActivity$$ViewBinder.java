/*
 * Connects TransferActivity's annotated fields to the views in a layout and routes taps to its
 * onClick. bind looks up each id in the source with findRequiredView, which fails with the quoted
 * description when the id is missing, then castView converts the view to the field's type. Three
 * views (title_left_btn, iv_contact and btn_ok) get a DebouncingOnClickListener that forwards to
 * target.onClick, and btn_ok has no field, only the click binding. unbind clears the nine fields
 * that bind set but leaves the listeners on the views.
 */
package com.welvatro.yjnh.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.yjnh.R;

public class TransferActivity$$ViewBinder<T extends TransferActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing view is reported against
    // every binding that depends on it.
    view = finder.findRequiredView(source, R.id.title_left_btn, "field 'titleLeftBtn' and method 'onClick'");
    target.titleLeftBtn = finder.castView(view, R.id.title_left_btn, "field 'titleLeftBtn'");
    // DebouncingOnClickListener drops further taps that arrive before it re-arms, so a quick
    // double tap reaches onClick once; the same wrapper guards every click binding here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn'");
    target.titleRightBtn = finder.castView(view, R.id.title_right_btn, "field 'titleRightBtn'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.edt_accout, "field 'edtAccout'");
    target.edtAccout = finder.castView(view, R.id.edt_accout, "field 'edtAccout'");
    view = finder.findRequiredView(source, R.id.iv_contact, "field 'ivContact' and method 'onClick'");
    target.ivContact = finder.castView(view, R.id.iv_contact, "field 'ivContact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_nickname, "field 'edt_nickname'");
    target.edt_nickname = finder.castView(view, R.id.edt_nickname, "field 'edt_nickname'");
    view = finder.findRequiredView(source, R.id.edt_money, "field 'edtMoney'");
    target.edtMoney = finder.castView(view, R.id.edt_money, "field 'edtMoney'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    view = finder.findRequiredView(source, R.id.remark, "field 'mRemark'");
    target.mRemark = finder.castView(view, R.id.remark, "field 'mRemark'");
    // Only a listener is attached for btn_ok, so the activity can reach this view only by its id
    // in onClick, not through a field.
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The listeners set in bind stay on the views after this runs; only the references held by the
   * activity are dropped.
   */
  @Override public void unbind(T target) {
    target.titleLeftBtn = null;
    target.titleRightBtn = null;
    target.titleText = null;
    target.edtAccout = null;
    target.ivContact = null;
    target.edt_nickname = null;
    target.edtMoney = null;
    target.tvHint = null;
    target.mRemark = null;
  }
}
