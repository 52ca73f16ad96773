/*
 * Turns a BaseNetTask response into a HemaPageArrayResult of Blog items, with each item built by
 * Blog's JSON constructor.
 */
package com.welvatro.yjnh.nettask;

import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseNetTask;
import com.welvatro.yjnh.bean.Blog;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 获取 Blog 分页列表的请求（HemaPageArrayResult<Blog>）
 * 
 */
public class BlogListTask extends BaseNetTask {

	public BlogListTask(BaseHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	public BlogListTask(BaseHttpInformation information,
			HashMap<String, String> params,
			HashMap<String, String> files) {
		super(information, params, files);
	}

	/**
	 * Returned as Object because Result is private; callers cast to HemaPageArrayResult<Blog>, and
	 * DataParseException propagates.
	 */
	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		return new Result(jsonObject);
	}

	/**
	 * A non-static inner class, so each Result holds a reference to this task.
	 */
	private class Result extends HemaPageArrayResult<Blog> {

		public Result(JSONObject jsonObject) throws DataParseException {
			super(jsonObject);
		}

		/**
		 * Blog reads its own fields from the object.
		 */
		@Override
		public Blog parse(JSONObject jsonObject) throws DataParseException {
			return new Blog(jsonObject);
		}
	}
}
