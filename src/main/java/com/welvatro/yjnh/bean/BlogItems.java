/*
 * Parses one service item from JSON and also carries selection state on the client side. The JSON
 * fields are read once in the constructor. num and open are never read from JSON; they change only
 * through add, minus, reset and setOpen.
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
 * 商家的服务项目(套餐、单品)
 */
public class BlogItems extends XtomObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String avatar;// 图片
	private String price;// 价格
	private String oldprice;// 原价
	private String score;// 可用粮票
	private String sellcount;// 已售
	private String unit;// 单位
	/**
	 * Starts empty and is never reassigned, so it is non-null even when the JSON object is null or
	 * has no tags. getTagItems returns this same list, so changes made by callers change the bean.
	 */
	private ArrayList<String> tagItems = new ArrayList<String>();// 标签

	private int num = 0;// 选择的数量
	private boolean open = false;// 是否已选(显示数量)

	public BlogItems(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				id = get(jsonObject, "id");
				name = get(jsonObject, "name");
				avatar = get(jsonObject, "avatar");
				price = get(jsonObject, "price");
				oldprice = get(jsonObject, "oldprice");
				score = get(jsonObject, "score");
				sellcount = get(jsonObject, "sellcount");
				unit = get(jsonObject, "unit");
				String str = get(jsonObject, "tagItems");
				if (!isNull(str)) {
					// tagItems arrives as a string holding a JSON array. A malformed array throws
					// JSONException, which becomes DataParseException.
					JSONArray jsons = new JSONArray(str);
					for (int i = 0; i < jsons.length(); i++) {
						tagItems.add(jsons.getString(i));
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
		return "BlogItems [id=" + id + ", name=" + name + ", avatar=" + avatar
				+ ", price=" + price + ", oldprice=" + oldprice + ", score="
				+ score + ", sellcount=" + sellcount + ", unit=" + unit
				+ ", tagItems=" + tagItems + ", num=" + num + "]";
	}

	/**
	 * 数量加一
	 */
	public void add() {
		num++;
	}

	/**
	 * 数量减一
	 */
	public void minus() {
		// num never goes below 0. reset sets it to 0 without touching open, so clearing the count
		// and changing open are separate calls.
		if (num > 0)
			num--;
	}

	/**
	 * 清空数量
	 */
	public void reset() {
		num = 0;
	}

	public int getNum() {
		return num;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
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

	public String getSellcount() {
		return sellcount;
	}

	public String getUnit() {
		return unit;
	}

	public ArrayList<String> getTagItems() {
		return tagItems;
	}
}
