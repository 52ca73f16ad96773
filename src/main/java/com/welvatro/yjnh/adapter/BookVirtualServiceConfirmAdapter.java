/*
 * Lists the virtual services chosen for a booking on the confirm page. Each row shows the name,
 * the count, the stamp part, the cash part, the shop price and read-only tag chips. getView reuses
 * a tagged ViewHolder, recomputes the cash as price minus stamps, and rebuilds the tag row from
 * scratch.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uu.utils.uuUtils;
import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.BlogItems;
import com.welvatro.yjnh.view.FlowLayout;

import java.util.ArrayList;

/**
 * 预订确认页：已选的虚拟服务（只展示，不能再改数量）
 */
public class BookVirtualServiceConfirmAdapter extends BaseAdapter {
	private ArrayList<BlogItems> data;

	public BookVirtualServiceConfirmAdapter(Context mContext, ArrayList<BlogItems> data) {
		super(mContext);
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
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
		ViewHolder holder;
		// Only views that carry a ViewHolder under R.id.TAG are reused; anything else is inflated
		// again.
		if (convertView == null || convertView.getTag(R.id.TAG) == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_virtual_service, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(R.id.TAG, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG);
		}
		BlogItems b = data.get(position);
		holder.virtual_service_usage_tv.setText(b.getName());
		holder.tv_num.setText("x" + b.getNum());
		// Both price and score are parsed as doubles, so each must be a numeric string or getView
		// throws.
		double price = Double.parseDouble(b.getPrice());
		double score = Double.parseDouble(b.getScore());
		holder.liangpiao_tv.setText(uuUtils.formatAfterDot2(b.getScore()));
		// 现金部分不低于0
		if (price - score < 0) {
			// Price 10 with score 15 gives -5, so 0.00 is shown. Price 30 with score 12 takes the
			// else branch and shows 18.00.
			holder.money_tv.setText("0.00");
		} else {
			holder.money_tv.setText(uuUtils.formatAfterDot2(price - score + ""));
		}
		holder.shop_price_tv.setText("门市价：" + "¥" + uuUtils.formatAfterDot2(b.getPrice()));
		// A recycled row still holds the previous item's chips, so they are cleared before the
		// current tags are added.
		holder.flow.removeAllViews();
		ArrayList<String> tags = b.getTagItems();
		if (tags != null) {
			for (String tag : tags) {
				View child = LayoutInflater.from(mContext).inflate(R.layout.item_tag, null);
				CheckBox cb = (CheckBox) child.findViewById(R.id.cb);
				cb.setText(tag);
				// Chips are disabled and unchecked, so they serve only as labels.
				cb.setEnabled(false);
				cb.setChecked(false);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.topMargin = BaseUtil.dip2px(mContext, 3);
				holder.flow.addView(child, lp);
			}
		}
		// The divider is hidden on the last row only.
		holder.line.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
		return convertView;
	}

	private class ViewHolder {
		TextView virtual_service_usage_tv;
		TextView liangpiao_tv;
		TextView money_tv;
		TextView shop_price_tv;
		FlowLayout flow;
		TextView tv_num;
		View line;

		/**
		 * The add and minus buttons are hidden once, when the holder is built, so reused rows keep
		 * them hidden.
		 */
		ViewHolder(View view) {
			virtual_service_usage_tv = (TextView) view.findViewById(R.id.virtual_service_usage_tv);
			liangpiao_tv = (TextView) view.findViewById(R.id.liangpiao_tv);
			money_tv = (TextView) view.findViewById(R.id.money_tv);
			shop_price_tv = (TextView) view.findViewById(R.id.shop_price_tv);
			flow = (FlowLayout) view.findViewById(R.id.flow);
			tv_num = (TextView) view.findViewById(R.id.tv_num);
			line = view.findViewById(R.id.line);
			// 确认页不再加减数量
			view.findViewById(R.id.iv_add).setVisibility(View.GONE);
			view.findViewById(R.id.iv_minus).setVisibility(View.GONE);
		}
	}
}
