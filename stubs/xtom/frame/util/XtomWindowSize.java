// Stand-in for the xtom.frame library (not served by any registry): screen size in pixels.
package xtom.frame.util;

import android.content.Context;

public class XtomWindowSize {

	/** 屏幕宽（像素） */
	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 屏幕高（像素） */
	public static int getHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
