/*
 * Sends a request from a BaseHttpInformation and string parameters and reads the JSON reply as a
 * HemaArrayResult of OrderLogistics. parse wraps the whole reply in the inner Result. Result's
 * parse override builds one OrderLogistics from one JSON object through that bean's JSONObject
 * constructor.
 */
package com.welvatro.yjnh.nettask;

import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseNetTask;
import com.welvatro.yjnh.bean.OrderLogistics;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 获取 OrderLogistics 数据的请求（HemaArrayResult<OrderLogistics>）
 * 
 */
public class OrderLogisticsGetTask extends BaseNetTask {

	public OrderLogisticsGetTask(BaseHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	public OrderLogisticsGetTask(BaseHttpInformation information,
			HashMap<String, String> params,
			HashMap<String, String> files) {
		super(information, params, files);
	}

	/**
	 * Returns the Result as a plain Object, so callers cast it to reach the OrderLogistics items.
	 */
	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		return new Result(jsonObject);
	}

	private class Result extends HemaArrayResult<OrderLogistics> {

		public Result(JSONObject jsonObject) throws DataParseException {
			super(jsonObject);
		}

		@Override
		public OrderLogistics parse(JSONObject jsonObject) throws DataParseException {
			return new OrderLogistics(jsonObject);
		}
	}
}
