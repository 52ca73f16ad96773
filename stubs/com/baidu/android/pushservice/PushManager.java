// Stand-in for Baidu's push SDK (com.baidu.android.pushservice, not served by any registry; Baidu's push server
// can't be had): stopWork unbinds this device (PushClient, answered through the app's ResponseHandler)
// and records the stop in the SDK's statistics (StatSender, sent through the app's SendTask).
package com.baidu.android.pushservice;

import android.content.Context;

import com.baidu.android.pushservice.client.PushClient;
import com.baidu.android.pushservice.stats.StatSender;

public class PushManager {

	/** 停止推送 */
	public static void stopWork(Context context) {
		PushClient.getInstance(context).unbind(null);
		StatSender.getInstance(context).record("stopWork", false);
	}
}
