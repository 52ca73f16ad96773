/*
 * Holds one delivery-service option from JSON: its id, its name, and a selectflag string saying
 * whether it is selected.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 配送服务
 */
public class ShippingServiceItem extends XtomObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	/**
	 * There is no setter, so this always stays as received from JSON.
	 */
	private String selectflag;// 是否选中 1是

	/**
	 * Null input leaves all three fields null. A JSONException from any read becomes
	 * DataParseException.
	 */
	public ShippingServiceItem(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				id = get(jsonObject, "id");
				name = get(jsonObject, "name");
				selectflag = get(jsonObject, "selectflag");

				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	@Override
	public String toString() {
		return "ShippingServiceItem ["
			+ "id=" + id
			+ ", name=" + name
			+ ", selectflag=" + selectflag
			+ "]";
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSelectflag() {
		return selectflag;
	}
}
