/*
 * Holds one station list entry, filled either from a JSON object or from explicit values. The JSON
 * constructor copies each field through the inherited get helper and rethrows any JSONException as
 * DataParseException. getTags turns the stored comma-separated tag text into a pipe-separated
 * form.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 附近服务站
 */
public class ServiceBaseList extends XtomObject implements Serializable{

	private static final long serialVersionUID = 1L;
	private String id;
	private String client_id;
	private String nickname;
	private String starscore;

	private String avatar;
	private String salecontent;
	private String distance;
	private String lng;
	private String lat;
	private String tags;
	public ServiceBaseList(){
		
	}

	public ServiceBaseList(JSONObject jsonObject) throws DataParseException {
		if (null != jsonObject) {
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
				tags = get(jsonObject, "tags");
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}
	
	/**
	 * Sets every field except tags, which stays null on this path.
	 */
	public ServiceBaseList(String id, String client_id,
			String nickname, String starscore, String avatar, String salecontent, String distance, String lng, String lat) {
		super();
		this.id = id;
		this.client_id = client_id;
		this.nickname = nickname;
		this.starscore = starscore;
		this.avatar = avatar;
		this.salecontent = salecontent;
		this.distance = distance;
		this.lng = lng;
		this.lat = lat;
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

	public String getStarscore() {
		return starscore;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getSalecontent() {
		return salecontent;
	}

	public String getDistance() {
		return distance;
	}

	public String getLng() {
		return lng;
	}

	public String getLat() {
		return lat;
	}

	/**
	 * Rewrites the field itself: one trailing comma is dropped and the remaining commas become
	 * pipes, so "a,b," becomes "a|b". Later calls return the same text because no commas are left.
	 * A value of exactly "," or one that isNull rejects returns an empty string and leaves the
	 * field unchanged.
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

	@Override
	public String toString() {
		// Omits tags, so logged output does not show the stored tag text.
		return "ServiceBaseList{" +
				"id='" + id + '\'' +
				", client_id='" + client_id + '\'' +
				", nickname='" + nickname + '\'' +
				", starscore='" + starscore + '\'' +
				", avatar='" + avatar + '\'' +
				", salecontent='" + salecontent + '\'' +
				", distance='" + distance + '\'' +
				", lng='" + lng + '\'' +
				", lat='" + lat + '\'' +
				'}';
	}
}
