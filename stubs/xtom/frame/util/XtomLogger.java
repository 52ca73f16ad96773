// Stand-in for the xtom.frame library (not served by any registry): logging through android.util.Log.
package xtom.frame.util;

import android.util.Log;

public class XtomLogger {

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}
}
