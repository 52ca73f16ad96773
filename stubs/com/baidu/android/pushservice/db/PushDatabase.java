// Stand-in for Baidu's push SDK (com.baidu.android.pushservice, not served by any registry): its store of the
// bind info, kept in memory for the process.
package com.baidu.android.pushservice.db;

public class PushDatabase {
	private static PushDatabase instance = new PushDatabase();

	private String userId;
	private String channelId;

	private PushDatabase() {
	}

	public static PushDatabase getInstance() {
		return instance;
	}

	public synchronized void saveBindInfo(String userId, String channelId) {
		this.userId = userId;
		this.channelId = channelId;
	}
}
