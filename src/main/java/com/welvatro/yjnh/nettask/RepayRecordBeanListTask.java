/*
 * Request task for a paged list of RepayRecordBean items. parse wraps the response in the inner
 * Result, a HemaPageArrayResult subclass, and Result's item hook builds each RepayRecordBean from
 * one JSON object through the bean's constructor, so field mapping lives in the bean and not in
 * this task.
 */
package com.welvatro.yjnh.nettask;

import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseNetTask;
import com.welvatro.yjnh.bean.RepayRecordBean;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 获取 RepayRecordBean 分页列表的请求（HemaPageArrayResult<RepayRecordBean>）
 * 
 */
public class RepayRecordBeanListTask extends BaseNetTask {

	public RepayRecordBeanListTask(BaseHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	/**
	 * Variant that also passes a files map through to the base task; parsing is the same either
	 * way.
	 */
	public RepayRecordBeanListTask(BaseHttpInformation information,
			HashMap<String, String> params,
			HashMap<String, String> files) {
		super(information, params, files);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		return new Result(jsonObject);
	}

	private class Result extends HemaPageArrayResult<RepayRecordBean> {

		public Result(JSONObject jsonObject) throws DataParseException {
			super(jsonObject);
		}

		@Override
		public RepayRecordBean parse(JSONObject jsonObject) throws DataParseException {
			return new RepayRecordBean(jsonObject);
		}
	}
}
