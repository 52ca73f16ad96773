/*
 * Holds one delivery address parsed from a server JSON object, with every value kept as a String,
 * ids and the flag included. A null object leaves all fields null. A JSONException from reading is
 * rethrown as DataParseException, so callers handle one failure type. It is Serializable with a
 * fixed serialVersionUID of 1.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 收货地址
 */
public class Address extends XtomObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String client_id;
	private String name;// 收货人
	private String tel;// 电话
	private String province_id;
	private String city_id;
	private String district_id;
	private String namepath;// 省市区名称路径，逗号分隔
	private String address;// 详细地址
	private String zipcode;// 邮编
	private String position;// 所在地区
	private String defaultflag;// 是否默认 1是 0否

	public Address(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				id = get(jsonObject, "id");
				client_id = get(jsonObject, "client_id");
				name = get(jsonObject, "name");
				tel = get(jsonObject, "tel");
				province_id = get(jsonObject, "province_id");
				city_id = get(jsonObject, "city_id");
				district_id = get(jsonObject, "district_id");
				namepath = get(jsonObject, "namepath");
				address = get(jsonObject, "address");
				zipcode = get(jsonObject, "zipcode");
				position = get(jsonObject, "position");
				defaultflag = get(jsonObject, "defaultflag");

				// The full field dump, including name, tel and address, is passed to log_i.
				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	@Override
	public String toString() {
		return "Address ["
			+ "id=" + id
			+ ", client_id=" + client_id
			+ ", name=" + name
			+ ", tel=" + tel
			+ ", province_id=" + province_id
			+ ", city_id=" + city_id
			+ ", district_id=" + district_id
			+ ", namepath=" + namepath
			+ ", address=" + address
			+ ", zipcode=" + zipcode
			+ ", position=" + position
			+ ", defaultflag=" + defaultflag
			+ "]";
	}

	public String getId() {
		return id;
	}

	public String getClient_id() {
		return client_id;
	}

	public String getName() {
		return name;
	}

	public String getTel() {
		return tel;
	}

	public String getProvince_id() {
		return province_id;
	}

	public String getCity_id() {
		return city_id;
	}

	public String getDistrict_id() {
		return district_id;
	}

	public String getNamepath() {
		return namepath;
	}

	public String getAddress() {
		return address;
	}

	public String getZipcode() {
		return zipcode;
	}

	public String getPosition() {
		return position;
	}

	public String getDefaultflag() {
		return defaultflag;
	}

	/**
	 * defaultflag is the only field with a setter, so the default mark can change on an existing
	 * object without parsing again.
	 */
	public void setDefaultflag(String defaultflag) {
		this.defaultflag = defaultflag;
	}
}
