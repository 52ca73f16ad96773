/*
 * Builds, once in the constructor, a full-screen black popup holding a zoomable PhotoView with a
 * centred spinner over it. show attaches the popup to the window of parent, and a single tap on
 * the image calls cancel. setImageURL loads the picture through XtomImageWorker with an ImageTask.
 * The task shows the spinner when loading starts, hides it on success or failure, and also shows a
 * toast on failure.
 */
package com.welvatro.hm_FrameWork.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.welvatro.hm_FrameWork.view.photoview.PhotoView;
import com.welvatro.hm_FrameWork.view.photoview.PhotoViewAttacher;

import java.net.MalformedURLException;
import java.net.URL;

import xtom.frame.image.load.XtomImageTask;
import xtom.frame.image.load.XtomImageWorker;
import xtom.frame.util.XtomToastUtil;

/**
 * 全屏查看一张大图（可缩放），单击关闭
 */
public class ShowLargeImageView {
	private Activity mActivity;
	private View parent;
	private PopupWindow mWindow;
	private PhotoView photoView;
	private ProgressBar progressBar;

	/**
	 * @param activity 所在Activity
	 * @param parent   Activity中的任一视图（弹出窗口依附于它的窗口）
	 */
	public ShowLargeImageView(Activity activity, View parent) {
		this.mActivity = activity;
		this.parent = parent;

		FrameLayout layout = new FrameLayout(activity);
		layout.setBackgroundColor(Color.BLACK);
		photoView = new PhotoView(activity);
		layout.addView(photoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		progressBar = new ProgressBar(activity);
		progressBar.setVisibility(View.GONE);
		layout.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		mWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable, so the popup receives key events such as back instead of the activity below
		// it.
		mWindow.setFocusable(true);
		mWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));

		photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

			@Override
			public void onViewTap(View view, float x, float y) {
				cancel();
			}
		});
	}

	/**
	 * 显示
	 */
	public void show() {
		// parent only supplies the window. The popup fills the screen and is centred, so both
		// offsets are zero.
		mWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	/**
	 * 关闭
	 */
	public void cancel() {
		mWindow.dismiss();
	}

	/**
	 * 设置要显示的图片网址（或本地路径）
	 */
	public void setImageURL(String url) {
		// A new worker is created for each call, so each load is independent.
		XtomImageWorker imageWorker = new XtomImageWorker(mActivity);
		XtomImageTask task;
		try {
			task = new ImageTask(photoView, new URL(url));
		} catch (MalformedURLException e) {
			task = new ImageTask(photoView, url);
		}
		imageWorker.loadImage(task);
	}

	private class ImageTask extends XtomImageTask {

		ImageTask(PhotoView imageView, URL url) {
			super(imageView, url, mActivity);
		}

		ImageTask(PhotoView imageView, String path) {
			super(imageView, path, mActivity, null);
		}

		@Override
		public void beforeload() {
			// The spinner appears before the base class starts loading.
			progressBar.setVisibility(View.VISIBLE);
			super.beforeload();
		}

		@Override
		public void success() {
			// Both outcomes hide the spinner before the base call, so it never stays up after a
			// load ends.
			progressBar.setVisibility(View.GONE);
			super.success();
		}

		@Override
		public void failed() {
			progressBar.setVisibility(View.GONE);
			super.failed();
			XtomToastUtil.showShortToast(mActivity, "图片加载失败");
		}
	}
}
