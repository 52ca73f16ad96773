/*
 * Holds one region entry from JSON with its id and name, a parentid, node and name path strings,
 * an index character, a level and an order key. All values are read-only strings that are stored
 * exactly as received and never converted.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 省市区
 */
public class ProvinceCityDistrict extends XtomObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String parentid;
	private String nodepath;
	private String namepath;
	private String charindex;
	private String level;
	private String orderby;

	/**
	 * Null input leaves all eight fields null. A JSONException from any key read is rethrown as
	 * DataParseException, so a partly filled region is never returned.
	 */
	public ProvinceCityDistrict(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				id = get(jsonObject, "id");
				name = get(jsonObject, "name");
				parentid = get(jsonObject, "parentid");
				nodepath = get(jsonObject, "nodepath");
				namepath = get(jsonObject, "namepath");
				charindex = get(jsonObject, "charindex");
				level = get(jsonObject, "level");
				orderby = get(jsonObject, "orderby");

				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	@Override
	public String toString() {
		return "ProvinceCityDistrict ["
			+ "id=" + id
			+ ", name=" + name
			+ ", parentid=" + parentid
			+ ", nodepath=" + nodepath
			+ ", namepath=" + namepath
			+ ", charindex=" + charindex
			+ ", level=" + level
			+ ", orderby=" + orderby
			+ "]";
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getParentid() {
		return parentid;
	}

	public String getNodepath() {
		return nodepath;
	}

	public String getNamepath() {
		return namepath;
	}

	public String getCharindex() {
		return charindex;
	}

	public String getLevel() {
		return level;
	}

	public String getOrderby() {
		return orderby;
	}
}
