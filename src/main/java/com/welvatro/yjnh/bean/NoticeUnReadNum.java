package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 系统通知及消息未读条数model
 */
public class NoticeUnReadNum extends XtomObject implements Serializable {

	private static final long serialVersionUID = 1L;
	private String sys_new_count;
	private String reply_new_count;
	private String chat_new_count;

	public NoticeUnReadNum(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null)
			try {
				sys_new_count = get(jsonObject, "sys_new_count");
				reply_new_count = get(jsonObject, "reply_new_count");
				chat_new_count = get(jsonObject, "chat_new_count");
				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
	}

	public String getSys_new_count() {
		return sys_new_count;
	}

	public String getReply_new_count() {
		return reply_new_count;
	}

	public String getChat_new_count() {
		return chat_new_count;
	}

}
