/*
 * Holds one recharge or withdrawal record parsed from JSON. Every field is a string copied with
 * optString from the key of the same name, so an absent key does not throw, and no
 * DataParseException is declared, unlike Cart, Client and Coupon. Most fields also have setters
 * for later edits. type, applyfee, alipay, bankname and bankcard have only getters, so they keep
 * their parsed values.
 */
package com.welvatro.yjnh.bean;

import org.json.JSONObject;

import xtom.frame.XtomObject;

/**
 * 充值提现的bean
 */
public class ChargeOrCashBean extends XtomObject {

	/**
	 * Every value is kept as the string the server sent; amounts such as total_fee, pay_total_fee
	 * and applyfee are not converted to numbers here.
	 */
	private String id;
	private String client_id;
	private String paytype;
	private String keytype;
	private String type;
	private String keyid;
	private String out_trade_no;
	private String trade_no;
	private String total_fee;
	private String pay_total_fee;
	private String pay_total_score;
	private String score;
	private String payflag;
	private String content;
	private String regdate;
	private String nickname;
	private String alipay;
	private String bankname;
	private String bankcard;
	private String applyfee;
	
	
	public String getType() {
		return type;
	}

	public String getApplyfee() {
		return applyfee;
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

	/**
	 * With a non-null object, optString returns an empty string for a missing key, so those fields
	 * read as "" rather than null. Only a null argument leaves the fields null.
	 */
	public ChargeOrCashBean(JSONObject jsonObject) {
		if (jsonObject != null) {
			id = jsonObject.optString("id");
			client_id = jsonObject.optString("client_id");
			paytype = jsonObject.optString("paytype");
			keytype = jsonObject.optString("keytype");
			type = jsonObject.optString("type");
			keyid = jsonObject.optString("keyid");
			out_trade_no = jsonObject.optString("out_trade_no");
			trade_no = jsonObject.optString("trade_no");
			total_fee = jsonObject.optString("total_fee");
			pay_total_fee = jsonObject.optString("pay_total_fee");
			pay_total_score = jsonObject.optString("pay_total_score");
			score = jsonObject.optString("score");
			payflag = jsonObject.optString("payflag");
			content = jsonObject.optString("content");
			regdate = jsonObject.optString("regdate");
			nickname = jsonObject.optString("nickname");
			alipay=jsonObject.optString("alipay");
			bankname=jsonObject.optString("bankname");
			bankcard=jsonObject.optString("bankcard");
			applyfee=jsonObject.optString("applyfee");
			// Logged through log_d only after all fields are set, so the output reflects the
			// finished object.
			log_d(toString());
		}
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

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public String getKeytype() {
		return keytype;
	}

	public void setKeytype(String keytype) {
		this.keytype = keytype;
	}

	public String getKeyid() {
		return keyid;
	}

	public void setKeyid(String keyid) {
		this.keyid = keyid;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public String getTrade_no() {
		return trade_no;
	}

	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public String getPay_total_fee() {
		return pay_total_fee;
	}

	public void setPay_total_fee(String pay_total_fee) {
		this.pay_total_fee = pay_total_fee;
	}

	public String getPay_total_score() {
		return pay_total_score;
	}

	public void setPay_total_score(String pay_total_score) {
		this.pay_total_score = pay_total_score;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getPayflag() {
		return payflag;
	}

	public void setPayflag(String payflag) {
		this.payflag = payflag;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRegdate() {
		return regdate;
	}

	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * Prints fifteen fields. type, alipay, bankname, bankcard and applyfee are not included, so
	 * the constructor's log line does not show them.
	 */
	@Override
	public String toString() {
		return "ChargeOrCashBean{" +
				"id='" + id + '\'' +
				", client_id='" + client_id + '\'' +
				", paytype='" + paytype + '\'' +
				", keytype='" + keytype + '\'' +
				", keyid='" + keyid + '\'' +
				", out_trade_no='" + out_trade_no + '\'' +
				", trade_no='" + trade_no + '\'' +
				", total_fee='" + total_fee + '\'' +
				", pay_total_fee='" + pay_total_fee + '\'' +
				", pay_total_score='" + pay_total_score + '\'' +
				", score='" + score + '\'' +
				", payflag='" + payflag + '\'' +
				", content='" + content + '\'' +
				", regdate='" + regdate + '\'' +
				", nickname='" + nickname + '\'' +
				'}';
	}
}
