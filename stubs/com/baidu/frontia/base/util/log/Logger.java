// Stand-in for Baidu's frontia base library (com.baidu.frontia, not served by any registry): its logger, over
// android.util.Log.
package com.baidu.frontia.base.util.log;

import android.util.Log;

public class Logger {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
