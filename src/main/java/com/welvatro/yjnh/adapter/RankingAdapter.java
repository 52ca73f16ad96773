/*
 * Shows Family entries as a ranking list from the listitem_rank layout, each row with avatar,
 * nickname, score and a rank that setView works out from the scores while binding. getView reuses
 * the holder stored as the row's plain tag, or inflates a row and fills a holder through findView.
 * setView then writes the data, the rank and the divider. Each rank is saved back onto its Family
 * and built from the previous entry's saved rank. So rows must be bound in order from the top, and
 * the list must run from highest score down for the ranks to hold.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.view.RoundedImageView;
import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.Family;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;

public class RankingAdapter extends BaseAdapter {
	private ArrayList<Family> families;
	private Context context;
	private XtomListView listview;

	public RankingAdapter(Context mContext, ArrayList<Family> families, XtomListView listview) {
		super(mContext);
		this.context = mContext;
		this.families = families;
		this.listview = listview;
	}

	@Override
	public int getCount() {
		int size = families == null ? 0 : families.size();
		if (size == 0) {
			return 1;
		}
		return families.size();
	}

	@Override
	public boolean isEmpty() {
		int in = families == null ? 0 : families.size();
		return in == 0;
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_rank, null);
			findView(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setView(convertView, holder, position);
		return convertView;
	}

	/**
	 * 搜索控件
	 * 
	 * @param convertView
	 * @param holder
	 */
	private void findView(View convertView, ViewHolder holder) {
		holder.avatarImg = (RoundedImageView) convertView
				.findViewById(R.id.avatar);
		holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder.tv_coupon = (TextView) convertView
				.findViewById(R.id.tv_coupons_count);
		holder.ll_rank_text = (LinearLayout) convertView
				.findViewById(R.id.ll_rank_text);
		holder.tv_rank = (TextView) convertView.findViewById(R.id.tv_rank);
		holder.mRank = (TextView) convertView.findViewById(R.id.rank);
		holder.rankLayout = (FrameLayout) convertView.findViewById(R.id.fl_rank);
		holder.listitem_divider = convertView.findViewById(R.id.listitem_divider);
	}

	/**
	 * 加载数据
	 * 
	 * @param convertView
	 * @param holder
	 * @param position
	 */
	private void setView(View convertView, ViewHolder holder, int position) {
		Family family = families.get(position);
		holder.avatarImg.setCornerRadius(1000);
		ImageUtils.loadAvatarWithDefault(mContext, family.getAvatar(),
				holder.avatarImg, R.drawable.default_rabbit_grey);
		holder.tv_name.setText(family.getnickname());
		holder.tv_coupon.setText(family.getscore());
		// Ties take the previous rank. A score lower than the previous one takes the previous rank
		// plus the number of entries sharing the previous score, counted by walking back to the
		// first higher score. E.g. for scores 100, 90, 90, 80 the ranks are 1, 2, 2. For 80 the
		// rank starts at 2+3=5; the walk-back meets 90 at i=2 and 100 at i=3, so it ends at
		// 2+3-1=4.
		if(position==0){
			family.setRank(1);
		}else{
			Family beforFamily=families.get(position-1);
			// Scores are strings, so a value Double.parseDouble cannot read throws
			// NumberFormatException and the row fails to bind.
			Double currentScore=Double.parseDouble(family.getscore());
			Double beforeScore=Double.parseDouble(beforFamily.getscore());
			if(beforeScore-currentScore==0){
				family.setRank(beforFamily.getRank());
			}else{
				if((beforeScore-currentScore)>0){
					if(position != 1){
						family.setRank(beforFamily.getRank() + position);
						for (int i = 2 ; i < position+1 ;i++){
							Family tempt=families.get(position-i);
							Double temptScore=Double.parseDouble(tempt.getscore());
							if(temptScore-beforeScore>0){
								family.setRank(beforFamily.getRank()+i-1);
								break;
							}
						}
					}else{
						family.setRank(beforFamily.getRank() + 1);
					}
					
				}else{
					// A score higher than the previous one gets the list size as its rank.
					family.setRank(families.size());
				}
				
			}
		}
		setRankInfo(family.getRank(),holder);
		// The divider is hidden under the last row, which is also the only row when getCount is 1.
		if(getCount()==1){
			holder.listitem_divider.setVisibility(View.INVISIBLE);
		}else{
			if(position == getCount()-1 ){
				holder.listitem_divider.setVisibility(View.INVISIBLE);
			}else{
				holder.listitem_divider.setVisibility(View.VISIBLE);
			}
		}
		
	}
	private void setRankInfo(int rank,ViewHolder holder){
		// Ranks 1 to 3 show the rankLayout frame with the digit. Ranks from 4 up hide it and show
		// the number in ll_rank_text instead.
		if(rank<4){
			holder.ll_rank_text.setVisibility(View.GONE);
			holder.rankLayout.setVisibility(View.VISIBLE);
			if(rank==1){
				holder.mRank.setText("1");
			}else if(rank==2){
				holder.mRank.setText("2");
			}else if(rank==3){
				holder.mRank.setText("3");
			}
		}else{
			holder.rankLayout.setVisibility(View.GONE);
		holder.ll_rank_text.setVisibility(View.VISIBLE);
		holder.tv_rank.setText(rank+"");
		}
	}

	private class ViewHolder {
		RoundedImageView avatarImg; 
		TextView tv_rank, tv_name, tv_coupon,mRank;
		LinearLayout ll_rank_text;
		FrameLayout rankLayout;
		
		View listitem_divider;
	}

}
