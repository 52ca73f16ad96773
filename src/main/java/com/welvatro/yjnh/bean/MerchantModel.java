package com.welvatro.yjnh.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class MerchantModel extends XtomObject implements Serializable {
	private String id;
	private String client_id;
	private String nickname;
	private String starscore;
	private String avatar;
	private String salecontent;
	private String distance;
	private String lng;
	private String lat;
	private String per_cost;
	private String max_score_percent;
	private String address;
	private String mobile;
	private String backimg;
	private String starcount;
	private String followflag;
	private String buycontent;
	private String type;
	private String farmer_agent;
	private String role;
	private ArrayList<BlogItems> blogItems;
	private ArrayList<BlogItems> comboItems;
	private ArrayList<BlogItems> singleItems;

	public MerchantModel(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null)
			try {
				id = get(jsonObject, "id");
				client_id = get(jsonObject, "client_id");
				nickname = get(jsonObject, "nickname");
				starscore = get(jsonObject, "starscore");
				avatar = get(jsonObject, "avatar");
				salecontent = get(jsonObject, "salecontent");
				distance = get(jsonObject, "distance");
				lng = get(jsonObject, "lng");
				lat = get(jsonObject, "lat");
				per_cost = get(jsonObject, "per_cost");
				max_score_percent = get(jsonObject, "max_score_percent");
				address = get(jsonObject, "address");
				mobile = get(jsonObject, "mobile");
				backimg = get(jsonObject, "backimg");
				starcount = get(jsonObject, "starcount");
				followflag = get(jsonObject, "followflag");
				buycontent = get(jsonObject, "buycontent");
				type = get(jsonObject, "type");
				farmer_agent = get(jsonObject, "farmer_agent");
				role = get(jsonObject, "role");
				String str = get(jsonObject, "blogItems");
				JSONArray jsons = null;
				blogItems = new ArrayList<BlogItems>();
				if (!isNull(str)) {
					jsons = new JSONArray(str);
					for (int i = 0; i < jsons.length(); i++) {
						JSONObject child = jsons.getJSONObject(i);
						BlogItems item = new BlogItems(child);
						blogItems.add(item);
					}
				}
				str = get(jsonObject, "comboItems");
				comboItems = new ArrayList<BlogItems>();
				if (!isNull(str)) {
					jsons = new JSONArray(str);
					for (int i = 0; i < jsons.length(); i++) {
						JSONObject child = jsons.getJSONObject(i);
						BlogItems item = new BlogItems(child);
						comboItems.add(item);
					}
				}
				str = get(jsonObject, "singleItems");
				singleItems = new ArrayList<BlogItems>();
				if (!isNull(str)) {
					jsons = new JSONArray(str);
					for (int i = 0; i < jsons.length(); i++) {
						JSONObject child = jsons.getJSONObject(i);
						BlogItems item = new BlogItems(child);
						singleItems.add(item);
					}
				}
				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
	}

	public String getType() {
		return type;
	}

	public String getFarmer_agent() {
		return farmer_agent;
	}

	public String getRole() {
		return role;
	}

	public String getBuycontent() {
		return buycontent;
	}

	public String getFollowflag() {
		return followflag;
	}

	public void setFollowflag(String followflag) {
		this.followflag = followflag;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClient_id() {
		return client_id;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getStarscore() {
		return starscore;
	}

	public void setStarscore(String starscore) {
		this.starscore = starscore;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSalecontent() {
		return salecontent;
	}

	public void setSalecontent(String salecontent) {
		this.salecontent = salecontent;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getPer_cost() {
		return per_cost;
	}

	public void setPer_cost(String per_cost) {
		this.per_cost = per_cost;
	}

	public String getMax_score_percent() {
		return max_score_percent;
	}

	public void setMax_score_percent(String max_score_percent) {
		this.max_score_percent = max_score_percent;
	}

	public ArrayList<BlogItems> getBlogItems() {
		return blogItems;
	}

	public void setBlogItems(ArrayList<BlogItems> blogItems) {
		this.blogItems = blogItems;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public ArrayList<BlogItems> getComboItems() {
		return comboItems;
	}

	public void setComboItems(ArrayList<BlogItems> comboItems) {
		this.comboItems = comboItems;
	}

	public ArrayList<BlogItems> getSingleItems() {
		return singleItems;
	}

	public void setSingleItems(ArrayList<BlogItems> singleItems) {
		this.singleItems = singleItems;
	}

	public String getBackimg() {
		return backimg;
	}

	public void setBackimg(String backimg) {
		this.backimg = backimg;
	}

	public String getStarcount() {
		return starcount;
	}

	@Override
	public String toString() {
		return "MerchantModel{" + "id='" + id + '\'' + ", client_id='" + client_id + '\'' + ", nickname='" + nickname
				+ '\'' + ", starscore='" + starscore + '\'' + ", avatar='" + avatar + '\'' + ", salecontent='"
				+ salecontent + '\'' + ", distance='" + distance + '\'' + ", lng='" + lng + '\'' + ", lat='" + lat + '\''
				+ ", per_cost='" + per_cost + '\'' + ", max_score_percent='" + max_score_percent + '\'' + ", blogItems="
				+ blogItems + '}';
	}
}
