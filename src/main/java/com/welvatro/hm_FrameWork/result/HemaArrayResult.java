/*
 * Reads the "infor" array of a response into a list of T, one parse call per element in order,
 * after the parent constructor has read the common fields.
 */
package com.welvatro.hm_FrameWork.result;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 返回数据为数组的结果 {"infor": [{..}, {..}]}
 */
public abstract class HemaArrayResult<T> extends HemaBaseResult {
	private ArrayList<T> objects = new ArrayList<T>();

	public HemaArrayResult(JSONObject jsonObject) throws DataParseException {
		super(jsonObject);
		try {
			if (!jsonObject.isNull("infor")
					&& !isNull(jsonObject.getString("infor"))) {
				JSONArray jsonList = jsonObject.getJSONArray("infor");
				int size = jsonList.length();
				for (int i = 0; i < size; i++) {
					// parse runs inside this constructor, before the subclass's field initialisers
					// and constructor body, so it must not rely on subclass fields.
					objects.add(parse(jsonList.getJSONObject(i)));
				}
			}
		} catch (JSONException e) {
			throw new DataParseException(e);
		}
	}

	/** 解析数组中的一个元素 */
	public abstract T parse(JSONObject jsonObject) throws DataParseException;

	public ArrayList<T> getObjects() {
		return objects;
	}
}
