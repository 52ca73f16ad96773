/*
 * Caches region records in one SQLite table and serves them one level at a time. insert stores a
 * record, getCities returns the children of a parent id, getDataCount reports how many records are
 * cached and clear empties the table. Writes and reads share the same COLUMNS list, so the
 * position of each value in a query lines up with the key used to rebuild the record.
 */
package com.welvatro.yjnh.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvatro.yjnh.bean.ProvinceCityDistrict;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import xtom.frame.exception.DataParseException;

/**
 * 省市区数据（所有城市的缓存数据），供省市区选择使用
 */
public class CityDBClient extends BaseDbHelper {
	private static final String TABLE = ALL_CITYS;
	/**
	 * Order matters: insert binds values in this order, and getCities reads cursor column i under
	 * names[i] split from this string, so adding, moving or renaming a column here changes both
	 * paths together.
	 */
	private static final String COLUMNS = "id,name,parentid,nodepath,namepath,charindex,level,orderby";

	public CityDBClient(Context context) {
		super(context);
	}

	/**
	 * 保存一条地区
	 */
	public boolean insert(ProvinceCityDistrict district) {
		SQLiteDatabase db = getWritableDatabase();
		boolean success = true;
		try {
			db.execSQL("insert into " + TABLE + " (" + COLUMNS
					+ ") values (?,?,?,?,?,?,?,?)", new Object[]{
					district.getId(), district.getName(), district.getParentid(),
					district.getNodepath(), district.getNamepath(),
					district.getCharindex(), district.getLevel(),
					district.getOrderby()});
		} catch (Exception e) {
			// Any exception, such as a constraint failure, is swallowed and reported only as
			// false.
			success = false;
		}
		return success;
	}

	/**
	 * 某地区的下级地区（parentId为"0"时是全部省份）
	 */
	public ArrayList<ProvinceCityDistrict> getCities(String parentId) {
		ArrayList<ProvinceCityDistrict> list = new ArrayList<ProvinceCityDistrict>();
		SQLiteDatabase db = getReadableDatabase();
		// orderby is cast to integer so "9" sorts before "10" (text order would put "10" first);
		// rowid breaks ties in insertion order.
		Cursor cursor = db.rawQuery("select " + COLUMNS + " from " + TABLE
				+ " where parentid=? order by cast(orderby as integer), rowid",
				new String[]{parentId});
		if (cursor != null) {
			String[] names = COLUMNS.split(",");
			while (cursor.moveToNext()) {
				try {
					JSONObject object = new JSONObject();
					for (int i = 0; i < names.length; i++) {
						// SQL NULL becomes "", so every column name is present as a key in the
						// object handed to the record.
						object.put(names[i], cursor.isNull(i) ? "" : cursor.getString(i));
					}
					// A row that fails to parse is skipped, so the list can be shorter than the
					// number of matching rows.
					list.add(new ProvinceCityDistrict(object));
				} catch (JSONException e) {
					// 跳过无法读出的行
				} catch (DataParseException e) {
					// 跳过无法读出的行
				}
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * 已缓存的地区条数
	 */
	public int getDataCount() {
		int count = 0;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("select count(*) from " + TABLE, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// count(*) returns a single row; the result stays 0 when nothing is cached.
				count = cursor.getInt(0);
			}
			cursor.close();
		}
		return count;
	}

	/**
	 * 清空
	 */
	public void clear() {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("delete from " + TABLE);
	}
}
