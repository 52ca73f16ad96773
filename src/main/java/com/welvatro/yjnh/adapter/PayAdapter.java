/*
 * Shows ChargeOrCashBean records as rows of the item_cash_record layout and opens
 * ChargeOrCashDetailActivity for a tapped record. getView either reuses the holder tagged under
 * R.id.TAG_VIEWHOLDER or inflates a row and makes a new holder. setDatas then writes the record at
 * that position and stores the position for the click listener. With a null or empty list,
 * getCount still reports one row, and getView fills it with the base class's empty view.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.uu.utils.uuUtils;
import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.ChargeOrCashDetailActivity;
import com.welvatro.yjnh.bean.ChargeOrCashBean;

import java.util.ArrayList;

/**
 * 充值历史记录
 */
public class PayAdapter extends HemaAdapter {
	private ArrayList<ChargeOrCashBean> pays;

	public PayAdapter(Context mContext, ArrayList<ChargeOrCashBean> pays) {
		super(mContext);
		this.pays = pays;
	}

	@Override
	public int getCount() {
		int count = pays == null ? 0 : pays.size();
		if (count == 0) {
			return 1;
		}
		return pays.size();
	}

	@Override
	public boolean isEmpty() {
		int count = pays == null ? 0 : pays.size();
		return count == 0;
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
		// 判断是否要显示空白项
		View view = null;
		if (isEmpty()) {
			view = getEmptyView(parent);
		} else {
			ViewHolder holder;
			if (convertView != null && convertView.getTag(R.id.TAG_VIEWHOLDER) != null){
				holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
			}else{
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_cash_record, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(R.id.TAG_VIEWHOLDER,holder);
			}
			holder.setDatas(position);
			view = convertView;
		}
		return view;
	}

	class ViewHolder {
		@Bind(R.id.iv_way)
		ImageView ivWay;

		@Bind(R.id.tv_name)
		TextView tvName;

		@Bind(R.id.tv_date)
		TextView tvDate;

		@Bind(R.id.tv_total_fee)
		TextView tvTotalFee;

		/**
		 * -1 marks a holder whose row has not been filled yet; the click listener ignores taps
		 * until setDatas sets a real position.
		 */
		int position = -1;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (position != -1) {
						Intent intent = new Intent(mContext,
								ChargeOrCashDetailActivity.class);
						intent.putExtra("id", pays.get(position).getId());
						// keytype is always sent as "2" here, whatever the record's own keytype
						// is.
						intent.putExtra("keytype", "2");
						mContext.startActivity(intent);
					}
				}
			});
		}

		public void setDatas(int position) {
			this.position = position;
			ChargeOrCashBean pay = pays.get(position);
			String tempStD = pay.getKeytype();
			// keytype "1" labels the row 充值 (top-up), and "2" only swaps the icon to
			// img_paytyp_union. Any other value leaves the name and icon as they are.
			if ("1".equals(tempStD)) {
				tvName.setText("充值");
			} else if ("2".equals(tempStD)) {
				ivWay.setImageResource(R.drawable.img_paytyp_union);
			}
			tvDate.setText(pay.getRegdate());
			// The amount is shown as "+¥" followed by uuUtils.formatAfterDot2 of total_fee.
			tvTotalFee.setText("+" + "¥"
					+ uuUtils.formatAfterDot2(pay.getTotal_fee()));
		}
	}
}
