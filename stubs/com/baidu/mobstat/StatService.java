// Stand-in for Baidu's mobile statistics SDK (com.baidu.mobstat, not served by any registry; Baidu's statistics
// server can't be had): records nothing.
package com.baidu.mobstat;

import android.content.Context;

import java.util.Map;

public class StatService {

	public static void start(Context context) {
	}

	public static void onEventEnd(Context context, String eventId, String label, Map<String, String> attributes) {
	}
}
