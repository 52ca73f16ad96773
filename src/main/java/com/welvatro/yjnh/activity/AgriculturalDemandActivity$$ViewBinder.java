/*
 * Connects the views of an agricultural demand layout to 20 fields of the target activity and
 * sends taps on five of them (the search view, tvNearly and the three more links) to the target's
 * onClick. After the search view, banner, ViewPager and RadioGroup, the bindings repeat one shape
 * for the seed, good and best sections: an outer layout, a more link, a hint text, a scroll view
 * and an inner layout. unbind nulls the same 20 fields, so a view added to bind must also be
 * cleared there.
 */
package com.welvatro.yjnh.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.uu.view.UUHorizonalScrollView;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.view.ImageCarouselBanner;

/**
 * The fields are written directly by this class from the same package, so the target cannot make
 * them private.
 */
public class AgriculturalDemandActivity$$ViewBinder<T extends AgriculturalDemandActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Bindings happen in the order below; if any id is absent from source, the lookup throws before
   * the later fields are set, leaving the target partly bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Clickable views carry 'and method' in their description so a lookup failure reports the
    // onClick binding as well.
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // castView converts the found view to the field's declared type and fails, naming the field,
    // when the layout holds a view of another type at this id.
    view = finder.findRequiredView(source, R.id.image_carousel_banner, "field 'imageCarouselBanner'");
    target.imageCarouselBanner = finder.castView(view, R.id.image_carousel_banner, "field 'imageCarouselBanner'");
    view = finder.findRequiredView(source, R.id.vp_sort, "field 'vpSort'");
    target.vpSort = finder.castView(view, R.id.vp_sort, "field 'vpSort'");
    view = finder.findRequiredView(source, R.id.rdgp_sort, "field 'rdgpSort'");
    target.rdgpSort = finder.castView(view, R.id.rdgp_sort, "field 'rdgpSort'");
    view = finder.findRequiredView(source, R.id.tv_nearly, "field 'tvNearly' and method 'onClick'");
    target.tvNearly = finder.castView(view, R.id.tv_nearly, "field 'tvNearly'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Seed section: the outer layout, more link, hint, scroll view and inner layout are bound in
    // that order, and the good and best sections that follow use the same five-part order with
    // their own ids.
    view = finder.findRequiredView(source, R.id.layout_seed_ll, "field 'layout_seed_ll'");
    target.layout_seed_ll = finder.castView(view, R.id.layout_seed_ll, "field 'layout_seed_ll'");
    view = finder.findRequiredView(source, R.id.tv_more_seed, "field 'tv_more_seed' and method 'onClick'");
    target.tv_more_seed = finder.castView(view, R.id.tv_more_seed, "field 'tv_more_seed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_seed_hint, "field 'tv_seed_hint'");
    target.tv_seed_hint = finder.castView(view, R.id.tv_seed_hint, "field 'tv_seed_hint'");
    view = finder.findRequiredView(source, R.id.scroll_seed, "field 'scroll_seed'");
    target.scroll_seed = finder.castView(view, R.id.scroll_seed, "field 'scroll_seed'");
    view = finder.findRequiredView(source, R.id.layout_seed, "field 'layout_seed'");
    target.layout_seed = finder.castView(view, R.id.layout_seed, "field 'layout_seed'");
    view = finder.findRequiredView(source, R.id.layout_good_ll, "field 'layout_good_ll'");
    target.layout_good_ll = finder.castView(view, R.id.layout_good_ll, "field 'layout_good_ll'");
    view = finder.findRequiredView(source, R.id.tv_more_good, "field 'tv_more_good' and method 'onClick'");
    target.tv_more_good = finder.castView(view, R.id.tv_more_good, "field 'tv_more_good'");
    // Each listener is a separate instance, but all of them forward to the same target.onClick, so
    // that method must branch on the view or its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_good_hint, "field 'tv_good_hint'");
    target.tv_good_hint = finder.castView(view, R.id.tv_good_hint, "field 'tv_good_hint'");
    view = finder.findRequiredView(source, R.id.scroll_good, "field 'scroll_good'");
    target.scroll_good = finder.castView(view, R.id.scroll_good, "field 'scroll_good'");
    view = finder.findRequiredView(source, R.id.layout_good, "field 'layout_good'");
    target.layout_good = finder.castView(view, R.id.layout_good, "field 'layout_good'");
    view = finder.findRequiredView(source, R.id.layout_best_ll, "field 'layout_best_ll'");
    target.layout_best_ll = finder.castView(view, R.id.layout_best_ll, "field 'layout_best_ll'");
    view = finder.findRequiredView(source, R.id.tv_more_best, "field 'tv_more_best' and method 'onClick'");
    target.tv_more_best = finder.castView(view, R.id.tv_more_best, "field 'tv_more_best'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_best_hint, "field 'tv_best_hint'");
    target.tv_best_hint = finder.castView(view, R.id.tv_best_hint, "field 'tv_best_hint'");
    view = finder.findRequiredView(source, R.id.scroll_best, "field 'scroll_best'");
    target.scroll_best = finder.castView(view, R.id.scroll_best, "field 'scroll_best'");
    view = finder.findRequiredView(source, R.id.layout_best, "field 'layout_best'");
    target.layout_best = finder.castView(view, R.id.layout_best, "field 'layout_best'");
  }

  /**
   * Only the fields are cleared; the listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvSearch = null;
    target.imageCarouselBanner = null;
    target.vpSort = null;
    target.rdgpSort = null;
    target.tvNearly = null;
    target.layout_seed_ll = null;
    target.tv_more_seed = null;
    target.tv_seed_hint = null;
    target.scroll_seed = null;
    target.layout_seed = null;
    target.layout_good_ll = null;
    target.tv_more_good = null;
    target.tv_good_hint = null;
    target.scroll_good = null;
    target.layout_good = null;
    target.layout_best_ll = null;
    target.tv_more_best = null;
    target.tv_best_hint = null;
    target.scroll_best = null;
    target.layout_best = null;
  }
}
