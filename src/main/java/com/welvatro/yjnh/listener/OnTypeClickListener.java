/*
 * Type selection callback, overloaded to pass either a BlogType object or a plain type string.
 */
package com.welvatro.yjnh.listener;

import com.welvatro.yjnh.bean.BlogType;

public interface OnTypeClickListener {
	public void onType(BlogType blogType);
	public void onType(String type);
}
