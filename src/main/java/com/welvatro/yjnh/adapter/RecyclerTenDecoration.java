/*
 * Adds a fixed gap below each RecyclerView item, converted from dp to pixels once when the
 * decoration is built.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welvatro.yjnh.BaseUtil;

/**
 * 列表项之间留10dp的间隔
 */
public class RecyclerTenDecoration extends RecyclerView.ItemDecoration {
	private int space;

	public RecyclerTenDecoration(Context context) {
		space = BaseUtil.dip2px(context, 10);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Only the bottom is set, so the last item gets the gap too.
		outRect.bottom = space;
	}
}
