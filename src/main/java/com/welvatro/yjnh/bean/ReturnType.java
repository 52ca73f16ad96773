/*
 * Holds one id and name option, such as a return reason or an invoice type, parsed from JSON.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 类型(退货原因/发票类型)
 */
public class ReturnType extends XtomObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	/**
	 * Null input leaves both fields null and logs nothing. A JSONException from either read
	 * becomes DataParseException.
	 */
	public ReturnType(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				id = get(jsonObject, "id");
				name = get(jsonObject, "name");

				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	@Override
	public String toString() {
		return "ReturnType ["
			+ "id=" + id
			+ ", name=" + name
			+ "]";
	}

	public String getId() {
		return id;
	}

	public String getname() {
		return name;
	}
}
