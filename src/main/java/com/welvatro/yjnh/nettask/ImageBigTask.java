/*
 * Loads a large image into an ImageView and shows the no_pic_big drawable while loading and again
 * if the load fails. The superclass displays the loaded bitmap as it is.
 */
package com.welvatro.yjnh.nettask;

import android.view.View;
import android.widget.ImageView;

import com.welvatro.yjnh.R;

import java.net.URL;

import xtom.frame.image.load.XtomImageTask;

/**
 * 大图显示
 * 
 */
public class ImageBigTask extends XtomImageTask {

	private ImageView imageView;

	public ImageBigTask(ImageView imageView, URL imageurl, Object callbackobj) {
		super(imageView, imageurl, callbackobj);
		this.imageView = imageView;
	}

	public ImageBigTask(ImageView imageView, URL imageurl, Object callbackobj,
			View parentView) {
		super(imageView, imageurl, callbackobj, parentView);
		this.imageView = imageView;
	}

	@Override
	public void failed() {
		super.failed();
		// Set after super.failed(), so this placeholder is the last image this method sets.
		imageView.setImageResource(R.drawable.no_pic_big);
	}

	@Override
	public void beforeload() {
		super.beforeload();
		imageView.setImageResource(R.drawable.no_pic_big);
	}
}
