/*
 * Holds one image entry with small and large URLs and an order key; CustomAddition uses it for its
 * image list. It can be parsed from JSON, or built empty and then filled through the two URL
 * setters.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 图片信息(商品图片、评论图片、帖子图片等)
 */
public class ImgItemsBean extends XtomObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String imgurl;// 小图
	private String imgurlbig;// 大图
	private String orderby;// 排序

	/**
	 * The id and orderby fields have no setters, so an instance built this way keeps them null.
	 */
	public ImgItemsBean() {
	}

	/**
	 * Null input leaves every field null. A JSONException from any read becomes
	 * DataParseException, which also aborts a CustomAddition parse that is building this entry.
	 */
	public ImgItemsBean(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				id = get(jsonObject, "id");
				imgurl = get(jsonObject, "imgurl");
				imgurlbig = get(jsonObject, "imgurlbig");
				orderby = get(jsonObject, "orderby");

				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	@Override
	public String toString() {
		return "ImgItemsBean [id=" + id + ", imgurl=" + imgurl + ", imgurlbig="
				+ imgurlbig + ", orderby=" + orderby + "]";
	}

	public String getId() {
		return id;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getImgurlbig() {
		return imgurlbig;
	}

	public void setImgurlbig(String imgurlbig) {
		this.imgurlbig = imgurlbig;
	}

	public String getOrderby() {
		return orderby;
	}
}
