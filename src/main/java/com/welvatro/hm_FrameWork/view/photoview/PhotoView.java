/*
 * ImageView that creates a PhotoViewAttacher for itself and asks it to refit the image whenever a
 * new drawable, resource or URI is set.
 */
package com.welvatro.hm_FrameWork.view.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 看大图的ImageView：可缩放、拖动，单击回调OnViewTapListener
 */
public class PhotoView extends ImageView {
	private PhotoViewAttacher attacher;

	public PhotoView(Context context) {
		// Delegates to the two-argument constructor, so both constructors create the attacher.
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		attacher = new PhotoViewAttacher(this);
		attacher.update();
	}

	/**
	 * 设置单击监听
	 */
	public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
		attacher.setOnViewTapListener(listener);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// ImageView's constructor can call setImageDrawable for a src attribute before attacher is
		// assigned. The null check skips the update then, and the constructor's own update call
		// covers it.
		if (attacher != null) {
			attacher.update();
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		if (attacher != null) {
			attacher.update();
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		if (attacher != null) {
			attacher.update();
		}
	}
}
