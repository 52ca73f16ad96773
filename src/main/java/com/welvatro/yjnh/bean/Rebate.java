/*
 * Holds one rebate record from JSON: the id, client id, score, description and date, exposed
 * through getters only.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 返利记录
 */
public class Rebate extends XtomObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String client_id;
	/**
	 * Kept as the raw JSON string; no numeric check is done here.
	 */
	private String score;
	private String content;
	private String regdate;

	/**
	 * A null object leaves every field null. Any JSONException from the reads is wrapped in
	 * DataParseException, and no instance is produced.
	 */
	public Rebate(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				id = get(jsonObject, "id");
				client_id = get(jsonObject, "client_id");
				score = get(jsonObject, "score");
				content = get(jsonObject, "content");
				regdate = get(jsonObject, "regdate");

				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	@Override
	public String toString() {
		return "Rebate ["
			+ "id=" + id
			+ ", client_id=" + client_id
			+ ", score=" + score
			+ ", content=" + content
			+ ", regdate=" + regdate
			+ "]";
	}

	public String getId() {
		return id;
	}

	public String getClient_id() {
		return client_id;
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
