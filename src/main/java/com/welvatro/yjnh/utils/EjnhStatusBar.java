/*
 * Helpers that change an activity window's status bar: setColor paints it a solid color, and
 * fullScreen lays content out underneath it and makes it transparent. Both rely on
 * setStatusBarColor, which needs API 21.
 */
package com.welvatro.yjnh.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏设置
 */
public class EjnhStatusBar {

	/**
	 * 设置状态栏颜色
	 */
	public static void setColor(Activity activity, int color) {
		Window window = activity.getWindow();
		// Clearing the translucent flag and setting the bar-background flag is required, or
		// setStatusBarColor has no visible effect.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(color);
	}

	/**
	 * 全屏：内容延伸到状态栏下面，状态栏透明
	 */
	public static void fullScreen(Activity activity) {
		Window window = activity.getWindow();
		View decorView = window.getDecorView();
		decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(Color.TRANSPARENT);
	}
}
