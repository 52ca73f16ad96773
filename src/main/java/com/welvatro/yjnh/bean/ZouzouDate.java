/*
 * Holds one bookable date range as the raw from_date and to_date strings from server JSON. A null
 * object leaves both null, and a JSONException becomes DataParseException.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 走走可预约日期
 */
public class ZouzouDate extends XtomObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private String from_date;
	private String to_date;

	public ZouzouDate(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				from_date = get(jsonObject, "from_date");
				to_date = get(jsonObject, "to_date");

				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	@Override
	public String toString() {
		return "ZouzouDate ["
			+ "from_date=" + from_date
			+ ", to_date=" + to_date
			+ "]";
	}

	/**
	 * Values are returned as received. No date parsing or from-before-to check is done.
	 */
	public String getfrom_date() {
		return from_date;
	}

	public String getto_date() {
		return to_date;
	}
}
