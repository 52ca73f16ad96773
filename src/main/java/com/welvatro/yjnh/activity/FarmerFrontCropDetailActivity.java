/*
 * Shows the detail screen for one custom crop listing, which is paid for with a deposit, and lets
 * the user collect it, share it, call or message its seller, or start a deposit order. Loading is
 * a chain: onCreate requests the listing, its success handler requests the seller, and that
 * handler calls setData. setData fills the header views and then calls refreshDatas, which builds
 * the list adapter on its first call. The field type picks what the list shows: the product
 * description, reviews, the care journal or the parameters. Tab clicks, the radio group and the
 * pull-to-refresh listener all switch or reload that content.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.uu.utils.uuUtils;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseFragmentActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.FarmerCropDetailAdapter;
import com.welvatro.yjnh.bean.ClientDetails;
import com.welvatro.yjnh.bean.CustomBlogDetail;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.ImgItemsBean;
import com.welvatro.yjnh.bean.Reply;
import com.welvatro.yjnh.bean.ShippingServiceItem;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.utils.LoginUtil;
import com.welvatro.yjnh.view.FlowLayout;
import com.welvatro.yjnh.view.ImageCarouselBanner;
import com.welvatro.yjnh.view.ShareDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.util.XtomWindowSize;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**农场主前台作物定制详情
 */
public class FarmerFrontCropDetailActivity extends BaseFragmentActivity
		implements View.OnClickListener{
	
	/**
	 * Listing returned by CUSTOM_BLOG_GET. It is null until that request succeeds and is replaced
	 * on every refetch.
	 */
	private CustomBlogDetail blog;
	/**
	 * Seller of the listing, set by CLIENT_GET. setData reads it, so setData runs only after this
	 * is set.
	 */
	private ClientDetails client;
	private TextView titleText;
	private ImageView titleLove,titleShare;
	private ImageButton titleLeft;
	private Button titleRightBtn;
	private XtomListView listView;
	private XtomRefreshLoadmoreLayout refreshlayout;
	private View headerView,headerView2;
	private TextView tvPackage,tvSpec,tvCustomize,ivConsult,tvCollection,tvMerchant;
	private LinearLayout ll_return_top;
	private String blog_id;
	/**
	 * Shared with the adapter when the adapter is built. setData clears and refills this same
	 * list, so later refreshes only need notifyDataSetChanged.
	 */
	private ArrayList<ImgItemsBean>detailsImg = new ArrayList<ImgItemsBean>();
	/**
	 * Accumulated review pages, also shared with the adapter. Page 0 replaces the contents and
	 * later pages append to them.
	 */
	private ArrayList<Reply>replies = new ArrayList<Reply>();
	private FarmerCropDetailAdapter adapter;
	/**
	 * Web page addresses built in setData. They reach the adapter only through its constructor, so
	 * they must be set before the first refreshDatas call.
	 */
	private String path,paramsPath;
	/**
	 * Zero-based review page number. Loadmore increments it before requesting, and a failed
	 * loadmore decrements it again.
	 */
	private int replyPage = 0;
	private int type = 1;//1是产品详情,2为评价列表,3为管家日志,4为参数
	/**
	 * Last sub-tab chosen under the package option: 0 for detail, 1 for journal, 2 for parameters.
	 * The radio listener uses it to restore that tab when the user returns from the single-item
	 * view.
	 */
	private int pos = 0;
	private final static int REQUEST_ADD_CART = 1;
	private final static int REQUEST_GO_CART = 2;
	/**
	 * Logged-in user, or null. The login event replaces it, and the token helpers fall back to an
	 * empty string when it is null.
	 */
	private User user;
	@Bind(R.id.ratingBar)
	RatingBar ratingBar;
	@Bind(R.id.iv_phone)
	ImageView ivPhone;
	@Bind(R.id.divider) View divider;
	@Bind(R.id.flow) FlowLayout flow;
	@Bind(R.id.group) RadioGroup group;
	@Bind(R.id.layout_detail) RelativeLayout layout_detail;
	@Bind(R.id.layout_journal) RelativeLayout layout_journal;
	@Bind(R.id.layout_params) RelativeLayout layout_params;
	@Bind(R.id.layout_merchant) LinearLayout layout_merchant;
	@Bind(R.id.content_ll) LinearLayout content_ll;
	@Bind(R.id.image_carousel_banner) ImageCarouselBanner image_carousel_banner;
	@Bind(R.id.line_detail) View line_detail;
	@Bind(R.id.line_journal) View line_journal;
	@Bind(R.id.line_params) View line_params;
	@Bind(R.id.layout_head) FrameLayout layout_head;
	@Bind(R.id.tv_detail) TextView tv_detail;
	@Bind(R.id.tv_journal) TextView tv_journal;
	@Bind(R.id.tv_params) TextView tv_params;
	@Bind(R.id.tv_merchant_address) TextView tv_merchant_address;
	@Bind(R.id.tv_coupons_count) TextView tv_coupons_count;
	@Bind(R.id.tv_sell_count) TextView tv_sell_count;
	@Bind(R.id.tv_merchant_name) TextView tv_merchant_name;
	@Bind(R.id.tv_price_front) TextView tv_price_front;//定金
	@Bind(R.id.iv_merchant_avatar)
	ImageView iv_merchant_avatar;
	@Bind(R.id.tv_goods_name) TextView tv_goods_name;
	@Bind(R.id.tv_price_new) TextView tv_price_new;
	@Bind(R.id.tv_price_old) TextView tv_price_old;
	@Bind(R.id.tv_assort) TextView tv_assort;
	@Bind(R.id.tv_unit) TextView tv_unit;
	@Bind(R.id.tv_reply_num) TextView tv_reply_num;
	@Bind(R.id.tv_stock_count) TextView tv_stock_count;
	@Bind(R.id.tv_A) TextView tv_A;
	@Bind(R.id.tv_organic) TextView tv_organic;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout and user are set before super.onCreate so that the views and user exist by
		// the time the base class finishes creating the activity.
		setContentView(R.layout.activity_farmer_front_crop_detail);
		user = getApplicationContext().getUser_2();
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so events are received only while the
		// activity is alive.
		EventBus.getDefault().register(this);
		init();
		// blog_id must be non-null here. A value of "0" skips the fetch, so nothing loads and
		// setData never runs.
		if(!blog_id.equals("0")){
			String token = user==null?"":user.getToken();
			 getNetWorker().getCustomBlog(token, blog_id);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The super call and the share SDK callback both run only for RESULT_OK. Other result
		// codes are dropped.
		if(resultCode == RESULT_OK){
			super.onActivityResult(requestCode, resultCode, data);
			UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	
	private void init(){
		// The header is inflated without a parent and bound with ButterKnife. All @Bind fields
		// therefore refer to views inside this header, not the activity layout.
		headerView = LayoutInflater.from(mContext).inflate(R.layout.header_farmer_front_crop_detail, null);
		ButterKnife.bind(this, headerView);
		// The display width is used, so the header block is as tall as the screen is wide, giving
		// a square area.
		int screenHight = getWindowManager().getDefaultDisplay().getWidth();
		layout_head.getLayoutParams().height = screenHight;
		ivPhone.setOnClickListener(this);
		layout_detail.setOnClickListener(this);
		layout_journal.setOnClickListener(this);
		layout_params.setOnClickListener(this);
		layout_merchant.setOnClickListener(this);

		// The second header holds the package text. Only the detail tab (type 1) attaches it to
		// the list.
		headerView2 = LayoutInflater.from(mContext).inflate(R.layout.header_customize_detail2, null);
		tvPackage = (TextView) headerView2.findViewById(R.id.tv_package);
		tvSpec = (TextView) headerView2.findViewById(R.id.tv_spec);

 		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				switch(checkedId){
					// Package mode restores the sub-tab remembered in pos. It applies the same
					// highlight, header and type changes as the matching tab click.
					case R.id.merchant_package:
						//套餐
						content_ll.setVisibility(View.VISIBLE);
						switch(pos){
							case 0:
								//商品
								reset();
								tv_detail.setTextColor(getResources().getColor(R.color.theme_orange));
								line_detail.setVisibility(View.VISIBLE);
								// The header is only added here, not removed first. The
								// layout_detail click removes it before adding it again.
								listView.addHeaderView(headerView2);
								listView.setDividerHeight(BaseUtil.dip2px(mContext, 10));
								type = 1;
								adapter.setType(type);
								refreshDatas(-1);
								break;
							case 1:
								//管家日志
								reset();
								tv_journal.setTextColor(getResources().getColor(R.color.theme_orange));
								line_journal.setVisibility(View.VISIBLE);
								listView.removeHeaderView(headerView2);
								listView.setDividerHeight(BaseUtil.dip2px(mContext, 10));
								type = 3;
								adapter.setType(type);
								refreshDatas(-1);
								break;
							case 2:
								//参数
								reset();
								tv_params.setTextColor(getResources().getColor(R.color.theme_orange));
								line_params.setVisibility(View.VISIBLE);
								listView.removeHeaderView(headerView2);
								type = 4;
								adapter.setType(type);
								refreshDatas(-1);
								break;
						}
						break;
					// Single-item mode shows reviews (type 2) and hides the tab row.
					case R.id.merchant_single:
						//单品
						content_ll.setVisibility(View.GONE);
						listView.removeHeaderView(headerView2);
						listView.setDividerHeight(0);
						type = 2;
						adapter.setType(type);
						// Reviews are fetched only while the cached list is empty. A page that
						// comes back empty therefore causes a new fetch on the next switch.
						if(replies.size() == 0){
							getNetWorker().replyList("3", blog_id, replyPage+"");
						}else{
							refreshDatas(-1);
						}
						break;
				}
			}
		});
	}
	
	@Override
	protected void getExras() {
		// blog_id comes only from the "blog_id" intent extra. onCreate and the event handler both
		// compare it with "0".
		blog_id = mIntent.getStringExtra("blog_id");
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.title_text);
		titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleLove = (ImageView) findViewById(R.id.title_right_img);
		titleShare = (ImageView) findViewById(R.id.title_right_img2);
		refreshlayout = (XtomRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		listView = (XtomListView) findViewById(R.id.listview);
		// Focus is turned off on the list, apparently so it does not take focus from other views
		// on the screen.
		listView.setFocusable(false);
		tvCustomize = (TextView) findViewById(R.id.tv_customize);
		ivConsult = (TextView) findViewById(R.id.iv_consult);
		tvCollection = (TextView) findViewById(R.id.tv_collection);
		tvMerchant = (TextView) findViewById(R.id.tv_merchant);
		ll_return_top = (LinearLayout) findViewById(R.id.ll_return_top);
	}


	private void initImagePager() {
		ArrayList<String> urls = new ArrayList<String>();
		// Only the large image address of each item goes to the carousel. The click listener gets
		// the full item list.
		for (ImgItemsBean item : blog.getImgItems()) {
			urls.add(item.getImgurlbig());
		}
		// The banner and its container are both sized to the window width, matching the square
		// header set in init.
		image_carousel_banner.getLayoutParams().height = XtomWindowSize.getWidth(mContext);
		layout_head.getLayoutParams().height = XtomWindowSize.getWidth(mContext);
		image_carousel_banner.onInstance(mContext, urls, R.drawable.ad_show_indicator,
				new ImageCarouselBlogClickListener(mContext,
						(ArrayList<ImgItemsBean>) blog.getImgItems()));
	}


	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation)netTask.getHttpInformation();
		// The same four request kinds show a progress dialog here and cancel it in
		// callAfterDataBack, so the dialog is paired for each of them.
		switch(information){
		case CUSTOM_BLOG_GET:
		case CLIENT_GET:
		case FOLLOW_COLLECT_SAVEOPERATE:
		case REPLY_LIST:
			showProgressDialog("请稍候");
			break;
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation)netTask.getHttpInformation();
		switch(information){
		case CUSTOM_BLOG_GET:
		case CLIENT_GET:
		case FOLLOW_COLLECT_SAVEOPERATE:
		case REPLY_LIST:
			cancelProgressDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
											HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation)netTask.getHttpInformation();
		switch(information){
		case CUSTOM_BLOG_GET:
			HemaArrayResult<CustomBlogDetail> bResult = (HemaArrayResult<CustomBlogDetail>) baseResult;
			// Only the first object of the result is used. Then the seller request starts, and
			// setData runs only after that second reply arrives.
			blog = bResult.getObjects().get(0);
			refreshlayout.refreshSuccess();
			String token = user==null?"":user.getToken();
			getNetWorker().clientGet(token, blog.getClient_id());
			break;
		case CLIENT_GET:
			HemaArrayResult<ClientDetails> uResult = (HemaArrayResult<ClientDetails>) baseResult;
			client = uResult.getObjects().get(0);
			setData();
			break;
		case FOLLOW_COLLECT_SAVEOPERATE:
			// The handler reads the request's own parameters to tell adding from removing. keytype
			// "4" with oper "1" means collect, and oper "2" means uncollect, matching what onClick
			// sends.
			String keytype = netTask.getParams().get("keytype");
			String oper = netTask.getParams().get("oper");
			if(keytype.equals("4")&&oper.equals("1")){
				XtomToastUtil.showShortToast(mContext, "添加收藏成功!");
				titleLove.setImageResource(R.drawable.star_while);
				// The local collect flag is updated here, so the next tap sends the opposite
				// operation without a refetch.
				blog.setCollectflag("1");
				BaseUtil.showTopDrawable(mContext, tvCollection, R.drawable.collect_orange, "取消收藏");
			}else if(keytype.equals("4")&&oper.equals("2")){
				XtomToastUtil.showShortToast(mContext, "取消收藏成功!");
				titleLove.setImageResource(R.drawable.star_while_stroke);
				BaseUtil.showTopDrawable(mContext, tvCollection, R.drawable.collection, "收藏");
				blog.setCollectflag("0");
			}
			break;
		case REPLY_LIST:
			HemaPageArrayResult<Reply> nResult = (HemaPageArrayResult<Reply>) baseResult;
			if(nResult!=null&&nResult.getObjects()!=null){
				ArrayList<Reply> replies = nResult.getObjects();
				// Page 0 replaces the cached reviews and re-enables loadmore. A later page appends
				// its reviews. An empty later page disables loadmore, and no page follows it.
				if(replyPage == 0){
					refreshlayout.refreshSuccess();
					refreshlayout.setLoadmoreable(true);
					this.replies.clear();
					this.replies.addAll(replies);
				}else{
					refreshlayout.loadmoreSuccess();
					if(replies.size() > 0){
						this.replies.addAll(replies);
					}else{
						refreshlayout.setLoadmoreable(false);
						XtomToastUtil.showShortToast(mContext, "已经到最后啦");
					}
				}
				// The adapter gets the field list, not the local list of the same name that holds
				// only this page.
				adapter.setReplies(this.replies);
				refreshDatas(-1);
			}
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
										   HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation)netTask.getHttpInformation();
		switch(information){
		case CUSTOM_BLOG_GET:
			showTextDialog("获取商品信息失败！");
			// The dialog is posted on a view so that finish runs on the UI thread one second
			// later, after the message is shown.
			titleText.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 1000);
			break;
		case FOLLOW_COLLECT_SAVEOPERATE:
			showTextDialog("操作失败\n请稍后再试");
			break;
		case REPLY_LIST:
			if(replyPage == 0){
				refreshlayout.refreshFailed();
			}else{
				refreshlayout.loadmoreFailed();
				// The decrement undoes loadmore's increment. For example, if page 2 fails,
				// replyPage goes back to 1 and the next loadmore asks for page 2 again.
				replyPage--;
			}
			XtomToastUtil.showShortToast(mContext, "评论加载失败，"+baseResult.getMsg());
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask,
											int failedType) {
		BaseHttpInformation information = (BaseHttpInformation)netTask.getHttpInformation();
		switch(information){
		case CUSTOM_BLOG_GET:
			showTextDialog("获取商品信息失败！");
			titleText.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 1000);
			break;
		case FOLLOW_COLLECT_SAVEOPERATE:
			showTextDialog("操作失败");
			break;
		case REPLY_LIST:
			if(replyPage == 0){
				refreshlayout.refreshFailed();
			}else{
				refreshlayout.loadmoreFailed();
				replyPage--;
			}
			XtomToastUtil.showShortToast(mContext, "评论加载失败，请稍后再试");
			// The failure type is passed to the adapter, presumably so it can show a failed state
			// in place of the empty text.
			refreshDatas(failedType);
			break;
		}
	}
	
	/** 刷新列表数据*/
	private void refreshDatas(int failed){
		// The first call builds the adapter with the shared lists, paths and current type. It
		// marks the owner when the logged-in user's id matches the listing's client id. Later
		// calls only notify the adapter of changes.
		if(adapter == null){
			adapter = new FarmerCropDetailAdapter(mContext, detailsImg, path, replies, paramsPath,type);
			if(user!=null&&user.getId().equals(blog.getClient_id())){
				adapter.setOwner(true);
			}
			listView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
		// The empty-list text follows the current type, so it must be set after type changes. The
		// failed flag is set on every call, and -1 is passed for a normal refresh.
		if(type == 1){
			adapter.setEmptyString("暂无图片介绍");
		}else if(type == 2){
			adapter.setEmptyString("暂无评论");
		}else if(type == 3){
			adapter.setEmptyString("暂未设置");
		}else if(type == 4){
			adapter.setEmptyString("暂无参数");
		}
		adapter.setFailtype(failed);
	}

	@Override
	protected void setListener() {
		titleText.setText("定制详情");
		titleRightBtn.setVisibility(View.GONE);
		titleLove.setVisibility(View.VISIBLE);
		titleShare.setVisibility(View.VISIBLE);
		titleShare.setImageResource(R.drawable.share);
		titleLeft.setOnClickListener(this);
		titleLove.setOnClickListener(this);
		titleShare.setOnClickListener(this);
		ivConsult.setOnClickListener(this);
		tvMerchant.setOnClickListener(this);
		tvCollection.setOnClickListener(this);
		ll_return_top.setOnClickListener(this);
		tvCustomize.setOnClickListener(this);
		tvCustomize.setText("付定金");
		refreshlayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
				String token = user==null?"":user.getToken();
				// A review refresh restarts at page 0. The other types refetch the whole listing,
				// which runs the CUSTOM_BLOG_GET, CLIENT_GET and setData chain again.
				if(type == 2){
					replyPage = 0;
					getNetWorker().replyList("3", blog_id,"" + replyPage);
				}else if(type == 1||type == 3||type == 4){
					getNetWorker().getCustomBlog(token, blog_id);
				}
			}
			
			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
				if(type == 2){
					replyPage+=1;
					getNetWorker().replyList("3", blog_id,"" + replyPage);
				}else{
					// Only reviews are paged. For other types the loadmore spinner is ended at
					// once.
					refreshlayout.loadmoreSuccess();
				}
			}
		});
	}

	private void setData(){
		String collectFlag = blog.getCollectflag();
		// A null or "0" flag shows the empty star. Any other value shows the filled star.
		if(collectFlag == null||collectFlag.equals("0")){
			titleLove.setImageResource(R.drawable.star_while_stroke);
		}else{
			titleLove.setImageResource(R.drawable.star_while);
		}
		tv_goods_name.setText(blog.getName());
		tv_price_new.setText(uuUtils.formatAfterDot2(blog.getPrice()));
		tv_price_new.setText("¥"+uuUtils.formatAfterDot2(blog.getPrice()));
		tv_price_front.setText(uuUtils.formatAfterDot2(blog.getFront_price()));
		tv_price_old.setText("¥"+uuUtils.formatAfterDot2(blog.getOldprice()));
		tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		tv_assort.setText(blog.getTypename());
		tv_assort.setVisibility(View.GONE);
		tv_unit.setText("单位："+BaseUtil.getUnit(blog.getGood_unit()));
		// Both values go through Double.parseDouble, so a null or non-numeric price or score
		// throws. For example, price 8 and score 10 gives -2, and only the raw score plus 粮票 is
		// shown.
		double price = Double.parseDouble(blog.getPrice());
		double score = Double.parseDouble(blog.getScore());
		if((price-score)<0){
			tv_coupons_count.setText(blog.getScore() + "粮票");
		}else{
			// For price 30 and score 10 this shows the formatted score, then 粮票+¥, then the
			// formatted 20.0. When price equals score the remainder is 0.
			tv_coupons_count.setText(uuUtils.formatAfterDot2(blog.getScore())+"粮票+"+"¥"+uuUtils.formatAfterDot2(String.valueOf((price-score)>0?(price-score):0)));
		}
		tv_sell_count.setText("销量：" + blog.getSellcount());
		tv_stock_count.setText("库存："+(isNull(blog.getLeftcount())?"0":blog.getLeftcount()));
		ArrayList<ShippingServiceItem> tags = blog.getShippingerviceItems();
		if (tags != null&&tags.size()>0) {
			// Old tags are removed first, so refetching the listing does not duplicate them.
			if(flow.getChildCount()>0){
				flow.removeAllViews();
			}
			flow.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
			for (int i = 0; i < tags.size(); i++) {
				View child = LayoutInflater.from(mContext).inflate(R.layout.item_service, null);
				CheckBox cbchild = (CheckBox) child.findViewById(R.id.cb);
				cbchild.setText(tags.get(i).getName());
				// The check boxes are disabled and only display whether each service applies. A
				// box is checked when selectflag is "1".
				cbchild.setEnabled(false);
				cbchild.setChecked("1".equals(tags.get(i).getSelectflag())?true:false);
				LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				flow.addView(child, lp0);
			}
		}else{
			flow.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}
		ImageUtils.loadAvatar(mContext,client.getAvatar(), iv_merchant_avatar);
		tv_merchant_name.setText(client.getNickname());
		String star = client.getStarscore();
		if(!isNull(star)){
			// The star score is parsed only when present. Otherwise the rating bar keeps its
			// previous value.
			ratingBar.setRating(Float.parseFloat(star));
		}
		tv_reply_num.setText(client.getReplycount());
		tv_reply_num.setVisibility(View.INVISIBLE);
		tv_merchant_address.setText(client.getAddress());
		tvPackage.setText(blog.getContent());
		tvSpec.setVisibility(View.GONE);
		detailsImg.clear();
		detailsImg.addAll((ArrayList<ImgItemsBean>) blog.getImg2Items());
		initImagePager();
		// Both headers are removed before adding them again, so repeated setData calls do not
		// stack headers. headerView2 returns only while the detail tab (type 1) is active.
		if(listView.getHeaderViewsCount()>0){
			listView.removeHeaderView(headerView);
			listView.removeHeaderView(headerView2);
		}
		listView.addHeaderView(headerView);
		if(type==1){
			//商品
			listView.addHeaderView(headerView2);
		}
		String webService = BaseApplication.getInstance().getSysInitInfo().getSys_web_service();
		// These addresses are built from the server base address and the listing id before
		// refreshDatas. The first adapter construction needs them.
		path = webService+"webview/parm/blogquality_"+blog.getId();//正品质保
		paramsPath = webService+"webview/parm/blogaftersale_"+blog.getId();//参数
		// Only an exact "0" shows the collect label. Any other value, including null, shows the
		// uncollect label.
		if("0".equals(blog.getCollectflag())){
			BaseUtil.showTopDrawable(mContext, tvCollection, R.drawable.collection, "收藏");
		}else{
			BaseUtil.showTopDrawable(mContext, tvCollection, R.drawable.collect_orange, "取消收藏");
		}
		refreshDatas(-1);
	}
	
	/**
	 * Pending action waiting for a login. The type 1 login event runs it if it is still set, and
	 * each action clears it after running.
	 */
	private LoginUtil.LoginCallBack loginCallBack;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_left_btn:
			this.finish();
			break;
		case R.id.title_right_img:
		case R.id.tv_collection:
			// The collect request sends oper "1" when the flag is "0" and oper "2" otherwise. The
			// success handler then flips the star and label.
			loginCallBack = new LoginUtil.LoginCallBack() {
				
				@Override
				public void onLogin() {
					String token = user.getToken();
					if("0".equals(blog.getCollectflag())){
						//收藏
						getNetWorker().FolColOperate(token, "1", "4", "1", blog.getId());
					}else{
						//取消收藏
						getNetWorker().FolColOperate(token, "1", "4", "2", blog.getId());
					}
					loginCallBack = null;
				}
			};
			LoginUtil.getInstance(mContext, loginCallBack);
			break;
		case R.id.layout_merchant:
		case R.id.tv_merchant:
			// The seller's own account opens its own seller screen. Everyone else opens the public
			// seller details. Both receive client_id.
			Intent itMerchant= new Intent(mContext,FarmerDetailsActivity.class);
			if(user!=null){
				String id = user.getId();
				if(id.equals(blog.getClient_id())){
					itMerchant.setClass(mContext, MyFarmerActivity.class);
				}
			}
			itMerchant.putExtra("client_id", blog.getClient_id());
			mContext.startActivity(itMerchant);
			break;
		case R.id.ll_return_top:
			listView.smoothScrollToPosition(0);
			break;
		case R.id.iv_consult:
			//跳转qq
			loginCallBack = new LoginUtil.LoginCallBack() {
				
				@Override
				public void onLogin() {
					String mQQNum = client==null?"":client.getQq();
					if(isNull(mQQNum)){
						XtomToastUtil.showShortToast(mContext,"对方没有指定QQ");
						return;
					}
					// The seller's chat number is put into a chat-app URI. If no app handles it,
					// the exception shows the install hint dialog.
					String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + mQQNum;//uin是发送过去的qq号码
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));//跳转到qq界面
					} catch (Exception e) {
						showTextDialog("打开QQ客户端失败\n请确保已经安装了QQ手机客户端");
						e.printStackTrace();
					}
					loginCallBack = null;
				}
			};
			LoginUtil.getInstance(mContext, loginCallBack);
			break;
		case R.id.iv_phone:
			String phone = client==null?"":client.getMobile();
			// A null, empty or "无" number stops the action with a toast before any dialog is
			// shown.
			if(phone==null||phone.isEmpty()||phone.equals("无")){
				XtomToastUtil.showShortToast(mContext, "对方没有提供电话号码");
				return;
			}
			HemaButtonDialog hbDialog = new HemaButtonDialog(mContext);
			hbDialog.setText("是否直接拨打"+phone+"?");
			hbDialog.setLeftButtonText("取消");
			hbDialog.setRightButtonText("拨打");
			hbDialog.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
			final String s = phone;
			hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {
				@Override
				public void onLeftButtonClick(HemaButtonDialog dialog) {
					dialog.cancel();
				}
				
				@Override
				public void onRightButtonClick(HemaButtonDialog dialog) {
					dialog.cancel();
					// ACTION_CALL places the call directly and needs the CALL_PHONE permission
					// granted to the app.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+s));
					startActivity(intent);
				}
			});
			break;
		case R.id.tv_customize:
			loginCallBack = new LoginUtil.LoginCallBack() {
				
				@Override
				public void onLogin() {
					// Sellers cannot place a deposit order on their own listing.
					if(user.getId().equals(blog.getClient_id())){
						showTextDialog("不能定制自己的商品!");
						return;
					}
					//付定金
					Intent it = new Intent(mContext, CustomizeConfirm1Activity.class);
					// The listing's price is replaced with the deposit amount before it is passed
					// on, so the confirm screen treats the deposit as the price. This also changes
					// the blog object held by this activity.
					blog.setPrice(blog.getFront_price());
					it.putExtra("blog", blog);
					it.putExtra("blog_id", blog.getId());
					startActivity(it);
					loginCallBack = null;
				}
			};
			LoginUtil.getInstance(mContext, loginCallBack);
			break;
		case R.id.layout_go_cart:
			Intent it = new Intent();
			if(user==null){
				it.setClass(mContext, LoginActivity.class);
			}else{
				it.setClass(mContext, ShoppingCartActivity.class);
			}
			// A null user is sent to login instead of the cart, under the same request code.
			startActivityForResult(it,REQUEST_GO_CART);
			break;
		case R.id.title_right_img2:
			String back = getApplicationContext().getSysInitInfo().getSys_plugins();
			String username = user==null?"":user.getUsername();
			// The share link carries blog_id and the username, which is empty when nobody is
			// logged in. The image falls back to the app logo read from a local file when the
			// listing has no image address.
			String path = back+"share/sdk.php?id="+blog_id+"&keytype=1&customflag=0&username="+username;
			String imgUrl = blog.getImgurl();
			UMImage image ;
			if(!isNull(imgUrl)){
				image = new UMImage(mContext, imgUrl);
			}else{
				String imgUrl1 = BaseUtil.getLogoImagePath(mContext);
				image = new UMImage(mContext, BitmapFactory.decodeFile(imgUrl1));
			}
			new ShareDialog(this, "分享商品", blog.getName(), path, image)
					.builder().show();
			break;
		case R.id.layout_detail:
			reset();
			tv_detail.setTextColor(getResources().getColor(R.color.theme_orange));
			line_detail.setVisibility(View.VISIBLE);
			listView.removeHeaderView(headerView2);
			listView.addHeaderView(headerView2);//存在两个头部局，不可以直接adapter刷新
			listView.setDividerHeight(BaseUtil.dip2px(mContext, 10));
			type = 1;
			adapter.setType(type);
			refreshDatas(-1);
			// pos is set so that returning from single-item mode reopens this tab.
			pos = 0;
			break;
		case R.id.layout_params:
			reset();
			tv_params.setTextColor(getResources().getColor(R.color.theme_orange));
			line_params.setVisibility(View.VISIBLE);
			listView.removeHeaderView(headerView2);
			type = 4;
			adapter.setType(type);
			refreshDatas(-1);
			pos = 2;
			break;
		case R.id.layout_journal:
			reset();
			tv_journal.setTextColor(getResources().getColor(R.color.theme_orange));
			line_journal.setVisibility(View.VISIBLE);
			listView.removeHeaderView(headerView2);
			listView.setDividerHeight(BaseUtil.dip2px(mContext, 10));
			type = 3;
			adapter.setType(type);
			refreshDatas(-1);
			pos = 1;
			break;
		}
	}
	
	/** 重置状态*/
	private void reset(){
		// All three tabs are greyed and their underlines hidden, so the caller can highlight
		// exactly one.
		tv_detail.setTextColor(getResources().getColor(R.color.text_color_dark_grey));
		line_detail.setVisibility(View.GONE);
		tv_journal.setTextColor(getResources().getColor(R.color.text_color_dark_grey));
		line_journal.setVisibility(View.GONE);
		tv_params.setTextColor(getResources().getColor(R.color.text_color_dark_grey));
		line_params.setVisibility(View.GONE);
	}
	
	@Subscribe
	public void onEventMainThread(EventBusMsg msg){
		// Type 1 is the login event. It stores the new user and runs any pending action that was
		// waiting for login.
		if(msg.getType() == 1){
			user = msg.getUser();
			if(loginCallBack!=null){
				loginCallBack.onLogin();
			}
		}else if(msg.getType() == 17||
				msg.getType() == 18){
			// Types 17 and 18 reuse the pull-to-refresh handler, so the reload follows the current
			// type as if the user had pulled.
			refreshlayout.getOnStartListener().onStartRefresh(refreshlayout);
		}else if(msg.getType() == 20){
			// Type 20 refetches the listing with the same "0" guard as onCreate.
			if(!blog_id.equals("0")){
				String token = user==null?"":user.getToken();
				 getNetWorker().getCustomBlog(token, blog_id);
			}
		}else if(msg.getType() == 1){
			user = msg.getUser();
			init();
			if(loginCallBack != null){
				loginCallBack.onLogin();
			}
		}
	}
}
