/*
 * Lists a city's district names as rows; tapping one opens CmnBookMerchantListActivity for that
 * name. An empty or null array gives one row holding the base adapter's empty view.
 */
package com.welvatro.yjnh.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.CmnBookMerchantListActivity;
import com.welvatro.yjnh.activity.CunyouActivity;

/**
 * 村游侧边栏：城市下属的区县，点击进该区县的村游商家列表
 */
public class CunyouAreaAdapter extends BaseAdapter {
	private String[] towns;

	public CunyouAreaAdapter(CunyouActivity activity, String[] towns) {
		super(activity);
		this.towns = towns;
	}

	/**
	 * Only swaps the array; rows change after the caller calls notifyDataSetChanged.
	 */
	public void setTowns(String[] towns) {
		this.towns = towns;
	}

	@Override
	public int getCount() {
		int size = towns == null ? 0 : towns.length;
		return size == 0 ? 1 : size;
	}

	@Override
	public boolean isEmpty() {
		return towns == null || towns.length == 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cunyou_area, parent, false);
			// The tag holds the area TextView itself rather than a holder object.
			convertView.setTag(R.id.TAG_VIEWHOLDER, convertView.findViewById(R.id.tv_area));
		}
		TextView tvArea = (TextView) convertView.getTag(R.id.TAG_VIEWHOLDER);
		final String town = towns[position];
		tvArea.setText(town);
		// The listener is replaced on every bind, so it captures the town this row now shows
		// rather than one from an earlier use of the row.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext, CmnBookMerchantListActivity.class);
				// Keytype "4" with the town name as keyid selects the listing. The name also
				// becomes the screen title, and role is sent empty.
				it.putExtra("keytype", "4");
				it.putExtra("keyid", town);
				it.putExtra("role", "");
				it.putExtra("title", town);
				mContext.startActivity(it);
			}
		});
		return convertView;
	}
}
