/*
 * Android service with no logic of its own: returning START_STICKY asks the system to recreate it
 * after it is killed, and onBind returns null, so clients cannot bind to it.
 */
package com.welvatro.yjnh.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推的推送服务：个推SDK在这个服务所在的进程里维持与推送服务器的长连接，
 * 收到的消息交给 NoticeIntentService 处理。服务本身不做业务。
 */
public class NoticePushService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
