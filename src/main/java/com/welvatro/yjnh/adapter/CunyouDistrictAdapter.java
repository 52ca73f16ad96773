/*
 * Lists the cities of a district list by name. Tapping a city asks the owning CunyouActivity to
 * open its drawer for that city. Null or empty data gives one row holding the empty view.
 */
package com.welvatro.yjnh.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.CunyouActivity;
import com.welvatro.yjnh.bean.ZouzouDistrict;

import java.util.ArrayList;

/**
 * 村游：所选省份下的城市列表，点击城市打开侧边栏列出下属区县
 */
public class CunyouDistrictAdapter extends BaseAdapter {
	/**
	 * Typed as CunyouActivity rather than a plain Context because the row click calls openDrawer
	 * on it.
	 */
	private CunyouActivity activity;
	private ArrayList<ZouzouDistrict> districts;

	public CunyouDistrictAdapter(CunyouActivity activity, ArrayList<ZouzouDistrict> districts) {
		super(activity);
		this.activity = activity;
		this.districts = districts;
	}

	@Override
	public int getCount() {
		int size = districts == null ? 0 : districts.size();
		return size == 0 ? 1 : size;
	}

	@Override
	public boolean isEmpty() {
		int size = districts == null ? 0 : districts.size();
		return size == 0;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cunyou_district, parent, false);
			// The tag holds the city TextView itself, so a reused row skips the lookup.
			convertView.setTag(R.id.TAG_VIEWHOLDER, convertView.findViewById(R.id.tv_city));
		}
		TextView tvCity = (TextView) convertView.getTag(R.id.TAG_VIEWHOLDER);
		final ZouzouDistrict district = districts.get(position);
		tvCity.setText(district.getcity_name());
		// The listener is rebound each time, so the drawer opens for the city this row currently
		// shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.openDrawer(district);
			}
		});
		return convertView;
	}
}
