// Stand-in for the Android Support Library (com.android.support:recyclerview-v7, not served at the version used):
// android.support.v7.widget.RecyclerView, a ViewGroup holding one ViewHolder per adapter item (made by
// Adapter.onCreateViewHolder, filled by onBindViewHolder), all measured and placed by the LayoutManager
// (list, grid, staggered grid) with the ItemDecorations' offsets; no recycling of off-screen items. It scrolls
// (drag, scrollBy, scrollToPosition) along the axes its LayoutManager allows; the adapter's notify* calls rebind.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.LinkedList;

public class RecyclerView extends ViewGroup {
	public static final int NO_POSITION = -1;
	public static final long NO_ID = -1;
	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_DRAGGING = 1;

	private Adapter adapter;
	private LayoutManager layout;
	private ItemAnimator itemAnimator = new DefaultItemAnimator();
	private final ArrayList<ItemDecoration> itemDecorations = new ArrayList<ItemDecoration>();
	private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<OnScrollListener>();
	private final ArrayList<ViewHolder> holders = new ArrayList<ViewHolder>();
	private final State state = new State();
	private final AdapterDataObserver observer = new AdapterDataObserver() {
		@Override
		public void onChanged() {
			rebindAll();
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount) {
			rebindRange(positionStart, itemCount);
		}
	};

	/** 内容区尺寸（不含内边距），由 LayoutManager 在测量时给出 */
	int contentWidth;
	int contentHeight;
	private int scrollOffsetX;
	private int scrollOffsetY;
	private int pendingScrollPosition = NO_POSITION;

	private final int touchSlop;
	private int scrollState = SCROLL_STATE_IDLE;
	private float downX;
	private float downY;
	private float lastX;
	private float lastY;

	public RecyclerView(Context context) {
		this(context, null);
	}

	public RecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterAdapterDataObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerAdapterDataObserver(observer);
		}
		removeAllViews();
		holders.clear();
		rebindAll();
	}

	public Adapter getAdapter() {
		return adapter;
	}

	public void setLayoutManager(LayoutManager layout) {
		if (this.layout != null) {
			this.layout.recyclerView = null;
		}
		this.layout = layout;
		if (layout != null) {
			layout.recyclerView = this;
		}
		scrollOffsetX = 0;
		scrollOffsetY = 0;
		requestLayout();
	}

	public LayoutManager getLayoutManager() {
		return layout;
	}

	/**
	 * The animator is only stored and never run, so every change shows at once; RecyclerView
	 * animates adds, removes, moves and changes through it.
	 */
	public void setItemAnimator(ItemAnimator animator) {
		itemAnimator = animator;
	}

	public ItemAnimator getItemAnimator() {
		return itemAnimator;
	}

	public void addItemDecoration(ItemDecoration decor) {
		itemDecorations.add(decor);
		setWillNotDraw(false);
		requestLayout();
	}

	public void removeItemDecoration(ItemDecoration decor) {
		itemDecorations.remove(decor);
		requestLayout();
	}

	public void addOnScrollListener(OnScrollListener listener) {
		scrollListeners.add(listener);
	}

	public void removeOnScrollListener(OnScrollListener listener) {
		scrollListeners.remove(listener);
	}

	/**
	 * 为每个条目建立/复用 ViewHolder 并重新绑定数据
	 */
	void rebindAll() {
		int count = adapter != null ? adapter.getItemCount() : 0;
		SparseArray<LinkedList<ViewHolder>> pool = new SparseArray<LinkedList<ViewHolder>>();
		for (ViewHolder holder : holders) {
			LinkedList<ViewHolder> list = pool.get(holder.itemViewType);
			if (list == null) {
				list = new LinkedList<ViewHolder>();
				pool.put(holder.itemViewType, list);
			}
			list.add(holder);
		}
		holders.clear();
		removeAllViews();
		for (int position = 0; position < count; position++) {
			int type = adapter.getItemViewType(position);
			LinkedList<ViewHolder> list = pool.get(type);
			ViewHolder holder = list != null && !list.isEmpty() ? list.removeFirst() : adapter.createViewHolder(this, type);
			holders.add(holder);
			addView(holder.itemView);
			holder.owner = this;
			adapter.bindViewHolder(holder, position);
		}
		for (int i = 0; i < pool.size(); i++) {
			for (ViewHolder holder : pool.valueAt(i)) {
				holder.owner = null;
				holder.position = NO_POSITION;
			}
		}
		requestLayout();
	}

	void rebindRange(int positionStart, int itemCount) {
		for (int position = positionStart; position < positionStart + itemCount && position < holders.size(); position++) {
			ViewHolder holder = holders.get(position);
			if (adapter.getItemViewType(position) != holder.itemViewType) {
				rebindAll();
				return;
			}
			adapter.bindViewHolder(holder, position);
		}
		requestLayout();
	}

	/**
	 * A view that is not a child gives null here, while RecyclerView throws
	 * IllegalArgumentException for a view whose parent is another view group.
	 */
	public ViewHolder getChildViewHolder(View child) {
		for (ViewHolder holder : holders) {
			if (holder.itemView == child) {
				return holder;
			}
		}
		return null;
	}

	public int getChildLayoutPosition(View child) {
		ViewHolder holder = getChildViewHolder(child);
		return holder != null ? holder.position : NO_POSITION;
	}

	/**
	 * Gives the same value as the layout position; in RecyclerView the two can differ while
	 * adapter updates wait for the next layout pass.
	 */
	public int getChildAdapterPosition(View child) {
		return getChildLayoutPosition(child);
	}

	/**
	 * 各 ItemDecoration 给出的条目偏移之和
	 */
	Rect getItemDecorInsets(View child) {
		Rect insets = new Rect();
		Rect tmp = new Rect();
		for (ItemDecoration decor : itemDecorations) {
			tmp.set(0, 0, 0, 0);
			decor.getItemOffsets(tmp, child, this, state);
			insets.left += tmp.left;
			insets.top += tmp.top;
			insets.right += tmp.right;
			insets.bottom += tmp.bottom;
		}
		return insets;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		state.itemCount = adapter != null ? adapter.getItemCount() : 0;
		if (layout == null) {
			setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
					getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
			return;
		}
		layout.measureItems(this, widthSpec, heightSpec);
		setMeasuredDimension(chooseSize(widthSpec, contentWidth + getPaddingLeft() + getPaddingRight(),
				getSuggestedMinimumWidth()),
				chooseSize(heightSpec, contentHeight + getPaddingTop() + getPaddingBottom(),
						getSuggestedMinimumHeight()));
	}

	private static int chooseSize(int spec, int desired, int min) {
		int size = MeasureSpec.getSize(spec);
		switch (MeasureSpec.getMode(spec)) {
		case MeasureSpec.EXACTLY:
			return size;
		case MeasureSpec.AT_MOST:
			return Math.min(size, Math.max(desired, min));
		default:
			return Math.max(desired, min);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (layout == null) {
			return;
		}
		if (pendingScrollPosition != NO_POSITION) {
			int position = pendingScrollPosition;
			pendingScrollPosition = NO_POSITION;
			int[] target = targetOffsetFor(position);
			if (target != null) {
				scrollOffsetX = target[0];
				scrollOffsetY = target[1];
			}
		}
		scrollOffsetX = clamp(scrollOffsetX, getMaxScrollX());
		scrollOffsetY = clamp(scrollOffsetY, getMaxScrollY());
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int left = getPaddingLeft() + lp.itemLeft - scrollOffsetX;
			int top = getPaddingTop() + lp.itemTop - scrollOffsetY;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}

	private static int clamp(int value, int max) {
		return Math.max(0, Math.min(value, max));
	}

	private int getMaxScrollX() {
		return Math.max(0, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
	}

	private int getMaxScrollY() {
		return Math.max(0, contentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
	}

	/** 把 position 处条目移到可见区起点所需的滚动量；尚未排版返回 null */
	private int[] targetOffsetFor(int position) {
		if (position < 0 || position >= getChildCount()) {
			return null;
		}
		View child = getChildAt(position);
		LayoutParams lp = (LayoutParams) child.getLayoutParams();
		int x = layout.canScrollHorizontally() ? lp.itemLeft - lp.decorInsets.left - lp.leftMargin : scrollOffsetX;
		int y = layout.canScrollVertically() ? lp.itemTop - lp.decorInsets.top - lp.topMargin : scrollOffsetY;
		return new int[] { clamp(x, getMaxScrollX()), clamp(y, getMaxScrollY()) };
	}

	/**
	 * 滚动到 position 处的条目，使其位于可见区起点
	 */
	public void scrollToPosition(int position) {
		if (layout == null) {
			return;
		}
		if (isLayoutRequested() || getWidth() == 0) {
			pendingScrollPosition = position;
			requestLayout();
			return;
		}
		int[] target = targetOffsetFor(position);
		if (target != null) {
			scrollBy(target[0] - scrollOffsetX, target[1] - scrollOffsetY);
		}
	}

	/**
	 * Jumps at once through scrollToPosition, whereas RecyclerView hands this to its
	 * LayoutManager, which scrolls there in an animation.
	 */
	public void smoothScrollToPosition(int position) {
		scrollToPosition(position);
	}

	/**
	 * 按 LayoutManager 允许的方向滚动内容
	 */
	@Override
	public void scrollBy(int x, int y) {
		if (layout == null) {
			return;
		}
		int dx = layout.canScrollHorizontally() ? clamp(scrollOffsetX + x, getMaxScrollX()) - scrollOffsetX : 0;
		int dy = layout.canScrollVertically() ? clamp(scrollOffsetY + y, getMaxScrollY()) - scrollOffsetY : 0;
		if (dx == 0 && dy == 0) {
			return;
		}
		scrollOffsetX += dx;
		scrollOffsetY += dy;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.offsetLeftAndRight(-dx);
			child.offsetTopAndBottom(-dy);
		}
		invalidate();
		for (OnScrollListener listener : new ArrayList<OnScrollListener>(scrollListeners)) {
			listener.onScrolled(this, dx, dy);
		}
	}

	@Override
	protected int computeVerticalScrollOffset() {
		return scrollOffsetY;
	}

	@Override
	protected int computeVerticalScrollRange() {
		return Math.max(contentHeight, getHeight() - getPaddingTop() - getPaddingBottom());
	}

	@Override
	protected int computeVerticalScrollExtent() {
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}

	@Override
	protected int computeHorizontalScrollOffset() {
		return scrollOffsetX;
	}

	@Override
	protected int computeHorizontalScrollRange() {
		return Math.max(contentWidth, getWidth() - getPaddingLeft() - getPaddingRight());
	}

	@Override
	protected int computeHorizontalScrollExtent() {
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}

	private void setScrollState(int newState) {
		if (scrollState != newState) {
			scrollState = newState;
			for (OnScrollListener listener : new ArrayList<OnScrollListener>(scrollListeners)) {
				listener.onScrollStateChanged(this, newState);
			}
		}
	}

	public int getScrollState() {
		return scrollState;
	}

	private boolean startDragIfNeeded(MotionEvent e) {
		if (scrollState != SCROLL_STATE_DRAGGING && layout != null) {
			float dx = Math.abs(e.getX() - downX);
			float dy = Math.abs(e.getY() - downY);
			if ((layout.canScrollHorizontally() && dx > touchSlop && dx > dy)
					|| (layout.canScrollVertically() && dy > touchSlop && dy > dx)) {
				lastX = e.getX();
				lastY = e.getY();
				ViewParent parent = getParent();
				if (parent != null) {
					parent.requestDisallowInterceptTouchEvent(true);
				}
				setScrollState(SCROLL_STATE_DRAGGING);
			}
		}
		return scrollState == SCROLL_STATE_DRAGGING;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = e.getX();
			downY = lastY = e.getY();
			setScrollState(SCROLL_STATE_IDLE);
			return false;
		case MotionEvent.ACTION_MOVE:
			return startDragIfNeeded(e);
		default:
			return scrollState == SCROLL_STATE_DRAGGING;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (layout == null || (!layout.canScrollHorizontally() && !layout.canScrollVertically())) {
			return false;
		}
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = e.getX();
			downY = lastY = e.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (startDragIfNeeded(e)) {
				scrollBy((int) (lastX - e.getX()), (int) (lastY - e.getY()));
				lastX = e.getX();
				lastY = e.getY();
			}
			break;
		// Lifting the finger goes straight to SCROLL_STATE_IDLE, with no fling; RecyclerView
		// flings on ACTION_UP with the tracked velocity and passes through SCROLL_STATE_SETTLING,
		// which this class does not define.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setScrollState(SCROLL_STATE_IDLE);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void onDraw(Canvas c) {
		super.onDraw(c);
		for (ItemDecoration decor : itemDecorations) {
			decor.onDraw(c, this, state);
		}
	}

	@Override
	public void draw(Canvas c) {
		super.draw(c);
		for (ItemDecoration decor : itemDecorations) {
			decor.onDrawOver(c, this, state);
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		if (p instanceof MarginLayoutParams) {
			return new LayoutParams((MarginLayoutParams) p);
		}
		return new LayoutParams(p);
	}

	/**
	 * 条目的布局参数，记录条目在内容区中的位置与装饰偏移
	 */
	public static class LayoutParams extends MarginLayoutParams {
		int itemLeft;
		int itemTop;
		final Rect decorInsets = new Rect();

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(MarginLayoutParams source) {
			super(source);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}

	/**
	 * 适配器：提供条目数、视图类型，创建并绑定 ViewHolder
	 */
	public abstract static class Adapter<VH extends ViewHolder> {
		private final ArrayList<AdapterDataObserver> observers = new ArrayList<AdapterDataObserver>();

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();

		public int getItemViewType(int position) {
			return 0;
		}

		public long getItemId(int position) {
			return NO_ID;
		}

		public final VH createViewHolder(ViewGroup parent, int viewType) {
			VH holder = onCreateViewHolder(parent, viewType);
			holder.itemViewType = viewType;
			return holder;
		}

		public final void bindViewHolder(VH holder, int position) {
			holder.position = position;
			onBindViewHolder(holder, position);
		}

		public void registerAdapterDataObserver(AdapterDataObserver observer) {
			observers.add(observer);
		}

		public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
			observers.remove(observer);
		}

		public final void notifyDataSetChanged() {
			for (AdapterDataObserver observer : new ArrayList<AdapterDataObserver>(observers)) {
				observer.onChanged();
			}
		}

		public final void notifyItemChanged(int position) {
			notifyItemRangeChanged(position, 1);
		}

		public final void notifyItemRangeChanged(int positionStart, int itemCount) {
			for (AdapterDataObserver observer : new ArrayList<AdapterDataObserver>(observers)) {
				observer.onItemRangeChanged(positionStart, itemCount);
			}
		}

		/**
		 * Each insert or remove notice rebuilds and rebinds every item through onChanged, since
		 * the observer here has no onItemRangeInserted, onItemRangeRemoved or onItemRangeMoved;
		 * RecyclerView sends those range calls instead, shifts the positions it already has and
		 * animates the change.
		 */
		public final void notifyItemInserted(int position) {
			notifyDataSetChanged();
		}

		public final void notifyItemRangeInserted(int positionStart, int itemCount) {
			notifyDataSetChanged();
		}

		public final void notifyItemRemoved(int position) {
			notifyDataSetChanged();
		}

		public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
			notifyDataSetChanged();
		}
	}

	/**
	 * 适配器数据变化的观察者
	 */
	public abstract static class AdapterDataObserver {
		public void onChanged() {
		}

		public void onItemRangeChanged(int positionStart, int itemCount) {
			onChanged();
		}
	}

	/**
	 * 一个条目的视图及其位置
	 */
	public abstract static class ViewHolder {
		public final View itemView;
		int position = NO_POSITION;
		int itemViewType = -1;
		RecyclerView owner;

		public ViewHolder(View itemView) {
			if (itemView == null) {
				throw new IllegalArgumentException("itemView may not be null");
			}
			this.itemView = itemView;
		}

		public final int getAdapterPosition() {
			return owner != null ? position : NO_POSITION;
		}

		public final int getLayoutPosition() {
			return position;
		}

		public final int getItemViewType() {
			return itemViewType;
		}
	}

	/**
	 * 排版时的状态
	 */
	public static class State {
		int itemCount;

		public int getItemCount() {
			return itemCount;
		}
	}

	/**
	 * 条目装饰：偏移与绘制
	 */
	public abstract static class ItemDecoration {
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
			outRect.set(0, 0, 0, 0);
		}

		public void onDraw(Canvas c, RecyclerView parent, State state) {
		}

		public void onDrawOver(Canvas c, RecyclerView parent, State state) {
		}
	}

	/**
	 * 条目增删动画（此处不做动画）
	 */
	public abstract static class ItemAnimator {
	}

	/**
	 * 滚动监听
	 */
	public abstract static class OnScrollListener {
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		}

		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		}
	}

	/**
	 * 排版管理：测量全部条目并决定其位置
	 */
	public abstract static class LayoutManager {
		RecyclerView recyclerView;

		public boolean canScrollHorizontally() {
			return false;
		}

		public boolean canScrollVertically() {
			return false;
		}

		public int getChildCount() {
			return recyclerView != null ? recyclerView.getChildCount() : 0;
		}

		public View getChildAt(int index) {
			return recyclerView != null ? recyclerView.getChildAt(index) : null;
		}

		/**
		 * 测量所有条目，写入各条目在内容区中的位置以及内容区尺寸
		 */
		abstract void measureItems(RecyclerView rv, int widthSpec, int heightSpec);

		/**
		 * 同 support 库的 LayoutManager.getChildMeasureSpec
		 */
		public static int getChildMeasureSpec(int parentSize, int parentMode, int padding, int childDimension,
				boolean canScroll) {
			int size = Math.max(0, parentSize - padding);
			int resultSize = 0;
			int resultMode = MeasureSpec.UNSPECIFIED;
			if (childDimension >= 0) {
				resultSize = childDimension;
				resultMode = MeasureSpec.EXACTLY;
			} else if (canScroll) {
				if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT && parentMode != MeasureSpec.UNSPECIFIED) {
					resultSize = size;
					resultMode = parentMode;
				}
			} else if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
				resultSize = size;
				resultMode = parentMode;
			} else if (childDimension == ViewGroup.LayoutParams.WRAP_CONTENT) {
				resultSize = size;
				resultMode = parentMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST;
			}
			return MeasureSpec.makeMeasureSpec(resultSize, resultMode);
		}

		/**
		 * 把条目依次排进 spanCount 条“跑道”：列表为 1 条，网格按行对齐，瀑布流放进当前最短的一条
		 */
		void layoutInLanes(RecyclerView rv, int widthSpec, int heightSpec, int orientation, int spanCount,
				boolean staggered, boolean reverse) {
			boolean vertical = orientation == OrientationHelper.VERTICAL;
			int mainSpec = vertical ? heightSpec : widthSpec;
			int crossSpec = vertical ? widthSpec : heightSpec;
			int mainPadding = vertical ? rv.getPaddingTop() + rv.getPaddingBottom()
					: rv.getPaddingLeft() + rv.getPaddingRight();
			int crossPadding = vertical ? rv.getPaddingLeft() + rv.getPaddingRight()
					: rv.getPaddingTop() + rv.getPaddingBottom();
			boolean canScrollMain = vertical ? canScrollVertically() : canScrollHorizontally();
			boolean canScrollCross = vertical ? canScrollHorizontally() : canScrollVertically();
			int crossMode = MeasureSpec.getMode(crossSpec);
			int crossTotal = crossMode == MeasureSpec.UNSPECIFIED ? -1
					: Math.max(0, MeasureSpec.getSize(crossSpec) - crossPadding);
			spanCount = Math.max(1, spanCount);
			int[] laneEnds = new int[spanCount];
			int rowStart = 0;
			int rowEnd = 0;
			int maxCrossExtent = 0;
			int n = rv.getChildCount();
			for (int k = 0; k < n; k++) {
				View child = rv.getChildAt(reverse ? n - 1 - k : k);
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				lp.decorInsets.set(rv.getItemDecorInsets(child));
				Rect insets = lp.decorInsets;
				int mainInsets = vertical ? insets.top + insets.bottom + lp.topMargin + lp.bottomMargin
						: insets.left + insets.right + lp.leftMargin + lp.rightMargin;
				int crossInsets = vertical ? insets.left + insets.right + lp.leftMargin + lp.rightMargin
						: insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
				int crossDimension = vertical ? lp.width : lp.height;
				int lane = 0;
				if (spanCount > 1) {
					lane = k % spanCount;
					if (staggered) {
						lane = shortestLane(laneEnds);
					}
				}
				int childCrossSpec;
				if (spanCount == 1) {
					childCrossSpec = getChildMeasureSpec(MeasureSpec.getSize(crossSpec), crossMode,
							crossPadding + crossInsets, crossDimension, canScrollCross);
				} else if (crossTotal < 0) {
					childCrossSpec = getChildMeasureSpec(0, MeasureSpec.UNSPECIFIED, crossInsets, crossDimension, false);
				} else {
					int laneSize = laneStart(crossTotal, spanCount, lane + 1) - laneStart(crossTotal, spanCount, lane);
					childCrossSpec = getChildMeasureSpec(laneSize, MeasureSpec.EXACTLY, crossInsets, crossDimension,
							false);
				}
				int childMainSpec = getChildMeasureSpec(MeasureSpec.getSize(mainSpec), MeasureSpec.getMode(mainSpec),
						mainPadding + mainInsets, vertical ? lp.height : lp.width, canScrollMain);
				if (vertical) {
					child.measure(childCrossSpec, childMainSpec);
				} else {
					child.measure(childMainSpec, childCrossSpec);
				}
				int mainExtent = (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth()) + mainInsets;
				int crossExtent = (vertical ? child.getMeasuredWidth() : child.getMeasuredHeight()) + crossInsets;
				maxCrossExtent = Math.max(maxCrossExtent, crossExtent);
				int start;
				if (staggered) {
					start = laneEnds[lane];
					laneEnds[lane] += mainExtent;
				} else {
					if (lane == 0) {
						rowStart = rowEnd;
					}
					start = rowStart;
					rowEnd = Math.max(rowEnd, rowStart + mainExtent);
				}
				// 暂存：跑道号与主轴起点（含装饰与外边距）
				lp.itemLeft = lane;
				lp.itemTop = start + (vertical ? insets.top + lp.topMargin : insets.left + lp.leftMargin);
			}
			for (int k = 0; k < n; k++) {
				View child = rv.getChildAt(k);
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				int lane = lp.itemLeft;
				int crossStart;
				if (spanCount == 1) {
					crossStart = 0;
				} else if (crossTotal < 0) {
					crossStart = lane * maxCrossExtent;
				} else {
					crossStart = laneStart(crossTotal, spanCount, lane);
				}
				crossStart += vertical ? lp.decorInsets.left + lp.leftMargin : lp.decorInsets.top + lp.topMargin;
				int mainStart = lp.itemTop;
				lp.itemLeft = vertical ? crossStart : mainStart;
				lp.itemTop = vertical ? mainStart : crossStart;
			}
			int contentMain = staggered ? laneEnds[longestLane(laneEnds)] : rowEnd;
			int contentCross = spanCount == 1 ? maxCrossExtent
					: crossTotal >= 0 ? crossTotal : maxCrossExtent * spanCount;
			rv.contentWidth = vertical ? contentCross : contentMain;
			rv.contentHeight = vertical ? contentMain : contentCross;
		}

		private static int laneStart(int total, int spanCount, int lane) {
			return total * lane / spanCount;
		}

		private static int shortestLane(int[] laneEnds) {
			int lane = 0;
			for (int i = 1; i < laneEnds.length; i++) {
				if (laneEnds[i] < laneEnds[lane]) {
					lane = i;
				}
			}
			return lane;
		}

		private static int longestLane(int[] laneEnds) {
			int lane = 0;
			for (int i = 1; i < laneEnds.length; i++) {
				if (laneEnds[i] > laneEnds[lane]) {
					lane = i;
				}
			}
			return lane;
		}
	}
}
