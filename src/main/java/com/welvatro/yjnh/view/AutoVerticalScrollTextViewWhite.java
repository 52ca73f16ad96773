/*
 * Same vertical ticker with white text; because the parent builds its children during
 * construction, this override sets the color of both.
 */
package com.welvatro.yjnh.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 白色文字的竖直滚动快讯（用在深色背景上）
 */
public class AutoVerticalScrollTextViewWhite extends AutoVerticalScrollTextView {

	public AutoVerticalScrollTextViewWhite(Context context) {
		super(context);
	}

	public AutoVerticalScrollTextViewWhite(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getTextColor() {
		return Color.WHITE;
	}
}
