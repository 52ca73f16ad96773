/*
 * Holds the data for one spec combination of a product, parsed from JSON into read-only String
 * fields: the two spec names, price, score, stock and image. A null object leaves every field
 * null, and a JSONException is rethrown as DataParseException.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 按规格获取的商品信息
 */
public class BlogDetailBySpec extends XtomObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;// 规格商品id
	private String blog_id;
	private String one_specname;// 一级规格名
	private String two_specname;// 二级规格名
	private String price;
	private String score;// 可用粮票
	private String leftcount;// 库存
	private String imgurl;

	public BlogDetailBySpec(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				id = get(jsonObject, "id");
				blog_id = get(jsonObject, "blog_id");
				one_specname = get(jsonObject, "one_specname");
				two_specname = get(jsonObject, "two_specname");
				// price, score and leftcount stay Strings, so callers must parse them before any
				// arithmetic or stock comparison.
				price = get(jsonObject, "price");
				score = get(jsonObject, "score");
				leftcount = get(jsonObject, "leftcount");
				imgurl = get(jsonObject, "imgurl");

				// The whole parsed state reaches log_i through toString.
				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	@Override
	public String toString() {
		return "BlogDetailBySpec ["
			+ "id=" + id
			+ ", blog_id=" + blog_id
			+ ", one_specname=" + one_specname
			+ ", two_specname=" + two_specname
			+ ", price=" + price
			+ ", score=" + score
			+ ", leftcount=" + leftcount
			+ ", imgurl=" + imgurl
			+ "]";
	}

	public String getId() {
		return id;
	}

	public String getBlog_id() {
		return blog_id;
	}

	public String getOne_specname() {
		return one_specname;
	}

	public String getTwo_specname() {
		return two_specname;
	}

	public String getPrice() {
		return price;
	}

	public String getScore() {
		return score;
	}

	public String getLeftcount() {
		return leftcount;
	}

	public String getImgurl() {
		return imgurl;
	}
}
