/*
 * Shows a paged two-column grid of blog entries fetched with giftscore_blog_list, sorted by the
 * order the ClassifiedScreeningView reports. Pull-to-refresh, load-more and sort changes all set
 * curPage and call getData. Each server reply arrives through the callBack methods, which switch
 * on the task's BaseHttpInformation. Page 0 replaces the list and later pages append to it. A
 * failed page rolls curPage back. A city chosen in CityActivity is saved to preferences, and
 * onCreate reads it on the next launch.
 */
package com.welvatro.yjnh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uu.view.District;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.CmnBookProductionAdapter;
import com.welvatro.yjnh.adapter.GwslpAdapter;
import com.welvatro.yjnh.bean.AdImage;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.ServiceBaseList;
import com.welvatro.yjnh.view.ClassifiedScreeningView;
import com.welvatro.yjnh.view.ImageCarouselBanner;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.util.XtomWindowSize;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class GwspActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code for CityActivity; onActivityResult handles only this code.
	 */
	private static final int REQUEST_CITY = 1;
	private RefreshLoadmoreLayout layoutRefresh;
	private ImageButton titleLeftBtn;
	private TextView title_text;

	private LinearLayout layout_title;
	private RecyclerView recyclerView;

	private ArrayList<AdImage> imgs = new ArrayList<>();
	private ImageCarouselBanner imageCarouselBanner;
	private ImageView titleSearch;
	private ArrayList<Blog> mBlogs = new ArrayList<>();
	/**
	 * Zero-based page index sent with each list request: 0 for a fresh load, incremented for each
	 * load-more.
	 */
	private int curPage = 0;
	private LinearLayout layoutLocal;
	private LinearLayout layoutAround;
	private TextView leleSuperValues;
	private TextView leleHot;
	private View headerView;
	private String province;
	private String city;
	private TextView tvCity;
	private TextView tvArea;
	private String provinceId = "0";
	private String provinceName = "";
	private String lat = "";
	private String lng = "";
	private ArrayList<Blog> blogs = new ArrayList<>();
	private GwslpAdapter adapter;
	private CmnBookProductionAdapter mAdapter;
	private ArrayList<ServiceBaseList> sbList = new ArrayList<>();
	private ClassifiedScreeningView classified_view;
	/**
	 * Sort field and direction passed to giftscore_blog_list; both start at "1" until the
	 * screening view reports a choice.
	 */
	private String orderby = "1";
	private String ordertype = "1";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_gwslp);
		super.onCreate(savedInstanceState);
		// The service-base keys are read first. If either one is empty, both values are replaced
		// by the general "province" and "city" keys, so the pair always comes from the same
		// source.
		province = XtomSharedPreferencesUtil.get(mContext,
				"province_service_base");
		city = XtomSharedPreferencesUtil.get(mContext, "city_service_base");
		if (isNull(province) || isNull(city)) {
			province = XtomSharedPreferencesUtil.get(mContext, "province");
			city = XtomSharedPreferencesUtil.get(mContext, "city");
		}
		tvCity.setText(city);
		lat = XtomSharedPreferencesUtil.get(mContext, "lat");
		lng = XtomSharedPreferencesUtil.get(mContext, "lng");
		getData();

	}

	/**
	 * 获取列表
	 */
	private void getData() {
		// The page goes out as a string; callBackForServerSuccess reads it back from the task's
		// "page" parameter to decide between replacing and appending.
		getNetWorker().giftscore_blog_list("", orderby, ordertype, "",
				String.valueOf(curPage));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the city picker with type 1 and parent_id "-1"; the choice comes back through
		// onActivityResult under REQUEST_CITY.
		case R.id.tv_city:
			Intent itProvince = new Intent(mContext, CityActivity.class);
			itProvince.putExtra("type", 1);
			itProvince.putExtra("parent_id", "-1");
			startActivityForResult(itProvince, REQUEST_CITY);
			break;
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.title_right_img:
			// 搜索
			Intent itSearch = new Intent(mContext, NewSearchActivity.class);
			itSearch.putExtra("type", 9);// 9乐乐
			itSearch.putExtra("assort", "乐乐");
			startActivity(itSearch);
			break;

		default:
			break;
		}
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case GIFTSCORE_BLOG_LIST:
			// A progress dialog is shown only for the blog list; callAfterDataBack closes it for
			// the same request type.
			showProgressDialog("加载中");
			break;

		default:
			break;
		}
		super.callBeforeDataBack(netTask);
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case GIFTSCORE_BLOG_LIST:
			cancelProgressDialog();
			break;

		default:
			break;
		}
		super.callAfterDataBack(netTask);
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case GIFTSCORE_BLOG_LIST:

			// The page is taken from the finished task's own parameters rather than curPage, so
			// each reply is sorted by the page it actually asked for.
			String page = netTask.getParams().get("page");

			HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult<Blog>) baseResult;
			// A missing result or object list returns at once, which also skips
			// super.callBackForServerSuccess.
			if (bResult == null || bResult.getObjects() == null) {
				return;
			}
			ArrayList<Blog> goods = bResult.getObjects();
			// Example: page "0" clears blogs and loads the new items, and load-more is re-enabled.
			// Page "3" with 5 items appends them. Page "3" with no items disables load-more and
			// shows the end-of-list toast.
			if ("0".equals(page)) {
				layoutRefresh.refreshSuccess();
				layoutRefresh.setLoadmoreable(true);
				blogs.clear();
				blogs.addAll(goods);
			} else {
				layoutRefresh.loadmoreSuccess();
				if (goods.size() > 0) {
					blogs.addAll(goods);
				} else {
					layoutRefresh.setLoadmoreable(false);
					XtomToastUtil.showShortToast(mContext, "已经到最后啦");
				}
			}
			// The grid is rebuilt from blogs after every page, whether it was replaced or
			// appended.
			refreshData();
			break;
		case MODELAD_LIST:
			HemaPageArrayResult<AdImage> aResult = (HemaPageArrayResult<AdImage>) baseResult;
			if (aResult == null || aResult.getObjects() == null) {
				return;
			}
			if (imgs == null) {
				imgs = new ArrayList<AdImage>();
			} else {
				imgs.clear();
			}
			imgs.addAll(aResult.getObjects());
			initPager();

			// Receiving banner ads resets paging to the first page.
			curPage = 0;
			break;
		case DISTRICT_LIST:
			HemaPageArrayResult<District> dResult = (HemaPageArrayResult<District>) baseResult;
			if (dResult == null || dResult.getObjects() == null) {
				return;
			}
			ArrayList<District> districts = dResult.getObjects();
			for (District district : districts) {

				// Picks the first district whose name shares its first two characters with the
				// stored province. The id is taken from that district, and the name from the first
				// comma-separated part of its namepath. Both names need at least two characters
				// for substring(0, 2).
				if (province.substring(0, 2).equals(
						district.getName().substring(0, 2))) {
					provinceId = district.getId();
					provinceName = district.getNamepath().split(",")[0];
					break;
				}
			}
			break;

		default:
			break;
		}
		super.callBackForServerSuccess(netTask, baseResult);
	}

	private void refreshData() {
		// A new layout manager and adapter are created on each refresh, wrapping the same blogs
		// list.
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
				2, StaggeredGridLayoutManager.VERTICAL) {
			@Override
			public boolean canScrollVertically() {
				// Returning false turns off the grid's own vertical scrolling, so its items are
				// laid out without the grid scrolling them.
				return false; // forbidden recyclerView scroll
			}
		};
		recyclerView.setLayoutManager(layoutManager);
		adapter = new GwslpAdapter(mContext, blogs);
		recyclerView.setAdapter(adapter);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case GIFTSCORE_BLOG_LIST:
		case MODELAD_LIST:
		case BLOG_LIST:
			// For the first page, only the refresh is marked failed. For a later page, curPage
			// steps back so the next load-more asks for the same page again. Example: a failure at
			// page 3 leaves curPage at 2, and the next load-more requests 3.
			if (curPage == 0) {
				layoutRefresh.refreshFailed();
			} else {
				layoutRefresh.loadmoreFailed();
				curPage--;
			}
			XtomToastUtil.showShortToast(mContext, "操作失败，" + baseResult.getMsg());
			break;
		case DISTRICT_LIST:
			XtomToastUtil.showShortToast(mContext, "获取位置信息失败，"
					+ baseResult.getMsg());
			break;
		default:
			break;
		}
		super.callBackForServerFailed(netTask, baseResult);
	}

	// 获取数据失败，无网络、服务器异常等
	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case GIFTSCORE_BLOG_LIST:
		case MODELAD_LIST:
		case BLOG_LIST:
			// Same rollback as in callBackForServerFailed, for network or server errors that
			// produced no result at all.
			if (curPage == 0) {
				layoutRefresh.refreshFailed();
			} else {
				layoutRefresh.loadmoreFailed();
				curPage--;
			}
			XtomToastUtil.showShortToast(mContext, "操作失败，请稍后再试");
			break;
		case DISTRICT_LIST:
			XtomToastUtil.showShortToast(mContext, "获取位置信息失败");
			break;
		default:
			break;
		}
		super.callBackForGetDataFailed(netTask, failedType);
	}

	@Override
	protected void findView() {
		title_text = (TextView) findViewById(R.id.title_text);
		layoutRefresh = (RefreshLoadmoreLayout) findViewById(R.id.layout_refresh);
		layout_title = (LinearLayout) findViewById(R.id.layout_title);
		titleLeftBtn = (ImageButton) findViewById(R.id.title_left_btn);
		tvCity = (TextView) findViewById(R.id.tv_city);
		// The city selector is hidden, although it still gets its text and click listener.
		tvCity.setVisibility(View.GONE);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		titleSearch = (ImageView) findViewById(R.id.title_right_img);
		classified_view = (ClassifiedScreeningView) findViewById(R.id.classified_view);
		classified_view
				.setClassifiedScreenCallBack(new ClassifiedScreeningView.OnClassifiedScreenCallBack() {
					@Override
					public void onClassifiedScreenCallBack(String orderby,
							String ordertype) {
						// A new sort order restarts from page 0, so the reply replaces the list
						// instead of appending to it.
						GwspActivity.this.orderby = orderby;
						GwspActivity.this.ordertype = ordertype;
						curPage = 0;
						getData();
					}
				});
		super.findView();
	}

	@Override
	protected void setListener() {
		title_text.setText("购物送粮票区");
		titleLeftBtn.setOnClickListener(this);
		tvCity.setOnClickListener(this);
		// Routes pull-to-refresh and load-more gestures to getData with the matching page.
		layoutRefresh.setOnStartListener(new StartListener());
		titleSearch.setOnClickListener(this);
		super.setListener();
	}

	private class StartListener implements XtomRefreshLoadmoreLayout.OnStartListener {

		@Override
		public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
			curPage = 0;
			getData();
		}

		@Override
		public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
			// 上拉加载更多
			curPage++;
			getData();
		}
	}

	private void initPager() {
		ArrayList<String> urls = new ArrayList<>();
		for (AdImage item : imgs) {
			urls.add(item.getImgurl());
		}
		// The banner height is half the window width. Example: a width of 1080 gives a height of
		// 540.
		imageCarouselBanner.getLayoutParams().height = XtomWindowSize
				.getWidth(mContext) / 2;
		// Clicks are handled by ImageCarouselHeadClickListener, which receives the ad list and the
		// argument "2".
		imageCarouselBanner.onInstance(mContext, urls,
				R.drawable.ad_show_indicator, new ImageCarouselHeadClickListener(mContext, imgs,"2"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picker results are ignored, and super.onActivityResult is not called
		// for them.
		if (Activity.RESULT_OK != resultCode) {
			return;
		}
		switch (requestCode) {
		case REQUEST_CITY:
			if (data != null) {
				provinceId = data.getStringExtra("parentId");
				provinceName = data.getStringExtra("parentName");
				city = getCityName();

				tvCity.setText(city);
				// Saved under the service-base keys that onCreate reads first, so the choice is
				// used ahead of the general location on the next launch.
				XtomSharedPreferencesUtil.save(mContext,
						"province_service_base", provinceName);
				XtomSharedPreferencesUtil.save(mContext, "city_service_base",
						city);
			} else {
				return;
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
