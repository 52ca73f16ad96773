/*
 * Reads a paged list response. "infor" is an object holding the total count and a "listItems"
 * array, and each element of the array becomes a T through the subclass's parse, in order.
 */
package com.welvatro.hm_FrameWork.result;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 分页列表结果 {"infor": {"totalCount": n, "listItems": [{..}, {..}]}}
 */
public abstract class HemaPageArrayResult<T> extends HemaBaseResult {
	private int totalCount;// 总数
	private ArrayList<T> objects = new ArrayList<T>();

	public HemaPageArrayResult(JSONObject jsonObject) throws DataParseException {
		super(jsonObject);
		try {
			if (!jsonObject.isNull("infor")
					&& !isNull(jsonObject.getString("infor"))) {
				JSONObject infor = jsonObject.getJSONObject("infor");
				// A missing or non-numeric totalCount gives 0. It is read even when listItems is
				// absent, so the list can be empty while the total is not.
				totalCount = infor.optInt("totalCount", 0);
				if (!infor.isNull("listItems")
						&& !isNull(infor.getString("listItems"))) {
					JSONArray jsonList = infor.getJSONArray("listItems");
					int size = jsonList.length();
					for (int i = 0; i < size; i++) {
						// parse is called during this constructor, before any subclass field
						// initialisers run.
						objects.add(parse(jsonList.getJSONObject(i)));
					}
				}
			}
		} catch (JSONException e) {
			throw new DataParseException(e);
		}
	}

	/** 解析列表中的一个元素 */
	public abstract T parse(JSONObject jsonObject) throws DataParseException;

	public ArrayList<T> getObjects() {
		return objects;
	}

	public int getTotalCount() {
		return totalCount;
	}
}
