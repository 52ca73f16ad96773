/*
 * Shows one product's detail screen. It reads blog_id from the intent and fetches the product with
 * getBlogDetail, then the seller with clientGet; setData runs only after both have arrived,
 * filling the header and creating the list adapter. The list under the header switches among four
 * content kinds through the type field, and pos remembers which of the three web tabs was last
 * picked so the radio group can restore it. A bottom dialog, built once, lets the user pick up to
 * two spec levels and a quantity, and each pick sends requests whose replies update price, stock
 * and the quantity limit. Collecting, consulting and buying wait behind a login callback that
 * onEventMainThread runs when a login message arrives over EventBus.
 */
package com.welvatro.yjnh.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.welvatro.yjnh.adapter.YhDetailAdapter;
import com.welvatro.yjnh.bean.BlogDetail;
import com.welvatro.yjnh.bean.BlogDetailBySpec;
import com.welvatro.yjnh.bean.BlogSpecName;
import com.welvatro.yjnh.bean.ClientDetails;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.ImgItemsBean;
import com.welvatro.yjnh.bean.MerchantModel;
import com.welvatro.yjnh.bean.Reply;
import com.welvatro.yjnh.bean.Type;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.utils.LoginUtil;
import com.welvatro.yjnh.view.FlowLayout;
import com.welvatro.yjnh.view.ImageCarouselBanner;
import com.welvatro.yjnh.view.NumberSelectorLayout;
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

/**
 * 三农优惠商品详情
 * 
 */
public class SanNongYhDetailActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private ImageButton titleLeft;
	private TextView titleText;
	private Button titleRightBtn;
	private ImageView titleLove;
	private ImageView titleShare;
	private TextView mTvTip;
	private XtomRefreshLoadmoreLayout refreshlayout;
	private XtomListView listView;
	private TextView tvBuy;
	private TextView tvConsult;
	private TextView tvCollection;
	private TextView tvMerchant;
	/**
	 * Logged-in user, or null when logged out. It is replaced when a login message arrives, and
	 * its token (or "" when null) goes with every request that needs one.
	 */
	private User user;
	private View headerView;
	/**
	 * The bound fields from here on are views inside the inflated header layout, so
	 * ButterKnife.bind in init fills them, not findView.
	 */
	@Bind(R.id.layout_head)
	FrameLayout layoutHead;
	@Bind(R.id.image_carousel_banner)
	ImageCarouselBanner imageCarouselBanner;
	@Bind(R.id.tv_goods_name)
	TextView tvGoodsName;
	@Bind(R.id.tv_goods_content)
	TextView tvGoodsContent;
	@Bind(R.id.tv_wholesale_price)
	TextView tvWholesalePrice;
	@Bind(R.id.tv_min_buy_num)
	TextView tvMinBuyNum;
	@Bind(R.id.tv_coupons_count)
	TextView tvCouponsCount;
	@Bind(R.id.ratingBar)
	RatingBar ratingBar;
	@Bind(R.id.tv_organic)
	TextView tvOrganic;
	@Bind(R.id.tv_A)
	TextView tvA;
	@Bind(R.id.tv_merchant_name)
	TextView tvMerchantName;
	@Bind(R.id.tv_reply_num)
	TextView tv_reply_num;// 评价
	@Bind(R.id.iv_phone)
	ImageView ivPhone;// 电话
	@Bind(R.id.tv_merchant_address)
	TextView tvMerchantAddress;
	@Bind(R.id.iv_merchant_avatar)
	ImageView ivMerchantAvatar;// 头像
	@Bind(R.id.layout_merchant)
	LinearLayout layoutMerchant;// 商家信息
	@Bind(R.id.tv_detail)
	TextView tvDetail;// 详情
	@Bind(R.id.line_detail)
	View lineDetail;// 详情
	@Bind(R.id.tv_journal)
	TextView tvJournal;// 日志
	@Bind(R.id.line_journal)
	View lineJournal;// 日志
	@Bind(R.id.tv_params)
	TextView tvParams;// 参数
	@Bind(R.id.line_params)
	View lineParams;// 参数
	@Bind(R.id.layout_detail)
	RelativeLayout layoutDetail;
	@Bind(R.id.layout_journal)
	RelativeLayout layoutJournal;
	@Bind(R.id.layout_params)
	RelativeLayout layoutParams;
	private YhDetailAdapter adapter;
	/**
	 * This list is handed to the adapter by reference. A page-0 reply result clears and refills
	 * it, and later pages append to it.
	 */
	private ArrayList<Reply> replies = new ArrayList<Reply>();// 评论
	/**
	 * Zero-based reply page. A pull-to-refresh resets it to 0, and load-more increments it before
	 * sending the request.
	 */
	private int replyPage = 0;
	private int type = 1;// 1为详情,2为回复,3为日志,4为参数
	private String blog_id;
	/**
	 * All three web URLs stay null until setData builds them, and setData builds them before its
	 * first call to refreshDatas, which is what creates the adapter.
	 */
	private String path;// 日志地址
	private String goodsPath;// 商品详情地址
	private String paramsPath;// 参数详情地址
	/**
	 * Set from the first object of a successful BLOG_GET result; the buy and merchant handlers
	 * check it for null before using it.
	 */
	private BlogDetail blog;// 根据blog_id请求获得的详情实体
	private NumberSelectorLayout numberSelector;
	/**
	 * buyCount follows the dialog's number selector. setData resets both counts from min_sendcount
	 * and clamps each to at least 1.
	 */
	private int buyCount = 1;// 待购买数量
	private int minBuyCount = 1;// 起购数量
	/**
	 * Result of the latest spec-price query. While it is null, the purchase check falls back to
	 * the product's own stock.
	 */
	private BlogDetailBySpec detailBySpec;
	/**
	 * The buy flow sets this just before opening the dialog. The dialog's OK button calls it if it
	 * is set, and onSelect clears it so it runs once.
	 */
	private AttrSelectCallBack attrSelectCallBack;
	/**
	 * Passed on unchanged to the order-confirm screen; it is null when the intent has no such
	 * extra.
	 */
	private String activity_id = null;
	/**
	 * Created lazily on the first showAttr call, and later calls only show it again, so the spec
	 * rows are not rebuilt.
	 */
	private Dialog attrDialog;
	private ImageView attrImage;
	private TextView attrPrice;
	@Bind(R.id.tv_attribute_hint)
	TextView tvAttributeHint;
	private LinearLayout ll_return_top;
	@Bind(R.id.flow)
	FlowLayout flow;
	@Bind(R.id.layout_attribute)
	LinearLayout layout_attribute;
	@Bind(R.id.group)
	RadioGroup group;
	// 选择商品参数VIEW
	private LinearLayout layoutAttr;
	/**
	 * Row holding the first-level spec options, added to layoutAttr when the dialog is built.
	 */
	private View viewAttr;
	/**
	 * Second-level option container. It is assigned when the dialog builds the second row, so a
	 * later second-level name reply can rebuild its buttons.
	 */
	private FlowLayout flowLayout;
	/**
	 * Current first- and second-level choices by name. Any change of the first level resets
	 * specTwo to "".
	 */
	private String specOne = "";
	private String specTwo = "";
	/**
	 * specNames1 holds first-level options from getBlogSpecName(blog_id, ""); specNames2 holds
	 * second-level options for the chosen specOne.
	 */
	private ArrayList<BlogSpecName> specNames1 = new ArrayList<BlogSpecName>();
	private ArrayList<BlogSpecName> specNames2 = new ArrayList<BlogSpecName>();
	/**
	 * The TextViews sit in the same index order as specNames1 and specNames2, so the click loops
	 * can restyle view i together with option i.
	 */
	private ArrayList<TextView> specText1 = new ArrayList<TextView>();
	private ArrayList<TextView> specText2 = new ArrayList<TextView>();
	@Bind(R.id.content_ll)
	LinearLayout content_ll;
	@Bind(R.id.tv_stock_count)
	TextView tv_stock_count;
	private ClientDetails client;// 商家实体
	private UMShareAPI mShareAPI = null;
	/**
	 * Both request codes make onActivityResult refresh the cart count.
	 */
	private final static int REQUEST_ADD_CART = 1;
	private final static int REQUEST_GO_CART = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout and the user are set before super.onCreate. init and the check below read
		// blog_id, which getExras fills from the intent.
		setContentView(R.layout.activity_yh_detail);
		user = getApplicationContext().getUser_2();
		super.onCreate(savedInstanceState);
		mShareAPI = UMShareAPI.get(SanNongYhDetailActivity.this);
		// Registration is paired with unregister in onDestroy, so events stop reaching a destroyed
		// screen.
		EventBus.getDefault().register(this);
		init();
		// A blog_id of "0" skips the fetch, so blog, client and the adapter stay unset. blog_id
		// must not be null here, or equals throws.
		if (!blog_id.equals("0")) {
			String s = user == null ? "" : user.getToken();
			getNetWorker().getBlogDetail(s, blog_id);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored entirely, including the forwarding to super and
		// the share API.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_ADD_CART:
			case REQUEST_GO_CART:
				if (user != null) {
					getNetWorker().getCartCount(user.getToken());
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
			// Hands the result to the Umeng share API as well, so share flows started from this
			// screen receive their outcome.
			UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		}
	}
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	private void init() {
		// Inflated with no parent; setData later adds it to the list as a header.
		headerView = LayoutInflater.from(mContext).inflate(
				R.layout.header_yh_detail, null);
		ButterKnife.bind(this, headerView);
		// Makes the image area square: on a 1080-pixel-wide screen the header becomes 1080 pixels
		// tall.
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		layoutHead.getLayoutParams().height = screenWidth;
		ivPhone.setOnClickListener(this);
		layoutDetail.setOnClickListener(this);
		layoutJournal.setOnClickListener(this);
		layoutParams.setOnClickListener(this);
		layoutMerchant.setOnClickListener(this);
		layout_attribute.setOnClickListener(this);

		// The goods-info choice shows content_ll and restores the web tab saved in pos. The reply
		// choice hides content_ll and shows replies. Both call adapter.setType, so setData must
		// already have created the adapter.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				switch (checkedId) {
				case R.id.merchant_package://商品信息
					content_ll.setVisibility(View.VISIBLE);
					// pos uses the same values the tab clicks in onClick set: 0 for detail (type
					// 1), 1 for log (type 3), 2 for params (type 4).
					switch (pos) {
					case 0:// 详情
						reset();
						tvDetail.setTextColor(getResources().getColor(
								R.color.theme_orange));
						lineDetail.setVisibility(View.VISIBLE);
						type = 1;
						adapter.setType(1);
						refreshDatas(-1);
						break;
					case 1:// 日志
						reset();
						tvJournal.setTextColor(getResources().getColor(
								R.color.theme_orange));
						lineJournal.setVisibility(View.VISIBLE);
						type = 3;
						adapter.setType(3);
						refreshDatas(-1);
						break;
					case 2:// 参数
						reset();
						tvParams.setTextColor(getResources().getColor(
								R.color.theme_orange));
						lineParams.setVisibility(View.VISIBLE);
						type = 4;
						adapter.setType(4);
						refreshDatas(-1);
						break;
					}
					break;
				case R.id.merchant_single://评论
					content_ll.setVisibility(View.GONE);
					type = 2;
					adapter.setType(2);
					// Replies are fetched the first time the tab opens with an empty list; after
					// that the cached list is just redrawn.
					if (replies.size() == 0) {
						getNetWorker().replyList("2", blog_id, replyPage + "");
					} else {
						refreshDatas(-1);
					}
					break;
				}
			}
		});

		// An empty spec name asks for first-level options. The success handler tells the two
		// levels apart by this same spec_name parameter.
		getNetWorker().getBlogSpecName(blog_id, "");
	};

	@Override
	protected void getExras() {
		blog_id = mIntent.getStringExtra("blog_id");
		activity_id = mIntent.getStringExtra("activity_id");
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
		listView.setFocusable(false);
		tvBuy = (TextView) findViewById(R.id.tv_buy);
		tvConsult = (TextView) findViewById(R.id.tv_consult);
		tvCollection = (TextView) findViewById(R.id.tv_collection);
		tvMerchant = (TextView) findViewById(R.id.tv_merchant);
		ll_return_top = (LinearLayout) findViewById(R.id.ll_return_top);
	}

	/**
	 * 轮播
	 */
	private void initImagePager() {
		ArrayList<String> urls = new ArrayList<String>();
		// Collects the large image URLs for the carousel, while the click listener gets the full
		// image items.
		for (ImgItemsBean item : blog.getImgItems()) {
			urls.add(item.getImgurlbig());
		}
		// Both the banner and its container get the window width as height, which keeps the header
		// square as init did.
		imageCarouselBanner.getLayoutParams().height = XtomWindowSize
				.getWidth(mContext);
		layoutHead.getLayoutParams().height = XtomWindowSize.getWidth(mContext);
		imageCarouselBanner.onInstance(mContext, urls,
				R.drawable.ad_show_indicator,
				new ImageCarouselBlogClickListener(mContext,
						(ArrayList<ImgItemsBean>) blog.getImgItems()));
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		// These five request kinds show a blocking progress dialog, and callAfterDataBack closes
		// it for the same five. Cart-count and spec-price requests run without one, so the two
		// lists must stay in step.
		switch (information) {
		case BLOG_GET:
		case CLIENT_GET:
		case FOLLOW_COLLECT_SAVEOPERATE:
		case REPLY_LIST:
		case BLOG_SPECNAME_GET:
			showProgressDialog("请稍候");
			break;
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case BLOG_GET:
		case CLIENT_GET:
		case FOLLOW_COLLECT_SAVEOPERATE:
		case REPLY_LIST:
		case BLOG_SPECNAME_GET:
			cancelProgressDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(final HemaNetTask netTask,
			HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		// The seller request is chained here because setData reads both blog and client, so it
		// runs only after CLIENT_GET succeeds.
		case BLOG_GET:
			@SuppressWarnings("unchecked")
			HemaArrayResult<BlogDetail> bResult = (HemaArrayResult<BlogDetail>) baseResult;
			// Takes the first object, so a result with no objects throws here.
			blog = bResult.getObjects().get(0);
			refreshlayout.refreshSuccess();
			String s = user == null ? "" : user.getToken();
			getNetWorker().clientGet(s, blog.getClient_id());
			break;
		case CLIENT_GET:
			@SuppressWarnings("unchecked")
			HemaArrayResult<ClientDetails> uResult = (HemaArrayResult<ClientDetails>) baseResult;
			client = uResult.getObjects().get(0);
			setData();
			break;
		case FOLLOW_COLLECT_SAVEOPERATE:
			// The request's own parameters show which toggle finished. The local collectflag is
			// updated so the next tap sends the opposite operation.
			String keytype = netTask.getParams().get("keytype");
			String oper = netTask.getParams().get("oper");
			if (keytype.equals("2") && oper.equals("1")) {
				XtomToastUtil.showShortToast(mContext, "添加收藏成功!");
				titleLove.setImageResource(R.drawable.star_while);
				blog.setCollectflag("1");
				BaseUtil.showTopDrawable(mContext, tvCollection,
						R.drawable.collect_orange, "取消收藏");
			} else if (keytype.equals("2") && oper.equals("2")) {
				XtomToastUtil.showShortToast(mContext, "取消收藏成功!");
				titleLove.setImageResource(R.drawable.star_while_stroke);
				blog.setCollectflag("0");
				BaseUtil.showTopDrawable(mContext, tvCollection,
						R.drawable.collection, "收藏");
			}
			break;
		case REPLY_LIST:
			// Paging: page 0 replaces the list and re-enables load-more. A later page appends, and
			// an empty later page turns load-more off. Example: page 0 brings 10 replies, then
			// page 1 brings none, giving the end-of-list toast and no further load-more.
			HemaPageArrayResult<Reply> nResult = (HemaPageArrayResult<Reply>) baseResult;
			if (nResult != null && nResult.getObjects() != null) {
				// This local list hides the field of the same name, which is why the field is
				// written through this.
				ArrayList<Reply> replies = nResult.getObjects();
				if (replyPage == 0) {
					refreshlayout.refreshSuccess();
					refreshlayout.setLoadmoreable(true);
					this.replies.clear();
					this.replies.addAll(replies);
				} else {
					refreshlayout.loadmoreSuccess();
					if (replies.size() > 0) {
						this.replies.addAll(replies);
					} else {
						refreshlayout.setLoadmoreable(false);
						XtomToastUtil.showShortToast(mContext, "已经到最后啦");
					}
				}
				adapter.setReplies(this.replies);
				refreshDatas(-1);
			}
			break;
		case BLOG_SPECNAME_GET:
			@SuppressWarnings("unchecked")
			HemaArrayResult<BlogSpecName> sResult = (HemaArrayResult<BlogSpecName>) baseResult;
			if (sResult != null && sResult.getObjects() != null) {
				// An empty spec_name means this reply answers the first-level query from init;
				// otherwise it holds the second-level options for the specOne that was sent.
				String spec_name = netTask.getParams().get("spec_name");
				if (isNull(spec_name)) {
					specNames1.clear();
					specNames1.addAll(sResult.getObjects());
				} else {
					specNames2.clear();
					specNames2.addAll(sResult.getObjects());
					// flowLayout is null until the dialog has built a second-level row. Until then
					// only specNames2 is updated, and initBlogSpec later builds its buttons from
					// it.
					if (flowLayout != null) {
						flowLayout.removeAllViews();
						specText2.clear();
						// One dp in pixels, used for 5dp side margins and 15dp by 3dp padding on
						// every option button.
						int oneDp = BaseUtil.dip2px(mContext, 1);
						LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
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
							// Checked flags live on the BlogSpecName objects, so a freshly loaded
							// list draws in whatever state those objects carry.
							if (spec.isChecked()) {
								tv.setBackgroundColor(Color
										.parseColor("#ffae40"));
								tv.setTextColor(Color.parseColor("#ffffff"));
								tvAttributeHint.setText("您当前选择的为："+specOne+"，"+specTwo);
							} else {
								tv.setBackgroundResource(R.drawable.shape_editor);
								tv.setTextColor(Color.parseColor("#383838"));
							}
							tv.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The option is matched by name rather than by view. The loop
									// highlights every entry with that name, greys the rest by
									// index in specText2, and requests the price for the
									// specOne/specTwo pair.
									BlogSpecName spec = (BlogSpecName) v.getTag();
									specTwo = spec.getTwo_specname();
									for (int i = 0; i < specNames2.size(); i++) {
										if (specNames2
												.get(i)
												.getTwo_specname()
												.equals(spec.getTwo_specname())) {
											specNames2.get(i).setChecked(true);
											specText2
													.get(i)
													.setBackgroundColor(
															Color.parseColor("#ffae40"));
											specText2.get(i).setTextColor(
													Color.parseColor("#ffffff"));
											tvAttributeHint.setText("您当前选择的为："+specOne+"，"+specTwo);
											getNetWorker().getBlogBySpec(
													blog_id, specOne, specTwo);
										} else {
											specNames2.get(i).setChecked(false);
											specText2
													.get(i)
													.setBackgroundResource(
															R.drawable.shape_editor);
											specText2
													.get(i)
													.setTextColor(
															Color.parseColor("#383838"));
										}
									}
								}
							});
							specText2.add(tv);
							flowLayout.addView(tv, lp0);
						}
						if (specNames2 != null && specNames2.size() > 0&&layoutAttr.getChildCount() <=1) {
							layoutAttr.addView(viewAttr);
						}
					}
				}
			}
			break;
		// Sent only from option clicks inside the dialog, so attrImage, attrPrice and
		// numberSelector exist when this runs. It updates the dialog image, price, header price,
		// stock and score.
		case BLOG_GET_BY_SPEC:
			detailBySpec = ((HemaArrayResult<BlogDetailBySpec>) baseResult)
					.getObjects().get(0);
			// A spec with no image of its own falls back to the product image.
			if (isNull(detailBySpec.getImgurl())) {
				ImageUtils.loadSmalImage(mContext, blog.getImgurl(), attrImage);
			} else {
				ImageUtils.loadSmalImage(mContext, detailBySpec.getImgurl(),
						attrImage);
			}

			attrPrice.setText("¥" + uuUtils.formatAfterDot2(detailBySpec.getPrice()));
			tvWholesalePrice.setText("¥" + uuUtils.formatAfterDot2(detailBySpec.getPrice()) + "/" + BaseUtil.getUnit(blog.getUnit()));
			tv_stock_count.setText("库存："+detailBySpec.getLeftcount());
			tvCouponsCount.setText(uuUtils.formatAfterDot2(detailBySpec.getScore()) + "粮票");
			// The selector is capped at this spec's stock. If the stock is not a number, the cap
			// becomes 1 and a stock-unknown toast appears.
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
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		// Posting on titleText runs finish on the UI thread about one second after the error
		// dialog appears, leaving the screen since it has no product to show.
		case BLOG_GET:
			showTextDialog("获取商品信息失败！");
			titleText.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 1000);
			break;
		case FOLLOW_COLLECT_SAVEOPERATE:
		case BLOG_SPECNAME_GET:
			showTextDialog("操作失败\n请稍后再试");
			break;
		// The page number picks which spinner to stop: the refresh spinner for page 0, the
		// load-more spinner for later pages.
		case REPLY_LIST:
			if (replyPage == 0) {
				refreshlayout.refreshFailed();
			} else {
				refreshlayout.loadmoreFailed();
			}
			XtomToastUtil.showShortToast(mContext,
					"评论加载失败，" + baseResult.getMsg());
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case BLOG_GET:
			showTextDialog("获取商品信息失败！");
			titleText.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 1000);
			break;
		case FOLLOW_COLLECT_SAVEOPERATE:
		case BLOG_SPECNAME_GET:
			showTextDialog("操作失败");
			break;
		case REPLY_LIST:
			if (replyPage == 0) {
				refreshlayout.refreshFailed();
			} else {
				refreshlayout.loadmoreFailed();
			}
			XtomToastUtil.showShortToast(mContext, "评论加载失败，请稍后再试");
			// Unlike the server-failure path, this passes the failure type to the adapter so the
			// list can show a failed state.
			refreshDatas(failedType);
			break;
		}
	}

	/**
	 * The first call builds the adapter from the current URLs, the shared reply list and the type.
	 * Later calls only notify it, so the URLs must already exist when it is first created. The
	 * failed argument is -1 when there is no failure.
	 */
	private void refreshDatas(int failed) {
		if (adapter == null) {
			adapter = new YhDetailAdapter(mContext, goodsPath, path, replies,
					paramsPath, type);
			// Marks the viewer as owner when the user's id equals the product's client_id; blog
			// must be set here.
			if (user != null && user.getId().equals(blog.getClient_id())) {
				adapter.setOwner(true);
			}
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// Each content type gets its own empty-list text, chosen here after type has been updated.
		if (type == 1) {
			adapter.setEmptyString("暂无图片介绍");
		} else if (type == 2) {
			adapter.setEmptyString("暂无评论");
		} else if (type == 3) {
			adapter.setEmptyString("暂未设置");
		} else if (type == 4) {
			adapter.setEmptyString("暂无参数");
		}
		adapter.setFailtype(failed);
	}

	@Override
	protected void setListener() {
		titleText.setText("商品详情");
		titleRightBtn.setVisibility(View.GONE);
		titleLove.setVisibility(View.VISIBLE);
		titleShare.setVisibility(View.VISIBLE);
		titleShare.setImageResource(R.drawable.share);
		titleLeft.setOnClickListener(this);
		titleLove.setOnClickListener(this);
		titleShare.setOnClickListener(this);

		tvConsult.setOnClickListener(this);
		tvCollection.setOnClickListener(this);
		tvMerchant.setOnClickListener(this);
		ll_return_top.setOnClickListener(this);
		tvBuy.setOnClickListener(this);
		tvBuy.setText("立即购买");
		refreshlayout
				.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

					@Override
					public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
						// The token is "" for a logged-out user, the same as the other detail
						// requests.
						String token;
						if (user == null) {
							token = "";
						} else {
							token = user.getToken();
						}
						// A refresh on the reply tab reloads from page 0. On the web tabs it
						// refetches the product, which chains the seller request and calls setData
						// again.
						if (type == 2) {
							replyPage = 0;
							getNetWorker().replyList("2", blog_id,
									replyPage + "");
						} else {
							if (type == 1 || type == 3 || type == 4) {
								getNetWorker().getBlogDetail(token, blog_id);
							}
						}
					}

					@Override
					public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
						if (type == 2) {
							replyPage++;
							getNetWorker().replyList("2", blog_id,
									replyPage + "");
						} else {
							// The web tabs have no paging, so load-more is finished at once to
							// stop its spinner.
							refreshlayout.loadmoreSuccess();
						}
					}
				});
	}

	private void setData() {
		String collectFlag = blog.getCollectflag();
		// A null or "0" flag shows the not-collected star and label; any other value shows the
		// collected ones.
		if (collectFlag != null && !collectFlag.equals("0")) {
			titleLove.setImageResource(R.drawable.star_while);
			BaseUtil.showTopDrawable(mContext, tvCollection,
					R.drawable.collect_orange, "取消收藏");
		} else {
			titleLove.setImageResource(R.drawable.star_while_stroke);
			BaseUtil.showTopDrawable(mContext, tvCollection,
					R.drawable.collection, "收藏");
		}
		tvGoodsName.setText(blog.getName());
		tvGoodsContent.setText(isNull(blog.getBuycontent()) ? "暂无说明" : blog
				.getBuycontent());
		tvWholesalePrice.setText("¥"
				+ uuUtils.formatAfterDot2(blog.getPrice()) + "/"
				+ BaseUtil.getUnit(blog.getUnit()));
		tvMinBuyNum.setText(blog.getMin_sendcount() + BaseUtil.getUnit(blog.getUnit()) + "起");
		// Both strings must parse as doubles, or this throws. The coupon text shows the score plus
		// the remaining cash: price 12.5 and score 2 give the score, then ¥ and the formatted
		// 10.5. A score above the price, such as price 1 with score 3, shows ¥0.00 instead of a
		// negative amount.
		double price = Double.parseDouble(blog.getPrice());
		double score = Double.parseDouble(blog.getScore());
		if (price - score < 0) {
			tvCouponsCount.setText(blog.getScore() + "粮票" + "+" + "¥0.00" + "/"
					+ BaseUtil.getUnit(blog.getUnit()));
		} else {
			tvCouponsCount.setText(blog.getScore() + "粮票" + "+" + "¥"
					+ uuUtils.formatAfterDot2("" + (price - score)) + "/"
					+ BaseUtil.getUnit(blog.getUnit()));
		}
		tv_stock_count.setText("库存："+blog.getLeftcount());
		// The minimum order count sets both the starting and the minimum quantity. "5" gives 5 and
		// 5, while "0" or a non-number gives 1 and 1.
		try {
			buyCount = Integer.parseInt(blog.getMin_sendcount());
			minBuyCount = Integer.parseInt(blog.getMin_sendcount());
			if(buyCount <= 0){
				buyCount = 1;
			}
			if(minBuyCount <= 0){
				minBuyCount = 1;
			}
		} catch (Exception e) {
			buyCount = 1;
			minBuyCount = 1;
		}
		// region 标签
		ArrayList<Type> tags = blog.getTagItems();
		// Tags show as disabled checkboxes, ticked where selectflag is "1". The flow is cleared
		// first so a repeated setData does not duplicate them.
		if (tags == null || tags.size() <= 0) {
			flow.setVisibility(View.GONE);
		} else{
			if(flow.getChildCount() > 0){
				flow.removeAllViews();
			}
			flow.setVisibility(View.VISIBLE);
			View child;
			CheckBox cbchild;
			for(int i = 0; i < tags.size(); ++i){
				child = LayoutInflater.from(mContext).inflate(R.layout.item_tag, null);
				cbchild = (CheckBox) child.findViewById(R.id.cb);
				cbchild.setText(tags.get(i).getName());
				cbchild.setEnabled(false);
				cbchild.setChecked("1".equals(tags.get(i).getSelectflag()));
				LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp0.topMargin = BaseUtil.dip2px(mContext, 3);
				flow.addView(child, lp0);
			}
		}
		// endregion
		ImageUtils.loadAvatar(mContext, client.getAvatar(), ivMerchantAvatar);
		tvMerchantName.setText(blog.getNickname());
		String star = client.getStarscore();
		// An empty star score leaves the rating bar as it is; a non-empty score must parse as a
		// float.
		if (!isNull(star)) {
			ratingBar.setRating(Float.parseFloat(star));
		}
		tv_reply_num.setText(client.getReplycount());
		tv_reply_num.setVisibility(View.INVISIBLE);
		tvMerchantAddress.setText(client.getAddress());
		/************ header ************/
		initImagePager();
		// Removing the header before adding it again keeps a refresh, which calls setData again,
		// from stacking a second header.
		if (listView.getHeaderViewsCount() > 0) {
			listView.removeHeaderView(headerView);
		}
		listView.addHeaderView(headerView);
		/************ header ************/
		String sys_web_service = BaseApplication.getInstance().getSysInitInfo()
				.getSys_web_service();
		// The three web pages share one base plus the product id. For id 42 the detail URL ends in
		// webview/parm/blogdetail_42, with blogquality_42 and blogaftersale_42 for the other two.
		goodsPath = sys_web_service + "webview/parm/blogdetail_"
				+ blog.getId();// 商品详情
		path = sys_web_service + "webview/parm/blogquality_" + blog.getId();// 日志
		paramsPath =sys_web_service + "webview/parm/blogaftersale_"
				+ blog.getId() ;// 参数
		refreshDatas(-1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_go_cart://购物车
			// A logged-out user is sent to login instead of the cart. Either way REQUEST_GO_CART
			// makes onActivityResult refresh the cart count.
			Intent it = new Intent();
			if (user == null) {
				it.setClass(mContext, LoginActivity.class);
			} else {
				it.setClass(mContext, ShoppingCartActivity.class);
			}
			startActivityForResult(it,REQUEST_GO_CART);
			break;
		case R.id.title_left_btn:// 返回
			finish();
			break;
		case R.id.tv_collection:// 收藏
		case R.id.title_right_img:
			loginCallBack = new LoginUtil.LoginCallBack() {

				@Override
				public void onLogin() {
					String token = user.getToken();
					// A "0" flag sends the add operation ("1"), any other value the remove
					// operation ("2"). The success handler then flips the flag.
					if ("0".equals(blog.getCollectflag())) {// 加收藏
						getNetWorker().FolColOperate(token, "1", "2", "1",
								blog.getId());
					} else {// 取消收藏
						getNetWorker().FolColOperate(token, "1", "2", "2",
								blog.getId());
					}
					loginCallBack = null;
				}
			};
			LoginUtil.getInstance(mContext, loginCallBack);
			break;
		case R.id.tv_consult://咨询QQ
			loginCallBack = new LoginUtil.LoginCallBack() {

				@Override
				public void onLogin() {
					String mQQNum = blog.getQq();
					if (isNull(mQQNum)) {
						XtomToastUtil.showShortToast(mContext, "对方没有指定QQ");
					} else {
						// Opens the seller's chat number through a URI scheme. If no app handles
						// it, the exception is caught and a dialog asks the user to install the
						// client.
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
		case R.id.layout_merchant://联系商家
		case R.id.tv_merchant:
			if (blog != null) {
				// Products of type "2" offer a direct call to their mobile number. Other types
				// open the first cooperating merchant's page, and nothing happens when the list is
				// empty.
				if (blog.getType().equals("2")) {
					String mobile = blog.getMobile();
					// An empty number or the literal "无" counts as no number.
					if (mobile != null&&!mobile.isEmpty()&&!mobile.equals("无")) {
						HemaButtonDialog hbDialog = new HemaButtonDialog(
								mContext);
						hbDialog.setText("是否直接拨打" + mobile + "?");
						hbDialog.setLeftButtonText("取消");
						hbDialog.setRightButtonText("拨打");
						hbDialog.setRightButtonTextColor(getResources()
								.getColor(R.color.theme_orange));
						hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {

							@Override
							public void onLeftButtonClick(HemaButtonDialog dialog) {
								dialog.cancel();
							}

							@Override
							public void onRightButtonClick(
									HemaButtonDialog dialog) {
								dialog.cancel();
								// ACTION_CALL dials without a confirm screen on the platform,
								// which is why the app's own dialog asks first; it needs the
								// CALL_PHONE permission.
								Intent intent = new Intent(
										Intent.ACTION_CALL,
										Uri.parse("tel:" + mobile));
								startActivity(intent);
							}
						});
					} else {
						XtomToastUtil.showShortToast(mContext, "对方没有提供电话号码");
					}

				} else {
					ArrayList<MerchantModel> merchantModels = blog
							.getMerchantItems();//合作商家
					if (merchantModels != null && merchantModels.size() > 0) {
						MerchantModel merchantModel = merchantModels.get(0);
						Intent itMerchant = new Intent(mContext,
								SolidMerchantDetailActivity.class);
						itMerchant.putExtra("id", merchantModel.getId());
						itMerchant.putExtra("client_id", blog.getClient_id());
						itMerchant.putExtra("role_id", blog.getRole_id());
						// The merchant screen's keytype is derived from the product type by
						// BaseUtil.
						itMerchant.putExtra("keytype",
								BaseUtil.getKeytypeByBlogType(blog.getType()));
						startActivity(itMerchant);
					}
				}
			}
			break;
		case R.id.ll_return_top://回到顶部
			listView.smoothScrollToPosition(0);
			break;
		case R.id.tv_buy://马上购买
			if (blog != null) {
				// A sale flag of "0" stops the purchase. A stock that is not a number stays 0 and
				// counts as out of stock.
				if (blog.getSaleflag().equals("0")) {
					XtomToastUtil.showShortToast(mContext, "商品已下架");
				} else {
					int lefcount = 0;
					try {
						lefcount = Integer
								.parseInt(blog.getLeftcount());
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (lefcount < 1) {
						XtomToastUtil.showShortToast(mContext, "库存不足");
					} else {
						loginCallBack = new LoginUtil.LoginCallBack() {

							@Override
							public void onLogin() {
								attrSelectCallBack = new AttrSelectCallBack() {
									@Override
									public void onSelect() {
										attrSelectCallBack = null;
										// Spec stock is used when a spec was priced, where an
										// empty value counts as 0; otherwise the product stock is
										// used. With stock 10 and minimum 5: a count of 12 is out
										// of stock, 6 opens the confirm screen, 3 resets to 1 with
										// the minimum toast, and 0 resets with a choose-quantity
										// toast.
										int stock = 0;
										if (detailBySpec != null) {
											if (!isNull(detailBySpec
													.getLeftcount())) {
												stock = Integer
														.parseInt(detailBySpec
																.getLeftcount());
											}
										} else {
											stock = Integer.parseInt(blog.getLeftcount());
										}
										if (stock <= 0
												|| buyCount > stock) {
											XtomToastUtil.showShortToast(
													mContext, "库存不足");
										} else if ((buyCount > 0)&&(buyCount >= minBuyCount)) {
											Intent intent = new Intent(
													mContext,
													BuyYhConfirmActivity.class);
											intent.putExtra("keytype", "2");
											intent.putExtra("blog", blog);
											intent.putExtra("buycount",
													buyCount);
											intent.putExtra("blogDetail",
													detailBySpec);
											intent.putExtra("activity_id",activity_id);
											startActivity(intent);
										} else if((buyCount > 0)&&(buyCount < minBuyCount)){
											numberSelector.setNumber(1);
											XtomToastUtil.showShortToast(mContext, "购买数量不能低于起购数量");
										} else {
											numberSelector.setNumber(1);
											XtomToastUtil.showShortToast(
													mContext, "请选择购买数量");
										}
									}
								};
								// The callback is set just before the dialog opens, so the OK
								// button runs the purchase check. loginCallBack is cleared so a
								// later login does not reopen the dialog.
								showAttr();
								loginCallBack = null;
							}
						};
						LoginUtil.getInstance(mContext, loginCallBack);
					}
				}
			}
			break;
		case R.id.iv_phone://打电话
			String phone = blog.getMobile();
			// Same no-number rule and call confirmation as the merchant contact above.
			if (phone != null&&!phone.isEmpty()&&!phone.equals("无")) {
				HemaButtonDialog hbDialog = new HemaButtonDialog(mContext);
				hbDialog.setText("是否直接拨打" + phone + "?");
				hbDialog.setLeftButtonText("取消");
				hbDialog.setRightButtonText("拨打");
				hbDialog.setRightButtonTextColor(getResources().getColor(
						R.color.theme_orange));
				hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {

					@Override
					public void onLeftButtonClick(HemaButtonDialog dialog) {
						dialog.cancel();
					}

					@Override
					public void onRightButtonClick(
							HemaButtonDialog dialog) {
						dialog.cancel();
						Intent intent = new Intent(
								Intent.ACTION_CALL,
								Uri.parse("tel:" + phone));
						startActivity(intent);
					}
				});
			} else {
				XtomToastUtil.showShortToast(mContext, "对方没有提供电话号码");
			}
			break;
		case R.id.layout_attribute://规格
			showAttr();
			break;
		case R.id.title_right_img2://分享
			String sys_plugins = getApplicationContext().getSysInitInfo()
					.getSys_plugins();
			String username = user == null ? "" : user.getUsername();
			// The share link carries blog_id and the username, which is "" when logged out.
			String path = sys_plugins + "share/sdk.php?id="
					+ blog_id + "&keytype=1" + "&customflag=0"
					+ "&username=" + username;
			UMImage image;
			String imgUrl = blog.getImgurl();
			// Uses the product's image URL when there is one, otherwise decodes the local logo
			// file.
			if (!isNull(imgUrl)) {
				image = new UMImage(mContext, imgUrl);
			} else {
				String imgUrl1 = BaseUtil.getLogoImagePath(mContext);
				image = new UMImage(mContext, BitmapFactory.decodeFile(imgUrl1));
			}
			new ShareDialog(this, "分享商品", blog.getName(), path, image)
					.builder().show();
			break;
		case R.id.layout_detail:// 详情
			// Each tab greys all three, highlights itself, switches the adapter type and records
			// pos so the radio group can restore this tab later.
			reset();
			listView.setDividerHeight(0);
			tvDetail.setTextColor(getResources().getColor(
					R.color.theme_orange));
			lineDetail.setVisibility(View.VISIBLE);
			type = 1;
			adapter.setType(1);
			refreshDatas(-1);
			pos = 0;
			break;
		case R.id.layout_journal:// 日志
			reset();
			listView.setDividerHeight(0);
			tvJournal.setTextColor(getResources().getColor(
					R.color.theme_orange));
			lineJournal.setVisibility(View.VISIBLE);
			type = 3;
			adapter.setType(3);
			refreshDatas(-1);
			pos = 1;
			break;
		case R.id.layout_params://参数
			reset();
			listView.setDividerHeight(0);
			tvParams.setTextColor(getResources().getColor(
					R.color.theme_orange));
			lineParams.setVisibility(View.VISIBLE);
			type = 4;
			adapter.setType(4);
			refreshDatas(-1);
			pos = 2;
			break;
		}
	}

	/**
	 * 回调接口
	 */
	public interface AttrSelectCallBack {
		void onSelect();
	}
	/**
	 * Index of the last chosen web tab, in the range 0 to 2 as set by the tab clicks.
	 */
	private int pos = 0;
	/**
	 * Clears every tab highlight; callers then highlight the one chosen.
	 */
	private void reset() {
		tvDetail.setTextColor(getResources().getColor(
				R.color.text_color_dark_grey));
		lineDetail.setVisibility(View.GONE);
		tvJournal.setTextColor(getResources().getColor(
				R.color.text_color_dark_grey));
		lineJournal.setVisibility(View.GONE);
		tvParams.setTextColor(getResources().getColor(
				R.color.text_color_dark_grey));
		lineParams.setVisibility(View.GONE);
	}

	/**
	 * Action waiting for login. Each stored callback sets this back to null after it runs, so a
	 * pending action runs at most once per login message.
	 */
	private LoginUtil.LoginCallBack loginCallBack;

	@Subscribe
	public void onEventMainThread(EventBusMsg msg) {
		// A login message replaces the user and runs any waiting action.
		if (msg.getType() == 1) {
			user = msg.getUser();
			if (loginCallBack != null) {
				loginCallBack.onLogin();
			}
		} else if (msg.getType() == 17 || msg.getType() == 18) {
			this.refreshlayout.getOnStartListener().onStartRefresh(this.refreshlayout);// 重新加载全部数据
		} else if (msg.getType() == 20) {
			if (!blog_id.equals("0")) {
				String s = user == null ? "" : user.getToken();
				getNetWorker().getBlogDetail(s, blog_id);
			}
		} else if (msg.getType() == 1) {
			user = msg.getUser();
			init();
			if (loginCallBack != null) {
				loginCallBack.onLogin();
			}
		} else if (msg.getType() == 20) {
			init();
		}
	}

	/**
	 * When blog is null, initBlogSpec does nothing, so no dialog opens and attrDialog stays null
	 * for a later try.
	 */
	private void showAttr() {
		if (attrDialog == null) {
			initBlogSpec();
		} else {
			attrDialog.show();
		}
	}

	/**
	 * The first-level row is built only when the product names a first spec and specNames1 has
	 * loaded. The second-level row is built whenever the product names a second spec, starting
	 * from specNames2, which stays empty until a first-level option is picked.
	 */
	private void initBlogSpec() {
		if (blog != null) {
			View view = getLayoutInflater().inflate(
					R.layout.pop_select_goods_attr, null);
			attrDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
			attrDialog.setContentView(view);
			attrDialog.setCanceledOnTouchOutside(true);
			attrDialog.setCancelable(true);
			mTvTip = (TextView) view.findViewById(R.id.tv_tip);
			attrImage = (ImageView) view.findViewById(R.id.iv_product);
			attrPrice = (TextView) view.findViewById(R.id.tv_price);
			layoutAttr = (LinearLayout) view.findViewById(R.id.layout_product_attr);//商品参数
			TextView tvOK = (TextView) view.findViewById(R.id.tv_ok);
			numberSelector = (NumberSelectorLayout) view
					.findViewById(R.id.layout_number_selector);
			// The selector is capped at the product stock; a stock that is not a number caps it at
			// 1 and shows a toast.
			try {
				int lefcount = 0;
					lefcount = Integer.parseInt(blog.getLeftcount());
				numberSelector.setMaxValue(lefcount);
			} catch (Exception e) {
				e.printStackTrace();
				numberSelector.setMaxValue(1);
				XtomToastUtil.showShortToast(mContext, "商品库存未知");
			}
			/*************** 属性选择 ******************/
			int oneDp = BaseUtil.dip2px(mContext, 1);
			LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp0.setMargins(oneDp * 5, 0, oneDp * 5, 0);
			if (!isNull(blog.getOne_spec()) && specNames1 != null
					&& specNames1.size() > 0) {
				viewAttr = getLayoutInflater().inflate(R.layout.layout_product_attr,
						null);
				TextView tvAttriName = (TextView) viewAttr
						.findViewById(R.id.tv_attr_name);
				tvAttriName.setText("选择"+blog.getOne_spec());
				FlowLayout flowLayout = (FlowLayout) viewAttr
						.findViewById(R.id.flowlayout);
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
					tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							BlogSpecName spec = (BlogSpecName) v.getTag();
							specOne = spec.getOne_specname();
							// A new first-level choice clears the second, so the OK check asks for
							// a second-level pick again.
							specTwo = "";
							for (int i = 0; i < specNames1.size(); i++) {
								if (specNames1
										.get(i)
										.getOne_specname()
										.equals(spec.getOne_specname())) {
									specNames1.get(i).setChecked(true);
									specText1.get(i).setBackgroundColor(
											Color.parseColor("#ffae40"));
									specText1.get(i).setTextColor(
											Color.parseColor("#ffffff"));

									tvAttributeHint.setText("您当前选择的为："+specOne);
									// With a second spec, this fetches that level's options for
									// the chosen specOne; without one, it prices specOne alone
									// with an empty second name.
									if (!isNull(blog.getTwo_spec())) {
										getNetWorker().getBlogSpecName(
												blog_id, specOne);
									} else {
										getNetWorker().getBlogBySpec(blog_id,
												specOne, "");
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
					specText1.add(tv);
					flowLayout.addView(tv, lp0);
				}
				layoutAttr.addView(viewAttr);
			}
			if (!isNull(blog.getTwo_spec())) {
				View view1 = getLayoutInflater().inflate(
						R.layout.layout_product_attr, null);
				TextView tvAttriName = (TextView) view1
						.findViewById(R.id.tv_attr_name);
				tvAttriName.setText("选择"+blog.getTwo_spec());
				// Stored in the field so a later second-level name reply can replace this row's
				// buttons.
				flowLayout = (FlowLayout) view1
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
						tvAttributeHint.setText("您当前选择的为："+specOne+"，"+specTwo);
					} else {
						tv.setBackgroundResource(R.drawable.shape_editor);
						tv.setTextColor(Color.parseColor("#383838"));
					}
					tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							BlogSpecName spec = (BlogSpecName) v.getTag();
							specTwo = spec.getTwo_specname();
							for (int i = 0; i < specNames2.size(); i++) {
								if (specNames2
										.get(i)
										.getTwo_specname()
										.equals(spec.getTwo_specname())) {
									specNames2.get(i).setChecked(true);
									specText2.get(i).setBackgroundColor(
											Color.parseColor("#ffae40"));
									specText2.get(i).setTextColor(
											Color.parseColor("#ffffff"));

									getNetWorker().getBlogBySpec(blog_id,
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
				layoutAttr.addView(view1);
			}
			/*************** 属性选择 ******************/
			ImageUtils.loadSmalImage(mContext, blog.getImgurl(), attrImage);
			attrPrice.setText("¥" + blog.getPrice());
			numberSelector.setNumber(buyCount);
			// A minimum of 0 lets the user pick zero, which onSelect answers with the
			// choose-quantity toast.
			numberSelector.setMinValue(0);
			numberSelector.setEditable(true);
			numberSelector
					.setNumberSelectorListener(new NumberSelectorLayout.NumberSelectorListener() {
						@Override
						public void onNumberChanged(int curValue) {
							buyCount = curValue;
						}
					});
			tvOK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Each spec level that has options must be chosen before OK proceeds. For
					// example, if the product names a first spec with loaded options but specOne
					// is still "", a "请选择" toast appears and the dialog stays open.
					if (!isNull(blog.getOne_spec()) && specNames1 != null
							&& specNames1.size() > 0 && isNull(specOne)) {
						XtomToastUtil.showShortToast(mContext, "请选择"
								+ blog.getOne_spec());
					} else if (!isNull(blog.getTwo_spec())
							&& specNames2 != null && specNames2.size() > 0
							&& isNull(specTwo)) {
						XtomToastUtil.showShortToast(mContext, "请选择"
								+ blog.getTwo_spec());
					} else {
						if (attrSelectCallBack != null) {
							attrSelectCallBack.onSelect();
						}
						attrDialog.dismiss();
					}
				}
			});
			Window dialogWindow = attrDialog.getWindow();
			// Placed at the bottom, full width with content height, so the dialog opens as a
			// bottom sheet.
			dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.x = 0;
			lp.y = 0;
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialogWindow.setAttributes(lp);
			attrDialog.show();
		}
	}
}
