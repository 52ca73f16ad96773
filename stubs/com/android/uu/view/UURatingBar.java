// Stand-in for the com.android.uu widget library (an outside jar, not served by any registry): a row of five
// stars showing a rating; touching a star sets the rating to it and tells the listener.
package com.android.uu.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UURatingBar extends LinearLayout {
	private static final int STAR_COUNT = 5;
	private int star;
	private OnRatingChangeListener onRatingChangeListener;

	public UURatingBar(Context context) {
		this(context, null);
	}

	public UURatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		for (int i = 0; i < STAR_COUNT; i++) {
			final int count = i + 1;
			TextView starView = new TextView(context);
			starView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			starView.setTextColor(Color.parseColor("#FF9900"));
			starView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setStar(count);
					if (onRatingChangeListener != null) {
						onRatingChangeListener.onRatingChange(count);
					}
				}
			});
			addView(starView);
		}
		setStar(0);
	}

	/** 显示评分（0-5颗星） */
	public void setStar(int star) {
		this.star = Math.max(0, Math.min(STAR_COUNT, star));
		for (int i = 0; i < STAR_COUNT; i++) {
			((TextView) getChildAt(i)).setText(i < this.star ? "★" : "☆");
		}
	}

	public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
		this.onRatingChangeListener = onRatingChangeListener;
	}

	public interface OnRatingChangeListener {
		void onRatingChange(int RatingCount);
	}
}
