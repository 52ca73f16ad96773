/*
 * Plain serializable holder for a user name, a returned score and a gain date, filled only through
 * setters. It does not extend XtomObject and does no JSON parsing.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

/**
 * 返币通知
 */
public class StampNotice implements Serializable {

	private static final long serialVersionUID = -5991466533492720987L;
	private String username;
	private String return_score;
	private String gaindate;
	public String getGaindate() {
		return gaindate;
	}
	public void setGaindate(String gaindate) {
		this.gaindate = gaindate;
	}
	public String getReturn_score() {
		return return_score;
	}
	public void setReturn_score(String return_score) {
		this.return_score = return_score;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
	
    
}
