/*
 * Fills a list with merchant rows, one per Client in the supplied list, and shows a single
 * placeholder row when that list is null or empty. getView reuses a ViewHolder stored as a tag on
 * recycled rows, and the holder's setData writes the client's avatar, name and star rating.
 * Depending on the adapter-wide type, it then shows either the price block or the distance. A row
 * click reports the row's last bound position to the registered OnItemClickListener.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.Client;
import com.welvatro.yjnh.listener.OnItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

public class CmnBookMerchantAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The constructor replaces this list with the caller's own reference, which may be null.
	 */
	private ArrayList<Client> datas = new ArrayList<Client>();
	/**
	 * Read by every holder in setData, so a change only shows once rows are redrawn.
	 */
	private int type = 0;

	public CmnBookMerchantAdapter(Context context, ArrayList<Client> datas) {
		super(context);
		this.mContext = context;
		this.datas = datas;
	}

	/**
	 * 设置显示类型，0显示价格，其他显示距离
	 * 
	 * @param type
	 */
	public void setType(int type) {
		this.type = type;
	}

	private OnItemClickListener itemClickListener;

	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public int getCount() {
		// When empty, one row is still reported so that getView can return the empty view from
		// BaseAdapter.
		return isEmpty() ? 1 : datas.size();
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
	public boolean isEmpty() {
		// A null list counts as empty, so getCount and getView never call size() on null.
		return (datas == null ? 0 : datas.size()) == 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isEmpty())
			return getEmptyView(parent);
		ViewHolder holder = null;
		// A recycled view without a holder tag, for example the empty view, is not reused. A fresh
		// row is inflated instead.
		if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_zouzou_merchant, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		holder.setData(position);
		return convertView;
	}

	class ViewHolder {
		@Bind(R.id.iv_bkg)
		ImageView ivBkg;
		@Bind(R.id.tv_merchant)
		TextView tvMerchant;
		@Bind(R.id.ratingBar)
		RatingBar ratingBar;
		@Bind(R.id.tv_price)
		TextView tvPrice;
		@Bind(R.id.layout_price)
		LinearLayout layoutPrice;
		@Bind(R.id.tv_distance)
		TextView tvDistance;

		/**
		 * Stays -1 until setData runs. The click handler ignores clicks made before then.
		 */
		int position = -1;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null && position != -1) {
						itemClickListener.onClickListener(position);
					}
				}
			});
		}

		private void setData(int position) {
			this.position = position;
			Client client = datas.get(position);
			ImageUtils.loadRadiusImage(mContext, client.getAvatar(), ivBkg, 10);
			tvMerchant.setText(client.getNickname());
			// The star score is parsed as a float, so a null or non-numeric value throws here and
			// stops the row from binding.
			ratingBar.setRating(Float.parseFloat(client.getStarscore()));

			// Type 0 hides the distance and shows the price layout. Any other value, for example
			// 1, hides the price and shows the distance with a "km" suffix.
			if (CmnBookMerchantAdapter.this.type == 0) {
				layoutPrice.setVisibility(View.VISIBLE);
				tvDistance.setVisibility(View.GONE);
				tvPrice.setText(client.getPrice());
			} else {
				layoutPrice.setVisibility(View.GONE);
				tvDistance.setVisibility(View.VISIBLE);
				tvDistance.setText(client.getDistance() + "km");
			}
		}
	}

}
