/*
 * Wraps the single alipaysign value parsed from a server response. A null object leaves it null,
 * and parse errors come out as DataParseException. Unlike the other beans here, it is not
 * Serializable.
 */
package com.welvatro.yjnh.bean;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 支付宝交易签名串
 */
public class AlipayTrade extends XtomObject {
	private String alipaysign;

	public AlipayTrade(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				alipaysign = get(jsonObject, "alipaysign");

				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	@Override
	public String toString() {
		return "AlipayTrade ["
			+ "alipaysign=" + alipaysign
			+ "]";
	}

	public String getAlipaysign() {
		return alipaysign;
	}
}
