/*
 * Holds a named option and its select flag read from JSON, plus an isChecked flag that starts
 * false.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;

public class Type extends XtomObject implements Serializable{
	
	private String name;
	private String selectflag;
	private boolean isChecked = false;

	public Type(JSONObject jsonObject) {
		if (null != jsonObject) {
			try {
				name = get(jsonObject, "name");
				selectflag = get(jsonObject, "selectflag");
				log_d(toString());
			} catch (JSONException e) {
				// The error is printed rather than rethrown, so a failed parse still returns an
				// object with whatever fields were read before the failure.
				e.printStackTrace();
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getSelectflag() {
		return selectflag;
	}

	@Override
	public String toString() {
		return "Type{" +
				"name='" + name + '\'' +
				'}';
	}
}
