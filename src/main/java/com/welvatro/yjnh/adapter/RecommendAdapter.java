/*
 * Shows recommended items as image cards with a name and a month-day date, or a single empty view
 * when the list is null or empty. Tapping a card records the tap through the host activity's
 * network worker, then opens a screen chosen by the item's keytype: a blog, a detail page picked
 * by the item's role, or a web page. getView binds through a ViewHolder stored under
 * R.id.TAG_VIEWHOLDER. setData replaces the card's click listener on every bind, so the listener
 * always acts on the item the card now shows.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.CmnBookMerchantDetailActivity;
import com.welvatro.yjnh.activity.CmnMerchantDetailActivity;
import com.welvatro.yjnh.activity.FarmerDetailsActivity;
import com.welvatro.yjnh.activity.Main2Activity;
import com.welvatro.yjnh.activity.MyFarmerActivity;
import com.welvatro.yjnh.activity.WebviewActivity;
import com.welvatro.yjnh.activity.ZouzouCampsiteMerchantDetailActivity;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.bean.YijiaRecommend;
import com.welvatro.yjnh.utils.ImageUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import xtom.frame.util.XtomWindowSize;

public class RecommendAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<YijiaRecommend> recommends = new ArrayList<YijiaRecommend>();
	/**
	 * Parses the incoming regdate timestamps, and dateFormat2 renders them as month and day with
	 * Chinese unit characters.
	 */
	private SimpleDateFormat dateFormat1 = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM月dd日");

	public RecommendAdapter(Context context, ArrayList<YijiaRecommend> recommends) {
		super(context);
		this.mContext = context;
		this.recommends = recommends;
	}

	@Override
	public int getCount() {
		int count = recommends == null ? 0 : recommends.size();
		// A null or empty list still reports one row, used for the empty view: null gives 1, 0
		// items give 1, 4 items give 4.
		return count == 0 ? 1 : recommends.size();
	}

	@Override
	public boolean isEmpty() {
		// Uses the same null-safe count as getCount, so getView can test it before touching
		// recommends.
		int count = recommends == null ? 0 : recommends.size();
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
		// In empty mode every position returns the inherited getEmptyView and ignores convertView,
		// so no recycled card is shown.
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_recommod, parent, false);
			ViewHolder holder = new ViewHolder();
			findViews(convertView, holder);
			// The holder is stored under its own key, and setData reads it back with that same
			// key.
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		}
		setData(position, convertView);
		return convertView;
	}

	private void findViews(View convertView, ViewHolder holder) {
		holder.ivBackground = (ImageView) convertView
				.findViewById(R.id.iv_background);
		holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
		holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
	}

	private void setData(int position, View convertView) {
		final YijiaRecommend goods = recommends.get(position);
		ViewHolder holder = (ViewHolder) convertView
				.getTag(R.id.TAG_VIEWHOLDER);
		ImageUtils.loadBigImage(mContext, goods.getImgurl(),
				holder.ivBackground);
		// Card height is 265/640 of the window width: a 1080-pixel window gives 1080*265/640 = 447
		// after integer division.
		holder.ivBackground.getLayoutParams().height = XtomWindowSize
				.getWidth(mContext) * 265 / 640;
		holder.tvName.setText(goods.getName());
		// getDate yields an empty string on a parse failure, which blanks the date view.
		holder.tvDate.setText(getDate(goods.getRegdate()));
		// Replacing the listener on each bind keeps a recycled card from opening its previous
		// item. The handler casts the context to Main2Activity, so the adapter works only when
		// built with that activity.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String keytype = goods.getKeytype();
				String keyid = goods.getKeyid();
				// The token stays empty when getUser_2 returns null.
				String token = "";
				User user = BaseApplication.getInstance().getUser_2();
				if(user != null){
					token = user.getToken();
				}
				((Main2Activity)mContext).getNetWorker().ADRecord(token, "3", goods.getId());
				Intent intent = new Intent();
				// keytype "1" opens the blog intent that BaseUtil builds from the item type, "2"
				// opens a farmer or merchant page by role, and "3" opens a web page; any other
				// value only records the tap.
				if (keytype.equals("1")) {
					// 说明是博文
					intent = BaseUtil.createBlogIntent(mContext, goods
							.getType());
					intent.putExtra("blog_id", keyid);
					mContext.startActivity(intent);
				} else if (keytype.equals("2")) {
					String role = goods.getRole();
					if (role.equals("1")) {
						intent
								.setClass(mContext,
										FarmerDetailsActivity.class);
						// A farmer entry whose keyid equals the current user's id opens
						// MyFarmerActivity instead.
						if (user != null&&keyid.equals(user.getId())) {
							// 自己
							intent.setClass(mContext,
									MyFarmerActivity.class);
						}

					} else if (role.equals("2") || role.equals("7")
							|| role.equals("8") || role.equals("12")
							|| role.equals("21") || role.equals("23")
							|| role.equals("24") || role.equals("22")) {
						// 普通商家
						intent.setClass(mContext, CmnMerchantDetailActivity.class);
					} else if (role.equals("3") || role.equals("6")
							|| role.equals("12")) {
						// 预约商家
						intent.setClass(mContext, CmnBookMerchantDetailActivity.class);
					} else if (role.equals("11")) {
						// 露营商家
						intent.setClass(mContext, ZouzouCampsiteMerchantDetailActivity.class);
					}
					intent.putExtra("client_id", keyid);
					// A role matched by none of the branches leaves the intent without a
					// component, so nothing starts.
					if (intent.getComponent() != null) {
						mContext.startActivity(intent);
					}
				} else if (keytype.equals("3")) {
					// 直接打开网页
					intent.setClass(mContext, WebviewActivity.class);
					String website_url = goods.getWebsite_url();
					// Without a website_url the keyid is sent as parm with type 9; otherwise the
					// URL itself is sent with type 12.
					if(isNull(website_url)){
						intent.putExtra("parm", goods.getKeyid());
						intent.putExtra("type", 9);
					}else{
						intent.putExtra("parm", website_url);
						intent.putExtra("type", 12);
					}
					mContext.startActivity(intent);
				}
			}
		});
	}


	/**
	 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into month and day, and returns "" when parsing
	 * fails.
	 */
	private String getDate(String date_buf) {
		String date = "";
		try {
			Date d = dateFormat1.parse(date_buf);
			date = dateFormat2.format(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	private class ViewHolder {
		private ImageView ivBackground;
		private TextView tvName;
		private TextView tvDate;
	}
}
