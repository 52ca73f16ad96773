// Stand-in for the xtom.frame library (not served by any registry): base of the app's beans and helpers,
// with the JSON reading and logging helpers they call.
package xtom.frame;

import org.json.JSONException;
import org.json.JSONObject;

import android.util.Log;

public class XtomObject {

	public XtomObject() {
	}

	/**
	 * 取json中的字段值（缺少该字段或值为null时返回null）
	 */
	protected String get(JSONObject jsonObject, String name) throws JSONException {
		if (jsonObject == null || jsonObject.isNull(name)) {
			return null;
		}
		String value = jsonObject.getString(name);
		if ("null".equals(value)) {
			return null;
		}
		return value;
	}

	/**
	 * 判断字符串是否为空（null、""或"null"）
	 */
	protected boolean isNull(String str) {
		if (str == null) {
			return true;
		}
		String s = str.trim();
		return s.length() == 0 || "null".equalsIgnoreCase(s);
	}

	protected void log_i(String msg) {
		Log.i(getClass().getSimpleName(), String.valueOf(msg));
	}

	protected void log_d(String msg) {
		Log.d(getClass().getSimpleName(), String.valueOf(msg));
	}
}
