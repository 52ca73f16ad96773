/*
 * Searches a merchant list by keyword with paged results and keeps a search history on the device.
 * Keyboard searches and history taps both go through startSearch. It may record the term, sets
 * page to 0 and calls goWebSearch. Pull-to-refresh and load-more call goWebSearch again with page
 * reset or incremented. The network callbacks read the page field: page 0 replaces the result
 * rows, a later page appends, and an empty later page turns load-more off. Each onResume reloads
 * the history list from the database on a background task.
 */
package com.welvatro.yjnh.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.StatisticsTrack;
import com.welvatro.yjnh.adapter.CityMerchantListAdapter;
import com.welvatro.yjnh.adapter.SearchHistoryAdapter;
import com.welvatro.yjnh.bean.MerchantModel;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.db.SearchDBClient;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class VirtualServiceSearchActivity extends BaseActivity implements View.OnClickListener, SearchHistoryAdapter.OnHistoryClickListener{
	private EditText edit;
	private TextView cancel;
	
	private SearchHistoryAdapter historyAdapter;
	private ListView lstvHistory;
	/**
	 * History terms with the newest added term first; LoadDBTask replaces the whole reference with
	 * what the database returns, so it can become null.
	 */
	private ArrayList<String> search_strs = new ArrayList<String>();
	private CityMerchantListAdapter blogAdapter = null;
	/**
	 * Result rows shared with the adapter; they are cleared only when a page-0 request succeeds.
	 */
	private ArrayList<MerchantModel> blogs = new ArrayList<MerchantModel>();
	private String keyword = "";
	private SearchDBClient mClient;
	private RelativeLayout resultLayout;
	private RefreshLoadmoreLayout refreshLoadmoreLayout;
	private XtomListView lstvResult;
	/**
	 * Zero-based page index sent with each request; the callbacks read it to tell a refresh from a
	 * load-more, so it must be set before goWebSearch runs.
	 */
	private int page = 0;
	private LinearLayout ll_return_top;
	private String lat = "";
	private String lng = "";
	/**
	 * getExras overwrites this with the intent extra; goWebSearch sends "10" only when the value
	 * equals "10" and sends "14" otherwise.
	 */
	private String keytype = "18";
	private String keyid = "";
	private String typename = "";
	private String orderby = "1";
	private String ordertype = "1";
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_virtual_service_search);
		user = getApplicationContext().getUser_2();
		super.onCreate(savedInstanceState);
		lat = XtomSharedPreferencesUtil.get(mContext, "lat");
		lng = XtomSharedPreferencesUtil.get(mContext, "lng");
		mClient = new SearchDBClient(mContext);
		// Prefills the search box with the passed keyword and puts the cursor at its end, but does
		// not start a search.
		if (!isNull(keyword)) {
			edit.setText(keyword);
			edit.setSelection(keyword.length());
		}
		startTrack();
	}

	public void startTrack(){
		if(user != null){
			StatisticsTrack.getInstance().track(mContext,"Product_List","进入商品列表页(通过搜索)",user.getAddress(),user.getAge(),user.getSex());
		}
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation)netTask.getHttpInformation();
		switch (information) {
		case CITY_MERCHANT_LIST:
			showProgressDialog("请稍候");
			break;

		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation)netTask.getHttpInformation();
		switch (information) {
		case CITY_MERCHANT_LIST:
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
		switch (information) {
		case CITY_MERCHANT_LIST:
			HemaPageArrayResult<MerchantModel> bResult = (HemaPageArrayResult<MerchantModel>) baseResult;
			if (bResult != null && bResult.getObjects() != null) {
				ArrayList<MerchantModel> goods = bResult.getObjects();
				// A page-0 result is a refresh, so load-more is switched back on in case an
				// earlier end-of-list turned it off.
				if (page == 0) {
					refreshLoadmoreLayout.refreshSuccess();
					refreshLoadmoreLayout.setLoadmoreable(true);
					// 刷新时清空之前的数据
					blogs.clear();
					blogs.addAll(goods);
				} else {
					refreshLoadmoreLayout.loadmoreSuccess();
					// An empty later page keeps the existing rows, stops further load-more and
					// tells the user the list has ended.
					if (goods.size() > 0) {
						blogs.addAll(goods);
					} else {
						refreshLoadmoreLayout.setLoadmoreable(false);
						XtomToastUtil.showShortToast(mContext, "已经到最后啦");
					}
				}
				// -1 is the failure type passed on success.
				refreshDatas(-1);
				ll_return_top.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation)netTask.getHttpInformation();
		switch (information) {
		case CITY_MERCHANT_LIST:
			if (page == 0) {
				refreshLoadmoreLayout.refreshFailed();
			} else {
				refreshLoadmoreLayout.loadmoreFailed();
			}
			XtomToastUtil.showShortToast(mContext, "获取信息失败，"+baseResult.getMsg());
			break;

		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation)netTask.getHttpInformation();
		switch (information) {
		case CITY_MERCHANT_LIST:
			if (page == 0) {
				refreshLoadmoreLayout.refreshFailed();
			} else {
				refreshLoadmoreLayout.loadmoreFailed();
			}
			XtomToastUtil.showShortToast(mContext, "获取信息失败，请稍后再试");
			// Passes the network failure type on so the adapter can show a failure state over the
			// rows it already has.
			refreshDatas(failedType);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 刷新数据
	 */
	private void refreshDatas(int failedType) {
			// The adapter is created on the first response and reused after that; later calls only
			// hand it the same list and notify it.
			if (blogAdapter == null) {
				blogAdapter = new CityMerchantListAdapter(mContext, blogs,keytype);
				blogAdapter.setEmptyString("暂无数据");
				lstvResult.setAdapter(blogAdapter);
			} else {
				blogAdapter.setData(blogs);
				blogAdapter.setEmptyString("暂无数据");
				blogAdapter.notifyDataSetChanged();
			}
			blogAdapter.setFailtype(failedType);
	}

	@Override
	protected void findView() {
		edit = (EditText) findViewById(R.id.edt_search);
		cancel = (TextView) findViewById(R.id.cancel);
		lstvHistory = (ListView) findViewById(R.id.lstv_history);
		resultLayout = (RelativeLayout) findViewById(R.id.layout_result);
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.layout_refresh);
		lstvResult = (XtomListView) findViewById(R.id.listview);
		ll_return_top = (LinearLayout) findViewById(R.id.ll_return_top);
	}

	@Override
	protected void getExras() {
		keyword = mIntent.getStringExtra("keyword");
		keytype = mIntent.getStringExtra("keytype");
	}
	
	@Override
	protected void onResume() {
		new LoadDBTask().execute();
		super.onResume();
	}

	@Override
	protected void setListener() {
		ll_return_top.setOnClickListener(this);
		cancel.setOnClickListener(this);
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = true;
				// Only the keyboard search action is handled; an empty keyword starts nothing but
				// the event is still reported as consumed.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					keyword = v.getText().toString();
					if (!isNull(keyword)) {
						mInputMethodManager.hideSoftInputFromWindow(
								v.getWindowToken(), 0);
						startSearch(keyword, true);
					}
				} else
					handled = false;
				return handled;
			}
		});
		refreshLoadmoreLayout.setOnStartListener(new StartListener());
	}

	@Override
	public void OnItemClickListener(String key) {
		startSearch(key, false);
	}
	
	@Override
	public void OnClearClickListener() {
		final HemaButtonDialog lodialog = new HemaButtonDialog(mContext);
		lodialog.setText("确定要清除历史记录？");
		lodialog.setRightButtonText("确定");
		lodialog.setRightButtonTextColor(getResources().getColor(
				R.color.theme_orange));
		lodialog.setLeftButtonText("取消");
		lodialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {

			@Override
			public void onRightButtonClick(HemaButtonDialog dialog) {
				// Confirming clears both the database rows and the in-memory list so the two stay
				// in step.
				mClient.clear();
				search_strs.clear();
				historyAdapter.notifyDataSetChanged();
				dialog.cancel();
			}

			@Override
			public void onLeftButtonClick(HemaButtonDialog dialog) {
				dialog.cancel();
			}
		});
	}
	
	/**
	 * addhistory is true for typed searches and false for taps on a history entry. Duplicates are
	 * found by exact equals; a new term goes to the front and into the database. For example, with
	 * history ["rice","tea"], searching "tea" leaves it unchanged, while "oil" gives
	 * ["oil","rice","tea"].
	 */
	public void startSearch(String str, boolean addhistory) {
		edit.setText(str);
		edit.setSelection(str.length());
		if (addhistory) {
			boolean isexist = false;
			if (search_strs != null && search_strs.size() > 0) {
				for (String hstr : search_strs) {
					if (hstr.equals(str)) {
						isexist = true;
						break;
					}
				}
			}
			if (!isexist) {
				if (search_strs == null)
					search_strs = new ArrayList<String>();
				search_strs.add(0, str);
				mClient.insert(str);
			}
		}
		keyword = str;
		// Each new keyword restarts at the first page, so the success callback replaces the old
		// rows instead of appending to them.
		page = 0;
		goWebSearch();
	}
	
	//进行搜索
	private void goWebSearch(){
		// Switches from the history list to the result area before the request is sent.
		lstvHistory.setVisibility(View.GONE);
		resultLayout.setVisibility(View.VISIBLE);
		// lat and lng come from shared preferences read in onCreate; page is sent as its decimal
		// string.
		getNetWorker().city_merchant_list("", "10".equals(keytype) ? keytype : "14", typename, keyid, orderby,
				ordertype, "" + "", "", keyword, "" + page, lat,
				lng);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			finish();
			break;
		case R.id.ll_return_top:
			// Scrolls the result list back to its first row.
			lstvResult.setSelection(0);
			break;
		default:
			break;
		}
	}

	private class LoadDBTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the main thread and replaces the list reference; UI work waits for
			// onPostExecute.
			search_strs = mClient.select();
			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			// A new adapter is attached only when the database returned at least one term;
			// otherwise the history list keeps whatever adapter it had.
			if (search_strs != null && search_strs.size() != 0) {
				historyAdapter = new SearchHistoryAdapter(mContext,
						search_strs, VirtualServiceSearchActivity.this);
				lstvHistory.setAdapter(historyAdapter);
			}
		}
	}
	
	private class StartListener implements XtomRefreshLoadmoreLayout.OnStartListener {

		@Override
		public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
			// Refresh restarts at page 0 so the success callback replaces the rows.
			page = 0;
			goWebSearch();
		}

		@Override
		public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
			// Load-more asks for the next page, and a successful response is appended.
			page++;
			goWebSearch();
		}
	}
	
}
