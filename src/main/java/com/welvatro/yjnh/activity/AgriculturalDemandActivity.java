/*
 * Shows a city-filtered listing screen: a list whose header holds an ad carousel, a paged grid of
 * categories with dot indicators, and up to three horizontal strips of hot subcategories. onCreate
 * picks the city from preferences, and init adds the header to the list and fires the ad,
 * category, hot-category and first-page listing requests. Each reply comes back through
 * callBackForServerSuccess, which sends it by request kind to initPager, refreshData, initSort or
 * initSecondSort. The page counter is shared by refresh, load-more and both failure handlers. A
 * city picked in CityActivity returns through onActivityResult, which reloads and saves it. A
 * login event from EventBus resumes a pending add-to-cart action.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.uu.view.UUHorizonalScrollView;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.AgriculturalSortAdapter;
import com.welvatro.yjnh.adapter.CmnProductionAdapter;
import com.welvatro.yjnh.bean.AdImage;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OnBlogItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.utils.LoginUtil;
import com.welvatro.yjnh.view.ImageCarouselBanner;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.util.XtomWindowSize;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 农需
 * 
 */
public class AgriculturalDemandActivity extends BaseActivity {
	@Bind(R.id.rdgp_sort)
	RadioGroup rdgpSort;
	@Bind(R.id.vp_sort)
	ViewPager vpSort;
	@Bind(R.id.tv_nearly)
	TextView tvNearly;
	@Bind(R.id.image_carousel_banner)
	ImageCarouselBanner imageCarouselBanner;
	@Bind(R.id.tv_search)
	TextView tvSearch;
	@Bind(R.id.tv_good_hint)
	TextView tv_good_hint;
	@Bind(R.id.layout_good)
	LinearLayout layout_good;
	@Bind(R.id.layout_good_ll)
	LinearLayout layout_good_ll;
	@Bind(R.id.scroll_good)
	UUHorizonalScrollView scroll_good;
	@Bind(R.id.tv_more_good)
	TextView tv_more_good;

	@Bind(R.id.tv_seed_hint)
	TextView tv_seed_hint;
	@Bind(R.id.layout_seed)
	LinearLayout layout_seed;
	@Bind(R.id.layout_seed_ll)
	LinearLayout layout_seed_ll;
	@Bind(R.id.scroll_seed)
	HorizontalScrollView scroll_seed;
	@Bind(R.id.tv_more_seed)
	TextView tv_more_seed;

	@Bind(R.id.tv_best_hint)
	TextView tv_best_hint;
	@Bind(R.id.layout_best)
	LinearLayout layout_best;
	@Bind(R.id.scroll_best)
	UUHorizonalScrollView scroll_best;
	@Bind(R.id.layout_best_ll)
	LinearLayout layout_best_ll;
	@Bind(R.id.tv_more_best)
	TextView tv_more_best;

	private View headerView;
	private ImageButton titleLeft;
	private TextView titleText, tv_city;
	private ImageView titleRight;
	/**
	 * Province and city of the screen; city filters ads, listing and every opened sublist.
	 */
	private String province, city;
	private RefreshLoadmoreLayout layoutRefresh;
	private XtomListView listview;
	private User user;

	private String ordertype = "1";// 排序名称
	private String orderby = "1";// 排序方式
	/**
	 * Zero-based listing page, shared by refresh (set to 0), load-more (incremented) and the
	 * failure handlers (decremented back).
	 */
	private int page;
	/**
	 * Created once by refreshData around datas, then only notified, so datas must be changed in
	 * place.
	 */
	private CmnProductionAdapter adapter;
	private ArrayList<AdImage> imgs = new ArrayList<>();// 广告数据
	private ArrayList<Blog> datas = new ArrayList<>();// 数据
	/**
	 * Category grid data; slot 0 is always a synthetic entry with only a name, added by the
	 * success handler.
	 */
	private ArrayList<BlogType> types = new ArrayList<>();
	private AgriculturalSortAdapter sortAdapter;// 轮播分类适配器

	/**
	 * Summed natural width of one copy of the good strip's items, measured in setBiocide.
	 */
	private int groupWide = 0;// group宽度
	/**
	 * Number of copies of the good strip's items; setBiocide changes it and nothing resets it to
	 * 3, so a value set by one call carries into the next.
	 */
	private int groupNum = 3;// group中图片个数
	/**
	 * Same width sum as groupWide, for the best strip built in setRecommand.
	 */
	private int groupWideNew = 0;// group宽度
	/**
	 * Copy count for the best strip; setRecommand changes it and nothing resets it, like groupNum.
	 */
	private int groupNumNew = 3;// group中图片个数
	/**
	 * Screen width in pixels, read once in onCreate and compared with the strip widths.
	 */
	private int screenWide = 0;

	/**
	 * Hot categories from the request made with topflag "1"; their order decides which strip each
	 * feeds.
	 */
	private ArrayList<BlogType> hotTypes = new ArrayList<>();

	/**
	 * First hot category; setSeed fills the seed strip from its children and the tv_more_seed link
	 * opens it.
	 */
	private BlogType blogTypeGood = null;
	private ArrayList<BlogType> goods = new ArrayList<>();

	/**
	 * Second hot category; setBiocide fills the good strip from its children and tv_more_good
	 * opens it.
	 */
	private BlogType blogTypeBest = null;
	private ArrayList<BlogType> bests = new ArrayList<>();

	/**
	 * Third hot category; setRecommand fills the best strip and tv_more_best opens it.
	 */
	private BlogType blogTypeRecommand = null;
	private ArrayList<BlogType> recommands = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_agricultural);
		super.onCreate(savedInstanceState);
		user = getApplicationContext().getUser_2();
		EventBus.getDefault().register(this);
		// Keys saved by onActivityResult take precedence; if either is missing, both values are
		// read again from the general province/city keys.
		province = XtomSharedPreferencesUtil.get(mContext, "province_agriculture");
		city = XtomSharedPreferencesUtil.get(mContext, "city_agriculture");
		if (isNull(province) || isNull(city)) {
			province = XtomSharedPreferencesUtil.get(mContext, "province");
			city = XtomSharedPreferencesUtil.get(mContext, "city");
		}
		// Read before init so the strip builders can compare their widths with it.
		screenWide = XtomWindowSize.getWidth(mContext);
		init();
	}

	@Override
	public void onDestroy() {
		// Pairs with the register call in onCreate so the bus drops this activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void init() {
		// Inflated without a parent; the list gives it layout params once it is added as a header.
		headerView = LayoutInflater.from(mContext).inflate(R.layout.header_activity_agricultural_demand, null);
		ButterKnife.bind(this, headerView);
		// listview comes from findView, so that must already have run; the header is added here,
		// before refreshData first sets an adapter, which older ListView versions require.
		listview.addHeaderView(headerView);
		tv_city.setText(city);
		// Category request without the third flag; its reply fills the paged grid through
		// initSort.
		getNetWorker().getBlogTypeList("2", "0");
		getNetWorker().ModelADList("5", city);
		// First listing page: page is still 0 here, so the reply replaces datas instead of adding
		// to it.
		getNetWorker().blogList("17", "无", orderby, ordertype, "", "", "", "", "", "", "", "", city, "", "" + page);
		// Hot-category request; the success handler spots it by its topflag parameter being "1".
		getNetWorker().getBlogTypeList2("2", "0", "1");
	}

	@Override
	protected void findView() {
		// Title and navigation views live in the activity layout, unlike the header views bound by
		// ButterKnife.
		titleText = (TextView) findViewById(R.id.title_text);
		titleText = (TextView) findViewById(R.id.title_text);
		titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
		titleRight = (ImageView) findViewById(R.id.title_right_img);
		tv_city = (TextView) findViewById(R.id.tv_city);
		layoutRefresh = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		listview = (XtomListView) findViewById(R.id.listview);
	}

	@Override
	protected void setListener() {
		titleText.setText("农需");
		// Request code 1 is the one onActivityResult handles to take the picked city.
		tv_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent itProvince = new Intent(mContext, CityActivity.class);
				itProvince.putExtra("type", 1);
				itProvince.putExtra("parent_id", "-1");
				startActivityForResult(itProvince, 1);
			}
		});

		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layoutRefresh.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
				page = 0;
				getNetWorker().getBlogTypeList("2", "0");
				getNetWorker().ModelADList("5", city);
				getNetWorker().blogList("17", "无", orderby, ordertype, "", "", "", "", "", "", "", "", city, "", "" + page);
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
				page++;
				getNetWorker().blogList("17", "无", orderby, ordertype, "", "", "", "", "", "", "", "", city, "", "" + page);
			}
		});
		titleRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent itSearch = new Intent(mContext, NewSearchActivity.class);
				itSearch.putExtra("assort", "农需");
				itSearch.putExtra("keytype", "17");
				itSearch.putExtra("type", -1);
				startActivity(itSearch);
			}
		});
	}

	/**
	 * Bound through ButterKnife to header views, so these clicks only work after init has bound
	 * the header.
	 */
	@OnClick({ R.id.tv_search, R.id.tv_more_seed, R.id.tv_more_good, R.id.tv_more_best, R.id.tv_nearly })
	public void onClick(View view) {
		switch (view.getId()) {
		// Opens the full listing for the current city with every other filter left empty.
		case R.id.tv_nearly:
			Intent it = new Intent(mContext, CmnProductionListWithSortActivity.class);
			it.putExtra("title", "周边农需");
			it.putExtra("keytype", "17");
			it.putExtra("keyid", "无");
			it.putExtra("keyword", "");
			it.putExtra("saleflag", "");
			it.putExtra("topflag", "");
			it.putExtra("cheapflag", "");
			it.putExtra("score_percent", "");
			it.putExtra("seller_id", "");
			it.putExtra("district_name", city);

			mContext.startActivity(it);
			break;
		case R.id.tv_search:
			Intent itSearch = new Intent(mContext, NewSearchActivity.class);
			itSearch.putExtra("assort", "农需");
			itSearch.putExtra("keytype", "17");
			itSearch.putExtra("type", -1);
			startActivity(itSearch);
			break;
		// The seed strip's "more" link opens blogTypeGood, the category setSeed shows; before hot
		// categories load the field is null and the click does nothing.
		case R.id.tv_more_seed:

			if (blogTypeGood != null) {
				Intent itSeed = new Intent(mContext, CmnProductionListWithSortActivity.class);
				itSeed.putExtra("title", blogTypeGood.getName());
				itSeed.putExtra("keytype", "17");
				itSeed.putExtra("keyid", blogTypeGood.getName());
				itSeed.putExtra("parentid", blogTypeGood.getId());
				itSeed.putExtra("keyword", "");
				itSeed.putExtra("saleflag", "");
				itSeed.putExtra("topflag", "");
				itSeed.putExtra("cheapflag", "");
				itSeed.putExtra("score_percent", "");
				itSeed.putExtra("seller_id", "");
				itSeed.putExtra("district_name", city);

				mContext.startActivity(itSeed);
			}

			break;
		// The good strip's "more" link opens blogTypeBest, the category setBiocide shows in that
		// strip.
		case R.id.tv_more_good:
			if (blogTypeBest != null) {
				Intent itBiocide = new Intent(mContext, CmnProductionListWithSortActivity.class);
				itBiocide.putExtra("title", blogTypeBest.getName());
				itBiocide.putExtra("keytype", "17");
				itBiocide.putExtra("keyid", blogTypeBest.getName());
				itBiocide.putExtra("parentid", blogTypeBest.getId());
				itBiocide.putExtra("keyword", "");
				itBiocide.putExtra("saleflag", "");
				itBiocide.putExtra("topflag", "");
				itBiocide.putExtra("cheapflag", "");
				itBiocide.putExtra("score_percent", "");
				itBiocide.putExtra("seller_id", "");
				itBiocide.putExtra("district_name", city);

				mContext.startActivity(itBiocide);
			}

			break;

		// The best strip's "more" link opens blogTypeRecommand, the category setRecommand shows.
		case R.id.tv_more_best:
			if (blogTypeRecommand != null) {
				Intent itBest = new Intent(mContext, CmnProductionListWithSortActivity.class);
				itBest.putExtra("title", blogTypeRecommand.getName());
				itBest.putExtra("keytype", "17");
				itBest.putExtra("keyid", blogTypeRecommand.getName());
				itBest.putExtra("parentid", blogTypeRecommand.getId());
				itBest.putExtra("keyword", "");
				itBest.putExtra("saleflag", "");
				itBest.putExtra("topflag", "");
				itBest.putExtra("cheapflag", "");
				itBest.putExtra("score_percent", "");
				itBest.putExtra("seller_id", "");
				itBest.putExtra("district_name", city);

				mContext.startActivity(itBest);
			}

			break;
		}

	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case MODELAD_LIST:
		case BLOG_LIST:
		case BLOGTYPE_LIST:
			showProgressDialog("请稍候");
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case MODELAD_LIST:
		case BLOG_LIST:
		case BLOGTYPE_LIST:
			cancelProgressDialog();
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case MODELAD_LIST:
			HemaPageArrayResult<AdImage> aResult = (HemaPageArrayResult<AdImage>) baseResult;
			if (aResult != null && aResult.getObjects() != null) {
				// Replaces the ad list, then rebuilds the banner from it.
				if (imgs == null) {
					imgs = new ArrayList<>();
				} else {
					imgs.clear();
				}
				imgs.addAll(aResult.getObjects());
				initPager();
			}
			break;
		case BLOG_LIST:
			HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult<Blog>) baseResult;
			if (bResult != null && bResult.getObjects() != null) {
				// page 0 means first load, refresh or city change, so the list is replaced; any
				// other page is appended.
				if (page == 0) {
					layoutRefresh.refreshSuccess();
					datas.clear();
					datas.addAll(bResult.getObjects());
				} else {
					layoutRefresh.loadmoreSuccess();
					// An empty later page ends paging: load-more is turned off and a toast is
					// shown. page keeps its incremented value.
					if (bResult.getObjects().size() > 0) {
						datas.addAll(bResult.getObjects());
					} else {
						layoutRefresh.setLoadmoreable(false);
						XtomToastUtil.showShortToast(mContext, "已经到最后啦");
					}
				}
				// The adapter shares datas, so one notify shows whatever was just changed above.
				refreshData();
			}
			break;
		case BLOGTYPE_LIST:
			HemaArrayResult<BlogType> typeResult = (HemaArrayResult<BlogType>) baseResult;
			if (typeResult != null && typeResult.getObjects() != null) {
				// The two category requests share one request kind; the topflag parameter tells
				// hot categories from the grid.
				String topflag = netTask.getParams().get("topflag");
				if ("1".equals(topflag)) {
					hotTypes.clear();
					hotTypes.addAll(typeResult.getObjects());
					initSecondSort();
					return;
				} else {
					types.clear();
					// The added first entry has a name and no id, so types always holds at least
					// one item.
					BlogType blogType = new BlogType();
					blogType.setName("全部");
					types.add(blogType);
					types.addAll(typeResult.getObjects());
					initSort();
					return;
				}
			}
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case MODELAD_LIST:
		case BLOG_LIST:
			// For the listing, a failed load-more gives back the page taken in onStartLoadmore:
			// from page 2, load-more moves to 3, fails and returns to 2, so the next try asks for
			// 3 again.
			if (page == 0) {
				layoutRefresh.refreshFailed();
			} else {
				layoutRefresh.loadmoreFailed();
				page--;
			}
			XtomToastUtil.showShortToast(mContext, "获取商品信息失败，" + baseResult.getMsg());
			break;
		case BLOGTYPE_LIST:
			XtomToastUtil.showShortToast(mContext, "获取分类失败，" + baseResult.getMsg());
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case MODELAD_LIST:
		case BLOG_LIST:
			if (page == 0) {
				layoutRefresh.refreshFailed();
			} else {
				layoutRefresh.loadmoreFailed();
				page--;
			}
			XtomToastUtil.showShortToast(mContext, "获取商品信息失败，请稍后再试");
			break;
		case BLOGTYPE_LIST:
			XtomToastUtil.showShortToast(mContext, "获取分类失败，请稍后再试");
			break;
		}
	}

	private void initSort() {
		// Indicator dot size comes from the width of the dot bitmap.
		int dotSize = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.dot_n)).getBitmap().getWidth();
		// Eight categories per pager page, rounded up; the local page hides the listing field.
		// With 9 entries (the synthetic one plus 8), 8/8+1 gives 2 pages; with 8 entries, 7/8+1
		// gives 1.
		int page = (types.size() - 1) / 8 + 1;
		// The dots are rebuilt on every call so their count follows the page count.
		rdgpSort.removeAllViews();
		for (int i = 0; i < page; i++) {
			RadioButton button = new RadioButton(mContext);
			button.setButtonDrawable(R.drawable.ad_show_indicator);
			// Each dot's id and child index equal its pager position, which onPageSelected relies
			// on.
			button.setId(i);
			button.setClickable(false);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
					i == page - 1 ? dotSize : dotSize * 2, dotSize);
			button.setLayoutParams(params2);
			if (i == 0) {
				button.setChecked(true);
			}
			rdgpSort.addView(button);
		}
		// The adapter holds the same types list, which the success handler changes in place, so
		// later calls only notify it.
		if (sortAdapter == null) {
			sortAdapter = new AgriculturalSortAdapter(mContext, types);
			vpSort.setAdapter(sortAdapter);
			vpSort.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageSelected(int position) {
					RadioButton rbt = (RadioButton) rdgpSort.getChildAt(position);
					if (rbt != null) {
						rbt.setChecked(true);
					}
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
		} else {
			sortAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 初始化轮播图
	 */
	private void initPager() {
		ArrayList<String> urls = new ArrayList<>();
		for (AdImage item : imgs) {
			urls.add(item.getImgurl());
		}
		// Height set to half the screen width, a 2:1 banner; on a 1080-pixel-wide screen it is
		// 540.
		imageCarouselBanner.getLayoutParams().height = XtomWindowSize.getWidth(mContext) / 2;
		imageCarouselBanner.onInstance(mContext, urls, R.drawable.ad_show_indicator, new ImageCarouselHeadClickListener(mContext, imgs, "2"));
	}

	/**
	 * 热门分类横向列表
	 */
	public void initSecondSort() {
		// 显示一个
		if (hotTypes != null && hotTypes.size() == 1) {
			layout_seed_ll.setVisibility(View.VISIBLE);
			scroll_seed.setVisibility(View.VISIBLE);
			layout_good_ll.setVisibility(View.GONE);
			scroll_good.setVisibility(View.GONE);
			layout_best_ll.setVisibility(View.GONE);
			scroll_best.setVisibility(View.GONE);
			blogTypeGood = hotTypes.get(0);
			setSeed();
		}
		// 显示两个
		else if (hotTypes != null && hotTypes.size() == 2) {
			layout_seed_ll.setVisibility(View.VISIBLE);
			scroll_seed.setVisibility(View.VISIBLE);
			layout_good_ll.setVisibility(View.VISIBLE);
			scroll_good.setVisibility(View.VISIBLE);
			layout_best_ll.setVisibility(View.GONE);
			scroll_best.setVisibility(View.GONE);
			blogTypeGood = hotTypes.get(0);
			setSeed();
			blogTypeBest = hotTypes.get(1);
			setBiocide();
		}
		// 显示三个（或更多）
		else if (hotTypes != null && hotTypes.size() >= 3) {
			layout_seed_ll.setVisibility(View.VISIBLE);
			scroll_seed.setVisibility(View.VISIBLE);
			layout_good_ll.setVisibility(View.VISIBLE);
			scroll_good.setVisibility(View.VISIBLE);
			layout_best_ll.setVisibility(View.VISIBLE);
			scroll_best.setVisibility(View.VISIBLE);
			blogTypeGood = hotTypes.get(0);
			setSeed();
			blogTypeBest = hotTypes.get(1);
			setBiocide();
			blogTypeRecommand = hotTypes.get(2);
			setRecommand();

		} else if (hotTypes == null || hotTypes.size() == 0) {
			layout_seed_ll.setVisibility(View.GONE);
			scroll_seed.setVisibility(View.GONE);
			layout_good_ll.setVisibility(View.GONE);
			scroll_good.setVisibility(View.GONE);
			layout_best_ll.setVisibility(View.GONE);
			scroll_best.setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新商品
	 */
	private void refreshData() {
		// Built once and bound to the list; later replies only notify it.
		if (adapter == null) {
			adapter = new CmnProductionAdapter(mContext, datas);
			adapter.setEmptyString("暂无推荐商品");
			adapter.setItemClickListener(new OnBlogItemClickListener() {
				@Override
				public void onClickListener(int position) {// 跳转至详情
					Intent it = new Intent(mContext, CmnProductionDetailActivity.class);
					// Looks up the tapped item in datas, the same list the adapter shows.
					it.putExtra("blog_id", datas.get(position).getId());
					mContext.startActivity(it);
				}

				@Override
				public void onCartListener(final int position) {// 加入购物车
					// The pending action is kept in a field so onEventMainThread can run it after
					// a login event; onLogin clears it so one login adds the item once.
					loginCallBack = new LoginUtil.LoginCallBack() {
						@Override
						public void onLogin() {
							// Reads the user field when it runs; onEventMainThread updates that
							// field before calling onLogin, so the token comes from the new login.
							getNetWorker().cartAdd(user.getToken(), datas.get(position).getId(), "1", "0");
							loginCallBack = null;
						}
					};
					LoginUtil.getInstance(mContext, loginCallBack);
				}
			});
			listview.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK; other results are ignored, including the super call.
		if (-1 == resultCode) {
			switch (requestCode) {
			case 1:// 城市
				if (data == null) {
					return;
				}
				// The city name comes from getCityName and the province from the returned extra.
				city = getCityName();
				province = data.getStringExtra("parentName");
				tv_city.setText(city);
				// A new city restarts the listing at page 0 and reloads ads and listing; the
				// category requests take no city and are not repeated.
				page = 0;
				getNetWorker().ModelADList("5", city);
				getNetWorker().blogList("17", "无", orderby, ordertype, "", "", "", "", "", "", "", "", city, "", "" + page);
				// Saved under the keys onCreate reads first, so the choice is used on the next
				// launch.
				XtomSharedPreferencesUtil.save(mContext, "province_agriculture", province);
				XtomSharedPreferencesUtil.save(mContext, "province_agriculture", province);
				XtomSharedPreferencesUtil.save(mContext, "city_agriculture", city);
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Pending add-to-cart action waiting for login; null when nothing is waiting.
	 */
	private LoginUtil.LoginCallBack loginCallBack;

	public void setSeed() {

		// 清空容器中所有的View
		if (layout_seed.getChildCount() != 0) {
			layout_seed.removeAllViews();
		}
		// 初始化数据
		goods = blogTypeGood.getChildItems();
		// 如果有数据
		if (goods != null && goods.size() != 0) {
			layout_seed_ll.setVisibility(View.VISIBLE);
			scroll_seed.setVisibility(View.VISIBLE);
			// Each child becomes one tapped tile, added once, with no copies or width measuring as
			// in the other strips.
			tv_seed_hint.setText("精选" + blogTypeGood.getName());

			for (int i = 0; i < goods.size(); i++) {
				final BlogType blogType = goods.get(i);
				View view = LayoutInflater.from(mContext).inflate(R.layout.item_seed, null);
				ItemViewHolderSeed ivHolder = new ItemViewHolderSeed();
				itemFindViewSeed(view, ivHolder);
				setItemSeed(i, blogType, view, ivHolder);
				view.setTag(blogType);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Opens the parent category, using the parent's name as title and id as
						// parentid and the tapped child's name as keyid.
						Intent it = new Intent(mContext, CmnProductionListWithSortActivity.class);
						it.putExtra("title", blogTypeGood.getName());
						it.putExtra("keytype", "17");
						it.putExtra("keyid", blogType.getName());
						it.putExtra("parentid", blogTypeGood.getId());
						it.putExtra("keyword", "");
						it.putExtra("saleflag", "");
						it.putExtra("topflag", "");
						it.putExtra("cheapflag", "");
						it.putExtra("score_percent", "");
						it.putExtra("seller_id", "");
						it.putExtra("district_name", city);

						mContext.startActivity(it);
					}
				});

			}
		}
		// 如果没有数据
		else {
			layout_seed_ll.setVisibility(View.GONE);
			scroll_seed.setVisibility(View.GONE);
		}

	}

	/**
	 * Fills the good strip from blogTypeBest's children. It repeats the item row groupNum times
	 * and measures it only on the first pass. After that pass, a row narrower than the screen sets
	 * groupNum to 1 and the loop ends. A wider row adds screenWide/groupWide copies: with a 1080
	 * screen and a 1500 row that adds 0, so three copies are built. A 600 row gives just one.
	 */
	public void setBiocide() {
		// 设置宽度为零
		groupWide = 0;
		// 清空容器中所有的View
		if (layout_good.getChildCount() != 0) {
			layout_good.removeAllViews();
		}
		bests = blogTypeBest.getChildItems();
		// 如果有数据
		if (bests != null && bests.size() != 0) {
			layout_good_ll.setVisibility(View.VISIBLE);
			scroll_good.setVisibility(View.VISIBLE);
			tv_good_hint.setText("优选" + blogTypeBest.getName());
			bests = blogTypeBest.getChildItems();
			for (int j = 0; j < groupNum; j++) {
				for (int i = 0; i < bests.size(); i++) {
					final BlogType blog = bests.get(i);
					// Inflated with the container as parent but not attached, so it gets that
					// container's layout params; setItemBiocide adds it.
					View view = LayoutInflater.from(mContext).inflate(R.layout.item_seed, layout_good, false);
					ItemViewHolderBiocide ivHolder = new ItemViewHolderBiocide();
					itemFindViewBiocide(view, ivHolder);
					setItemBiocide(layout_good, i, blog, view, ivHolder);
					if (j == 0) {
						// UNSPECIFIED on both axes gives each tile its natural size, which is
						// summed into groupWide.
						view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
								View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
						groupWide += view.getMeasuredWidth();
					}
					view.setTag(blog);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent it = new Intent(mContext, CmnProductionListWithSortActivity.class);
							it.putExtra("title", blogTypeBest.getName());
							it.putExtra("keytype", "17");
							it.putExtra("keyid", blog.getName());
							it.putExtra("parentid", blogTypeBest.getId());
							it.putExtra("keyword", "");
							it.putExtra("saleflag", "");
							it.putExtra("topflag", "");
							it.putExtra("cheapflag", "");
							it.putExtra("score_percent", "");
							it.putExtra("seller_id", "");
							it.putExtra("district_name", city);
							mContext.startActivity(it);
						}
					});
				}
				if (j == 0 && groupWide > 0) {
					if (groupWide < screenWide) {
						groupNum = 1;
					} else {
						groupNum += (screenWide / groupWide);
					}
				}
			}
			// Gives the scroll view the width of one copy of the row.
			scroll_good.setGroupWide(groupWide);
		}
		// 如果没有数据
		else {
			layout_good_ll.setVisibility(View.GONE);
			scroll_good.setVisibility(View.GONE);
		}
	}

	/**
	 * Same copy-and-measure scheme as setBiocide, for blogTypeRecommand's children in the best
	 * strip, using groupWideNew and groupNumNew.
	 */
	public void setRecommand() {
		// 设置宽度为零
		groupWideNew = 0;
		// 清空容器中所有的View
		if (layout_best.getChildCount() != 0) {
			layout_best.removeAllViews();
		}
		recommands = blogTypeRecommand.getChildItems();
		// 如果有数据
		if (recommands != null && recommands.size() != 0) {
			layout_best_ll.setVisibility(View.VISIBLE);
			scroll_best.setVisibility(View.VISIBLE);
			tv_best_hint.setText("优选" + blogTypeRecommand.getName());

			for (int j = 0; j < groupNumNew; j++) {
				for (int i = 0; i < recommands.size(); i++) {
					final BlogType blog = recommands.get(i);
					View view = LayoutInflater.from(mContext).inflate(R.layout.item_seed, layout_good, false);
					ItemViewHolderBiocide ivHolder = new ItemViewHolderBiocide();
					itemFindViewBiocide(view, ivHolder);
					setItemBiocide(layout_best, i, blog, view, ivHolder);
					if (j == 0) {
						view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
								View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
						groupWideNew += view.getMeasuredWidth();
					}
					view.setTag(blog);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent it = new Intent(mContext, CmnProductionListWithSortActivity.class);
							it.putExtra("title", blogTypeRecommand.getName());
							it.putExtra("keytype", "17");
							it.putExtra("keyid", blog.getName());
							it.putExtra("parentid", blogTypeRecommand.getId());
							it.putExtra("keyword", "");
							it.putExtra("saleflag", "");
							it.putExtra("topflag", "");
							it.putExtra("cheapflag", "");
							it.putExtra("score_percent", "");
							it.putExtra("seller_id", "");
							it.putExtra("district_name", city);
							mContext.startActivity(it);
						}
					});
				}
				if (j == 0 && groupWideNew > 0) {
					if (groupWideNew < screenWide) {
						groupNumNew = 1;
					} else {
						groupNumNew += (screenWide / groupWideNew);
					}
				}
			}
			scroll_best.setGroupWide(groupWideNew);
		}
		// 如果没有数据
		else {
			layout_best_ll.setVisibility(View.GONE);
			scroll_best.setVisibility(View.GONE);
		}
	}

	/**
	 * Holds the tile's image and name views for the seed strip.
	 */
	private class ItemViewHolderSeed {
		private ImageView backImage;
		private TextView name;
	}

	/**
	 * Same views as ItemViewHolderSeed, used by the good and best strips.
	 */
	private class ItemViewHolderBiocide {
		private ImageView backImage;
		private TextView name;
	}

	private void itemFindViewSeed(View view, ItemViewHolderSeed ivHolder) {
		// All strips inflate item_seed, so the same two ids are looked up here and in
		// itemFindViewBiocide.
		ivHolder.backImage = (ImageView) view.findViewById(R.id.iv_seed);
		ivHolder.name = (TextView) view.findViewById(R.id.tv_seed);
	}

	private void setItemSeed(int i, BlogType child, View view, ItemViewHolderSeed ivHolder) {
		ImageUtils.loadSmalImage(mContext, child.getImgurl(), ivHolder.backImage);
		ivHolder.name.setText(child.getName());
		// Adds the tile to the seed strip, so setSeed depends on this call to place it.
		layout_seed.addView(view);
	}

	private void itemFindViewBiocide(View view, ItemViewHolderBiocide ivHolder) {
		ivHolder.backImage = (ImageView) view.findViewById(R.id.iv_seed);
		ivHolder.name = (TextView) view.findViewById(R.id.tv_seed);
	}

	/**
	 * Same as setItemSeed, but adds the tile to the container passed in.
	 */
	private void setItemBiocide(LinearLayout container, int i, BlogType child, View view, ItemViewHolderBiocide ivHolder) {
		ImageUtils.loadSmalImage(mContext, child.getImgurl(), ivHolder.backImage);
		ivHolder.name.setText(child.getName());
		container.addView(view);
	}

	@Subscribe
	public void onEventMainThread(EventBusMsg msg) {
		switch (msg.getType()) {
		case 1:
			user = msg.getUser();
			if (loginCallBack != null) {
				loginCallBack.onLogin();
			}
			break;
		}
	}

}
