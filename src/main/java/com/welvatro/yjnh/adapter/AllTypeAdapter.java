/*
 * Lists top-level categories; each row shows an image, a name and a nested grid of that category's
 * subcategories. getView reuses rows through a holder kept under a view tag, then calls setData.
 * setData builds a new AllTypeGdAdapter for the row, passing on the selected id and the activity
 * so that grid taps can reach the activity. With no data, a single empty view is shown.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.AllTypeActivity;
import com.welvatro.yjnh.bean.SanNongType;
import com.welvatro.yjnh.utils.BitmapUtils;
import com.welvatro.yjnh.view.YjnhGridView;

import java.util.ArrayList;

public class AllTypeAdapter extends HemaAdapter {

	private ArrayList<SanNongType> types;
	private AllTypeGdAdapter adapter;
	private String id;
	private AllTypeActivity activity;

	public AllTypeAdapter(Context context, ArrayList<SanNongType> types, String id,AllTypeActivity activity) {
		super(context);
		this.types = types;
		this.id = id;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		int count = types == null ? 0 : types.size();
		// A null or empty list still reports one row, so getView can return the empty view in that
		// single slot.
		return count == 0 ? 1 : types.size();
	}

	@Override
	public boolean isEmpty() {
		return (types == null ? 0 : types.size()) == 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_sannong, null);
			viewHolder = new ViewHolder();
			findView(convertView, viewHolder);
			// The holder is stored under a dedicated id key, so it does not collide with a plain
			// tag on the row.
			convertView.setTag(R.id.TAG_VIEWHOLDER, viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView
					.getTag(R.id.TAG_VIEWHOLDER);
		}
		SanNongType sanNongType = types.get(position);
		setData(position, viewHolder, sanNongType);
		return convertView;
	}

	private void setData(int position, ViewHolder viewHolder,
			SanNongType sanNongType) {
		BitmapUtils.loadImage(viewHolder.iv_flag, sanNongType.getImgurl());
		viewHolder.tv_type.setText(sanNongType.getName());
		// A new grid adapter is created on every bind, so a recycled row always shows the
		// subcategories of its current position. The field keeps only the most recent one.
		adapter = new AllTypeGdAdapter(mContext, types.get(position).getBlogTypes(), id, activity);
		viewHolder.gd.setAdapter(adapter);
	}

	private void findView(View convertView, ViewHolder viewHolder) {
		viewHolder.iv_flag = (ImageView) convertView.findViewById(R.id.iv_flag);
		viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
		viewHolder.gd = (YjnhGridView) convertView.findViewById(R.id.gd);
	}
	
	private static class ViewHolder {
		ImageView iv_flag;
		TextView tv_type;
		YjnhGridView gd;
	}

}
