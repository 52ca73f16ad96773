/*
 * Request task that reads its response as a plain HemaArrayResult of RebateProgress items rather
 * than a paged list. parse returns the inner Result built from the whole response, and Result's
 * item hook converts one JSON object into a RebateProgress with that bean's constructor. Nothing
 * is caught here, so any DataParseException from either step reaches whoever called parse.
 */
package com.welvatro.yjnh.nettask;

import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseNetTask;
import com.welvatro.yjnh.bean.RebateProgress;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 获取 RebateProgress 数据的请求（HemaArrayResult<RebateProgress>）
 * 
 */
public class RebateProgressGetTask extends BaseNetTask {

	public RebateProgressGetTask(BaseHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	public RebateProgressGetTask(BaseHttpInformation information,
			HashMap<String, String> params,
			HashMap<String, String> files) {
		super(information, params, files);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		return new Result(jsonObject);
	}

	private class Result extends HemaArrayResult<RebateProgress> {

		public Result(JSONObject jsonObject) throws DataParseException {
			super(jsonObject);
		}

		@Override
		public RebateProgress parse(JSONObject jsonObject) throws DataParseException {
			return new RebateProgress(jsonObject);
		}
	}
}
