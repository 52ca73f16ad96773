/*
 * Sends a request from a BaseHttpInformation and string parameters and reads the JSON reply as a
 * HemaPageArrayResult of FarmerReturnOrder. parse wraps the full reply in the inner Result.
 * Result's parse override maps each JSON object onto a FarmerReturnOrder with Gson, matching keys
 * to field names.
 */
package com.welvatro.yjnh.nettask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseNetTask;
import com.welvatro.yjnh.bean.FarmerReturnOrder;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 获取 FarmerReturnOrder 分页列表的请求（HemaPageArrayResult<FarmerReturnOrder>）
 * 
 */
public class FarmerReturnOrderListTask extends BaseNetTask {

	public FarmerReturnOrderListTask(BaseHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	public FarmerReturnOrderListTask(BaseHttpInformation information,
			HashMap<String, String> params,
			HashMap<String, String> files) {
		super(information, params, files);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		return new Result(jsonObject);
	}

	private class Result extends HemaPageArrayResult<FarmerReturnOrder> {

		public Result(JSONObject jsonObject) throws DataParseException {
			super(jsonObject);
		}

		@Override
		public FarmerReturnOrder parse(JSONObject jsonObject) throws DataParseException {
			try {
				// A new Gson instance is made for every item; the JSONObject is turned back into
				// JSON text because fromJson is given a string.
				return new Gson().fromJson(jsonObject.toString(), FarmerReturnOrder.class);
			} catch (JsonSyntaxException e) {
				// Converts Gson's unchecked JsonSyntaxException into the checked
				// DataParseException that parse declares.
				throw new DataParseException(e);
			}
		}
	}
}
