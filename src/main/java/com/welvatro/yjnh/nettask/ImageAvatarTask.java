/*
 * Loads an avatar image into an ImageView. Before loading and on failure it shows the grey default
 * rabbit drawable. A loaded bitmap goes through a rounded-corner conversion before the superclass
 * displays it.
 */
package com.welvatro.yjnh.nettask;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.welvatro.yjnh.R;

import java.net.URL;

import xtom.frame.image.load.XtomImageTask;
import xtom.frame.util.XtomImageUtil;

/**
 * 加载头像图片
 * 
 */
public class ImageAvatarTask extends XtomImageTask {

	/**
	 * Kept here so beforeload and failed can set the placeholder on the view directly.
	 */
	private ImageView imageView;

	public ImageAvatarTask(ImageView imageView, String imageurl,
			Object callbackobj, Size size) {
		super(imageView, imageurl, callbackobj, size);
		this.imageView = imageView;
	}

	public ImageAvatarTask(ImageView imageView, URL imageurl,
			Object callbackobj, Size size) {
		super(imageView, imageurl, callbackobj, size);
		this.imageView = imageView;
	}

	public ImageAvatarTask(ImageView imageView, URL imageurl,
			Object callbackobj, View parentView, Size size) {
		super(imageView, imageurl, callbackobj, parentView, size);
		this.imageView = imageView;
	}

	@Override
	public void setBitmap(Bitmap bitmap) {
		// The corner radius is fixed at 500, whatever the bitmap's size.
		Bitmap temp = XtomImageUtil.getRoundedCornerBitmap(bitmap, 500.0F);
		super.setBitmap(temp);
	}

	@Override
	public void failed() {
		super.failed();
		// Set after super.failed(), so this placeholder is the last image this method puts on the
		// view.
		imageView.setImageResource(R.drawable.default_rabbit_grey);
	}

	@Override
	public void beforeload() {
		super.beforeload();
		imageView.setImageResource(R.drawable.default_rabbit_grey);
	}
}
