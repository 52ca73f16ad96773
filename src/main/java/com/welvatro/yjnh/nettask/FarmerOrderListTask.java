/*
 * Sends a request from a BaseHttpInformation and string parameters and reads the JSON reply as a
 * HemaPageArrayResult of FarmerOrder. parse wraps the full reply in the inner Result, whose parse
 * override maps one JSON object onto a FarmerOrder with Gson rather than a bean constructor.
 */
package com.welvatro.yjnh.nettask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseNetTask;
import com.welvatro.yjnh.bean.FarmerOrder;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 获取 FarmerOrder 分页列表的请求（HemaPageArrayResult<FarmerOrder>）
 * 
 */
public class FarmerOrderListTask extends BaseNetTask {

	public FarmerOrderListTask(BaseHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	public FarmerOrderListTask(BaseHttpInformation information,
			HashMap<String, String> params,
			HashMap<String, String> files) {
		super(information, params, files);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		return new Result(jsonObject);
	}

	private class Result extends HemaPageArrayResult<FarmerOrder> {

		public Result(JSONObject jsonObject) throws DataParseException {
			super(jsonObject);
		}

		@Override
		public FarmerOrder parse(JSONObject jsonObject) throws DataParseException {
			try {
				// The org.json object is printed back to JSON text for Gson; keys with no matching
				// FarmerOrder field are skipped, and fields with no key keep the value they were
				// created with.
				return new Gson().fromJson(jsonObject.toString(), FarmerOrder.class);
			} catch (JsonSyntaxException e) {
				// Rewrapping keeps Gson's unchecked syntax error inside the declared
				// DataParseException.
				throw new DataParseException(e);
			}
		}
	}
}
