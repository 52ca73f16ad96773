/*
 * Turns a BaseNetTask response into a HemaPageArrayResult of ChargeOrCashBean items, with each
 * item built by that bean's JSON constructor.
 */
package com.welvatro.yjnh.nettask;

import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseNetTask;
import com.welvatro.yjnh.bean.ChargeOrCashBean;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 获取 ChargeOrCashBean 分页列表的请求（HemaPageArrayResult<ChargeOrCashBean>）
 * 
 */
public class ChargeOrCashBeanListTask extends BaseNetTask {

	public ChargeOrCashBeanListTask(BaseHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	public ChargeOrCashBeanListTask(BaseHttpInformation information,
			HashMap<String, String> params,
			HashMap<String, String> files) {
		super(information, params, files);
	}

	/**
	 * Returned as Object because Result is private; callers cast to
	 * HemaPageArrayResult<ChargeOrCashBean>, and DataParseException is not caught here.
	 */
	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		return new Result(jsonObject);
	}

	private class Result extends HemaPageArrayResult<ChargeOrCashBean> {

		public Result(JSONObject jsonObject) throws DataParseException {
			super(jsonObject);
		}

		/**
		 * Supplies the per-item conversion HemaPageArrayResult declares; ChargeOrCashBean handles
		 * the fields.
		 */
		@Override
		public ChargeOrCashBean parse(JSONObject jsonObject) throws DataParseException {
			return new ChargeOrCashBean(jsonObject);
		}
	}
}
