// Stand-in for the xtom.frame library (not served by any registry): date-time string transforms.
package xtom.frame.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class XtomTimeUtil {

	/**
	 * 把服务器时间（yyyy-MM-dd HH:mm:ss）转为给定格式；无法解析时原样返回
	 */
	public static String TransTime(String time, String format) {
		if (time == null) {
			return null;
		}
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
			return new SimpleDateFormat(format, Locale.getDefault()).format(date);
		} catch (ParseException e) {
			return time;
		}
	}
}
