/*
 * Binds home-page supply products into item_first_sannong rows through BaseRecycleAdapter. Each
 * row shows the image, name, owner nickname, district and an optional sale line. Tapping a row
 * opens CmnProductionDetailActivity with the product id.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.CmnProductionDetailActivity;
import com.welvatro.yjnh.bean.FirstBlog;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 首页三农供应（最新店铺）：商品图、名称、店主、地区，点击进商品详情
 */
public class FirstSannongAdapter extends BaseRecycleAdapter<FirstBlog> {
	private Context mContext;

	public FirstSannongAdapter(Context mContext, ArrayList<FirstBlog> datas) {
		super(datas);
		this.mContext = mContext;
	}

	@Override
	protected void bindData(BaseViewHolder holder, final int position) {
		FirstBlog blog = datas.get(position);
		ImageUtils.loadBigImage(mContext, blog.getImgurl(), (ImageView) holder.getView(R.id.iv_img));
		((TextView) holder.getView(R.id.tv_name)).setText(blog.getName());
		((TextView) holder.getView(R.id.tv_nickname)).setText(blog.getNickname());
		((TextView) holder.getView(R.id.tv_district)).setText(blog.getDistrict_name());
		TextView tvSale = (TextView) holder.getView(R.id.tv_salecontent);
		// A null or empty sale text hides the line. Visibility is set in both branches because a
		// holder is reused across products.
		if (blog.getSalecontent() == null || blog.getSalecontent().length() == 0) {
			tvSale.setVisibility(View.GONE);
		} else {
			tvSale.setVisibility(View.VISIBLE);
			tvSale.setText(blog.getSalecontent());
		}
		// A new listener on each bind captures this position. It reads datas when tapped, so the
		// id comes from whatever item sits at that index at that moment.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext, CmnProductionDetailActivity.class);
				it.putExtra("blog_id", datas.get(position).getId());
				mContext.startActivity(it);
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_first_sannong;
	}
}
