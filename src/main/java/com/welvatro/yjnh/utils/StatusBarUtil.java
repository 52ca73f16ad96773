/*
 * Paints the status bar of an Activity's window in a given color.
 */
package com.welvatro.yjnh.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class StatusBarUtil {

	/**
	 * 修改状态栏颜色
	 */
	public static void setStatusBarColor(Activity activity, int color) {
		Window window = activity.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// The window only paints the bar's background when this flag is set and the translucent
		// flag is cleared.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// color is a packed ARGB value, not a resource id; Window.setStatusBarColor exists from
		// API 21.
		window.setStatusBarColor(color);
	}
}
