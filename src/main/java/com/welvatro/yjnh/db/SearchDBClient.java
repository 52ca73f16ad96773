/*
 * Stores search terms for cascade search in SQLite, newest first and without duplicates. insert
 * deletes an existing copy of the term and re-adds it with a fresh rowid, select reads rows by
 * rowid descending and clear empties the table.
 */
package com.welvatro.yjnh.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 搜索历史（级联搜索的缓存数据）
 */
public class SearchDBClient extends BaseDbHelper {
	private static final String TABLE = SYS_CASCADE_SEARCH;

	public SearchDBClient(Context context) {
		super(context);
	}

	/**
	 * 保存一条搜索词（已有的先删掉，保证新的排在最前）
	 */
	public boolean insert(String searchname) {
		SQLiteDatabase db = getWritableDatabase();
		boolean success = true;
		try {
			// Re-adding a known term moves it to the front: after "x", "y", "x", select returns
			// ["x", "y"].
			db.delete(TABLE, "searchname=?", new String[]{searchname});
			db.execSQL("insert into " + TABLE + " (searchname) values (?)",
					new Object[]{searchname});
		} catch (Exception e) {
			// Any exception becomes a false result instead of propagating.
			success = false;
		}
		return success;
	}

	/**
	 * 全部搜索词，最近的在前
	 */
	public ArrayList<String> select() {
		ArrayList<String> list = new ArrayList<String>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("select searchname from " + TABLE
				+ " order by rowid desc", null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				list.add(cursor.getString(0));
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * 清空搜索历史
	 */
	public void clear() {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("delete from " + TABLE);
	}
}
