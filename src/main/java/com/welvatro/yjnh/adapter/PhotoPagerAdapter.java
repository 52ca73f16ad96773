/*
 * Pages through a list of image strings, one full-size PhotoView per page, and each page's image
 * is loaded by the hosting BaseActivity's imageWorker. instantiateItem returns the PhotoView
 * itself as the page key. That is why isViewFromObject compares by identity and destroyItem
 * removes that same object from the container.
 */
package com.welvatro.yjnh.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvatro.hm_FrameWork.view.photoview.PhotoView;
import com.welvatro.hm_FrameWork.view.photoview.PhotoViewAttacher;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.ShowLargeImageActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import xtom.frame.image.load.XtomImageTask;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.util.XtomWindowSize;

public class PhotoPagerAdapter extends PagerAdapter {
	private ArrayList<String> urllist;
	private BaseActivity activity;

	public PhotoPagerAdapter(BaseActivity context, ArrayList<String> urllist) {
		this.activity = context;
		this.urllist = urllist;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		return urllist == null ? 0 : urllist.size();
	}

	@Override
	public View instantiateItem(ViewGroup container, int position) {
		PhotoView photoView = new PhotoView(container.getContext());
		photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				ShowLargeImageActivity activity = (ShowLargeImageActivity) PhotoPagerAdapter.this.activity;
			}
		});
		// This listener calls finish() on the hosting activity when the photo is tapped.
		photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View arg0, float arg1, float arg2) {
				activity.finish();
			}
		});

		container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// A string that parses as a URL is loaded from that URL. Any other string throws
		// MalformedURLException and goes instead to the XtomImageTask constructor that takes the
		// string plus a target size.
		try {
			URL url = new URL(urllist.get(position));
			activity.imageWorker.loadImage(new XtomImageTask(photoView, url,
					activity));
		} catch (MalformedURLException e) {
			// The target is a square as wide as the window, e.g. 1080 by 1080 on a screen 1080
			// pixels wide.
			int windoth = XtomWindowSize.getWidth(activity);
			activity.imageWorker.loadImage(new XtomImageTask(photoView, urllist
					.get(position), activity, new XtomImageTask.Size(windoth,
					windoth)));
		}
		return photoView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	private class ImageTask extends XtomImageTask {
		private ImageView imageView;

		public ImageTask(ImageView imageView, String path, Object context,
				XtomImageTask.Size size) {
			super(imageView, path, context, size);
			this.imageView = imageView;
		}

		public ImageTask(ImageView imageView, URL url, Object context) {
			super(imageView, url, context);
			this.imageView = imageView;
		}

		@Override
		public void success() {
			activity.cancelProgressDialog();
			super.success();
		}

		@Override
		public void failed() {
			super.failed();
			XtomToastUtil.showShortToast(activity, "加载图片出错");
			imageView.setImageResource(R.drawable.no_pic_big);
		}

		@Override
		public void beforeload() {
			activity.showProgressDialog("加载中", true);
			super.beforeload();
		}

	}
}
