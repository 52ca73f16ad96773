/*
 * Splits a fixed gap between grid columns and between rows, leaving no space on the outer edges.
 * The column count comes from the RecyclerView's GridLayoutManager, or is 1 for any other layout
 * manager.
 */
package com.welvatro.yjnh.utils;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的间距：列与列之间、行与行之间都留出space，外边不留
 */
public class GridLayoutSpaceDecoration extends RecyclerView.ItemDecoration {
	private int space;

	public GridLayoutSpaceDecoration(int space) {
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int spanCount = 1;
		RecyclerView.LayoutManager manager = parent.getLayoutManager();
		if (manager instanceof GridLayoutManager) {
			spanCount = ((GridLayoutManager) manager).getSpanCount();
		}
		int position = parent.getChildLayoutPosition(view);
		int column = position % spanCount;
		// 每列分到的左右间距之和相等
		outRect.left = column * space / spanCount;
		outRect.right = space - (column + 1) * space / spanCount;
		// Only rows after the first get a top gap, so nothing sits above the grid.
		if (position >= spanCount) {
			outRect.top = space;
		}
	}
}
