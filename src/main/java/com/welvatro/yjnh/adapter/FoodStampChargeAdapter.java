/*
 * Shows each food-stamp charge tier as a tappable label, with the text built by chargeText. A tap
 * goes through LoginUtil first, and only its onLogin callback opens
 * FarmerBonusGradeSelectActivityNew. The tapped tier is not passed along, so every row opens the
 * same page with the same type extra. chargeText is static and package-visible, so
 * FoodStampChargeListAdapter formats its tiers the same way.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.FarmerBonusGradeSelectActivityNew;
import com.welvatro.yjnh.bean.FoodStampBean;
import com.welvatro.yjnh.utils.LoginUtil;

import java.util.ArrayList;

/**
 * 粮票活动页的充值档位：点任一档位（需先登录）进入粮票充值页
 */
public class FoodStampChargeAdapter extends RecyclerView.Adapter<FoodStampChargeAdapter.ViewHolder> {
	private Context mContext;
	private ArrayList<FoodStampBean> mData;

	public FoodStampChargeAdapter(Context mContext, ArrayList<FoodStampBean> mData) {
		this.mContext = mContext;
		this.mData = mData;
	}

	/**
	 * 档位文字：充的金额，有赠送时加上赠送的粮票
	 */
	static String chargeText(FoodStampBean bean) {
		// The gift line is added only when gift_score is non-empty and is not the exact string
		// "0", and this check runs before transData. For example, score "50" with gift "0" gives a
		// single line, while gift "10" adds a second line after a newline.
		String text = "¥" + BaseUtil.transData(bean.getScore());
		String gift = bean.getGift_score();
		if (!TextUtils.isEmpty(gift) && !"0".equals(gift)) {
			text += "\n送" + BaseUtil.transData(gift) + "粮票";
		}
		return text;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_bonus_grade, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.tvMoney.setText(chargeText(mData.get(position)));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginUtil.getInstance(mContext, new LoginUtil.LoginCallBack() {
					@Override
					public void onLogin() {
						Intent intent = new Intent(mContext, FarmerBonusGradeSelectActivityNew.class);
						intent.putExtra("type", 4);
						mContext.startActivity(intent);
					}
				});
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list shows as an empty list instead of throwing.
		return mData == null ? 0 : mData.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		TextView tvMoney;

		ViewHolder(View view) {
			super(view);
			tvMoney = (TextView) view.findViewById(R.id.tv_money);
		}
	}
}
