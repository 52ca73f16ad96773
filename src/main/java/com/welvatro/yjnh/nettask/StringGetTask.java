/*
 * Request task that pulls one named string field out of each item of a HemaArrayResult instead of
 * building a bean. The constructor fixes the field name for each task instance, and the inner
 * Result reads it from its enclosing task while parsing, so one class serves any single-string
 * response.
 */
package com.welvatro.yjnh.nettask;

import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseNetTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 返回单个字段值的请求（HemaArrayResult<String>），如 {"infor":[{"token":"..."}]} 中的 token
 * 
 */
public class StringGetTask extends BaseNetTask {
	private String key;// 要取的字段名

	public StringGetTask(BaseHttpInformation information,
			HashMap<String, String> params, String key) {
		super(information, params);
		this.key = key;
	}

	public StringGetTask(BaseHttpInformation information,
			HashMap<String, String> params,
			HashMap<String, String> files, String key) {
		super(information, params, files);
		this.key = key;
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		return new Result(jsonObject);
	}

	private class Result extends HemaArrayResult<String> {

		public Result(JSONObject jsonObject) throws DataParseException {
			super(jsonObject);
		}

		/**
		 * Reads the configured key from the item through get; a JSONException, for example from a
		 * missing key, is wrapped so callers only handle DataParseException.
		 */
		@Override
		public String parse(JSONObject jsonObject) throws DataParseException {
			try {
				return get(jsonObject, key);
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}
}
