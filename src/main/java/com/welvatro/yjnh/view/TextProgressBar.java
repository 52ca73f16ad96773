/*
 * Horizontal ProgressBar that draws a percentage label in white 10sp text, centred over the bar.
 * The label is rebuilt only when setText() is called, so callers call it after changing progress
 * or max; onDraw just paints whatever text holds.
 */
package com.welvatro.yjnh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * 抢购进度条：横向进度条上居中写着已抢的百分比
 */
public class TextProgressBar extends ProgressBar {
	private String text = "";
	private Paint paint;

	public TextProgressBar(Context context) {
		this(context, null);
	}

	public TextProgressBar(Context context, AttributeSet attrs) {
		// Passing the horizontal progress bar style attribute makes one-argument and two-argument
		// construction produce a bar, not a spinner.
		this(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}

	public TextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
				getResources().getDisplayMetrics()));
	}

	/**
	 * 按当前进度更新文字
	 */
	public void setText() {
		int max = getMax();
		// Integer division truncates: progress 37 of max 120 gives 3700 / 120 = 30; a max of zero
		// or less shows 0 instead of dividing.
		int percent = max <= 0 ? 0 : getProgress() * 100 / max;
		text = "已抢" + percent + "%";
		invalidate();
	}

	public String getText() {
		return text;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		float x = (getWidth() - rect.width()) / 2f;
		// Subtracting the bounds' top and bottom centres the glyphs; top is negative, so height
		// 20, top -8, bottom 0 gives baseline 14 with the glyphs spanning 6 to 14.
		float y = (getHeight() - rect.top - rect.bottom) / 2f;
		canvas.drawText(text, x, y, paint);
	}
}
