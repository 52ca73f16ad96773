/*
 * Parses a user or seller profile from JSON into string fields plus two lists. imgItems and
 * goods_data arrive as strings holding JSON array text. After the plain fields are read, the
 * constructor parses each of those strings again into ImageItem and Blog objects. Any
 * JSONException, including one from malformed array text, is rethrown as DataParseException.
 * followflag is the only field with a setter.
 */
package com.welvatro.yjnh.bean;

import com.android.uu.utils.uuUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class Client extends XtomObject implements Serializable{
	/**
	 *序列号
	 */
	private static final long serialVersionUID = 1L;
	
	private String client_id;
	private String nickname;
	private String avatar;
	private String starscore;
	private String distance;
	private String lng;// 经度
	private String lat;// 纬度
	private String mu_num;
	private String price;
	private String farmer_role;//是否是种田大王0普通用户1种田大王
	private String followflag;
	private String realnameflag;//是否实名认证 1是0否
	private String good_names;// string
	private String imgItems;// string list<imgItem>
	private String goods_data;// string list<商品>
	
	private String id;
    private String customer_id;
    private String salecontent;//销售内容
    private String per_cost;//平均消费
    private String sex;
    private String max_score_percent;
    private String farmer_agent;
    
    /**
     * Filled from the imgItems text and left empty when that text is null or empty; getItems
     * returns this live list.
     */
    private ArrayList<ImageItem> items = new ArrayList<ImageItem>();// 图片信息
	/**
	 * Filled from goods_data in the same way; getBlogs returns this live list.
	 */
	private ArrayList<Blog> blogs = new ArrayList<Blog>();//销售的商品
	
	/**
	 * A null argument leaves every field null and both lists empty.
	 */
	public Client(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				id = get(jsonObject, "id");
				customer_id = get(jsonObject, "customer_id");
				salecontent = get(jsonObject, "salecontent");
				per_cost = get(jsonObject, "per_cost");
				sex = get(jsonObject, "sex");
				max_score_percent = get(jsonObject, "max_score_percent");
				farmer_role = get(jsonObject, "farmer_role");
				farmer_agent = get(jsonObject, "farmer_agent");
				followflag = get(jsonObject, "followflag");
				realnameflag = get(jsonObject, "realnameflag");
				client_id = get(jsonObject, "client_id");
				nickname = get(jsonObject, "nickname");
				avatar = get(jsonObject, "avatar");
				starscore = get(jsonObject, "starscore");
				distance = get(jsonObject, "distance");
				lng = get(jsonObject, "lng");
				lat = get(jsonObject, "lat");
				mu_num = get(jsonObject, "mu_num");
				// Only price passes through uuUtils.formatAfterDot2; every other value is stored
				// as get returns it.
				price = uuUtils.formatAfterDot2(get(jsonObject, "price"));
				good_names = get(jsonObject, "good_names");
				imgItems = get(jsonObject, "imgItems");
				goods_data = get(jsonObject, "goods_data");
				// imgItems must be assigned before this point because the array is built from that
				// string. new JSONArray throws if the text is not an array, and getJSONObject
				// throws if an element is not an object, so one bad element makes construction of
				// the whole Client fail.
				if (imgItems != null && !imgItems.isEmpty()) {
					JSONArray jsons = new JSONArray(imgItems);
					for (int i = 0; i < jsons.length(); i++) {
						JSONObject child = jsons.getJSONObject(i);
						ImageItem item = new ImageItem(child);
						items.add(item);
					}
				}
				// Same steps as the image list, turning each object in goods_data into a Blog.
				if (goods_data != null && !goods_data.isEmpty()) {
					JSONArray jsons = new JSONArray(goods_data);
					for (int i = 0; i < jsons.length(); i++) {
						JSONObject child = jsons.getJSONObject(i);
						Blog item = new Blog(child);
						blogs.add(item);
					}
				}
				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}

	}
	
	

	/**
	 * Includes both the raw imgItems and goods_data strings and the parsed lists, so that data
	 * appears twice in the constructor's log line. customer_id, sex and farmer_agent are not
	 * printed.
	 */
	@Override
	public String toString() {
		return "Client{" +
				"client_id='" + client_id + '\'' +
				", nickname='" + nickname + '\'' +
				", avatar='" + avatar + '\'' +
				", starscore='" + starscore + '\'' +
				", distance='" + distance + '\'' +
				", lng='" + lng + '\'' +
				", lat='" + lat + '\'' +
				", mu_num='" + mu_num + '\'' +
				", price='" + price + '\'' +
				", farmer_role='" + farmer_role + '\'' +
				", followflag='" + followflag + '\'' +
				", realnameflag='" + realnameflag + '\'' +
				", good_names='" + good_names + '\'' +
				", imgItems='" + imgItems + '\'' +
				", goods_data='" + goods_data + '\'' +
				", id='" + id + '\'' +
				", salecontent='" + salecontent + '\'' +
				", per_cost='" + per_cost + '\'' +
				", max_score_percent='" + max_score_percent + '\'' +
				", items=" + items +
				", blogs=" + blogs +
				'}';
	}



	public String getCustomer_id() {
		return customer_id;
	}

	public String getFarmer_agent() {
		return farmer_agent;
	}

	public String getLng() {
		return lng;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getStarscore() {
		return starscore;
	}

	public String getDistance() {
		return distance;
	}

	public String getMu_num() {
		return mu_num;
	}

	public String getPrice() {
		return price;
	}

	public String getGood_names() {
		return good_names;
	}

	public String getImgItems() {
		return imgItems;
	}

	public String getLat() {
		return lat;
	}

	public String getClient_id() {
		return client_id;
	}

		public ArrayList<ImageItem> getItems() {
		return items;
	}
		
	public String getFarmer_role(){
		return farmer_role;
	}

	public String getFollowflag() {
		return followflag;
	}

	/**
	 * The only setter, so followflag can be updated locally while every other field keeps its
	 * parsed value.
	 */
	public void setFollowflag(String followflag){
		this.followflag = followflag;
	}

	public String getRealnameflag() {
		return realnameflag;
	}

	public ArrayList<Blog> getBlogs() {
		return blogs;
	}

	public String getGoods_data() {
		return goods_data;
	}

	public String getId() {
		return id;
	}

	public String getSalecontent() {
		return salecontent;
	}

	public String getPer_cost() {
		return per_cost;
	}

	public String getMax_score_percent() {
		return max_score_percent;
	}

	public String getSex() {
		return sex;
	}
}
