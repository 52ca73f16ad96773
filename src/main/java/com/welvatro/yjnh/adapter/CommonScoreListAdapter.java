/*
 * Shows recharge tiers as a single-choice list. Each row shows an amount and is styled by its
 * item's check flag. A tap moves the flag to the tapped item, redraws the list and reports the
 * item to the listener. The selection is stored on the RebateActive objects themselves, so it
 * stays in the list shared with the caller.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.RebateActive;

import java.util.ArrayList;

/**
 * 充值档位（经纪人费用 / 粮票充值）：单选，选中后回调
 */
public class CommonScoreListAdapter extends RecyclerView.Adapter<CommonScoreListAdapter.ViewHolder> {
	private Context mContext;
	private ArrayList<RebateActive> mData;
	/**
	 * Only 4 changes the output, by adding a recharge prefix to the amount. Any other value,
	 * including the default 3, shows the plain amount.
	 */
	private int type = 3;// 3 经纪人 4 粮票
	private OnSelectItemListener listener;

	public CommonScoreListAdapter(Context mContext, ArrayList<RebateActive> mData) {
		this.mContext = mContext;
		this.mData = mData;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setListener(OnSelectItemListener listener) {
		this.listener = listener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_bonus_grade, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		final RebateActive active = mData.get(position);
		if (type == 4) {
			holder.tvMoney.setText("充¥" + BaseUtil.transData(active.getRecharge()));
		} else {
			holder.tvMoney.setText("¥" + BaseUtil.transData(active.getRecharge()));
		}
		// Both branches set the background and the text color, because a held view may have shown
		// another tier before.
		if (active.isCheck()) {
			holder.layoutBonus.setBackgroundResource(R.drawable.shape_bonus_grade);
			holder.tvMoney.setTextColor(mContext.getResources().getColor(R.color.text_color_dark_grey));
		} else {
			holder.layoutBonus.setBackgroundResource(R.drawable.shape_bonus_grade_n);
			holder.tvMoney.setTextColor(mContext.getResources().getColor(R.color.text_grey));
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The identity check leaves only the tapped item checked. With three tiers and a
				// tap on the second, the flags become false, true, false.
				for (RebateActive ac : mData) {
					ac.setCheck(ac == active);
				}
				// The full redraw restyles both the old and the new selection before the listener
				// runs.
				notifyDataSetChanged();
				if (listener != null) {
					listener.onSelectItem(active);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list shows no rows.
		return mData == null ? 0 : mData.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		TextView tvMoney;
		LinearLayout layoutBonus;

		ViewHolder(View view) {
			super(view);
			tvMoney = (TextView) view.findViewById(R.id.tv_money);
			layoutBonus = (LinearLayout) view.findViewById(R.id.layout_bonus);
		}
	}

	public interface OnSelectItemListener {
		void onSelectItem(RebateActive bean);
	}
}
