/*
 * Lists stamp records as gain or expense rows, according to the type fixed at construction. A tap
 * opens the gain or cost detail screen for that record, passing its id and keytype. With no
 * records it reports one row and draws the base adapter's empty view in it.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.uu.utils.uuUtils;
import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.ScoreCostDetailActivity;
import com.welvatro.yjnh.activity.ScoreGainDetailActivity;
import com.welvatro.yjnh.bean.CouponRecord;

import java.util.ArrayList;

/**
 * 粮票记录列表：type 0 获得记录，1 支出记录；点击进入对应的明细
 */
public class CouponsRecordAdapter extends BaseAdapter {
	private ArrayList<CouponRecord> records;
	private int type;

	public CouponsRecordAdapter(Context mContext, ArrayList<CouponRecord> records, int type) {
		super(mContext);
		this.records = records;
		this.type = type;
	}

	@Override
	public int getCount() {
		int length = records == null ? 0 : records.size();
		// Reports one row when there is no data, to give the empty view a slot. Zero records give
		// a count of 1; three records give 3.
		return length == 0 ? 1 : length;
	}

	@Override
	public boolean isEmpty() {
		int length = records == null ? 0 : records.size();
		// Reports real emptiness, unlike getCount; getView uses it to choose the empty view.
		return length == 0;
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
		ViewHolder holder;
		// Views without a holder under R.id.TAG_VIEWHOLDER, such as the empty view, are never
		// reused as record rows.
		if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cash_trade, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		holder.setDatas(position);
		return convertView;
	}

	private class ViewHolder {
		TextView tvName;
		TextView tvMark;
		TextView tvQuota;
		TextView tvContent;
		TextView tvDate;
		/**
		 * Stays -1 until setDatas binds a record; taps before that are ignored.
		 */
		int position = -1;

		ViewHolder(View view) {
			tvName = (TextView) view.findViewById(R.id.tv_name);
			tvMark = (TextView) view.findViewById(R.id.tv_mark);
			tvQuota = (TextView) view.findViewById(R.id.tv_quota);
			tvContent = (TextView) view.findViewById(R.id.tv_content);
			tvDate = (TextView) view.findViewById(R.id.tv_date);
			// Set once per holder. It reads the current position when tapped, so a recycled row
			// opens the record it now shows.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (position != -1) {
						CouponRecord record = records.get(position);
						// Only type 0 opens the gain screen; every other type opens the cost
						// screen.
						Intent intent = new Intent(mContext, type == 0
								? ScoreGainDetailActivity.class : ScoreCostDetailActivity.class);
						intent.putExtra("id", record.getId());
						intent.putExtra("keytype", record.getKeytype());
						mContext.startActivity(intent);
					}
				}
			});
		}

		void setDatas(int pos) {
			position = pos;
			CouponRecord record = records.get(pos);
			// Follows the same type rule as the tap: 0 shows a gain with "+", and anything else
			// shows an expense with "-".
			tvName.setText(type == 0 ? "获得粮票" : "支出粮票");
			tvMark.setText(type == 0 ? "+" : "-");
			tvQuota.setText(uuUtils.formatAfterDot2(record.getScore()));
			// Content that isNull rejects is shown as empty text.
			tvContent.setText(isNull(record.getContent()) ? "" : record.getContent());
			tvDate.setText(record.getRegdate());
		}
	}
}
