/*
 * Shows Blog items as product rows, falling back to one placeholder row when the list is null or
 * empty. getView inflates a row or reuses the one tagged with its ViewHolder, and setDatas fills
 * in the image, name, current and struck-through old price, sales count and optional distance. It
 * then splits the price into a cash part (price minus score, floored at zero) and a score part
 * labelled as food stamps. Clicks forward the bound position to the OnItemClickListener set
 * through setClickListener.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.uu.utils.uuUtils;
import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.listener.OnItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

public class CmnBookProductionAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<Blog> datas;

	public CmnBookProductionAdapter(Context context, ArrayList<Blog> datas) {
		super(context);
		this.mContext = context;
		this.datas = datas;
	}

	private OnItemClickListener clickListener;

	public void setClickListener(OnItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		// One row is reported when the list is empty so that getView can return the empty view.
		return isEmpty() ? 1 : datas.size();
	}

	@Override
	public boolean isEmpty() {
		return (datas == null ? 0 : datas.size()) == 0;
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
		if (isEmpty())
			return getEmptyView(parent);
		ViewHolder holder = null;
		// Only views carrying a holder tag are recycled, which keeps the untagged empty view from
		// being cast to a ViewHolder.
		if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cmn_book_production, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		holder.setDatas(position);
		return convertView;
	}

	class ViewHolder {
		@Bind(R.id.iv_bkg)
		ImageView ivBkg;
		@Bind(R.id.tv_name)
		TextView tvName;
		@Bind(R.id.tv_sales)
		TextView tvSales;
		@Bind(R.id.tv_price)
		TextView tvPrice;
		@Bind(R.id.tv_price_old)
		TextView tvPriceOld;
		@Bind(R.id.tv_distance)
		TextView tvDistance;
		@Bind(R.id.tv_cash)
		TextView tvCash;
		@Bind(R.id.tv_food_stamp)
		TextView tvFoodStamp;

		/**
		 * -1 marks a holder that has not been bound yet, and clicks on it are ignored.
		 */
		int position = -1;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (clickListener != null && position != -1) {
						clickListener.onClickListener(position);
					}
				}
			});
		}

		private void setDatas(int position) {
			this.position = position;
			Blog blog = datas.get(position);
			ImageUtils.loadRadiusImage(mContext, blog.getImgurl(), ivBkg, 10);
			tvName.setText(blog.getName());
			tvPrice.setText("¥" + uuUtils.formatAfterDot2(blog.getPrice()));
			tvPriceOld.setText("¥" + uuUtils.formatAfterDot2(blog.getOldprice()));
			// The strike-through flag marks the old price as superseded. It is set on every bind
			// because the TextView may be a recycled one.
			tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			tvSales.setText("已售：" + blog.getSellcount());

			// BaseUtil.transNull is applied to the distance before the emptiness test. If the
			// result is empty, the distance view is hidden rather than showing a bare "km".
			if (TextUtils.isEmpty(BaseUtil.transNull(blog.getDistance()))) {
				tvDistance.setVisibility(View.GONE);
			} else {
				tvDistance.setVisibility(View.VISIBLE);
				tvDistance.setText(blog.getDistance() + "km");
			}

			// Price and score are parsed as doubles, so a null or non-numeric value throws and
			// aborts binding of the row.
			double price = Double.parseDouble(blog.getPrice());
			double score = Double.parseDouble(blog.getScore());
			// The cash part is clamped at zero. For price "12.5" and score "20" the difference is
			// negative and "¥0.00+" is shown. For price "30" and score "8" the difference 22.0
			// becomes the string "22.0", which is passed through formatAfterDot2 before the "¥"
			// prefix and "+" suffix are added.
			if (price - score < 0) {
				tvCash.setText("¥0.00+");
			} else {
				tvCash.setText("¥" + uuUtils.formatAfterDot2((price - score) + "") + "+");
			}
			// The raw score string is shown with the food-stamp label, completing the "cash +
			// stamps" display.
			tvFoodStamp.setText(blog.getScore() + "粮票");
		}
	}
}
