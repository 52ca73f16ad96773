/*
 * Binds the @Bind fields of ZouzouActivity to their views. ZouzouActivity passes its inflated list
 * header as source, so every id below must exist in that header layout. Each of the three tabs has
 * a text view, a line view and a clickable layout, and unbind nulls all ten fields again.
 */
package com.welvatro.yjnh.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;
import com.welvatro.yjnh.view.ImageCarouselBanner;

public class ZouzouActivity$$ViewBinder<T extends com.welvatro.yjnh.activity.ZouzouActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Every lookup is required: a missing id fails bind with the quoted field name, and castView
    // checks the view against the type of its target field.
    View view;
    view = finder.findRequiredView(source, R.id.image_carousel_banner, "field 'imageCarouselBanner'");
    target.imageCarouselBanner = finder.castView(view, R.id.image_carousel_banner, "field 'imageCarouselBanner'");
    view = finder.findRequiredView(source, R.id.tv_scenic, "field 'tvScenic'");
    target.tvScenic = finder.castView(view, R.id.tv_scenic, "field 'tvScenic'");
    // The line views are stored as plain View without a cast, which matches their View-typed
    // fields in ZouzouActivity.
    view = finder.findRequiredView(source, R.id.line_scenic, "field 'lineScenic'");
    target.lineScenic = view;
    view = finder.findRequiredView(source, R.id.layout_scenic, "field 'layoutScenic'");
    target.layoutScenic = finder.castView(view, R.id.layout_scenic, "field 'layoutScenic'");
    view = finder.findRequiredView(source, R.id.tv_camping, "field 'tvCamping'");
    target.tvCamping = finder.castView(view, R.id.tv_camping, "field 'tvCamping'");
    view = finder.findRequiredView(source, R.id.line_camping, "field 'lineCamping'");
    target.lineCamping = view;
    view = finder.findRequiredView(source, R.id.layout_camping, "field 'layoutCamping'");
    target.layoutCamping = finder.castView(view, R.id.layout_camping, "field 'layoutCamping'");
    view = finder.findRequiredView(source, R.id.tv_motor_homes, "field 'tvMotorHomes'");
    target.tvMotorHomes = finder.castView(view, R.id.tv_motor_homes, "field 'tvMotorHomes'");
    view = finder.findRequiredView(source, R.id.line_motor_homes, "field 'lineMotorHomes'");
    target.lineMotorHomes = view;
    view = finder.findRequiredView(source, R.id.layout_motor_homes, "field 'layoutMotorHomes'");
    target.layoutMotorHomes = finder.castView(view, R.id.layout_motor_homes, "field 'layoutMotorHomes'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same ten fields that bind set, so a new binding must be added to both methods.
    target.imageCarouselBanner = null;
    target.tvScenic = null;
    target.lineScenic = null;
    target.layoutScenic = null;
    target.tvCamping = null;
    target.lineCamping = null;
    target.layoutCamping = null;
    target.tvMotorHomes = null;
    target.lineMotorHomes = null;
    target.layoutMotorHomes = null;
  }
}
