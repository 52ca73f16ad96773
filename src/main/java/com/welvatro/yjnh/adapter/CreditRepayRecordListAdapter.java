/*
 * Lists credit repayment records in the shared cash-trade row layout. Each row is shown as a
 * repayment with a minus sign, the fee, the content and the date. With no records it reports one
 * row and fills it with the base adapter's empty view.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.uu.utils.uuUtils;
import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.RepayRecordBean;

import java.util.ArrayList;

/**
 * 信用还款记录列表
 */
public class CreditRepayRecordListAdapter extends BaseAdapter {
	private ArrayList<RepayRecordBean> records;

	public CreditRepayRecordListAdapter(Context mContext, ArrayList<RepayRecordBean> records) {
		super(mContext);
		this.records = records;
	}

	@Override
	public int getCount() {
		int length = records == null ? 0 : records.size();
		// Zero records still count as one row, the slot for the empty view, while isEmpty reports
		// the real emptiness.
		return length == 0 ? 1 : length;
	}

	@Override
	public boolean isEmpty() {
		int length = records == null ? 0 : records.size();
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
		// The empty view carries no holder tag, so it is never reused as a record row.
		if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cash_trade, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		RepayRecordBean record = records.get(position);
		// The label and sign are fixed; only the fee, content and date vary by record.
		holder.tvName.setText("还款");
		holder.tvMark.setText("-");
		holder.tvQuota.setText(uuUtils.formatAfterDot2(record.getFee()));
		// Content that isNull rejects shows as empty text.
		holder.tvContent.setText(isNull(record.getContent()) ? "" : record.getContent());
		holder.tvDate.setText(record.getRegdate());
		return convertView;
	}

	private static class ViewHolder {
		TextView tvName;
		TextView tvMark;
		TextView tvQuota;
		TextView tvContent;
		TextView tvDate;

		ViewHolder(View view) {
			tvName = (TextView) view.findViewById(R.id.tv_name);
			tvMark = (TextView) view.findViewById(R.id.tv_mark);
			tvQuota = (TextView) view.findViewById(R.id.tv_quota);
			tvContent = (TextView) view.findViewById(R.id.tv_content);
			tvDate = (TextView) view.findViewById(R.id.tv_date);
		}
	}
}
