/*
 * Holds the server's reply to an order submission: the created order ids as one comma-separated
 * string, plus a nickname.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 提交订单返回
 */
public class SubOrder extends XtomObject implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Not split here: for example, "12,15" stays a single string, and splitting on the comma gives
	 * the two ids 12 and 15.
	 */
	private String bill_ids;// 订单id，逗号分隔
	private String nickname;

	/**
	 * Null input leaves both fields null. A JSONException from either read is rethrown as
	 * DataParseException.
	 */
	public SubOrder(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				bill_ids = get(jsonObject, "bill_ids");
				nickname = get(jsonObject, "nickname");

				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	@Override
	public String toString() {
		return "SubOrder ["
			+ "bill_ids=" + bill_ids
			+ ", nickname=" + nickname
			+ "]";
	}

	public String getBill_ids() {
		return bill_ids;
	}

	public String getNickname() {
		return nickname;
	}
}
