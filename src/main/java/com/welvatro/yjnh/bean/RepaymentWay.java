/*
 * Describes a repayment plan read from JSON: an amount type, a period type and a return
 * percentage, each kept as the raw string alongside its id.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 还款方式
 */
public class RepaymentWay extends XtomObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String fee_type;// 还款金额类型
	private String date_type;// 还款周期
	/**
	 * Stored as text; no ratio conversion or range check is applied here.
	 */
	private String return_percent;// 还款比例

	/**
	 * A null object leaves every field null. Any JSONException from the four reads is rethrown as
	 * DataParseException.
	 */
	public RepaymentWay(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				id = get(jsonObject, "id");
				fee_type = get(jsonObject, "fee_type");
				date_type = get(jsonObject, "date_type");
				return_percent = get(jsonObject, "return_percent");

				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	@Override
	public String toString() {
		return "RepaymentWay ["
			+ "id=" + id
			+ ", fee_type=" + fee_type
			+ ", date_type=" + date_type
			+ ", return_percent=" + return_percent
			+ "]";
	}

	public String getId() {
		return id;
	}

	public String getFee_type() {
		return fee_type;
	}

	public String getDate_type() {
		return date_type;
	}

	public String getReturn_percent() {
		return return_percent;
	}
}
