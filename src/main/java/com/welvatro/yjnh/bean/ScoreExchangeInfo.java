/*
 * Holds a coupon exchange status read from JSON: a type, a score, an expiry date, the server's
 * current date, and usability and newness flags, all as raw strings. Carrying nowdate next to
 * validdate lets expiry be compared against server time instead of the device clock.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 粮票兑换信息
 */
public class ScoreExchangeInfo extends XtomObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private String keytype;
	private String score;
	private String validdate;// 有效期
	private String nowdate;// 服务器当前日期
	private String useflag;// 是否可用
	private String newflag;

	/**
	 * A null object leaves all six fields null and logs nothing. A JSONException from any read is
	 * wrapped in DataParseException.
	 */
	public ScoreExchangeInfo(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				keytype = get(jsonObject, "keytype");
				score = get(jsonObject, "score");
				validdate = get(jsonObject, "validdate");
				nowdate = get(jsonObject, "nowdate");
				useflag = get(jsonObject, "useflag");
				newflag = get(jsonObject, "newflag");

				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	@Override
	public String toString() {
		return "ScoreExchangeInfo ["
			+ "keytype=" + keytype
			+ ", score=" + score
			+ ", validdate=" + validdate
			+ ", nowdate=" + nowdate
			+ ", useflag=" + useflag
			+ ", newflag=" + newflag
			+ "]";
	}

	public String getKeytype() {
		return keytype;
	}

	public String getScore() {
		return score;
	}

	public String getValiddate() {
		return validdate;
	}

	public String getNowdate() {
		return nowdate;
	}

	public String getUseflag() {
		return useflag;
	}

	public String getNewflag() {
		return newflag;
	}
}
