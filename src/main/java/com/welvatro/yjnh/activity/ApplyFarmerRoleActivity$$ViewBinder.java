/*
 * Binds the views of an ApplyFarmerRoleActivity layout to that activity's fields, and sends clicks
 * on the title back button, the address rows, the ID card rows, the certificate photo rows, the
 * role row and the apply text to the activity's single onClick. bind looks up each view by
 * resource id through the Finder, casts it to the field's type and assigns it directly, so those
 * fields cannot be private. unbind sets the same fields back to null. bind must run after the
 * layout exists in source, and unbind is meant to undo it.
 */
package com.welvatro.yjnh.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.yjnh.R;

public class ApplyFarmerRoleActivity$$ViewBinder<T extends ApplyFarmerRoleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails straight away if the id is missing from source, and its
   * quoted text names the field (and method) in the error. A layout without one of these ids
   * therefore stops binding here instead of leaving a null field to fail later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener attaches to the view that
    // was found and assigned just before it.
    View view;
    view = finder.findRequiredView(source, R.id.title_left_btn, "field 'titleLeftBtn' and method 'onClick'");
    target.titleLeftBtn = finder.castView(view, R.id.title_left_btn, "field 'titleLeftBtn'");
    // ButterKnife's debouncing listener drops a click that arrives before it has re-enabled itself
    // on the main thread, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed on unchanged, so the activity's onClick has to tell the
        // sources apart by view id.
        target.onClick(p0);
      }
    });
    // The right title button, title text and progress layout are only assigned; no click handling
    // is attached to them here.
    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn'");
    target.titleRightBtn = finder.castView(view, R.id.title_right_btn, "field 'titleRightBtn'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.layout_progress, "field 'layoutProgress'");
    target.layoutProgress = finder.castView(view, R.id.layout_progress, "field 'layoutProgress'");
    view = finder.findRequiredView(source, R.id.edt_name, "field 'edtName'");
    target.edtName = finder.castView(view, R.id.edt_name, "field 'edtName'");
    view = finder.findRequiredView(source, R.id.edt_mobile, "field 'edtMobile'");
    target.edtMobile = finder.castView(view, R.id.edt_mobile, "field 'edtMobile'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    // The address row and the address-detail row both forward to the same onClick as the back
    // button.
    view = finder.findRequiredView(source, R.id.layout_address, "field 'layoutAddress' and method 'onClick'");
    target.layoutAddress = finder.castView(view, R.id.layout_address, "field 'layoutAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_address_detail, "field 'layoutAddressDetail' and method 'onClick'");
    target.layoutAddressDetail = finder.castView(view, R.id.layout_address_detail, "field 'layoutAddressDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The detail text field uses an m-prefixed field name, so its description string differs from
    // the id's spelling.
    view = finder.findRequiredView(source, R.id.et_address_detail, "field 'mEtAddressDetail'");
    target.mEtAddressDetail = finder.castView(view, R.id.et_address_detail, "field 'mEtAddressDetail'");
    view = finder.findRequiredView(source, R.id.layout_image, "field 'layoutImage'");
    target.layoutImage = finder.castView(view, R.id.layout_image, "field 'layoutImage'");
    view = finder.findRequiredView(source, R.id.edt_id_card, "field 'edtIdCard'");
    target.edtIdCard = finder.castView(view, R.id.edt_id_card, "field 'edtIdCard'");
    // Each ID card side follows the same pattern: an image and a text field are only assigned, and
    // the enclosing layout row is the clickable part.
    view = finder.findRequiredView(source, R.id.layout_ID_card, "field 'layoutIDCard' and method 'onClick'");
    target.layoutIDCard = finder.castView(view, R.id.layout_ID_card, "field 'layoutIDCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_ID_front, "field 'ivIDFront'");
    target.ivIDFront = finder.castView(view, R.id.iv_ID_front, "field 'ivIDFront'");
    view = finder.findRequiredView(source, R.id.tv_ID_front, "field 'tvIDFront'");
    target.tvIDFront = finder.castView(view, R.id.tv_ID_front, "field 'tvIDFront'");
    view = finder.findRequiredView(source, R.id.layout_ID_front, "field 'layoutIDFront' and method 'onClick'");
    target.layoutIDFront = finder.castView(view, R.id.layout_ID_front, "field 'layoutIDFront'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_ID_back, "field 'ivIDBack'");
    target.ivIDBack = finder.castView(view, R.id.iv_ID_back, "field 'ivIDBack'");
    view = finder.findRequiredView(source, R.id.tv_ID_back, "field 'tvIDBack'");
    target.tvIDBack = finder.castView(view, R.id.tv_ID_back, "field 'tvIDBack'");
    view = finder.findRequiredView(source, R.id.layout_ID_back, "field 'layoutIDBack' and method 'onClick'");
    target.layoutIDBack = finder.castView(view, R.id.layout_ID_back, "field 'layoutIDBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The land layout is looked up and assigned but gets no listener, unlike the certificate rows
    // bound after it.
    view = finder.findRequiredView(source, R.id.layout_land, "field 'layoutLand'");
    target.layoutLand = finder.castView(view, R.id.layout_land, "field 'layoutLand'");
    view = finder.findRequiredView(source, R.id.iv_certification_front, "field 'ivCertificationFront'");
    target.ivCertificationFront = finder.castView(view, R.id.iv_certification_front, "field 'ivCertificationFront'");
    view = finder.findRequiredView(source, R.id.tv_certification_front, "field 'tvCertificationFront'");
    target.tvCertificationFront = finder.castView(view, R.id.tv_certification_front, "field 'tvCertificationFront'");
    view = finder.findRequiredView(source, R.id.layout_certification_front, "field 'layoutCertificationFront' and method 'onClick'");
    target.layoutCertificationFront = finder.castView(view, R.id.layout_certification_front, "field 'layoutCertificationFront'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_certification_back, "field 'ivCertificationBack'");
    target.ivCertificationBack = finder.castView(view, R.id.iv_certification_back, "field 'ivCertificationBack'");
    view = finder.findRequiredView(source, R.id.tv_certification_back, "field 'tvCertificationBack'");
    target.tvCertificationBack = finder.castView(view, R.id.tv_certification_back, "field 'tvCertificationBack'");
    view = finder.findRequiredView(source, R.id.layout_certification_back, "field 'layoutCertificationBack' and method 'onClick'");
    target.layoutCertificationBack = finder.castView(view, R.id.layout_certification_back, "field 'layoutCertificationBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The third certificate slot uses ids and fields ending in _1, with the same
    // image/text/clickable-row pattern as the two before it.
    view = finder.findRequiredView(source, R.id.iv_certification_back_1, "field 'ivCertificationBack_1'");
    target.ivCertificationBack_1 = finder.castView(view, R.id.iv_certification_back_1, "field 'ivCertificationBack_1'");
    view = finder.findRequiredView(source, R.id.tv_certification_back_1, "field 'tvCertificationBack_1'");
    target.tvCertificationBack_1 = finder.castView(view, R.id.tv_certification_back_1, "field 'tvCertificationBack_1'");
    view = finder.findRequiredView(source, R.id.layout_certification_back_1, "field 'layoutCertificationBack_1' and method 'onClick'");
    target.layoutCertificationBack_1 = finder.castView(view, R.id.layout_certification_back_1, "field 'layoutCertificationBack_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The role row is clickable, while the role text that follows is only assigned; the field is
    // named TvRole with a capital T.
    view = finder.findRequiredView(source, R.id.layout_role, "field 'layoutRole' and method 'onClick'");
    target.layoutRole = finder.castView(view, R.id.layout_role, "field 'layoutRole'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_role, "field 'TvRole'");
    target.TvRole = finder.castView(view, R.id.tv_role, "field 'TvRole'");
    // The apply text is the last view bound and also forwards to onClick.
    view = finder.findRequiredView(source, R.id.tv_apply, "field 'mTvApply' and method 'onClick'");
    target.mTvApply = finder.castView(view, R.id.tv_apply, "field 'mTvApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields bind assigned, in the same order, so the activity no longer refers
   * to those views; a later bind assigns them again.
   */
  @Override public void unbind(T target) {
    target.titleLeftBtn = null;
    target.titleRightBtn = null;
    target.titleText = null;
    target.layoutProgress = null;
    target.edtName = null;
    target.edtMobile = null;
    target.tvAddress = null;
    target.layoutAddress = null;
    target.layoutAddressDetail = null;
    target.mEtAddressDetail = null;
    target.layoutImage = null;
    target.edtIdCard = null;
    target.layoutIDCard = null;
    target.ivIDFront = null;
    target.tvIDFront = null;
    target.layoutIDFront = null;
    target.ivIDBack = null;
    target.tvIDBack = null;
    target.layoutIDBack = null;
    target.layoutLand = null;
    target.ivCertificationFront = null;
    target.tvCertificationFront = null;
    target.layoutCertificationFront = null;
    target.ivCertificationBack = null;
    target.tvCertificationBack = null;
    target.layoutCertificationBack = null;
    target.ivCertificationBack_1 = null;
    target.tvCertificationBack_1 = null;
    target.layoutCertificationBack_1 = null;
    target.layoutRole = null;
    target.TvRole = null;
    target.mTvApply = null;
  }
}
