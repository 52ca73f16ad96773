package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 国家列表
 */
public class Nation extends XtomObject implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String nation_count;
	private boolean isChecked = false;
	private String id;
	private String imgurl;

	public Nation() {

	}

	public Nation(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				name = get(jsonObject, "district_name");
				id = get(jsonObject, "id");
				imgurl = get(jsonObject, "imgurl");

				nation_count = get(jsonObject, "nation_count");
				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}

		}
	}

	@Override
	public String toString() {
		return "Nation [name=" + name + ", nation_count=" + nation_count
				+ ", isChecked=" + isChecked + "]";
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNation_count(String nation_count) {
		this.nation_count = nation_count;
	}

	public String getName() {
		return name;
	}

	public String getNation_count() {
		return nation_count;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getId() {
		return id;
	}

}
