/*
 * Holds a name and id pair, plus an isFirstSetPrimary flag that starts out true.
 */
package com.welvatro.yjnh.adapter;

import xtom.frame.XtomObject;

public class Params extends XtomObject {
	public String name;
	public String id;
	public boolean isFirstSetPrimary = true;

	public Params(String name, String id) {
		this.name = name;
		this.id = id;
	}
}
