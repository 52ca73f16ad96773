/*
 * Grid that lays out all its rows at full height. onMeasure swaps in an AT_MOST spec with a very
 * large size, so inside a scrolling parent the grid grows instead of scrolling.
 */
package com.welvatro.yjnh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌在ScrollView或列表里的GridView：展开全部行，自身不滚动
 */
public class YjnhGridView extends GridView {

	public YjnhGridView(Context context) {
		super(context);
	}

	public YjnhGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YjnhGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 is the largest size that fits the 30 size bits of a MeasureSpec; the top
		// two bits hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
