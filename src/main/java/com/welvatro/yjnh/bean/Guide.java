/*
 * Holds one beginner-guide entry (id, name, image URL and an order key) parsed from JSON and
 * exposed through getters only.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 新手指南
 */
public class Guide extends XtomObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String imgurl;
	private String orderby;

	/**
	 * Null input leaves all four fields null. JSON read errors surface as DataParseException.
	 */
	public Guide(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				id = get(jsonObject, "id");
				name = get(jsonObject, "name");
				imgurl = get(jsonObject, "imgurl");
				// Kept as a raw string and nothing here sorts by it. Compared as text, "10" would
				// come before "2".
				orderby = get(jsonObject, "orderby");

				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	@Override
	public String toString() {
		return "Guide ["
			+ "id=" + id
			+ ", name=" + name
			+ ", imgurl=" + imgurl
			+ ", orderby=" + orderby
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

	public String getOrderby() {
		return orderby;
	}
}
