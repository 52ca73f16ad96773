/*
 * A LoopView subclass whose one-argument constructor delegates to the two-argument one, which sets
 * the text size to 14. It also adds a padding setter that redraws afterwards.
 */
package com.welvatro.yjnh.view.singlewheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 省市区选择用的滚轮（三列并排，文字稍小）
 */
public class ProvinceLoopView extends LoopView {

	public ProvinceLoopView(Context context) {
		this(context, null);
	}

	public ProvinceLoopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextSize(14);
	}

	/**
	 * 设置内边距（像素）
	 */
	public void setViewPadding(int left, int top, int right, int bottom) {
		setPadding(left, top, right, bottom);
		invalidate();
	}
}
