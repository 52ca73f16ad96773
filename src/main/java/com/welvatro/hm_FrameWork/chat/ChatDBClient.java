/*
 * Stores chat messages in one SQLite table shared by all logins. Every row is tagged with
 * ChatConfig.LOGIN_CID as it stands at write time, and every read and bulk delete filters on that
 * same value, so each logged-in customer sees only their own history. get() hands out one instance
 * per application context, and all public methods are synchronized on it, so writes and reads
 * through that instance run one at a time. Rows come back as ChatMessage objects through query(),
 * which reads the COLUMNS list by position. The autoincrement id serves as the time order for
 * paging.
 */
package com.welvatro.hm_FrameWork.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 聊天记录数据库（chat_message表，按当前登录的客户分开保存）
 */
public class ChatDBClient extends SQLiteOpenHelper {
	private static final String DBNAME = "hemachat.db";
	private static final String TABLE = "chat_message";
	/**
	 * The order here must match the positional getString(0..10) calls in query() and the
	 * ChatMessage constructor's arguments. loginid and dxclientid are not selected; ChatMessage
	 * works out the chat partner from fromjid and tojid instead.
	 */
	private static final String COLUMNS = "id,packetid,fromjid,tojid,stanza,dxpacktype,dxdetail,"
			+ "dxnickname,dxavatar,regdatedatetime,issend";

	private static ChatDBClient client;
	private Context appContext;

	private ChatDBClient(Context context) {
		// Schema version 1. onUpgrade does nothing, so the table layout is whatever onCreate
		// built.
		super(context, DBNAME, null, 1);
		this.appContext = context;
	}

	public static synchronized ChatDBClient get(Context context) {
		Context app = context.getApplicationContext();
		if (client == null || client.appContext != app) {// 应用对象换了（如测试之间）时重建
			client = new ChatDBClient(app);
		}
		return client;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT makes ids strictly increasing and never reused, so id order equals insert
		// order, which select() and selectAfter() rely on.
		final String columns = "id integer primary key autoincrement,"
				+ "loginid text,"// 当前登录的客户id
				+ "packetid text,"
				+ "fromjid text,"
				+ "tojid text,"
				+ "dxclientid text,"// 聊天对象的客户id
				+ "stanza text,"
				+ "dxpacktype text,"
				+ "dxdetail text,"
				+ "dxnickname text,"
				+ "dxavatar text,"
				+ "regdatedatetime text,"
				+ "issend text";
		db.execSQL("create table " + TABLE + " (" + columns + ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 保存一条消息，保存后message带上本地记录id
	 */
	public synchronized boolean insert(ChatMessage message) {
		ContentValues values = new ContentValues();
		// The login id is read at insert time, so rows saved under an earlier login keep that
		// earlier id and drop out of later queries.
		values.put("loginid", ChatConfig.LOGIN_CID);
		values.put("packetid", message.getPacketid());
		values.put("fromjid", message.getFromjid());
		values.put("tojid", message.getTojid());
		// This is derived from fromjid and tojid: for an outgoing message it is the receiver, and
		// for an incoming one it is the sender.
		values.put("dxclientid", message.getDxclientid());
		values.put("stanza", message.getStanza());
		values.put("dxpacktype", message.getdxpacktype());
		values.put("dxdetail", message.getdxdetail());
		values.put("dxnickname", message.getdxnickname());
		values.put("dxavatar", message.getdxavatar());
		values.put("regdatedatetime", message.getRegdatedatetime());
		values.put("issend", message.getIssend());
		// SQLiteDatabase.insert returns -1 on failure instead of throwing; in that case the
		// message's id is left unchanged.
		long id = getWritableDatabase().insert(TABLE, null, values);
		if (id == -1) {
			return false;
		}
		// The row id becomes the message's local id string, which update(), delete(ChatMessage)
		// and the beforeid/afterid paging all use later.
		message.setId(String.valueOf(id));
		return true;
	}

	/**
	 * 更新一条消息的内容和发送状态
	 */
	public synchronized void update(ChatMessage message) {
		// Only packet id, content, detail and status are rewritten; all other columns keep their
		// inserted values.
		ContentValues values = new ContentValues();
		values.put("packetid", message.getPacketid());
		values.put("stanza", message.getStanza());
		values.put("dxdetail", message.getdxdetail());
		values.put("issend", message.getIssend());
		// Matches by local id alone, without loginid. The id must already have been set by
		// insert(), because Android refuses a null selection argument.
		getWritableDatabase().update(TABLE, values, "id=?", new String[] { message.getId() });
	}

	/**
	 * 发出的消息被服务器退回：标为发送失败
	 */
	public synchronized void failed(String packetid) {
		ContentValues values = new ContentValues();
		// "0" is the failed status. The row is found by packet id within the current login,
		// because the returned error packet carries only that id.
		values.put("issend", "0");
		getWritableDatabase().update(TABLE, values, "loginid=? and packetid=?",
				new String[] { ChatConfig.LOGIN_CID, packetid });
	}

	/**
	 * 删除一条消息
	 */
	public synchronized void delete(ChatMessage message) {
		getWritableDatabase().delete(TABLE, "id=?", new String[] { message.getId() });
	}

	/**
	 * 删除与某人的全部消息
	 */
	public synchronized void delete(String dxclientid) {
		// Removes every message with one partner for the current login only; FirPagDBClient.delete
		// calls this when a conversation is removed.
		getWritableDatabase().delete(TABLE, "loginid=? and dxclientid=?",
				new String[] { ChatConfig.LOGIN_CID, dxclientid });
	}

	/**
	 * 删除当前客户的全部消息
	 */
	public synchronized void clear() {
		getWritableDatabase().delete(TABLE, "loginid=?", new String[] { ChatConfig.LOGIN_CID });
	}

	/**
	 * 与某人的消息中，早于beforeid的最近count条（beforeid为null时取最新的count条），按时间先后排列
	 */
	public synchronized ArrayList<ChatMessage> select(String dxclientid, String beforeid, int count) {
		// The id text argument is compared numerically, because the id column has integer
		// affinity. Example: beforeid "57" with count 20 returns up to 20 rows with ids below 57.
		String sql = "select " + COLUMNS + " from " + TABLE + " where loginid=? and dxclientid=?";
		String[] args;
		if (beforeid == null) {
			args = new String[] { ChatConfig.LOGIN_CID, dxclientid };
		} else {
			sql += " and id<?";
			args = new String[] { ChatConfig.LOGIN_CID, dxclientid, beforeid };
		}
		// count is appended as a plain number; 0 returns nothing, and a negative LIMIT means no
		// upper bound in SQLite.
		sql += " order by id desc limit " + count;
		ArrayList<ChatMessage> messages = query(sql, args);
		// The query takes the newest rows first so the limit keeps the latest ones. Reversing the
		// list then puts them oldest first, so ids 56..37 come back as 37..56.
		Collections.reverse(messages);
		return messages;
	}

	/**
	 * 与某人的消息中，晚于afterid的全部（afterid为null时取全部），按时间先后排列
	 */
	public synchronized ArrayList<ChatMessage> selectAfter(String dxclientid, String afterid) {
		// A null afterid becomes "0", which is below every autoincrement id because ids start at
		// 1, so all of the partner's rows come back in ascending order.
		return query("select " + COLUMNS + " from " + TABLE
				+ " where loginid=? and dxclientid=? and id>? order by id", new String[] {
				ChatConfig.LOGIN_CID, dxclientid, afterid == null ? "0" : afterid });
	}

	private ArrayList<ChatMessage> query(String sql, String[] args) {
		ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
		Cursor cursor = getReadableDatabase().rawQuery(sql, args);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Cursor position i corresponds to entry i of COLUMNS and to constructor argument
				// i of ChatMessage.
				messages.add(new ChatMessage(cursor.getString(0), cursor.getString(1),
						cursor.getString(2), cursor.getString(3), cursor.getString(4),
						cursor.getString(5), cursor.getString(6), cursor.getString(7),
						cursor.getString(8), cursor.getString(9), cursor.getString(10)));
			}
			cursor.close();
		}
		return messages;
	}
}
