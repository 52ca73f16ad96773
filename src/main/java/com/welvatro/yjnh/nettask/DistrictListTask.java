/*
 * Turns a BaseNetTask response into a HemaPageArrayResult of District items, with each item built
 * by District's JSON constructor.
 */
package com.welvatro.yjnh.nettask;

import com.android.uu.view.District;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseNetTask;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 获取 District 分页列表的请求（HemaPageArrayResult<District>）
 * 
 */
public class DistrictListTask extends BaseNetTask {

	public DistrictListTask(BaseHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	public DistrictListTask(BaseHttpInformation information,
			HashMap<String, String> params,
			HashMap<String, String> files) {
		super(information, params, files);
	}

	/**
	 * Result is private, so callers get Object and cast to HemaPageArrayResult<District>;
	 * DataParseException propagates unchanged.
	 */
	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		return new Result(jsonObject);
	}

	private class Result extends HemaPageArrayResult<District> {

		public Result(JSONObject jsonObject) throws DataParseException {
			super(jsonObject);
		}

		/**
		 * Supplies the item conversion HemaPageArrayResult declares; District, imported from a
		 * view package, reads its own fields.
		 */
		@Override
		public District parse(JSONObject jsonObject) throws DataParseException {
			return new District(jsonObject);
		}
	}
}
