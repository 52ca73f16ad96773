/*
 * Network task whose request path comes from a HemaHttpInfomation, which is kept so callbacks can
 * tell which interface a result belongs to.
 */
package com.welvatro.hm_FrameWork;

import java.util.HashMap;

import xtom.frame.net.XtomNetTask;

/**
 * 网络请求任务，请求地址由协议信息给出
 */
public abstract class HemaNetTask extends XtomNetTask {
	private HemaHttpInfomation information;

	public HemaNetTask(HemaHttpInfomation information,
			HashMap<String, String> params) {
		this(information, params, null);
	}

	public HemaNetTask(HemaHttpInfomation information,
			HashMap<String, String> params, HashMap<String, String> files) {
		// information must be non-null, since its URL path is read before the field is stored.
		super(information.getUrlPath(), params, files);
		this.information = information;
	}

	/** 获取协议信息 */
	public HemaHttpInfomation getHttpInformation() {
		return information;
	}

	/** 判断字符串是否为空 */
	protected boolean isNull(String str) {
		// Unlike HemaUtil.isNull, this matches "null" only in lower case and with no surrounding
		// spaces.
		return str == null || "".equals(str.trim()) || "null".equals(str);
	}
}
