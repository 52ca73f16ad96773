/*
 * Request task whose response becomes a HemaArrayResult of User items. parse hands the full
 * response JSON to the inner Result, and Result's item hook builds one User from one JSON object
 * through the User constructor.
 */
package com.welvatro.yjnh.nettask;

import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseNetTask;
import com.welvatro.yjnh.bean.User;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 获取 User 数据的请求（HemaArrayResult<User>）
 * 
 */
public class UserGetTask extends BaseNetTask {

	public UserGetTask(BaseHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	/**
	 * Extra constructor that forwards a files map to the base task alongside the params.
	 */
	public UserGetTask(BaseHttpInformation information,
			HashMap<String, String> params,
			HashMap<String, String> files) {
		super(information, params, files);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		return new Result(jsonObject);
	}

	private class Result extends HemaArrayResult<User> {

		public Result(JSONObject jsonObject) throws DataParseException {
			super(jsonObject);
		}

		@Override
		public User parse(JSONObject jsonObject) throws DataParseException {
			return new User(jsonObject);
		}
	}
}
