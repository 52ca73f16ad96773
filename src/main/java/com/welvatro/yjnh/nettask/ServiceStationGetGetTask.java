/*
 * Request task that reads its response as a HemaArrayResult of ServiceStationGet items. parse
 * returns the inner Result built from the whole response JSON, and Result's item hook turns one
 * JSON object into a ServiceStationGet through that bean's constructor, so the field mapping lives
 * entirely in the bean.
 */
package com.welvatro.yjnh.nettask;

import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseNetTask;
import com.welvatro.yjnh.bean.ServiceStationGet;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 获取 ServiceStationGet 数据的请求（HemaArrayResult<ServiceStationGet>）
 * 
 */
public class ServiceStationGetGetTask extends BaseNetTask {

	public ServiceStationGetGetTask(BaseHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	/**
	 * Variant constructor that also passes a files map through to the base task.
	 */
	public ServiceStationGetGetTask(BaseHttpInformation information,
			HashMap<String, String> params,
			HashMap<String, String> files) {
		super(information, params, files);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		return new Result(jsonObject);
	}

	private class Result extends HemaArrayResult<ServiceStationGet> {

		public Result(JSONObject jsonObject) throws DataParseException {
			super(jsonObject);
		}

		@Override
		public ServiceStationGet parse(JSONObject jsonObject) throws DataParseException {
			return new ServiceStationGet(jsonObject);
		}
	}
}
