/*
 * Single-method callback; implementations receive the selected item's index as an int.
 */
package com.welvatro.yjnh.view.singlewheel;

/**
 * 滚轮停在某一项时的回调
 */
public interface OnItemSelectedListener {
	void onItemSelected(int index);
}
