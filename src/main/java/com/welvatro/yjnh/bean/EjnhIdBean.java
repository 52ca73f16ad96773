/*
 * Serializable XtomObject subclass pairing an authid with a credit_id, both Strings with plain
 * accessors and null until set.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import xtom.frame.XtomObject;

public class EjnhIdBean extends XtomObject implements Serializable {
	private String authid;
	private String credit_id;
	public String getAuthid() {
		return authid;
	}

	public void setAuthid(String authid) {
		this.authid = authid;
	}

	public String getCredit_id() {
		return credit_id;
	}

	public void setCredit_id(String credit_id) {
		this.credit_id = credit_id;
	}
}
