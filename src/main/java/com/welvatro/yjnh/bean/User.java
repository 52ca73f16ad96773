/*
 * Holds the logged-in user's profile as strings parsed from a server JSON object, where each field
 * is read from the key of the same name. A second constructor builds a partial object carrying
 * only nickname, address, token and sale content, for telling other screens that the profile was
 * edited. A null JSON object leaves every field null, and a JSONException is rethrown as
 * DataParseException. The coupon totals and the index flag are never read from JSON and change
 * only through their setters. Most JSON-read fields have no setter and stay as parsed.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 登录用户
 */
public class User extends XtomObject implements Serializable {
	/**
	 * Kept constant so a serialized User can still be read after the class changes. Changing it
	 * makes copies serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String username;
	private String email;
	private String nickname;
	private String mobile;
	private String password;
	private String charindex;
	private String sex;
	private String age;
	private String avatar;
	private String avatarbig;
	private String district_name;
	private String lng;
	private String lat;
	private String regdate;
	private String score;
	private String role;
	private String authflag;
	private String land_id;
	private String feeaccount;
	private String token;
	private String android_must_update;
	private String android_last_version;
	private String android_update_url;
	private String bankuser;
	private String bankname;
	private String bankcard;
	private String bankaddress;
	private String alipay;
	private String codeurl;
	private String level_score;
	private String farmer_agent;
	private String address;
	private String salecontent;
	private String noticecount;// 未读通知数
	private String couponCost;// 粮票支出总计(粮票记录接口返回)
	private String couponGain;// 粮票收入总计(粮票记录接口返回)
	private boolean index = false;// 是否在首页登录

	/**
	 * 修改资料后用于通知其它页面
	 */
	public User(String nickname, String address, String token, String salecontent) {
		// Every other field stays null and index stays false, so getters such as getId return null
		// on this object.
		this.nickname = nickname;
		this.address = address;
		this.token = token;
		this.salecontent = salecontent;
	}

	public User(JSONObject jsonObject) throws DataParseException {
		// A null jsonObject is accepted and yields a User with every string field null and no log
		// line.
		if (jsonObject != null) {
			try {
				id = get(jsonObject, "id");
				username = get(jsonObject, "username");
				email = get(jsonObject, "email");
				nickname = get(jsonObject, "nickname");
				mobile = get(jsonObject, "mobile");
				password = get(jsonObject, "password");
				charindex = get(jsonObject, "charindex");
				sex = get(jsonObject, "sex");
				age = get(jsonObject, "age");
				avatar = get(jsonObject, "avatar");
				avatarbig = get(jsonObject, "avatarbig");
				district_name = get(jsonObject, "district_name");
				lng = get(jsonObject, "lng");
				lat = get(jsonObject, "lat");
				regdate = get(jsonObject, "regdate");
				score = get(jsonObject, "score");
				role = get(jsonObject, "role");
				authflag = get(jsonObject, "authflag");
				land_id = get(jsonObject, "land_id");
				feeaccount = get(jsonObject, "feeaccount");
				token = get(jsonObject, "token");
				android_must_update = get(jsonObject, "android_must_update");
				android_last_version = get(jsonObject, "android_last_version");
				android_update_url = get(jsonObject, "android_update_url");
				bankuser = get(jsonObject, "bankuser");
				bankname = get(jsonObject, "bankname");
				bankcard = get(jsonObject, "bankcard");
				bankaddress = get(jsonObject, "bankaddress");
				alipay = get(jsonObject, "alipay");
				codeurl = get(jsonObject, "codeurl");
				level_score = get(jsonObject, "level_score");
				farmer_agent = get(jsonObject, "farmer_agent");
				address = get(jsonObject, "address");
				salecontent = get(jsonObject, "salecontent");
				noticecount = get(jsonObject, "noticecount");

				// Only the id is logged here, whereas the other beans log their whole toString().
				log_i("User [id=" + id + "]");
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	@Override
	public String toString() {
		// Lists the JSON-read fields in parse order. couponCost, couponGain and index are not
		// included.
		return "User ["
			+ "id=" + id
			+ ", username=" + username
			+ ", email=" + email
			+ ", nickname=" + nickname
			+ ", mobile=" + mobile
			+ ", password=" + password
			+ ", charindex=" + charindex
			+ ", sex=" + sex
			+ ", age=" + age
			+ ", avatar=" + avatar
			+ ", avatarbig=" + avatarbig
			+ ", district_name=" + district_name
			+ ", lng=" + lng
			+ ", lat=" + lat
			+ ", regdate=" + regdate
			+ ", score=" + score
			+ ", role=" + role
			+ ", authflag=" + authflag
			+ ", land_id=" + land_id
			+ ", feeaccount=" + feeaccount
			+ ", token=" + token
			+ ", android_must_update=" + android_must_update
			+ ", android_last_version=" + android_last_version
			+ ", android_update_url=" + android_update_url
			+ ", bankuser=" + bankuser
			+ ", bankname=" + bankname
			+ ", bankcard=" + bankcard
			+ ", bankaddress=" + bankaddress
			+ ", alipay=" + alipay
			+ ", codeurl=" + codeurl
			+ ", level_score=" + level_score
			+ ", farmer_agent=" + farmer_agent
			+ ", address=" + address
			+ ", salecontent=" + salecontent
			+ ", noticecount=" + noticecount
			+ "]";
	}

	public String getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public String getEmail() {
		return email;
	}

	public String getNickname() {
		return nickname;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPassword() {
		return password;
	}

	public String getCharindex() {
		return charindex;
	}

	public String getSex() {
		return sex;
	}

	public String getAge() {
		return age;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getAvatarbig() {
		return avatarbig;
	}

	public String getDistrict_name() {
		return district_name;
	}

	/**
	 * Coordinates are kept as the raw strings from the JSON. Callers must parse them and handle
	 * null or empty values themselves.
	 */
	public String getLng() {
		return lng;
	}

	public String getLat() {
		return lat;
	}

	public String getRegdate() {
		return regdate;
	}

	/**
	 * Kept as a string like every other field, so callers do any numeric parsing; setScore
	 * replaces the cached value without re-reading JSON.
	 */
	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getRole() {
		return role;
	}

	public String getAuthflag() {
		return authflag;
	}

	public String getLand_id() {
		return land_id;
	}

	public void setLand_id(String land_id) {
		this.land_id = land_id;
	}

	public String getFeeaccount() {
		return feeaccount;
	}

	public void setFeeaccount(String feeaccount) {
		this.feeaccount = feeaccount;
	}

	public String getToken() {
		return token;
	}

	public String getAndroid_must_update() {
		return android_must_update;
	}

	public String getAndroid_last_version() {
		return android_last_version;
	}

	public String getAndroid_update_url() {
		return android_update_url;
	}

	public String getBankuser() {
		return bankuser;
	}

	public void setBankuser(String bankuser) {
		this.bankuser = bankuser;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getBankcard() {
		return bankcard;
	}

	public void setBankcard(String bankcard) {
		this.bankcard = bankcard;
	}

	public String getBankaddress() {
		return bankaddress;
	}

	public void setBankaddress(String bankaddress) {
		this.bankaddress = bankaddress;
	}

	public String getAlipay() {
		return alipay;
	}

	public void setAlipay(String alipay) {
		this.alipay = alipay;
	}

	public String getCodeurl() {
		return codeurl;
	}

	public String getLevel_score() {
		return level_score;
	}

	public String getFarmer_agent() {
		return farmer_agent;
	}

	public void setFarmer_agent(String farmer_agent) {
		this.farmer_agent = farmer_agent;
	}

	public String getAddress() {
		return address;
	}

	/**
	 * The getter name uses a capital C, while the field and its JSON key are salecontent.
	 */
	public String getSaleContent() {
		return salecontent;
	}

	public String getNoticecount() {
		return noticecount;
	}

	public String getCouponCost() {
		return couponCost;
	}

	public void setCouponCost(String couponCost) {
		this.couponCost = couponCost;
	}

	public String getCouponGain() {
		return couponGain;
	}

	public void setCouponGain(String couponGain) {
		this.couponGain = couponGain;
	}

	/**
	 * Defaults to false and is set only through setIndex. It is not read from JSON and does not
	 * appear in toString.
	 */
	public boolean isIndex() {
		return index;
	}

	public void setIndex(boolean index) {
		this.index = index;
	}
}
