/*
 * Shows the running total handed in by the caller and a paged list of rebate records fetched with
 * rebatList. onCreate asks for page 0; pull-to-refresh resets page to 0 and load-more increments
 * it. Each reply is routed by the page value echoed in the task's params: page 0 replaces the
 * shared rebates list, and later pages append to it. freshData then either creates the adapter on
 * that same list or tells it to redraw. A failed load-more steps page back so the next attempt
 * asks for the same page again.
 */
package com.welvatro.yjnh.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.RebateAdapter;
import com.welvatro.yjnh.bean.Rebate;
import com.welvatro.yjnh.bean.User;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 收益明细
 * total 累计收益
 */
public class EarningDetailsActivity extends BaseActivity {

	private ImageButton titleLeft;
	private TextView titleText;
	private Button titleRight;
	private TextView tvTotal;
	private RefreshLoadmoreLayout layoutRefresh;
	private RecyclerView recyclerView;
	private RebateAdapter adapter;
	/**
	 * Handed to the adapter as-is, so it must be changed in place with clear and addAll and never
	 * reassigned, or the adapter would keep showing the old list.
	 */
	private ArrayList<Rebate> rebates = new ArrayList<Rebate>();
	/**
	 * Index of the last page requested; 0 is the first page.
	 */
	private int page = 0;
	private User user;
	private String total;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_earning_details);
		user = getApplicationContext().getUser_2();
		super.onCreate(savedInstanceState);
		// First page request, made with the token of the user read above.
		getNetWorker().rebatList(user.getToken(), page + "");
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			case REBAT_LIST:
				showProgressDialog("请稍候");
				break;
			default:
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			case REBAT_LIST:
				cancelProgressDialog();
				break;
			default:
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
											HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			case REBAT_LIST:
				// The page sent with this request, not the field, decides between refresh and
				// append, and the local rebates shadows the field, hence this.rebates below.
				String page = netTask.getParams().get("page");
				HemaPageArrayResult<Rebate> rResult = (HemaPageArrayResult<Rebate>) baseResult;
				ArrayList<Rebate> rebates = rResult.getObjects();
				// First page: ends the refresh animation, re-enables load-more and replaces the
				// whole list.
				if ("0".equals(page)) {
					layoutRefresh.refreshSuccess();
					layoutRefresh.setLoadmoreable(true);
					this.rebates.clear();
					this.rebates.addAll(rebates);
				} else {
					layoutRefresh.loadmoreSuccess();
					if (rebates.size() > 0) {
						this.rebates.addAll(rebates);
					} else {
						layoutRefresh.setLoadmoreable(false);
						XtomToastUtil.showShortToast(mContext, "已经到最后啦");
					}
				}
				freshData();
				break;
			default:
				break;
		}
	}

	private void freshData() {
		// Builds the adapter on the first call, bound to rebates; later calls only notify it.
		if (adapter == null) {
			adapter = new RebateAdapter(mContext, rebates);
			recyclerView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
										   HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			case REBAT_LIST:
				String page = netTask.getParams().get("page");
				if ("0".equals(page)) {
					layoutRefresh.refreshFailed();
					// On a failed first page the adapter is still created, so the list is attached
					// even when it is empty.
					freshData();
				} else {
					layoutRefresh.loadmoreFailed();
					// Undoes the increment from onStartLoadmore, so the next load-more retries the
					// page that failed; e.g. a failed page 3 leaves page at 2.
					this.page--;
				}
				XtomToastUtil.showShortToast(mContext, "获取数据失败,"
						+ baseResult.getMsg());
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
			case REBAT_LIST:
				String page = netTask.getParams().get("page");
				if ("0".equals(page)) {
					layoutRefresh.refreshFailed();
					freshData();
				} else {
					layoutRefresh.loadmoreFailed();
					this.page--;
				}
				XtomToastUtil.showShortToast(mContext, "获取数据失败,请稍后再试");
				break;
			default:
				break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.title_text);
		titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
		titleRight = (Button) findViewById(R.id.title_right_btn);
		tvTotal = (TextView) findViewById(R.id.tv_total);
		layoutRefresh = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
	}

	@Override
	protected void getExras() {
		total = mIntent.getStringExtra("total");
	}

	@Override
	protected void setListener() {
		titleText.setText("收益明细");
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		// Shows 0.00 when no total was passed in.
		tvTotal.setText("¥" + (isNull(total) ? "0.00" : total));
		layoutRefresh.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
				page = 0;
				getNetWorker().rebatList(user.getToken(), page + "");
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
				page++;
				getNetWorker().rebatList(user.getToken(), page + "");
			}
		});
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
	}
}
