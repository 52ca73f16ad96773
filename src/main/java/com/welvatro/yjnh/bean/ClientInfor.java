/*
 * A plain holder for account figures such as score, member count, rebates, withdrawal settings and
 * balance. Values come in through setters rather than being parsed here, and getBankinfor_authret
 * is the only accessor with logic.
 */
package com.welvatro.yjnh.bean;

import android.text.TextUtils;

public class ClientInfor {
	private String score;
	/**
	 * member_count is the one int field and defaults to 0; all the others are strings and stay
	 * null until set.
	 */
	private int member_count;// 成员数量 分享数
	private String rebat_rate;// 返利比例
	private String total_rebat;// 累计返利
	private String yestoday_rebat;// 昨天返利

	private String cost_billcount;// 当月累计流水
	private String tixian_rate;// 提现手续费比例
	private String tixian_freefee;// 提现累计优惠额度
	private String tixian_totoalfee;// 提现累计总额度
	private String bankinfor_authret;// 银行卡认证结果，1成功  -1：失败
	private String feeaccount;// 余额

	public String getFeeaccount() {
		return feeaccount;
	}

	public void setFeeaccount(String feeaccount) {
		this.feeaccount = feeaccount;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public int getMember_count() {
		return member_count;
	}

	public void setMember_count(int member_count) {
		this.member_count = member_count;
	}

	public String getRebat_rate() {
		return rebat_rate;
	}

	public void setRebat_rate(String rebat_rate) {
		this.rebat_rate = rebat_rate;
	}

	public String getTotal_rebat() {
		return total_rebat;
	}

	public void setTotal_rebat(String total_rebat) {
		this.total_rebat = total_rebat;
	}

	public String getYestoday_rebat() {
		return yestoday_rebat;
	}

	public void setYestoday_rebat(String yestoday_rebat) {
		this.yestoday_rebat = yestoday_rebat;
	}

	public String getCost_billcount() {
		return cost_billcount;
	}

	public void setCost_billcount(String cost_billcount) {
		this.cost_billcount = cost_billcount;
	}

	public String getTixian_rate() {
		return tixian_rate;
	}

	public void setTixian_rate(String tixian_rate) {
		this.tixian_rate = tixian_rate;
	}

	public String getTixian_freefee() {
		return tixian_freefee;
	}

	public void setTixian_freefee(String tixian_freefee) {
		this.tixian_freefee = tixian_freefee;
	}

	public String getTixian_totalfee() {
		return tixian_totoalfee;
	}

	public void setTixian_totalfee(String tixian_totalfee) {
		this.tixian_totoalfee = tixian_totalfee;
	}

	public String getBankinfor_authret() {
		// TextUtils.isEmpty is true for null and for "", so an unset or empty result reads as
		// "-1". For example, a fresh ClientInfor returns "-1", while a stored "1" comes back
		// unchanged.
		return TextUtils.isEmpty(bankinfor_authret) ? "-1"
				: bankinfor_authret;
	}

}
