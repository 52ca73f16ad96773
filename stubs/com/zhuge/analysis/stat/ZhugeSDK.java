// Stand-in for the Zhuge analytics SDK (com.zhuge.analysis, not served by any registry; Zhuge's statistics
// server can't be had): records nothing.
package com.zhuge.analysis.stat;

import android.content.Context;

import org.json.JSONObject;

public class ZhugeSDK {
	private static ZhugeSDK instance = new ZhugeSDK();

	private ZhugeSDK() {
	}

	public static ZhugeSDK getInstance() {
		return instance;
	}

	public void init(Context context) {
	}

	public void track(Context context, String eventName, JSONObject properties) {
	}

	public void flush(Context context) {
	}
}
