/*
 * Models a system notice parsed from JSON: the client it concerns, its type and linked id, the
 * read state, the sender's avatar and nickname, its text and its date. All values are strings. The
 * read state is the only field with a setter, so it can be changed locally after parsing without
 * building a new object.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 系统通知
 */
public class Notice extends XtomObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String client_id;
	private String keytype;// 通知类型
	private String keyid;// 关联id
	/**
	 * setLooktype stores any string passed to it, without checking it against these two values.
	 */
	private String looktype;// 查看状态 1未读 2已读
	private String avatar;
	private String nickname;
	private String content;
	private String regdate;

	/**
	 * A null object leaves all nine fields null. A JSONException from any read is wrapped in
	 * DataParseException.
	 */
	public Notice(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				id = get(jsonObject, "id");
				client_id = get(jsonObject, "client_id");
				keytype = get(jsonObject, "keytype");
				keyid = get(jsonObject, "keyid");
				looktype = get(jsonObject, "looktype");
				avatar = get(jsonObject, "avatar");
				nickname = get(jsonObject, "nickname");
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
		return "Notice ["
			+ "id=" + id
			+ ", client_id=" + client_id
			+ ", keytype=" + keytype
			+ ", keyid=" + keyid
			+ ", looktype=" + looktype
			+ ", avatar=" + avatar
			+ ", nickname=" + nickname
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

	public String getKeytype() {
		return keytype;
	}

	public String getKeyid() {
		return keyid;
	}

	public String getLooktype() {
		return looktype;
	}

	public void setLooktype(String looktype) {
		this.looktype = looktype;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public String getContent() {
		return content;
	}

	public String getRegdate() {
		return regdate;
	}
}
