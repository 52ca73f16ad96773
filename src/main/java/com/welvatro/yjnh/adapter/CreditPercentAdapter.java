/*
 * Lists credit percentage options as checkboxes, each checked state taken from its PercentBean.
 * The box only displays the state; choosing an option is left to the row click.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.PercentBean;

import java.util.ArrayList;

/**
 * 信用额度百分比选择列表（点整行选择，勾选框只作显示）
 */
public class CreditPercentAdapter extends BaseAdapter {
	private ArrayList<PercentBean> mData;

	public CreditPercentAdapter(Context mContext, ArrayList<PercentBean> mData) {
		super(mContext);
		this.mData = mData;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the row id, and getItem returns the bean at that position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ratio, null);
		}
		CheckBox box = (CheckBox) convertView.findViewById(R.id.box);
		// Not clickable or focusable, so taps reach the list row instead of toggling the box. The
		// shown state changes only when the bean changes and the list redraws.
		box.setClickable(false);
		box.setFocusable(false);
		PercentBean bean = mData.get(position);
		box.setText(bean.getName());
		box.setChecked(bean.isChecked());
		return convertView;
	}
}
