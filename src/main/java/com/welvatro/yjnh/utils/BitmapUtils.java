/*
 * Loads a URL into an ImageView with Glide through the application context, so the request follows
 * the app's lifecycle rather than an activity's. The same drawable serves as both placeholder and
 * error image, and a null view is ignored.
 */
package com.welvatro.yjnh.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welvatro.yjnh.R;

/**
 * 图片加载工具类（Glide）
 */
public class BitmapUtils {

	/**
	 * 把网络图片加载到ImageView，加载中或失败时显示默认图
	 */
	public static void loadImage(ImageView imageView, String url) {
		if (imageView == null) {
			return;
		}
		Glide.with(imageView.getContext().getApplicationContext()).load(url)
				.placeholder(R.drawable.no_pic_small)
				.error(R.drawable.no_pic_small).into(imageView);
	}
}
