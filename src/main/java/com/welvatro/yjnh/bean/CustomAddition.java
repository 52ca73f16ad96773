/*
 * Models an extra item attached to a custom product, parsed from JSON along with a nested image
 * list. The checked flag is local state toggled during purchase; it is never read from JSON and
 * never printed by toString.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 定制的附加项目
 */
public class CustomAddition extends XtomObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;// 新添加的为 "0"
	private String content;// 附加内容
	private String price;// 附加价格
	/**
	 * Created eagerly, so getImgItems never returns null, even after the no-arg constructor or a
	 * null JSON object. The getter returns this same list, so a caller that adds to it changes
	 * this object.
	 */
	private ArrayList<ImgItemsBean> imgItems = new ArrayList<ImgItemsBean>();// 图片
	private boolean checked = false;// 购买时是否选中

	/**
	 * Builds an item locally. Content and price have no setters, so they stay null, and id stays
	 * null until setId is called.
	 */
	public CustomAddition() {
	}

	public CustomAddition(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				id = get(jsonObject, "id");
				content = get(jsonObject, "content");
				price = get(jsonObject, "price");
				// The imgItems value arrives as a JSON-array string. When isNull reports it as
				// empty, the list is left empty.
				String str = get(jsonObject, "imgItems");
				if (!isNull(str)) {
					JSONArray jsons = new JSONArray(str);
					for (int i = 0; i < jsons.length(); i++) {
						// Each element must be a JSON object. Any other element makes
						// getJSONObject throw, which aborts the whole parse as a
						// DataParseException.
						imgItems.add(new ImgItemsBean(jsons.getJSONObject(i)));
					}
				}

				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	@Override
	public String toString() {
		return "CustomAddition [id=" + id + ", content=" + content + ", price="
				+ price + ", imgItems=" + imgItems + "]";
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public String getPrice() {
		return price;
	}

	public ArrayList<ImgItemsBean> getImgItems() {
		return imgItems;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
