/*
 * A TextSwitcher whose two child TextViews are built by makeView. Calling next() installs slide
 * animations that the following setText plays: the old line leaves through the top while the new
 * one enters from below. Subclasses change only the text color, through getTextColor.
 */
package com.welvatro.yjnh.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * 竖直滚动的快讯：调用 next() 后再 setText，旧文字向上滑出，新文字从下方滑入
 */
public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
	/**
	 * Length of each slide in milliseconds.
	 */
	private static final long DURATION = 500;

	public AutoVerticalScrollTextView(Context context) {
		this(context, null);
	}

	public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setFactory makes the switcher create both children at once, so makeView and getTextColor
		// run inside this constructor, before any subclass fields are initialized.
		setFactory(this);
	}

	/**
	 * 文字颜色
	 */
	protected int getTextColor() {
		return Color.parseColor("#333333");
	}

	@Override
	public View makeView() {
		// Each child fills the switcher, stays on one 13sp line and ends with an ellipsis when the
		// text is too long.
		TextView textView = new TextView(getContext());
		textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		textView.setTextColor(getTextColor());
		textView.setSingleLine(true);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		return textView;
	}

	/**
	 * 下一条：设置滚动动画，接着 setText 即向上滚出新的一条
	 */
	public void next() {
		// Offsets are fractions of the view's own height: the incoming view moves from one height
		// below (1) to its place (0), and the outgoing one from 0 to one height above (-1).
		setInAnimation(createAnim(1f, 0f));
		setOutAnimation(createAnim(0f, -1f));
	}

	private Animation createAnim(float fromY, float toY) {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(DURATION);
		return animation;
	}
}
