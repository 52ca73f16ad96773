/*
 * Builds a category tree from JSON. Each node reads its id, name and image URL, then recursively
 * constructs a SanNongType for every element of its childItems array and stores them as blogTypes.
 * It does not implement Serializable.
 */
package com.welvatro.yjnh.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 三农优惠分类(含下级分类)
 */
public class SanNongType extends XtomObject {
	private String id;
	private String name;
	private String imgurl;
	private ArrayList<SanNongType> blogTypes = new ArrayList<SanNongType>();// 下级分类

	public SanNongType(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				id = get(jsonObject, "id");
				name = get(jsonObject, "name");
				imgurl = get(jsonObject, "imgurl");
				// Children come from the childItems key but are exposed as blogTypes. When isNull
				// reports no value, the node is a leaf with an empty list.
				String str = get(jsonObject, "childItems");
				if (!isNull(str)) {
					JSONArray jsons = new JSONArray(str);
					for (int i = 0; i < jsons.length(); i++) {
						// Recursion depth equals the JSON nesting depth. A parse error at any
						// depth aborts the whole tree with DataParseException.
						blogTypes.add(new SanNongType(jsons.getJSONObject(i)));
					}
				}

				// Because toString includes blogTypes, each parent's log line repeats all of its
				// already parsed children.
				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	@Override
	public String toString() {
		return "SanNongType [id=" + id + ", name=" + name + ", imgurl=" + imgurl
				+ ", blogTypes=" + blogTypes + "]";
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImgurl() {
		return imgurl;
	}

	public ArrayList<SanNongType> getBlogTypes() {
		return blogTypes;
	}
}
