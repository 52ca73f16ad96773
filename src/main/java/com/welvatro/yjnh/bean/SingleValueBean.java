/*
 * Carries four string values. Only max_credit_score is set at construction; the other three stay
 * null until their setters are called. There is no JSON constructor, so callers fill the object
 * directly.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import xtom.frame.XtomObject;

public class SingleValueBean extends XtomObject implements Serializable {

	private String months;//累计返币次数
	private String perday_return_score;//当日返星分
	private String permonth_return_score;//当月返星分
	private String max_credit_score;//可提取额度

	public String getMonths() {
		return months;
	}

	public void setMonths(String months) {
		this.months = months;
	}

	public String getPerday_return_score() {
		return perday_return_score;
	}

	public void setPerday_return_score(String perday_return_score) {
		this.perday_return_score = perday_return_score;
	}

	public String getPermonth_return_score() {
		return permonth_return_score;
	}

	public void setPermonth_return_score(String permonth_return_score) {
		this.permonth_return_score = permonth_return_score;
	}

	public String getMax_credit_score() {
		return max_credit_score;
	}

	public void setMax_credit_score(String max_credit_score) {
		this.max_credit_score = max_credit_score;
	}

	/**
	 * This is the only constructor, so every instance starts with the credit value and nothing
	 * else.
	 */
	public SingleValueBean(String max_credit_score) {
		this.max_credit_score = max_credit_score;
	}

}
