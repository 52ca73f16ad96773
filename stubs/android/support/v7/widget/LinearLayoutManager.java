// Stand-in for the Android Support Library (com.android.support:recyclerview-v7, not served at the version used):
// android.support.v7.widget.LinearLayoutManager, laying RecyclerView items one after another, vertically or
// horizontally; it scrolls along its orientation.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
	public static final int HORIZONTAL = OrientationHelper.HORIZONTAL;
	public static final int VERTICAL = OrientationHelper.VERTICAL;

	private int orientation;
	private boolean reverseLayout;

	public LinearLayoutManager(Context context) {
		this(context, VERTICAL, false);
	}

	/**
	 * The library's constructor goes through setOrientation and rejects a bad orientation; this
	 * one stores any value.
	 */
	public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		this.orientation = orientation;
		this.reverseLayout = reverseLayout;
	}

	/**
	 * 排列方向：VERTICAL 或 HORIZONTAL
	 */
	public void setOrientation(int orientation) {
		if (orientation != HORIZONTAL && orientation != VERTICAL) {
			throw new IllegalArgumentException("invalid orientation:" + orientation);
		}
		this.orientation = orientation;
		if (recyclerView != null) {
			recyclerView.requestLayout();
		}
	}

	public int getOrientation() {
		return orientation;
	}

	public boolean getReverseLayout() {
		return reverseLayout;
	}

	@Override
	public boolean canScrollHorizontally() {
		return orientation == HORIZONTAL;
	}

	@Override
	public boolean canScrollVertically() {
		return orientation == VERTICAL;
	}

	@Override
	void measureItems(RecyclerView rv, int widthSpec, int heightSpec) {
		layoutInLanes(rv, widthSpec, heightSpec, orientation, 1, false, reverseLayout);
	}

	/**
	 * 第一个（部分）可见条目的位置，没有则 NO_POSITION
	 */
	public int findFirstVisibleItemPosition() {
		for (int i = 0; i < getChildCount(); i++) {
			if (isVisible(getChildAt(i))) {
				return recyclerView.getChildLayoutPosition(getChildAt(i));
			}
		}
		return RecyclerView.NO_POSITION;
	}

	/**
	 * 最后一个（部分）可见条目的位置，没有则 NO_POSITION
	 */
	public int findLastVisibleItemPosition() {
		for (int i = getChildCount() - 1; i >= 0; i--) {
			if (isVisible(getChildAt(i))) {
				return recyclerView.getChildLayoutPosition(getChildAt(i));
			}
		}
		return RecyclerView.NO_POSITION;
	}

	private boolean isVisible(View child) {
		Rect viewport = new Rect(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(),
				recyclerView.getWidth() - recyclerView.getPaddingRight(),
				recyclerView.getHeight() - recyclerView.getPaddingBottom());
		return Rect.intersects(viewport, new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()));
	}
}
