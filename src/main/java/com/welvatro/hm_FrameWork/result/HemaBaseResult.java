/*
 * Reads the fields that every server response shares, accepting success either as a boolean or as
 * text. A null object or a non-numeric error_code fails with DataParseException.
 */
package com.welvatro.hm_FrameWork.result;

import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 服务器返回的基本结果 {"success": true|false, "msg": "...", "error_code": 0}
 */
public class HemaBaseResult extends XtomObject {
	private boolean success;// 服务器处理是否成功
	private String msg;// 服务器返回的说明
	private int error_code;// 错误码（102 登录失效）

	public HemaBaseResult(JSONObject jsonObject) throws DataParseException {
		if (jsonObject == null)
			throw new DataParseException(new NullPointerException("jsonObject"));
		Object value = jsonObject.opt("success");
		// success stays false when the field is absent. A non-boolean value counts as true only as
		// "1" or "true" in any case: 1, "1" and "TRUE" give true, while 0 or "yes" give false.
		if (value instanceof Boolean) {
			success = (Boolean) value;
		} else if (value != null) {
			String s = value.toString();
			success = "1".equals(s) || "true".equalsIgnoreCase(s);
		}
		msg = jsonObject.optString("msg", "");
		String code = jsonObject.optString("error_code", "0");
		try {
			// Surrounding spaces are trimmed, so " 102 " reads as 102, while text such as "abc"
			// throws.
			error_code = isNull(code) ? 0 : Integer.parseInt(code.trim());
		} catch (NumberFormatException e) {
			throw new DataParseException(e);
		}
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public int getError_code() {
		return error_code;
	}

	@Override
	public String toString() {
		return "HemaBaseResult [success=" + success + ", msg=" + msg
				+ ", error_code=" + error_code + "]";
	}
}
