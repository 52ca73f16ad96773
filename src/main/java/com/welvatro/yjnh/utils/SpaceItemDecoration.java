/*
 * Gives every list item half the space on each side and a full space below, with nothing on top.
 */
package com.welvatro.yjnh.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项四周的间距：左右各一半，下方整份
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
	private int space;

	public SpaceItemDecoration(int space) {
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Integer division drops a pixel for odd values: space 15 gives 7 per side, so two
		// neighbours sit 14 apart.
		outRect.left = space / 2;
		outRect.right = space / 2;
		outRect.bottom = space;
	}
}
