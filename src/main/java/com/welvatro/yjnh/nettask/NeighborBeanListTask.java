/*
 * Sends a request from a BaseHttpInformation and string parameters and reads the JSON reply as a
 * HemaPageArrayResult of NeighborBean. parse wraps the whole reply in the inner Result, and
 * Result's parse override creates one NeighborBean per JSON object.
 */
package com.welvatro.yjnh.nettask;

import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseNetTask;
import com.welvatro.yjnh.bean.NeighborBean;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 获取 NeighborBean 分页列表的请求（HemaPageArrayResult<NeighborBean>）
 * 
 */
public class NeighborBeanListTask extends BaseNetTask {

	public NeighborBeanListTask(BaseHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	public NeighborBeanListTask(BaseHttpInformation information,
			HashMap<String, String> params,
			HashMap<String, String> files) {
		super(information, params, files);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		return new Result(jsonObject);
	}

	private class Result extends HemaPageArrayResult<NeighborBean> {

		public Result(JSONObject jsonObject) throws DataParseException {
			super(jsonObject);
		}

		@Override
		public NeighborBean parse(JSONObject jsonObject) throws DataParseException {
			// Shares its JSONObject constructor with NeighborBeanGetTask, so a change to
			// NeighborBean parsing affects both tasks.
			return new NeighborBean(jsonObject);
		}
	}
}
