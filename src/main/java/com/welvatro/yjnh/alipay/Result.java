/*
 * Splits the Alipay result string on semicolons and keeps the status, memo and result values, all
 * empty by default. getResult prefers memo, then the status table, then a generic failure text.
 */
package com.welvatro.yjnh.alipay;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 支付宝支付结果
 * 支付宝返回的结果串形如 resultStatus={9000};memo={...};result={...}
 */
public class Result {
	private static final HashMap<String, String> sResultStatus = new HashMap<String, String>();

	static {
		sResultStatus.put("9000", "操作成功");
		sResultStatus.put("8000", "正在处理中");
		sResultStatus.put("4000", "订单支付失败");
		sResultStatus.put("5000", "重复请求");
		sResultStatus.put("6001", "用户中途取消");
		sResultStatus.put("6002", "网络连接出错");
		sResultStatus.put("6004", "支付结果未知");
	}

	private String resultStatus = "";
	private String memo = "";
	private String result = "";

	public Result(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		String[] resultParams = rawResult.split(";");
		for (String resultParam : resultParams) {
			// resultStatus must be tested before result, because a "resultStatus" piece also
			// starts with "result" and would otherwise land in the result field.
			if (resultParam.startsWith("resultStatus")) {
				resultStatus = getValue(resultParam, "resultStatus");
			} else if (resultParam.startsWith("result")) {
				result = getValue(resultParam, "result");
			} else if (resultParam.startsWith("memo")) {
				memo = getValue(resultParam, "memo");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		int start = content.indexOf(prefix);
		// The value runs from after the prefix to the last closing brace in the piece. For
		// "resultStatus={9000}" the prefix is 14 characters, start is 0 and end is 18, which gives
		// "9000". A piece with no brace after the prefix yields "".
		int end = content.lastIndexOf("}");
		if (start < 0 || end < start + prefix.length()) {
			return "";
		}
		return content.substring(start + prefix.length(), end);
	}

	/**
	 * 结果码，9000为支付成功；无法识别时为0
	 */
	public int getResultStatus() {
		try {
			return Integer.parseInt(resultStatus);
		} catch (NumberFormatException e) {
			// An empty or non-numeric status gives 0.
			return 0;
		}
	}

	/**
	 * 给用户看的结果说明：支付宝的memo，没有则按结果码给出
	 */
	public String getResult() {
		if (!TextUtils.isEmpty(memo)) {
			return memo;
		}
		String text = sResultStatus.get(resultStatus);
		if (text != null) {
			return text;
		}
		return "支付失败";
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
