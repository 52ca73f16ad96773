/*
 * On each ACTION_DOWN, before normal dispatch, the list walks its child views recursively. It
 * closes every opened SwipeItemLayout whose on-screen area does not contain the press point.
 */
package com.welvatro.yjnh.cart;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 购物车列表：按下时，如果有已左滑打开的条目而按的不是它，先把它合上
 */
public class TouchableRecyclerView extends RecyclerView {

	public TouchableRecyclerView(Context context) {
		super(context);
	}

	public TouchableRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TouchableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// This runs before super dispatch, so closing starts even if a child then consumes the
			// press.
			closeOpenedExcept((int) ev.getX(), (int) ev.getY(), this);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Depth-first walk. The recursion does not descend into a SwipeItemLayout, so swipe rows
	 * nested inside one are not visited.
	 */
	private void closeOpenedExcept(int x, int y, ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof SwipeItemLayout) {
				SwipeItemLayout sil = (SwipeItemLayout) child;
				if (sil.isOpened() && !contains(sil, x, y)) {
					sil.closeWithAnim();
				}
			} else if (child instanceof ViewGroup) {
				closeOpenedExcept(x, y, (ViewGroup) child);
			}
		}
	}

	/**
	 * 按下的点（列表坐标）是否落在该条目上
	 */
	private boolean contains(View view, int x, int y) {
		Rect rect = new Rect();
		view.getDrawingRect(rect);
		// Moves the item's own drawing rect into this list's coordinates so it can be compared
		// with the event's x and y.
		offsetDescendantRectToMyCoords(view, rect);
		return rect.contains(x, y);
	}
}
