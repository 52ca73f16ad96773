/*
 * Represents one custom product row in a list, parsed from JSON into nine strings: ids, name,
 * image, current and old price, usable coupon score, unit and spec. A null argument leaves the
 * object empty. The checked flag marks selection while the list is being managed; it is neither
 * parsed nor printed.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 定制商品(列表项)
 */
public class CustomBlog extends XtomObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String client_id;
	private String name;
	private String imgurl;
	/**
	 * Prices are kept exactly as received, with no numeric conversion here.
	 */
	private String price;
	private String oldprice;
	private String score;// 可用粮票
	private String good_unit;// 单位
	private String spec;// 规格
	private boolean checked = false;// 管理时是否选中

	/**
	 * A JSONException on any key aborts construction with DataParseException, so a partly filled
	 * instance is never returned to the caller.
	 */
	public CustomBlog(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				id = get(jsonObject, "id");
				client_id = get(jsonObject, "client_id");
				name = get(jsonObject, "name");
				imgurl = get(jsonObject, "imgurl");
				price = get(jsonObject, "price");
				oldprice = get(jsonObject, "oldprice");
				score = get(jsonObject, "score");
				good_unit = get(jsonObject, "good_unit");
				spec = get(jsonObject, "spec");

				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	@Override
	public String toString() {
		return "CustomBlog [id=" + id + ", client_id=" + client_id + ", name="
				+ name + ", imgurl=" + imgurl + ", price=" + price
				+ ", oldprice=" + oldprice + ", score=" + score
				+ ", good_unit=" + good_unit + ", spec=" + spec + "]";
	}

	public String getId() {
		return id;
	}

	public String getClient_id() {
		return client_id;
	}

	public String getName() {
		return name;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getPrice() {
		return price;
	}

	public String getOldprice() {
		return oldprice;
	}

	public String getScore() {
		return score;
	}

	public String getGood_unit() {
		return good_unit;
	}

	public String getSpec() {
		return spec;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
