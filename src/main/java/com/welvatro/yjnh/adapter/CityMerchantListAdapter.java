/*
 * Binds a list of merchants into list-view rows. Each row shows name, avatar, main business,
 * average cost, voucher share, distance from the saved location, a five-star rating and the
 * merchant's goods. A per-position expansion flag in isSelected decides whether a merchant with
 * three or more goods shows all of them, or only the first two plus a "查看更多" toggle. Tapping the
 * toggle flips the flag and redraws the list. The adapter itself listens for clicks on the
 * merchant header and on each goods row, and reads the model back from the view's R.id.TAG tag to
 * open the matching detail screen.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uu.utils.uuUtils;
import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.ActivityMerchantServiceInfo;
import com.welvatro.yjnh.activity.ActivityVirtualService;
import com.welvatro.yjnh.bean.BlogItems;
import com.welvatro.yjnh.bean.MerchantModel;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.HashMap;
import java.util.List;

import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 *  同城信息类
 */
public class CityMerchantListAdapter extends BaseAdapter implements View.OnClickListener {

	private List<MerchantModel> shopModels = null;
	private Context mContext;
	/**
	 * Expansion flag per row position. Every position from 0 to size-1 needs an entry because
	 * getView unboxes the value, and initDate writes false for each one.
	 */
	private HashMap<Integer, Boolean> isSelected = new HashMap<>();
	private String keytype;

	public CityMerchantListAdapter(Context context, List<MerchantModel> mModels,String keytype) {
		super(context);
		mContext = context;
		shopModels = mModels;
		this.keytype = keytype;
		initDate();
	}

	/**
	 * Replacing the list also resets every expansion flag to false before the redraw, so rows that
	 * were open come back collapsed. The list must not be null, because initDate calls size() on
	 * it.
	 */
	public void setData(List<MerchantModel> mModels){
		shopModels = mModels;
		initDate();
		notifyDataSetChanged();
	}
	/**
	 * Seeds a collapsed flag for each position. Entries beyond the new size, left from an earlier
	 * longer list, stay in the map.
	 */
	private void initDate() {
		for (int i = 0; i < shopModels.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	@Override
	public int getCount() {
		// An empty or null list still reports one row so getView can show the empty placeholder;
		// isEmpty tells that case apart from a one-merchant list.
		int count = shopModels == null ? 0 : shopModels.size();
		return count == 0 ? 1 : shopModels.size();
	}

	@Override
	public boolean isEmpty() {
		return (shopModels == null ? 0 : shopModels.size()) == 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup partent) {
		// With no merchants, the single row from getCount is the base class's empty view rather
		// than a merchant row.
		if (isEmpty()) {
			return getEmptyView(partent);
		}
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.merchant_item, null);
			holder = new ViewHolder();
			holder.merchant_rl = (RelativeLayout) convertView
					.findViewById(R.id.merchant_rl);
			holder.shop_name_tv = (TextView) convertView
					.findViewById(R.id.shop_name_tv);
			holder.shop_img_iv = (ImageView) convertView
					.findViewById(R.id.shop_img_iv);
			holder.shop_dish_tv = (TextView) convertView
					.findViewById(R.id.shop_dish_tv);
			holder.shop_consume_tv = (TextView) convertView
					.findViewById(R.id.shop_consume_tv);
			holder.shop_loc_tv = (TextView) convertView
					.findViewById(R.id.shop_loc_tv);
			holder.shop_money_tv = (TextView) convertView
					.findViewById(R.id.shop_money_tv);
			holder.star_ll= (LinearLayout) convertView.findViewById(R.id.star_ll);
			holder.line = convertView.findViewById(R.id.line);
			holder.order_info_show_all_t = (TextView) convertView.findViewById(R.id.order_info_show_all_t);
			holder.order_info_show_all = (LinearLayout) convertView.findViewById(R.id.order_info_show_all);
			holder.order_info_goods_ll = (LinearLayout) convertView.findViewById(R.id.order_info_goods_ll);
			// The header listener is set once per inflated row; which merchant it opens comes from
			// the tag refreshed on every bind below.
			holder.merchant_rl.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MerchantModel mModel = shopModels.get(position);
		// Keyed tag, so it sits alongside the ViewHolder stored with the plain setTag.
		convertView.setTag(R.id.TAG, mModel);
		if (mModel != null) {
			holder.shop_name_tv.setText(mModel.getNickname());
			holder.shop_dish_tv.setText(isNull(mModel.getSalecontent())?"尚无主营内容":mModel.getSalecontent());
			ImageUtils.loadRadiusImage(mContext, mModel.getAvatar(), holder.shop_img_iv, 2);
			holder.shop_consume_tv.setText("人均: ¥"+BaseUtil.transData(mModel.getPer_cost()));
			// The percent field is read as a whole number and multiplied by ten, so "5" shows
			// "可使用50%粮票抵现". A value that is not an integer throws here, since this parse has no
			// try block.
			holder.shop_money_tv.setText("注: 可使用"+Integer.parseInt(mModel.getMax_score_percent()) * 10+"%粮票抵现");

			String lat = XtomSharedPreferencesUtil.get(mContext, "lat");
			String lng = XtomSharedPreferencesUtil.get(mContext, "lng");
			// Any parse failure, such as no saved lat/lng or missing merchant coordinates, falls
			// back to showing 0.00km.
			try {
				holder.shop_loc_tv.setText(String.valueOf(BaseUtil.GetDistance(Double.parseDouble(lat), Double.parseDouble(lng), Double.parseDouble(mModel.getLat()), Double
						.parseDouble(mModel.getLng()))) + "km");
			}catch (Exception e){
				holder.shop_loc_tv.setText("0.00km");
			}
			// The score stays 0 when the string can't be parsed, which gives five empty stars.
			int mScore = 0;
			try{
				mScore = Integer.parseInt((mModel.getStarscore()));
			}catch (Exception e){}
			// Stars are rebuilt on every bind because a recycled row still holds the previous
			// merchant's icons.
			holder.star_ll.removeAllViews();
			if (mScore >= 5){
				mScore = 5;
			}
			// Always adds five icons: the first mScore are filled and the rest are empty. For
			// example, score 3 gives three filled and two empty; values above 5 were clamped, and
			// zero or negative values fill none.
			for (int i = 0;i < 5;i ++){
				ImageView view = new ImageView(mContext);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				if (i < mScore){
					view.setImageResource(R.mipmap.icon_evaluate1);
				}else{
					view.setImageResource(R.mipmap.icon_evaluate2);
				}
				view.setLayoutParams(lp);
				holder.star_ll.addView(view);
			}

			// The divider shows only when the merchant has at least one goods item.
			int size = mModel.getBlogItems().size();
			if (size == 0){
				holder.line.setVisibility(View.GONE);
			}else{
				holder.line.setVisibility(View.VISIBLE);
			}
			holder.merchant_rl.setTag(R.id.TAG, mModel);
			// Cleared first because a recycled row still holds the goods views of the merchant it
			// showed before.
			holder.order_info_goods_ll.removeAllViews();
			for (final BlogItems blogItems: mModel.getBlogItems()) {

				// This loop renders every item when the row is expanded or has fewer than three
				// items. Collapsed rows with three or more items skip it and get two rows from the
				// block below.
				if (isSelected.get(position) || size < 3) {

					final View view = LayoutInflater.from(mContext).inflate(R.layout.merchant_item_goods, null);
					LinearLayout child = (LinearLayout) view.findViewById(R.id.child);
					TextView orderconfirm_list_child_goodsname = (TextView) view.findViewById(R.id.orderconfirm_list_child_goodsname);
					TextView orderconfirm_list_child_goodsprice = (TextView) view.findViewById(R.id.orderconfirm_list_child_goodsprice);
					TextView orderconfirm_list_child_goodsnum = (TextView) view.findViewById(R.id.orderconfirm_list_child_goodsnum);
					TextView orderconfirm_list_child_unit = (TextView) view.findViewById(R.id.orderconfirm_list_child_unit);
					TextView orderconfirm_list_child_ticket = (TextView) view.findViewById(R.id.orderconfirm_list_child_ticket);
					TextView orderconfirm_list_child_marketprice = (TextView) view.findViewById(R.id.orderconfirm_list_child_marketprice);

					orderconfirm_list_child_goodsname.setText(blogItems.getName());
					orderconfirm_list_child_goodsprice.setText("¥"+BaseUtil.transData(blogItems.getPrice()));
					orderconfirm_list_child_goodsnum.setText("已售: " + (blogItems.getSellcount()));
					BaseUtil.getUnit(blogItems.getUnit(),orderconfirm_list_child_unit);

					BaseUtil.setThroughSpan(orderconfirm_list_child_marketprice,"¥"+BaseUtil.transData(blogItems.getOldprice()));

					double priceDouble = Double.parseDouble(blogItems.getPrice());
					double scoreDouble = Double.parseDouble(blogItems.getScore());
					// The ticket line is the score plus the cash remainder, price minus score,
					// floored at 0.00. Price 10 with score 3 passes 7.0 for formatting, while
					// score 12 on price 10 shows ¥0.00. Both fields must parse as numbers or this
					// throws.
					if (priceDouble - scoreDouble < 0) {
						orderconfirm_list_child_ticket.setText(uuUtils.formatAfterDot2(blogItems.getScore()) + "+" + "¥" + "0.00");
					} else {
						orderconfirm_list_child_ticket.setText(uuUtils.formatAfterDot2(blogItems.getScore()) + "+" + "¥" + uuUtils.formatAfterDot2("" + (priceDouble - scoreDouble)));
					}
					child.setTag(R.id.TAG, blogItems);
					child.setOnClickListener(this);
					holder.order_info_goods_ll.addView(view);
				}
			}


			// There are three cases: two or fewer items need no toggle, collapsed rows get the
			// first two items and a "查看更多" toggle, and expanded rows get a "收起" toggle with no
			// icon.
			if (size <= 2){
				holder.order_info_show_all.setVisibility(View.GONE);
			}else if (!isSelected.get(position)){
				for (int i= 0;i < 2;i ++) {
					final View view = LayoutInflater.from(mContext).inflate(R.layout.merchant_item_goods, null);
					LinearLayout child = (LinearLayout) view.findViewById(R.id.child);
					TextView orderconfirm_list_child_goodsname = (TextView) view.findViewById(R.id.orderconfirm_list_child_goodsname);
					TextView orderconfirm_list_child_goodsprice = (TextView) view.findViewById(R.id.orderconfirm_list_child_goodsprice);
					TextView orderconfirm_list_child_goodsnum = (TextView) view.findViewById(R.id.orderconfirm_list_child_goodsnum);
					TextView orderconfirm_list_child_unit = (TextView) view.findViewById(R.id.orderconfirm_list_child_unit);
					TextView orderconfirm_list_child_ticket = (TextView) view.findViewById(R.id.orderconfirm_list_child_ticket);
					TextView orderconfirm_list_child_marketprice = (TextView)view.findViewById(R.id.orderconfirm_list_child_marketprice);

					orderconfirm_list_child_goodsname.setText(mModel.getBlogItems().get(i).getName());
					orderconfirm_list_child_goodsprice.setText("¥"+BaseUtil.transData(mModel.getBlogItems().get(i).getPrice()));
					orderconfirm_list_child_goodsnum.setText("已售: " + (mModel.getBlogItems().get(i).getSellcount()));
					BaseUtil.getUnit(mModel.getBlogItems().get(i).getUnit(),orderconfirm_list_child_unit);

					BaseUtil.setThroughSpan(orderconfirm_list_child_marketprice,"¥"+BaseUtil.transData(mModel.getBlogItems().get(i).getOldprice()));

					double priceDouble = Double.parseDouble(mModel.getBlogItems().get(i).getPrice());
					double scoreDouble = Double.parseDouble(mModel.getBlogItems().get(i).getScore());
					if (priceDouble - scoreDouble < 0) {
						orderconfirm_list_child_ticket.setText(uuUtils.formatAfterDot2(mModel.getBlogItems().get(i).getScore()) + "+" + "¥" + "0.00");
					} else {
						orderconfirm_list_child_ticket.setText(uuUtils.formatAfterDot2(mModel.getBlogItems().get(i).getScore()) + "+" + "¥" + uuUtils.formatAfterDot2("" + (priceDouble - scoreDouble)));
					}
					child.setTag(R.id.TAG, mModel.getBlogItems().get(i));
					child.setOnClickListener(this);
					holder.order_info_goods_ll.addView(view);
				}

				holder.order_info_show_all_t.setText("查看更多");
				Drawable dw = mContext.getResources().getDrawable(R.mipmap.icon_more);
				dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight()); // 这个必须要写，不然看不到图片
				holder.order_info_show_all_t.setCompoundDrawables(null, null, dw, null);
				holder.order_info_show_all.setVisibility(View.VISIBLE);

			}else{
				holder.order_info_show_all_t.setText("收起");
				holder.order_info_show_all_t.setCompoundDrawables(null, null, null, null);
				holder.order_info_show_all.setVisibility(View.VISIBLE);
				holder.order_info_show_all.setVisibility(View.VISIBLE);
			}
			// Reattached on every bind so the captured position matches the row this recycled view
			// now shows. Flipping the flag and notifying redraws that row expanded or collapsed.
			holder.order_info_show_all.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isSelected.put(position, !isSelected.get(position));
					notifyDataSetChanged();
				}
			});
		}
		return convertView;
	}

	public HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}
	@Override
	public void onClick(View view) {
		// Both cases read their model from the R.id.TAG tag set during binding; clicks on any
		// other view are ignored.
		switch (view.getId()) {
			case R.id.merchant_rl://商家具体信息
				MerchantModel mModel = (MerchantModel) view.getTag(R.id.TAG);
				if (mModel != null) {
					Intent toProductIntent = new Intent(mContext,
							ActivityMerchantServiceInfo.class);
					toProductIntent.putExtra("blog_id", mModel.getId());
					// Merchants of type "13" open with role "10"; all others open with role "14".
					toProductIntent.putExtra("role", "13".equals(mModel.getType())?"10":"14");
					mContext.startActivity(toProductIntent);
				}
				break;
			// A goods row opens the virtual service page with that item's own id as blog_id.
			case R.id.child:
				BlogItems blogItems = (BlogItems) view.getTag(R.id.TAG);
				if (blogItems != null) {
					Intent intent = new Intent(mContext,ActivityVirtualService.class);
					intent.putExtra("blog_id",blogItems.getId());
					mContext.startActivity(intent);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById; it is stored as the row's
	 * unkeyed tag.
	 */
	static class ViewHolder {
		RelativeLayout merchant_rl;
		TextView shop_name_tv;
		ImageView shop_img_iv;
		TextView shop_dish_tv;
		TextView shop_consume_tv;
		TextView shop_loc_tv;
		TextView shop_money_tv;
		LinearLayout star_ll;
		LinearLayout order_info_goods_ll;
		LinearLayout order_info_show_all;
		TextView order_info_show_all_t;
		View line;

	}

}
