/*
 * Turns a BaseNetTask response into a HemaArrayResult of ClientDetails items, with each item built
 * by ClientDetails's JSON constructor.
 */
package com.welvatro.yjnh.nettask;

import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseNetTask;
import com.welvatro.yjnh.bean.ClientDetails;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 获取 ClientDetails 数据的请求（HemaArrayResult<ClientDetails>）
 * 
 */
public class ClientDetailsGetTask extends BaseNetTask {

	public ClientDetailsGetTask(BaseHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	public ClientDetailsGetTask(BaseHttpInformation information,
			HashMap<String, String> params,
			HashMap<String, String> files) {
		super(information, params, files);
	}

	/**
	 * Callers see Object and cast to HemaArrayResult<ClientDetails>, since Result is private; a
	 * DataParseException from the Result constructor propagates.
	 */
	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		return new Result(jsonObject);
	}

	private class Result extends HemaArrayResult<ClientDetails> {

		public Result(JSONObject jsonObject) throws DataParseException {
			super(jsonObject);
		}

		/**
		 * Item conversion for the array result; ClientDetails reads its own fields.
		 */
		@Override
		public ClientDetails parse(JSONObject jsonObject) throws DataParseException {
			return new ClientDetails(jsonObject);
		}
	}
}
