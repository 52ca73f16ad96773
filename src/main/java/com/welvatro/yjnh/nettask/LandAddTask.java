/*
 * Parses the land-add response. When infor is present, it reads the first element of the infor
 * array. If that element has land_id, the id is stored on the user from BaseApplication.getUser_2.
 * The base result for the whole response is returned whether or not this step succeeds.
 */
package com.welvatro.yjnh.nettask;

import android.annotation.SuppressLint;

import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseNetTask;
import com.welvatro.yjnh.bean.User;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 
 * 土地添加
 * 
 */
public class LandAddTask extends BaseNetTask {

	public LandAddTask(BaseHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	public LandAddTask(BaseHttpInformation information,
			HashMap<String, String> params,
			HashMap<String, String> files) {
		super(information, params, files);
	}

	@SuppressLint("NewApi")
	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		try {

			if (!jsonObject.isNull("infor")
					&& !isNull(jsonObject.getString("infor"))) {
				// If infor is not an array or the array is empty, a JSONException is thrown and
				// printed below, and the user's land_id keeps its old value.
				JSONArray array = jsonObject.getJSONArray("infor");
				// The first element is read as a string and parsed again into a JSONObject. Only
				// index 0 is used, and any later elements are ignored.
				JSONObject object = new JSONObject(array.getString(0));
				if (!object.isNull("land_id")) {
					String land_id = object.getString("land_id");
					User user = BaseApplication.getInstance().getUser_2();
					user.setLand_id(land_id);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new HemaBaseResult(jsonObject);
	}

}
