// Stand-in for the Getui push SDK (com.igexin.sdk, not served by any registry; Getui's push server can't be had):
// keeps what the app sets (its push service, its GTIntentService, whether the service runs) and sends nothing;
// no client id comes, as none can without the server. Messages reach the registered GTIntentService only when a
// test or the launcher starts it, as the push service would.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static PushManager instance = new PushManager();

	private Class<?> pushServiceClass;
	private Class<? extends GTIntentService> intentServiceClass;
	private boolean serviceOn = false;

	private PushManager() {
	}

	public static PushManager getInstance() {
		return instance;
	}

	/** 启动推送服务 */
	public void initialize(Context context, Class<?> pushService) {
		this.pushServiceClass = pushService;
		this.serviceOn = true;
	}

	/** 注册接收消息的IntentService */
	public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentService) {
		this.intentServiceClass = intentService;
	}

	/** 停止推送服务，此后不再接收消息 */
	public void stopService(Context context) {
		this.serviceOn = false;
	}

	/** 回执：没有推送服务器，发不出去 */
	public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
		return false;
	}

	boolean isServiceOn() {
		return serviceOn;
	}
}
