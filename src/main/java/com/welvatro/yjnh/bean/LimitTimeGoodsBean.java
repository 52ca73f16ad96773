package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;

/**
 * 限时购商品bean
 */
public class LimitTimeGoodsBean extends XtomObject implements Serializable {
	private String id;

	private String blog_id;

	private String nickname;

	private String name;

	private String type;

	private String unit;

	private String spike_price;

	private String oldprice;
	private String spike_score;

	private String score;

	private String buyercount;

	private String limitcount;
	private String sellcount;

	private String leftcount;

	private String imgurl;

	private String orderflag;

	private String gift_score;

	public LimitTimeGoodsBean(JSONObject jsonObject) {
		if (null != jsonObject) {
			try {
				id = get(jsonObject, "id");
				blog_id = get(jsonObject, "blog_id");
				nickname = get(jsonObject, "nickname");
				name = get(jsonObject, "name");
				type = get(jsonObject, "type");
				unit = get(jsonObject, "unit");
				spike_price = get(jsonObject, "spike_price");
				oldprice = get(jsonObject, "oldprice");
				spike_score = get(jsonObject, "spike_score");
				score = get(jsonObject, "score");
				buyercount = get(jsonObject, "buyercount");
				limitcount = get(jsonObject, "limitcount");
				sellcount = get(jsonObject, "sellcount");
				leftcount = get(jsonObject, "leftcount");
				imgurl = get(jsonObject, "imgurl");
				orderflag = get(jsonObject, "orderflag");
				gift_score = get(jsonObject, "gift_score");
				log_d(toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getOldprice() {
		return oldprice;
	}

	public String getSellcount() {
		return sellcount;
	}

	public String getId() {
		return id;
	}

	public String getBlog_id() {
		return blog_id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getUnit() {
		return unit;
	}

	public String getSpike_price() {
		return spike_price;
	}

	public String getSpike_score() {
		return spike_score;
	}

	public String getScore() {
		return score;
	}

	public String getBuyercount() {
		return buyercount;
	}

	public String getLimitcount() {
		return limitcount;
	}

	public String getLeftcount() {
		return leftcount;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getOrderflag() {
		return orderflag;
	}

	public String getGift_score() {
		return gift_score;
	}

}
