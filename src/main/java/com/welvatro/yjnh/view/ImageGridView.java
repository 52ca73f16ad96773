/*
 * Grid that measures tall enough for all its rows. onMeasure replaces the height spec with AT_MOST
 * and a huge size, so inside a scrolling parent the grid grows instead of scrolling.
 */
package com.welvatro.yjnh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 图片九宫格：嵌在ScrollView或列表里时展开全部行，自身不滚动
 */
public class ImageGridView extends GridView {

	public ImageGridView(Context context) {
		super(context);
	}

	public ImageGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 is the largest size a MeasureSpec's 30 size bits hold; the top two bits
		// carry the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
