/*
 * Wraps one image record holding an id, a small-image URL and a large-image URL, all read from
 * JSON.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 图片
 */
public class ImageItem extends XtomObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String imgurl;
	private String imgurlbig;

	/**
	 * With a null object all fields stay null and nothing is logged. A JSONException from any read
	 * is rethrown as DataParseException.
	 */
	public ImageItem(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				id = get(jsonObject, "id");
				imgurl = get(jsonObject, "imgurl");
				imgurlbig = get(jsonObject, "imgurlbig");

				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	@Override
	public String toString() {
		return "ImageItem ["
			+ "id=" + id
			+ ", imgurl=" + imgurl
			+ ", imgurlbig=" + imgurlbig
			+ "]";
	}

	public String getId() {
		return id;
	}

	public String getimgurl() {
		return imgurl;
	}

	public String getimgurlbig() {
		return imgurlbig;
	}
}
