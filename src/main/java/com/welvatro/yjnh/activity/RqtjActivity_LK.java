/*
 * Shows a tabbed product list whose tabs come from a category list fetched from the server.
 * getExras reads the title and seller context from the intent, onCreate maps the title to a
 * keytype, and getDatas picks one request from keytype and seller_id. When a category or
 * special-type list arrives, callBackForServerSuccess replaces types and calls initDatas.
 * initDatas builds matching lists of tab titles and fragments, then attaches them either to the
 * tab-linked ViewPager or, for titles that hide tabs, to a NoScrollViewPager with a single title.
 * The network callbacks show and dismiss a progress dialog around the list requests and report
 * failures in a dialog.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseFragmentActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.StatisticsTrack;
import com.welvatro.yjnh.adapter.RqtjAdapter;
import com.welvatro.yjnh.adapter.TabViewPagerAdapter;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.bean.Nation;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.fragment.GiftScoreFragment;
import com.welvatro.yjnh.fragment.LkFragment;
import com.welvatro.yjnh.fragment.LkRecommandFragment;
import com.welvatro.yjnh.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 类型列表Activity
 */
public class RqtjActivity_LK extends BaseFragmentActivity {

	@Bind(R.id.title_right_img)
	ImageView title_right_img;
	@Bind(R.id.title_left_btn)
	ImageButton titleLeftBtn;
	@Bind(R.id.title_right_btn)
	Button titleRightBtn;
	@Bind(R.id.title_text)
	TextView titleText;

	@Bind(R.id.layout_tab)
	TabLayout layoutTab;
	@Bind(R.id.viewpager)
	ViewPager viewpager;

	/**
	 * Screen title from the intent; it selects keytype, the request sent and which fragment class
	 * each page gets.
	 */
	private String title;
	/**
	 * Optional header text. When it is "热门推荐" and keytype is "16", tabs come from flagged
	 * subcategories instead of "全部" plus the top-level types.
	 */
	private String barName = "";
	/**
	 * These four are read only when title is "商家产品" and stay null otherwise; a null seller_id is
	 * treated as no seller by the isNull checks.
	 */
	private String parentid;
	private String getId;
	private String role_id;
	private String seller_id;
	/**
	 * Looked up in findView rather than bound; it replaces viewpager for titles that hide the tab
	 * strip.
	 */
	private NoScrollViewPager noscrollviewpager;
	private View line;
	private TabViewPagerAdapter pagerAdapter;

	/**
	 * Categories backing the tabs. They are refilled on each successful list response, and in the
	 * hot case they are swapped for the filtered subcategory list.
	 */
	private ArrayList<BlogType> types = new ArrayList<>();
	private ArrayList<Nation> types_minzu = new ArrayList<>();
	private RqtjAdapter rqtjAdapter;
	private String keytype = "";
	/**
	 * Tab selected after the pages are built; it stays 0 unless getId matches a category.
	 */
	private int position = 0;
	private String typeid;
	private String lat = "";
	private String lng = "";
	private String topflag;
	private ArrayList<Blog> rqtj = new ArrayList<>();
	/**
	 * Read from the intent, defaulting to true; when false only the tab strip is hidden and the
	 * pager still works.
	 */
	private boolean isShowTopHeader = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are bound before super.onCreate, so if the base class calls setListener from
		// there, titleText is already set.
		setContentView(R.layout.activity_listview_lk);
		ButterKnife.bind(this);
		super.onCreate(savedInstanceState);

		lat = XtomSharedPreferencesUtil.get(mContext, "lat");
		lng = XtomSharedPreferencesUtil.get(mContext, "lng");
		// Maps title to keytype. For example, "粮票超值" gives "1" and "购物送粮票" gives "2". Any other
		// title keeps the value from getExras or the empty default.
		if (title.equals("人气推荐")) {
			keytype = "16";
		} else if (title.equals("商家产品") && isNull(seller_id)) {
			keytype = "16";
		} else if ("商家产品".equals(title) && !isNull(seller_id)) {
			keytype = getIntent().getStringExtra("keytype");
		} else if (title.equals("粮票超值")) {
			keytype = "1";
		} else if ("购物送粮票".equals(title)) {
			keytype = "2";
		}

		// Only the request is sent here; the pages are built later, when the category response
		// arrives.
		getDatas();
		startTrack();
	}

	/**
	 * Sends a tracking event with the stored user's address, age and sex; with no stored user
	 * nothing is sent. The event name is fixed, so it is sent for every title.
	 */
	public void startTrack() {
		User user = BaseApplication.getInstance().getUser_2();
		if (user != null) {
			StatisticsTrack.getInstance().track(mContext, "Buy_Send_Grain",
					"进入购物送粮票", user.getAddress(), user.getAge(), user.getSex());
		}
	}

	/**
	 * Request choice: keytype "1" or "2" uses special_type_list, "16" with no seller uses
	 * parentid, any seller uses role_id, and everything else uses fixed arguments. For example,
	 * "人气推荐" gives keytype "16" and no seller, so the second branch runs with parentid, which is
	 * null for that title.
	 */
	private void getDatas() {
		if ("2".equals(keytype) || "1".equals(keytype)) {
			getNetWorker().special_type_list(keytype);
		} else if ("16".equals(keytype) && isNull(seller_id)) {// 获取商城分类列表
			getNetWorker().getBlogTypeList2("1", parentid, "1");

		} else if (!isNull(seller_id)) {// 商品种类列表
			getNetWorker().getBlogTypeList4("无", "0", "", role_id);
		} else {
			getNetWorker().getBlogTypeList2("1", "0", "0");
		}
	}

	/**
	 * Runs after types is filled. titles and fragments are built in step, so page i shows fragment
	 * i under title i.
	 */
	private void initDatas() {
		List<String> titles = new ArrayList<>();
		// Hot case: keeps only children flagged "1" whose parent is also flagged "1", with no "全部"
		// tab. For example, two flagged parents with 2 and 1 flagged children give 3 tabs.
		if ("16".equals(keytype) && "热门推荐".equals(barName)) { // 热门推荐
			ArrayList<BlogType> tempType = new ArrayList<>();
			for (BlogType firstType : types) {
				if ("1".equals(firstType.getTopflag())) {
					ArrayList<BlogType> secondType = firstType.getChildItems();
					for (BlogType type : secondType) {
						if ("1".equals(type.getTopflag())) {
							titles.add(type.getName());
							tempType.add(type);
						}
					}
				}
			}
			// types now holds exactly the tab categories, so tab i maps to types.get(i) with no
			// offset.
			types = tempType;// 重置
		} else {
			// Otherwise tab 0 is "全部" and tab k shows types.get(k - 1), giving one more title than
			// categories.
			titles.add("全部");
			for (BlogType blogType : types) {
				titles.add(blogType.getName());
			}
		}

		List<Fragment> fragments = new ArrayList<>();
		for (int i = 0; i < titles.size(); i++) {
			// Page 0 is the "全部" page or, in the hot case, the first flagged subcategory, taken
			// from types.get(0).
			if (i == 0) {
				if ("购物送粮票".equals(title)) {
					fragments.add(GiftScoreFragment.newInstance("0", ""));
				} else {
					// The seller-less "商家产品" path uses LkRecommandFragment; other titles use
					// LkFragment. Outside the hot case, both get the id "0".
					if (title.equals("商家产品") && isNull(seller_id)) {// 首页商品推荐
						fragments
								.add(LkRecommandFragment
										.newInstance(
												keytype,
												"16".equals(keytype)
														&& "热门推荐".equals(barName) ? types
														.get(0).getId() : "0",
												BaseUtil.getKeyId(keytype),
												isNull(seller_id) ? ""
														: seller_id)
										.setTopFlag(topflag));
					} else {// 商品列表
						fragments.add(LkFragment.newInstance(
										keytype,
										"16".equals(keytype)
												&& "热门推荐".equals(barName) ? types
												.get(0).getId() : "0",
										BaseUtil.getKeyId(keytype),
										isNull(seller_id) ? "" : seller_id)
								.setTopFlag(topflag));
					}
				}
			} else {
				// For pages 1 onward the category index is i - 1. Only the hot case under "商家产品"
				// uses i, because that case has no "全部" tab.
				if (title.equals("人气推荐")) { // 人气推荐列表
					fragments.add(LkFragment.newInstance(keytype, types.get(
							i - 1).getId(), types.get(i - 1).getName(),
							isNull(seller_id) ? "" : seller_id)
							.setTopFlag(topflag));
				} else if (title.equals("商家产品")) { // 商家产品
					if (isNull(seller_id)) {
						fragments
								.add(LkRecommandFragment.newInstance(
										keytype,
										"16".equals(keytype)
												&& "热门推荐".equals(barName) ? types
												.get(i).getId() : types.get(
												i - 1).getId(),
										BaseUtil.getKeyId(keytype), isNull(
												seller_id) ? "" : seller_id));
					} else {
						fragments
								.add(LkFragment.newInstance(
										keytype,
										"16".equals(keytype)
												&& "热门推荐".equals(barName) ? types
												.get(i).getId() : types.get(
												i - 1).getId(),
										BaseUtil.getKeyId(keytype), isNull(
												seller_id) ? "" : seller_id));
					}
				} else if (title.equals("粮票超值")) { // 粮票超值
					// This branch passes the category id as the third argument and an empty second
					// argument.
					fragments.add(LkFragment.newInstance(
							keytype,
							"",
							types.get(i - 1).getId(),
							isNull(seller_id) ? "" : seller_id
									));
				} else if ("购物送粮票".equals(title)) {
					fragments.add(GiftScoreFragment.newInstance(types
							.get(i - 1).getId(), ""));
				}
			}
		}

		// These two titles hide the tabs and show the non-swiping pager with a single "全部" title.
		if (title.equals("人气推荐") || title.equals("商品列表")) {// 不需要显示类型
			layoutTab.setVisibility(View.GONE);
			List<String> temp = new ArrayList<>();
			temp.add("全部");
			viewpager.setVisibility(View.GONE);
			noscrollviewpager.setVisibility(View.VISIBLE);
			pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(),
					fragments, temp);
			noscrollviewpager.setAdapter(pagerAdapter);
		} else {
			if(!isShowTopHeader){
				layoutTab.setVisibility(View.GONE);
			}else{
				layoutTab.setVisibility(View.VISIBLE);
			}
			pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(),
					fragments, titles);
			viewpager.setAdapter(pagerAdapter);

			// Keeps every page alive off-screen, so switching tabs does not rebuild fragments.
			viewpager.setOffscreenPageLimit(titles.size());

			layoutTab.setTabMode(TabLayout.MODE_SCROLLABLE);
			layoutTab.setupWithViewPager(viewpager);

			layoutTab.setTabsFromPagerAdapter(pagerAdapter);

			// Maps getId to a tab index: i in the hot case, i + 1 otherwise. For example, a match
			// at types.get(2) selects tab 3 normally and tab 2 in the hot case. Without a match,
			// position keeps its earlier value.
			if (isNull(getId)) {
				position = 0;
			} else {
				for (int i = 0; i < types.size(); i++) {// 获取外部分类当前item
					if (getId.equals(types.get(i).getId())) {
						position = "16".equals(keytype)
								&& "热门推荐".equals(barName) ? i : i + 1;// 根据相关性判断下标
					}
				}
			}
			viewpager.setCurrentItem(position);// 根据分类
		}
	}

	/**
	 * 请求网络前的一些操作(此方法是在主线程中运行的，可以更新UI)
	 * 
	 * @param netTask
	 *            本次请求的NetTask对象
	 * */
	protected void callBeforeDataBack(HemaNetTask netTask) {
		// The dialog is shown for the same three requests whose completion cancels it in
		// callAfterDataBack, so each show is paired with a cancel.
		BaseHttpInformation information = ((BaseHttpInformation) netTask
				.getHttpInformation());
		switch (information) {
		case BLOGTYPE_LIST:
		case NATION_LIST:
		case SPECIAL_TYPE_LIST:
			showProgressDialog("请稍候");
		default:
			break;
		}
	}

	/**
	 * 请求网络结束后的一些操作，包括成功和失败(此方法是在主线程中运行的，可以更新UI)
	 * 
	 * @param netTask
	 *            本次请求的NetTask对象
	 * */
	protected void callAfterDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = ((BaseHttpInformation) netTask
				.getHttpInformation());
		switch (information) {
		case BLOGTYPE_LIST:
		case NATION_LIST:
		case SPECIAL_TYPE_LIST:
			cancelProgressDialog();
		default:
			break;
		}
	}

	/**
	 * 根据约定，服务端请求成功，返回的result不为null时回调此方法
	 * 
	 * @param netTask
	 *            本次请求的NetTask对象
	 * @param baseResult
	 *            服务端返回的result
	 * */
	@SuppressWarnings("unchecked")
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		BaseHttpInformation information = ((BaseHttpInformation) netTask
				.getHttpInformation());
		switch (information) {
		// Both request kinds return BlogType arrays. A non-null list replaces types and rebuilds
		// the pages; a null result or list leaves the screen unchanged.
		case BLOGTYPE_LIST:
		case SPECIAL_TYPE_LIST:
			// 商家产品类型信息
			HemaArrayResult<BlogType> blogtypesResult = (HemaArrayResult<BlogType>) baseResult;
			if (blogtypesResult != null
					&& blogtypesResult.getObjects() != null) {
				types.clear();
				types.addAll(blogtypesResult.getObjects());
				initDatas();
			}
			break;
		case NATION_LIST:
			// Nation results are only stored in types_minzu.
			HemaPageArrayResult<Nation> NAResult = (HemaPageArrayResult<Nation>) baseResult;
			if (NAResult != null && NAResult.getObjects() != null) {
				types_minzu.clear();
				types_minzu.addAll(NAResult.getObjects());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 根据约定，服务端请求失败，返回的result不为null时回调此方法
	 * 
	 * @param netTask
	 *            本次请求的NetTask对象
	 * @param baseResult
	 *            服务端返回的result
	 * */
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		BaseHttpInformation information = ((BaseHttpInformation) netTask
				.getHttpInformation());
		// Only these two requests show the server message; a failed SPECIAL_TYPE_LIST shows
		// nothing here.
		switch (information) {
		case BLOGTYPE_LIST:
		case NATION_LIST:
			showTextDialog(baseResult.getMsg());
			break;
		default:
			break;
		}
	}

	/**
	 * NetTask请求失败后回调此方法
	 * 
	 * @param netTask
	 *            本次请求的NetTask对象
	 * @param failedType
	 *            错误类型
	 * */
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation information = ((BaseHttpInformation) netTask
				.getHttpInformation());
		// A failed request shows a fixed message for the same two request kinds.
		switch (information) {
		case BLOGTYPE_LIST:
		case NATION_LIST:
			showTextDialog("加载失败");
			break;
		default:
			break;
		}
	}

	@Override
	protected void findView() {
		// The divider is always hidden on this screen.
		noscrollviewpager = (NoScrollViewPager)this.findViewById(R.id.noscrollviewpager);
		line = findViewById(R.id.line);
		line.setVisibility(View.GONE);
	}

	@Override
	protected void getExras() {
		// title is compared with equals right after being read, so the intent must carry it.
		title = mIntent.getStringExtra("title");
		barName = mIntent.getStringExtra("barName");
		this.topflag = mIntent.getStringExtra("topflag");
		// A missing topflag becomes "", so the fragments always receive a non-null flag.
		if (isNull(topflag)) {
			topflag = "";
		}
		if (title.equals("商家产品")) {
			parentid = mIntent.getStringExtra("parentid");
			getId = mIntent.getStringExtra("id");
			role_id = mIntent.getStringExtra("role_id");
			seller_id = mIntent.getStringExtra("seller_id");
			keytype = mIntent.getStringExtra("keytype");
			// Default true keeps the tab strip visible when the caller does not pass this extra.
			isShowTopHeader = mIntent.getBooleanExtra("isShowTopHeader", true);
		} else if (title.equals("商品列表")) {
			typeid = mIntent.getStringExtra("typeid");
		}
	}

	@Override
	protected void setListener() {
		// The header shows barName when given and title otherwise. The text button is always
		// hidden, and the search icon keeps its space but is invisible only for "粮票超值".
		if (isNull(barName)) {
			titleText.setText(title);
		} else {
			titleText.setText(barName);
		}
		titleRightBtn.setVisibility(View.GONE);
		if ("粮票超值".equals(title)) {
			title_right_img.setVisibility(View.INVISIBLE);
		} else {
			title_right_img.setVisibility(View.VISIBLE);
		}
	}

	@OnClick({ R.id.title_left_btn, R.id.title_right_img, R.id.title_right_btn })
	public void onClick(View v) {
		// titleRightBtn is routed here but has no case, so its clicks do nothing.
		switch (v.getId()) {
		case R.id.title_left_btn:// 左
			this.finish();
			break;
		case R.id.title_right_img:// 搜索
			Intent it = new Intent(mContext, NewSearchActivity.class);
			startActivity(it);
			break;
		}
	}
}
