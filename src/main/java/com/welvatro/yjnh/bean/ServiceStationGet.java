/*
 * Holds the detail record of one station, read from a JSON object. The constructor copies each
 * string field through the inherited get helper, logs the result with log_i, and rethrows any
 * JSONException as DataParseException. Setters exist only for avatar, followflag and followcount,
 * so only those three can be changed after creation; the other fields keep their parsed values.
 * getTags applies the same tag rewriting as ServiceBaseList.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 服务站
 */
public class ServiceStationGet extends XtomObject implements Serializable{

	private static final long serialVersionUID = 1L;
	private String id;
	private String client_id;
	private String role;

	private String nickname;
	private String salecontent;
	private String qq;

	private String avatar;
	private String mobile;
	private String backimg;
	private String address;
	private String starcount;
	private String starscore;
	private String distance;
	private String followflag;
	private String followcount;
	private String goodpercent;

	private String service_stars;
	private String shipping_stars;
	private String avg_starscore;
	private String avg_service_stars;
	private String avg_shipping_stars;
	private String tags;

	/**
	 * Changes the stored tags on the first call: one trailing comma is cut and the commas turn
	 * into pipes, so "x,y,z," becomes "x|y|z". Later calls return that text unchanged. A lone ","
	 * or a value that isNull rejects gives an empty string.
	 */
	public String getTags() {
		if (isNull(tags)||",".equals(tags)){
			return "";
		}else {
			if (tags.endsWith(",")){
				tags = tags.substring(0,tags.length()-1);
			}
			tags=tags.replace(",","|");
		}
		return tags;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getRole() {
		return role;
	}

	public String getService_stars() {
		return service_stars;
	}

	public String getShipping_stars() {
		return shipping_stars;
	}

	public String getAvg_starscore() {
		return avg_starscore;
	}

	public String getAvg_service_stars() {
		return avg_service_stars;
	}

	public String getAvg_shipping_stars() {
		return avg_shipping_stars;
	}

	public String getGoodpercent() {
		return goodpercent;
	}

	public String getFollowcount() {
		return followcount;
	}

	public void setFollowcount(String followcount) {
		// Updates the count in place, so a record already on screen can change without reparsing
		// the JSON.
		this.followcount = followcount;
	}

	public String getFollowflag() {
		return followflag;
	}

	public void setFollowflag(String followflag) {
		this.followflag = followflag;
	}

	/**
	 * A null object skips parsing and leaves every field null, and no exception is thrown in that
	 * case.
	 */
	public ServiceStationGet(JSONObject jsonObject) throws DataParseException {
		if (null != jsonObject) {
			try {
				id = get(jsonObject, "id");
				client_id = get(jsonObject, "client_id");
				role = get(jsonObject, "role");
				nickname = get(jsonObject, "nickname");
				salecontent = get(jsonObject, "salecontent");
				qq = get(jsonObject, "qq");
				avatar = get(jsonObject, "avatar");
				mobile = get(jsonObject, "mobile");
				backimg = get(jsonObject, "backimg");
				address = get(jsonObject, "address");
				starcount = get(jsonObject, "starcount");
				starscore = get(jsonObject, "starscore");
				distance = get(jsonObject, "distance");
				followflag = get(jsonObject, "followflag");
				followcount = get(jsonObject, "followcount");
				goodpercent = get(jsonObject, "goodpercent");

				service_stars = get(jsonObject, "service_stars");
				shipping_stars = get(jsonObject, "shipping_stars");
				avg_starscore = get(jsonObject, "avg_starscore");
				avg_service_stars = get(jsonObject, "avg_service_stars");
				avg_shipping_stars = get(jsonObject, "avg_shipping_stars");
				tags = get(jsonObject, "tags");
				// Logging runs only after every field is read, so a parse failure earlier in the
				// block skips it.
				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	public String getId() {
		return id;
	}

	public String getClient_id() {
		return client_id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSalecontent() {
		return salecontent;
	}

	public String getQq() {
		return qq;
	}


	public String getMobile() {
		return mobile;
	}

	public String getBackimg() {
		return backimg;
	}

	public String getAddress() {
		return address;
	}

	public String getStarcount() {
		return starcount;
	}

	public String getStarscore() {
		return starscore;
	}

	public String getDistance() {
		return distance;
	}


	@Override
	public String toString() {
		// Prints contact, address, star count, score and distance. Role, avatar, the follow
		// fields, goodpercent, the star fields and averages, and tags are left out.
		return "ServiceStationGet{" +
				"id='" + id + '\'' +
				", client_id='" + client_id + '\'' +
				", nickname='" + nickname + '\'' +
				", salecontent='" + salecontent + '\'' +
				", qq='" + qq + '\'' +
				", mobile='" + mobile + '\'' +
				", backimg='" + backimg + '\'' +
				", address='" + address + '\'' +
				", starcount='" + starcount + '\'' +
				", starscore='" + starscore + '\'' +
				", distance='" + distance + '\'' +
				'}';
	}
}
