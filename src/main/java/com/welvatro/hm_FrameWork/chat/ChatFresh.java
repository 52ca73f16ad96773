/*
 * Keeps a static list of listeners and calls each one's chatFresh() when fresh() runs.
 * ChatReceiver calls fresh() after storing a received or failed message, so open screens can
 * re-read the databases. Adding the same listener twice is ignored.
 */
package com.welvatro.hm_FrameWork.chat;

import java.util.ArrayList;

/**
 * 聊天数据刷新通知：收到新消息并存入数据库后，通知各个监听者（对话列表、聊天页）重新读取
 */
public class ChatFresh {
	private static ArrayList<ChatFreshListener> listeners = new ArrayList<ChatFreshListener>();

	public static synchronized void addChatFreshListener(ChatFreshListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static synchronized void removeChatFreshListener(ChatFreshListener listener) {
		listeners.remove(listener);
	}

	/**
	 * 通知全部监听者（在主线程调用）
	 */
	public static void fresh() {
		ArrayList<ChatFreshListener> copy;
		synchronized (ChatFresh.class) {
			// The list is copied under the lock and the callbacks run outside it. This lets a
			// listener add or remove itself during chatFresh() without a
			// ConcurrentModificationException and without holding the class lock.
			copy = new ArrayList<ChatFreshListener>(listeners);
		}
		for (ChatFreshListener listener : copy) {
			listener.chatFresh();
		}
	}

	/**
	 * 聊天数据刷新监听
	 */
	public interface ChatFreshListener {
		void chatFresh();
	}
}
