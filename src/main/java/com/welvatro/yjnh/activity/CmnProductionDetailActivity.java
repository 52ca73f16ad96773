/*
 * Shows one physical product's detail screen and drives everything a shopper can do from it. On
 * start and on pull-to-refresh, init asks for the cart count, the product record and its
 * first-level spec names. callBackForServerSuccess then fills the carousel, price, promotion
 * panel, labels, web tabs and reviews, and later answers feed the spec picker and the cart badge.
 * Buy and add-to-cart share one chain: a LoginCallBack runs once the user is logged in and opens
 * the spec dialog, whose OK button runs an AttrSelectCallBack that checks stock and limits before
 * checkout or a cart request. Countdown timers, EventBus messages and the shared fields blog,
 * detailBySpec, specOne/specTwo, buyCount and period tie these steps together.
 */
package com.welvatro.yjnh.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.uu.utils.uuUtils;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog.OnButtonListener;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.HemaWebView;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseFragmentActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.StatisticsTrack;
import com.welvatro.yjnh.adapter.ReplyAdapter;
import com.welvatro.yjnh.bean.AttributeItems;
import com.welvatro.yjnh.bean.BlogActivity;
import com.welvatro.yjnh.bean.BlogDetail;
import com.welvatro.yjnh.bean.BlogDetailBySpec;
import com.welvatro.yjnh.bean.BlogSpecName;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.ImgItemsBean;
import com.welvatro.yjnh.bean.MerchantModel;
import com.welvatro.yjnh.bean.Reply;
import com.welvatro.yjnh.bean.ShippingServiceItem;
import com.welvatro.yjnh.bean.Type;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.utils.LoginUtil;
import com.welvatro.yjnh.utils.LoginUtil.LoginCallBack;
import com.welvatro.yjnh.view.FlowLayout;
import com.welvatro.yjnh.view.ImageCarouselBanner;
import com.welvatro.yjnh.view.NumberSelectorLayout;
import com.welvatro.yjnh.view.NumberSelectorLayout.NumberSelectorListener;
import com.welvatro.yjnh.view.ShareDialog;
import com.welvatro.yjnh.view.YjnhListView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.util.XtomWindowSize;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class CmnProductionDetailActivity extends BaseFragmentActivity implements
		OnClickListener {
	/**
	 * Request codes for startActivityForResult; onActivityResult treats both the same way and only
	 * reloads the cart count.
	 */
	private final static int REQUEST_ADD_CART = 1, REQUEST_GO_CART = 2;

	/**
	 * Product id from the "blog_id" extra; every product, spec, review, share and collect request
	 * is keyed by it.
	 */
	private String mBlogId;

	private ImageButton titleLeft;
	private Button titleRightBtn;
	private TextView titleText;
	private ImageView titleMore;

	private ScrollView scrollview;
	private LinearLayout youJiLayout, layoutLabels, LayoutService;

	private FrameLayout layoutHead;
	private ImageCarouselBanner imageCarouselBanner;
	private TextView mTvShop,// 商家
			tvQuestion, // 提问
			ivConsult, // 客服
			tv_buycontent, // 购买须知
			tvTuihuo, // 可否退货
			tv_organic,
			tv_A, tvGoodsName, // 商品名称
			tvAttribute,// 属性
			tvAttributeHint,// 属性
			tvPriceNew, // 商品新价格
			tvPriceOld, // 商品原来的价格
			mTvValue; // 活动显示的数值
	private ImageView iv_muslim;

	private TextView tvStore;// 商品的库存
	private TextView tvSellCount;// 商品的销量
	private TextView tvMerchantName;// 商家的名字
	private ImageView ivMerchantAvatar;// 商家的头像
	private RatingBar ratingBar;// 商家的评分
	private TextView iv_merchant_drawright;// 商家的电话
	private TextView tv_unit; // 单位
	private TextView tvFreight;// 商品的运费
	private TextView tvCouponsCount;
	private LinearLayout layoutAttribute;// 商品属性
	private LinearLayout layoutMerchant;// 商家信息
	private FlowLayout flowLabels;
	private FlowLayout flowLayoutService;
	private NumberSelectorLayout numberSelector;

	private FrameLayout layoutGoCart;// 跳转购物车
	private TextView mTnUnReadCount;// 购物车商品数
	private TextView tvAddCart;// 加入购物车
	private TextView tvBuy;// 购买按钮
	private ImageView mTvCollection;// 收藏按钮
	private ImageView mTvShare;// 分享的按钮
	private LinearLayout ll_return_top;// 一键回到顶部
	private LinearLayout layoutProperty;// 商品属性的布局

	private TextView rbt_details, rbt_reply, rbt_zl;
	private View details_line, zl_line, reply_line;
	private ReplyAdapter replyAdapter;
	private HemaWebView contentWeb, zlWebl;

	/**
	 * Number shown by showCartNum; the CART_COUNT handler keeps it between 0 and 99.
	 */
	private int cart_count = 0;
	/**
	 * Product record from BLOG_GET; null until the first answer arrives, which is why the click
	 * handlers test it before use.
	 */
	private BlogDetail blog;
	/**
	 * Record for the chosen spec combination from BLOG_GET_BY_SPEC; once set, its stock and id
	 * take precedence over blog's in the buy and add-to-cart checks.
	 */
	private BlogDetailBySpec detailBySpec;
	private User user;
	private YjnhListView listView;
	private View content;
	private View layoutMenu;

	private ArrayList<AttributeItems> attributes = new ArrayList<AttributeItems>();
	/**
	 * Review page index. init resets it to 0, load-more raises it, and a failed load-more lowers
	 * it again so the same page is asked for next time.
	 */
	private Integer currentPage = 0;
	/**
	 * Optional promotion id passed on to checkout; when it is present findView hides the
	 * add-to-cart button.
	 */
	private String activity_id;
	private ArrayList<Reply> replies = new ArrayList<Reply>();
	private XtomRefreshLoadmoreLayout refreshlayout;

	/**
	 * Built once by initBlogSpec and then reused by showAttr, so spec views and selections survive
	 * between openings of the dialog.
	 */
	private Dialog attrDialog;
	/**
	 * Set by the buy or add-to-cart flow just before the dialog opens and run by the dialog's OK
	 * button; each implementation clears it on first use so one confirm runs one action.
	 */
	private AttrSelectCallBack attrSelectCallBack;
	/**
	 * Quantity from the number selector, starting at 1; read only when the spec dialog is
	 * confirmed.
	 */
	private int buyCount = 1;

	private ImageView attrImage;
	private TextView attrPrice;
	private LinearLayout layoutAttr;

	/**
	 * Names of the chosen first- and second-level specs; picking a new first-level option resets
	 * specTwo to empty.
	 */
	private String specOne = "";
	private String specTwo = "";
	private ArrayList<BlogSpecName> specNames1 = new ArrayList<BlogSpecName>();// 一级属性
	private ArrayList<BlogSpecName> specNames2 = new ArrayList<BlogSpecName>();// 二级属性
	/**
	 * Option views kept at the same index as the matching entry in specNames1 and specNames2; the
	 * click handlers fetch the view by that index, so each pair of lists must grow and shrink
	 * together.
	 */
	private ArrayList<TextView> specText1 = new ArrayList<>();
	private ArrayList<TextView> specText2 = new ArrayList<>();
	private View viewAttr;
	/**
	 * Millisecond sizes of an hour, a minute and a second, used by getDifference to split a
	 * countdown into clock fields.
	 */
	private static final long hourLevelValue = 60 * 60 * 1000;
	private static final long minuteLevelValue = 60 * 1000;
	private static final long secondLevelValue = 1000;
	private TextView time_h, time_s, time_m;
	private TextView mTvContent, tvHint, mTvActive;
	/**
	 * price and score keep the regular values from blog, spike_price and spike_score the sale
	 * values; showPrice and showActivityPrice each write one pair back into blog.
	 */
	private String price, score, spike_price, spike_score;
	/**
	 * Second-phase timer, started when a sale that had not begun reaches its start time.
	 */
	private CountDownTimer timer = null;
	private LinearLayout timeLL;
	/**
	 * First-phase timer for the current sale state; both timers are cancelled before a refresh and
	 * in onDestroy.
	 */
	private CountDownTimer countDownTimer = null;
	private View activeLayout;
	/**
	 * Milliseconds left on the visible countdown; every tick of either timer lowers it by 1000 and
	 * redraws the clock from it.
	 */
	private long period = 0;
	private ImageView ivActive;
	private LinearLayout linearLayout;

	private UMShareAPI mShareAPI = null;

	/**
	 * Run by the spec dialog's OK button after each spec level that has options has a choice.
	 */
	public interface AttrSelectCallBack {
		void onSelect();
	}

	/**
	 * Pending action that needs a logged-in user; held in a field so onEventMainThread can run it
	 * when a login message arrives.
	 */
	private LoginCallBack loginCallBack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_production_detail);
		// Cached logged-in user, or null when logged out; null skips the cart-count request,
		// tracking and the login-only parts of the cart flow.
		user = getApplicationContext().getUser_2();
		super.onCreate(savedInstanceState);
		mShareAPI = UMShareAPI.get(CmnProductionDetailActivity.this);
		// Undone in onDestroy; messages are handled in onEventMainThread.
		EventBus.getDefault().register(this);// 注册
		init();

		startTrack();
	}

	/**
	 * 统计
	 */
	public void startTrack() {
		// Tracking needs the user's profile fields, so nothing is recorded while logged out;
		// onEventMainThread calls this again after a login.
		if (user != null) {
			StatisticsTrack.getInstance().track(mContext, "Product_Detail",
					"进入实物商品详情页", user.getAddress(), user.getAge(),
					user.getSex());
		}
	}

	@Override
	public void onDestroy() {
		// Cancelling both timers stops their callbacks from updating views once the screen is
		// gone.
		EventBus.getDefault().unregister(this);
		if (countDownTimer != null) {
			countDownTimer.cancel();

		}
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void getExras() {
		mBlogId = mIntent.getStringExtra("blog_id");
		// Without a product id no request can be built, so the screen closes at once.
		if (isNull(mBlogId)) {
			XtomToastUtil.showShortToast(mContext, "获取商品信息失败，请稍后再试");
			finish();
		}

		activity_id = getIntent().getStringExtra("activity_id");
	}

	@Override
	protected void findView() {

		titleText = (TextView) findViewById(R.id.title_text);
		titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleMore = (ImageView) findViewById(R.id.title_right_img2);

		scrollview = (ScrollView) findViewById(R.id.scrollview);
		layoutHead = (FrameLayout) findViewById(R.id.layout_head);
		imageCarouselBanner = (ImageCarouselBanner) findViewById(R.id.image_carousel_banner);

		tv_A = (TextView) findViewById(R.id.tv_A);
		tv_organic = (TextView) findViewById(R.id.tv_organic);
		iv_muslim = (ImageView) findViewById(R.id.iv_muslim); // 清真图标

		tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
		tvPriceNew = (TextView) findViewById(R.id.tv_price_new);
		tvPriceOld = (TextView) findViewById(R.id.tv_price_old);
		tvTuihuo = (TextView) findViewById(R.id.tv_tuihuo); // 可否退货
		tv_unit = (TextView) findViewById(R.id.tv_unit); // 商品单位
		tvCouponsCount = (TextView) findViewById(R.id.tv_coupons_count);
		tvFreight = (TextView) findViewById(R.id.tv_freight);
		tvStore = (TextView) findViewById(R.id.tv_store);
		tvSellCount = (TextView) findViewById(R.id.tv_sell_count);
		layoutAttribute = (LinearLayout) findViewById(R.id.layout_attribute);
		tvAttribute = (TextView) findViewById(R.id.tv_attribute);
		tvAttributeHint = (TextView) findViewById(R.id.tv_attribute_hint);
		layoutMerchant = (LinearLayout) findViewById(R.id.layout_merchant);
		ivMerchantAvatar = (ImageView) findViewById(R.id.iv_merchant_avatar);
		tvMerchantName = (TextView) findViewById(R.id.tv_merchant_name);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		iv_merchant_drawright = (TextView) findViewById(R.id.iv_merchant_drawright);
		youJiLayout = (LinearLayout) findViewById(R.id.youji_layout);
		layoutMenu = (LinearLayout) findViewById(R.id.layout_menu);
		layoutGoCart = (FrameLayout) findViewById(R.id.layout_go_cart);
		mTnUnReadCount = (TextView) findViewById(R.id.tv_unread_count);
		mTvCollection = (ImageView) findViewById(R.id.tv_collection);
		mTvShare = (ImageView) findViewById(R.id.tv_share);
		activeLayout = (LinearLayout) findViewById(R.id.layout_active);

		linearLayout = (LinearLayout) findViewById(R.id.linear_layout);
		ivActive = (ImageView) findViewById(R.id.iv_active);
		mTvValue = (TextView) findViewById(R.id.tv_value);
		mTvContent = (TextView) findViewById(R.id.tv_content);
		mTvActive = (TextView) findViewById(R.id.tv_active);
		tvHint = (TextView) findViewById(R.id.tv_hint);
		timeLL = (LinearLayout) findViewById(R.id.timeLL);
		time_h = (TextView) findViewById(R.id.time_h);
		time_m = (TextView) findViewById(R.id.time_m);
		time_s = (TextView) findViewById(R.id.time_s);
		layoutLabels = (LinearLayout) findViewById(R.id.label_layout);
		flowLabels = (FlowLayout) findViewById(R.id.flow_label);
		LayoutService = (LinearLayout) findViewById(R.id.layout_service);
		flowLayoutService = (FlowLayout) findViewById(R.id.flow);

		rbt_details = (TextView) findViewById(R.id.rbt_details); // 商品详情
		rbt_reply = (TextView) findViewById(R.id.rbt_reply);
		rbt_zl = (TextView) findViewById(R.id.rbt_zl);
		details_line = findViewById(R.id.details_line);
		zl_line = findViewById(R.id.zl_line);
		reply_line = findViewById(R.id.reply_line);
		zlWebl = (HemaWebView) findViewById(R.id.zl_webview);

		content = findViewById(R.id.content);
		contentWeb = (HemaWebView) findViewById(R.id.webview);

		layoutProperty = (LinearLayout) findViewById(R.id.layout_property);
		tvQuestion = (TextView) findViewById(R.id.tv_question);
		ivConsult = (TextView) findViewById(R.id.iv_consult);
		tv_buycontent = (TextView) findViewById(R.id.tv_buycontent);
		mTvShop = (TextView) findViewById(R.id.iv_shop);
		tvAddCart = (TextView) findViewById(R.id.tv_add_cart);
		tvBuy = (TextView) findViewById(R.id.tv_buy);
		ll_return_top = (LinearLayout) findViewById(R.id.ll_return_top);

		refreshlayout = (XtomRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		listView = (YjnhListView) findViewById(R.id.listview);
		listView.setFocusable(false);

		// A promotion id leaves only direct purchase available; showGoodActive can later change
		// this visibility again for gift promotions.
		if (isNull(activity_id)) {
			tvAddCart.setVisibility(View.VISIBLE);
		} else {
			tvAddCart.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setListener() {
		titleText.setText("商品详情");
		titleLeft.setOnClickListener(this);
		titleRightBtn.setVisibility(View.GONE);
		titleMore.setOnClickListener(this);
		layoutMerchant.setOnClickListener(this);
		iv_merchant_drawright.setOnClickListener(this);
		ll_return_top.setOnClickListener(this);
		ivConsult.setOnClickListener(this);
		mTvShop.setOnClickListener(this);
		tvAddCart.setOnClickListener(this);
		tvBuy.setOnClickListener(this);
		layoutAttribute.setOnClickListener(this);
		mTvActive.setOnClickListener(this);

		rbt_details.setOnClickListener(this);
		// blog is usually still null here, so the more button stays invisible until BLOG_GET
		// succeeds and makes it visible.
		if (blog != null) {
			titleMore.setVisibility(View.VISIBLE);
			setData();
		} else {
			titleMore.setVisibility(View.INVISIBLE);
		}

		initWebView(contentWeb);
		initWebView(zlWebl);

		// Reads the QQ number and id from blog, so this works once the product has loaded.
		tvQuestion.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, QuestionActivity.class);
				intent.putExtra("QQ", blog.getQq());
				intent.putExtra("blog_id", blog.getId());
				startActivity(intent);
			}
		});

		refreshlayout
				.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

					@Override
					public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
						// Old timers are cancelled before reloading because showGoodActive starts
						// fresh ones, and stale ones would keep writing to the same clock views
						// and period.
						if (countDownTimer != null) {
							countDownTimer.cancel();
						}
						if (timer != null) {
							timer.cancel();
						}
						init();
					}

					@Override
					public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
						// The page number is raised before the request; both failure handlers
						// lower it again when a load-more fails.
						currentPage += 1;
						replyList(currentPage.toString());
					}
				});

		rbt_details.setOnClickListener(this);
		rbt_zl.setOnClickListener(this);
		rbt_reply.setOnClickListener(this);
		layoutGoCart.setOnClickListener(this);
		mTvCollection.setOnClickListener(this);
		mTvShare.setOnClickListener(this);
	}

	/**
	 * Gives the detail and quality tabs the same setup: scripts on, content fitted to the screen
	 * width and laid out in one column, no scroll bars, and not focusable.
	 */
	private void initWebView(HemaWebView webview) {
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setSupportZoom(true);// 载入页面时能够缩放
		webview.getSettings().setBuiltInZoomControls(false);
		webview.getSettings().setUseWideViewPort(true); // 将图片调整到适合WebView的大小
		webview.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局
		webview.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		// 设置 scrollBar 不显示
		webview.setVerticalScrollBarEnabled(false);
		webview.setHorizontalScrollBarEnabled(false);
		webview.setFocusable(false);
	}

	private void init() {
		// Resetting to page 0 makes the review request issued after BLOG_GET load the first page
		// and replace the list. The cart count needs a token, so it is skipped when logged out,
		// while the product request goes out with an empty token. The empty spec name asks for the
		// first-level spec names.
		currentPage = 0;
		String token = "";
		if (user != null) {
			token = user.getToken();
			getNetWorker().getCartCount(token);
		}
		getNetWorker().getBlogDetail(token, mBlogId);
		getNetWorker().getBlogSpecName(mBlogId, "");
	}

	private void initImagePager() {
		// Collects every image URL in order, then sets both the banner and its frame to the screen
		// width in height so the carousel is square; the full image list goes to the click
		// listener.
		ArrayList<String> urls = new ArrayList<String>();
		for (ImgItemsBean item : blog.getImgItems()) {
			urls.add(item.getImgurl());
		}

		imageCarouselBanner.getLayoutParams().height = XtomWindowSize.getWidth(mContext);
		layoutHead.getLayoutParams().height = XtomWindowSize.getWidth(mContext);
		imageCarouselBanner.onInstance(mContext,urls, R.drawable.ad_show_indicator,
				new ImageCarouselBlogClickListener(mContext, (ArrayList<ImgItemsBean>) blog.getImgItems()));
		imageCarouselBanner.setIndicatorPosition(1);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		// Shows the wait dialog only for the four request types listed; spec, spec-record and
		// collect requests run without it.
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case BLOG_GET:
		case CART_COUNT:
		case REPLY_LIST:
		case CART_ADD:
			showProgressDialog("请稍候");
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case BLOG_GET:
		case CART_COUNT:
		case REPLY_LIST:
		case CART_ADD:
		case BLOG_SPECNAME_GET:
			cancelProgressDialog();
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void callBackForServerSuccess(final HemaNetTask netTask,
			HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case BLOG_GET:
			HemaArrayResult<BlogDetail> bResult = (HemaArrayResult<BlogDetail>) baseResult;
			// Only the first object of the answer is used; a null entry ends the screen with a
			// toast.
			blog = bResult.getObjects().get(0);
			if (blog == null) {
				XtomToastUtil.showShortToast(mContext, "获取商品信息失败，请稍后再试");
				finish();
				return;
			}
			// The order matters: setData saves the regular price before showGoodActive may switch
			// to sale pricing, and replyList needs blog's id, so it runs last with the page init
			// reset to 0.
			titleMore.setVisibility(View.VISIBLE);
			initImagePager();
			setData();
			initPropertyList();
			replyList(currentPage.toString());
			break;

		case CART_COUNT:
			// The first string is the count. A blank value sets 0 and returns before showCartNum,
			// so the badge keeps its previous state; larger values are clamped, e.g. "150" becomes
			// 99, and an empty list gives 0.
			HemaArrayResult<String> sResult = (HemaArrayResult<String>) baseResult;

			if (sResult != null && sResult.getObjects() != null) {
				ArrayList<String> strings = sResult.getObjects();
				if (strings.size() > 0) {
					if (isNull(strings.get(0))) {
						cart_count = 0;
						return;
					}

					cart_count = Integer.parseInt(strings.get(0));
					if (cart_count == 0) {
						cart_count = 0;
					} else if (cart_count > 99) {
						cart_count = 99;
					}
				} else {
					cart_count = 0;
				}
				showCartNum();
			}

			break;

		// Page "0" means a fresh load: the list is replaced and the refresh marked done. Other
		// pages append, and an empty page turns load-more off. Example: pages 0 and 1 return 10
		// and 4 replies, page 2 returns none, so 14 are shown and load-more stops.
		case REPLY_LIST:
			String page = netTask.getParams().get("page");
			HemaPageArrayResult<Reply> nResult = (HemaPageArrayResult<Reply>) baseResult;
			if (nResult == null || nResult.getObjects() == null)
				break;
			// This local list shadows the field; this.replies is the list the adapter displays.
			ArrayList<Reply> replies = nResult.getObjects();
			if ("0".equals(page)) {
				refreshlayout.refreshSuccess();
				this.replies.clear();
				this.replies.addAll(replies);
			} else {
				refreshlayout.loadmoreSuccess();
				if (replies.size() > 0) {
					this.replies.addAll(replies);
				} else {
					// 已经到底
					refreshlayout.setLoadmoreable(false);
					XtomToastUtil.showShortToast(mContext, "已经到最后啦");
				}
			}
			refreshData();
			break;
		case CART_ADD:
			// Refreshes the badge, records the add with the quantity taken from the request's
			// params, and posts type 19; this activity also receives that message and asks for the
			// count once more, as do any other subscribers.
			XtomToastUtil.showShortToast(mContext, "加入购物车成功");
			if (user != null) {
				String token = user.getToken();
				getNetWorker().getCartCount(token);
				StatisticsTrack.getInstance().track(mContext, "Shopping_Cart",
						"加入购物车", user.getAddress(), user.getAge(),
						user.getSex(),
						netTask.getParams().get("buycount"),
						blog.getParent_typename());
			}

			EventBusMsg msg = new EventBusMsg();
			msg.setType(19);
			EventBus.getDefault().post(msg);
			break;

		case BLOG_SPECNAME_GET:
			HemaArrayResult<BlogSpecName> sResult1 = (HemaArrayResult<BlogSpecName>) baseResult;
			// A blank spec_name in the request means the answer lists first-level names, stored
			// for initBlogSpec. A set name means second-level names for the chosen first-level
			// option, which replace the dialog's second-level group when it exists.
			if (sResult1 != null && sResult1.getObjects() != null) {
				String spec_name = netTask.getParams().get(
						"spec_name");
				if (isNull(spec_name)) {
					specNames1.clear();
					specNames1.addAll(sResult1.getObjects());
				} else {
					specNames2.clear();
					specNames2.addAll(sResult1.getObjects());
					// flowLayout is the field that initBlogSpec assigns when it builds the
					// second-level group; before that, only specNames2 is updated and the group is
					// filled when the dialog is built.
					if (flowLayout != null) {
						flowLayout.removeAllViews();
						// Cleared together with the views so index i in specText2 still matches
						// index i in specNames2.
						specText2.clear();
						int oneDp = BaseUtil.dip2px(mContext, 1);
						LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						lp0.setMargins(oneDp * 5, 0, oneDp * 5, 0);
						for (BlogSpecName spec : specNames2) {
							TextView tv = new TextView(mContext);
							tv.setText(spec.getTwo_specname());
							tv.setPadding(oneDp * 15, oneDp * 3, oneDp * 15,
									oneDp * 3);
							tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
							tv.setTextColor(Color.parseColor("#383838"));
							tv.setGravity(Gravity.CENTER_VERTICAL);
							tv.setTag(spec);
							tv.setSingleLine();
							// An option already marked checked is drawn highlighted and the hint
							// shows both chosen names.
							if (spec.isChecked()) {
								tv.setBackgroundColor(Color
										.parseColor("#ffae40"));
								tv.setTextColor(Color.parseColor("#ffffff"));

								tvAttributeHint.setText("您当前选择的为："
										+ specOne + "，" + specTwo);
							} else {
								tv.setBackgroundResource(R.drawable.shape_editor);
								tv.setTextColor(Color.parseColor("#383838"));
							}
							// Marks the tapped option by name, resets the rest, updates the hint
							// and asks for the record of the chosen first- and second-level pair,
							// whose answer arrives under BLOG_GET_BY_SPEC.
							tv.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									BlogSpecName spec = (BlogSpecName) v
											.getTag();
									specTwo = spec.getTwo_specname();
									for (int i = 0; i < specNames2.size(); i++) {
										if (specNames2.get(i).getTwo_specname()
												.equals(spec.getTwo_specname())) {
											specNames2.get(i).setChecked(true);
											specText2
													.get(i)
													.setBackgroundColor(
															Color.parseColor("#ffae40"));
											specText2.get(i).setTextColor(
													Color.parseColor("#ffffff"));
											tvAttributeHint.setText("您当前选择的为："
													+ specOne + "，" + specTwo);

											getNetWorker().getBlogBySpec(
													mBlogId, specOne, specTwo);
										} else {
											specNames2.get(i).setChecked(false);
											specText2
													.get(i)
													.setBackgroundResource(
															R.drawable.shape_editor);
											specText2.get(i).setTextColor(
													Color.parseColor("#383838"));
										}
									}
								}
							});
							specText2.add(tv);
							flowLayout.addView(tv, lp0);
						}
						// Attaches the second-level group only when it has options and the
						// container holds at most one child, which keeps it from being added a
						// second time beside the first-level group.
						if (specNames2 != null && specNames2.size() > 0
								&& layoutAttr.getChildCount() <= 1) {
							layoutAttr.addView(viewAttr);
						}
					}
				}
			}
			break;
		case FOLLOW_COLLECT_SAVEOPERATE:
			// The request's oper param tells which way the toggle went: "1" added, anything else
			// removed. The local flag is changed without reloading blog, and the star icon is
			// redrawn.
			String oper = netTask.getParams().get("oper");
			if (oper.equals("1")) {
				XtomToastUtil.showShortToast(mContext, "添加收藏成功!");
				blog.setCollectflag("1");
			} else {
				XtomToastUtil.showShortToast(mContext, "取消收藏成功!");
				blog.setCollectflag("0");
			}
			showCollectionStatus();
			break;

		case BLOG_GET_BY_SPEC:
			// Uses the first object. The dialog image falls back to the product's main image when
			// the spec has none, then the dialog price, page price, stock and coupon text take the
			// spec's values, and the selector is capped at the spec's stock, or at 1 when that
			// stock cannot be parsed.
			detailBySpec = ((HemaArrayResult<BlogDetailBySpec>) baseResult)
					.getObjects().get(0);
			if (isNull(detailBySpec.getImgurl())) {
				ImageUtils.loadSmalImage(mContext, blog.getImgurl(), attrImage);
			} else {
				ImageUtils.loadSmalImage(mContext, detailBySpec.getImgurl(),
						attrImage);
			}
			attrPrice.setText("\u00A5" + uuUtils.formatAfterDot2(detailBySpec.getPrice()));
			tvPriceNew.setText("\u00A5" + uuUtils.formatAfterDot2(detailBySpec.getPrice()));
			tvStore.setText("库存：" + detailBySpec.getLeftcount());// 库存
			tvCouponsCount.setText(uuUtils.formatAfterDot2(detailBySpec.getScore()) + "粮票");// 规则优惠价
			try {
				int lefcount = Integer.parseInt(detailBySpec.getLeftcount());
				numberSelector.setMaxValue(lefcount);
			} catch (Exception e) {
				e.printStackTrace();
				numberSelector.setMaxValue(1);
				XtomToastUtil.showShortToast(mContext, "商品库存未知");
			}
			break;

		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		// Server-reported failures. For BLOG_GET the screen closes after a one-second delay so the
		// message is seen first.
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case BLOG_GET:
			showTextDialog("获取商品信息失败！");
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 1000);
			break;
		case REPLY_LIST:
			String page = netTask.getParams().get("page");
			if (page.equals("0")) {
				refreshlayout.refreshFailed();
			} else {
				refreshlayout.loadmoreFailed();
				// Undoes the raise made in onStartLoadmore, so the next pull asks for the same
				// page again.
				currentPage--;
			}
			XtomToastUtil.showShortToast(mContext, "获取数据失败");
			break;
		case CART_ADD:
			XtomToastUtil.showShortToast(mContext, "加入购物车失败，"
					+ baseResult.getMsg());
			break;

		case FOLLOW_COLLECT_SAVEOPERATE:
			String oper = netTask.getParams().get("oper");
			if (oper.equals("1")) {
				showTextDialog("添加收藏失败!");
			} else {
				showTextDialog("取消收藏失败!");
			}
			break;
		case BLOG_GET_BY_SPEC:
			XtomToastUtil.showShortToast(mContext, "获取规格主键失败");
			break;

		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		// Handles requests that failed before a server answer, in the same way as server failures
		// except that no server message is shown.
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case BLOG_GET:
			showTextDialog("获取商品信息失败！");
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 1000);
			break;
		case REPLY_LIST:
			String page = netTask.getParams().get("page");
			if (page.equals("0")) {
				refreshlayout.refreshFailed();
			} else {
				refreshlayout.loadmoreFailed();
				currentPage--;
			}
			XtomToastUtil.showShortToast(mContext, "获取数据失败，请稍后再试");
			break;
		case CART_ADD:
			XtomToastUtil.showShortToast(mContext, "加入购物车失败，请稍后再试");
			break;
		case FOLLOW_COLLECT_SAVEOPERATE:
			String oper = netTask.getParams().get("oper");
			if (oper.equals("1")) {
				showTextDialog("添加收藏失败!");
			} else {
				showTextDialog("取消收藏失败!");
			}
			break;
		}
	}

	private void setData() {

		// Fills the main page from blog. It ends with showProductionMenu, which flips the menu's
		// visibility and refreshes the badge and the collect icon.
		tvGoodsName.setText(blog.getName());
		// Saved so showPrice can restore the regular values after a sale ends, because
		// showActivityPrice overwrites blog's price and score.
		price = blog.getPrice();
		score = blog.getScore();
		showPrice();
		tvPriceOld.setText("\u00A5" + blog.getOldprice());
		// A blank unit falls back to a default unit text.
		tv_unit.setText("单位(" + (isNull(blog.getUnit()) ? "斤" : blog.getUnit())
				+ ")");
		tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		// Only an organic flag of "1" shows the organic block; a blank or any other value hides
		// it.
		if (isNull(blog.getOrganicflag())) {
			youJiLayout.setVisibility(View.GONE);
		} else {
			if (blog.getOrganicflag().equals("1")) {
				youJiLayout.setVisibility(View.VISIBLE);
			} else {
				youJiLayout.setVisibility(View.GONE);
			}
		}

		showGoodActive();
		tvFreight.setText("运费：" + blog.getExpressfee());// 运费
		tvStore.setText("库存：" + blog.getLeftcount());// 库存
		tvSellCount.setText("销量：" + blog.getSellcount());// 销量

		ImageUtils.loadAvatar(mContext, blog.getAvatar(), ivMerchantAvatar);
		tvMerchantName.setText(blog.getNickname());// 商家的名字

		String star = blog.getFarmer_starscore();
		// The rating is only set when a star score is present; otherwise the bar keeps its current
		// value.
		if (!isNull(star)) {
			ratingBar.setRating(Float.parseFloat(star));
		}

		ArrayList<Type> types = blog.getTagItems();
		// Tags and service items become disabled CheckBoxes, checked when selectflag is "1", so
		// they display but cannot be toggled. Old children are removed first so a reload does not
		// duplicate them.
		if (types != null && types.size() > 0) {
			layoutLabels.setVisibility(View.VISIBLE);
			if (flowLabels.getChildCount() > 0) {
				flowLabels.removeAllViews();
			}
			for (int i = 0; i < types.size(); i++) {
				View child = LayoutInflater.from(mContext).inflate(
						R.layout.item_tag, null);
				CheckBox cbchild = (CheckBox) child.findViewById(R.id.cb);
				cbchild.setText(types.get(i).getName());
				cbchild.setEnabled(false);
				cbchild.setChecked("1".equals(types.get(i).getSelectflag()));
				LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp0.topMargin = BaseUtil.dip2px(mContext, 3);
				flowLabels.addView(child, lp0);
			}
		} else {
			layoutLabels.setVisibility(View.GONE);
		}

		ArrayList<ShippingServiceItem> tags = blog.getShippingerviceItems();
		if (tags != null && tags.size() > 0) {
			LayoutService.setVisibility(View.VISIBLE);
			if (flowLayoutService.getChildCount() > 0) {
				flowLayoutService.removeAllViews();
			}
			for (int i = 0; i < tags.size(); i++) {
				View child = LayoutInflater.from(mContext).inflate(
						R.layout.item_service, null);
				CheckBox cbchild = (CheckBox) child.findViewById(R.id.cb);
				cbchild.setText(tags.get(i).getName());
				cbchild.setEnabled(false);
				cbchild.setChecked("1".equals(tags.get(i).getSelectflag()));
				LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp0.topMargin = BaseUtil.dip2px(mContext, 3);
				flowLayoutService.addView(child, lp0);
			}
		} else {
			LayoutService.setVisibility(View.GONE);
		}

		tv_buycontent.setText(blog.getBuycontent());

		contentWeb.setVisibility(View.VISIBLE);
		// Both web tabs load pages from the system web-service base address, e.g. base plus
		// "webview/parm/blogdetail_" plus the product id for the detail tab.
		String sys_web_service = BaseApplication.getInstance().getSysInitInfo()
				.getSys_web_service();
		String path = sys_web_service + "webview/parm/blogdetail_"
				+ blog.getId();
		contentWeb.loadUrl(path);

		String zl_path = sys_web_service + "webview/parm/blogquality_"
				+ blog.getId();
		zlWebl.loadUrl(zl_path);

		showProductionMenu();
	}

	/**
	 * 显示价格
	 */
	public void showPrice() {
		// Restores regular pricing. The coupon text shows the score plus the cash left after
		// subtracting the score from the price, floored at zero: price 10 and score 3 give 7.0
		// passed to formatAfterDot2, while price 2 and score 5 show the zero amount.
		if (blog != null) {
			tvPriceNew.setText("\u00A5" + uuUtils.formatAfterDot2(blog.getPrice()));

			double price1 = Double.parseDouble(price);
			double score1 = Double.parseDouble(score);
			if (price1 - score1 < 0) {
				tvCouponsCount.setText(blog.getScore() + "粮票+\u00A50.00");// 规则优惠价
			} else {
				tvCouponsCount.setText(blog.getScore() + "粮票+\u00A5"
						+ uuUtils.formatAfterDot2(price1 - score1 + ""));// 规则优惠价
			}

			// Writes the saved regular values back into blog, undoing what showActivityPrice wrote
			// there.
			blog.setPrice(price);
			blog.setScore(score);
			// The promotion panel keeps the sale price in grey text for reference.
			mTvValue.setText("\u00A5" + uuUtils.formatAfterDot2(spike_price));
			ivActive.setImageResource(R.mipmap.tag_limit_time);
			mTvValue.setTextColor(mContext.getResources().getColor(
					R.color.text_grey));
			mTvValue.setCompoundDrawables(null, null, null, null);
			String collectFlag = blog.getCollectflag();
			// The action button becomes the collect toggle; tag "1" sends its click to the collect
			// branch in onClick. A flag that is present and not "0" counts as collected.
			if (collectFlag != null && !collectFlag.equals("0")) {
				mTvActive.setText("取消收藏");// 取消收藏
			} else {
				mTvActive.setText("立即收藏");// 立即收藏
			}
			mTvActive.setTag("1");
		}
	}

	/**
	 * 显示限时抢购的价格
	 */
	public void showActivityPrice(BlogActivity blogActivity) {
		// Switches the page to sale pricing, using the spike_price and spike_score that
		// showGoodActive saved; a blank value counts as 0. The sale values are written into blog
		// so checkout receives them, and the tag "0" makes the action button behave as buy.
		ivActive.setImageResource(R.mipmap.tag_limit_time_starting);
		imageCarouselBanner.setIndicatorPosition(0);
		tvPriceNew.setText("\u00A5" + uuUtils.formatAfterDot2(blogActivity.getSpike_price()));
		double price1 = Double.parseDouble(isNull(spike_price) ? "0"
				: spike_price);
		double score1 = Double.parseDouble(isNull(spike_score) ? "0"
				: spike_score);
		if (price1 - score1 <= 0) {
			tvCouponsCount.setText(blog.getScore() + "粮票+\u00A50.00");// 规则优惠价
		} else {
			tvCouponsCount.setText(blog.getScore() + "粮票+\u00A5"
					+ uuUtils.formatAfterDot2(price1 - score1 + ""));
		}
		blog.setPrice(spike_price);
		blog.setScore(spike_score);
		mTvValue.setText("\u00A5" + uuUtils.formatAfterDot2(spike_price));
		mTvValue.setCompoundDrawables(null, null, null, null);
		mTvContent.setVisibility(View.INVISIBLE);
		mTvActive.setText("立即抢购");// 立即抢购
		mTvActive.setTag("0");
		mTvValue.setTextColor(mContext.getResources().getColor(R.color.white));
	}

	public void showGoodActive() {
		// Chooses the promotion panel from blog's first activity. With no activity, a limit above
		// 0 shows the purchase-limit panel. Keytype "1" shows the gift panel when the gift score
		// is above 0. Any other keytype is a timed sale, shown according to compareDate. The tag
		// on mTvActive ends as "0" for buy, or as "" or "1" for collect.
		if (blog.getActivity_data() == null
				|| blog.getActivity_data().size() == 0) {
			// 无活动时按限购数量显示
			int limitcount = 0;
			try {
				// A missing or non-numeric limit leaves 0, which hides the panel.
				limitcount = Integer.parseInt(blog.getLimitcount());
			} catch (Exception e) {
			}
			if (limitcount > 0) {
				imageCarouselBanner.setIndicatorPosition(0);
				activeLayout.setVisibility(View.VISIBLE);
				linearLayout
						.setBackgroundResource(R.drawable.layout_limit_num_linear_bg);
				timeLL.setVisibility(View.GONE);
				ivActive.setImageResource(R.mipmap.tag_limit_num);
				mTvContent.setText("仅剩");
				mTvContent.setVisibility(View.VISIBLE);
				mTvValue.setText(blog.getLeftcount()
						+ BaseUtil.getUnit(blog.getUnit()));
				mTvValue.setCompoundDrawables(null, null, null, null);
				tvHint.setText("每位用户最多只可购买" + blog.getLimitcount()
						+ BaseUtil.getUnit(blog.getUnit()));
				mTvActive.setText("立即抢购");// 立即抢购
				mTvActive.setTextColor(mContext.getResources().getColor(
						R.color.limit_num_color_end));
				mTvValue.setTextColor(mContext.getResources().getColor(
						R.color.white));
				mTvActive.setTag("0");
			} else {
				activeLayout.setVisibility(View.GONE);
				imageCarouselBanner.setIndicatorPosition(1);
				mTvActive.setTag("");
			}
		} else {
			mTvActive.setTag("");
			final BlogActivity blogActivity = blog.getActivity_data().get(0);
			String keytype = blogActivity.getKeytype();
			// 印花积分送
			if ("1".equals(keytype)) {
				double gift_score = 0;
				try {
					// The gift score is formatted by formatAfterDot2 and then parsed; a failure
					// leaves 0 and hides the panel.
					gift_score = Double.parseDouble(uuUtils.formatAfterDot2(blogActivity.getGift_score()));
				} catch (Exception e) {
				}
				if (gift_score > 0) {
					tvAddCart.setVisibility(View.GONE);
					linearLayout
							.setBackgroundResource(R.drawable.layout_stamp_linear_bg);
					activeLayout.setVisibility(View.VISIBLE);
					timeLL.setVisibility(View.GONE);
					ivActive.setImageResource(R.mipmap.tag_song_stamp);
					mTvContent.setText("送");
					mTvContent.setVisibility(View.VISIBLE);
					BaseUtil.showLeftDrawable(mContext, mTvValue,
							R.mipmap.food_stamp_white,
							String.valueOf(gift_score));
					tvHint.setText("该商品可返您"
							+ String.valueOf(gift_score) + "粮票哦～");
					mTvActive.setText("立即购买");// 立即购买
					mTvActive.setTextColor(mContext.getResources().getColor(
							R.color.stamp_color_end));
					mTvActive.setTag("0");
				} else {
					activeLayout.setVisibility(View.GONE);
					tvAddCart.setVisibility(View.VISIBLE);
				}
			} else { // 限时
				spike_price = blogActivity.getSpike_price();
				spike_score = blogActivity.getSpike_score();

				// Read below as 0 for running, -1 for not yet started, and anything else for
				// ended.
				int mark = BaseUtil.compareDate(blogActivity.getStarttime(),
						blogActivity.getEndtime(), blogActivity.getNowtime());
				// 活动进行中
				if (mark == 0) {
					activeLayout.setVisibility(View.VISIBLE);
					linearLayout
							.setBackgroundResource(R.drawable.layout_limit_time_linear_bg);
					timeLL.setVisibility(View.VISIBLE);
					tvHint.setText("后结束");
					showActivityPrice(blogActivity);
					try {
						// Time left is the end time minus the server's current time, minus the
						// time passed on the device since getPreTime. Example: end 12:00:00,
						// server time 11:00:00 and 5,000 ms passed locally give 3,595,000 ms. A
						// parse failure sets 0.
						period = BaseUtil.formatDate(blogActivity.getEndtime())
								.getTime()
								- new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
										.parse(blogActivity.getNowtime())
										.getTime()
								- (System.currentTimeMillis() - blogActivity
										.getPreTime());
					} catch (ParseException e) {
						period = 0;
					}
					// Each tick lowers the shared period by a second and redraws the clock. When
					// the sale ends, the banner indicator moves back, the panel hides and
					// showPrice restores regular pricing.
					countDownTimer = new CountDownTimer(period, secondLevelValue) {
						@Override
						public void onTick(long millisUntilFinished) {
							period = period - 1000;
							getDifference(period, time_h, time_m, time_s);
						}

						@Override
						public void onFinish() {
							imageCarouselBanner.setIndicatorPosition(1);
							timeLL.setVisibility(View.GONE);
							timeLL.postInvalidate();
							tvHint.setText("已结束");
							activeLayout.setVisibility(View.GONE);
							showPrice();
						}
					}.start();
				} else if (mark == -1) { // 活动未开始
					timeLL.setVisibility(View.VISIBLE);
					activeLayout.setVisibility(View.VISIBLE);
					tvHint.setText("后开始");
					imageCarouselBanner.setIndicatorPosition(0);
					showPrice();
					try {
						// Same formula as above, aimed at the start time; on a parse failure
						// period keeps whatever value it already had.
						period = BaseUtil
								.formatDate(blogActivity.getStarttime())
								.getTime()
								- new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
										.parse(blogActivity.getNowtime())
										.getTime()
								- (System.currentTimeMillis() - blogActivity
										.getPreTime());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// When this first countdown ends the sale begins: sale pricing is shown and a
					// second timer counts down end time minus start time, the sale's full length.
					countDownTimer = new CountDownTimer(period, secondLevelValue) {
						@Override
						public void onTick(long millisUntilFinished) {
							period = period - 1000;
							getDifference(period, time_h, time_m, time_s);
						}

						@Override
						public void onFinish() {
							timeLL.setVisibility(View.VISIBLE);
							tvHint.setText("后结束");
							imageCarouselBanner.setIndicatorPosition(0);
							showActivityPrice(blogActivity);

							// 活动开始后按活动时长重新倒计时
							period = BaseUtil.formatDate(
									blogActivity.getEndtime()).getTime()
									- BaseUtil.formatDate(
											blogActivity.getStarttime())
											.getTime();
							timer = new CountDownTimer(period, secondLevelValue) {
								@Override
								public void onTick(long millisUntilFinished) {
									period = period - 1000;
									getDifference(period, time_h, time_m,
											time_s);
								}

								@Override
								public void onFinish() {
									timeLL.setVisibility(View.GONE);
									activeLayout.setVisibility(View.GONE);
									timeLL.postInvalidate();
									tvHint.setText("已结束");
									imageCarouselBanner.setIndicatorPosition(1);
									showPrice();
								}
							}.start();
						}
					}.start();
				} else {
					timeLL.setVisibility(View.GONE);
					activeLayout.setVisibility(View.GONE);
					tvHint.setText("已结束");
					imageCarouselBanner.setIndicatorPosition(1);
					showPrice();
				}
			}
		}
	}

	private void initPropertyList() {
		// Rebuilds one name/content row per attribute on each load, clearing old rows first; the
		// block is hidden when there are none.
		attributes = (ArrayList<AttributeItems>) blog.getAttributeItems();
		if (attributes != null && attributes.size() > 0) {
			layoutProperty.removeAllViews();
			for (AttributeItems attribute : attributes) {
				View view = LayoutInflater.from(mContext).inflate(
						R.layout.production_detail_item, null);
				TextView name = (TextView) view.findViewById(R.id.name);
				TextView content = (TextView) view.findViewById(R.id.content);

				name.setText(attribute.getname());
				content.setText(attribute.getcontent());

				layoutProperty.addView(view);
			}
			layoutProperty.setVisibility(View.VISIBLE);
		} else {
			layoutProperty.setVisibility(View.GONE);
		}
	}

	private void replyList(String page) {
		// Asks for one page of this product's reviews; the answer is handled under REPLY_LIST.
		getNetWorker().replyList("2", blog.getId(), page);
	}

	private void refreshData() {
		// The adapter is created on the first answer and only notified afterwards; the list height
		// is recomputed from its rows each time so every loaded review takes its full height.
		if (replyAdapter == null) {
			replyAdapter = new ReplyAdapter(mContext, replies);
			replyAdapter.setEmptyString("没有评价");
			listView.setAdapter(replyAdapter);
			BaseUtil.setListViewHeightBasedOnChildren(listView);
		} else {
			replyAdapter.setEmptyString("没有评价");
			replyAdapter.notifyDataSetChanged();
			BaseUtil.setListViewHeightBasedOnChildren(listView);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are processed; both request codes reload the cart count when
		// logged in, and the result is also handed to the share library.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_GO_CART:
			case REQUEST_ADD_CART:
				if (user != null) {
					getNetWorker().getCartCount(user.getToken());
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
			UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		}
	}

	public void showProductionMenu() {
		// Flips the menu on each call; called from setData and from the title's more button.
		if (layoutMenu.getVisibility() == View.VISIBLE) {
			layoutMenu.setVisibility(View.GONE);
		} else {
			layoutMenu.setVisibility(View.VISIBLE);
		}
		showCartNum();
		showCollectionStatus();
	}

	public void showCartNum() {
		// A zero count hides the badge; anything above 99 would read "99+".
		if (cart_count == 0) {
			mTnUnReadCount.setVisibility(View.INVISIBLE);
		} else {
			mTnUnReadCount.setVisibility(View.VISIBLE);
			if (cart_count > 99) {
				mTnUnReadCount.setText("99+");
			} else {
				mTnUnReadCount.setText(cart_count + "");
			}
		}
	}

	public void showCollectionStatus() {
		// The filled star appears only when the flag is exactly "1"; this needs blog to be loaded.
		if ("1".equals(blog.getCollectflag())) {
			mTvCollection.setImageResource(R.drawable.star_while);
		} else {
			mTvCollection.setImageResource(R.drawable.star_while_stroke);
		}
	}

	private void showAttr() {
		// The first call builds the dialog, and initBlogSpec also shows it; later calls just show
		// the existing dialog.
		if (attrDialog == null) {
			initBlogSpec();
		} else {
			attrDialog.show();
		}
	}

	/**
	 * Second-level option group inside the dialog; assigned by initBlogSpec and refilled by the
	 * BLOG_SPECNAME_GET handler.
	 */
	private FlowLayout flowLayout;

	private void initBlogSpec() {
		// Builds the bottom-sheet spec dialog: a first-level group when the product names a first
		// spec and its names have arrived, a second-level group when it names a second spec, then
		// the number selector and OK button. Nothing happens until blog is loaded.
		if (blog != null) {
			View view = getLayoutInflater().inflate(
					R.layout.pop_select_goods_attr, null);
			attrDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
			attrDialog.setContentView(view);
			attrDialog.setCanceledOnTouchOutside(true);
			attrDialog.setCancelable(true);

			attrImage = (ImageView) view.findViewById(R.id.iv_product);
			attrPrice = (TextView) view.findViewById(R.id.tv_price);
			layoutAttr = (LinearLayout) view
					.findViewById(R.id.layout_product_attr);

			TextView tvOK = (TextView) view.findViewById(R.id.tv_ok);
			numberSelector = (NumberSelectorLayout) view
					.findViewById(R.id.layout_number_selector);

			try {
				// The selector is capped at the overall stock until a spec record narrows it;
				// unparsable stock caps it at 1.
				numberSelector.setMaxValue(Integer.parseInt(blog.getLeftcount()));
			} catch (Exception e) {
				e.printStackTrace();
				numberSelector.setMaxValue(1);
				XtomToastUtil.showShortToast(mContext, "商品库存未知");
			}

			int oneDp = BaseUtil.dip2px(mContext, 1);
			LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp0.setMargins(oneDp * 5, 0, oneDp * 5, 0);

			if (!isNull(blog.getOne_spec()) && specNames1 != null
					&& specNames1.size() > 0) {
				View view1 = getLayoutInflater().inflate(
						R.layout.layout_product_attr, null);
				TextView tvAttriName = (TextView) view1
						.findViewById(R.id.tv_attr_name);
				tvAttriName.setText("选择" + blog.getOne_spec());
				// This local shadows the field of the same name, which only the second-level group
				// below assigns.
				FlowLayout flowLayout = (FlowLayout) view1
						.findViewById(R.id.flowlayout);

				for (BlogSpecName spec : specNames1) {
					TextView tv = new TextView(mContext);
					tv.setText(spec.getOne_specname());
					tv.setPadding(oneDp * 15, oneDp * 3, oneDp * 15,
							oneDp * 3);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					tv.setTextColor(Color.parseColor("#383838"));
					tv.setGravity(Gravity.CENTER_VERTICAL);
					tv.setTag(spec);
					tv.setSingleLine();
					if (spec.isChecked()) {
						tv.setBackgroundColor(Color.parseColor("#ffae40"));
						tv.setTextColor(Color.parseColor("#ffffff"));
					} else {
						tv.setBackgroundResource(R.drawable.shape_editor);
						tv.setTextColor(Color.parseColor("#383838"));
					}
					// Tapping a first-level option records it, clears the second-level choice and
					// highlights it by name. It then asks for the second-level names for that
					// option, or, when the product has no second spec, for the record of that
					// option directly.
					tv.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							BlogSpecName spec = (BlogSpecName) v.getTag();
							specOne = spec.getOne_specname();
							specTwo = "";
							for (int i = 0; i < specNames1.size(); i++) {
								if (specNames1.get(i).getOne_specname()
										.equals(spec.getOne_specname())) {
									specNames1.get(i).setChecked(true);
									specText1
											.get(i)
											.setBackgroundColor(
													Color.parseColor("#ffae40"));
									specText1.get(i).setTextColor(
											Color.parseColor("#ffffff"));
									tvAttributeHint.setText("您当前选择的为："
											+ specOne);

									if (!isNull(blog.getTwo_spec())) {
										getNetWorker().getBlogSpecName(mBlogId,
												specOne);
									} else {
										getNetWorker().getBlogBySpec(mBlogId,
												specOne, "");
									}
								} else {
									specNames1.get(i).setChecked(false);
									specText1
											.get(i)
											.setBackgroundResource(
													R.drawable.shape_editor);
									specText1.get(i).setTextColor(
											Color.parseColor("#383838"));
								}
							}
						}
					});
					specText1.add(tv);
					flowLayout.addView(tv, lp0);
				}
				layoutAttr.addView(view1);
			}

			if (!isNull(blog.getTwo_spec())) {

				viewAttr = getLayoutInflater().inflate(
						R.layout.layout_product_attr, null);
				TextView tvAttriName = (TextView) viewAttr
						.findViewById(R.id.tv_attr_name);
				tvAttriName.setText("选择" + blog.getTwo_spec());
				flowLayout = (FlowLayout) viewAttr
						.findViewById(R.id.flowlayout);
				// specNames2 is usually empty at first build, since second-level names are only
				// requested after a first-level pick; the BLOG_SPECNAME_GET handler fills the
				// group later.
				for (BlogSpecName spec : specNames2) {
					TextView tv = new TextView(mContext);
					tv.setText(spec.getTwo_specname());
					tv.setPadding(oneDp * 15, oneDp * 3, oneDp * 15,
							oneDp * 3);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					tv.setTextColor(Color.parseColor("#383838"));
					tv.setGravity(Gravity.CENTER_VERTICAL);
					tv.setTag(spec);
					tv.setSingleLine();
					if (spec.isChecked()) {
						tv.setBackgroundColor(Color.parseColor("#ffae40"));
						tv.setTextColor(Color.parseColor("#ffffff"));

						tvAttributeHint.setText("您当前选择的为：" + specOne + "，"
								+ specTwo);
					} else {
						tv.setBackgroundResource(R.drawable.shape_editor);
						tv.setTextColor(Color.parseColor("#383838"));
					}
					tv.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							BlogSpecName spec = (BlogSpecName) v.getTag();
							specTwo = spec.getTwo_specname();
							for (int i = 0; i < specNames2.size(); i++) {
								if (specNames2.get(i).getTwo_specname()
										.equals(spec.getTwo_specname())) {
									specNames2.get(i).setChecked(true);
									specText2
											.get(i)
											.setBackgroundColor(
													Color.parseColor("#ffae40"));
									specText2.get(i).setTextColor(
											Color.parseColor("#ffffff"));

									getNetWorker().getBlogBySpec(mBlogId,
											specOne, specTwo);
								} else {
									specNames2.get(i).setChecked(false);
									specText2
											.get(i)
											.setBackgroundResource(
													R.drawable.shape_editor);
									specText2.get(i).setTextColor(
											Color.parseColor("#383838"));
								}
							}
						}
					});
					specText2.add(tv);
					flowLayout.addView(tv, lp0);
				}

				if (specNames2 != null && specNames2.size() > 0
						&& layoutAttr.getChildCount() <= 1) {
					layoutAttr.addView(viewAttr);
				}
			}

			ImageUtils.loadSmalImage(mContext, blog.getImgurl(), attrImage);
			attrPrice.setText("\u00A5" + blog.getPrice());

			numberSelector.setNumber(buyCount);
			// A minimum of 0 is allowed; confirming with 0 resets the selector to 1 and prompts
			// inside onSelect.
			numberSelector.setMinValue(0);
			numberSelector.setEditable(true);
			numberSelector
					.setNumberSelectorListener(new NumberSelectorListener() {
						@Override
						public void onNumberChanged(int curValue) {
							buyCount = curValue;
						}
					});
			// OK requires a choice for each spec level that has options, first level before
			// second; only then does it run the pending callback and close. Closing by touching
			// outside skips the callback, which stays set.
			tvOK.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!isNull(blog.getOne_spec())
							&& specNames1 != null && specNames1.size() > 0
							&& isNull(specOne)) {
						XtomToastUtil.showShortToast(mContext,
								"请选择" + blog.getOne_spec());
					} else if (!isNull(blog.getTwo_spec())
							&& specNames2 != null && specNames2.size() > 0
							&& isNull(specTwo)) {
						XtomToastUtil.showShortToast(mContext,
								"请选择" + blog.getTwo_spec());
					} else {
						if (attrSelectCallBack != null) {
							attrSelectCallBack.onSelect();
						}
						attrDialog.dismiss();
					}
				}
			});

			// Anchors the dialog to the bottom of the screen at full width.
			Window dialogWindow = attrDialog.getWindow();
			dialogWindow.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.x = 0;
			lp.y = 0;
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialogWindow.setAttributes(lp);
			attrDialog.show();
		}
	}

	@Subscribe
	public void onEventMainThread(EventBusMsg msg) {
		// Type 1 carries the newly logged-in user: the page reloads, the pending login action runs
		// and tracking starts. Type 19 reloads only the cart count, and type 20 reloads the whole
		// product.
		if (msg.getType() == 1) {
			user = msg.getUser();
			init();
			if (loginCallBack != null) {
				loginCallBack.onLogin();
			}
			startTrack();
		} else if (msg.getType() == 19) {
			if (user != null) {
				String token = user.getToken();
				getNetWorker().getCartCount(token);
			}
		} else if (msg.getType() == 20) {
			init();
		} 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.layout_merchant:
		case R.id.iv_shop:
			if (blog != null) {
				// Merchants of type "2" are offered a phone call; every other type opens the
				// merchant page when the merchant list is not empty.
				if (blog.getType().equals("2")) {
					final String phone = blog.getMobile();
					// The text "无" is treated the same as no number.
					if (phone != null && !phone.isEmpty()
							&& !phone.equals("无")) {
						HemaButtonDialog hbDialog = new HemaButtonDialog(mContext);
						hbDialog.setText("是否直接拨打" + phone + "?");
						hbDialog.setLeftButtonText("取消");
						hbDialog.setRightButtonText("拨打");
						hbDialog.setRightButtonTextColor(getResources()
								.getColor(R.color.theme_orange));
						hbDialog.setButtonListener(new OnButtonListener() {
							@Override
							public void onRightButtonClick(
									HemaButtonDialog dialog) {
								dialog.cancel();
								// ACTION_CALL dials the number directly rather than opening the
								// dialer.
								Intent intent = new Intent(Intent.ACTION_CALL,
										Uri.parse("tel:" + phone));
								startActivity(intent);
							}

							@Override
							public void onLeftButtonClick(HemaButtonDialog dialog) {
								dialog.cancel();
							}
						});
					} else {
						XtomToastUtil.showShortToast(mContext, "对方没有提供电话号码");
					}
				} else {

					ArrayList<MerchantModel> merchantModels = blog
							.getMerchantItems();
					if (merchantModels != null && merchantModels.size() > 0) {
						MerchantModel merchantModel = merchantModels.get(0);
						Intent itMerchant = BaseUtil.createMerchantIntent(
								mContext, blog.getType());
						// For types 15 to 18 the merchant id is sent as "blog_id", with keytype
						// "16" for 15 and 16 and "17" for 17 and 18; other types send id, client,
						// role and a keytype chosen by BaseUtil.
						if ("15".equals(blog.getType())
								|| "16".equals(blog.getType())
								|| "17".equals(blog.getType())
								|| "18".equals(blog.getType())) {
							itMerchant.putExtra("blog_id",
									merchantModel.getId());
							itMerchant
									.putExtra(
											"keytype",
											("15".equals(blog.getType())
													|| "16".equals(blog
															.getType()) ? "16"
													: "17"));
						} else {
							itMerchant.putExtra("id", merchantModel.getId());
							itMerchant.putExtra("client_id",
									blog.getClient_id());
							itMerchant.putExtra("role_id", blog.getRole_id());
							itMerchant.putExtra("keytype",
									BaseUtil.getKeytypeByBlogType(blog
											.getType()));
						}
						startActivity(itMerchant);
					}
				}
			}
			break;
		case R.id.iv_merchant_drawright:
			final String phone = blog.getMobile();
			if (phone != null && !phone.isEmpty() && !phone.equals("无")) {
				HemaButtonDialog hbDialog = new HemaButtonDialog(mContext);
				hbDialog.setText("是否直接拨打" + phone + "?");
				hbDialog.setLeftButtonText("取消");
				hbDialog.setRightButtonText("拨打");
				hbDialog.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
				hbDialog.setButtonListener(new OnButtonListener() {
					@Override
					public void onRightButtonClick(HemaButtonDialog dialog) {
						dialog.cancel();
						Intent intent = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:" + phone));
						startActivity(intent);
					}

					@Override
					public void onLeftButtonClick(HemaButtonDialog dialog) {
						dialog.cancel();
					}
				});
			} else {
				XtomToastUtil.showShortToast(mContext, "对方没有提供电话号码");
			}
			break;
		case R.id.ll_return_top:
			scrollview.smoothScrollTo(0, 0);
			break;
		case R.id.iv_consult:
			// The chat action waits behind login and then opens the chat app by URI with the
			// product's QQ number; if no app handles the URI, an install hint is shown.
			loginCallBack = new LoginCallBack() {
				@Override
				public void onLogin() {
					String mQQNum = blog.getQq();
					if (isNull(mQQNum)) {
						XtomToastUtil.showShortToast(mContext, "对方没有指定QQ");
					} else {
						String url = "mqqwpa://im/chat?chat_type=wpa&uin="
								+ mQQNum;
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse(url)));
						} catch (Exception e) {
							showTextDialog("打开QQ客户端失败\n请确保已经安装了QQ手机客户端");
							e.printStackTrace();
						}
						loginCallBack = null;
					}
				}
			};
			LoginUtil.getInstance(mContext, loginCallBack);
			break;
		case R.id.tv_active:
			// The tag comes from showPrice or showGoodActive. Any tag other than "0" toggles
			// collect, or opens the login screen when logged out. With tag "0" the inner break is
			// never reached, so control falls through into the tv_buy case.
			String tag = (String) v.getTag();
			if (!"0".equals(tag)) {
				if (BaseUtil.isLogin()) {
					String token = user.getToken();
					if ("0".equals(blog.getCollectflag())) {
						getNetWorker().FolColOperate(token, "1", "2", "1",
								blog.getId());
					} else {
						getNetWorker().FolColOperate(token, "1", "2", "2",
								blog.getId());
					}
				} else {
					Intent itCart = new Intent(mContext, LoginActivity.class);
					startActivity(itCart);
				}
				break;
			}
		case R.id.tv_buy:
			if (blog != null) {
				// Off-sale products are refused first, then stock must be at least 1, with
				// unparsable stock counted as 0, before the login chain starts.
				if (blog.getSaleflag().equals("0")) {
					XtomToastUtil.showShortToast(mContext, "商品已下架");
				} else {
					int lefcount = 0;
					try {
						lefcount = Integer.parseInt(blog.getLeftcount());
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (lefcount < 1) {
						XtomToastUtil.showShortToast(mContext, "库存不足");
					} else {
						// Chain: login, then set attrSelectCallBack, then showAttr, then OK, then
						// onSelect. The callback clears itself so a later confirm does not repeat
						// this purchase.
						loginCallBack = new LoginCallBack() {
							@Override
							public void onLogin() {
								attrSelectCallBack = new AttrSelectCallBack() {
									@Override
									public void onSelect() {
										attrSelectCallBack = null;
										int stock = 0;
										// The chosen spec's stock is used when a spec record
										// exists, with a blank value counting as 0; otherwise the
										// product's overall stock applies.
										if (detailBySpec != null) {
											if (isNull(detailBySpec.getLeftcount())) {
											} else {
												stock = Integer.parseInt(detailBySpec.getLeftcount());
											}
										} else {
											stock = Integer.parseInt(blog.getLeftcount());
										}

										int limitCount = 0;
										try {
											limitCount = Integer.parseInt(blog.getLimitcount());
										} catch (Exception e) {
										}

										// The limit is checked before stock. Example: limit 2,
										// stock 10 and quantity 3 give the limit message; a limit
										// of 0 means no limit.
										if (limitCount > 0 && buyCount > limitCount) {
											XtomToastUtil.showShortToast(mContext,
													"购买数量超过限购数量");
										} else {
											if (stock <= 0
													|| buyCount > stock) {
												XtomToastUtil.showShortToast(
														mContext, "库存不足");
											} else {
												if (buyCount > 0) {
													// Checkout receives keytype "2", the product, the
													// quantity, the chosen spec record, which is null
													// when none was chosen, and the promotion id.
													Intent intent = new Intent(
															mContext,
															BuyConfirmActivityNew.class);
													intent.putExtra("keytype",
															"2");
													intent.putExtra("blog", blog);
													intent.putExtra("buycount",
															buyCount);
													intent.putExtra("blogDetail",
															detailBySpec);
													intent.putExtra("activity_id",activity_id);
													startActivity(intent);
												} else {
													numberSelector.setNumber(1);
													XtomToastUtil.showShortToast(
															mContext, "请选择购买数量");
												}

											}
										}
									}
								};
								showAttr();
								loginCallBack = null;
							}
						};
						LoginUtil.getInstance(mContext, loginCallBack);
					}
				}
			}
			break;
		case R.id.tv_collection:
			onCollection();
			break;

		case R.id.layout_go_cart:
			onGoCart();
			break;
		case R.id.tv_add_cart:
			if (blog != null) {
				if (blog.getSaleflag().equals("0")) {
					XtomToastUtil.showShortToast(mContext, "商品已下架");
				} else {

					int lefcount = 0;
					try {
						lefcount = Integer.parseInt(blog.getLeftcount());
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (lefcount < 1) {
						XtomToastUtil.showShortToast(mContext, "库存不足");
					} else {
						loginCallBack = new LoginCallBack() {
							@Override
							public void onLogin() {
								attrSelectCallBack = new AttrSelectCallBack() {
									@Override
									public void onSelect() {
										attrSelectCallBack = null;

										int stock = 0;
										// "0" is sent as the spec id when no spec record has been
										// chosen.
										String specId = "0";
										if (detailBySpec != null) {
											if (isNull(detailBySpec.getLeftcount())) {

											} else {
												stock = Integer.parseInt(detailBySpec.getLeftcount());
											}
											specId = detailBySpec.getId();
										} else {
											stock = Integer.parseInt(blog.getLeftcount());
										}
										// The stock check matches the buy flow, but there is no
										// purchase-limit check here.
										if (stock <= 0 || buyCount > stock) {
											XtomToastUtil.showShortToast(mContext,
													"库存不足");
										} else {
											if (buyCount > 0) {
												getNetWorker()
														.cartAdd(
																user.getToken(),
																blog.getId(),
																"" + buyCount,
																specId);
											} else {
												numberSelector.setNumber(1);
												XtomToastUtil
														.showShortToast(mContext,"请选择购买数量");
											}
										}
									}
								};
								showAttr();
								loginCallBack = null;
							}
						};
						LoginUtil.getInstance(mContext, loginCallBack);
					}

				}
			}

			break;
		case R.id.layout_attribute:
			showAttr();
			break;
		case R.id.rbt_details:
			// Each tab case recolors the three titles, shows one underline and shows exactly one
			// content area: the detail page, the quality page or the review list.
			rbt_details.setTextColor(mContext.getResources().getColor(R.color.text_orange));
			rbt_reply.setTextColor(mContext.getResources().getColor(R.color.text_color_dark_grey));
			rbt_zl.setTextColor(mContext.getResources().getColor(R.color.text_color_dark_grey));
			details_line.setVisibility(View.VISIBLE);
			zl_line.setVisibility(View.INVISIBLE);
			reply_line.setVisibility(View.INVISIBLE);

			listView.setVisibility(View.GONE);
			content.setVisibility(View.VISIBLE);
			zlWebl.setVisibility(View.GONE);
			break;
		case R.id.rbt_zl:
			rbt_details.setTextColor(mContext.getResources().getColor(R.color.text_color_dark_grey));
			rbt_zl.setTextColor(mContext.getResources().getColor(R.color.text_orange));
			rbt_reply.setTextColor(mContext.getResources().getColor(R.color.text_color_dark_grey));

			details_line.setVisibility(View.INVISIBLE);
			zl_line.setVisibility(View.VISIBLE);
			reply_line.setVisibility(View.INVISIBLE);

			listView.setVisibility(View.GONE);
			content.setVisibility(View.GONE);
			zlWebl.setVisibility(View.VISIBLE);
			break;
		case R.id.rbt_reply:
			rbt_details.setTextColor(mContext.getResources().getColor(R.color.text_color_dark_grey));
			rbt_zl.setTextColor(mContext.getResources().getColor(R.color.text_color_dark_grey));
			rbt_reply.setTextColor(mContext.getResources().getColor(R.color.text_orange));

			details_line.setVisibility(View.INVISIBLE);
			zl_line.setVisibility(View.INVISIBLE);
			reply_line.setVisibility(View.VISIBLE);

			listView.setVisibility(View.VISIBLE);
			content.setVisibility(View.GONE);
			zlWebl.setVisibility(View.GONE);
			break;
		case R.id.title_right_img2:
			showProductionMenu();
			break;
		case R.id.tv_share:
			onShare();
			break;

		}
	}

	public void onShare() {
		// The share link combines the plugin server, the product id, fixed keytype and customflag
		// values, and the username, which is empty when logged out; the image is the product's
		// URL, or the locally stored logo when the product has none.
		String plugin_server = getApplicationContext().getSysInitInfo()
				.getSys_plugins();

		String username;
		if (user == null) {
			username = "";
		} else {
			username = user.getUsername();
		}
		String path = plugin_server + "share/sdk.php?id=" + mBlogId
				+ "&keytype=1&customflag=0" + "&username=" + username;
		UMImage image;
		String imgUrl = blog.getImgurl();
		// 分享图标，商品无图时使用App的logo
		if (!isNull(imgUrl)) {
			image = new UMImage(mContext, imgUrl);
		} else {
			String imgUrl1 = BaseUtil.getLogoImagePath(mContext);
			image = new UMImage(mContext, BitmapFactory.decodeFile(imgUrl1));
		}
		new ShareDialog(CmnProductionDetailActivity.this, "分享商品",
				blog.getName(), path, image).builder().show();
	}

	public void onCollection() {
		// Same toggle as the collect branch of the action button: flag "0" sends an add, any other
		// value a remove.
		if (BaseUtil.isLogin()) {
			String token = user.getToken();
			if ("0".equals(blog.getCollectflag())) {
				getNetWorker().FolColOperate(token, "1", "2", "1", blog.getId());
			} else {
				getNetWorker().FolColOperate(token, "1", "2", "2", blog.getId());
			}
		} else {
			Intent itCart = new Intent(mContext, LoginActivity.class);
			startActivity(itCart);
		}
	}

	public void onGoCart() {
		Intent it = new Intent();
		// A logged-out user goes to the login screen under the same request code, so returning
		// with an OK result still reloads the count.
		if (user == null) {
			it.setClass(mContext, LoginActivity.class);
		} else {
			it.setClass(mContext, ShoppingCartActivity.class);
		}
		startActivityForResult(it, REQUEST_GO_CART);
	}

	/**
	 * 转换时间
	 */
	private void getDifference(long period, TextView timeViewH,
			TextView timeViewM, TextView timeViewS) {
		// Splits milliseconds into clock fields: 3,725,000 gives hour 1, leaving 125,000 for
		// minute 2, leaving 5,000 for second 5, displayed as "01", "02", "05". Hours are not
		// capped at 24.
		int hour = getHour(period);
		int minute = getMinute(period - (hour * hourLevelValue));
		int second = getSecond(period - (hour * hourLevelValue) - (minute
				* minuteLevelValue));
		timeViewH.setText(formatTimeStr(hour));
		timeViewM.setText(formatTimeStr(minute));
		timeViewS.setText(formatTimeStr(second));
		timeViewH.postInvalidate();
		timeViewM.postInvalidate();
		timeViewS.postInvalidate();
	}

	public String formatTimeStr(int n) {
		// Pads single digits only: 7 becomes "07" and 12 stays "12".
		if (n < 10) {
			return "0" + String.valueOf(n);
		} else {
			return String.valueOf(n);
		}
	}

	public int getHour(long period) {
		// Integer division truncates, so 3,599,999 ms counts as 0 hours.
		return (int) (period / hourLevelValue);
	}

	public int getMinute(long period) {
		return (int) (period / minuteLevelValue);
	}

	public int getSecond(long period) {
		return (int) (period / secondLevelValue);
	}
}
