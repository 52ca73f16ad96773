// Stand-in for Baidu's push SDK (com.baidu.android.pushservice, not served by any registry; Baidu's statistics
// server can't be had): collects the SDK's usage records and sends them on a background thread through the first
// commit's SendTask; with no server to take them, a send drops them.
package com.baidu.android.pushservice.stats;

import android.content.Context;

import com.baidu.frontia.base.util.log.Logger;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class StatSender {
	private static StatSender instance;

	final Context context;
	volatile boolean sending = false;
	private final ArrayList<String> records = new ArrayList<String>();
	private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "StatSender");
			thread.setDaemon(true);
			return thread;
		}
	});

	private StatSender(Context context) {
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
	}

	public static synchronized StatSender getInstance(Context context) {
		if (instance == null) {
			instance = new StatSender(context);
		}
		return instance;
	}

	/** 记一条统计，并发送（force：正在发送时也再发） */
	public void record(String event, boolean force) {
		synchronized (records) {
			records.add(event);
		}
		if (sending && !force) {
			return;
		}
		sending = true;
		executor.execute(new SendTask(this, force));
	}

	void send(boolean force) {
		synchronized (records) {
			Logger.d("Statistics-BaseSender", "no statistics server, " + records.size() + " records dropped");
			records.clear();
		}
	}
}
