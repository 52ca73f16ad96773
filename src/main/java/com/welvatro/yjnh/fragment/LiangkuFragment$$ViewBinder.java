/*
 * Connects LiangkuFragment's view fields to views found by id in a given source, and clears them
 * again. bind looks up each required view, casts it to the field's type and assigns it. It also
 * routes clicks on the title image to the fragment's onClick. unbind nulls the same nine fields,
 * so it only makes sense after a matching bind.
 */
package com.welvatro.yjnh.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.view.ImageCarouselBanner;
import com.welvatro.yjnh.view.YjnhGridView;

public class LiangkuFragment$$ViewBinder<T extends LiangkuFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the description string when the id is absent
    // from source, so any layout bound here must contain all nine ids.
    view = finder.findRequiredView(source, R.id.title_left_btn, "field 'titleLeftBtn'");
    target.titleLeftBtn = finder.castView(view, R.id.title_left_btn, "field 'titleLeftBtn'");
    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn'");
    target.titleRightBtn = finder.castView(view, R.id.title_right_btn, "field 'titleRightBtn'");
    // The description names both the field and onClick because this single lookup serves the field
    // assignment and the click listener below.
    view = finder.findRequiredView(source, R.id.title_right_img, "field 'titleRightImg' and method 'onClick'");
    target.titleRightImg = finder.castView(view, R.id.title_right_img, "field 'titleRightImg'");
    // DebouncingOnClickListener drops a click that arrives right after an earlier one, so a rapid
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.recycler_assort_1, "field 'recyclerAssort1'");
    target.recyclerAssort1 = finder.castView(view, R.id.recycler_assort_1, "field 'recyclerAssort1'");
    view = finder.findRequiredView(source, R.id.refreshLoadmoreLayout, "field 'refreshLoadmoreLayout'");
    target.refreshLoadmoreLayout = finder.castView(view, R.id.refreshLoadmoreLayout, "field 'refreshLoadmoreLayout'");
    view = finder.findRequiredView(source, R.id.image_carousel, "field 'imageCarouselBanner'");
    target.imageCarouselBanner = finder.castView(view, R.id.image_carousel, "field 'imageCarouselBanner'");
    view = finder.findRequiredView(source, R.id.grid_recommod, "field 'gridRecommod'");
    target.gridRecommod = finder.castView(view, R.id.grid_recommod, "field 'gridRecommod'");
    view = finder.findRequiredView(source, R.id.grid_assort_2, "field 'gridAssort2'");
    target.gridAssort2 = finder.castView(view, R.id.grid_assort_2, "field 'gridAssort2'");
  }

  @Override
  public void unbind(T target) {
    target.titleLeftBtn = null;
    target.titleRightBtn = null;
    target.titleRightImg = null;
    target.titleText = null;
    target.recyclerAssort1 = null;
    target.refreshLoadmoreLayout = null;
    target.imageCarouselBanner = null;
    target.gridRecommod = null;
    target.gridAssort2 = null;
  }
}
