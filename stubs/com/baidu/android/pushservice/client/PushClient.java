// Stand-in for Baidu's push SDK (com.baidu.android.pushservice, not served by any registry; Baidu's push server
// can't be had): keeps this device's bind info (user id, channel id). An unbind is answered here, as the server
// would answer it (code 0), through the app's ResponseHandler, which updates the bind info and tells the
// caller's ResultCallback.
package com.baidu.android.pushservice.client;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PushClient {
	private static PushClient instance;

	private Context context;
	private String userId;
	private String channelId;
	private boolean bound;

	private PushClient(Context context) {
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
	}

	public static synchronized PushClient getInstance(Context context) {
		if (instance == null) {
			instance = new PushClient(context);
		}
		return instance;
	}

	/** 解绑 */
	public void unbind(ResultCallback callback) {
		ResponseListener listener = new ResponseHandler(this, false, userId, channelId, callback);
		listener.onResponse(0, new HashMap<String, String>());
	}

	synchronized void saveBindInfo(String userId, String channelId) {
		this.userId = userId;
		this.channelId = channelId;
		this.bound = true;
	}

	synchronized void updateBindInfo(String userId, String channelId, boolean bound) {
		this.userId = userId;
		this.channelId = channelId;
		this.bound = bound;
	}

	/**
	 * 绑定/解绑结果消息（JSON）：error_code，出错时的error_msg，request_id，
	 * response_params里的appid、channel_id、user_id；为null的项不写，count小于0时不写
	 */
	String buildResultMessage(int code, String appId, String channelId, String userId, String requestId,
			String errorMsg, int count) {
		JSONObject message = new JSONObject();
		try {
			message.put("error_code", code);
			if (errorMsg != null) {
				message.put("error_msg", errorMsg);
			}
			if (requestId != null) {
				message.put("request_id", requestId);
			}
			JSONObject params = new JSONObject();
			if (appId != null) {
				params.put("appid", appId);
			}
			if (channelId != null) {
				params.put("channel_id", channelId);
			}
			if (userId != null) {
				params.put("user_id", userId);
			}
			if (count >= 0) {
				params.put("count", count);
			}
			message.put("response_params", params);
		} catch (JSONException e) {
			// 不会发生：键都不为null
		}
		return message.toString();
	}
}
