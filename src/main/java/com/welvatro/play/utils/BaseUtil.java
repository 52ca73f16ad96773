/*
 * Gives subclasses an isNull check in which null, blank text and "null" in any case, such as "
 * NULL ", all count as empty.
 */
package com.welvatro.play.utils;

/**
 * 工具类基类
 */
public class BaseUtil {

	/**
	 * 判断字符串是否为空（null、空白或"null"）
	 */
	public boolean isNull(String str) {
		if (str == null) {
			return true;
		}
		String s = str.trim();
		return s.length() == 0 || "null".equalsIgnoreCase(s);
	}
}
