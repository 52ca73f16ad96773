/*
 * ImageView that clips its drawing to a rounded rectangle the size of the view whenever a positive
 * radius is set.
 */
package com.welvatro.hm_FrameWork.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片（圆角半径大于宽高一半时为圆形）
 */
public class RoundedImageView extends ImageView {
	private float cornerRadius = 0;
	/**
	 * The path and rectangle are reused on every draw instead of being allocated each time.
	 */
	private final Path clipPath = new Path();
	private final RectF rect = new RectF();

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置圆角半径（像素）
	 */
	public void setCornerRadius(float radius) {
		this.cornerRadius = radius;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A zero or negative radius draws the image unclipped.
		if (cornerRadius <= 0) {
			super.onDraw(canvas);
			return;
		}
		// The radius is capped at half the shorter side. A 100 x 60 view with radius 50 uses 30,
		// which makes the short ends fully round.
		float r = Math.min(cornerRadius, Math.min(getWidth(), getHeight()) / 2f);
		rect.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addRoundRect(rect, r, r, Path.Direction.CW);
		// Saving and restoring limits the clip to the image draw, so later drawing on the same
		// canvas is unaffected.
		int save = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
