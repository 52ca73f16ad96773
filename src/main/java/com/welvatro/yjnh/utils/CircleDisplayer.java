/*
 * Display hook for Universal Image Loader that shows each loaded bitmap as a circle. display
 * passes the bitmap to toCircle and sets the new bitmap on the target, leaving the loaded bitmap
 * itself unrecycled.
 */
package com.welvatro.yjnh.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * 圆形图片显示（头像）
 */
public class CircleDisplayer implements BitmapDisplayer {

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		imageAware.setImageBitmap(toCircle(bitmap));
	}

	/**
	 * 以短边为直径，截取图片中间的圆形部分
	 */
	public static Bitmap toCircle(Bitmap source) {
		// For example, a 200x120 image gives size 120, x 40 and y 0, so the middle 120x120 square
		// is kept and drawn as a circle of radius 60.
		int size = Math.min(source.getWidth(), source.getHeight());
		int x = (source.getWidth() - size) / 2;
		int y = (source.getHeight() - size) / 2;
		Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
		Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		float r = size / 2f;
		canvas.drawCircle(r, r, r, paint);
		// createBitmap can return the source itself when the crop covers the whole image, so only
		// a separate copy is recycled.
		if (squared != source) {
			squared.recycle();
		}
		return result;
	}
}
