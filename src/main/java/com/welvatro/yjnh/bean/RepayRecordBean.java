/*
 * Holds one repayment record parsed from JSON: the amount, payment method, description and date,
 * plus the record and client ids. All values are strings with getters only.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 还款记录
 */
public class RepayRecordBean extends XtomObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String client_id;
	/**
	 * Stored exactly as received; no amount parsing or range check happens here.
	 */
	private String fee;// 还款金额
	private String paytype;// 还款方式
	private String content;
	private String regdate;

	/**
	 * A null object leaves all six fields null and skips logging. A JSONException from any read is
	 * wrapped in DataParseException.
	 */
	public RepayRecordBean(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				id = get(jsonObject, "id");
				client_id = get(jsonObject, "client_id");
				fee = get(jsonObject, "fee");
				paytype = get(jsonObject, "paytype");
				content = get(jsonObject, "content");
				regdate = get(jsonObject, "regdate");

				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	@Override
	public String toString() {
		return "RepayRecordBean ["
			+ "id=" + id
			+ ", client_id=" + client_id
			+ ", fee=" + fee
			+ ", paytype=" + paytype
			+ ", content=" + content
			+ ", regdate=" + regdate
			+ "]";
	}

	public String getId() {
		return id;
	}

	public String getClient_id() {
		return client_id;
	}

	public String getFee() {
		return fee;
	}

	public String getPaytype() {
		return paytype;
	}

	public String getContent() {
		return content;
	}

	public String getRegdate() {
		return regdate;
	}
}
