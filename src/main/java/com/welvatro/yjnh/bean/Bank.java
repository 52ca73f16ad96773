/*
 * Holds a parsed bank entry with id, name and image URL as Strings. A null JSON object leaves all
 * three null, and a JSONException becomes DataParseException.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 银行
 */
public class Bank extends XtomObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String imgurl;

	/**
	 * There are no setters, so the values stay as parsed for the object's lifetime.
	 */
	public Bank(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				id = get(jsonObject, "id");
				name = get(jsonObject, "name");
				imgurl = get(jsonObject, "imgurl");

				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	@Override
	public String toString() {
		return "Bank ["
			+ "id=" + id
			+ ", name=" + name
			+ ", imgurl=" + imgurl
			+ "]";
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImgurl() {
		return imgurl;
	}
}
