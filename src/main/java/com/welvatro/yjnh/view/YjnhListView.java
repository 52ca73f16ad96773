/*
 * List that measures tall enough for every item. onMeasure swaps in an AT_MOST spec with a very
 * large size, so inside a ScrollView the list expands instead of scrolling.
 */
package com.welvatro.yjnh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在ScrollView里的ListView：展开全部条目，自身不滚动
 */
public class YjnhListView extends ListView {

	public YjnhListView(Context context) {
		super(context);
	}

	public YjnhListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YjnhListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 is the largest size a MeasureSpec can carry in its 30 size bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
