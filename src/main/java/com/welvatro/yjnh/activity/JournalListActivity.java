/*
 * Lists the current user's custom blogs one page at a time, so the user can pick one and go on to
 * write a journal entry for it, or jump to adding a custom item. onCreate asks for the page in the
 * page field, which starts at 0. The refresh and load-more callbacks set page and ask again. The
 * server callbacks then replace or append mDatas and redraw the shared adapter. The page number
 * the request was sent with decides whether a response counts as a first load or a later page.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.CustomBlogSelectAdapter;
import com.welvatro.yjnh.bean.CustomBlog;
import com.welvatro.yjnh.bean.User;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 日志列表
 * 
 */
public class JournalListActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private LinearLayout llHasCrops;
	private XtomRefreshLoadmoreLayout layout;
	private XtomListView listView;
	private CustomBlogSelectAdapter adapter;
	private ArrayList<CustomBlog> mDatas = new ArrayList<CustomBlog>();
	private TextView tvRelease;
	private LinearLayout llHasNocrops;
	private TextView tvAddCrop;
	private User user;
	/**
	 * This is the page index of the latest request. It is reset to 0 on refresh, raised on
	 * load-more and lowered again when a load-more fails.
	 */
	private int page;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_journal_list);
		// The user is read before super.onCreate so it is set before getCropsList runs below.
		user = getApplicationContext().getUser_2();
		super.onCreate(savedInstanceState);
		getCropsList();
	}

	/**
	 * 获取定制列表
	 */
	private void getCropsList() {
		// Without a logged-in user no request is sent, so the list stays empty.
		if (user != null) {
			getNetWorker().getCustomBlogList(user.getId(), "1", "", "", "0",
					"1", page + "", "", "");
		}
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation info = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (info) {
		case CUSTOM_BLOG_LIST:
			showProgressDialog("请稍候");
			break;
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		BaseHttpInformation info = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (info) {
		case CUSTOM_BLOG_LIST:
			cancelProgressDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		BaseHttpInformation info = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (info) {
		case CUSTOM_BLOG_LIST:
			// This local string shadows the page field, so the field is written as this.page in
			// the failure handlers.
			String page = netTask.getParams().get("page");
			HemaPageArrayResult<CustomBlog> bResult = (HemaPageArrayResult<CustomBlog>) baseResult;
			if (bResult != null && bResult.getObjects() != null) {
				ArrayList<CustomBlog> goods = bResult.getObjects();
				// Page "0" means a first load. Its data replaces mDatas, and any other page is
				// appended.
				if ("0".equals(page)) {// 首次加载
					layout.refreshSuccess();
					// Pull-to-refresh is turned off after the first successful load, so later
					// changes come only from load-more.
					layout.setRefreshable(false);
					mDatas.clear();
					mDatas.addAll(goods);
					// An empty first page swaps the list for the no-crops layout and stops
					// load-more.
					if (mDatas.size() == 0) {
						layout.setLoadmoreable(false);
						llHasCrops.setVisibility(View.GONE);
						llHasNocrops.setVisibility(View.VISIBLE);
					} else {
						layout.setLoadmoreable(true);
						llHasCrops.setVisibility(View.VISIBLE);
						llHasNocrops.setVisibility(View.GONE);
					}
				} else {
					layout.loadmoreSuccess();
					// An empty later page counts as the end of the data: load-more is disabled and
					// the user is told.
					if (goods.size() > 0) {
						mDatas.addAll(goods);
					} else {
						layout.setLoadmoreable(false);
						XtomToastUtil.showShortToast(mContext, "已经到最后啦");
					}
				}
				// -1 is passed as the failure type after success, so the adapter shows normal
				// content.
				refreshDatas(-1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		BaseHttpInformation info = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (info) {
		case CUSTOM_BLOG_LIST:
			String page = netTask.getParams().get("page");
			if ("0".equals(page)) {// 首次加载
				layout.refreshFailed();
			} else {
				layout.loadmoreFailed();
				// Rolling back means the next load-more asks for the same page again. For example,
				// if page 2 fails, page becomes 1, and the next load-more raises it back to 2.
				this.page--;
			}
			showTextDialog(baseResult.getMsg());
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation info = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (info) {
		case CUSTOM_BLOG_LIST:
		// BLOG_LIST failures are handled the same way as CUSTOM_BLOG_LIST failures, and the
		// failure type is passed on to the adapter.
		case BLOG_LIST:
			String page = netTask.getParams().get("page");
			if ("0".equals(page)) {// 首次加载
				layout.refreshFailed();
			} else {
				layout.loadmoreFailed();
				this.page--;
			}
			refreshDatas(failedType);
			break;
		default:
			break;
		}
	}

	/**
	 * The adapter is built once, around mDatas itself. Later calls only notify it, because mDatas
	 * is changed in place and never replaced.
	 */
	private void refreshDatas(int failedType) {
		if (adapter == null) {
			adapter = new CustomBlogSelectAdapter(mContext, mDatas);
			adapter.setEmptyString("暂无定制商品");
			listView.setAdapter(adapter);
		} else
			adapter.notifyDataSetChanged();
		adapter.setFailtype(failedType);
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.title_text);
		titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
		titleRight = (Button) findViewById(R.id.title_right_btn);
		llHasCrops = (LinearLayout) findViewById(R.id.layout_has_crops);
		layout = (XtomRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		listView = (XtomListView) findViewById(R.id.listview);
		tvRelease = (TextView) findViewById(R.id.tv_release);
		llHasNocrops = (LinearLayout) findViewById(R.id.layout_has_no_crops);
		tvAddCrop = (TextView) findViewById(R.id.tv_add_crop);

	}

	@Override
	protected void setListener() {
		titleText.setText("发布日志");
		titleLeft.setOnClickListener(this);
		titleRight.setVisibility(View.GONE);
		tvRelease.setOnClickListener(this);
		tvAddCrop.setOnClickListener(this);
		layout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
				// Refresh goes back to page 0, so the success handler clears and reloads the list.
				page = 0;
				getCropsList();
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
				page++;
				getCropsList();

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.tv_release:
			CustomBlog crop = null;
			// The loop does not stop early, so if several blogs are checked, the last one in the
			// list is used.
			for (CustomBlog blog : mDatas) {
				if (blog.isChecked())
					crop = blog;
			}
			if (crop == null) {
				showTextDialog("请选择一个定制产品!");
				return;
			}
			Intent itEdit = new Intent(mContext, ReleaseJournalActivity.class);
			itEdit.putExtra("blog", crop);
			startActivity(itEdit);
			// This screen closes after opening the editor, so going back skips the list. Adding a
			// crop below leaves it open.
			finish();
			break;
		case R.id.tv_add_crop:
			Intent itAdd = new Intent(mContext, ManagerCustomizeActivity.class);
			startActivity(itAdd);
			break;
		default:
			break;
		}
	}

}
