/*
 * Searches neighbour blog posts by keyword, keeping past keywords in a local database and paging
 * server results into a pull-to-refresh list. A keyword typed into the search box or tapped in the
 * history list goes through startSearch to goWebSearch, which hides the history and sends a paged
 * list request. The network callbacks end the progress and refresh state, then fill or extend
 * blogs. The shared page counter is set before each request and stepped back when a load-more
 * fails. neighborBean holds the post last acted on, and the reward success handler reads it.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.MimeTypeMap;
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
import com.welvatro.play.PlayActivity;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.NeighborAdapter;
import com.welvatro.yjnh.adapter.SearchHistoryAdapter;
import com.welvatro.yjnh.bean.NeighborBean;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.db.SearchDBClient;
import com.welvatro.yjnh.listener.OnNeighborItemClickListener;
import com.welvatro.yjnh.utils.LoginUtil;
import com.welvatro.yjnh.view.DigitPasswordDialog;
import com.welvatro.yjnh.view.RewardDialog;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class NeighborArticalSearchActivity extends BaseActivity implements OnNeighborItemClickListener,View.OnClickListener,SearchHistoryAdapter.OnHistoryClickListener {
	private EditText edit;
	private TextView cancel;
	private ListView lstvHistory;
	/**
	 * Saved search keywords, newest first; LoadDBTask replaces this list with the database
	 * contents on each resume.
	 */
	private ArrayList<String> search_strs = new ArrayList<String>();
	private SearchHistoryAdapter historyAdapter;
	private SearchDBClient mClient;
	private RelativeLayout resultLayout;
	/**
	 * Backing list of the result adapter; a first page replaces it and later pages are appended.
	 */
	private ArrayList<NeighborBean> blogs =new ArrayList<NeighborBean>();
	private NeighborAdapter blogAdapter = null;
	private String keyword = "";
	/**
	 * Zero-based page sent with each list request; 0 means a fresh search or refresh.
	 */
	private int page = 0;
	private RefreshLoadmoreLayout refreshLoadmoreLayout;
	private XtomListView lstvResult;
	private String lat="";
	private String lng="";
	/**
	 * Post picked by the last click handler; the reward request and its success handler both read
	 * it.
	 */
	private NeighborBean neighborBean;
	private User user;
	private String keytype = "4";
	private String keyid = "无";
	private String blog_client_id = "";
	private String orderby="1";
	private String ordertype = "1";
	private LoginUtil.LoginCallBack loginCallBack;
	/**
	 * Index of the tapped post within neighborBeens, or -1 when it is not in that list.
	 */
	private int currentPis = -1;
	/**
	 * Posts that have a video and from "1", passed to the player and detail screens.
	 */
	private ArrayList<NeighborBean> neighborBeens = new ArrayList<NeighborBean>();
	private LinearLayout ll_return_top;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_neighbor_artical_search);
        user = getApplicationContext().getUser_2();
		super.onCreate(savedInstanceState);
        lat = XtomSharedPreferencesUtil.get(mContext, "lat");
        lng = XtomSharedPreferencesUtil.get(mContext, "lng");
		// edit is assigned only in findView, so the keyword prefill below relies on that having
		// run by this point.
		mClient = new SearchDBClient(mContext);
		// A keyword from the intent only fills the box; no search starts until the user submits.
		if (!isNull(keyword)) {
            edit.setText(keyword);
            edit.setSelection(keyword.length());
		}
	}
	
	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case BBS_BLOG_LIST:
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
		case BBS_BLOG_LIST:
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
		case BBS_BLOG_LIST:
			HemaPageArrayResult<NeighborBean> bResult = (HemaPageArrayResult<NeighborBean>) baseResult;
			if (bResult != null) {
				// Null objects end this case with the list untouched and the refresh or load-more
				// state not ended.
				if(bResult.getObjects() == null){
					break;
				}
				ArrayList<NeighborBean> goods = bResult.getObjects();
				// Page 0 replaces the list and re-enables load-more. A later page appends its
				// items, and an empty one turns load-more off: if page 2 returns 0 items, no
				// further pages are requested.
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
				// -1 tells the adapter there was no load failure.
				refreshDatas(-1);
				ll_return_top.setVisibility(View.VISIBLE);
			}
			break;
		case GIFT_SCORE_REMOVE:
			String score = netTask.getParams().get("score");
			String reward_score = neighborBean.getReward_score();
			// Adds the sent score to the post's total: reward_score "10" with score "5" gives
			// 15.0, which BaseUtil.transData formats.
			neighborBean.setReward_score(BaseUtil.transData(String.valueOf(Double.parseDouble(reward_score) + Double.parseDouble(score))));
			blogAdapter.notifyDataSetChanged();
			XtomToastUtil.showShortToast(mContext, "打赏成功");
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
		case BBS_BLOG_LIST:
			// A failed first page only ends the refresh. A failed later page undoes the increment,
			// so the next load-more asks for the same page again: page 3 fails, drops to 2, and
			// the retry asks for 3.
			if (page == 0) {
				refreshLoadmoreLayout.refreshFailed();
			} else {
				refreshLoadmoreLayout.loadmoreFailed();
				page--;
			}
			XtomToastUtil.showShortToast(mContext, "获取信息失败，"
					+ baseResult.getMsg());
			break;
		case GIFT_SCORE_REMOVE:
			XtomToastUtil.showShortToast(mContext, "打赏失败" + baseResult.getMsg());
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
		case BBS_BLOG_LIST:
			if (page == 0) {
				refreshLoadmoreLayout.refreshFailed();
			} else {
				refreshLoadmoreLayout.loadmoreFailed();
				page--;
			}
			XtomToastUtil.showShortToast(mContext, "获取信息失败，请稍后再试");
			// Passes the failure type so the adapter can show it; the server-failure branch does
			// not.
			refreshDatas(failedType);
			break;
		case GIFT_SCORE_REMOVE:
			XtomToastUtil.showShortToast(mContext, "获取信息失败，请稍后再试");
			break;
		default:
			break;
		}
	}

	/**
	 * Creates the adapter on the first call and only notifies it afterwards, so blogs must stay
	 * the same list object.
	 */
	private void refreshDatas(int failedType) {
		if (blogAdapter == null) {
			blogAdapter = new NeighborAdapter(mContext, blogs);
			blogAdapter.setEmptyString("暂无数据");
			blogAdapter.setListener(this);
			lstvResult.setAdapter(blogAdapter);
		} else {
			blogAdapter.setEmptyString("暂无数据");
			blogAdapter.notifyDataSetChanged();
		}
		blogAdapter.setFailtype(failedType);
	}

	@Override
	protected void findView() {

		edit = (EditText) findViewById(R.id.edt_search);            //输入框
		cancel = (TextView) findViewById(R.id.cancel);
		lstvHistory = (ListView) findViewById(R.id.lstv_history);
		resultLayout = (RelativeLayout) findViewById(R.id.layout_result);
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.layout_refresh);
		lstvResult = (XtomListView) findViewById(R.id.listview);
		ll_return_top = (LinearLayout) findViewById(R.id.ll_return_top);
	}
	@Override
	protected void getExras(){
		keyword = getIntent().getStringExtra("keyword");
		blog_client_id = getIntent().getStringExtra("blog_client_id");
		keytype = getIntent().getStringExtra("keytype");
		// A missing client id becomes an empty string before it is sent with the list request.
		if(isNull(blog_client_id)){
			blog_client_id = "";
		}
	}

	@Override
	protected void onResume() {
		// Reloads history from the database on every resume.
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
				boolean flag = false;

				// Only the search action is handled. It is consumed even when the text is empty,
				// but no search starts then.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					keyword = v.getText().toString();
					if (!isNull(keyword)) {
                        mInputMethodManager.hideSoftInputFromWindow(
								v.getWindowToken(), 0);
						startSearch(keyword, true);
					}
					flag = true;
				}

				return flag;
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
		HemaButtonDialog lodialog = new HemaButtonDialog(mContext);
		lodialog.setText("确定要清除历史记录？");
		lodialog.setRightButtonText("确定");
		lodialog.setRightButtonTextColor(getResources().getColor(
				R.color.theme_orange));
		lodialog.setLeftButtonText("取消");
		lodialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {

			@Override
			public void onRightButtonClick(HemaButtonDialog dialog) {
				// Clears both the stored history and the in-memory list, so the two stay in step.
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
		lodialog.show();
	}

	@Override
	public void onPlayVideo(int position) {
			// 视频播放
			neighborBean = blogs.get(position);
			// Posts with from "2" open in an external app chosen by the MIME type of the URL's
			// extension. If no app can handle it, nothing happens. Any other value plays in
			// PlayActivity with the collected video list.
			if(neighborBean!=null && !isNull(neighborBean.getVideourl())){
				//from为2的视频交给本地应用播放
				if("2".equals(neighborBean.getFrom())){
					String url = neighborBean.getVideourl();
					String extension = MimeTypeMap.getFileExtensionFromUrl(url);
					String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
					Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
					mediaIntent.setDataAndType(Uri.parse(url),mimeType);
					if(BaseUtil.isIntentAvailable(mContext, mediaIntent)){
						startActivity(mediaIntent);
					}

				}else{
					getVideoPathList(position);
					Intent intent = new Intent(mContext,PlayActivity.class);
					intent.putExtra("path",neighborBean.getVideourl());
					intent.putExtra("position", currentPis);
					intent.putExtra("beans", neighborBeens);
					startActivity(intent);
				}
			}
	}

	/**
	 * Gathers posts that have a video and from "1", then finds the tapped post by URL. For blogs
	 * [A video from 1, B no video, C video from 1], tapping C gives neighborBeens [A, C] and
	 * currentPis 1. If the tapped post is not collected, currentPis stays -1.
	 */
	public void getVideoPathList(int position){
		neighborBean = blogs.get(position);
		if(neighborBean!=null && !isNull(neighborBean.getVideourl())){
			currentPis = -1;
			neighborBeens.clear();
			if(blogs!=null){
				for (NeighborBean bean:blogs) {
					if(!isNull(bean.getVideourl())){
						//只收集from为1的视频
						if("1".equals(bean.getFrom())){
							neighborBeens.add(bean);
						}
					}
				}

				for (int i = 0;i<neighborBeens.size();i++) {
					if(neighborBean.getVideourl().equals(neighborBeens.get(i).getVideourl())){
						currentPis = i;
						break;
					}
				}
			}
		}
	}

	@Override
	public void onGiveFive(final int position) {
		// 赞
		loginCallBack = new LoginUtil.LoginCallBack() {
			@Override
			public void onLogin() {
				String token = user.getToken();
				neighborBean = blogs.get(position);
				// Goodflag "0" sends operation "1"; any other value sends "2". All other arguments
				// are the same.
				if("0".equals(neighborBean.getGoodflag())){
					//未赞
					getNetWorker().FolColOperate(token, "1", "3", "1", neighborBean.getId());
				}else{
					//点过赞
					getNetWorker().FolColOperate(token, "1", "3", "2", neighborBean.getId());
				}
				// Dropped after one use so a later login does not repeat this action.
				loginCallBack = null;
			}
		};
		LoginUtil.getInstance(mContext, loginCallBack);
	}

	@Override
	public void onReply(int position) {

	}

	@Override
	public void onReward(final int position) {
		//点击打赏
		loginCallBack = new LoginUtil.LoginCallBack() {

			@Override
			public void onLogin() {
				neighborBean = blogs.get(position);
				RewardDialog rewardDialog = new RewardDialog(mContext);
				rewardDialog.setAvatar(neighborBean.getAvatar(), neighborBean.getNickname());
				rewardDialog.setComfirmClick(new RewardDialog.OnRewardDialogConfirmClick() {

					@Override
					public void inputConfirm(String score) {
						// An empty amount only shows a prompt; otherwise the pay password is asked
						// for next.
						if (!isNull(score)) {
							showPasDialog(score);
						} else {
							XtomToastUtil.showShortToast(mContext, "请输入打赏金额");
						}
					}
				});
				rewardDialog.show();
				loginCallBack = null;
			}
		};
		LoginUtil.getInstance(mContext, loginCallBack);
	}

	public void showPasDialog(final String score) {
		DigitPasswordDialog dialog = new DigitPasswordDialog(mContext);
		dialog.setComfirmClick(new DigitPasswordDialog.DigitPasswordDialogConfirmClick() {

			@Override
			public void onPasswordGet() {
				// 跳转到密码找回
				Intent it = new Intent(mContext, GetPassword0Activity.class);
				it.putExtra("keytype", "2");
				startActivity(it);
			}

			@Override
			public void inputConfirm(String password) {
				// Sends the captured score with the post held in neighborBean when the password is
				// confirmed.
				getNetWorker().gift_score_remove(user.getToken(), neighborBean.getId(), score,
						password);
			}

			@Override
			public void inputCancel() {

			}
		});
		dialog.show();
	}

	@Override
	public void onContent(int position) {
		//查看详情
		getVideoPathList(position);
		Intent intent = new Intent(mContext, NeighborContentActivity.class);
		intent.putExtra("flag", "2");
		intent.putExtra("blog_id", blogs.get(position).getId());
		intent.putExtra("position", currentPis);
		intent.putExtra("beans", neighborBeens);
		intent.putExtra("from", blogs.get(position).getFrom());
		startActivity(intent);
	}

	@Override
	public void onFarmer(int position) {

	}

	private class LoadDBTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Runs off the main thread and replaces the list object, not its contents.
			search_strs = mClient.select();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// An empty history creates no adapter, so the history list keeps whatever it showed
			// before.
			if (search_strs == null || search_strs.size() == 0) {
			} else {
				historyAdapter = new SearchHistoryAdapter(mContext, search_strs,
						NeighborArticalSearchActivity.this);
				lstvHistory.setAdapter(historyAdapter);
			}
		}
	}

	/**
	 * Fills the box with the keyword, then adds it to history only when addhistory is true and no
	 * exact match is stored. A new keyword goes to the front and into the database. History taps
	 * pass false. The page resets to 0 so the results are replaced.
	 */
	public void startSearch(String str, boolean addhistory) {
		edit.setText(str);
		edit.setSelection(str.length());
		if (addhistory) {
			boolean found = false;
			if (search_strs != null && search_strs.size() > 0) {
				for (String hstr : search_strs) {
					if (hstr.equals(str)) {
						found = true;
						break;
					}
				}
			}
			if (!found) {
				if (search_strs == null)
					search_strs = new ArrayList<String>();
				search_strs.add(0, str);
				mClient.insert(str);
			}
		}
		keyword = str;
		page = 0;
		goWebSearch();
	}

	private class StartListener implements XtomRefreshLoadmoreLayout.OnStartListener {

		@Override
		public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
			// Refresh restarts from the first page.
			page = 0;
			goWebSearch();
		}

		@Override
		public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
			// Incremented before the request; the failure callbacks decrement it again.
			page++;
			goWebSearch();
		}
	}

	private void goWebSearch() {
		// 关键词搜索
		lstvHistory.setVisibility(View.GONE);
		resultLayout.setVisibility(View.VISIBLE);
		// A null or empty keyid is sent as the default value.
		getNetWorker().bbs_blog_list(keytype,isNull(keyid) ? "无"
				: keyid,blog_client_id , orderby, ordertype, keyword,String.valueOf(page));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.cancel:
			finish();
			break;
		case R.id.ll_return_top:
			// Scrolls the results back to the first row.
			lstvResult.setSelection(0);
			break;
		default:
			break;
		}
	}
}
