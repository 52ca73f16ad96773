/*
 * Abstract task base for this app that adds nothing of its own: both constructors pass the
 * endpoint, parameter map and optional file map straight to the parent.
 */
package com.welvatro.yjnh;

import com.welvatro.hm_FrameWork.HemaNetTask;

import java.util.HashMap;

/**
 * 本项目的网络请求任务
 */
public abstract class BaseNetTask extends HemaNetTask {

	public BaseNetTask(BaseHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	public BaseNetTask(BaseHttpInformation information,
			HashMap<String, String> params, HashMap<String, String> files) {
		super(information, params, files);
	}
}
