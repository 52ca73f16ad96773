/*
 * Shows one product's detail screen: a square image banner, price and stock text, merchant info,
 * two web-page tabs plus a parameter text, an attribute list and a paged review list, and a bottom
 * sheet for picking up to two spec levels and a quantity. init() sends the cart-count,
 * product-detail and first-level spec requests. Every response arrives in
 * callBackForServerSuccess, which fills the views, builds the dependent lists and asks for the
 * first review page. Buy and add-to-cart pass through a login gate whose callback opens the spec
 * sheet and arms attrSelectCallBack, which the sheet's confirm button runs. EventBus messages for
 * login, cart changes and reloads send these requests again.
 */
package com.welvatro.yjnh.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.uu.utils.uuUtils;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.HemaWebView;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseFragmentActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.ReplyAdapter;
import com.welvatro.yjnh.bean.AttributeItems;
import com.welvatro.yjnh.bean.BlogDetail;
import com.welvatro.yjnh.bean.BlogDetailBySpec;
import com.welvatro.yjnh.bean.BlogSpecName;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.ImgItemsBean;
import com.welvatro.yjnh.bean.Reply;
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

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.util.XtomWindowSize;
import xtom.frame.view.XtomRefreshLoadmoreLayout;
import xtom.frame.view.XtomRefreshLoadmoreLayout.OnStartListener;

public class GoodDetailActivity extends BaseFragmentActivity implements OnClickListener {
	/**
	 * Switches between the goods-content block and the review list; its listener is registered in
	 * setListener.
	 */
	private RadioGroup group = null;
    private LinearLayout goods_content_ll;
	/**
	 * Tab headers and their underline views: details, params and zl each show one underline and
	 * one content view, chosen in onClick.
	 */
	private TextView rbt_details;
	private TextView rbt_params;
	private TextView rbt_zl;
	private View details_line;
	private View zl_line;
	private View params_line;
	private TextView tv_params;
	// 访问用户对象
	private User user;
	// 商品详情数据对象
	private BlogDetail blog;
	// 购物车商品数量
	private int cart_count = 0;
	// 所有属性
	private ArrayList<AttributeItems> attributes = new ArrayList<AttributeItems>();

	// 当前页
	private Integer currentPage = 0;
	// 评价列表
	private ArrayList<Reply> replies = new ArrayList<Reply>();
	// 列表适配器
	private ReplyAdapter replyAdapter;
	// 购买弹出框
	private Dialog attrDialog;
	/**
	 * Views inside the spec bottom sheet. They stay null until initBlogSpec first builds the
	 * dialog, so callbacks that touch them rely on the sheet having been shown once.
	 */
	private ImageView attrImage;
	private TextView attrPrice;
	private LinearLayout layoutAttr;
	private NumberSelectorLayout numberSelector;

	/**
	 * Quantity kept across openings of the sheet: the selector's listener writes it, and the sheet
	 * is rebuilt with it as its starting number.
	 */
	private int buyCount = 1;
	/**
	 * Request codes passed to startActivityForResult; onActivityResult refreshes the cart badge
	 * for either one.
	 */
	private final static int REQUEST_ADD_CART = 1;
	private final static int REQUEST_GO_CART = 2;

	// 当前选中的规格选项1
	private String specOne = "";
	// 当前选中的规格选项2
	private String specTwo = "";
	/**
	 * First- and second-level spec options from BLOG_SPECNAME_GET; each option's checked flag
	 * holds the current selection for its level.
	 */
	private ArrayList<BlogSpecName> specNames1 = new ArrayList<BlogSpecName>();
	private ArrayList<BlogSpecName> specNames2 = new ArrayList<BlogSpecName>();

	/**
	 * Chip views that line up index for index with specNames1 and specNames2, so a click handler
	 * can restyle chip i when option i becomes checked or unchecked.
	 */
	private ArrayList<TextView> specText1 = new ArrayList<TextView>();
	private ArrayList<TextView> specText2 = new ArrayList<TextView>();

	/**
	 * Price, stock, score and image for the chosen spec combination, from BLOG_GET_BY_SPEC. When
	 * it is non-null, its stock is used in place of the product's stock when buying.
	 */
	private BlogDetailBySpec detailBySpec;
	/**
	 * Second-level section of the sheet; it is built once, and BLOG_SPECNAME_GET adds it to
	 * layoutAttr when options arrive.
	 */
	private View viewAttr;
	/**
	 * Container for the second-level chips. While it is null, only the list is stored when a new
	 * second-level list arrives; once set, the chips are rebuilt in place.
	 */
	private FlowLayout flowLayout;
	/**
	 * Pending action that runs after login. onEventMainThread calls it when a type-1 message
	 * arrives, and the callback clears it once it has run.
	 */
	private LoginCallBack loginCallBack;
	/**
	 * Action run by the sheet's confirm button after validation, either going to buy confirmation
	 * or adding to the cart. Each onSelect clears it first, so it fires once per arming.
	 */
	private CmnProductionDetailActivity.AttrSelectCallBack attrSelectCallBack;

	private TextView tvAttributeHint;
	private HemaWebView contentWeb, zlWebl;
	private ImageCarouselBanner imageCarouselBanner;
	private FrameLayout layoutHead;
	private TextView tvGoodsName;
	private TextView tvPriceNew;
	private TextView tv_unit;
	private TextView tvPriceOld;
	private TextView tvTuihuo;
	private TextView tvFreight;
	private TextView tvStore;
	private TextView tv_organic;
	private TextView tvSellCount;
	private LinearLayout layoutProperty;
	private TextView tvAttribute;
	private TextView tv_A;
	private ImageView iv_muslim;
	private LinearLayout layoutMerchant;
	private ImageView ivMerchantAvatar;
	private TextView tvMerchantName;
	private RatingBar ratingBar;
	private ImageView iv_merchant_drawright;
	private TextView tvCouponsCount;

	private TextView tvQuestion;
	private ImageView ivConsult;
	private TextView tvAddCart;
	private TextView tvBuy;
	// 购物车
	private FrameLayout layoutGoCart;
	// 未读标识
	private TextView tvUnreadCount;
	private LinearLayout layoutAttribute;
	private YjnhListView listView;
	private ScrollView scrollview;
	private TextView tv_buycontent;

	private ImageView titleShare;
	// 返回顶部
	private LinearLayout ll_return_top;
	// 圖文詳情
	private View content;
	// 购物评价刷新类
	private XtomRefreshLoadmoreLayout refreshlayout;
	/**
	 * Product id from the "blog_id" extra; every product, spec, review and share request uses it.
	 */
	private String mBlogId;
	private ImageButton titleLeft;
	private Button titleRightBtn;
	private ImageView titleLove;
	private TextView titleText;


	/**
	 * The layout and current user are set before super.onCreate. Registration with EventBus comes
	 * before init() so that login and cart messages reach this screen while the first requests are
	 * in flight.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_gooddetail);
		user = getApplicationContext().getUser_2();
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		init();
	}

	@Override
	public void onDestroy() {
		// Unregisters to match the register in onCreate, so no events arrive after the screen is
		// gone.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Without a product id nothing can be loaded, so the screen shows a toast and closes.
	 */
	@Override
	protected void getExras() {
		mBlogId = mIntent.getStringExtra("blog_id");
		if (isNull(mBlogId)) {
			XtomToastUtil.showShortToast(mContext, "获取商品信息失败，请稍后再试");
			finish();
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.title_text);
		titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleLove = (ImageView) findViewById(R.id.title_right_img);
		titleShare = (ImageView) findViewById(R.id.title_right_img2); // 分享
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		layoutHead = (FrameLayout) findViewById(R.id.layout_head);
		imageCarouselBanner = (ImageCarouselBanner) findViewById(R.id.image_carousel_banner);
		tv_A = (TextView) findViewById(R.id.tv_A);
		tv_organic = (TextView) findViewById(R.id.tv_organic);
		iv_muslim = (ImageView) findViewById(R.id.iv_muslim);
		tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
		tvPriceNew = (TextView) findViewById(R.id.tv_price_new);
		tvPriceOld = (TextView) findViewById(R.id.tv_price_old);
		tvTuihuo = (TextView) findViewById(R.id.tv_tuihuo);
		tv_unit = (TextView) findViewById(R.id.tv_unit);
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
		iv_merchant_drawright = (ImageView) findViewById(R.id.iv_merchant_drawright);
		refreshlayout = (XtomRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		
		  group = (RadioGroup) findViewById (R.id.group);
		goods_content_ll =  (LinearLayout) findViewById (R.id.goods_content_ll);
		rbt_details = (TextView) findViewById (R.id.rbt_details);
		rbt_params = (TextView) findViewById (R.id.rbt_params);
		rbt_zl = (TextView) findViewById (R.id.rbt_zl);
		details_line = findViewById (R.id.details_line);
		zl_line= findViewById (R.id.zl_line);
		params_line = findViewById (R.id.params_line);
		tv_params =  (TextView) findViewById(R.id.tv_params);
		zlWebl = (HemaWebView) findViewById (R.id.zl_webview);
		content = findViewById (R.id.content);
		contentWeb = (HemaWebView) findViewById (R.id.webview);
	
				
		
		// listview
		listView = (YjnhListView) findViewById (R.id.listview);
		// Keeps the review list from taking focus, which would otherwise pull the enclosing scroll
		// view toward it.
		listView.setFocusable (false);
		
		
		layoutProperty = (LinearLayout) findViewById(R.id.layout_property);

		tvQuestion = (TextView) findViewById(R.id.tv_question);
		ivConsult = (ImageView) findViewById(R.id.iv_consult);

		tv_buycontent = (TextView) findViewById (R.id.tv_buycontent);

		layoutGoCart = (FrameLayout) findViewById(R.id.layout_go_cart);
		tvUnreadCount = (TextView) findViewById(R.id.tv_unread_count);
		tvAddCart = (TextView) findViewById(R.id.tv_add_cart);
		tvBuy = (TextView) findViewById(R.id.tv_buy);
		ll_return_top = (LinearLayout) findViewById(R.id.ll_return_top);
	}

	/**
	 * Wires the title bar, merchant, cart, buy and tab clicks to onClick. blog is normally still
	 * null here, so the love and share icons stay invisible until BLOG_GET shows them.
	 */
	@Override
	protected void setListener() {
		titleText.setText("商品详情");
		titleLeft.setOnClickListener(this);
		titleRightBtn.setVisibility(View.GONE);
		titleLove.setOnClickListener(this);
		titleShare.setImageResource(R.drawable.share);
		titleShare.setOnClickListener(this);
		layoutMerchant.setOnClickListener(this);
		iv_merchant_drawright.setOnClickListener(this);
		ll_return_top.setOnClickListener(this);

		ivConsult.setOnClickListener(this);

		layoutGoCart.setOnClickListener(this);
		tvAddCart.setOnClickListener(this);
		tvBuy.setOnClickListener(this);
		layoutAttribute.setOnClickListener(this);
		rbt_details.setOnClickListener(this);
		if (blog != null) {
			titleLove.setVisibility(View.VISIBLE);
			titleShare.setVisibility(View.VISIBLE);
			setData();
		} else {
			titleLove.setVisibility(View.INVISIBLE);
			titleShare.setVisibility(View.INVISIBLE);
		}

		initWebView(contentWeb);
		initWebView(zlWebl);

		// Opens the question screen with the product's getQq value and id. It assumes blog has
		// loaded by the time the text is tapped.
		tvQuestion.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, QuestionActivity.class);
				intent.putExtra("QQ", blog.getQq());
				intent.putExtra("blog_id", blog.getId());
				startActivity(intent);
			}
		});
		// 购物评价刷新列表
		refreshlayout.setOnStartListener(new OnStartListener() {

			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
				// Pull-to-refresh reloads everything, including resetting currentPage to 0, and
				// the review list comes back as page "0" after BLOG_GET succeeds.
				init();
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
				// Load-more asks for the next page, for example 0 to 1. If that request fails, the
				// failure handlers step currentPage back so the next attempt asks for the same
				// page.
				currentPage++;
				replyList(currentPage.toString());
			}
		});
		// 切换显示yjnhListView看主页单品详情
		  group.setOnCheckedChangeListener (new RadioGroup.OnCheckedChangeListener () {
	            @Override
	            public void onCheckedChanged (RadioGroup group, @IdRes int checkedId) {
	                // merchant_package shows the goods content and hides the reviews, and
	                // merchant_single does the reverse; other ids change nothing.
	                switch (checkedId) {
	                    case R.id.merchant_package:
	                        goods_content_ll .setVisibility (View.VISIBLE);
	                        listView.setVisibility (View.GONE);
	                        break;
	                    case R.id.merchant_single:
	                        goods_content_ll .setVisibility (View.GONE);
	                        listView.setVisibility (View.VISIBLE);
	                        break;
	                }
	            }
	        });

		rbt_details.setOnClickListener(this);
		rbt_zl.setOnClickListener(this);
		rbt_params.setOnClickListener(this);
	}

	/**
	 * Applies the same settings to both web views: JavaScript on, pinch zoom with no on-screen
	 * controls, pages fitted to the view width in a single column, no scrollbars, and no focus, so
	 * the outer scroll view keeps control.
	 */
	private void initWebView(HemaWebView webview) {
		webview.getSettings().setJavaScriptEnabled(true);

		webview.getSettings().setSupportZoom(true);// 是否支持手势缩放
		webview.getSettings().setBuiltInZoomControls(false);// 是否显示缩放控件
		
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.setVerticalScrollBarEnabled(false);// 是否竖直滚动
		webview.setHorizontalScrollBarEnabled(false);// 是否横向滚动
		webview.setFocusable(false);

	}

	/**
	 * Resets paging, then asks for the cart count only when a user with a token exists. The
	 * product detail and the first-level spec names follow; an empty spec_name marks the
	 * first-level request when its result comes back.
	 */
	private void init() {
		currentPage = 0;
		String token = "";
		if (user != null) {
			token = user.getToken();
			getNetWorker().getCartCount(token);
		}
		getNetWorker().getBlogDetail(token, mBlogId);
		getNetWorker().getBlogSpecName(mBlogId, "");
	}

	/**
	 * Gathers the image URLs and sets both banner and header height to the screen width, so a
	 * 1080-pixel-wide screen gets a 1080-pixel-tall square. The click listener receives the full
	 * image items list.
	 */
	private void initImagePager() {
		ArrayList<String> urls = new ArrayList<String>();
		for (ImgItemsBean item : blog.getImgItems()) {
			urls.add(item.getImgurl());
		}
		imageCarouselBanner.getLayoutParams().height = XtomWindowSize.getWidth(mContext);
		layoutHead.getLayoutParams().height = XtomWindowSize.getWidth(mContext);
		imageCarouselBanner.onInstance(mContext, urls, R.drawable.ad_show_indicator,
				new ImageCarouselBlogClickListener(mContext, (ArrayList<ImgItemsBean>) blog.getImgItems()));
	}

	/**
	 * Shows a progress dialog for the product, cart-count, review and add-to-cart requests.
	 */
	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case BLOG_GET:
		case CART_COUNT:
		case REPLY_LIST:
		case CART_ADD:
			showProgressDialog("请稍候");
			break;
		default:
			break;
		}
	}

	/**
	 * Closes the progress dialog once one of the listed requests has finished.
	 */
	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case BLOG_GET:
		case CART_COUNT:
		case REPLY_LIST:
		case CART_ADD:
		case BLOG_SPECNAME_GET:
			cancelProgressDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
		ArrayList<String> strings;
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();

		switch (information) {
		case BLOG_GET:
			HemaArrayResult<BlogDetail> bResult = (HemaArrayResult<BlogDetail>) baseResult;
			// Only the first object in the result is used as the product. A null entry closes the
			// screen with a toast.
			blog = bResult.getObjects().get(0);
			if (blog == null) {
				XtomToastUtil.showShortToast(mContext, "获取商品信息失败，请稍后再试");
				finish();
				return;
			}
			// The order matters here: the banner, texts and attribute list need blog, and the
			// first review page is requested only after blog is set, because replyList reads
			// blog's id.
			titleLove.setVisibility(View.VISIBLE);
			titleShare.setVisibility(View.VISIBLE);
			initImagePager();
			setData();
			initPropertyList();
			replyList(currentPage.toString());
			break;
		case CART_COUNT:
			// Badge rule: an empty or missing first value hides the badge, "0" hides it, "7" shows
			// "7", and "150" shows "99+".
			HemaArrayResult<String> sResult = (HemaArrayResult<String>) baseResult;
			if (sResult == null || sResult.getObjects() == null) {
				return;
			}
			strings = sResult.getObjects();
			if (strings.size() > 0) {
				if (isNull(strings.get(0))) {
					tvUnreadCount.setVisibility(View.INVISIBLE);
					return;
				}
				cart_count = Integer.parseInt(strings.get(0));
				if (cart_count == 0) {
					tvUnreadCount.setVisibility(View.INVISIBLE);
				} else {
					tvUnreadCount.setVisibility(View.VISIBLE);
					if (cart_count > 99)
						tvUnreadCount.setText("99+");
					else
						tvUnreadCount.setText("" + cart_count);
				}
			} else {
				tvUnreadCount.setVisibility(View.INVISIBLE);
			}
			break;
		case REPLY_LIST:
			// The "page" parameter of the finished request tells a refresh apart from a load-more.
			// Page "0" replaces the list, and later pages append to it.
			String page = netTask.getParams().get("page");
			HemaPageArrayResult<Reply> nResult = (HemaPageArrayResult<Reply>) baseResult;
			if (nResult == null || nResult.getObjects() == null) {
				return;
			}
			ArrayList<Reply> replies = nResult.getObjects();
			if ("0".equals(page)) {
				refreshlayout.refreshSuccess();
				this.replies.clear();
				this.replies.addAll(replies);
			} else {
				refreshlayout.loadmoreSuccess();
				if (replies.size() > 0)
					this.replies.addAll(replies);
				else {
					// An empty later page turns load-more off and tells the user the end of the
					// list has been reached.
					refreshlayout.setLoadmoreable(false);
					XtomToastUtil.showShortToast(mContext, "已经到最后啦");
				}
			}
			refreshData();
			break;
		case CART_ADD:
			// After a successful add, the badge is refreshed directly and a type-19 message is
			// posted. This screen also receives that message, so the count is requested a second
			// time.
			XtomToastUtil.showShortToast(mContext, "加入购物车成功");
			if (user != null) {
				String token = user.getToken();
				getNetWorker().getCartCount(token);
			}
			EventBusMsg msg = new EventBusMsg();
			msg.setType(19);
			EventBus.getDefault().post(msg);
			break;
		case BLOG_SPECNAME_GET:
			HemaArrayResult<BlogSpecName> sResult1 = (HemaArrayResult<BlogSpecName>) baseResult;
			if (sResult1 == null || sResult1.getObjects() == null) {
				return;
			}
			// An empty spec_name means this answers init's first-level request, and the result
			// only fills specNames1. A filled spec_name means a first-level chip asked for its
			// second-level options.
			String spec_name = netTask.getParams().get("spec_name");
			if (isNull(spec_name)) {
				specNames1.clear();
				specNames1.addAll(sResult1.getObjects());
				return;
			}
			specNames2.clear();
			specNames2.addAll(sResult1.getObjects());
			
			
			// When the sheet already exists, the second-level chips are rebuilt from the new list.
			// specText2 is cleared first so its indexes keep matching specNames2.
			if(flowLayout!=null){
				flowLayout.removeAllViews();
				specText2.clear();
				int oneDp = BaseUtil.dip2px(mContext, 1);
				LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				lp0.setMargins(oneDp * 5, 0, oneDp * 5, 0);

				for (BlogSpecName spec : specNames2) {
					TextView tv = new TextView(mContext);
					tv.setText(spec.getTwo_specname());
					tv.setPadding(oneDp * 15, oneDp * 3, oneDp * 15, oneDp * 3);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					tv.setTextColor(Color.parseColor("#383838"));
					tv.setGravity(Gravity.CENTER_VERTICAL);
					tv.setTag(spec);
					tv.setSingleLine();
					// A chip whose option is already checked is drawn highlighted and restores the
					// hint text showing both chosen values.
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
							// Marks only the tapped option checked, restyles every chip by index,
							// updates the hint, and requests the per-spec detail for the specOne
							// and specTwo pair.
							for (int i = 0; i < specNames2.size(); i++) {
								if (specNames2.get(i).getTwo_specname()
										.equals(spec.getTwo_specname())) {
									specNames2.get(i).setChecked(true);
									specText2.get(i).setBackgroundColor(
											Color.parseColor("#ffae40"));
									specText2.get(i).setTextColor(
											Color.parseColor("#ffffff"));
									tvAttributeHint.setText("您当前选择的为：" + specOne + "，"
											+ specTwo);
									getNetWorker().getBlogBySpec(mBlogId,
											specOne, specTwo);
								} else {
									specNames2.get(i).setChecked(false);
									specText2.get(i).setBackgroundResource(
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
				// Adds viewAttr only while layoutAttr holds at most one child, so once the
				// first-level section and viewAttr both sit there it is not added again.
				if (specNames2 != null && specNames2.size() > 0) {
					if (layoutAttr.getChildCount() <= 1) {
						layoutAttr.addView(viewAttr);
					}
				}
			}
			
			break;
		case FOLLOW_COLLECT_SAVEOPERATE:
			String oper = netTask.getParams().get("oper");
			// The request's "oper" parameter decides the branch: "1" counts as adding to
			// favourites, anything else as removing. The local collectflag is updated to match, so
			// the next tap on the star sends the opposite operation.
			if (oper.equals("1")) {
				XtomToastUtil.showShortToast(mContext, "添加收藏成功!");
				titleLove.setImageResource(R.drawable.star_while);
				// The filled star grows from nothing to 1.4 times its size around its centre over
				// 300 ms.
				ScaleAnimation scaleAnimation = new ScaleAnimation(0f,
						1.4f, 0f, 1.4f,
						Animation.RELATIVE_TO_SELF,
						0.5f,
						Animation.RELATIVE_TO_SELF,
						0.5f);
				scaleAnimation.setDuration(300);
				titleLove.startAnimation(scaleAnimation);
				blog.setCollectflag("1");
			} else {
				XtomToastUtil.showShortToast(mContext, "取消收藏成功!");
				titleLove.setImageResource(R.drawable.star_while_stroke);
				blog.setCollectflag("0");
			}
			break;
		case BLOG_GET_BY_SPEC:
			// Uses the first object as the chosen spec's detail. An empty spec image falls back to
			// the product image, and the price, stock and score texts on the main screen are
			// replaced too.
			detailBySpec = ((HemaArrayResult<BlogDetailBySpec>) baseResult).getObjects().get(0);
			if (isNull(detailBySpec.getImgurl()))
				ImageUtils.loadSmalImage(mContext, blog.getImgurl(), attrImage);
			else
				ImageUtils.loadSmalImage(mContext, detailBySpec.getImgurl(), attrImage);
			attrPrice.setText("¥" + uuUtils.formatAfterDot2(detailBySpec.getPrice()));
			tvPriceNew.setText("¥" + uuUtils.formatAfterDot2(detailBySpec.getPrice()));
			tvStore.setText("库存：" + detailBySpec.getLeftcount());
			tvCouponsCount.setText(uuUtils.formatAfterDot2(detailBySpec.getScore()) + "粮票");

			// The selector's maximum becomes the spec's stock. A stock value that does not parse
			// falls back to a maximum of 1 with an "unknown stock" toast.
			try {
				int lefcount = Integer.parseInt(detailBySpec.getLeftcount());
				numberSelector.setMaxValue(lefcount);
			} catch (Exception e) {
				e.printStackTrace();
				numberSelector.setMaxValue(1);
				XtomToastUtil.showShortToast(mContext, "商品库存未知");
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
		case BLOG_GET:
			showTextDialog("获取商品信息失败！");
			// The product failed to load, so the message stays up for one second and then the
			// screen closes.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					finish();
				}
			}, 1000);
			break;
		case REPLY_LIST:
			// A failed page "0" ends the refresh. A failed later page ends load-more and undoes
			// the increment made in onStartLoadmore.
			String page = netTask.getParams().get("page");
			if (page.equals("0")) {
				refreshlayout.refreshFailed();
			} else {
				refreshlayout.loadmoreFailed();
				currentPage--;
			}
			XtomToastUtil.showShortToast(mContext, "获取数据失败");
			break;
		case CART_ADD:
			XtomToastUtil.showShortToast(mContext, "加入购物车失败，" + baseResult.getMsg());
			break;
		case FOLLOW_COLLECT_SAVEOPERATE:
			String oper = netTask.getParams().get("oper");
			if (oper.equals("1")) {
				showTextDialog("添加收藏失败!");

			} else {
				showTextDialog("取消收藏失败!");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case BLOG_GET:
			// Same handling as callBackForServerFailed, but for requests that returned no usable
			// data.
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
		default:
			break;
		}
	}

	/**
	 * Fills the main screen from blog. Any collectflag other than null or "0" shows the filled
	 * star.
	 */
	private void setData() {

		String collectFlag = blog.getCollectflag(); // 商品是否被当前用户收藏

		if (null != collectFlag && !collectFlag.equals("0")) {
			titleLove.setImageResource(R.drawable.star_while);
		} else {
			titleLove.setImageResource(R.drawable.star_while_stroke);
		}

		tvGoodsName.setText(blog.getName());
		tvPriceNew.setText("¥" + blog.getPrice());
		// Coupon text is the score plus the cash remainder price minus score, floored at zero. For
		// example, price 30 and score 10 give the score followed by the remainder 20.0 formatted
		// by formatAfterDot2, while price 12.5 and score 20 give a fixed "+¥0.00".
		double price = Double.parseDouble(blog.getPrice());
		double score = Double.parseDouble(blog.getScore());

		if (price - score < 0) {
			tvCouponsCount.setText(blog.getScore() + "粮票+¥0.00");
		} else {
			tvCouponsCount.setText(blog.getScore() + "粮票+¥" + uuUtils.formatAfterDot2((price - score)+""));
		}
		
		tvPriceOld.setText("¥" + blog.getOldprice());
		tv_unit.setText("单位("+BaseUtil.getUnit(blog.getUnit())+")");
		tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// 商品的退货状态
		String returnflag = blog.getReturnflag();
		tvTuihuo.setVisibility(View.VISIBLE);
		// returnflag "0" shows the no-returns text and icon; any other value shows returns as
		// allowed.
		if (returnflag.equals("0")) {
			tvTuihuo.setText("拒绝退货");
			tvTuihuo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_return_no, 0, 0, 0);
		} else {
			tvTuihuo.setText("允许退货");
			tvTuihuo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_return, 0, 0, 0);
		}
		tvFreight.setText("运费：" + blog.getExpressfee());
		tvStore.setText("库存：" + blog.getLeftcount());
		tvSellCount.setText("销量：" + blog.getSellcount());
		ImageUtils.loadAvatar(mContext, blog.getAvatar(), ivMerchantAvatar);
		tvMerchantName.setText(blog.getNickname());
		String star = blog.getFarmer_starscore();
		// The rating is set only when the star score is non-empty, so an empty value leaves the
		// bar as it was.
		if (!isNull(star))
			ratingBar.setRating(Float.parseFloat(star));

		tv_buycontent.setText(blog.getBuycontent());
		 // The goods content is shown only when the review list is hidden, keeping the
		 // RadioGroup's one-or-the-other state.
		 if (listView.getVisibility() == View.GONE) {
	                goods_content_ll.setVisibility (View.VISIBLE);
	            }
		contentWeb.setVisibility(View.VISIBLE);
		// Both web tabs load pages under the server's web-service base, keyed by product id:
		// "webview/parm/blogdetail_" followed by the id, and "webview/parm/blogquality_" followed
		// by the id.
		String sys_web_service = BaseApplication.getInstance().getSysInitInfo().getSys_web_service();
		String path = sys_web_service + "webview/parm/blogdetail_" + blog.getId();
		contentWeb.loadUrl(path);
		
		// The params tab shows fixed placeholder text; no parameter data is loaded into it.
		tv_params.setText("暂无");
		
		String zl_path = sys_web_service + "webview/parm/blogquality_" + blog.getId();
		zlWebl.loadUrl(zl_path);
		
	}

	/**
	 * Single handler for the title bar, merchant, cart, buy, tab and share clicks, switched on
	 * view id.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.title_right_img: // 添加商品收藏标识 ,用户必须登录才能操作
			if (BaseUtil.isLogin()) {
				// 用户登录了
				String token = user.getToken();
				// A collectflag of "0" sends the add operation ("1"); any other value sends the
				// cancel operation ("2"). Logged-out users go to the login screen instead.
				if ("0".equals(blog.getCollectflag())) {
					// 用户当前没有收藏商品，
					getNetWorker().FolColOperate(token, "1", "2", "1", blog.getId());
				} else {
					// 当前用户已经收藏商品，那么该商品的信息执行取消收藏操作
					getNetWorker().FolColOperate(token, "1", "2", "2", blog.getId());
				}
			} else {
				// 用户没有登录，跳转到登录界面
				Intent itCart = new Intent(mContext, LoginActivity.class);
				startActivity(itCart);
			}
			break;
		case R.id.layout_merchant:
			if (blog != null) {
				// Merchants of type "2" are offered a phone call. Any other type opens the
				// merchant detail screen with the product's client_id.
				if (blog.getType().equals("2")) {
					final String phone = blog.getMobile();
					// A null or empty number, or the literal "无", means no number was given, so
					// only a toast is shown.
					if (phone == null || phone.isEmpty() || phone.equals("无")) {
						XtomToastUtil.showShortToast(mContext, "对方没有提供电话号码");
						return;
					}
					HemaButtonDialog hbDialog = new HemaButtonDialog(mContext);
					hbDialog.setText("是否直接拨打" + phone + "?");
					hbDialog.setLeftButtonText("取消");
					hbDialog.setRightButtonText("拨打");
					hbDialog.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
					hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {
						@Override
						public void onLeftButtonClick(HemaButtonDialog dialog) {
							dialog.cancel();
						}

						@Override
						public void onRightButtonClick(HemaButtonDialog dialog) {
							dialog.cancel();
							// Uses the CALL action with a tel: URI, which dials straight away
							// rather than opening the dialer.
							Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
							startActivity(intent);
						}

					});
				} else {
					Intent itMerchant = new Intent(mContext, CmnMerchantDetailActivity.class);
					itMerchant.putExtra("client_id", blog.getClient_id());
					startActivity(itMerchant);
				}
			}
			break;

		case R.id.iv_merchant_drawright:
			// The arrow beside the merchant always offers a call, whatever the merchant type, with
			// the same empty-number check as above.
			final String phone = blog.getMobile();
			if (phone == null || phone.isEmpty() || phone.equals("无")) {
				XtomToastUtil.showShortToast(mContext, "对方没有提供电话号码");
				return;
			}
			HemaButtonDialog hbDialog = new HemaButtonDialog(mContext);
			hbDialog.setText("是否直接拨打" + phone + "?");
			hbDialog.setLeftButtonText("取消");
			hbDialog.setRightButtonText("拨打");
			hbDialog.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
			hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {
				@Override
				public void onLeftButtonClick(HemaButtonDialog dialog) {
					dialog.cancel();
				}

				@Override
				public void onRightButtonClick(HemaButtonDialog dialog) {
					dialog.cancel();
					Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
					startActivity(intent);
				}

			});
			break;
		case R.id.ll_return_top: // 点击回到顶部
			scrollview.smoothScrollTo(0, 0);
			break;
		case R.id.iv_consult:
			// Consulting is gated behind login. Once logged in, the chat opens through a URL
			// scheme built from getQq, and a failure to launch shows a dialog asking for the
			// client app.
			loginCallBack = new LoginCallBack() {

				@Override
				public void onLogin() {
					String mQQNum = blog.getQq();
					if (isNull(mQQNum)) {
						XtomToastUtil.showShortToast(mContext, "对方没有指定QQ");
					} else {
						String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + mQQNum;

						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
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
		case R.id.tv_buy:
			if (blog != null) {
				// Buy steps: refuse when saleflag is "0", refuse when the product's stock is below
				// 1 (an unparseable stock counts as 0), then log in, open the sheet and arm the
				// buy action.
				if (blog.getSaleflag().equals("0")) {
					XtomToastUtil.showShortToast(mContext, "商品已下架");
					return;
				}
				int lefcount = 0;
				try {
					lefcount = Integer.parseInt(blog.getLeftcount());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (lefcount < 1) {
					XtomToastUtil.showShortToast(mContext, "库存不足");
					return;
				}

				loginCallBack = new LoginCallBack() {

					@Override
					public void onLogin() {
						attrSelectCallBack = new CmnProductionDetailActivity.AttrSelectCallBack() {

							@Override
							public void onSelect() {
								attrSelectCallBack = null;
								int stock = 0;

								// Stock comes from the chosen spec when one has been fetched; a
								// blank spec stock leaves it at 0. Otherwise the product's stock
								// is used. Buying 3 with a stock of 2 is refused.
								if (detailBySpec != null) {
									if (!isNull(detailBySpec.getLeftcount()))
										stock = Integer.parseInt(detailBySpec.getLeftcount());
								} else
									stock = Integer.parseInt(blog.getLeftcount());

								if (stock <= 0 || buyCount > stock) {
									XtomToastUtil.showShortToast(mContext, "库存不足");
									return;
								}

								// A quantity of 0 resets the selector to 1 and asks for a
								// quantity. A positive quantity opens buy confirmation with
								// keytype "2", the product, the count and the spec detail, which
								// may be null.
								if (buyCount > 0) {
									Intent intent = new Intent(mContext, BuyConfirmActivityNew.class);
									intent.putExtra("keytype", "2");
									intent.putExtra("blog", blog);
									intent.putExtra("buycount", buyCount);
									intent.putExtra("blogDetail", detailBySpec);
									startActivity(intent);
								} else {
									numberSelector.setNumber(1);
									XtomToastUtil.showShortToast(mContext, "请选择购买数量");
								}
							}
						};
						showAttr();

						loginCallBack = null;
					}
				};
				LoginUtil.getInstance(mContext, loginCallBack);
			}
			break;
		case R.id.layout_go_cart:
			// A logged-out user is sent to login instead of the cart. Both use REQUEST_GO_CART so
			// the badge refreshes on return.
			Intent it = new Intent();
			if (user == null) {
				it.setClass(mContext, LoginActivity.class);
			} else {
				it.setClass(mContext, ShoppingCartActivity.class);
			}
			startActivityForResult(it, REQUEST_GO_CART);
			break;
		case R.id.tv_add_cart:
			if (blog != null) {
				if (blog.getSaleflag().equals("0")) {
					XtomToastUtil.showShortToast(mContext, "商品已下架");
					return;
				}
				int lefcount = 0;
				try {
					lefcount = Integer.parseInt(blog.getLeftcount());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (lefcount < 1) {
					XtomToastUtil.showShortToast(mContext, "库存不足");
					return;
				}
				
				loginCallBack = new LoginCallBack() {

					@Override
					public void onLogin() {
						attrSelectCallBack = new CmnProductionDetailActivity.AttrSelectCallBack() {

							@Override
							public void onSelect() {
								attrSelectCallBack = null;
								int stock = 0;
								// specId stays "0" when no spec detail was fetched, so the add
								// request always carries a spec id.
								String specId = "0";

								if (detailBySpec != null) {
									if (!isNull(detailBySpec.getLeftcount()))
										stock = Integer.parseInt(detailBySpec.getLeftcount());
									specId = detailBySpec.getId();
								} else
									stock = Integer.parseInt(blog.getLeftcount());

								if (stock <= 0 || buyCount > stock) {
									XtomToastUtil.showShortToast(mContext, "库存不足");
									return;
								}

								if (buyCount > 0) {
									// Adds to the cart with the chosen quantity. The CART_ADD
									// result then refreshes the badge and posts a type-19 message.
									getNetWorker().cartAdd(user.getToken(), blog.getId(), "" + buyCount, specId);
								} else {
									numberSelector.setNumber(1);
									XtomToastUtil.showShortToast(mContext, "请选择购买数量");
								}
							}
						};
						showAttr();

						loginCallBack = null;
					}
				};
				LoginUtil.getInstance(mContext, loginCallBack);
			}
			break;
		case R.id.layout_attribute:
			showAttr();
			break;
		// Each tab shows its own underline and content and hides the other two: details shows the
		// content block, params shows tv_params, and zl shows zlWebl.
		case R.id.rbt_details:
			details_line.setVisibility(View.VISIBLE);
			params_line.setVisibility(View.INVISIBLE);
			zl_line.setVisibility(View.INVISIBLE);
			content.setVisibility(View.VISIBLE);
			tv_params.setVisibility(View.GONE);
			zlWebl.setVisibility(View.GONE);
			break;
		case R.id.rbt_params:
			details_line.setVisibility(View.INVISIBLE);
			params_line.setVisibility(View.VISIBLE);
			zl_line.setVisibility(View.INVISIBLE);
			content.setVisibility(View.GONE);
			tv_params.setVisibility(View.VISIBLE);
			zlWebl.setVisibility(View.GONE);
			break;
		case R.id.rbt_zl:
			details_line.setVisibility(View.INVISIBLE);
			params_line.setVisibility(View.INVISIBLE);
			zl_line.setVisibility(View.VISIBLE);
			content.setVisibility(View.GONE);
			tv_params.setVisibility(View.GONE);
			zlWebl.setVisibility(View.VISIBLE);
			break;
		case R.id.title_right_img2:
			String sys_plugins = getApplicationContext().getSysInitInfo().getSys_plugins();
			String username = "";
			if (user == null)
				username = "";
			else
				username = user.getUsername();
			// The share link is built from the plugin base, the product id and the username, which
			// is empty when logged out. The image is the product image URL, or the local logo file
			// decoded to a bitmap when there is none.
			String path = sys_plugins + "share/sdk.php?id=" + mBlogId + "&keytype=1&customflag=0&username=" + username;

			UMImage image;
			String imgUrl = blog.getImgurl();
			if (!isNull(imgUrl)) {
				image = new UMImage(mContext, imgUrl);
			} else {
				imgUrl = BaseUtil.getLogoImagePath(mContext);
				image = new UMImage(mContext, BitmapFactory.decodeFile(imgUrl));
			}

			new ShareDialog(this, "分享商品", blog.getName(), path, image).builder().show();
			break;

		default:
			break;
		}
	}

	// 所有属性
	private void initPropertyList() {
		// Each attribute becomes a name/content row. A null or empty list hides the whole section,
		// and earlier rows are removed before a rebuild.
		attributes = (ArrayList<AttributeItems>) blog.getAttributeItems();
		if (attributes != null && attributes.size() > 0) {
			layoutProperty.removeAllViews();
			for (AttributeItems attribute : attributes) {
				View view = LayoutInflater.from(mContext).inflate(R.layout.production_detail_item, null);
				((TextView) view.findViewById(R.id.name)).setText(attribute.getname());
				((TextView) view.findViewById(R.id.content)).setText(attribute.getcontent());
				layoutProperty.addView(view);
			}
			layoutProperty.setVisibility(View.VISIBLE);
		} else {
			layoutProperty.setVisibility(View.GONE);
		}
	}

	// 获取购物评价
	private void replyList(String page) {
		// Asks for reviews with the fixed first argument "2", this product's id and the page
		// number as a string.
		getNetWorker().replyList("2", blog.getId(), page);
	}

	/**
	 * Creates the adapter once over the shared replies list and later only notifies it.
	 * BaseUtil.setListViewHeightBasedOnChildren is called after every change.
	 */
	private void refreshData() {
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
		// Only RESULT_OK results are handled. Both cart request codes refresh the badge, and the
		// result is also passed to the share API so share callbacks arrive.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_ADD_CART:
			case REQUEST_GO_CART:
				if (user != null) {
					getNetWorker().getCartCount(user.getToken());
				}
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
			UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * The sheet is built once. Later calls reshow the same dialog with its chips, selections and
	 * quantity kept.
	 */
	private void showAttr() {
		if (attrDialog == null) {
			initBlogSpec();
		} else {
			attrDialog.show();
		}
	}

	private void initBlogSpec() {
		// Nothing is built while blog is null; attrDialog then stays null, so the next showAttr
		// tries again.
		if (blog != null) {
			View view = getLayoutInflater().inflate(R.layout.pop_select_goods_attr, null);
			attrDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
			attrDialog.setContentView(view);
			attrDialog.setCanceledOnTouchOutside(true);
			attrDialog.setCancelable(true);
			attrImage = (ImageView) view.findViewById(R.id.iv_product);
			attrPrice = (TextView) view.findViewById(R.id.tv_price);
			layoutAttr = (LinearLayout) view.findViewById(R.id.layout_product_attr);
			TextView tvOK = (TextView) view.findViewById(R.id.tv_ok);
			numberSelector = (NumberSelectorLayout) view.findViewById(R.id.layout_number_selector);

			// The starting quantity limit is the product's total stock. A value that does not
			// parse falls back to 1 with a toast.
			try {
				numberSelector.setMaxValue(Integer.parseInt(blog.getLeftcount()));
			} catch (Exception e) {
				e.printStackTrace();
				numberSelector.setMaxValue(1);
				XtomToastUtil.showShortToast(mContext, "商品库存未知");
			}

			int oneDp = BaseUtil.dip2px(mContext, 1);
			LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			lp0.setMargins(oneDp * 5, 0, oneDp * 5, 0);

			// The first-level section appears only when the product names a first spec and
			// first-level options have already arrived from init's request.
			if (!isNull(blog.getOne_spec()) && specNames1 != null && specNames1.size() > 0) {
				View view1 = getLayoutInflater().inflate(R.layout.layout_product_attr,null);
				TextView tvAttriName = (TextView) view1.findViewById(R.id.tv_attr_name);
				tvAttriName.setText("选择" + blog.getOne_spec());
				
				FlowLayout flowLayout = (FlowLayout) view1.findViewById(R.id.flowlayout);

				for (BlogSpecName spec : specNames1) {
					TextView tv = new TextView(mContext);
					tv.setText(spec.getOne_specname());
					tv.setPadding(oneDp * 15, oneDp * 3, oneDp * 15, oneDp * 3);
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
					tv.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							BlogSpecName spec = (BlogSpecName) v.getTag();
							specOne = spec.getOne_specname();
							// Picking a first-level option clears specTwo, since second-level
							// options depend on it. It then either asks for the second-level list
							// or, when there is no second spec, fetches the per-spec detail
							// directly.
							specTwo = "";
							for (int i = 0; i < specNames1.size(); i++) {
								if (specNames1.get(i).getOne_specname()
										.equals(spec.getOne_specname())) {
									specNames1.get(i).setChecked(true);
									specText1.get(i).setBackgroundColor(
											Color.parseColor("#ffae40"));
									specText1.get(i).setTextColor(
											Color.parseColor("#ffffff"));
									tvAttributeHint.setText("您当前选择的为：" + specOne);
									
									if(!isNull(blog.getTwo_spec())){
										getNetWorker().getBlogSpecName(mBlogId,specOne);
									} else {
										getNetWorker()
												.getBlogBySpec(mBlogId, specOne, "");
									}
								} else {
									specNames1.get(i).setChecked(false);
									specText1.get(i).setBackgroundResource(
											R.drawable.shape_editor);
									specText1.get(i).setTextColor(
											Color.parseColor("#383838"));
								}
							}
						}
					});
					// Chip order follows specNames1 order, which keeps the index lookups in the
					// click handler correct.
					specText1.add(tv);
					flowLayout.addView(tv, lp0);
				}

				layoutAttr.addView(view1);
			}

			// The second-level section is built whenever the product names a second spec. It
			// starts with whatever is in specNames2 and is attached only if that list is
			// non-empty; later lists rebuild it in the success callback.
			if (!isNull(blog.getTwo_spec())) {
				viewAttr = getLayoutInflater().inflate(
						R.layout.layout_product_attr, null);
				
				TextView tvAttriName = (TextView) viewAttr.findViewById(R.id.tv_attr_name);
				tvAttriName.setText("选择" + blog.getTwo_spec());

				flowLayout = (FlowLayout) viewAttr
						.findViewById(R.id.flowlayout);

				for (BlogSpecName spec : specNames2) {
					TextView tv = new TextView(mContext);
					tv.setText(spec.getTwo_specname());
					tv.setPadding(oneDp * 15, oneDp * 3, oneDp * 15, oneDp * 3);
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
									specText2.get(i).setBackgroundColor(
											Color.parseColor("#ffae40"));
									specText2.get(i).setTextColor(
											Color.parseColor("#ffffff"));
									// A second-level pick fetches the detail for the pair, which
									// updates the price, stock and quantity limit.
									getNetWorker().getBlogBySpec(mBlogId,
											specOne, specTwo);
								} else {
									specNames2.get(i).setChecked(false);
									specText2.get(i).setBackgroundResource(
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
				if (specNames2 != null && specNames2.size() > 0) {
					if (layoutAttr.getChildCount() <= 1) {
						layoutAttr.addView(viewAttr);
					}

				}
			}

			ImageUtils.loadSmalImage(mContext, blog.getImgurl(), attrImage);
			attrPrice.setText("¥" + blog.getPrice());
			// The quantity starts from the kept buyCount with a minimum of 0 and typing allowed. A
			// 0 is caught in onSelect, which resets the selector to 1.
			numberSelector.setNumber(buyCount);
			numberSelector.setMinValue(0);
			numberSelector.setEditable(true);
			numberSelector.setNumberSelectorListener(new NumberSelectorListener() {

				@Override
				public void onNumberChanged(int curValue) {
					buyCount = curValue;
				}
			});
			tvOK.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Confirm requires a first-level choice when first-level options exist, then a
					// second-level choice when second-level options exist. Only then does it run
					// and dismiss.
					if (!isNull(blog.getOne_spec()) && specNames1 != null
							&& specNames1.size() > 0 && isNull(specOne)) {
						XtomToastUtil.showShortToast(mContext, "请选择" + blog.getOne_spec());
					} else if (!isNull(blog.getTwo_spec()) && specNames2 != null
							&& specNames2.size() > 0 && isNull(specTwo)) {
						XtomToastUtil.showShortToast(mContext, "请选择" + blog.getTwo_spec());
					} else {
						if (attrSelectCallBack != null) {
							attrSelectCallBack.onSelect();
						}
						attrDialog.dismiss();
					}
				}
			});
			// Places the sheet at the bottom-left at full width and content height.
			Window dialogWindow = attrDialog.getWindow();
			dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM); // 此处可以设置dialog显示的位置
			WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
			lp.x = 0; // 新位置X坐标
			lp.y = 0; // 新位置Y坐标
			lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
			dialogWindow.setAttributes(lp);
			attrDialog.show();
		}
	}

	@Subscribe
	public void onEventMainThread(EventBusMsg msg) {
		// Type 1 is a login: the new user is stored, everything is reloaded, and any pending login
		// action runs, such as opening the spec sheet after tapping buy.
		if (msg.getType() == 1) {
			user = msg.getUser();
			init();
			if (loginCallBack != null) {
				loginCallBack.onLogin();
			}
		} else if (msg.getType() == 19) {
			// Type 19 refreshes the cart badge when a user is known.
			if (user != null) {
				String token = user.getToken();
				getNetWorker().getCartCount(token);
			}
		} else if (msg.getType() == 20) {
			// Type 20 reloads the product, cart count and spec names.
			init();
		}
	}

	/**
	 * Single-method callback with the same shape as the AttrSelectCallBack used here from
	 * CmnProductionDetailActivity.
	 */
	public interface AttrSelectCallBack {
		public void onSelect();
	}
}
