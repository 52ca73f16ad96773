/*
 * Builds its children in code: a full-size ViewPager, with a horizontal row of dot ImageViews laid
 * over its bottom edge, one dot per page. onInstance rebuilds the pages and dots from a URL list
 * and installs a fresh adapter, and the page-change listener keeps the dot for the current page
 * selected. Auto-advance is a Runnable that re-posts itself on this view every INTERVAL ms while
 * showing is set. stopShow halts it, detaching from the window pauses it, and reattaching resumes
 * it.
 */
package com.welvatro.yjnh.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 图片轮播：ViewPager 显示一组网络图片，下方一排圆点指示当前页，
 * 多于一张时每隔几秒自动翻到下一张，点击图片回调 ImageCarouselListener
 */
public class ImageCarouselBanner extends FrameLayout {
	/** 自动翻页间隔 */
	private static final long INTERVAL = 3000;

	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	/**
	 * Replaced wholesale by onInstance; the caller's list is kept by reference, not copied.
	 */
	private ArrayList<String> urls = new ArrayList<String>();
	/**
	 * One ImageView per URL, in order; the adapter hands these same instances to the pager instead
	 * of creating pages.
	 */
	private ArrayList<ImageView> images = new ArrayList<ImageView>();
	private ImageCarouselListener listener;
	/**
	 * Whether auto-advance is wanted; it stays true across detach so onAttachedToWindow knows to
	 * restart.
	 */
	private boolean showing = false;

	public ImageCarouselBanner(Context context) {
		super(context);
		init(context);
	}

	public ImageCarouselBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ImageCarouselBanner(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorLayout = new LinearLayout(context);
		indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
		int padding = dp(8);
		indicatorLayout.setPadding(padding, padding, padding, padding);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM);
		addView(indicatorLayout, lp);
		// Dots start centred; setIndicatorPosition can move them later.
		indicatorLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// Only onPageSelected is used; it fires both for swipes and for the auto-advance
		// setCurrentItem, so the dots follow either.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				selectIndicator(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * 设置图片
	 *
	 * @param urls         图片地址
	 * @param indicatorRes 指示圆点的图（选中/未选中两态）
	 * @param listener     点击图片的回调
	 */
	public void onInstance(Context context, ArrayList<String> urls, int indicatorRes,
						   ImageCarouselListener listener) {
		// Stopping first removes any pending nextPage so it cannot run while the lists are being
		// rebuilt.
		stopShow();
		this.urls = urls == null ? new ArrayList<String>() : urls;
		this.listener = listener;
		images.clear();
		indicatorLayout.removeAllViews();
		for (int i = 0; i < this.urls.size(); i++) {
			// Copied into a final local so each click listener reports its own page; the listener
			// field is read at click time, so passing null disables clicks.
			final int index = i;
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageUtils.loadBigImage(context, this.urls.get(i), imageView);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (ImageCarouselBanner.this.listener != null) {
						ImageCarouselBanner.this.listener.onItemClickListener(index);
					}
				}
			});
			images.add(imageView);

			ImageView dot = new ImageView(context);
			// Every dot gets the same drawable; the two looks come from the drawable reacting to
			// the view's selected state, which selectIndicator sets.
			dot.setImageResource(indicatorRes);
			LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			dotLp.leftMargin = dp(3);
			dotLp.rightMargin = dp(3);
			indicatorLayout.addView(dot, dotLp);
		}
		// 只有一张时不显示圆点
		indicatorLayout.setVisibility(images.size() > 1 ? VISIBLE : GONE);
		// A new adapter makes the pager re-read the count and pages from the rebuilt images list;
		// with no URLs it shows nothing.
		viewPager.setAdapter(new ImagePagerAdapter());
		viewPager.setCurrentItem(0);
		// Set directly because setCurrentItem(0) on a pager already at 0 may not fire
		// onPageSelected.
		selectIndicator(0);
		// startShow only schedules paging when there are two or more images.
		startShow();
	}

	/**
	 * 圆点的位置：0 靠左，1 居中，2 靠右
	 */
	public void setIndicatorPosition(int position) {
		int gravity;
		switch (position) {
			case 0:
				gravity = Gravity.LEFT;
				break;
			case 2:
				gravity = Gravity.RIGHT;
				break;
			default:
				gravity = Gravity.CENTER_HORIZONTAL;
				break;
		}
		// CENTER_VERTICAL is added to the horizontal choice; e.g. position 2 gives RIGHT |
		// CENTER_VERTICAL, and any value other than 0 or 2 centres.
		indicatorLayout.setGravity(gravity | Gravity.CENTER_VERTICAL);
	}

	/**
	 * 开始自动翻页
	 */
	public void startShow() {
		// Removing first keeps at most one pending callback, so repeated calls don't stack timers
		// and speed up paging.
		removeCallbacks(nextPage);
		if (images.size() > 1) {
			showing = true;
			postDelayed(nextPage, INTERVAL);
		}
	}

	/**
	 * 停止自动翻页
	 */
	public void stopShow() {
		showing = false;
		removeCallbacks(nextPage);
	}

	private Runnable nextPage = new Runnable() {
		@Override
		public void run() {
			// Catches a run that arrives after stopShow or after the list shrank to one image or
			// none.
			if (!showing || images.size() <= 1) {
				return;
			}
			// Wraps from last to first: with 3 images, current page 2 gives (2 + 1) % 3 = 0.
			int next = (viewPager.getCurrentItem() + 1) % images.size();
			viewPager.setCurrentItem(next);
			// Re-posting itself forms the loop; removeCallbacks in stopShow and
			// onDetachedFromWindow breaks it.
			postDelayed(this, INTERVAL);
		}
	};

	private void selectIndicator(int position) {
		for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
			indicatorLayout.getChildAt(i).setSelected(i == position);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Only the callback is removed and showing is left as is, so reattaching resumes paging.
		removeCallbacks(nextPage);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// startShow re-posts the timer and checks the image count again.
		if (showing) {
			startShow();
		}
	}

	private int dp(int value) {
		// Converts dp to pixels, truncating; e.g. 8dp at density 2.0 gives 16px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Pages are the prebuilt ImageViews, and one can still be attached when the pager asks
			// for it again, so it is detached first; adding a view that already has a parent
			// throws.
			ImageView imageView = images.get(position);
			if (imageView.getParent() != null) {
				((ViewGroup) imageView.getParent()).removeView(imageView);
			}
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; it stays in images for reuse.
			container.removeView((View) object);
		}
	}

	/**
	 * 点击轮播图片
	 */
	public interface ImageCarouselListener {
		void onItemClickListener(int index);
	}
}
