/*
 * Stores push binding state in shared preferences under three fixed keys, using plain save and get
 * pairs. The bind flag is stored as the string "true" or "false", not as a boolean.
 */
package com.welvatro.yjnh.push;

import android.content.Context;

import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 推送绑定信息的保存（个推的clientid同时作为userid和channelid上报）
 */
public class PushUtils {

	/**
	 * 保存推送的userId
	 */
	public static void saveUserId(Context context, String userId) {
		XtomSharedPreferencesUtil.save(context, "push_user_id", userId);
	}

	public static String getUserId(Context context) {
		return XtomSharedPreferencesUtil.get(context, "push_user_id");
	}

	/**
	 * 保存推送的channelId
	 */
	public static void saveChannelId(Context context, String channelId) {
		XtomSharedPreferencesUtil.save(context, "push_channel_id", channelId);
	}

	public static String getChannelId(Context context) {
		return XtomSharedPreferencesUtil.get(context, "push_channel_id");
	}

	/**
	 * 设置是否已绑定推送
	 */
	public static void setBind(Context context, boolean bind) {
		XtomSharedPreferencesUtil.save(context, "push_bind", bind ? "true" : "false");
	}

	/**
	 * 是否已绑定推送
	 */
	public static boolean hasBind(Context context) {
		// Only a stored "true" counts as bound. A missing value or any other string reads as not
		// bound, because calling equals on the literal also handles a null result.
		return "true".equals(XtomSharedPreferencesUtil.get(context, "push_bind"));
	}
}
