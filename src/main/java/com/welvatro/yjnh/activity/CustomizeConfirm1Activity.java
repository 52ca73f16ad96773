/*
 * Shows the confirmation step for ordering a customizable product: it reads the product from the
 * launching intent, lists its checked paid extras, lets the user pick a quantity up to 1000 and
 * shows two running totals. initProduction fills the product fields, addAddtitons builds one row
 * per checked extra and sums their fees and ids, and refreshTotalFee recomputes the totals
 * whenever the quantity changes. Submitting hands the product, quantity, extras fee and
 * comma-joined extra ids to CustomizeConfirm2Activity and closes this screen. Callbacks for a
 * product fetch can also supply the product, and on failure close the screen two seconds later.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.uu.utils.uuUtils;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.AddImageAdapter;
import com.welvatro.yjnh.bean.CustomAddition;
import com.welvatro.yjnh.bean.CustomBlogDetail;
import com.welvatro.yjnh.bean.Img;
import com.welvatro.yjnh.bean.ImgItemsBean;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.ImageGridView;
import com.welvatro.yjnh.view.NumberSelectorLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;

//商品定制详情页面

@SuppressWarnings("unused")
public class CustomizeConfirm1Activity extends BaseActivity{
	@Bind(R.id.title_left_btn)ImageButton titleLeftBtn;
	@Bind(R.id.title_right_btn)Button titleRightBtn;
	@Bind(R.id.title_text)TextView titleText;
	@Bind(R.id.tv_send_date)TextView tvSendDate;
	@Bind(R.id.tv_name)TextView tvName;
	@Bind(R.id.tv_price)TextView tvPrice;
	@Bind(R.id.layout_number_selector)NumberSelectorLayout numberSelector;
	@Bind(R.id.tv_total_1)TextView tvTotal1;
	@Bind(R.id.layout_additions)LinearLayout layoutAdditions;
	@Bind(R.id.tv_total_2)TextView tvTotal2;
	@Bind(R.id.tv_submit)TextView tvSubmit;
	
	private String blogId = "";
	/**
	 * Starts at 1 so the totals are valid before the selector reports any change.
	 */
	private int buyCount = 1;
	private CustomBlogDetail blog;
	private double price = 0;
	/**
	 * Sum of the checked extras' prices; it is added once to the order total, not once per unit.
	 */
	private double additionFee = 0.0;
	/**
	 * Comma-separated ids of the checked extras, for example "5,9", built in addAddtitons.
	 */
	private String additionIds = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Content is set and views bound before super.onCreate, so the bound fields already exist
		// for anything the base class does during its own onCreate.
		setContentView(R.layout.activity_customize_confirm);
		ButterKnife.bind(this);
		super.onCreate(savedInstanceState);
		// blog is assigned only in getExras or from a CUSTOM_BLOG_GET response, so null here means
		// no product has been supplied and the screen closes instead of reading it.
		if(blog == null){
			XtomToastUtil.showShortToast(mContext, "数据异常,请稍后再试");
			finish();
		}else{
			initProduction();
		}
	}

	@Override
	protected void getExras() {
		blogId = mIntent.getStringExtra("blog_id");
		blog = (CustomBlogDetail) mIntent.getSerializableExtra("blog");
	}

	@Override
	protected void setListener() {
		titleRightBtn.setVisibility(View.GONE);
		titleText.setText("立即定制");
		numberSelector.setNumberSelectorListener(new NumberSelectorLayout.NumberSelectorListener() {
			@Override
			public void onNumberChanged(int curValue) {
				buyCount = curValue;
				refreshTotalFee();
			}
		});
		numberSelector.setMaxValue(1000);
	}

	@OnClick({ R.id.title_left_btn, R.id.tv_submit })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.tv_submit:
			// Guards against a quantity of zero or less before moving to the next step.
			if(buyCount<1){
				XtomToastUtil.showShortToast(mContext, "请输入购买数量");
				break;
			}
			Intent it = new Intent(mContext,	CustomizeConfirm2Activity.class);
			it.putExtra("blog", blog);
			it.putExtra("buycount", buyCount);
			it.putExtra("additionFee", additionFee);
			it.putExtra("addition_ids", additionIds);
			startActivity(it);
			// This screen closes after the hand-off, so going back from the next step does not
			// return here.
			finish();
			break;
		default:
			break;
		}
	}
	private void initProduction() {
		// Both a missing date and the placeholder "0000-00-00" show the no-date message.
		if(isNull(blog.getSend_date())||blog.getSend_date().equals("0000-00-00")){
			tvSendDate.setText("该定制产品未提供发货日期");
		}else{
			tvSendDate.setText("该定制产品发货日期："+blog.getSend_date());
		}
		tvName.setText(blog.getName());
		tvPrice.setText("¥"+ uuUtils.formatAfterDot2(blog.getPrice()));
		// Double.parseDouble throws if the price string is null or not numeric, so the product
		// price must be a plain number such as "12.5".
		price = Double.parseDouble(blog.getPrice());
		// additionFee and additionIds are not reset here, so each call adds the checked extras and
		// their rows on top of earlier ones.
		addAddtitons();
		refreshTotalFee();
		
	}
	// 添加商品加价选项
	private void addAddtitons() {
		ArrayList<CustomAddition> additions = (ArrayList<CustomAddition>) blog.getAddItems();
		boolean hasAdditon = false;
		// Only checked extras get a row; each adds its price to additionFee and appends its id
		// plus a comma.
		for(CustomAddition addition:additions){
			if(addition.isChecked()){
				View view = LayoutInflater.from(mContext).inflate(R.layout.item_custom_detail_addition, null);
				ViewHolder2 holder2 = new ViewHolder2(view);
				holder2.setDatas(addition);
				additionFee = additionFee + Double.parseDouble(addition.getPrice());
				additionIds = additionIds + addition.getId() + ",";
				layoutAdditions.addView(view);
				hasAdditon = true;
			}
		}
		// Drops the trailing comma: ids 5 and 9 give "5,9," which becomes "5,9".
		if(additionIds.length()>0){
			additionIds = additionIds.substring(0, additionIds.length() - 1);
		}
		
		// With no checked extras the section is hidden rather than shown empty.
		if(!hasAdditon){
			layoutAdditions.setVisibility(View.GONE);
		}
	}
	// 刷新商品总价格
	private void refreshTotalFee() {
		// The pattern "0.00" prints two decimals: 3 units at 12.5 with extras of 2.0 and 3.5 give
		// total1 ¥37.50 and total2 ¥43.00.
		DecimalFormat df = new DecimalFormat("0.00");
		double totalfee = buyCount*price;
		tvTotal1.setText("¥"+df.format(totalfee));
		totalfee = totalfee + additionFee;
		tvTotal2.setText("¥" + df.format(totalfee));
	}
	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case CUSTOM_BLOG_GET:
			// Only the product fetch shows a progress dialog; callAfterDataBack dismisses it for
			// the same request.
			showProgressDialog("请稍候");
			break;
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case CUSTOM_BLOG_GET:
			cancelProgressDialog();
			break;
		default:
			break;
		}
	}
	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		HemaArrayResult<CustomBlogDetail> bResult;
		switch (information) {
		case CUSTOM_BLOG_GET:
			bResult = (HemaArrayResult<CustomBlogDetail>) baseResult;
			// Only the first object of the result is taken as the product.
			blog = bResult.getObjects().get(0);
			if(blog==null){
				XtomToastUtil.showShortToast(mContext, "获取商品信息失败，请稍候再试");
				// finish is posted through a view with a 2000 ms delay so the toast is visible
				// before the screen closes.
				titleText.postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 2000);
			}else{
				initProduction();
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case CUSTOM_BLOG_GET:
			// The server's own message is appended to the failure text.
			XtomToastUtil.showShortToast(mContext, "获取商品信息失败，"+baseResult.getMsg());
			titleText.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 2000);
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case CUSTOM_BLOG_GET:
			XtomToastUtil.showShortToast(mContext, "获取商品信息失败，请稍候再试");
			titleText.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 2000);
			break;
		default:
			break;
		}
	}
	/**
	 * Holds the views of one extra's row; the constructor binds them and setDatas fills them.
	 */
	class ViewHolder2{
		int position = -1;
		@Bind(R.id.iv_bkg)ImageView iv_bkg;
		@Bind(R.id.tv_price)TextView tvPrice;
		@Bind(R.id.tv_content)TextView tvContent;
		@Bind(R.id.tv_select)ImageView tv_select;
		@Bind(R.id.image_grid)ImageGridView imageGridView;
		AddImageAdapter imageAdapter;
		ArrayList<ImgItemsBean> additonImg = new ArrayList<>();
		ViewHolder2(View view){
			ButterKnife.bind(this, view);
			// The selection mark is hidden because rows here are built only for extras that are
			// already checked.
			tv_select.setVisibility(View.GONE);
		}
		private void setDatas(com.welvatro.yjnh.bean.CustomAddition addition) {
			// The extra's images are appended to additonImg, the same list the image adapter is
			// later built on.
			additonImg.addAll(addition.getImgItems());
			String s = "";
			// The first image serves as the thumbnail; with no images an empty url is passed to
			// the loader.
			s = additonImg.size() > 0 ? additonImg.get(0).getImgurl() : "";
			ImageUtils.loadSmalImage(mContext, s, iv_bkg);
			tvPrice.setText("¥"+uuUtils.formatAfterDot2(addition.getPrice()));
			tvContent.setText(addition.getContent());
		}
		private void refreshImages() {
			// 图片
			if (imageAdapter == null) {
				// The adapter is created once on the additonImg list itself, so later calls only
				// notify it that the list changed.
				imageAdapter = new AddImageAdapter(mContext, additonImg);
				imageGridView.setAdapter(imageAdapter);
				imageAdapter.setShowDelete(false);
				imageAdapter.setShowAdd(false);
				imageAdapter.setImageClickListener(new AddImageAdapter.OnImageClickListener() {

					@Override
					public void onDeleteClickListener(int position,
							ImgItemsBean imageItem) {

					}

					@Override
					public void onImageClickListener(int position) {
						// The viewer receives the large-image url of every image in the row, not
						// only the tapped one.
						ArrayList<Img> imgs = new ArrayList<Img>();
						for (int i = 0; i < additonImg.size(); i++) {
							ImgItemsBean item = additonImg.get(i);
							String imgurl_detail = item.getImgurlbig();
							Img img = new Img(imgurl_detail);
							imgs.add(img);
						}
						Intent intent = new Intent();
						intent.setClass(mContext,
								ShowLargeImageActivity.class);
						intent.putExtra("imgs", imgs);
						// The position is sent 1-based: tapping the first image passes 1.
						intent.putExtra("position", position + 1);
						mContext.startActivity(intent);

					}
				});
			} else {
				imageAdapter.notifyDataSetChanged();
			}
		}
		
	}
}
