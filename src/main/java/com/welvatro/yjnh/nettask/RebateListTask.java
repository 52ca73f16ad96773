/*
 * Request task whose response is read as a paged array of Rebate items. parse wraps the whole
 * response JSON in the inner Result, whose item hook turns one JSON object into a Rebate through
 * that bean's own JSONObject constructor; the paging handling comes from HemaPageArrayResult.
 */
package com.welvatro.yjnh.nettask;

import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseNetTask;
import com.welvatro.yjnh.bean.Rebate;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 获取 Rebate 分页列表的请求（HemaPageArrayResult<Rebate>）
 * 
 */
public class RebateListTask extends BaseNetTask {

	public RebateListTask(BaseHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	/**
	 * Same as the two-argument constructor, except that a files map is also handed to the base
	 * task.
	 */
	public RebateListTask(BaseHttpInformation information,
			HashMap<String, String> params,
			HashMap<String, String> files) {
		super(information, params, files);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		return new Result(jsonObject);
	}

	private class Result extends HemaPageArrayResult<Rebate> {

		public Result(JSONObject jsonObject) throws DataParseException {
			super(jsonObject);
		}

		@Override
		public Rebate parse(JSONObject jsonObject) throws DataParseException {
			return new Rebate(jsonObject);
		}
	}
}
