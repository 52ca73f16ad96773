// Stand-in for the xtom.frame library (not served by any registry): string values kept by key in the app's
// default SharedPreferences.
package xtom.frame.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class XtomSharedPreferencesUtil {

	/** 保存 */
	public static void save(Context context, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	/** 读取，没有时返回null */
	public static String get(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
	}
}
