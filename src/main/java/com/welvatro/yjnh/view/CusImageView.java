/*
 * ImageView that, once given a positive width-to-height ratio, works out its height from its width
 * and ignores the height constraint. Otherwise it measures like a plain ImageView.
 */
package com.welvatro.yjnh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按宽高比显示的ImageView：ratio = 宽/高，高度随宽度算出；ratio<=0时按普通ImageView测量
 */
public class CusImageView extends ImageView {
	private float ratio = 0;

	public CusImageView(Context context) {
		super(context);
	}

	public CusImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * 设置宽高比（宽/高）
	 */
	public void setRatio(float ratio) {
		this.ratio = ratio;
		// Forces a new measure pass with the new ratio.
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An unspecified width carries no usable size, so the ratio is skipped there. Example:
		// width 600 with ratio 1.5 gives height 400, and any fraction is truncated.
		if (ratio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = (int) (width / ratio);
			setMeasuredDimension(width, height);
			return;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
