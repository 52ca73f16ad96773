/*
 * Walks a first launch on a 360x740 dp screen with native graphics, so layout yields real sizes
 * and positions. Each tap is a synthetic touch at a view's centre dispatched through the activity,
 * so whatever view lies on top there receives it, unlike performClick. After each screen,
 * checkControls walks the decor view: each visible view with a click listener, and each EditText,
 * must be larger than 0 px and, unless it lies inside a scrolling container, within the root's
 * bounds. The @After step releases the chat instance this sandbox logged in.
 */
package com.welvatro.yjnh.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.welvatro.hm_FrameWork.chat.HemaChat;
import com.welvatro.yjnh.AppDriver;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.LoginActivity;
import com.welvatro.yjnh.activity.Main2Activity;
import com.welvatro.yjnh.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * J1: 在 360x740 dp 的手机上从启动页一路点进去 (引导页, 首页, 社区, 购物车, 我的, 登录): 每屏代码点击的控件都有大小,
 * 不在屏幕外, 并且手指点得到.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenWalkTest {

	@Test
	public void eachControlFromTheStartHasASizeLiesOnTheScreenAndTakesATouch() {
		AppDriver app = new AppDriver();
		app.launch();
		assertEquals(WelcomeActivity.class, app.current().getClass());
		checkControls(app);
		tap(app, app.view("tv_skip"));
		assertEquals(Main2Activity.class, app.current().getClass());
		checkControls(app);

		View bottom = app.view("layout_bottom");
		tap(app, bottom.findViewById(R.id.layout_shequ));
		// The tapped community tab reports INVISIBLE afterwards; this state is pinned here, and
		// check() skips it since it is not VISIBLE.
		assertEquals(View.INVISIBLE, bottom.findViewById(R.id.layout_shequ).getVisibility());
		checkControls(app);
		tap(app, bottom.findViewById(R.id.layout_cart));
		checkControls(app);
		tap(app, bottom.findViewById(R.id.layout_personal));
		checkControls(app);

		tap(app, app.view("iv_avatar"));
		assertEquals(LoginActivity.class, app.current().getClass());
		checkControls(app);
		// Typing goes through app.type; only the taps are real touches.
		app.type("username", "13900000001");
		app.type("password", "123456");
		tap(app, app.view("login"));
		assertEquals(Main2Activity.class, app.current().getClass());
		checkControls(app);
		assertTrue(app.screen(), app.screen().contains("我的钱包"));
	}

	/** This test's sandbox (native graphics) keeps its own app: its chat login must not outlive it. */
	@After
	public void logOutOfTheChat() {
		HemaChat.getInstance(RuntimeEnvironment.getApplication()).release();
	}

	/** A finger on the middle of the view: the touch goes to whatever lies on top there, as on a phone. */
	private static void tap(AppDriver app, View v) {
		int[] at = onScreen(v);
		// The centre of a 100x40 view at (20, 600) is (70, 620).
		float x = at[0] + v.getWidth() / 2f;
		float y = at[1] + v.getHeight() / 2f;
		Activity a = app.current();
		// Down and up use the same point, with up 50 ms later and no meta state, so the window's
		// own hit-testing picks the target.
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		app.settle();
	}

	private static int[] onScreen(View v) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		String name = name(v);
		// Size and bounds are asserted before the location is returned, so tapping a 0 px or
		// off-screen view fails instead of touching something else.
		assertTrue(name + " is 0 px: " + v.getWidth() + "x" + v.getHeight(), v.getWidth() > 0 && v.getHeight() > 0);
		View root = v.getRootView();
		// Edges are inclusive: a view whose right edge equals the root width passes.
		assertTrue(name + " is off the screen at " + at[0] + "," + at[1], at[0] >= 0 && at[1] >= 0
				&& at[0] + v.getWidth() <= root.getWidth() && at[1] + v.getHeight() <= root.getHeight());
		return at;
	}

	/** Every shown view that the code listens to, or that takes typing: not 0 px; on the screen unless it scrolls. */
	private static void checkControls(AppDriver app) {
		check(app.current().getWindow().getDecorView(), false, app.current().getClass().getSimpleName());
	}

	private static void check(View v, boolean scrolls, String where) {
		// Hidden subtrees are skipped, so their controls are never checked.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v.hasOnClickListeners() || v instanceof EditText) {
			// Inside a scrolling container only the size is checked, since rows may lie beyond the
			// viewport.
			if (scrolls) {
				assertTrue(name(v) + " is 0 px on " + where, v.getWidth() > 0 && v.getHeight() > 0);
			} else {
				onScreen(v);
			}
		}
		if (v instanceof ViewGroup) {
			// Once scrolls is true it stays true for all deeper descendants.
			boolean inner = scrolls || v instanceof ScrollView || v instanceof HorizontalScrollView
					|| v instanceof AbsListView || v instanceof RecyclerView || v instanceof ViewPager;
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				check(g.getChildAt(i), inner, where);
			}
		}
	}

	private static String name(View v) {
		// Views without an id are shown as "-" in failure messages.
		String id = v.getId() == View.NO_ID ? "-" : v.getResources().getResourceEntryName(v.getId());
		return v.getClass().getSimpleName() + " [" + id + "]";
	}
}
