/*
 * FrameLayout in which any child whose layout_gravity resolves to left or right acts as a drawer.
 * Drawers are hidden after inflation; openDrawer shows one and slides it in from its side, and
 * closeDrawer slides it out and then hides it. Open simply means visible, so no other state is
 * kept. A touch-down outside an open drawer is intercepted and closes that drawer.
 */
package com.welvatro.yjnh.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧边栏布局：第一个子控件是主内容，带 layout_gravity（左/右）的子控件是侧边栏，
 * 侧边栏开始时隐藏，openDrawer 从侧边滑出，点侧边栏以外的地方收起
 */
public class YJNHDrawerLayout extends FrameLayout {
	/**
	 * Animation length in ms, used for both opening and closing.
	 */
	private static final int DURATION = 250;

	public YJNHDrawerLayout(Context context) {
		super(context);
	}

	public YJNHDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YJNHDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (isDrawerView(child)) {
				// Hidden at inflation so drawers start closed over the main content; views added
				// later in code keep whatever visibility they were given.
				child.setVisibility(GONE);
			}
		}
	}

	private boolean isDrawerView(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (!(params instanceof LayoutParams)) {
			return false;
		}
		// getAbsoluteGravity turns START and END into LEFT and RIGHT for the current layout
		// direction, so in right-to-left layouts a START drawer counts as right.
		int gravity = Gravity.getAbsoluteGravity(((LayoutParams) params).gravity, getLayoutDirection());
		int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
		return horizontal == Gravity.LEFT || horizontal == Gravity.RIGHT;
	}

	private boolean isLeftDrawer(View drawer) {
		int gravity = Gravity.getAbsoluteGravity(((LayoutParams) drawer.getLayoutParams()).gravity,
				getLayoutDirection());
		return (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
	}

	public boolean isDrawerOpen(View drawer) {
		return drawer.getVisibility() == VISIBLE;
	}

	/**
	 * 滑出侧边栏
	 */
	public void openDrawer(View drawer) {
		if (isDrawerOpen(drawer)) {
			return;
		}
		drawer.setVisibility(VISIBLE);
		// bringToFront puts the drawer above the content in both drawing and touch order.
		drawer.bringToFront();
		// A drawer that was GONE may still have width 0, so the container width is used; it still
		// starts fully off screen.
		int width = drawer.getWidth() > 0 ? drawer.getWidth() : getWidth();
		// Left drawers start at -width and right ones at +width, then animate to 0.
		drawer.setTranslationX(isLeftDrawer(drawer) ? -width : width);
		drawer.animate().translationX(0).setDuration(DURATION).start();
	}

	/**
	 * 收起侧边栏
	 */
	public void closeDrawer(final View drawer) {
		if (!isDrawerOpen(drawer)) {
			return;
		}
		int width = drawer.getWidth() > 0 ? drawer.getWidth() : getWidth();
		// The drawer stays VISIBLE while sliding out, so isDrawerOpen reports true until the end
		// action runs.
		drawer.animate().translationX(isLeftDrawer(drawer) ? -width : width)
				.setDuration(DURATION).withEndAction(new Runnable() {
					@Override
					public void run() {
						drawer.setVisibility(GONE);
						// Translation is reset so the next openDrawer starts from a known
						// position.
						drawer.setTranslationX(0);
					}
				}).start();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// 点到打开的侧边栏以外：收起
			Rect rect = new Rect();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (isDrawerView(child) && isDrawerOpen(child)) {
					child.getHitRect(rect);
					// The hit rect and the event's x and y are both in this layout's coordinates,
					// so they compare directly.
					if (!rect.contains((int) ev.getX(), (int) ev.getY())) {
						closeDrawer(child);
						// Returning true takes the gesture, so the tap that closes the drawer does
						// not also reach the content underneath.
						return true;
					}
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
