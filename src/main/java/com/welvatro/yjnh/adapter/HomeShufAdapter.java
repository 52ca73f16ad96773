/*
 * Pages a fixed list of prebuilt ImageViews in a ViewPager and uses each ImageView itself as the
 * page key. It reports the current page through OnPageSelectListener.
 */
package com.welvatro.yjnh.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 首页轮播图的ViewPager适配器：每页一张图片，图片四周留出间距（sWidthPadding/sHeightPadding，像素）
 */
public class HomeShufAdapter extends PagerAdapter {
	/** 图片左右留白 */
	public static int sWidthPadding = 24;
	/** 图片上下留白 */
	public static int sHeightPadding = 32;

	private List<ImageView> mImages;
	private OnPageSelectListener mListener;

	public HomeShufAdapter(List<ImageView> images, OnPageSelectListener listener) {
		this.mImages = images;
		this.mListener = listener;
	}

	@Override
	public int getCount() {
		return mImages == null ? 0 : mImages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView imageView = mImages.get(position);
		// A view that still has a parent is not added again, since ViewGroup.addView throws for a
		// child that already has one.
		if (imageView.getParent() == null) {
			container.addView(imageView);
		}
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removing the view here lets the same ImageView be added again when its page comes back.
		container.removeView((View) object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// ViewPager can call setPrimaryItem several times for one page, so select may receive the
		// same position repeatedly. A null listener is skipped.
		if (mListener != null) {
			mListener.select(position);
		}
	}

	/**
	 * 当前显示的轮播页
	 */
	public interface OnPageSelectListener {
		void select(int position);
	}
}
