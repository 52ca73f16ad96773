/*
 * List adapter base that supplies a centred grey placeholder text for empty lists; the text can be
 * changed before or after the view is built.
 */
package com.welvatro.hm_FrameWork;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import xtom.frame.XtomAdapter;

/**
 * 框架列表适配器基类，列表为空时由getEmptyView显示提示文字
 */
public abstract class HemaAdapter extends XtomAdapter {
	private String emptyString = "列表为空";
	private TextView emptyTextView;

	public HemaAdapter(Context mContext) {
		super(mContext);
	}

	/**
	 * 获取列表为空时显示的视图（铺满列表）
	 */
	public View getEmptyView(ViewGroup parent) {
		// Each call builds a new view, and the field keeps only the most recent one, which
		// setEmptyString updates in place.
		emptyTextView = new TextView(mContext);
		emptyTextView.setGravity(Gravity.CENTER);
		emptyTextView.setTextColor(Color.parseColor("#999999"));
		emptyTextView.setTextSize(14);
		emptyTextView.setText(emptyString);
		// Before layout the parent height is 0, so WRAP_CONTENT is used; once the parent is
		// measured, the placeholder takes the full list height so its text sits in the middle.
		int height = parent.getHeight() > 0 ? parent.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
		emptyTextView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		return emptyTextView;
	}

	/**
	 * 设置列表为空时的提示文字
	 */
	public void setEmptyString(String emptyString) {
		this.emptyString = emptyString;
		if (emptyTextView != null) {
			emptyTextView.setText(emptyString);
		}
	}
}
