/*
 * Shows a paged list of Blog items from the GIFTSCORE_BLOG_LIST request, filtered by the keyid and
 * keyword passed to newInstance and sorted by the choice made in a ClassifiedScreeningView.
 * fetchData, pull-to-refresh and each sort change reset or advance the page field and call
 * getBlog. The success and failure callbacks then read the page back from the request to replace
 * or append blogs, or to undo a load-more. refreshData builds the adapter on first use and
 * afterwards only notifies it.
 */
package com.welvatro.yjnh.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.ViewPagerFragment;
import com.welvatro.yjnh.adapter.GiftScoreAdapter;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.RecycleUtils;
import com.welvatro.yjnh.view.ClassifiedScreeningView;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 商品列表界面
 */
public class GiftScoreFragment extends ViewPagerFragment {
	private RecyclerView recyclerView;
	private RefreshLoadmoreLayout parentLayout;
	private GiftScoreAdapter adapter;
	private User user;
	/**
	 * Page of the next request; 0 is the first page and selects the replace path.
	 */
	private int page = 0;
	private ArrayList<Blog> blogs = new ArrayList<>();
	private String orderby = "1";
	private String ordertype = "1";
	private String keyword;
	private String keyid;
	private ClassifiedScreeningView classified_view;
	public static GiftScoreFragment newInstance(String keyid, String keyword) {
		GiftScoreFragment fragment = new GiftScoreFragment();
		Bundle bundle = new Bundle();
		bundle.putString("keyid", keyid);
		bundle.putString("keyword", keyword);
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_viewpager_refresh_recycler_title);
		user = BaseApplication.getInstance().getUser_2();
		super.onCreate(savedInstanceState);
		// The arguments are read without a null check, so the fragment has to be created through
		// newInstance.
		keyword = getArguments().getString("keyword");
		keyid = getArguments().getString("keyid");
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Changes the category for the next request only; nothing is reloaded here.
	 */
	public void setKeyid(String keyid) {
		this.keyid = keyid;
	}
	private void getBlog() {
		// page is sent as text and comes back in the request parameters that the callbacks read.
		getNetWorker().giftscore_blog_list(keyid, orderby, ordertype, keyword, page + "");
	}
	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case GIFTSCORE_BLOG_LIST:
				showProgressDialog("请稍候");
				break;
		}
	}
	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case GIFTSCORE_BLOG_LIST:
				// The progress dialog is only dismissed while the fragment is not hidden.
				if (!isHidden()) {
					cancelProgressDialog();
				}
				break;
		}
	}
	@SuppressWarnings("unchecked")
	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case GIFTSCORE_BLOG_LIST:
				String page = netTask.getParams().get("page");
				HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult<Blog>) baseResult;
				// A null result or a null list skips every update, including the layout's success
				// call.
				if (bResult != null) {
					if (bResult.getObjects() != null) {
						ArrayList<Blog> goods = bResult.getObjects();
						// Page "0" replaces the list and always re-enables load-more; a later page
						// appends, and an empty one turns load-more off with an end-of-list toast.
						if ("0".equals(page)) {// 下拉刷新
							parentLayout.refreshSuccess();
							parentLayout.setLoadmoreable(true);
							blogs.clear();
							blogs.addAll(goods);
						} else {// 上拉加载
							parentLayout.loadmoreSuccess();
							if (goods.size() > 0) {
								blogs.addAll(goods);
							} else {
								parentLayout.setLoadmoreable(false);
								XtomToastUtil.showShortToast(getActivity(), "已经到最后啦");
							}
						}
						refreshData();
					}
				}
				break;
		}
	}
	@Override
	protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case GIFTSCORE_BLOG_LIST:
				XtomToastUtil.showShortToast(getActivity(), "获取数据失败," + baseResult.getMsg());
				// A failed later page steps page back so the next load-more repeats it; a failed
				// first page only ends the refresh.
				String page = netTask.getParams().get("page");
				if ("0".equals(page)) {// 下拉刷新
					parentLayout.refreshFailed();
				} else {// 上拉加载
					parentLayout.loadmoreFailed();
					this.page--;
				}
				refreshData();
				break;
		}
	}
	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case GIFTSCORE_BLOG_LIST:
				XtomToastUtil.showShortToast(getActivity(), "获取数据失败,请稍后再试");
				// Same rollback as for a server error, after a generic message because no server
				// text is available here.
				String page = netTask.getParams().get("page");
				if ("0".equals(page)) {// 下拉刷新
					parentLayout.refreshFailed();
				} else {// 上拉加载
					parentLayout.loadmoreFailed();
					this.page--;
				}
				refreshData();
				break;
		}
	}
	private void refreshData() {
		// The adapter is created with blogs on the first callback; later calls only notify it.
		if (adapter == null) {
			adapter = new GiftScoreAdapter(getActivity(), blogs);
			recyclerView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	protected void findView() {
		parentLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		classified_view = (ClassifiedScreeningView) findViewById(R.id.classified_view);
		// Each sort choice sets orderby and ordertype and reloads from page 0, so the response
		// replaces the list; param "4" with type "2" sends orderby "6" and ordertype "2", while
		// "5" and other values pass through unchanged.
		classified_view.setClassifiedScreenCallBack(new ClassifiedScreeningView.OnClassifiedScreenCallBack() {
			@Override
			public void onClassifiedScreenCallBack(String param, String type) {
				// 筛选项 4 对应接口排序方式 6
				if ("4".equals(param)) {
					orderby = "6";
				} else if ("5".equals(param)) {
					orderby = "5";
				} else {
					orderby = param;
				}
				ordertype = type;
				page = 0;
				getBlog();
			}
		});
		RecycleUtils.initVerticalRecyle(recyclerView);
	}
	@Override
	protected void setListener() {
		parentLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
				// Refresh restarts at page 0; load-more increments first, and both failure
				// callbacks decrement again.
				page = 0;
				getBlog();
			}
			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
				page++;
				getBlog();
			}
		});
	}
	@Override
	public void fetchData() {
		// Requests whatever page the field holds, which is 0 until a load-more advances it.
		getBlog();
	}
}
