/*
 * Binds one community post per RecyclerView row and makes the whole row open that post's detail
 * page. The base adapter supplies the datas list and the holder, calls bindData for each visible
 * position, and takes the row layout from getLayoutId.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.NeighborContentActivity;
import com.welvatro.yjnh.bean.FirstBlog;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 首页社区推荐：发布人头像、昵称、内容、配图，点击进邻里动态详情
 */
public class FirstShequAdapter extends BaseRecycleAdapter<FirstBlog> {
	/**
	 * Used to load the avatar and picture, and also as the context that starts the detail activity
	 * from the click listener.
	 */
	private Context mContext;

	public FirstShequAdapter(Context mContext, ArrayList<FirstBlog> datas) {
		super(datas);
		this.mContext = mContext;
	}

	@Override
	protected void bindData(BaseViewHolder holder, final int position) {
		FirstBlog blog = datas.get(position);
		ImageUtils.loadAvatar(mContext, blog.getAvatar(), (ImageView) holder.getView(R.id.iv_avatar));
		((TextView) holder.getView(R.id.tv_nickname)).setText(blog.getNickname());
		((TextView) holder.getView(R.id.tv_content)).setText(blog.getContent());
		((TextView) holder.getView(R.id.tv_district)).setText(blog.getDistrict_name());
		ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);
		// Null and empty URLs both hide the picture. The else branch sets VISIBLE again because a
		// recycled row may still be GONE from an earlier post.
		if (blog.getImgurl() == null || blog.getImgurl().length() == 0) {
			ivImg.setVisibility(View.GONE);
		} else {
			ivImg.setVisibility(View.VISIBLE);
			ImageUtils.loadBigImage(mContext, blog.getImgurl(), ivImg);
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The blog is looked up again in datas by the position captured at bind time. flag
				// is sent as the string "1", not as an int.
				Intent intent = new Intent(mContext, NeighborContentActivity.class);
				intent.putExtra("flag", "1");
				intent.putExtra("blog_id", datas.get(position).getId());
				mContext.startActivity(intent);
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_first_shequ;
	}
}
