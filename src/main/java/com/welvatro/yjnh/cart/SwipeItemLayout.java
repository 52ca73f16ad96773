/*
 * The upper child follows a horizontal finger drag, clamped between zero and minus the lower
 * child's width. onInterceptTouchEvent takes the gesture from the children only once horizontal
 * travel beats both the touch slop and the vertical travel. onTouchEvent then moves the view step
 * by step and animates it to one end on release. The opened flag flips as soon as an animation
 * starts, while the delegate hears of the change only when it ends. TouchableRecyclerView reads
 * isOpened and calls closeWithAnim from outside.
 */
package com.welvatro.yjnh.cart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 左滑露出操作按钮的条目布局：
 * 第一个子控件是底下的操作区（如“删除”，靠右），第二个子控件是上面的内容区；
 * 向左拖内容区露出操作区，松手时过半则打开，否则合上
 */
public class SwipeItemLayout extends FrameLayout {
	/**
	 * Animation length in milliseconds, used for both opening and closing.
	 */
	private static final int DURATION = 200;

	private View bottomView;
	private View topView;
	/**
	 * When false, both touch handlers defer to FrameLayout, so the row cannot be dragged.
	 */
	private boolean swipeAble = true;
	private boolean opened = false;
	/**
	 * True from startDrag until release. onTouchEvent moves the top view only while it is set.
	 */
	private boolean dragging = false;
	/**
	 * downX and downY mark the press for the slop test. lastX is the previous event's x, so each
	 * move adds only the step since then.
	 */
	private float downX, downY, lastX;
	private int touchSlop;
	private SwipeItemLayoutDelegate delegate;

	public SwipeItemLayout(Context context) {
		this(context, null);
	}

	public SwipeItemLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// With fewer than two children both views stay null, every touch takes FrameLayout's
		// default path, and closeWithAnim does nothing.
		if (getChildCount() >= 2) {
			bottomView = getChildAt(0);
			topView = getChildAt(1);
		}
	}

	public void setSwipeAble(boolean swipeAble) {
		this.swipeAble = swipeAble;
	}

	public void setDelegate(SwipeItemLayoutDelegate delegate) {
		this.delegate = delegate;
	}

	boolean isOpened() {
		return opened;
	}

	/**
	 * Drag limit in pixels, equal to the width of the bottom view. It is 0 before layout or when
	 * there is no bottom view.
	 */
	private int maxOffset() {
		return bottomView == null ? 0 : bottomView.getWidth();
	}

	/**
	 * 带动画合上（合上的回调在动画结束后）
	 */
	public void closeWithAnim() {
		if (topView == null) {
			return;
		}
		// wasOpened stops the close callback from firing for a row that was already closed. For
		// example, a short drag from closed that snaps back gives no callback.
		final boolean wasOpened = opened;
		opened = false;
		topView.animate().translationX(0).setDuration(DURATION).withEndAction(new Runnable() {
			@Override
			public void run() {
				if (wasOpened && delegate != null) {
					delegate.onSwipeItemLayoutClosed(SwipeItemLayout.this);
				}
			}
		}).start();
	}

	/**
	 * 带动画打开（打开的回调在动画结束后）
	 */
	private void openWithAnim() {
		// topView is non-null here because the only caller, onTouchEvent, returns early otherwise.
		// wasOpened suppresses a repeated open callback.
		final boolean wasOpened = opened;
		opened = true;
		topView.animate().translationX(-maxOffset()).setDuration(DURATION).withEndAction(new Runnable() {
			@Override
			public void run() {
				if (!wasOpened && delegate != null) {
					delegate.onSwipeItemLayoutOpened(SwipeItemLayout.this);
				}
			}
		}).start();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!swipeAble || topView == null) {
			return super.onInterceptTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = ev.getX();
				downY = ev.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - downX;
				float dy = ev.getY() - downY;
				// Example: with a slop of 16 px, a move of dx -20, dy 5 starts a drag, while dx
				// -20, dy 30 is left to the list for scrolling.
				if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
					startDrag();
					// Returning true takes the rest of the gesture away from the children, so
					// later events arrive in onTouchEvent.
					return true;
				}
				break;
			default:
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private void startDrag() {
		dragging = true;
		// Stops the parent list from intercepting, so vertical drift during the swipe does not
		// turn into a scroll.
		getParent().requestDisallowInterceptTouchEvent(true);
		// This fires for every drag that starts from closed, even one that ends by snapping back.
		if (!opened && delegate != null) {
			delegate.onSwipeItemLayoutStartOpen(this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!swipeAble || topView == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = ev.getX();
				downY = ev.getY();
				// Returning true on DOWN is what lets this view receive the following MOVE and UP
				// events when no child consumed the press.
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
					startDrag();
				}
				if (dragging) {
					// Example: with maxOffset 200 and translation -150, a further 80 px move left
					// gives -230, which is clamped to -200. Moving right past the start clamps to
					// 0.
					float translation = topView.getTranslationX() + ev.getX() - lastX;
					translation = Math.max(-maxOffset(), Math.min(0, translation));
					topView.setTranslationX(translation);
				}
				lastX = ev.getX();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					dragging = false;
					// Example: with a 200 px action area, a translation of -120 shows 120 > 100
					// and opens, while -90 closes.
					if (-topView.getTranslationX() > maxOffset() / 2f) {
						openWithAnim();
					} else {
						closeWithAnim();
					}
				}
				// UP and CANCEL are consumed even without a drag, so super.onTouchEvent is never
				// reached for them.
				return true;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 打开/合上的回调
	 */
	public interface SwipeItemLayoutDelegate {
		void onSwipeItemLayoutOpened(SwipeItemLayout swipeItemLayout);

		void onSwipeItemLayoutClosed(SwipeItemLayout swipeItemLayout);

		void onSwipeItemLayoutStartOpen(SwipeItemLayout swipeItemLayout);
	}
}
