/*
 * Defines and migrates the app's local SQLite cache in yjnh.db at schema version 7. onCreate
 * builds all six tables directly in their version 7 layout when the file is new. onUpgrade moves
 * an existing file forward through cumulative oldVersion checks: it drops and recreates the user
 * and sysinfo tables and creates the two tables added later. The table-name constants are
 * protected, so subclasses and the package can query the same names. Every column is text apart
 * from sysinfo's integer id, so numbers and flags are stored as strings.
 */
package com.welvatro.yjnh.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import xtom.frame.util.XtomLogger;

public class BaseDbHelper extends SQLiteOpenHelper {
	/**
	 * SQLiteOpenHelper opens the database by this file name. Renaming it opens a new empty
	 * database instead of migrating the old one.
	 */
	private static final String DBNAME = "yjnh.db";

	// 表名
	protected static final String SYS_CASCADE_SEARCH = "sys_cascade_search";// 级联搜索的缓存数据
	protected static final String SEARCH_LAOKE_HISTORY = "search_laoke_history";// 老客的搜索历史
	protected static final String USER = "user";
	protected static final String VISIT_CITYS = "visit_citys";
	protected static final String SYSINITINFO = "sysinfo";
	protected static final String ALL_CITYS = "all_citys";// 所有城市的缓存数据

	/**
	 * 7 is the schema version. SQLiteOpenHelper calls onCreate for a file with no tables yet and
	 * onUpgrade when the stored version is lower. A schema change therefore needs this number
	 * raised, a new oldVersion block, and the same change in onCreate.
	 */
	public BaseDbHelper(Context context) {
		super(context, DBNAME, null, 7);
	}

	/**
	 * Runs for a new database and must end in the same layout the upgrade chain produces. The
	 * column lists here are copies of those in onUpgrade, so the two have to change together.
	 */
	@Override
	public void onCreate(SQLiteDatabase sqliteDatabase) {

		// sysinitinfo
		final String sysColumns = "sys_web_service text,"
				+ "sys_plugins text,"
				+ "start_img text,"
				+ "android_must_update text,"
				+ "android_last_version text,"
				+ "sys_chat_ip text,"
				+ "sys_chat_port text,"
				+ "sys_pagesize text,"
				+ "sys_service_phone text,"
				+ "android_update_url text,"
				+ "msg_invite text,"
				+ "welcome_content text";
		// id integer primary key makes id the SQLite rowid, so each sysinfo row gets a unique id,
		// assigned automatically when an insert leaves it out.
		final String sysSQL = "create table " + SYSINITINFO + " ("
				+ "id integer primary key," + sysColumns + ")";
		sqliteDatabase.execSQL(sysSQL);


		// 用户表
		final String userColumns = "id text,"
				+ "username  text,"
				+ "email text,"
				+ "nickname text,"
				+ "mobile text,"
				+ "password text,"
				+ "charindex text,"
				+ "sex text,"
				+ "age text,"
				+ "avatar text,"
				+ "avatarbig text,"
				+ "district_name text,"
				+ "lng text,"
				+ "lat text,"
				+ "regdate text,"
				+ "score text,"
				+ "role text,"
				+ "authflag text,"
				+ "land_id text,"
				+ "feeaccount text,"
				+ "token text,"
				+ "android_must_update text,"
				+ "android_last_version text,"
				+ "android_update_url text,"
				+ "bankuser text,"//银行卡用户名
				+ "bankname text,"//开户银行
				+ "bankcard text,"//卡号
				+ "bankaddress text,"//支行
				+ "alipay text,"
				+ "codeurl text,"
				+ "level_score text,"
				+ "farmer_agent text";
		// user has no primary key, and its id is plain text, so nothing stops several rows with
		// the same id.
		final String userSQL = "create table " + USER + " (" + userColumns + ")";
		sqliteDatabase.execSQL(userSQL);

		// 级联搜索的缓存数据
		final String searchColumns = "searchname text";
		// Both search tables hold a single searchname column with no key, so the same search
		// string can be stored more than once.
		final String searchSQL = "create table " + SYS_CASCADE_SEARCH + " ("
				+ searchColumns + ")";
		sqliteDatabase.execSQL(searchSQL);

		// 老客的搜索历史
		final String searchLaokeColumns = "searchname text";
		final String searchLaokeSQL = "create table " + SEARCH_LAOKE_HISTORY + " ("
				+ searchLaokeColumns + ")";
		sqliteDatabase.execSQL(searchLaokeSQL);

		///// 访问过的城市的缓存数据
		final String cityColumns = "id text,"
				+ "name text,"
				+ "parentid text,"
				+ "nodepath text,"
				+ "namepath text,"
				+ "charindex text," +
				"level text,"
				+ "orderby text";
		// visit_citys and all_citys share one eight-column layout, so a row from one fits the
		// other column for column.
		final String citysSQL = "create table " + VISIT_CITYS + " ("
				+ cityColumns + ")";
		sqliteDatabase.execSQL(citysSQL);

		///// 全部城市的缓存数据
		final String allCitycolumns = "id text,"
				+ "name text,"
				+ "parentid text,"
				+ "nodepath text,"
				+ "namepath text,"
				+ "charindex text," +
				"level text,"
				+ "orderby text";
		final String allCitysSQL = "create table " + ALL_CITYS + " ("
				+ allCitycolumns + ")";
		sqliteDatabase.execSQL(allCitysSQL);
	}

	/**
	 * Each block tests only oldVersion, so every step numbered above the stored version runs, in
	 * order. For example, oldVersion 2 runs all five blocks, while oldVersion 5 runs only the <6
	 * and <7 blocks, creating all_citys and rebuilding user. No step touches sys_cascade_search or
	 * visit_citys.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqliteDatabase, int oldVersion,
						  int newVersion) {
		// Dropping the table discards every stored user row along with the old layout.
		if (oldVersion < 3) {
			XtomLogger.w("onUpgrade", "缓存数据库升级-->3");

			// 用户表
			String sql = "drop table " + USER;
			sqliteDatabase.execSQL(sql);
			// This interim layout has no farmer_agent column. The <7 block below rebuilds user
			// again, so a database that starts below 3 still ends with the current columns.
			final String userColumns = "id text,"
					+ "username  text,"
					+ "email text,"
					+ "nickname text,"
					+ "mobile text,"
					+ "password text,"
					+ "charindex text,"
					+ "sex text,"
					+ "age text,"
					+ "avatar text,"
					+ "avatarbig text,"
					+ "district_name text,"
					+ "lng text,"
					+ "lat text,"
					+ "regdate text,"
					+ "score text,"
					+ "role text,"
					+ "authflag text,"
					+ "land_id text,"
					+ "feeaccount text,"
					+ "token text,"
					+ "android_must_update text,"
					+ "android_last_version text,"
					+ "android_update_url text,"
					+ "bankuser text,"//银行卡用户名
					+ "bankname text,"//开户银行
					+ "bankcard text,"//卡号
					+ "bankaddress text,"//支行
					+ "alipay text,"
					+ "codeurl text,"
					+ "level_score text";
			final String userSQL = "create table " + USER + " (" + userColumns
					+ ")";
			sqliteDatabase.execSQL(userSQL);

		}
		// Dropping sysinfo discards the cached system settings before the table is recreated with
		// its id primary key.
		if (oldVersion < 4) {
			XtomLogger.w("onUpgrade", "缓存数据库升级-->4");
			// 系统表
			String sql = "drop table " + SYSINITINFO;
			sqliteDatabase.execSQL(sql);

			// sysinitinfo
			final String sysColumns = "sys_web_service text,"
					+ "sys_plugins text,"
					+ "start_img text,"
					+ "android_must_update text,"
					+ "android_last_version text,"
					+ "sys_chat_ip text,"
					+ "sys_chat_port text,"
					+ "sys_pagesize text,"
					+ "sys_service_phone text,"
					+ "android_update_url text,"
					+ "msg_invite text,"
					+ "welcome_content text";
			final String sysSQL = "create table " + SYSINITINFO + " ("
					+ "id integer primary key," + sysColumns + ")";
			sqliteDatabase.execSQL(sysSQL);
		}
		// This create statement has no "if not exists", so execSQL throws if search_laoke_history
		// is already present. The step expects a database below 5 not to have it.
		if (oldVersion < 5) {
			// 老客的搜索历史
			final String searchLaokeColumns = "searchname text";
			final String searchLaokeSQL = "create table " + SEARCH_LAOKE_HISTORY + " ("
					+ searchLaokeColumns + ")";
			sqliteDatabase.execSQL(searchLaokeSQL);
		}
		if (oldVersion < 6) {
			///// 全部城市的缓存数据
			final String allCitycolumns = "id text,"
					+ "name text,"
					+ "parentid text,"
					+ "nodepath text,"
					+ "namepath text,"
					+ "charindex text," +
					"level text,"
					+ "orderby text";
			final String allCitysSQL = "create table " + ALL_CITYS + " ("
					+ allCitycolumns + ")";
			sqliteDatabase.execSQL(allCitysSQL);
		}
		// Rebuilds user with farmer_agent added after level_score, matching onCreate. As in step
		// 3, the existing user rows are discarded.
		if (oldVersion < 7) {
			XtomLogger.w("onUpgrade", "缓存数据库升级-->7");

			// 用户表
			String sql = "drop table " + USER;
			sqliteDatabase.execSQL(sql);
			final String userColumns = "id text,"
					+ "username  text,"
					+ "email text,"
					+ "nickname text,"
					+ "mobile text,"
					+ "password text,"
					+ "charindex text,"
					+ "sex text,"
					+ "age text,"
					+ "avatar text,"
					+ "avatarbig text,"
					+ "district_name text,"
					+ "lng text,"
					+ "lat text,"
					+ "regdate text,"
					+ "score text,"
					+ "role text,"
					+ "authflag text,"
					+ "land_id text,"
					+ "feeaccount text,"
					+ "token text,"
					+ "android_must_update text,"
					+ "android_last_version text,"
					+ "android_update_url text,"
					+ "bankuser text,"//银行卡用户名
					+ "bankname text,"//开户银行
					+ "bankcard text,"//卡号
					+ "bankaddress text,"//支行
					+ "alipay text,"
					+ "codeurl text,"
					+ "level_score text,"
					+ "farmer_agent text";
			final String userSQL = "create table " + USER + " (" + userColumns
					+ ")";
			sqliteDatabase.execSQL(userSQL);

		}
	}

}
