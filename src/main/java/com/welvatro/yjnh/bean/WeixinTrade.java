/*
 * Carries the WeChat Pay parameters that the server returns, each read from the JSON key of the
 * same name. A null JSON object leaves all fields null, and a JSONException becomes
 * DataParseException. After a successful parse the whole object is logged through toString.
 */
package com.welvatro.yjnh.bean;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 微信支付参数
 */
public class WeixinTrade extends XtomObject {
	private String appid;
	private String partnerid;
	private String prepayid;
	/**
	 * Holds the value of the JSON key package, because package cannot be used as a Java
	 * identifier.
	 */
	private String packageValue;
	private String noncestr;
	private String timestamp;
	private String sign;

	public WeixinTrade(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				appid = get(jsonObject, "appid");
				partnerid = get(jsonObject, "partnerid");
				prepayid = get(jsonObject, "prepayid");
				packageValue = get(jsonObject, "package");
				noncestr = get(jsonObject, "noncestr");
				timestamp = get(jsonObject, "timestamp");
				sign = get(jsonObject, "sign");

				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	@Override
	public String toString() {
		return "WeixinTrade ["
			+ "appid=" + appid
			+ ", partnerid=" + partnerid
			+ ", prepayid=" + prepayid
			+ ", packageValue=" + packageValue
			+ ", noncestr=" + noncestr
			+ ", timestamp=" + timestamp
			+ ", sign=" + sign
			+ "]";
	}

	public String getAppid() {
		return appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}
}
