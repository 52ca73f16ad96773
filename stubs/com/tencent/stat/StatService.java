// Stand-in for Tencent's MTA statistics SDK (com.tencent.stat, not served by any registry; Tencent's statistics
// server can't be had): records nothing.
package com.tencent.stat;

import android.content.Context;

import java.util.Properties;

public class StatService {

	public static boolean startStatService(Context context, String appKey, String sdkVersion) {
		return true;
	}

	public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
	}
}
