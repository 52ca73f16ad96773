/*
 * Shows one merchant's shop page. onCreate loads the merchant record, and once it arrives the
 * success callback loads product categories and the active tab: newest products, hot
 * recommendations or user reviews. All three tabs page through one shared pull-to-refresh layout.
 * Requests go through getNetWorker(), and their replies come back to the four callbacks, keyed by
 * BaseHttpInformation. Each list fetch does nothing while details is null, so the merchant request
 * must succeed first. The field type picks which list a page reply fills and which page counter
 * load-more advances. Follow and unfollow go through a login callback and update the header
 * locally on success.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.StatisticsTrack;
import com.welvatro.yjnh.adapter.MerchantProductionAdapter;
import com.welvatro.yjnh.adapter.MerchantProductionTypeAdapter;
import com.welvatro.yjnh.adapter.ReplyAdapter;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.Reply;
import com.welvatro.yjnh.bean.ServiceStationGet;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.utils.LoginUtil;
import com.welvatro.yjnh.utils.RecycleUtils;
import com.welvatro.yjnh.view.ClassifiedScreeningView;
import com.welvatro.yjnh.view.CusImageView;
import com.welvatro.yjnh.view.ShareDialog;
import com.welvatro.yjnh.view.ShowTextPop;
import com.welvatro.yjnh.view.YjnhListView;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 商家详情页面
 *
 */

public class SolidMerchantDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageButton titleLeft;
	private TextView titleText;
	/**
	 * Heart icon in the title bar; it shows the follow state and, like tv_focus, toggles following
	 * when clicked.
	 */
	private ImageView titleLove;
	private Button titleRightBtn;
	private CusImageView img_merchant = null;// 商家背景大图
	private TextView tv_merchant;
	private TextView tv_production;
	private TextView tv_introduction;
	private TextView tv_people;
	private TextView tv_focus;
	private LinearLayout layout_production;
	private TextView tv_more_recommod;
	private RecyclerView recyclerViewType;
	private MerchantProductionTypeAdapter merchantProductionTypeAdapter;
	private ArrayList<BlogType> blogTypes = new ArrayList<BlogType>();
	private YjnhListView listView = null;
	/**
	 * Zero-based page index for the review list; page 0 replaces the list and later pages append
	 * to it.
	 */
	private int reply_page = 0;
	private ArrayList<Reply> replies = new ArrayList<Reply>();// 用户口碑数据
	private RadioGroup group = null;
	// 商家最新产品Adapter RefreshLoadmoreLayout
	private RecyclerView recycler_news;
	private RefreshLoadmoreLayout refreshLoadmoreLayout;
	private MerchantProductionAdapter merchantNewsProductionAdapter = null;
	// 商家最热产品Adapter
	private RecyclerView recycler_recommend;
	private ReplyAdapter replyAdapter;
	private LinearLayout ll_return_top;
	private ClassifiedScreeningView classified_view;// 筛选view
	private ScrollView scrollview;
	/**
	 * Besides choosing the visible tab, it decides which list a BLOG_LIST reply goes into: 0 goes
	 * to newsBlogs, any other value to hotBlogs.
	 */
	private int type = 0;// 0最新上架，1热销推荐，2用户口碑
	private String client_id;
	private String role_id;
	private ServiceStationGet details;
	/**
	 * Overwritten in getExras by the "keytype" extra, which is null if the intent did not supply
	 * it.
	 */
	private String keytype = "18";
	/**
	 * Used only by the hot-recommendation request; the newest-product request derives its key id
	 * from keytype through BaseUtil.getKeyId instead.
	 */
	private String keyid = "0";
	/**
	 * orderby and ordertype are replaced by the screening view callback, which maps orderby "4" to
	 * "6" and "3" to "5" before storing it.
	 */
	private String orderby = "1";
	private String ordertype = "1";
	/**
	 * These filter strings stay empty and are passed unchanged to every blogList call.
	 */
	private String keyword = "";
	private String saleflag = "";
	private String topflag = "";
	private String cheapflag = "";
	private String score_percent = "";
	private String seller_id = "";// 商家id
	/**
	 * Filled from shared preferences in onCreate and sent with the merchant request and both
	 * product-list requests.
	 */
	private String lng = "", lat = "";
	private String district_name = "";// 区域名称
	private int news_page = 0;
	private ArrayList<Blog> newsBlogs = new ArrayList<Blog>();// 最新上市
	private MerchantProductionAdapter merchantHotProductionAdapter = null;
	private int recommand_page = 0;
	private ArrayList<Blog> hotBlogs = new ArrayList<Blog>();// 热销推荐
	/**
	 * Current logged-in user, or null; it is replaced by the user carried in a type-1 EventBus
	 * message.
	 */
	private User user;
	/**
	 * Pending follow action, set when the follow control is clicked; it runs either through
	 * LoginUtil or on the login event, and clears itself after sending.
	 */
	private LoginUtil.LoginCallBack loginCallBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_solid_merchant_detail);
		super.onCreate(savedInstanceState);
		// Registration is paired with the unregister in onDestroy; events of type 24 and 1 are
		// handled in onEventMainThread.
		EventBus.getDefault().register(this);
		user = getApplicationContext().getUser_2();
		lat = XtomSharedPreferencesUtil.get(mContext, "lat");
		lng = XtomSharedPreferencesUtil.get(mContext, "lng");
		// Starts the load chain; nothing else is fetched until the merchant reply sets details.
		getMerchant();
	}

	/**
	 * Records the shop-entry event only when both a user and the merchant details are present; it
	 * is called after the merchant loads and again after a login event.
	 */
	public void startTrack() {
		if (user != null && details!=null) {
			StatisticsTrack.getInstance().track(mContext, "Shop", "进入商家店铺",user.getAddress() , user.getAge(), user.getSex());
		}
	}
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Type 24 carries a new follow flag in its new_blog_id field and is applied only once details
	 * exist. Type 1 is a login that refreshes user, retries tracking and runs any pending follow
	 * action.
	 */
	@Subscribe
	public void onEventMainThread(EventBusMsg msg) {
		if (msg.getType() == 24) {
			if (details != null) {
				details.setFollowflag(msg.getNew_blog_id());
				onShowFollow();
			}
		}else if (msg.getType() == 1) {
			user = msg.getUser();
			startTrack();
			if (loginCallBack != null) {
				loginCallBack.onLogin();
			}

		}
	}

	public void getMerchant() {
		// An empty token is sent when nobody is logged in, so the merchant still loads for guests.
		String token = user == null ? "" : user.getToken();
		getNetWorker().service_station_get(token, role_id ,lng, lat);
	}

	/**
	 * 产品分类
	 * 
	 * @param keytype
	 * @param role_id
	 */
	public void getBlogType(String keytype, String role_id) {
		// The keytype parameter shadows the field, so the value from the caller (the success
		// callback passes "无") is what gets sent.
		if (details != null) {
			getNetWorker().getBlogTypeList4(keytype, "0", "", role_id);
		}

	}

	/***
	 * 最新上市商品列表
	 */

	public void getNewsBlogList() {
		if (details != null) {
			// The page number goes out as a string and comes back in the task params, where the
			// callbacks compare it to "0" to choose refresh or append.
			getNetWorker().blogList(keytype, BaseUtil.getKeyId(keytype), orderby,
					ordertype, keyword, saleflag, topflag,cheapflag, score_percent,
					seller_id, lng, lat, district_name,"",news_page + "");
		}
	}

	/***
	 * 热销推荐商品列表
	 */

	public void getRecommandBlogList() {
		if (details != null) {
			getNetWorker().blogList(keytype, keyid, orderby, ordertype, keyword,
					saleflag, topflag,cheapflag, score_percent, seller_id, lng, lat,
					district_name,"",recommand_page + "");
		}
	}

	/***
	 * 用户口碑列表
	 */

	public void getReplyList() {
		if (details != null) {
			// Reviews are requested by seller_id, with the first argument fixed at "4", and the
			// reply_page counter gives the page.
			getNetWorker().replyList("4", seller_id, reply_page + "");
		}
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		// The progress dialog covers only the merchant, product-list and review requests; follow
		// and category requests run without one, and callAfterDataBack closes it for the same
		// three.
		switch (information) {
		case SERVICE_STATION_GET:
		case BLOG_LIST:
		case REPLY_LIST:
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
		case SERVICE_STATION_GET:
		case BLOG_LIST:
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
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case SERVICE_STATION_GET:
			HemaArrayResult<ServiceStationGet> uResult = (HemaArrayResult<ServiceStationGet>) baseResult;
			// Only the first object of the reply is used as the merchant. Resetting the active
			// tab's counter to 0 makes its reply replace the list, so a pull refresh (which calls
			// getMerchant) reloads the header, the categories and the active tab only.
			details = uResult.getObjects().get(0);
				startTrack();
				setData();
				getBlogType("无", role_id);
				if (type == 0) {
					news_page = 0;
					getNewsBlogList();
				} else if (type == 1) {
					recommand_page = 0;
					getRecommandBlogList();
				} else {
					reply_page = 0;
					getReplyList();
				}
			break;
		case BLOG_LIST:
			// The page sent with the request decides the handling. "0" refreshes and replaces the
			// list. Any other page appends, and an empty page turns load-more off with a toast.
			// Example: if news_page reaches 3 and that page returns no items, newsBlogs is
			// unchanged and load-more is disabled.
			String page = netTask.getParams().get("page");
			HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult<Blog>) baseResult;
			if (bResult != null && bResult.getObjects() != null) {
				if ("0".equals(page)) {
					refreshLoadmoreLayout.refreshSuccess();
					if (type == 0) {
						newsBlogs.clear();
						newsBlogs.addAll(bResult.getObjects());
					} else {
						hotBlogs.clear();
						hotBlogs.addAll(bResult.getObjects());
					}
				} else {
					refreshLoadmoreLayout.loadmoreSuccess();
					if (bResult.getObjects().size() >0) {
						if (type == 0) {
							newsBlogs.addAll(bResult.getObjects());
						} else {
							hotBlogs.addAll(bResult.getObjects());
						}
					} else {
						refreshLoadmoreLayout.setLoadmoreable(false);
						XtomToastUtil.showShortToast(mContext, "已经到最后啦");
					}
				}
				// The target list is picked by the current value of type, and the matching refresh
				// rebuilds that grid's adapter.
				if (type == 0 ) 
				{
					freshNewsProduction();
				} else {
					freshHotProduction();
				}
			}
			break;
		case REPLY_LIST:
			String page1 = netTask.getParams().get("page");
			HemaPageArrayResult<Reply> nResult = (HemaPageArrayResult<Reply>) baseResult;
			if (nResult != null && nResult.getObjects() != null) {
				// This local list shadows the field; this.replies is the list the ReplyAdapter was
				// built on, so it is cleared and filled in place rather than replaced.
				ArrayList<Reply> replies = nResult.getObjects();
				if ("0".equals(page1)) {
					refreshLoadmoreLayout.refreshSuccess();
					this.replies.clear();
					this.replies.addAll(replies);
				} else {
					refreshLoadmoreLayout.loadmoreSuccess();
					if (replies.size() > 0) {
						this.replies.addAll(replies);
					} else {
						refreshLoadmoreLayout.setLoadmoreable(false);
						XtomToastUtil.showShortToast(mContext, "已经到最后啦");
					}
				}

				freshMerchantReply();
			}
			break;
		case FOLLOW_COLLECT_SAVEOPERATE:
			// On success the local flag is flipped and the fan label is recomputed from the
			// unchanged server followcount. Example: with followcount "12", following shows 13 and
			// unfollowing shows 11. Unfollowing never goes below 0, and an unparsable count shows
			// 0. A flag other than "0" or "1" still shows the popup without any change.
			ShowTextPop stp = new ShowTextPop(mContext, findViewById(R.id.father));
			String follow = details.getFollowflag();
			if (follow.equals("0")) {
				details.setFollowflag("1");
				stp.setText("已关注");
				stp.setDrawable(R.drawable.follow, 0, 0, 0);
				titleLove.setImageResource(R.drawable.heart_while);
				try {
					int people = Integer.parseInt(details.getFollowcount());
					tv_people.setText( String
							.valueOf(people + 1) + "粉丝");
				} catch (Exception e) {
					tv_people.setText("0" + "粉丝");
				}
				tv_focus.setText("已关注");
				tv_focus.setBackgroundResource(R.drawable.cornerbg_first_tag_n);
				titleLove.setImageResource(R.drawable.heart_while);
			} else if (follow.equals("1")) {
				details.setFollowflag("0");
				stp.setText("取消关注成功");
				stp.setDrawable(R.drawable.unfollow, 0, 0, 0);
				titleLove.setImageResource(R.drawable.heart_while_stroke);
				try {
					int people = Integer.parseInt(details.getFollowcount());
					tv_people.setText( String.valueOf(
							people < 1 ? 0 : (people - 1)) + "粉丝");
				} catch (Exception e) {
					tv_people.setText("0" + "粉丝");
				}
				tv_focus.setText("添加关注");
				tv_focus.setBackgroundResource(R.drawable.cornerbg_first_tag);
				titleLove.setImageResource(R.drawable.heart_while_stroke);
			}

			stp.show();
			break;
		case BLOGTYPE_LIST:
			HemaArrayResult<BlogType> result = (HemaArrayResult<BlogType>) baseResult;
			if (result != null && result.getObjects() != null) {
				// Categories replace the previous list entirely, then the horizontal strip is
				// rebuilt.
				blogTypes.clear();
				blogTypes.addAll(result.getObjects());
				freshProductionType();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Fills the header from details; the heart icon becomes visible only here, after the merchant
	 * has loaded.
	 */
	private void setData() {
			if (details != null) {
				tv_merchant.setText(details.getNickname());
				tv_people.setText(details.getFollowcount() + "粉丝");
				onShowFollow();
				titleLove.setVisibility(View.VISIBLE);
				ImageUtils.loadBigImage(mContext, details.getBackimg(),
						img_merchant);//大图
			}
	}

	/**
	 * A null flag or "0" counts as not followed, and any other value as followed; callers must
	 * make sure details is not null.
	 */
	public void onShowFollow() {
		String follow = details.getFollowflag();
		if (follow == null || follow.equals("0")) {
			tv_focus.setText("添加关注");
			tv_focus.setBackgroundResource(R.drawable.cornerbg_first_tag);
			titleLove.setImageResource(R.drawable.heart_while_stroke);
		} else {
			tv_focus.setText("已关注");
			tv_focus.setBackgroundResource(R.drawable.cornerbg_first_tag_n);
			titleLove.setImageResource(R.drawable.heart_while);
		}
	}

	/**
	 * 更新产品分类
	 */
	public void freshProductionType()

	{
		// An empty category list hides the whole section. Otherwise a new adapter is built and
		// given role_id, keytype and seller_id along with an empty topflag.
		if (blogTypes.size() > 0) {
			layout_production.setVisibility(View.VISIBLE);
			merchantProductionTypeAdapter = new MerchantProductionTypeAdapter(
					mContext, blogTypes);
			merchantProductionTypeAdapter.setRole_id(role_id);
			merchantProductionTypeAdapter.setTopflag("");
			merchantProductionTypeAdapter.setKeytype(keytype);
			merchantProductionTypeAdapter.setSeller_id(seller_id);
			recyclerViewType.setAdapter(merchantProductionTypeAdapter);
		} else
			layout_production.setVisibility(View.GONE);
	}

    /**
     * 更新商家最新上架产品
     */
	public void freshNewsProduction() {
		// A new adapter is built on newsBlogs on every refresh instead of notifying the old one;
		// freshHotProduction does the same for hotBlogs.
		merchantNewsProductionAdapter = new MerchantProductionAdapter(mContext,
				newsBlogs);
		recycler_news.setAdapter(merchantNewsProductionAdapter);
	}

	/**
	 * 更新商家最热销产品
	 */

	public void freshHotProduction() {

		merchantHotProductionAdapter = new MerchantProductionAdapter(mContext,
				hotBlogs);
		recycler_recommend.setAdapter(merchantHotProductionAdapter);
	}

    /**
     * 更新用户口碑
     */
	public void freshMerchantReply() {
		// The first call creates the adapter on the shared replies list, and later calls only
		// notify it. The list height is recomputed from its children after each change.
		if (replyAdapter == null) {
			replyAdapter = new ReplyAdapter(mContext, replies);
			replyAdapter.setEmptyString("暂无评价");
			listView.setAdapter(replyAdapter);
			BaseUtil.setListViewHeightBasedOnChildren(listView);

		} else {
			replyAdapter.setEmptyString("暂无评价");
			replyAdapter.notifyDataSetChanged();
			BaseUtil.setListViewHeightBasedOnChildren(listView);
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case SERVICE_STATION_GET:
			// Without merchant details no other request can run, so the page shows the error and
			// closes one second later.
			showTextDialog("获取商家信息失败！");
			titleText.postDelayed(new Runnable() {

				@Override
				public void run() {
					finish();
				}
			}, 1000);

			break;
		case BLOG_LIST:
			String page = netTask.getParams().get("page");
			// Page "0" marks the refresh as failed and any other page the load-more, so the
			// layout's spinner stops in either case.
			if ("0".equals(page)) {
				refreshLoadmoreLayout.refreshFailed();
			} else {
				refreshLoadmoreLayout.loadmoreFailed();
			}
			XtomToastUtil.showShortToast(mContext,
					"获取商品失败，" + baseResult.getMsg());
			break;
		case REPLY_LIST:
			String page1 = netTask.getParams().get("page");
			if ("0".equals(page1)) {
				refreshLoadmoreLayout.refreshFailed();
			} else {
				refreshLoadmoreLayout.loadmoreFailed();
			}
			XtomToastUtil.showShortToast(mContext,
					"获取用户口碑失败，" + baseResult.getMsg());
			break;
		case FOLLOW_COLLECT_SAVEOPERATE:
			// oper "1" is the follow request, which is what onLogin sends when the flag is "0";
			// any other value is reported as a failed unfollow.
			String oper = netTask.getParams().get("oper");
			if (oper.equals("1")) {
				showTextDialog("添加关注失败!");
			} else
				showTextDialog("取消关注失败!");
			break;
		case BLOGTYPE_LIST:
			XtomToastUtil.showShortToast(mContext, "获取商品分类失败，"
					+ baseResult.getMsg());
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case SERVICE_STATION_GET:
			showTextDialog("获取商家信息失败！");
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					finish();

				}
			}, 1000);

			break;
		case BLOG_LIST:
			String page = netTask.getParams().get("page");
			if ("0".equals(page)) {
				refreshLoadmoreLayout.refreshFailed();
			} else {
				refreshLoadmoreLayout.loadmoreFailed();
			}
			XtomToastUtil.showShortToast(mContext, "获取商品失败，请稍后再试");
			break;
		case REPLY_LIST:
			String page1 = netTask.getParams().get("page");
			if ("0".equals(page1)) {
				refreshLoadmoreLayout.refreshFailed();
			} else {
				refreshLoadmoreLayout.loadmoreFailed();
			}
			XtomToastUtil.showShortToast(mContext, "获取用户口碑失败，请稍后再试");
			break;
		case FOLLOW_COLLECT_SAVEOPERATE:
			String oper = netTask.getParams().get("oper");
			if (oper.equals("1")) {
				showTextDialog("添加关注失败!");
			} else
				showTextDialog("取消关注失败!");
			break;
		case BLOGTYPE_LIST:
			XtomToastUtil.showShortToast(mContext, "获取商品分类失败!");
			break;
		default:
			break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.title_text);
		titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleLove = (ImageView) findViewById(R.id.title_right_img2);
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		img_merchant = (CusImageView) findViewById(R.id.img_merchant);
		// Ratio 1 is given to the custom image view for the merchant's large background image.
		img_merchant.setRatio(1);
		tv_merchant = (TextView) findViewById(R.id.tv_merchant);
		tv_production = (TextView) findViewById(R.id.tv_production);
		tv_introduction = (TextView) findViewById(R.id.tv_introduction);
		tv_people = (TextView) findViewById(R.id.tv_people);
		tv_focus = (TextView) findViewById(R.id.tv_focus);
		layout_production = (LinearLayout) findViewById(R.id.layout_production);
		tv_more_recommod = (TextView) findViewById(R.id.tv_more_recommod);
		recyclerViewType = (RecyclerView) findViewById(R.id.recycle_type);
		RecycleUtils.initHorizontalRecyleNoScrll(recyclerViewType);
		group = (RadioGroup) findViewById(R.id.group);
		recycler_news = (RecyclerView) findViewById(R.id.recycler_news);
		// Both product lists use two-column grids. Only the newest grid starts visible, which
		// matches the initial type of 0.
		BaseUtil.initGridRecycle(mContext, recycler_news, 2);
		recycler_recommend = (RecyclerView) findViewById(R.id.recycler_recommand);
		BaseUtil.initGridRecycle(mContext, recycler_recommend, 2);
		listView = (YjnhListView) findViewById(R.id.listview);
		recycler_news.setVisibility(View.VISIBLE);
		recycler_recommend.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		ll_return_top = (LinearLayout) findViewById(R.id.ll_return_top);
		scrollview = (ScrollView) findViewById(R.id.sv);
		classified_view=(ClassifiedScreeningView) findViewById(R.id.classified_view);
	}

	@Override
	protected void getExras() {
		// role_id identifies the merchant for the merchant, category and follow requests, while
		// seller_id (extra "id") filters products and reviews.
		client_id = getIntent().getStringExtra("client_id");
		role_id = getIntent().getStringExtra("role_id");
		seller_id = getIntent().getStringExtra("id");
		keytype = getIntent().getStringExtra("keytype");
	}

	@Override
	protected void setListener() {
		titleText.setText("商家店铺");
		titleLeft.setOnClickListener(this);
		titleRightBtn.setVisibility(View.GONE);
		titleLove.setOnClickListener(this);
		tv_more_recommod.setOnClickListener(this);
		tv_production.setOnClickListener(this);
		tv_introduction.setOnClickListener(this);
		ll_return_top.setOnClickListener(this);
		tv_focus.setOnClickListener(this);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group,
					@IdRes int checkedId) {
				// Each tab shows its own list and hides the other two, and the screening view is
				// hidden on the reviews tab. Load-more is turned back on because an earlier tab
				// may have disabled it. A fetch happens only when that tab's list is empty, so
				// returning to a tab reuses its loaded data.
				switch (checkedId) {
				case R.id.merchant_news:
					type = 0;
					if (recycler_news.getVisibility() != View.VISIBLE) {
						recycler_news.setVisibility(View.VISIBLE);
					}
					classified_view.setVisibility(View.VISIBLE);
					recycler_recommend.setVisibility(View.GONE);
					listView.setVisibility(View.GONE);
					refreshLoadmoreLayout.setLoadmoreable(true);
					if (newsBlogs.size() <= 0) {
						getNewsBlogList();

					}
					break;
				case R.id.merchant_hot:
					type = 1;
					if (recycler_recommend.getVisibility() != View.VISIBLE) {
						recycler_recommend.setVisibility(View.VISIBLE);

					}
					classified_view.setVisibility(View.VISIBLE);
					recycler_news.setVisibility(View.GONE);
					listView.setVisibility(View.GONE);
					refreshLoadmoreLayout.setLoadmoreable(true);
					if (hotBlogs.size() <= 0) {
						getRecommandBlogList();
					}
					break;
				case R.id.merchant_reply:
					type = 2;
					if (listView.getVisibility() != View.VISIBLE) {
						listView.setVisibility(View.VISIBLE);
					}
					classified_view.setVisibility(View.GONE);
					recycler_news.setVisibility(View.GONE);
					recycler_recommend.setVisibility(View.GONE);
					refreshLoadmoreLayout.setLoadmoreable(true);
					if (replies.size() <= 0) {
						getReplyList();
					}
					break;
				default:
					break;
				}

			}
		});
		refreshLoadmoreLayout
				.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

					@Override
					public void onStartRefresh(
							XtomRefreshLoadmoreLayout refreshLoadmoreLayout) {
						// Pull-to-refresh restarts from the merchant request, whose success resets
						// the active tab to page 0.
						getMerchant();
					}

					@Override
					public void onStartLoadmore(
							XtomRefreshLoadmoreLayout refreshLoadmoreLayout) {

						// Load-more advances only the active tab's counter before requesting the
						// next page.
						if (type == 0) {
							news_page++;
							getNewsBlogList();
						} else if (type == 1) {
							recommand_page++;
							getRecommandBlogList();
						} else {
							reply_page++;
							getReplyList();
						}
					}
				});
		classified_view
				.setClassifiedScreenCallBack(new ClassifiedScreeningView.OnClassifiedScreenCallBack() {
					@Override
					public void onClassifiedScreenCallBack(String orderby, String ordertype) {
						// Only the two product tabs are reloaded from page 0; a screening change
						// while reviews are shown just stores the new order.
						if ("4".equals(orderby)) {
							SolidMerchantDetailActivity.this.orderby = "6";
						} else if ("3".equals(orderby)) {
							SolidMerchantDetailActivity.this.orderby = "5";
						} else {
							SolidMerchantDetailActivity.this.orderby = orderby;
						}
						SolidMerchantDetailActivity.this.ordertype = ordertype;

						if (type == 0) {
							news_page = 0;
							getNewsBlogList();
						} else if (type == 1) {
							recommand_page = 0;
							getRecommandBlogList();
						}
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		// Builds an invite share from the system init info. If the user has a code image URL it is
		// used; otherwise the bundled logo file is decoded as the share image.
		case R.id.title_right_img:
			String content = this.getApplicationContext().getSysInitInfo()
					.getMsg_invite();

			String imgUrl = "";
			String sys_plugins = getApplicationContext().getSysInitInfo()
					.getSys_plugins();
			String path = sys_plugins + "share/sdk.php?id=0";
			User user = this.getApplicationContext().getUser_2();
			if (user != null) {
				imgUrl = user.getCodeurl();
				path = "http://203.0.113.10/index.php/user/register.html?username="
						+ user.getUsername();
			}
			UMImage image;
			if (!isNull(imgUrl)) {
				image = new UMImage(mContext, imgUrl);
			} else {
				imgUrl = BaseUtil.getLogoImagePath(mContext);
				image = new UMImage(mContext, BitmapFactory.decodeFile(imgUrl));
			}
			new ShareDialog(this, "大家一起注册易家农户", content, path, image)
					.builder().show();
			break;
		case R.id.ll_return_top:
			scrollview.smoothScrollTo(0, 0);

			break;
		case R.id.tv_more_recommod:
		// Both controls open the product listing for this merchant, passing role_id, keytype and
		// seller_id with parent id "0".
		case R.id.tv_production:
			Intent intentProudction = new Intent(mContext,
					RqtjActivity_LK.class);
			intentProudction.putExtra("title", "商家产品");
			intentProudction.putExtra("parentid", "0");
			intentProudction.putExtra("role_id", role_id);
			intentProudction.putExtra("topflag", "");
			intentProudction.putExtra("keytype", keytype);
			intentProudction.putExtra("seller_id", seller_id);
			startActivity(intentProudction);
			break;
		case R.id.title_right_img2:
		case R.id.tv_focus:
			// Follow needs the merchant loaded first. The callback sends oper "1" (follow) when
			// the flag is "0" and "2" (unfollow) otherwise, and is handed to LoginUtil. If a login
			// event arrives first, onEventMainThread runs it instead.
			if (details != null) {

				loginCallBack = new LoginUtil.LoginCallBack() {

					@Override
					public void onLogin() {
						// The token comes from the field user, which the type-1 login event
						// updates, not from the user local to the share branch.
						String token = SolidMerchantDetailActivity.this.user.getToken();
						if ("0".equals(details.getFollowflag())) {
							getNetWorker().FolColOperate(token, "2", "1", "1", role_id);
						} else {
							getNetWorker().FolColOperate(token, "2", "1", "2", role_id);
						}
						loginCallBack = null;
					}
				};
				LoginUtil.getInstance(mContext, loginCallBack);
			}
			break;
		case R.id.tv_introduction:
			Intent intentIntroduction = new Intent(mContext,
					MerchantIntroductionActivity.class);
			intentIntroduction.putExtra("role_id", role_id);
			startActivity(intentIntroduction);
			break;
		default:
			break;
		}

	}
}
