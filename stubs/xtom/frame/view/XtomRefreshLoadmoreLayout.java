// Stand-in for the xtom.frame library (not served by any registry): wraps a list (or other scrolling child);
// pulling down at its top starts a refresh, pulling up at its bottom starts a load-more, and the listener is told.
package xtom.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class XtomRefreshLoadmoreLayout extends FrameLayout {
	private OnStartListener onStartListener;
	private boolean refreshable = true;
	private boolean loadmoreable = true;
	private boolean refreshing = false;
	private boolean loadmoring = false;

	private final int touchSlop;
	/** 拉动多少像素后松开才开始刷新/加载 */
	private final int pullDistance;
	private float downY;
	private boolean pulling;

	public XtomRefreshLoadmoreLayout(Context context) {
		this(context, null);
	}

	public XtomRefreshLoadmoreLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
	}

	public OnStartListener getOnStartListener() {
		return onStartListener;
	}

	public void setOnStartListener(OnStartListener onStartListener) {
		this.onStartListener = onStartListener;
	}

	public void setRefreshable(boolean refreshable) {
		this.refreshable = refreshable;
	}

	public void setLoadmoreable(boolean loadmoreable) {
		this.loadmoreable = loadmoreable;
	}

	/**
	 * 开始刷新（下拉松开时调用）：可刷新且不在刷新/加载中时通知监听
	 */
	public void startRefresh() {
		if (!refreshable || refreshing || loadmoring) {
			return;
		}
		refreshing = true;
		if (onStartListener != null) {
			onStartListener.onStartRefresh(this);
		}
	}

	/**
	 * 开始加载更多（上拉松开时调用）：可加载且不在刷新/加载中时通知监听
	 */
	public void startLoadmore() {
		if (!loadmoreable || refreshing || loadmoring) {
			return;
		}
		loadmoring = true;
		if (onStartListener != null) {
			onStartListener.onStartLoadmore(this);
		}
	}

	public void refreshSuccess() {
		refreshing = false;
	}

	public void refreshFailed() {
		refreshing = false;
	}

	public void loadmoreSuccess() {
		loadmoring = false;
	}

	public void loadmoreFailed() {
		loadmoring = false;
	}

	private View getContent() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	/** 在顶部下拉或在底部上拉超过touchSlop时进入拉动状态 */
	private void checkPull(MotionEvent ev) {
		View content = getContent();
		if (pulling || content == null || refreshing || loadmoring) {
			return;
		}
		float dy = ev.getY() - downY;
		if (dy > touchSlop && refreshable && !content.canScrollVertically(-1)) {
			pulling = true;
		} else if (dy < -touchSlop && loadmoreable && !content.canScrollVertically(1)) {
			pulling = true;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			checkPull(ev);
			break;
		default:
			break;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View content = getContent();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			checkPull(ev);
			if (pulling && content != null) {
				content.setTranslationY((ev.getY() - downY) / 2);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (content != null) {
				content.setTranslationY(0);
			}
			if (pulling && ev.getActionMasked() == MotionEvent.ACTION_UP) {
				float dy = ev.getY() - downY;
				if (dy >= pullDistance) {
					startRefresh();
				} else if (dy <= -pullDistance) {
					startLoadmore();
				}
			}
			pulling = false;
			return true;
		default:
			return true;
		}
	}

	public interface OnStartListener {
		/** 开始刷新 */
		public void onStartRefresh(XtomRefreshLoadmoreLayout v);

		/** 开始加载更多 */
		public void onStartLoadmore(XtomRefreshLoadmoreLayout v);
	}
}
