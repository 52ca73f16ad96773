/*
 * Holds start-up settings read from a JSON object: service address, plugins, start image, update
 * flags, chat host and port, page size, phone and messages. The JSON constructor copies each value
 * through the inherited get helper and rethrows JSONException as DataParseException. The second
 * constructor takes the same twelve values in field order. Every value is stored as a string, and
 * only getSys_pagesize converts one, to int.
 */
package com.welvatro.yjnh.bean;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 获取初始化信息<br>
 *sys_web_service,sys_plugins,sys_must_update,
 *sys_chat_ip,sys_chat_port,sys_pagesize,sys_service_phone
 *
 */
public class SysInitInfo extends XtomObject{
	private String sys_web_service;
	private String sys_plugins;
	private String start_img;
	private String android_must_update;
	private String android_last_version;
	private String sys_chat_ip;
	private String sys_chat_port;
	private String sys_pagesize;
	private String sys_service_phone;
	private String android_update_url;
	private String msg_invite;
	private String welcome_content;
	public SysInitInfo(JSONObject jsonObject)throws DataParseException {
		if(null!=jsonObject)
		{
			
			try {
				sys_web_service = get(jsonObject, "sys_web_service");
				sys_plugins = get(jsonObject, "sys_plugins");
				start_img = get(jsonObject, "start_img");
				android_must_update = get(jsonObject, "android_must_update");
				android_last_version = get(jsonObject, "android_last_version");
				sys_chat_ip = get(jsonObject, "sys_chat_ip");
				sys_chat_port = get(jsonObject,"sys_chat_port");
				sys_pagesize = get(jsonObject,"sys_pagesize");
				sys_service_phone = get(jsonObject,"sys_service_phone");
				android_update_url = get(jsonObject,"android_update_url");
				msg_invite = get(jsonObject,"msg_invite");
				welcome_content = get(jsonObject,"welcome_content");
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	/**
	 * Parameter order matches field order, so swapping two string arguments still compiles but
	 * stores the values in the wrong fields.
	 */
	public SysInitInfo(String sys_web_service, String sys_plugins,
					   String start_img,
					   String android_must_update,
					   String android_last_version, String sys_chat_ip,
					   String sys_chat_port, String sys_pagesize, String sys_service_phone, String android_update_url, String msg_invite, String welcome_content) {
		super();
		this.sys_web_service = sys_web_service;
		this.sys_plugins = sys_plugins;
		this.start_img = start_img;
		this.android_must_update = android_must_update;
		this.android_last_version = android_last_version;
		this.sys_chat_ip = sys_chat_ip;
		this.sys_chat_port = sys_chat_port;
		this.sys_pagesize = sys_pagesize;
		this.sys_service_phone = sys_service_phone;
		this.android_update_url = android_update_url;
		this.msg_invite = msg_invite;
		this.welcome_content = welcome_content;
	}

	public String getSys_web_service() {
		return sys_web_service;
	}

	public String getSys_plugins() {
		return sys_plugins;
	}

	public String getStart_img() {
		return start_img;
	}

	/**
	 * Although named with sys_, this returns the android_must_update field; getSys_last_version
	 * below likewise returns android_last_version.
	 */
	public String getSys_must_update() {
		return android_must_update;
	}


	public String getSys_last_version() {
		return android_last_version;
	}

	public String getSys_chat_ip() {
		return sys_chat_ip;
	}

	public String getSys_chat_port() {
		return sys_chat_port;
	}
	/**
	 * Parses on every call: "20" gives 20, while null, an empty string or non-digit text throws
	 * NumberFormatException, which callers must expect.
	 */
	public int getSys_pagesize(){
		return Integer.parseInt(sys_pagesize);
	}

	public String getSys_service_phone() {
		return sys_service_phone;
	}

	public String getAndroid_update_url() {
		return android_update_url;
	}

	public String getMsg_invite() {
		return msg_invite;
	}

	public String getWelcome_content() {
		return welcome_content;
	}
}
