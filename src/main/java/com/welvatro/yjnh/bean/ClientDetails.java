/*
 * Holds a user profile parsed from a server JSON object into 48 String fields, so flags, counts,
 * scores and coordinates all stay text. The JSON constructor reads every field by its own key, and
 * the no-argument constructor leaves all of them null. Seven fields have setters for updates after
 * parsing, and the rest keep their parsed values. toString writes out every field, while parsing
 * passes only the id to log_i.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 用户(农户/商家)详情
 */
public class ClientDetails extends XtomObject implements Serializable {
	/**
	 * Fixed at 1, so Java serialization checks stored objects against that version when they are
	 * read back.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String nickname;
	private String avatar;
	private String avatarbig;
	private String sex;
	private String age;
	private String mobile;
	private String qq;
	private String address;
	private String lng;
	private String lat;
	private String role;
	private String farmer_role;
	private String farmer_agent;
	private String farmer_agent_authflag;
	private String authflag;
	private String realnameflag;
	private String real_authflag;
	private String realname_authret;
	private String cash_authret;
	private String credit_authret;
	private String farmland_authret;
	private String personid;
	private String degree;
	private String familycount;
	private String selfsign;
	private String salecontent;
	private String buycontent;
	private String content;
	private String backimg;
	private String imgurl0;
	private String imgbigurl0;
	private String starscore;
	private String replycount;
	private String followflag;
	private String visitor_count;
	private String customer_count;
	private String today_bill_count;
	private String today_bill_fee;
	private String reg_year;
	private String credits_score;
	private String left_credits_score;
	private String creditsflag;
	private String scorecodeurl;
	private String alipay;
	private String bankname;
	private String bankcard;
	private String bankaddress;

	/**
	 * Only the seven fields with setters can be filled on such an instance: nickname, lng, lat,
	 * farmer_agent, real_authflag, cash_authret and followflag. Every other getter returns null.
	 */
	public ClientDetails() {
	}

	/**
	 * A null object gives the same all-null state as the no-argument constructor. A JSONException
	 * from reading any key is rethrown as DataParseException, so a failed parse yields no object.
	 */
	public ClientDetails(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				id = get(jsonObject, "id");
				nickname = get(jsonObject, "nickname");
				avatar = get(jsonObject, "avatar");
				avatarbig = get(jsonObject, "avatarbig");
				sex = get(jsonObject, "sex");
				age = get(jsonObject, "age");
				mobile = get(jsonObject, "mobile");
				qq = get(jsonObject, "qq");
				address = get(jsonObject, "address");
				lng = get(jsonObject, "lng");
				lat = get(jsonObject, "lat");
				role = get(jsonObject, "role");
				farmer_role = get(jsonObject, "farmer_role");
				farmer_agent = get(jsonObject, "farmer_agent");
				farmer_agent_authflag = get(jsonObject, "farmer_agent_authflag");
				authflag = get(jsonObject, "authflag");
				realnameflag = get(jsonObject, "realnameflag");
				real_authflag = get(jsonObject, "real_authflag");
				realname_authret = get(jsonObject, "realname_authret");
				cash_authret = get(jsonObject, "cash_authret");
				credit_authret = get(jsonObject, "credit_authret");
				farmland_authret = get(jsonObject, "farmland_authret");
				personid = get(jsonObject, "personid");
				degree = get(jsonObject, "degree");
				familycount = get(jsonObject, "familycount");
				selfsign = get(jsonObject, "selfsign");
				salecontent = get(jsonObject, "salecontent");
				buycontent = get(jsonObject, "buycontent");
				content = get(jsonObject, "content");
				backimg = get(jsonObject, "backimg");
				imgurl0 = get(jsonObject, "imgurl0");
				imgbigurl0 = get(jsonObject, "imgbigurl0");
				starscore = get(jsonObject, "starscore");
				replycount = get(jsonObject, "replycount");
				followflag = get(jsonObject, "followflag");
				visitor_count = get(jsonObject, "visitor_count");
				customer_count = get(jsonObject, "customer_count");
				today_bill_count = get(jsonObject, "today_bill_count");
				today_bill_fee = get(jsonObject, "today_bill_fee");
				reg_year = get(jsonObject, "reg_year");
				credits_score = get(jsonObject, "credits_score");
				left_credits_score = get(jsonObject, "left_credits_score");
				creditsflag = get(jsonObject, "creditsflag");
				scorecodeurl = get(jsonObject, "scorecodeurl");
				alipay = get(jsonObject, "alipay");
				bankname = get(jsonObject, "bankname");
				bankcard = get(jsonObject, "bankcard");
				bankaddress = get(jsonObject, "bankaddress");

				// Only the id reaches log_i here, unlike the other beans, which pass their full
				// toString. The remaining values, such as mobile, personid and the bank fields,
				// are not passed.
				log_i("ClientDetails [id=" + id + "]");
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	@Override
	public String toString() {
		// Lists all 48 fields in declaration order, so any text built from this object contains
		// mobile, personid, alipay and the bank values.
		return "ClientDetails ["
			+ "id=" + id
			+ ", nickname=" + nickname
			+ ", avatar=" + avatar
			+ ", avatarbig=" + avatarbig
			+ ", sex=" + sex
			+ ", age=" + age
			+ ", mobile=" + mobile
			+ ", qq=" + qq
			+ ", address=" + address
			+ ", lng=" + lng
			+ ", lat=" + lat
			+ ", role=" + role
			+ ", farmer_role=" + farmer_role
			+ ", farmer_agent=" + farmer_agent
			+ ", farmer_agent_authflag=" + farmer_agent_authflag
			+ ", authflag=" + authflag
			+ ", realnameflag=" + realnameflag
			+ ", real_authflag=" + real_authflag
			+ ", realname_authret=" + realname_authret
			+ ", cash_authret=" + cash_authret
			+ ", credit_authret=" + credit_authret
			+ ", farmland_authret=" + farmland_authret
			+ ", personid=" + personid
			+ ", degree=" + degree
			+ ", familycount=" + familycount
			+ ", selfsign=" + selfsign
			+ ", salecontent=" + salecontent
			+ ", buycontent=" + buycontent
			+ ", content=" + content
			+ ", backimg=" + backimg
			+ ", imgurl0=" + imgurl0
			+ ", imgbigurl0=" + imgbigurl0
			+ ", starscore=" + starscore
			+ ", replycount=" + replycount
			+ ", followflag=" + followflag
			+ ", visitor_count=" + visitor_count
			+ ", customer_count=" + customer_count
			+ ", today_bill_count=" + today_bill_count
			+ ", today_bill_fee=" + today_bill_fee
			+ ", reg_year=" + reg_year
			+ ", credits_score=" + credits_score
			+ ", left_credits_score=" + left_credits_score
			+ ", creditsflag=" + creditsflag
			+ ", scorecodeurl=" + scorecodeurl
			+ ", alipay=" + alipay
			+ ", bankname=" + bankname
			+ ", bankcard=" + bankcard
			+ ", bankaddress=" + bankaddress
			+ "]";
	}

	/**
	 * Each getter returns the stored String unchanged. Counts and scores such as visitor_count or
	 * left_credits_score must be parsed by the caller before any arithmetic.
	 */
	public String getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	/**
	 * Changes only this field in memory; no other field is derived from nickname.
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getAvatarbig() {
		return avatarbig;
	}

	public String getSex() {
		return sex;
	}

	public String getAge() {
		return age;
	}

	public String getMobile() {
		return mobile;
	}

	public String getQq() {
		return qq;
	}

	public String getAddress() {
		return address;
	}

	public String getLng() {
		return lng;
	}

	/**
	 * lng and lat are separate Strings with separate setters. Update both together, or the object
	 * holds a coordinate mixed from two positions.
	 */
	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getRole() {
		return role;
	}

	public String getFarmer_role() {
		return farmer_role;
	}

	public String getFarmer_agent() {
		return farmer_agent;
	}

	/**
	 * Changing farmer_agent leaves farmer_agent_authflag as parsed, since that field has no
	 * setter.
	 */
	public void setFarmer_agent(String farmer_agent) {
		this.farmer_agent = farmer_agent;
	}

	public String getFarmer_agent_authflag() {
		return farmer_agent_authflag;
	}

	public String getAuthflag() {
		return authflag;
	}

	public String getRealnameflag() {
		return realnameflag;
	}

	public String getReal_authflag() {
		return real_authflag;
	}

	/**
	 * real_authflag can be set, while realnameflag and realname_authret cannot, so a call here
	 * changes only this one field.
	 */
	public void setReal_authflag(String real_authflag) {
		this.real_authflag = real_authflag;
	}

	public String getRealname_authret() {
		return realname_authret;
	}

	public String getCash_authret() {
		return cash_authret;
	}

	/**
	 * Of the authret fields only cash_authret has a setter. credit_authret, farmland_authret and
	 * realname_authret keep their parsed values.
	 */
	public void setCash_authret(String cash_authret) {
		this.cash_authret = cash_authret;
	}

	public String getCredit_authret() {
		return credit_authret;
	}

	public String getFarmland_authret() {
		return farmland_authret;
	}

	public String getPersonid() {
		return personid;
	}

	public String getDegree() {
		return degree;
	}

	public String getFamilycount() {
		return familycount;
	}

	public String getSelfsign() {
		return selfsign;
	}

	public String getSalecontent() {
		return salecontent;
	}

	public String getBuycontent() {
		return buycontent;
	}

	public String getContent() {
		return content;
	}

	public String getBackimg() {
		return backimg;
	}

	public String getImgurl0() {
		return imgurl0;
	}

	public String getImgbigurl0() {
		return imgbigurl0;
	}

	public String getStarscore() {
		return starscore;
	}

	public String getReplycount() {
		return replycount;
	}

	/**
	 * Returns the value from setFollowflag if that was called, otherwise the parsed value.
	 */
	public String getFollowflag() {
		return followflag;
	}

	/**
	 * This is the only way to change followflag after parsing. The value is stored as given, with
	 * no check of its form.
	 */
	public void setFollowflag(String followflag) {
		this.followflag = followflag;
	}

	public String getVisitor_count() {
		return visitor_count;
	}

	public String getCustomer_count() {
		return customer_count;
	}

	/**
	 * today_bill_count and today_bill_fee have no setters, so they reflect the data at the moment
	 * the profile was parsed.
	 */
	public String getToday_bill_count() {
		return today_bill_count;
	}

	public String getToday_bill_fee() {
		return today_bill_fee;
	}

	public String getReg_year() {
		return reg_year;
	}

	public String getCredits_score() {
		return credits_score;
	}

	public String getLeft_credits_score() {
		return left_credits_score;
	}

	public String getCreditsflag() {
		return creditsflag;
	}

	public String getScorecodeurl() {
		return scorecodeurl;
	}

	public String getAlipay() {
		return alipay;
	}

	public String getBankname() {
		return bankname;
	}

	public String getBankcard() {
		return bankcard;
	}

	public String getBankaddress() {
		return bankaddress;
	}
}
