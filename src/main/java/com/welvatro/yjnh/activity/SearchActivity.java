/*
 * Runs a product search screen. On open it shows hot keywords from the server and search history
 * from a local database. A keyword typed in the box, tapped in either grid or passed in the intent
 * leads to a paged server query, and the results panel then replaces those panels. startSearch and
 * the refresh listener set page, and goWebSearch sends the current keyword, keytype, sort fields
 * and stored location. callBackForServerSuccess then replaces or appends to the shared blogs list,
 * which the result adapter reads directly. Search_Way records how the last search started and is
 * reported with each result count through startTrack.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.StatisticsTrack;
import com.welvatro.yjnh.adapter.CmnProductionAdapter;
import com.welvatro.yjnh.adapter.HotSearchAdapter;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.db.SearchDBClient;
import com.welvatro.yjnh.listener.OnBlogItemClickListener;
import com.welvatro.yjnh.view.ClassifiedScreeningView;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class SearchActivity extends BaseActivity implements
		View.OnClickListener, HotSearchAdapter.OnSearchCallBack {
	private Button btnClear;
	private EditText edit;
	private TextView cancel;
	private LinearLayout lsLayout;
	private RecyclerView hotSearch, lstvHistory;
	private RelativeLayout resultLayout;
	private HotSearchAdapter hotAdapter, historyAdapter;
	private ArrayList<BlogType> hotSearchData = new ArrayList<>();
	private RefreshLoadmoreLayout refreshLoadmoreLayout;
	private XtomListView lstvResult;
	private LinearLayout ll_return_top;
	private CmnProductionAdapter blogAdapter;
	private ClassifiedScreeningView classifiedScreeningView;
	private User user;
	// 筛选的条件
	private String ordertype = "1";// 筛选 升序 或者降序
	private String orderby = "1";// 筛选排序规则
	/**
	 * Names of the hot keywords, appended on each HOTWORD_LIST success and shown by hotAdapter.
	 */
	private ArrayList<String> search_hots = new ArrayList<>();
	/**
	 * History strings: replaced from mClient on every resume, and startSearch inserts new typed
	 * keywords at index 0.
	 */
	private ArrayList<String> search_strs = new ArrayList<>();
	/**
	 * Result rows shared with blogAdapter; page 0 responses replace the contents and later pages
	 * append, so the adapter only needs notifyDataSetChanged.
	 */
	private ArrayList<Blog> blogs = new ArrayList<Blog>();
	private String keyword = "";
	/**
	 * Zero-based result page sent as the last blogList argument; 0 means a new search or refresh,
	 * anything higher a load-more.
	 */
	private int page = 0;
	private String lat = "";
	private String lng = "";
	private SearchDBClient mClient;
	/**
	 * Search category from the intent, defaulting to "18"; BaseUtil.getKeyId derives the matching
	 * id from it for each request.
	 */
	private String keytype = "18";//跳转的类型
	private String Search_Way = "1";//搜索方式: 1:主动搜索 2:热门搜索 3:历史搜索

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate; edit and keyword are used after that call
		// returns, though only findView and getExras assign them.
		setContentView(R.layout.activity_search);
		user = getApplicationContext().getUser_2();
		super.onCreate(savedInstanceState);
		lat = XtomSharedPreferencesUtil.get(mContext, "lat");
		lng = XtomSharedPreferencesUtil.get(mContext, "lng");
		mClient = new SearchDBClient(mContext);
		// A keyword passed in the intent is placed in the box with the cursor at its end; it is
		// not searched automatically.
		if (!isNull(keyword)) {
			edit.setText(keyword);
			edit.setSelection(keyword.length());
		}
		// Requests the hot keywords; the reply is handled in the HOTWORD_LIST branch of
		// callBackForServerSuccess.
		getNetWorker().getHotHistory();
	}

	/**
	 * 埋点  --   记录搜索
	 * "App地址", "年龄范围", "性别", "搜索方式", "搜索结果数"
	 * @param Search_Way        "搜索方式",
	 * @param Num_Results        "num_results",
	 */
	public void startTrack(String Search_Way, String Num_Results) {
		// Reports nothing when getUser_2 returned null; otherwise sends the user's address, age
		// and sex with the search way and result count.
		if (user != null) {
			StatisticsTrack.getInstance().trackSearch(mContext, "Search_Product", "实物商品搜索", user.getAddress(), user.getAge(), user.getSex(), Search_Way, Num_Results);
		}
	}
	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		// Both the result list and hot keywords show a progress dialog; callAfterDataBack cancels
		// it for the same two requests.
		switch (information) {
			case BLOG_LIST:
			case HOTWORD_LIST://热门搜索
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
			case BLOG_LIST:
			case HOTWORD_LIST://热门搜索
				cancelProgressDialog();
				break;
			default:
				break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			case BLOG_LIST:
				HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult<Blog>) baseResult;
				if (bResult == null || bResult.getObjects() == null)
					return;
				ArrayList<Blog> goods = bResult.getObjects();
				// Tracks every page, load-more pages included, using the server's total count
				// rather than this page's size.
				startTrack(Search_Way,String.valueOf(bResult.getTotalCount()));
				// Page 0 replaces the list and re-enables load-more; a later page appends, and an
				// empty later page turns load-more off and tells the user the end is reached.
				if (page == 0) {
					refreshLoadmoreLayout.refreshSuccess();
					refreshLoadmoreLayout.setLoadmoreable(true);
					blogs.clear();
					blogs.addAll(goods);
				} else {
					refreshLoadmoreLayout.loadmoreSuccess();
					if (goods.size() > 0) {
						blogs.addAll(goods);
					} else {
						refreshLoadmoreLayout.setLoadmoreable(false);
						XtomToastUtil.showShortToast(mContext, "已经到最后啦");
					}
				}
				// Success passes failure type -1 to the adapter; callBackForGetDataFailed passes
				// its real failedType instead.
				refreshDatas(-1);
				ll_return_top.setVisibility(View.VISIBLE);
				break;
			case HOTWORD_LIST://热门搜索
				HemaArrayResult<BlogType> resultData = (HemaArrayResult<BlogType>) baseResult;
				hotSearchData.clear();
				hotSearchData.addAll(resultData.getObjects());
				// Copies each hot keyword's name into search_hots and binds a new adapter whose
				// taps call onGoSearch with way "2".
				for (BlogType blogType : hotSearchData) {
					search_hots.add(blogType.getName());
				}
				hotAdapter = new HotSearchAdapter(mContext, search_hots);
				hotSearch.setAdapter(hotAdapter);
				hotAdapter.setCallBack(this, "2");
				break;
			default:
				break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			case BLOG_LIST:
				// Stops the refresh or load-more animation, whichever page indicates was running;
				// the list contents are left unchanged.
				if (page == 0) {
					refreshLoadmoreLayout.refreshFailed();
				} else {
					refreshLoadmoreLayout.loadmoreFailed();
				}
				XtomToastUtil.showShortToast(mContext,
						"获取信息失败，" + baseResult.getMsg());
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
			case BLOG_LIST:
				if (page == 0) {
					refreshLoadmoreLayout.refreshFailed();
				} else {
					refreshLoadmoreLayout.loadmoreFailed();
				}
				XtomToastUtil.showShortToast(mContext, "获取信息失败，请稍后再试");
				// Passes the failure type on to the adapter through refreshDatas.
				refreshDatas(failedType);
				break;
			default:
				break;
		}
	}

	private void refreshDatas(int failedType) {
		// The adapter is created once over blogs; later calls only notify it, because the same
		// list object is edited in place.
		if (blogAdapter == null) {
			blogAdapter = new CmnProductionAdapter(mContext, blogs);
			blogAdapter.setItemClickListener(new OnBlogItemClickListener() {

				@Override
				public void onClickListener(int position) {

					// The detail screen is chosen by the blog's type and receives its id as
					// "blog_id".
					Intent it = BaseUtil.createBlogIntent(mContext, blogs.get(position).getType());
					it.putExtra("blog_id", blogs.get(position).getId());
					mContext.startActivity(it);
				}

				@Override
				public void onCartListener(int position) {

				}
			});
			//设置空数据描述文字
			blogAdapter.setEmptyString("未搜索到结果");
			lstvResult.setAdapter(blogAdapter);
		} else {
			blogAdapter.notifyDataSetChanged();
		}
		blogAdapter.setFailtype(failedType);
	}

	@Override
	protected void findView() {
		edit = (EditText) findViewById(R.id.edt_search);
		cancel = (TextView) findViewById(R.id.cancel);
		lsLayout = (LinearLayout) findViewById(R.id.lstv_layout);
		// 热门搜索
		hotSearch = (RecyclerView) findViewById(R.id.hot_recycle);
		// Hot keywords and history both lay out as vertical grids of three columns.
		GridLayoutManager layoutManagerhot = new GridLayoutManager(mContext,
				3, GridLayoutManager.VERTICAL, false);
		hotSearch.setLayoutManager(layoutManagerhot);
		// 搜索历史
		lstvHistory = (RecyclerView) findViewById(R.id.lstv_history);
		GridLayoutManager layoutManagerSys = new GridLayoutManager(mContext, 3,
				GridLayoutManager.VERTICAL, false);
		lstvHistory.setLayoutManager(layoutManagerSys);
		// 搜索结果
		resultLayout = (RelativeLayout) findViewById(R.id.layout_result);
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.layout_refresh);
		lstvResult = (XtomListView) findViewById(R.id.listview);
		ll_return_top = (LinearLayout) findViewById(R.id.ll_return_top);
		classifiedScreeningView = (ClassifiedScreeningView) findViewById(R.id.classified_view);
		btnClear = (Button) findViewById(R.id.btn_clear);
	}

	@Override
	protected void getExras() {
		// keyword is null when the extra is absent; onCreate checks it before use.
		keyword = mIntent.getStringExtra("keyword");
		keytype = getIntent().getStringExtra("keytype");
		if (isNull(keytype))
			keytype = "18";
	}

	@Override
	protected void onResume() {
		// History is reloaded from the database on every resume, not just at creation.
		new LoadDBTask().execute();
		super.onResume();
	}

	private class LoadDBTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the main thread and replaces the search_strs reference with the database
			// result.
			search_strs = mClient.select();
			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			// No adapter is set for an empty or null history, so historyAdapter can stay null;
			// taps on history entries report way "3".
			if (search_strs != null && search_strs.size() != 0) {
				historyAdapter = new HotSearchAdapter(mContext, search_strs);
				lstvHistory.setAdapter(historyAdapter);
				historyAdapter.setCallBack(SearchActivity.this, "3");
			}
		}
	}

	@Override
	protected void setListener() {
		ll_return_top.setOnClickListener(this);
		cancel.setOnClickListener(this);
		btnClear.setOnClickListener(this);
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				// Only the keyboard's search action is handled; it returns true even for a blank
				// keyword, so the action is consumed without searching.
				boolean ret = false;
				switch (actionId) {
					case EditorInfo.IME_ACTION_SEARCH:
						keyword = v.getText().toString();
						if (!isNull(keyword)) {
							mInputMethodManager.hideSoftInputFromWindow(
									v.getWindowToken(), 0);
							//isbackSearch :true 搜索字符串添加到本地
							//false 不需要添加
							startSearch(keyword,true);
							// Search_Way is read by startTrack when a result page arrives.
							Search_Way = "1";
						}
						ret = true;
						break;
					default:
						break;
				}
				return ret;
			}
		});

		refreshLoadmoreLayout
				.setOnStartListener(new StartListener());
		classifiedScreeningView
				.setClassifiedScreenCallBack(new ClassifiedScreeningView.OnClassifiedScreenCallBack() {

					@Override
					public void onClassifiedScreenCallBack(String orderbyTemp,
														   String ordertypeTemp) {
						// The screening view's orderby codes are remapped before they reach the
						// server: "4" becomes "6", "3" becomes "5", others pass through; e.g. "3"
						// with ordertype "2" sends orderby "5" and ordertype "2".
						if ("4".equals(orderbyTemp)) {
							orderby = "6";
						} else {
							if ("3".equals(orderbyTemp)) {
								orderby = "5";
							} else {
								orderby = orderbyTemp;
							}
						}
						ordertype = ordertypeTemp;
						// Calls the refresh listener directly, so a sort change restarts at page 0
						// with the current keyword.
						refreshLoadmoreLayout.getOnStartListener()
								.onStartRefresh(refreshLoadmoreLayout);
					}
				});
	}

	/**
	 * 执行搜索
	 *
	 * @param key,    搜索关键字
	 * @param Search_Way 搜索方式: 1:主动搜索 2:热门搜索 3:历史搜索
	 */
	@Override
	public void onGoSearch(String key, String Search_Way) {
		// Taps on hot or history entries search without adding the keyword to history.
		this.Search_Way = Search_Way;
		startSearch(key, false);
	}

	/**
	 * Shows key in the box, optionally records it, then starts a new query at page 0. With
	 * isbackSearch true, a key not already in search_strs (exact, case-sensitive match) goes to
	 * the front of it and is inserted through mClient; a repeat leaves both untouched.
	 */
	public void startSearch(String key, boolean isbackSearch) {
		edit.setText(key);
		edit.setSelection(key.length());
		if (isbackSearch) {
			boolean isHas = false;
			if (search_strs != null && search_strs.size() > 0) {
				for (String str : search_strs) {
					if (str.equals(key)) {
						isHas = true;
						break;
					}
				}
			}
			if (!isHas) {
				if (search_strs == null) {
					search_strs = new ArrayList<>();
				}
				search_strs.add(0, key);
				mClient.insert(key);
			}
		}
		keyword = key;
		page = 0;
		goWebSearch();
	}

	private void goWebSearch() {
		// Hides the hot and history panel and shows the results panel before requesting.
		lsLayout.setVisibility(View.GONE);
		resultLayout.setVisibility(View.VISIBLE);
		// lng goes before lat, and page is sent as a string, e.g. page 2 sends "2".
		getNetWorker().blogList(keytype, BaseUtil.getKeyId(keytype), orderby,
				ordertype, keyword, "", "", "", "", "", lng, lat, "", "", ""
						+ page);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel:
				finish();
				break;
			case R.id.ll_return_top:
				// Jumps the result list back to its first row.
				lstvResult.setSelection(0);
				break;
			case R.id.btn_clear:
				HemaButtonDialog lodialog = new HemaButtonDialog(mContext);
				lodialog.setText("确定要清除历史记录？");
				lodialog.setRightButtonText("确定");
				lodialog.setRightButtonTextColor(getResources().getColor(
						R.color.theme_orange));
				lodialog.setLeftButtonText("取消");
				lodialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {

					@Override
					public void onRightButtonClick(HemaButtonDialog dialog) {
						// Empties both the database and the in-memory list before notifying any
						// existing adapter.
						mClient.clear();
						search_strs.clear();
						// 没有历史记录时列表未创建
						if (historyAdapter != null) {
							historyAdapter.notifyDataSetChanged();
						}
						dialog.cancel();
					}

					@Override
					public void onLeftButtonClick(HemaButtonDialog dialog) {
						dialog.cancel();
					}
				});
				break;
			default:
				break;
		}
	}

	private class StartListener implements XtomRefreshLoadmoreLayout.OnStartListener {

		@Override
		public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
			// Pull-to-refresh restarts from page 0.
			page = 0;
			goWebSearch();
		}

		@Override
		public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
			// Load-more asks for the next page, e.g. after pages 0 and 1 it requests page 2.
			page++;
			goWebSearch();
		}

	}
}
