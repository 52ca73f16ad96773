/*
 * Sends a request from a BaseHttpInformation and string parameters and reads the JSON reply as a
 * HemaArrayResult of OrderDetail. parse wraps the whole reply in the inner Result. Result's parse
 * override maps each JSON object onto an OrderDetail with Gson, matching JSON keys to field names.
 */
package com.welvatro.yjnh.nettask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseNetTask;
import com.welvatro.yjnh.bean.OrderDetail;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 获取 OrderDetail 数据的请求（HemaArrayResult<OrderDetail>）
 * 
 */
public class OrderDetailGetTask extends BaseNetTask {

	public OrderDetailGetTask(BaseHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	public OrderDetailGetTask(BaseHttpInformation information,
			HashMap<String, String> params,
			HashMap<String, String> files) {
		super(information, params, files);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		return new Result(jsonObject);
	}

	private class Result extends HemaArrayResult<OrderDetail> {

		public Result(JSONObject jsonObject) throws DataParseException {
			super(jsonObject);
		}

		@Override
		public OrderDetail parse(JSONObject jsonObject) throws DataParseException {
			try {
				// The JSONObject is turned back into JSON text for Gson; keys with no matching
				// field are skipped, and fields with no key keep the value they were created with.
				return new Gson().fromJson(jsonObject.toString(), OrderDetail.class);
			} catch (JsonSyntaxException e) {
				// Rewrapping puts Gson's unchecked error inside the checked DataParseException.
				throw new DataParseException(e);
			}
		}
	}
}
