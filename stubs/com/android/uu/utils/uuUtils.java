// Stand-in for the com.android.uu helper library (an outside jar, not served by any registry): the helpers
// the app calls, written from their callers.
package com.android.uu.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class uuUtils {

	/**
	 * 把数字字符串格式化为保留两位小数的字符串（四舍五入），如 "12.5" -> "12.50"；
	 * 空或不是数字时返回 "0.00"
	 */
	public static String formatAfterDot2(String number) {
		if (number == null || number.trim().length() == 0) {
			return "0.00";
		}
		try {
			BigDecimal value = new BigDecimal(number.trim());
			return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
		} catch (NumberFormatException e) {
			return "0.00";
		}
	}
}
