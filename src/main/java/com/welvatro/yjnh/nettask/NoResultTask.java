/*
 * Sends a request from a BaseHttpInformation and string parameters and returns the reply as a bare
 * HemaBaseResult, with no inner result class and no per-item parsing.
 */
package com.welvatro.yjnh.nettask;

import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseNetTask;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 只需知道成功与否的请求（HemaBaseResult）
 * 
 */
public class NoResultTask extends BaseNetTask {

	public NoResultTask(BaseHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	public NoResultTask(BaseHttpInformation information,
			HashMap<String, String> params,
			HashMap<String, String> files) {
		super(information, params, files);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		// HemaBaseResult is built directly from the reply, so any item data in it is not turned
		// into beans.
		return new HemaBaseResult(jsonObject);
	}
}
