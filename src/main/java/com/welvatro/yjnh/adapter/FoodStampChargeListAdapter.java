/*
 * Works as a single-choice list of charge tiers. The choice is stored in each FoodStampBean's
 * check flag inside the caller's own list, and onBindViewHolder styles each row from that flag. A
 * tap clears every other bean's flag, marks the tapped one, redraws all rows and then reports the
 * bean to the optional listener given to setListener. Labels come from
 * FoodStampChargeAdapter.chargeText, so both tier lists read the same.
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
import com.welvatro.yjnh.bean.FoodStampBean;

import java.util.ArrayList;

/**
 * 粮票充值档位（充多少送多少）：单选，选中后回调
 */
public class FoodStampChargeListAdapter extends RecyclerView.Adapter<FoodStampChargeListAdapter.ViewHolder> {
	private Context mContext;
	private ArrayList<FoodStampBean> mData;
	private OnSelectItemListener listener;

	public FoodStampChargeListAdapter(Context mContext, ArrayList<FoodStampBean> mData) {
		this.mContext = mContext;
		this.mData = mData;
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
	public void onBindViewHolder(ViewHolder holder, int position) {
		final FoodStampBean bean = mData.get(position);
		holder.tvMoney.setText(FoodStampChargeAdapter.chargeText(bean));
		// Both branches set the background and the text color because holders are recycled.
		// Without that, a row reused from a checked item would keep the checked style.
		if (bean.isCheck()) {
			holder.layoutBonus.setBackgroundResource(R.drawable.shape_bonus_grade);
			holder.tvMoney.setTextColor(mContext.getResources().getColor(R.color.text_color_dark_grey));
		} else {
			holder.layoutBonus.setBackgroundResource(R.drawable.shape_bonus_grade_n);
			holder.tvMoney.setTextColor(mContext.getResources().getColor(R.color.text_grey));
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The comparison is by identity, so exactly the tapped instance stays checked even
				// if another bean has equal values.
				for (FoodStampBean b : mData) {
					b.setCheck(b == bean);
				}
				// A full refresh is needed because the previously checked row, wherever it is in
				// the list, must lose its style too.
				notifyDataSetChanged();
				if (listener != null) {
					listener.onSelectItem(bean);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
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
		void onSelectItem(FoodStampBean bean);
	}
}
