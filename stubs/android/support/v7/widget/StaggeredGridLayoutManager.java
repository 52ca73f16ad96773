// Stand-in for the Android Support Library (com.android.support:recyclerview-v7, not served at the version used):
// android.support.v7.widget.StaggeredGridLayoutManager, laying RecyclerView items in spanCount columns (or rows),
// each item going to the currently shortest one.
package android.support.v7.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
	public static final int HORIZONTAL = OrientationHelper.HORIZONTAL;
	public static final int VERTICAL = OrientationHelper.VERTICAL;

	private final int spanCount;
	private final int orientation;

	public StaggeredGridLayoutManager(int spanCount, int orientation) {
		this.spanCount = spanCount;
		this.orientation = orientation;
	}

	public int getSpanCount() {
		return spanCount;
	}

	public int getOrientation() {
		return orientation;
	}

	@Override
	public boolean canScrollHorizontally() {
		return orientation == HORIZONTAL;
	}

	@Override
	public boolean canScrollVertically() {
		return orientation == VERTICAL;
	}

	/**
	 * Lanes are re-picked each measure; the library keeps item spans.
	 */
	@Override
	void measureItems(RecyclerView rv, int widthSpec, int heightSpec) {
		layoutInLanes(rv, widthSpec, heightSpec, orientation, spanCount, true, false);
	}
}
