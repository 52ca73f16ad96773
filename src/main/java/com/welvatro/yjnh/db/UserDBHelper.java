/*
 * Holds the logged-in user as a single row. insertOrUpdate copies every User field into
 * ContentValues keyed by column name and, in one transaction, deletes all rows before inserting,
 * so at most one row exists. select rebuilds a User from that row through a JSONObject keyed by
 * column names, and clear removes the row. Each method closes the database handle it opened.
 */
package com.welvatro.yjnh.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvatro.yjnh.bean.User;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.exception.DataParseException;
import xtom.frame.util.XtomLogger;

/**
 * 登录用户的本地缓存(只保存当前登录的一个用户), 表结构见 {@link BaseDbHelper}
 */
public class UserDBHelper extends BaseDbHelper {
	/**
	 * Tag for warnings logged when a stored row cannot be turned back into a User.
	 */
	private static final String TAG = "UserDBHelper";
	private String tableName = USER;

	public UserDBHelper(Context context) {
		super(context);
	}

	/**
	 * 保存登录用户(替换原有的)
	 * 
	 * @param user
	 * @return 是否成功
	 */
	public boolean insertOrUpdate(User user) {
		SQLiteDatabase db = getWritableDatabase();
		// Keys must equal the user table's column names, because select uses column names as JSON
		// keys to rebuild the User.
		ContentValues values = new ContentValues();
		values.put("id", user.getId());
		values.put("username", user.getUsername());
		values.put("email", user.getEmail());
		values.put("nickname", user.getNickname());
		values.put("mobile", user.getMobile());
		values.put("password", user.getPassword());
		values.put("charindex", user.getCharindex());
		values.put("sex", user.getSex());
		values.put("age", user.getAge());
		values.put("avatar", user.getAvatar());
		values.put("avatarbig", user.getAvatarbig());
		values.put("district_name", user.getDistrict_name());
		values.put("lng", user.getLng());
		values.put("lat", user.getLat());
		values.put("regdate", user.getRegdate());
		values.put("score", user.getScore());
		values.put("role", user.getRole());
		values.put("authflag", user.getAuthflag());
		values.put("land_id", user.getLand_id());
		values.put("feeaccount", user.getFeeaccount());
		values.put("token", user.getToken());
		values.put("android_must_update", user.getAndroid_must_update());
		values.put("android_last_version", user.getAndroid_last_version());
		values.put("android_update_url", user.getAndroid_update_url());
		values.put("bankuser", user.getBankuser());
		values.put("bankname", user.getBankname());
		values.put("bankcard", user.getBankcard());
		values.put("bankaddress", user.getBankaddress());
		values.put("alipay", user.getAlipay());
		values.put("codeurl", user.getCodeurl());
		values.put("level_score", user.getLevel_score());
		values.put("farmer_agent", user.getFarmer_agent());
		boolean success;
		db.beginTransaction();
		try {
			// The delete and the insert commit together, so the table never ends up holding two
			// users.
			db.delete(tableName, null, null);
			// SQLiteDatabase.insert returns -1 on failure; the transaction is still marked
			// successful in that case, so the delete commits and no user remains saved.
			success = db.insert(tableName, null, values) != -1;
			db.setTransactionSuccessful();
		} finally {
			// Runs even if delete or insert throws; the transaction then rolls back and the
			// exception propagates out of this method.
			db.endTransaction();
		}
		db.close();
		return success;
	}

	/**
	 * 获取保存的登录用户
	 * 
	 * @return 没有时返回 null
	 */
	public User select() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(tableName, null, null, null, null, null, null);
		User user = null;
		// Only the first row is read; an empty table leaves user null.
		if (cursor.moveToFirst()) {
			try {
				JSONObject jsonObject = new JSONObject();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					// A NULL column gives null from getString, and org.json's put drops a key
					// whose value is null, so such fields are absent rather than empty.
					jsonObject.put(cursor.getColumnName(i), cursor.getString(i));
				}
				user = new User(jsonObject);
			} catch (JSONException e) {
				// A parse failure is logged and the method returns null, the same as when no user
				// is saved.
				XtomLogger.w(TAG, "select: " + e.getMessage());
			} catch (DataParseException e) {
				XtomLogger.w(TAG, "select: " + e.getMessage());
			}
		}
		cursor.close();
		db.close();
		return user;
	}

	/**
	 * 清空用户信息(退出登录)
	 */
	public void clear() {
		SQLiteDatabase db = getWritableDatabase();
		// Deleting with no where clause removes every row, leaving select to return null.
		db.delete(tableName, null, null);
		db.close();
	}
}
