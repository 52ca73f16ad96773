// Stand-in for the UMeng analytics SDK (com.umeng.analytics, not served by any registry; UMeng's statistics
// server can't be had): records nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
	}
}
