/*
 * Shows a paged list of bookable merchants for one of three categories (scenic spots, campsites,
 * motor homes) in a chosen city, under a header that holds an ad carousel and three category tabs.
 * The city comes from preferences. The screen sends an ad request and a merchant request through
 * getNetWorker, and the callBack methods fill imgs and datas and then redraw the banner and the
 * adapter. keytype, role and page are shared state: tab clicks, pull-to-refresh, load-more and a
 * city change each reset or advance page and then call getMerchantList, which sends the current
 * values.
 */
package com.welvatro.yjnh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.CmnBookMerchantAdapter;
import com.welvatro.yjnh.bean.AdImage;
import com.welvatro.yjnh.bean.Client;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OnItemClickListener;
import com.welvatro.yjnh.view.ImageCarouselBanner;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.util.XtomWindowSize;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 走走首页
 *
 */
public class ZouzouActivity extends BaseActivity implements View.OnClickListener{

	private TextView title_text;
	private RefreshLoadmoreLayout layoutRefresh;
	private XtomListView listView;
	private ImageButton titleLeftBtn;
	private ImageView titleSearch;
	private TextView tvCity;
	private View headerView;
	@Bind(R.id.image_carousel_banner)
	ImageCarouselBanner imageCarouselBanner;
	@Bind(R.id.tv_scenic)
	TextView tvScenic;
	@Bind(R.id.line_scenic)
	View lineScenic;
	@Bind(R.id.layout_scenic)
	RelativeLayout layoutScenic;
	@Bind(R.id.tv_camping)
	TextView tvCamping;
	@Bind(R.id.line_camping)
	View lineCamping;
	@Bind(R.id.layout_camping)
	RelativeLayout layoutCamping;
	@Bind(R.id.tv_motor_homes)
	TextView tvMotorHomes;
	@Bind(R.id.line_motor_homes)
	View lineMotorHomes;
	@Bind(R.id.layout_motor_homes)
	RelativeLayout layoutMotorHomes;

	/**
	 * Ad entries from the MODELAD_LIST response. They are replaced on each success and read by
	 * initPager and by the banner click listener.
	 */
	private ArrayList<AdImage> imgs = new ArrayList<AdImage>();
	/**
	 * Merchants shown in the list. The list is replaced when page is 0 and appended to for later
	 * pages, then shown through the adapter built in refreshData.
	 */
	private ArrayList<Client> datas = new ArrayList<Client> ();

	private CmnBookMerchantAdapter adapter;
	private String keytype = "9";//9景区  7露营地   8房车
	private String role = "13"; //客户角色ID 11露营地用户  12房车用户  13景区用户
	/**
	 * Zero-based page index sent with each merchant request. 0 means a fresh list, so every tab
	 * change, city change or refresh resets it first.
	 */
	private int page = 0;
	private View footer;		//加载脚布局
	/**
	 * Display city. It is taken from the city_zouzou preference, which is saved after a city pick,
	 * and otherwise from the general city preference.
	 */
	private String city;
	private String lat,lng;
	private String typeid_type = "1";//typeid类型

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_zouzou);
		super.onCreate(savedInstanceState);
		city = XtomSharedPreferencesUtil.get(mContext,"city_zouzou");
		if(isNull(city)){
			city = XtomSharedPreferencesUtil.get(mContext,"city");
		}
		// lat and lng are read once here and sent unchanged with every merchant request.
		lat = XtomSharedPreferencesUtil.get(mContext,"lat");
		lng = XtomSharedPreferencesUtil.get(mContext,"lng");
		// init uses listView and tvCity, which are assigned only in findView, so those views must
		// be set before init runs.
		init();
	}

	private void init(){
		headerView = LayoutInflater.from(mContext).inflate(
				R.layout.header_activity_zouzou, null);
		// Binds the @Bind fields against the header, not the activity layout, so they are usable
		// only after this call.
		ButterKnife.bind(this, headerView);

		layoutScenic.setOnClickListener(this);
		layoutCamping.setOnClickListener(this);
		layoutMotorHomes.setOnClickListener(this);

		// Marks the scenic tab to match the initial keytype 9. Only its icon is set here; its text
		// colour and line stay as the layout defines them.
		tvScenic.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zouzou_scenic), null, null, null);

		footer = LayoutInflater.from(mContext).inflate(
				R.layout.footer_load_more, null);
		footer.setOnClickListener(this);
		// Header and footer are added here, before refreshData first calls setAdapter.
		listView.addHeaderView(headerView);
		listView.addFooterView(footer);
		tvCity.setText(city);
		// The ad request drops the last character of the city name, so a 3-character name sends
		// its first 2. A one-character city sends no ad request, but the merchant list still
		// loads.
		if(city.length() > 1){
			getNetWorker().ModelADList("2",city.substring(0, city.length() - 1));
		}
		getMerchantList();
	}
	
	private void getMerchantList(){
		// An empty token is sent when no user is stored.
		String token = "";
		// Without a city, only a toast is shown and no request is sent, so the list and the
		// refresh state stay as they were.
		if(isNull(city)){
			XtomToastUtil.showShortToast(mContext, "定位失败，请稍后再试");
		}else{
			User user = getApplicationContext().getUser_2();
			if(user != null){
				token = user.getToken();
			}
			// page is sent as text, so the first request asks for page "0".
			getNetWorker().clientList(token, "", keytype, city, "1", "1", role, page + "", lat, lng, typeid_type);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.tv_city:
			intent = new Intent(mContext, CityActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("parent_id", "-1");
			// Request code 1 is handled in onActivityResult, which takes the new city.
			startActivityForResult(intent, 1);
			break;
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.title_right_img:
			// 搜索
			intent = new Intent(mContext, NewSearchActivity.class);
			intent.putExtra("type", 10);
			intent.putExtra("assort","走走");
			startActivity(intent);
			break;
		case R.id.tv_load_more:
			// 加载更多
			intent = new Intent();
			intent.setClass(mContext, CmnBookMerchantListActivity.class);
			intent.putExtra("keytype", keytype);
			// This local variable shadows the city field with the general city preference, so the
			// full list receives that value rather than the city shown in tvCity.
			String city = XtomSharedPreferencesUtil.get(mContext, "city");
			intent.putExtra("keyid", city);
			// Maps keytype to the same role the tabs use: 7 gives 11, 8 gives 12, and any other
			// value gives 13.
			if(keytype.equals("7")){
				intent.putExtra("title", "露营地列表");
				intent.putExtra("role", "11");
			}else if(keytype.equals("8")){
				intent.putExtra("title", "房车列表");
				intent.putExtra("role", "12");
			}else{
				intent.putExtra("title", "景区列表");
				intent.putExtra("role", "13");
			}
			startActivity(intent);
			break;
		case R.id.layout_scenic:
			// Each tab case clears all three tabs with reset, highlights itself, switches keytype
			// and role together and restarts at page 0. The adapter type is 1 only for campsites.
			reset();
			tvScenic.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zouzou_scenic), null, null, null);
			tvScenic.setTextColor(getResources().getColor(R.color.theme_orange));
			lineScenic.setVisibility(View.VISIBLE);
			keytype = "9";
			role = "13";
			if(adapter != null) adapter.setType(0);
			page = 0;
			getMerchantList();
			break;
		case R.id.layout_camping:
			reset();
			tvCamping.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zouzou_camping), null, null, null);
			tvCamping.setTextColor(getResources().getColor(R.color.theme_orange));
			lineCamping.setVisibility(View.VISIBLE);
			keytype = "7";
			role = "11";
			if(adapter != null) adapter.setType(1);
			page = 0;
			getMerchantList();
			break;
		case R.id.layout_motor_homes:
			reset();
			tvMotorHomes.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zouzou_motor_homes), null, null, null);
			tvMotorHomes.setTextColor(getResources().getColor(R.color.theme_orange));
			lineMotorHomes.setVisibility(View.VISIBLE);
			keytype = "8";
			role = "12";
			if(adapter != null) adapter.setType(0);
			page = 0;
			getMerchantList();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns all three tabs to the unselected look: no icon, grey text and a hidden line.
	 */
	private void reset(){
		tvScenic.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		tvScenic.setTextColor(getResources().getColor(R.color.text_color_dark_grey));
		lineScenic.setVisibility(View.GONE);
		tvCamping.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		tvCamping.setTextColor(getResources().getColor(R.color.text_color_dark_grey));
		lineCamping.setVisibility(View.GONE);
		tvMotorHomes.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		tvMotorHomes.setTextColor(getResources().getColor(R.color.text_color_dark_grey));
		lineMotorHomes.setVisibility(View.GONE);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		// Only the ad and merchant requests show the progress dialog, and callAfterDataBack hides
		// it for the same two requests.
		switch (information) {
			case CLIENT_LIST:
			case MODELAD_LIST:
				showProgressDialog("请稍候");
				break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			case CLIENT_LIST:
			case MODELAD_LIST:
				cancelProgressDialog();
				break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
											HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			case MODELAD_LIST:
				HemaPageArrayResult<AdImage> aResult = (HemaPageArrayResult<AdImage>) baseResult;
				if (aResult != null && aResult.getObjects() != null) {
					// imgs is created with the field and is not nulled in this class, so the list
					// is cleared and refilled before initPager rebuilds the banner.
					if(imgs == null){
						imgs = new ArrayList<AdImage>();
					}else{
						imgs.clear();
					}
					imgs.addAll(aResult.getObjects());
					initPager();
				}
				break;
			case CLIENT_LIST:
				HemaPageArrayResult<Client> bResult = (HemaPageArrayResult<Client>) baseResult;
				if (bResult != null && bResult.getObjects() != null) {
					String role = netTask.getParams().get("role");
					// Page 0 replaces the whole list and turns load-more back on. A later page
					// appends its items, and an empty page turns load-more off: for example, page
					// 3 returning 0 items stops further loads until the next refresh.
					if (page == 0) {
						layoutRefresh.refreshSuccess();
						layoutRefresh.setLoadmoreable(true);
						datas.clear();
						datas.addAll(bResult.getObjects());
					} else {
						layoutRefresh.loadmoreSuccess();
						if(bResult.getObjects().size() > 0){
							datas.addAll(bResult.getObjects());
						}else{
							layoutRefresh.setLoadmoreable(false);
							XtomToastUtil.showShortToast(mContext,"已经到最后啦");
						}
					}
					// On success the adapter's failure type is set to -1, which overwrites any
					// earlier failedType.
					refreshData(-1);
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
			case MODELAD_LIST:
			case CLIENT_LIST:
				// A failure of either request ends the refresh or the load-more, chosen by the
				// current page, because both requests share layoutRefresh.
				if (page == 0) {
					layoutRefresh.refreshFailed();
				} else {
					layoutRefresh.loadmoreFailed();
				}
				XtomToastUtil.showShortToast(mContext,"获取信息失败，"+baseResult.getMsg());
				break;
		}
		super.callBackForServerFailed(netTask, baseResult);
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			case MODELAD_LIST:
			case CLIENT_LIST:
				if (page == 0) {
					layoutRefresh.refreshFailed();
				} else {
					layoutRefresh.loadmoreFailed();
				}
				XtomToastUtil.showShortToast(mContext,"获取信息失败，请稍后再试");
				// Unlike the server-failure path, this path passes failedType to the adapter and
				// does not call super.
				refreshData(failedType);
				break;
		}
	}

	/**
	 * 设置数据
	 */
	private void refreshData(int failedType){
		// The adapter is built once, on the first response or failure. Later calls only notify it
		// that datas changed.
		if (adapter == null) {
			adapter = new CmnBookMerchantAdapter(mContext, datas);
			// The initial type follows keytype the same way the tab clicks do: 1 for campsites (7)
			// and 0 otherwise.
			adapter.setType("7".equals(keytype) ? 1 : 0);
			adapter.setItemClickListener(new OnItemClickListener() {
				@Override
				public void onClickListener(int position) {
					Intent intent = new Intent();
					Client client = datas.get(position);
					// role is read when an item is clicked, so the current tab decides the target:
					// campsites (11) open the campsite detail, while scenic and motor-home items
					// open the common detail screen.
					if(role.equals("11")){
						intent.setClass(mContext, ZouzouCampsiteMerchantDetailActivity.class);
					}else{
						intent.setClass(mContext, CmnBookMerchantDetailActivity.class);
					}
					intent.putExtra("client_id", client.getClient_id());
					mContext.startActivity(intent);
				}
			});
			adapter.setEmptyString("暂时没有商家");
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		adapter.setFailtype(failedType);
	}

	@Override
	protected void findView() {
		titleLeftBtn = (ImageButton) findViewById(R.id.title_left_btn);
		tvCity = (TextView) findViewById(R.id.tv_city);
		titleSearch = (ImageView) findViewById(R.id.title_right_img);
		title_text = (TextView) findViewById(R.id.title_text);
		layoutRefresh = (RefreshLoadmoreLayout) findViewById(R.id.layout_refresh);
		listView = (XtomListView) findViewById(R.id.listview);
	}

	@Override
	protected void setListener() {
		title_text.setText("走走");
		titleLeftBtn.setOnClickListener(this);
		tvCity.setOnClickListener(this);
		titleSearch.setOnClickListener(this);
		layoutRefresh.setOnStartListener(new StartListener());
	}

	private void initPager() {
		ArrayList<String> urls = new ArrayList<String>();
		for(AdImage item : imgs){
			urls.add(item.getImgurl());
		}
		// Banner height is half the screen width; for example, 1080 px wide gives 540 px.
		imageCarouselBanner.getLayoutParams().height = XtomWindowSize.getWidth(mContext) / 2;
		// The click listener gets the same imgs list and the same "2" that the ad request used.
		imageCarouselBanner.onInstance(mContext,urls,R.drawable.ad_show_indicator, new ImageCarouselHeadClickListener(mContext, imgs,"2"));
	}

	private class StartListener implements XtomRefreshLoadmoreLayout.OnStartListener {
		@Override
		public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
			// A refresh reloads the ads only when the city is set and longer than one character,
			// then reloads page 0 of merchants.
			page = 0;
			if(!isNull(city) && city.length() > 1){
				getNetWorker().ModelADList("2",city.substring(0, city.length() - 1));
			}
			getMerchantList();
		}

		@Override
		public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
			// Load-more advances page before requesting, so the server receives the next index,
			// for example 1 after 0.
			page++;
			getMerchantList();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; for any other result code, super is not called either.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
				case 1:
					if (data != null) {
						// The picked city comes from getCityName, not from data; data only has to
						// be non-null.
						city = getCityName();
						tvCity.setText(city);
						page = 0;
						getNetWorker().ModelADList("2",city.substring(0, city.length() - 1));
						getMerchantList();
						// The city is saved as city_zouzou so that the next onCreate starts with
						// it.
						XtomSharedPreferencesUtil.save(mContext, "city_zouzou",city);
						break;
					}
					// When data is null for request 1, the method returns without calling super.
					return;

				default:
					break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
