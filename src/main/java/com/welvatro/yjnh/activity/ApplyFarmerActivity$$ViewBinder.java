/*
 * Binds the farmer application screen. For each of thirty fields on the target activity, it finds
 * the view with the matching id in source, casts the view to the field's type and assigns it.
 * Clicks from twelve of those views go to the activity's one onClick method. Because that single
 * method serves the title buttons, the avatar and every tappable row, the View passed to it is the
 * only thing that tells the taps apart. bind must finish before the activity reads these fields,
 * and unbind nulls exactly the thirty fields that bind assigned.
 */
package com.welvatro.yjnh.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.yjnh.R;

public class ApplyFarmerActivity$$ViewBinder<T extends com.welvatro.yjnh.activity.ApplyFarmerActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. Each castView and setOnClickListener call must
    // stay right after its own findRequiredView, or it would act on the view found for the
    // previous id.
    View view;
    // findRequiredView throws if title_left_btn is not in source and names the field and method
    // from this text. So a layout missing any id listed in this method fails during bind.
    view = finder.findRequiredView(source, R.id.title_left_btn, "field 'titleLeftBtn' and method 'onClick'");
    target.titleLeftBtn = finder.castView(view, R.id.title_left_btn, "field 'titleLeftBtn'");
    // Debouncing keeps a quick double tap on this button from reaching onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn' and method 'onClick'");
    target.titleRightBtn = finder.castView(view, R.id.title_right_btn, "field 'titleRightBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    // The avatar image takes clicks itself. The ID and certification images further down do not;
    // their enclosing layouts receive the clicks instead.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edt_name, "field 'edtName'");
    target.edtName = finder.castView(view, R.id.edt_name, "field 'edtName'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    // Each tappable row works the same way: the layout gets the listener, and the text view beside
    // it, such as tvSex, is bound separately as a plain field.
    view = finder.findRequiredView(source, R.id.layout_sex, "field 'layoutSex' and method 'onClick'");
    target.layoutSex = finder.castView(view, R.id.layout_sex, "field 'layoutSex'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edt_mobile, "field 'edtMobile'");
    target.edtMobile = finder.castView(view, R.id.edt_mobile, "field 'edtMobile'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.layout_address, "field 'layoutAddress' and method 'onClick'");
    target.layoutAddress = finder.castView(view, R.id.layout_address, "field 'layoutAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // layoutImage is bound only as a field, and nothing in this method makes it clickable.
    view = finder.findRequiredView(source, R.id.layout_image, "field 'layoutImage'");
    target.layoutImage = finder.castView(view, R.id.layout_image, "field 'layoutImage'");
    view = finder.findRequiredView(source, R.id.edt_id_card, "field 'edtIdCard'");
    target.edtIdCard = finder.castView(view, R.id.edt_id_card, "field 'edtIdCard'");
    view = finder.findRequiredView(source, R.id.layout_ID_card, "field 'layoutIDCard' and method 'onClick'");
    target.layoutIDCard = finder.castView(view, R.id.layout_ID_card, "field 'layoutIDCard'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Each document slot repeats one pattern: an image view and a text view are bound as plain
    // fields, and then their layout is bound and given the click listener. The ID front, ID back,
    // certification front, certification back and certification back_1 slots all follow it.
    view = finder.findRequiredView(source, R.id.iv_ID_front, "field 'ivIDFront'");
    target.ivIDFront = finder.castView(view, R.id.iv_ID_front, "field 'ivIDFront'");
    view = finder.findRequiredView(source, R.id.tv_ID_front, "field 'tvIDFront'");
    target.tvIDFront = finder.castView(view, R.id.tv_ID_front, "field 'tvIDFront'");
    view = finder.findRequiredView(source, R.id.layout_ID_front, "field 'layoutIDFront' and method 'onClick'");
    target.layoutIDFront = finder.castView(view, R.id.layout_ID_front, "field 'layoutIDFront'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_ID_back, "field 'ivIDBack'");
    target.ivIDBack = finder.castView(view, R.id.iv_ID_back, "field 'ivIDBack'");
    view = finder.findRequiredView(source, R.id.tv_ID_back, "field 'tvIDBack'");
    target.tvIDBack = finder.castView(view, R.id.tv_ID_back, "field 'tvIDBack'");
    view = finder.findRequiredView(source, R.id.layout_ID_back, "field 'layoutIDBack' and method 'onClick'");
    target.layoutIDBack = finder.castView(view, R.id.layout_ID_back, "field 'layoutIDBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_certification_front, "field 'ivCertificationFront'");
    target.ivCertificationFront = finder.castView(view, R.id.iv_certification_front, "field 'ivCertificationFront'");
    view = finder.findRequiredView(source, R.id.tv_certification_front, "field 'tvCertificationFront'");
    target.tvCertificationFront = finder.castView(view, R.id.tv_certification_front, "field 'tvCertificationFront'");
    view = finder.findRequiredView(source, R.id.layout_certification_front, "field 'layoutCertificationFront' and method 'onClick'");
    target.layoutCertificationFront = finder.castView(view, R.id.layout_certification_front, "field 'layoutCertificationFront'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_certification_back, "field 'ivCertificationBack'");
    target.ivCertificationBack = finder.castView(view, R.id.iv_certification_back, "field 'ivCertificationBack'");
    view = finder.findRequiredView(source, R.id.tv_certification_back, "field 'tvCertificationBack'");
    target.tvCertificationBack = finder.castView(view, R.id.tv_certification_back, "field 'tvCertificationBack'");
    view = finder.findRequiredView(source, R.id.layout_certification_back, "field 'layoutCertificationBack' and method 'onClick'");
    target.layoutCertificationBack = finder.castView(view, R.id.layout_certification_back, "field 'layoutCertificationBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_certification_back_1, "field 'ivCertificationBack_1'");
    target.ivCertificationBack_1 = finder.castView(view, R.id.iv_certification_back_1, "field 'ivCertificationBack_1'");
    view = finder.findRequiredView(source, R.id.tv_certification_back_1, "field 'tvCertificationBack_1'");
    target.tvCertificationBack_1 = finder.castView(view, R.id.tv_certification_back_1, "field 'tvCertificationBack_1'");
    view = finder.findRequiredView(source, R.id.layout_certification_back_1, "field 'layoutCertificationBack_1' and method 'onClick'");
    target.layoutCertificationBack_1 = finder.castView(view, R.id.layout_certification_back_1, "field 'layoutCertificationBack_1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The role row is clickable, while tv_role is bound after it only as a field. The field name
    // TvRole starts with a capital letter, and the activity's field must have exactly that
    // spelling.
    view = finder.findRequiredView(source, R.id.layout_role, "field 'layoutRole' and method 'onClick'");
    target.layoutRole = finder.castView(view, R.id.layout_role, "field 'layoutRole'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_role, "field 'TvRole'");
    target.TvRole = finder.castView(view, R.id.tv_role, "field 'TvRole'");
  }

  /**
   * unbind leaves all twelve click listeners on their views. A click that still arrives after this
   * would call onClick while these fields are null.
   */
  @Override
  public void unbind(T target) {
    target.titleLeftBtn = null;
    target.titleRightBtn = null;
    target.titleText = null;
    target.ivAvatar = null;
    target.edtName = null;
    target.tvSex = null;
    target.layoutSex = null;
    target.edtMobile = null;
    target.tvAddress = null;
    target.layoutAddress = null;
    target.layoutImage = null;
    target.edtIdCard = null;
    target.layoutIDCard = null;
    target.ivIDFront = null;
    target.tvIDFront = null;
    target.layoutIDFront = null;
    target.ivIDBack = null;
    target.tvIDBack = null;
    target.layoutIDBack = null;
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
  }
}
