// Stand-in for the Android Support Library (com.android.support:recyclerview-v7, not served at the version used):
// android.support.v7.widget.GridLayoutManager, laying RecyclerView items in rows (or columns) of spanCount
// equal cells.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
	private int spanCount;

	public GridLayoutManager(Context context, int spanCount) {
		this(context, spanCount, VERTICAL, false);
	}

	public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
		setSpanCount(spanCount);
	}

	public int getSpanCount() {
		return spanCount;
	}

	public void setSpanCount(int spanCount) {
		if (spanCount < 1) {
			throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
		}
		this.spanCount = spanCount;
		if (recyclerView != null) {
			recyclerView.requestLayout();
		}
	}

	/**
	 * Every item takes one cell; the library's SpanSizeLookup is absent here.
	 */
	@Override
	void measureItems(RecyclerView rv, int widthSpec, int heightSpec) {
		layoutInLanes(rv, widthSpec, heightSpec, getOrientation(), spanCount, false, getReverseLayout());
	}
}
