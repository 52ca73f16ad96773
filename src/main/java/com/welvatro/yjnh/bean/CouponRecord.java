/*
 * Holds one coupon income or expense record read from a JSON object. The constructor copies seven
 * string fields by key and then logs them through toString. The getters expose the fields
 * read-only, since the class has no setters.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 粮票收支记录(字段名与接口一致, 列表接口用 Gson 解析)
 */
public class CouponRecord extends XtomObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String client_id;
	private String keytype;// 记录类型
	private String keyid;// 关联id(订单等)
	private String score;// 粮票数
	private String content;// 说明
	private String regdate;// 时间

	/**
	 * A null jsonObject skips all reads and the log, so every field stays null and nothing is
	 * thrown. Otherwise a JSONException from any field read is rethrown wrapped in
	 * DataParseException, and no object is returned.
	 */
	public CouponRecord(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				id = get(jsonObject, "id");
				client_id = get(jsonObject, "client_id");
				keytype = get(jsonObject, "keytype");
				keyid = get(jsonObject, "keyid");
				score = get(jsonObject, "score");
				content = get(jsonObject, "content");
				regdate = get(jsonObject, "regdate");

				// Logging runs only after every field is assigned, so the log line shows the whole
				// record.
				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	@Override
	public String toString() {
		return "CouponRecord [id=" + id + ", client_id=" + client_id
				+ ", keytype=" + keytype + ", keyid=" + keyid + ", score="
				+ score + ", content=" + content + ", regdate=" + regdate + "]";
	}

	public String getId() {
		return id;
	}

	public String getClient_id() {
		return client_id;
	}

	public String getKeytype() {
		return keytype;
	}

	public String getKeyid() {
		return keyid;
	}

	public String getScore() {
		return score;
	}

	public String getContent() {
		return content;
	}

	public String getRegdate() {
		return regdate;
	}
}
