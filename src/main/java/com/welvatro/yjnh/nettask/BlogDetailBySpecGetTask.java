/*
 * Turns a BaseNetTask response into a HemaArrayResult of BlogDetailBySpec items, with each item
 * built by that bean's JSON constructor.
 */
package com.welvatro.yjnh.nettask;

import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseNetTask;
import com.welvatro.yjnh.bean.BlogDetailBySpec;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 获取 BlogDetailBySpec 数据的请求（HemaArrayResult<BlogDetailBySpec>）
 * 
 */
public class BlogDetailBySpecGetTask extends BaseNetTask {

	public BlogDetailBySpecGetTask(BaseHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	public BlogDetailBySpecGetTask(BaseHttpInformation information,
			HashMap<String, String> params,
			HashMap<String, String> files) {
		super(information, params, files);
	}

	/**
	 * Returned as Object because Result is private; callers cast to
	 * HemaArrayResult<BlogDetailBySpec>, and DataParseException passes through unchanged.
	 */
	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		return new Result(jsonObject);
	}

	private class Result extends HemaArrayResult<BlogDetailBySpec> {

		public Result(JSONObject jsonObject) throws DataParseException {
			super(jsonObject);
		}

		/**
		 * Supplies the per-item conversion HemaArrayResult declares; BlogDetailBySpec handles the
		 * fields.
		 */
		@Override
		public BlogDetailBySpec parse(JSONObject jsonObject) throws DataParseException {
			return new BlogDetailBySpec(jsonObject);
		}
	}
}
