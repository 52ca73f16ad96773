/*
 * Shows a paged list of Family records fetched with familyList, with pull-to-refresh and
 * load-more. onCreate reads the current user and requests page 0. After that, StartListener resets
 * or advances page and calls getRankList again. The success callback checks the page the request
 * was sent with: "0" replaces the list and any other page appends. Failed load-more requests step
 * page back by one.
 */
package com.welvatro.yjnh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.RankingAdapter;
import com.welvatro.yjnh.bean.Family;
import com.welvatro.yjnh.bean.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 佣金排名列表
 * 
 */
public class RankingActivity extends BaseActivity{
	private XtomRefreshLoadmoreLayout layout;
	private XtomListView listView;
	
	private ImageButton titleLeft;
	private TextView titleText;
	
	private RankingAdapter adapter;
	private ArrayList<Family> families = new ArrayList<Family>();
	
	private User user;
	/**
	 * Zero-based page index, sent as a string; 0 marks a refresh. If a load-more for page 3 fails,
	 * the field drops back to 2, so the next load-more asks for page 3 again.
	 */
	private int page;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_family_rank);
		user = getApplicationContext().getUser_2();
		super.onCreate(savedInstanceState);
		getRankList();
	}
	
	private void getRankList() {
		if(null != user){
			// With no user no request is sent and no callback runs, so the list stays as it is.
			getNetWorker().familyList(user.getToken(), page + "");
		}
	}
	
	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
	BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
	switch (information) {
	case FAMILY_LIST:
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
		case FAMILY_LIST:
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
		case FAMILY_LIST:
			// The page is read from the request's own params rather than the field, so the branch
			// matches the request that produced this result.
			String page = netTask.getParams().get("page");
			HemaPageArrayResult<Family> cResult = (HemaPageArrayResult<Family>) baseResult;
			if (null != cResult && null != cResult.getObjects()) {
				if ("0".equals(page)) {
					layout.refreshSuccess();
					families.clear();
					families.addAll(cResult.getObjects());
				} else {
					layout.loadmoreSuccess();
					// An empty later page turns load-more off and tells the user the end was
					// reached, leaving the list unchanged.
					if (cResult.getObjects().size() > 0) {
						families.addAll(cResult.getObjects());
					} else {
						layout.setLoadmoreable(false);
						XtomToastUtil.showShortToast(mContext, "已经到最后啦");
					}
				}
				// On success the fail type passed to the adapter is -1.
				refreshData(-1);
			}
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
		case FAMILY_LIST:
			String reqPage = netTask.getParams().get("page");
			// Only load-more failures roll page back; a failed refresh leaves it at 0.
			if ("0".equals(reqPage)) {
				layout.refreshFailed();
			} else {
				layout.loadmoreFailed();
				page--;
			}
			showTextDialog(baseResult.getMsg());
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
		case FAMILY_LIST:
			String reqPage = netTask.getParams().get("page");
			if ("0".equals(reqPage)) {
				layout.refreshFailed();
			} else {
				layout.loadmoreFailed();
				page--;
			}
			// A transport failure shows no dialog; its failedType reaches the adapter through
			// refreshData instead.
			refreshData(failedType);
			break;
		default:
			break;
		}
		
	}
	
	private void refreshData(int type) {
		// The adapter is created and bound on the first call; later calls only notify it. The
		// empty-list text is set on both paths.
		if (null == adapter) {
			adapter = new RankingAdapter(mContext, families,
					listView);
			adapter.setEmptyString("暂无排名");
			listView.setAdapter(adapter);
		} else {
			adapter.setEmptyString("暂无排名");
			adapter.notifyDataSetChanged();
		}
		adapter.setFailtype(type);
	}
	
	/**
	 * 排序
	 */
	private void sortDatas() {
	Collections.sort(families, new Comparator<Family>() {
		@Override
			public int compare(Family lhs, Family rhs) {
				Double a = Double.parseDouble(lhs.getscore());
				Double b = Double.parseDouble(rhs.getscore());
				return (int) (b - a);
			}
		});
	}

	@Override
	protected void findView() {
		titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
		titleText = (TextView) findViewById(R.id.title_text);
		layout = (XtomRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		listView = (XtomListView) findViewById(R.id.listview);
		
	}

	@Override
	protected void getExras() {
		
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleText.setText("佣金排名");
		layout.setOnStartListener(new StartListener());
		listView.setDividerHeight(0);
	}

	/**
	 * Connects the layout's pull gestures to paging: refresh resets page to 0, load-more adds one,
	 * and both go through getRankList.
	 */
	private class StartListener implements XtomRefreshLoadmoreLayout.OnStartListener {

		@Override
		public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
			page = 0;
			getRankList();
		}

		@Override
		public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
			page++;
			getRankList();
		}
	}

}
