/*
 * Parses the coupon record list response. parse first copies the totalCost and totalGain strings
 * from the infor object onto the user returned by BaseApplication.getUser_2. It then wraps the
 * whole response in a HemaPageArrayResult whose per-item hook turns each JSON object into a
 * CouponRecord with Gson. The totals are updated as a side effect, although the caller receives
 * only the list result.
 */
package com.welvatro.yjnh.nettask;

import com.google.gson.Gson;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseNetTask;
import com.welvatro.yjnh.bean.CouponRecord;
import com.welvatro.yjnh.bean.User;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 获取优惠券记录列表
 * 
 */
@SuppressWarnings("rawtypes")
public class CouponRecordListTask extends BaseNetTask {

	public CouponRecordListTask(BaseHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	public CouponRecordListTask(BaseHttpInformation information,
			HashMap<String, String> params,
			HashMap<String, String> files) {
		super(information, params, files);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		// The totals are written to the user before the list is built, and any JSON error there is
		// swallowed, so the list is still parsed.
		getCostGainTotal(jsonObject);
		return new Result(jsonObject);
	}

	// 保存总的积分支出和收益
	private void getCostGainTotal(JSONObject jsonObject) {
		User user = BaseApplication.getInstance().getUser_2();
		// If infor is present but is not a JSON object, getJSONObject throws and the empty catch
		// ignores it, so the user's totals stay unchanged.
		try {
			if (!jsonObject.isNull("infor")
					&& !isNull(jsonObject.getString("infor"))) {
				JSONObject object = jsonObject.getJSONObject("infor");
				// Each total is checked on its own, so a response with only totalGain updates the
				// gain and keeps the old cost.
				if (!object.isNull("totalCost")) {
					String totalCost = object.getString("totalCost");
					user.setCouponCost(totalCost);
				}

				if (!object.isNull("totalGain")) {
					String totalGain = object.getString("totalGain");
					user.setCouponGain(totalGain);
				}
			}
		} catch (JSONException e) {
		}
	}

	private class Result extends HemaPageArrayResult<CouponRecord> {

		public Result(JSONObject jsonObject) throws DataParseException {
			super(jsonObject);
		}

		@SuppressWarnings("unchecked")
		@Override
		public CouponRecord parse(JSONObject jsonObject)
				throws DataParseException {
			// Gson maps fields by name from the item's JSON text, and a new Gson is created for
			// every item.
			Gson gson = new Gson();
			return gson.fromJson(jsonObject.toString(), CouponRecord.class);
		}

	}

}
