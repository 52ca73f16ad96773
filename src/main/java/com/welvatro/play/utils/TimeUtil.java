/*
 * Formats time values as strings. It gives the current time in a chosen pattern, re-formats
 * "yyyy-MM-dd HH:mm:ss" strings, turns a count of seconds into a clock-style duration, and
 * describes how long ago a timestamp was in Chinese units. All of it is reached through one
 * eagerly created shared instance.
 */
package com.welvatro.play.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil extends BaseUtil {

	private static TimeUtil timeUtil = new TimeUtil();

	public static synchronized TimeUtil getInstance() {
		return timeUtil;
	}

	// 按指定格式获取当前时间

	public String getNowTIme(String fromat) {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				fromat, Locale.getDefault());
		return dateFormat.format(date);
	}

	/**
	 * Returns an empty string when either argument is null or empty or when parsing fails, because
	 * the exception is swallowed and s keeps its initial value.
	 */
	public String parseToString(String time, String format) {
		String s = "";
		if (isNull(time) || isNull(format)) {
			return s;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		try {
			Date parse = sdf.parse(time);
			SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
			s = dateFormat.format(parse);
		} catch (Exception e) {
		}
		return s;

	}

	/**
	 * Treats the input as seconds; for example, "3725" gives 1 h, 2 min, 5 s and returns
	 * "01:02:05", "90061" returns "1 days 01:01:01", "45" returns "00:45", and a non-numeric
	 * string returns "".
	 */
	public String getFormatStr(String time) {

		String s = "";
		try {
			long mss = Long.parseLong(time);
			long days = mss / (60 * 60 * 24);
			long hours = (mss % (60 * 60 * 24)) / (60 * 60);
			long minutes = (mss % (60 * 60)) / 60;
			long seconds = mss % 60;

			if (days > 0) {
				s = days + " days " + fillIn(hours) + ":" + fillIn(minutes)
						+ ":" + fillIn(seconds);
			} else if (hours > 0) {
				s = fillIn(hours) + ":" + fillIn(minutes) + ":"
						+ fillIn(seconds);
			} else if (minutes > 0) {
				s = fillIn(minutes) + ":" + fillIn(seconds);
			} else if (seconds > 0) {
				s = fillIn(minutes) + ":" + fillIn(seconds);
			} else {
				s = "00:00:00";
			}
		} catch (Exception e) {
		}
		return s;
	}

	private String fillIn(long time) {
		return time < 10 ? "0" + time : "" + time;
	}

	/**
	 * Picks the largest unit first; for example, 90 minutes gives 1 hour and returns "1小时前", 30
	 * hours returns "1天前", and 61 days returns "2月前". Returns null if noticeTime does not parse.
	 */
	public String getNoticeTime(String noticeTime, Context context) {
		String timeStr = null;

		Date date = new Date();// new Date()为获取当前系统时间

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.getDefault());
		try {
			long m = date.getTime() - sdf.parse(noticeTime).getTime();
			int time = (int) (m / (1000 * 60));// 分钟
			// The long literal keeps the 30-day product from overflowing int.
			if ((int) (m / (1000L * 60 * 60 * 24 * 30)) > 1) {
				timeStr = ((int) (m / (1000L * 60 * 60 * 24 * 30))) + "月前";
			} else if ((int) (m / (1000 * 60 * 60)) > 24) {
				timeStr = ((int) (m / (1000 * 60 * 60 * 24))) + "天前";
			} else if ((int) (m / (1000 * 60 * 60)) >= 1) {
				timeStr = ((int) (m / (1000 * 60 * 60))) + "小时前";

			} else if (time < 60) {
				timeStr = time + "分钟前";
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timeStr;
	}

}
