// Stand-in for the com.android.uu widget library (an outside jar, not served by any registry): a horizontal
// scroll view for a row that the caller fills with the same group of items repeated; once scrolled past one
// group's width (setGroupWide) it jumps back by that width, so the row scrolls without end.
package com.android.uu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class UUHorizonalScrollView extends HorizontalScrollView {
	private int groupWide;// 一组条目的宽度

	public UUHorizonalScrollView(Context context) {
		this(context, null);
	}

	public UUHorizonalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
	}

	public void setGroupWide(int groupWide) {
		this.groupWide = groupWide;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (groupWide > 0 && l >= groupWide) {
			scrollTo(l - groupWide, t);
		}
	}
}
