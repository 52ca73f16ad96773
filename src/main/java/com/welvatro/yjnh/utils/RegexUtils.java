/*
 * Null-safe format checks for mobile numbers, ID numbers and email addresses; Pattern.matches must
 * match the whole string, so a partial match fails.
 */
package com.welvatro.yjnh.utils;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class RegexUtils {

	/**
	 * 手机号：1开头的11位数字
	 */
	public static boolean judgeMobile(String mobile) {
		// Twelve digits or a leading 2 both fail, and null gives false.
		return mobile != null && Pattern.matches("^1\\d{10}$", mobile);
	}

	/**
	 * 身份证号：15位数字，或17位数字加末位数字/X
	 */
	public static boolean judgeIdNum(String idNum) {
		return idNum != null
				&& Pattern.matches("^(\\d{15}|\\d{17}[0-9Xx])$", idNum);
	}

	/**
	 * 邮箱
	 */
	public static boolean judgeEmail(String email) {
		return email != null
				&& Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
	}
}
