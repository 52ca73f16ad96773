/*
 * Keeps one summary row per chat partner per login in a SQLite database separate from
 * ChatDBClient's. insertOrUpdate() reads the current unread count, then inserts or updates. It
 * does this under the instance lock, so two calls through the same instance cannot both insert a
 * row for one partner. Deleting one conversation or clearing them all also deletes the matching
 * rows through ChatDBClient. Every query filters on ChatConfig.LOGIN_CID.
 */
package com.welvatro.hm_FrameWork.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * 对话列表（首页）数据库（first_page表，按当前登录的客户分开保存）：每个聊天对象一行，带最后一条消息和未读条数
 */
public class FirPagDBClient extends SQLiteOpenHelper {
	private static final String DBNAME = "hemafirpag.db";
	private static final String TABLE = "first_page";

	private static FirPagDBClient client;
	private Context appContext;

	private FirPagDBClient(Context context) {
		super(context, DBNAME, null, 1);
		this.appContext = context;
	}

	public static synchronized FirPagDBClient get(Context context) {
		Context app = context.getApplicationContext();
		if (client == null || client.appContext != app) {// 应用对象换了（如测试之间）时重建
			client = new FirPagDBClient(app);
		}
		return client;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// There is no key or unique constraint; one row per (loginid, dxclientid) is kept only by
		// insertOrUpdate's read-then-write. Ordering later uses SQLite's implicit rowid.
		final String columns = "loginid text,"// 当前登录的客户id
				+ "dxclientid text,"
				+ "dxclientname text,"
				+ "dxclientavatar text,"
				+ "dxpacktype text,"
				+ "content text,"
				+ "time text,"
				+ "count integer";
		db.execSQL("create table " + TABLE + " (" + columns + ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 与某人有了一条新消息：更新（没有则新建）这个对话的最后一条消息，unread为true时未读条数加1
	 */
	public synchronized void insertOrUpdate(String dxclientid, String dxclientname,
			String dxclientavatar, String dxpacktype, String content, String time, boolean unread) {
		SQLiteDatabase db = getWritableDatabase();
		String[] args = new String[] { ChatConfig.LOGIN_CID, dxclientid };
		// -1 marks "no row yet". A stored count is never negative, because it starts at 0 or 1 and
		// is only raised or reset to 0.
		int count = -1;
		Cursor cursor = db.rawQuery("select count from " + TABLE
				+ " where loginid=? and dxclientid=?", args);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
			cursor.close();
		}
		ContentValues values = new ContentValues();
		values.put("dxclientname", dxclientname);
		values.put("dxclientavatar", dxclientavatar);
		values.put("dxpacktype", dxpacktype);
		values.put("content", content);
		values.put("time", time);
		// With no row and unread true, a row is inserted with count 1. With an existing count of
		// 2, unread true gives 3, while unread false keeps 2 but still replaces the last message.
		if (count == -1) {
			values.put("loginid", ChatConfig.LOGIN_CID);
			values.put("dxclientid", dxclientid);
			values.put("count", unread ? 1 : 0);
			db.insert(TABLE, null, values);
		} else {
			values.put("count", unread ? count + 1 : count);
			db.update(TABLE, values, "loginid=? and dxclientid=?", args);
		}
	}

	/**
	 * 当前客户的全部对话，最近的在前
	 */
	public synchronized ArrayList<FirPagCount> select() {
		ArrayList<FirPagCount> counts = new ArrayList<FirPagCount>();
		// Time strings are compared as text; in the yyyy-MM-dd HH:mm:ss form, text order equals
		// time order. Equal times fall back to rowid desc, which puts the later-inserted row
		// first.
		Cursor cursor = getReadableDatabase().rawQuery("select dxclientid,dxclientname,"
				+ "dxclientavatar,dxpacktype,content,time,count from " + TABLE
				+ " where loginid=? order by time desc, rowid desc",
				new String[] { ChatConfig.LOGIN_CID });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// The count column is read as an int and turned into text for FirPagCount.
				counts.add(new FirPagCount(cursor.getString(0), cursor.getString(1),
						cursor.getString(2), cursor.getString(3), cursor.getString(4),
						cursor.getString(5), String.valueOf(cursor.getInt(6))));
			}
			cursor.close();
		}
		return counts;
	}

	/**
	 * 删除一个对话（连同聊天记录）
	 */
	public synchronized void delete(FirPagCount count) {
		getWritableDatabase().delete(TABLE, "loginid=? and dxclientid=?",
				new String[] { ChatConfig.LOGIN_CID, count.getdxclientid() });
		// Uses the stored application context to reach the chat store and remove that partner's
		// messages for the current login.
		ChatDBClient.get(appContext).delete(count.getdxclientid());
	}

	/**
	 * 清空全部对话（连同聊天记录）
	 */
	public synchronized void clearTalk() {
		getWritableDatabase().delete(TABLE, "loginid=?", new String[] { ChatConfig.LOGIN_CID });
		// Also removes every chat message of the current login.
		ChatDBClient.get(appContext).clear();
	}

	/**
	 * 全部对话标为已读
	 */
	public synchronized void updateCount0() {
		ContentValues values = new ContentValues();
		values.put("count", 0);
		// Resets the unread count on every conversation of the current login and leaves the
		// last-message fields as they are.
		getWritableDatabase().update(TABLE, values, "loginid=?",
				new String[] { ChatConfig.LOGIN_CID });
	}

	/**
	 * 与某人的对话标为已读
	 */
	public synchronized void updateCount0(String dxclientid) {
		ContentValues values = new ContentValues();
		values.put("count", 0);
		getWritableDatabase().update(TABLE, values, "loginid=? and dxclientid=?",
				new String[] { ChatConfig.LOGIN_CID, dxclientid });
	}
}
