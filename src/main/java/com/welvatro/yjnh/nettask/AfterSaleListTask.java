/*
 * Turns a BaseNetTask response into a HemaPageArrayResult of AfterSale items, with Gson mapping
 * each JSON object onto an AfterSale.
 */
package com.welvatro.yjnh.nettask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseNetTask;
import com.welvatro.yjnh.bean.AfterSale;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 获取 AfterSale 分页列表的请求（HemaPageArrayResult<AfterSale>）
 * 
 */
public class AfterSaleListTask extends BaseNetTask {

	public AfterSaleListTask(BaseHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	public AfterSaleListTask(BaseHttpInformation information,
			HashMap<String, String> params,
			HashMap<String, String> files) {
		super(information, params, files);
	}

	/**
	 * Returned as Object because Result is private; callers cast to
	 * HemaPageArrayResult<AfterSale>.
	 */
	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		return new Result(jsonObject);
	}

	private class Result extends HemaPageArrayResult<AfterSale> {

		public Result(JSONObject jsonObject) throws DataParseException {
			super(jsonObject);
		}

		/**
		 * The JSONObject is turned back into a string and parsed again by Gson; a new Gson
		 * instance is made for every item.
		 */
		@Override
		public AfterSale parse(JSONObject jsonObject) throws DataParseException {
			try {
				return new Gson().fromJson(jsonObject.toString(), AfterSale.class);
			} catch (JsonSyntaxException e) {
				// A JsonSyntaxException, unchecked, becomes the checked DataParseException that
				// the rest of the parsing path declares.
				throw new DataParseException(e);
			}
		}
	}
}
