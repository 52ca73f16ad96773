/*
 * Shows a list of regions with pull-to-refresh and paging. getExras reads parent_id and type, and
 * setListener sets the title from type. setListener also hooks the refresh and load-more gestures,
 * which reset or advance page and then call getDistricts. For DISTRICT_LIST responses, page 0
 * replaces the shared list and later pages append to it. The adapter is created once and only
 * notified after that. Failures end whichever gesture page indicates, with a dialog message.
 */
package com.welvatro.yjnh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.AddressAadapter;
import com.welvatro.yjnh.bean.Address;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 地区选择
 */
public class AddressSelectActivity extends BaseActivity implements
		View.OnClickListener {

	private AddressAadapter adapter;
	/**
	 * This default is overwritten by the intent extra in getExras.
	 */
	private String parent_id = "0";
	/**
	 * type is compared as a string. "1" and "2" pick their own titles, and any other value, null
	 * included, shows the generic region title.
	 */
	private String type = "";
	private RefreshLoadmoreLayout layout;
	private ListView listview;
	private ProgressBar progressbar;

	private ImageButton titleLeft;
	private Button titleRight;
	private TextView titleText;
	/**
	 * page is zero-based. The callbacks treat 0 as a refresh and any other value as load more.
	 */
	private Integer page = 0;
	/**
	 * The adapter is given this same list object, so the list is changed in place and then
	 * notifyDataSetChanged is called.
	 */
	private ArrayList<Address> addresss = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_addressselect);
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void init() {
		getDistricts();
	}


	private void getDistricts() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_btn:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {

	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			case DISTRICT_LIST:
				// After any district response, the progress bar gives way to the list layout,
				// whether the request succeeded or failed.
				progressbar.setVisibility(View.GONE);
				layout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
											HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			case DISTRICT_LIST:
				HemaPageArrayResult<Address> gResult = (HemaPageArrayResult<Address>) baseResult;
				// The first page replaces the list. Fewer items than sys_pagesize means there is
				// nothing more to load: with a page size of 20, a reply of 12 items turns load
				// more off.
				if (page == 0) {
					layout.refreshSuccess();
					addresss.clear();
					addresss.addAll(gResult.getObjects());
					if (gResult.getObjects().size() < BaseApplication
							.getInstance().getSysInitInfo().getSys_pagesize()) {
						layout.setLoadmoreable(false);
					}
				} else {
					layout.loadmoreSuccess();
					// On later pages, an empty reply ends paging with a toast, and a non-empty one
					// is appended.
					if (gResult.getObjects().size() > 0) {
						addresss.addAll(gResult.getObjects());
					} else {
						layout.setLoadmoreable(false);
						XtomToastUtil.showShortToast(mContext, "已经到最后啦");
					}
				}
				// The adapter is built on the first result and later results only notify it. This
				// works because the list it holds is the same list that was changed above.
				if (adapter == null) {
					adapter = new AddressAadapter(mContext,addresss);
					listview.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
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
			case DISTRICT_LIST:
				showTextDialog(baseResult.getMsg());
				// page decides which gesture to end, so the layout's refresh or load-more spinner
				// is stopped.
				if (page == 0) {
					layout.refreshFailed();
				} else {
					layout.loadmoreFailed();
				}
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
			case DISTRICT_LIST:
				showTextDialog("获取失败");
				if (page == 0) {
					layout.refreshFailed();
				} else {
					layout.loadmoreFailed();
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void findView() {
		// The views are looked up by id here rather than through bound fields. setListener and the
		// response callbacks read the fields this method fills.
		titleText = (TextView) this.findViewById(R.id.title_text);
		titleLeft = (ImageButton) this.findViewById(R.id.title_left_btn);
		titleRight = (Button) this.findViewById(R.id.title_right_btn);
		layout = (RefreshLoadmoreLayout) this
				.findViewById(R.id.refreshLoadmoreLayout);
		listview = (ListView) this.findViewById(R.id.listview);
		progressbar = (ProgressBar) this.findViewById(R.id.progressbar);
	}

	@Override
	protected void getExras() {
		parent_id = mIntent.getStringExtra("parent_id");
		type=mIntent.getStringExtra("type");
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(this);
		titleRight.setVisibility(View.GONE);
		if("1".equals(type)){
			titleText.setText("选择省份");
		}else if("2".equals(type)){
			titleText.setText("选择城市");
		}else{
			titleText.setText("选择地区");
		}
		layout.setOnStartListener(onStartListener);
		// Load more starts off. Only callBackForServerSuccess sets it again in the code shown, and
		// there only to false.
		layout.setLoadmoreable(false);
	}

	private XtomRefreshLoadmoreLayout.OnStartListener onStartListener = new XtomRefreshLoadmoreLayout.OnStartListener() {

		@Override
		public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
			// Resetting page to 0 makes the success callback replace the list instead of appending
			// to it.
			page = 0;
			getDistricts();
		}

		@Override
		public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
			// Advancing page makes the callbacks treat the reply as an extra page to append.
			page++;
			getDistricts();
		}
	};
}
