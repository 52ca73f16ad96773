/*
 * Static helpers shared by the framework: blank-string checks, a stored third-party-login flag,
 * version extraction and comparison for update checks, chat-style time labels, and emoji rendering
 * in message text.
 */
package com.welvatro.hm_FrameWork;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.emoji.ParseEmojiMsgUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 框架工具类
 */
public class HemaUtil {

	/**
	 * 判断字符串是否为空（null、""或"null"）
	 */
	public static boolean isNull(String str) {
		if (str == null) {
			return true;
		}
		String s = str.trim();
		// Trimming first means "  " and " NULL " both count as empty.
		return s.length() == 0 || "null".equalsIgnoreCase(s);
	}

	/**
	 * 是否是第三方登录（自动登录时据此选择第三方登录接口或普通登录接口）
	 */
	public static boolean isThirdSave(Context context) {
		// Any stored value other than exactly "true", including a missing one, reads as false.
		return "true".equals(XtomSharedPreferencesUtil.get(context, "thirdsave"));
	}

	/**
	 * 保存是否是第三方登录
	 */
	public static void setThirdSave(Context context, boolean thirdSave) {
		XtomSharedPreferencesUtil.save(context, "thirdsave", thirdSave ? "true" : "false");
	}

	/**
	 * 获取与服务器比较用的版本号（versionName中的数字部分，如"1.2.0"）
	 */
	public static String getAppVersionForSever(Context context) {
		String version;
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
		if (version == null) {
			return "";
		}
		// Keeps the leading run of digits and dots: "1.2.0-beta" gives "1.2.0", while "v1.2" gives
		// "" because the first character stops the scan.
		int end = 0;
		while (end < version.length()
				&& (Character.isDigit(version.charAt(end)) || version.charAt(end) == '.')) {
			end++;
		}
		return version.substring(0, end);
	}

	/**
	 * 是否需要更新
	 *
	 * @param current 当前版本号
	 * @param server  服务器上的最新版本号
	 * @return 服务器版本号高于当前版本号时为true
	 */
	public static boolean isNeedUpDate(String current, String server) {
		if (isNull(current) || isNull(server)) {
			return false;
		}
		// Compares part by part as integers and treats missing parts as 0. For "1.2" against
		// "1.10", 2 < 10, so an update is needed; "1.2" against "1.2.0" compares equal, so it is
		// not.
		String[] c = current.trim().split("\\.");
		String[] s = server.trim().split("\\.");
		int length = Math.max(c.length, s.length);
		for (int i = 0; i < length; i++) {
			int cv = i < c.length ? parseInt(c[i]) : 0;
			int sv = i < s.length ? parseInt(s[i]) : 0;
			if (sv > cv) {
				return true;
			}
			if (sv < cv) {
				return false;
			}
		}
		return false;
	}

	private static int parseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 把服务器时间（yyyy-MM-dd HH:mm:ss）转成聊天式的显示：
	 * 今天 HH:mm、昨天 HH:mm、今年的MM-dd HH:mm、往年的yyyy-MM-dd HH:mm
	 */
	public static String transTimeChat(String time) {
		if (isNull(time)) {
			return "";
		}
		Date date;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
		} catch (ParseException e) {
			// Text that does not match the pattern is shown unchanged.
			return time;
		}
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		Calendar now = Calendar.getInstance();
		String hm = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
		if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
			// The day-of-year difference is only meaningful within one year; a time later in the
			// future gives a negative value and falls to the MM-dd branch.
			int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
			if (days == 0) {
				return "今天 " + hm;
			}
			if (days == 1) {
				return "昨天 " + hm;
			}
			return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date);
		}
		// On the first day of a year, yesterday belongs to the previous year, which the same-year
		// branch above cannot catch.
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_YEAR, -1);
		if (then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
				&& then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
			return "昨天 " + hm;// 跨年的昨天
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
	}

	/**
	 * 显示消息文字（其中的表情编码显示为表情）
	 */
	public static void SetMessageTextView(Context context, TextView textView, String content) {
		textView.setText(ParseEmojiMsgUtil.getExpressionString(context, content, textView.getTextSize()));
	}
}
