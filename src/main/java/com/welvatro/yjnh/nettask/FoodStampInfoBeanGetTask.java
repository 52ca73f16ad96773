/*
 * Sends a request from a BaseHttpInformation and string parameters and reads the JSON reply as a
 * HemaArrayResult of FoodStampInfoBean. parse wraps the whole reply in the inner Result, whose
 * parse override builds one FoodStampInfoBean from one JSON object through the bean's JSONObject
 * constructor.
 */
package com.welvatro.yjnh.nettask;

import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseNetTask;
import com.welvatro.yjnh.bean.FoodStampInfoBean;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 获取 FoodStampInfoBean 数据的请求（HemaArrayResult<FoodStampInfoBean>）
 * 
 */
public class FoodStampInfoBeanGetTask extends BaseNetTask {

	public FoodStampInfoBeanGetTask(BaseHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	public FoodStampInfoBeanGetTask(BaseHttpInformation information,
			HashMap<String, String> params,
			HashMap<String, String> files) {
		super(information, params, files);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		return new Result(jsonObject);
	}

	private class Result extends HemaArrayResult<FoodStampInfoBean> {

		/**
		 * The whole reply goes to HemaArrayResult; any DataParseException it throws propagates out
		 * of the task's parse.
		 */
		public Result(JSONObject jsonObject) throws DataParseException {
			super(jsonObject);
		}

		@Override
		public FoodStampInfoBean parse(JSONObject jsonObject) throws DataParseException {
			return new FoodStampInfoBean(jsonObject);
		}
	}
}
