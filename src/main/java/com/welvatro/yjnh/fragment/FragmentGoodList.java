/*
 * Shows one flash-sale time slot: a header with a status line and an HH:MM:SS clock that follow
 * the slot's state, and a paged goods list loaded through the XSQG_BLOG_LIST request. The slot's
 * TimeInfo and a shared CountDownView arrive through the arguments, and the fragment registers
 * itself as that view's page-change listener so pageChange can switch the header and adapter
 * between started and ended. A CountDownTimer started in initHeader or pageChange lowers the
 * period field once a second and redraws the clock, and onDestroy cancels the one held in
 * countDownTimer. Refresh and load-more move the page field, and the callbacks read the page back
 * from the finished request to choose between replacing and appending data.
 */
package com.welvatro.yjnh.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseFragment;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.LimitTimeBuyListAdapter;
import com.welvatro.yjnh.bean.LimitTimeGoodsBean;
import com.welvatro.yjnh.bean.TimeInfo;
import com.welvatro.yjnh.utils.RecycleUtils;
import com.welvatro.yjnh.view.CountDownView;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 限时抢购商品列表界面
 *
 */
public class FragmentGoodList extends BaseFragment implements CountDownView.onPageChangedFrgListener {
	private TimeInfo timeInfo = null;
	private CountDownView countDownView = null;
	private CountDownTimer countDownTimer = null;
	private static final long minuteLevelValue = 60000;// 一分钟
	private static final long secondLevelValue = 1000;// 一秒钟
	private static final long hourLevelValue = 3600000;// 一小时
	private long period = 0;// 相差时间差
	private LimitTimeBuyListAdapter goodsAdapter = null;
	private ArrayList<LimitTimeGoodsBean> data = new ArrayList<>();
	private RecyclerView recyclerView = null;
	private RefreshLoadmoreLayout layout = null;
	private LinearLayout timeLayout = null;
	private TextView limitStatehintTxt = null;
	private TextView timeClock = null;
	/**
	 * Page index sent with the next request; 0 is the first page and selects the replace path in
	 * callBackForServerSuccess.
	 */
	private int page = 0;
	private String keyid = "";
	private String orderby = "1";
	private String ordertype = "1";
	private String keyword = "";
	private String req_hour = "";
	/**
	 * Packs the slot under "time" and the countdown view under "timer", the same keys onCreate
	 * reads back.
	 */
	public static FragmentGoodList newInstance(TimeInfo timeInfo, CountDownView countDownView) {
		FragmentGoodList newFragment = new FragmentGoodList();
		Bundle bundle = new Bundle();
		bundle.putSerializable("time", timeInfo);
		bundle.putParcelable("timer", countDownView);
		newFragment.setArguments(bundle);
		return newFragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_goods_list);
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Either argument may be absent; without a countdown view the fragment does not register
		// itself as its page-change listener.
		timeInfo = (args != null) ? (TimeInfo) args.getSerializable("time") : null;
		countDownView = (args != null) ? (CountDownView) args.getParcelable("timer") : null;
		if (countDownView != null) {
			countDownView.setFrgListener(FragmentGoodList.this);
		}
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Sets the header state first, then requests the page held in page, which is 0 for a new
		// fragment.
		initHeader();
		getGoodsList();
	}
	public void initHeader() {
		// A compareDate result of 0 is handled as a running slot: the remaining time comes from
		// the countdown view, and a timer ticking every 1000 ms counts the period field down and
		// redraws the clock.
		if (BaseUtil.compareDate(timeInfo.getStart_time(), timeInfo.getEnd_time(), timeInfo.getNowtime()) == 0) {
			limitStatehintTxt.setText("距本场结束还有");
			limitStatehintTxt.postInvalidate();
			timeClock.setVisibility(View.VISIBLE);
			if (timeInfo != null && countDownView != null) {
				period = countDownView.getDiff();// 接收跳转时已经设置好的时间差
				countDownTimer = new CountDownTimer(period, 1000) {

					@Override
					public void onTick(long millisUntilFinished) {
						// The clock follows the period field, not millisUntilFinished, so each
						// tick removes exactly one second; with 3,725,000 ms left the first tick
						// shows 01:02:04.
						period -= 1000;
						timeClock.setText(getDifference(period));
						timeClock.postInvalidate();
					}

					@Override
					public void onFinish() {
					}
				}.start();
			}
		} else if (BaseUtil.compareDate(timeInfo.getStart_time(), timeInfo.getEnd_time(), timeInfo.getNowtime()) == -1) {
			// A result of -1 hides the clock and starts no timer; only pageChange with status 0
			// can start one for this slot afterwards.
			limitStatehintTxt.setText("即将开始，敬请期待");
			timeClock.setVisibility(View.GONE);
		} else if (BaseUtil.compareDate(timeInfo.getStart_time(), timeInfo.getEnd_time(), timeInfo.getNowtime()) == 1) {
			limitStatehintTxt.setText("活动已结束");
			timeClock.setVisibility(View.GONE);
		}
	}
	public void getGoodsList() {
		// The keyword argument is always sent empty, the slot's start hour is passed alongside,
		// and page goes as text so the callbacks can read it back from the request parameters.
		getNetWorker().xsqg_blog_list(keyid, orderby, ordertype, "", timeInfo.getStarthour(), page + "");
	}
	@Override
	protected void callBeforeDataBack(HemaNetTask hemaNetTask) {
		BaseHttpInformation information = (BaseHttpInformation) hemaNetTask.getHttpInformation();
		switch (information) {
		case XSQG_BLOG_LIST:
			showProgressDialog("处理中");
			break;
		default:
			break;
		}
	}
	@Override
	protected void callAfterDataBack(HemaNetTask hemaNetTask) {
		BaseHttpInformation information = (BaseHttpInformation) hemaNetTask.getHttpInformation();
		switch (information) {
		case XSQG_BLOG_LIST:
			cancelProgressDialog();
			break;
		default:
			break;
		}
	}
	@Override
	protected void callBackForServerSuccess(HemaNetTask hemaNetTask, HemaBaseResult hemaBaseResult) {
		BaseHttpInformation information = (BaseHttpInformation) hemaNetTask.getHttpInformation();
		switch (information) {
		case XSQG_BLOG_LIST:
			// The page is taken from the finished request, not from the field, so each response is
			// handled as the page it asked for. On page "0" the list is replaced, and load-more
			// stays on only after a full page: with a pagesize of 10, 7 items turn it off and 10
			// keep it on.
			String page = hemaNetTask.getParams().get("page");
			int pagesize = BaseApplication.getInstance().getSysInitInfo().getSys_pagesize();
			@SuppressWarnings("unchecked")
			HemaPageArrayResult<LimitTimeGoodsBean> nResult = (HemaPageArrayResult<LimitTimeGoodsBean>) hemaBaseResult;
			ArrayList<LimitTimeGoodsBean> list = nResult.getObjects();
			if ("0".equals(page)) {
				layout.refreshSuccess();
				data.clear();
				data.addAll(list);
				if (list.size() < pagesize) {
					layout.setLoadmoreable(false);
				} else {
					layout.setLoadmoreable(true);
				}
			} else {
				layout.loadmoreSuccess();
				// For later pages an empty result means nothing is left, so load-more is turned
				// off and the end-of-list toast is shown.
				if (list.size() > 0) {
					data.addAll(list);
					if (list.size() < pagesize) {
						layout.setLoadmoreable(false);
					} else {
						layout.setLoadmoreable(true);
					}
				} else {
					layout.setLoadmoreable(false);
					XtomToastUtil.showShortToast(getActivity(), "已经到最后啦");
				}
			}
			freshData();
			break;
		default:
			break;
		}
	}
	public void freshData() {
		// The adapter is built once, with timeInfo; later calls hand it the list again and redraw.
		if (goodsAdapter == null) {
			goodsAdapter = new LimitTimeBuyListAdapter(getActivity(), data, timeInfo);
			recyclerView.setAdapter(goodsAdapter);
		} else {
			goodsAdapter.setDatas(data);
			goodsAdapter.notifyDataSetChanged();
		}
	}
	@Override
	protected void callBackForServerFailed(HemaNetTask hemaNetTask, HemaBaseResult hemaBaseResult) {
		BaseHttpInformation information = (BaseHttpInformation) hemaNetTask.getHttpInformation();
		switch (information) {
		case XSQG_BLOG_LIST:
			XtomToastUtil.showShortToast(getActivity(), hemaBaseResult.getMsg());
			break;

		default:
			break;
		}
	}
	@Override
	protected void callBackForGetDataFailed(HemaNetTask hemaNetTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) hemaNetTask.getHttpInformation();
		switch (information) {
		case XSQG_BLOG_LIST:
			String page = hemaNetTask.getParams().get("page");
			// A failed first page, or a request without a page, marks the refresh failed; a failed
			// later page steps page back so the next load-more asks for the same page again.
			if (isNull(page) || "0".equals(page)) {
				layout.refreshFailed();
			} else {
				this.page--;
				layout.loadmoreFailed();
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void findView() {
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		limitStatehintTxt = (TextView) findViewById(R.id.limit);
		timeClock = (TextView) findViewById(R.id.time);
		timeLayout = (LinearLayout) findViewById(R.id.timelayout);
		layout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		// Gives the list its vertical layout before freshData sets any adapter.
		RecycleUtils.initVerticalRecyle(recyclerView);
	}
	@Override
	protected void setListener() {
		layout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
				// Refresh always restarts at page 0; load-more increments page before requesting,
				// and a transport failure undoes the increment.
				page = 0;
				getGoodsList();
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
				page++;
				getGoodsList();
			}
		});
	}
	@Override
	public void pageChange(TimeInfo info) {
		// Status 1 ends the slot: the clock is hidden, the adapter is switched to status 1 and the
		// running timer is cancelled so its ticks stop.
		if (info.getStatus() == 1) {
			limitStatehintTxt.setText("已结束");
			timeClock.setVisibility(View.GONE);
			timeLayout.postInvalidate();
			if (goodsAdapter != null) {
				goodsAdapter.setStatus(1);
				goodsAdapter.notifyDataSetChanged();
			}
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
		} else if (info.getStatus() == 0) {
			limitStatehintTxt.setText("已开始");
			limitStatehintTxt.postInvalidate();
			timeClock.setVisibility(View.VISIBLE);
			timeLayout.postInvalidate();
			if (goodsAdapter != null) {
				goodsAdapter.setStatus(0);
				goodsAdapter.notifyDataSetChanged();
			}
			// Status 0 starts a full-length countdown: period becomes end time minus start time in
			// milliseconds, so a 10:00 to 12:00 slot gives 7,200,000 ms and the first tick shows
			// 01:59:59.
			period = BaseUtil.formatDate(timeInfo.getEnd_time()).getTime() - BaseUtil.formatDate(timeInfo.getStart_time()).getTime();
			countDownTimer = new CountDownTimer(period, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {

					period -= 1000;
					timeClock.setText(getDifference(period));
					timeClock.postInvalidate();
				}

				@Override
				public void onFinish() {
				}
			}.start();
		}
	}
	/**
	 * 获得时间差
	 */
	private String getDifference(long period) {
		String result = "";
		// Splits milliseconds into whole hours, then minutes of the remainder, then seconds of
		// what is left: 3,725,000 ms gives 1 hour, the 125,000 ms left give 2 minutes, the 5,000
		// ms left give 5 seconds, shown as 01:02:05, and fractions of a second are dropped.
		int hour = getHour(period);
		int minute = getMinute(period - hour * hourLevelValue);
		int second = getSecond(period - hour * hourLevelValue - minute * minuteLevelValue);
		result = formatTimeStr(hour) + ":" + formatTimeStr(minute) + ":" + formatTimeStr(second);
		return result;
	}
	public String formatTimeStr(int n) {
		String num = "";
		// Pads values under 10 to two digits, so 5 becomes 05; larger values, such as 120 hours,
		// keep their own width.
		if (n < 10) {
			num = "0" + String.valueOf(n);
		} else {
			num = String.valueOf(n);
		}
		return num;
	}
	/**
	 * 获得时差中小时的值
	 */
	public int getHour(long diffValue) {
		// Each of these getters divides by one unit and truncates, so the caller must first
		// subtract the larger units, as getDifference does.
		return (int) (diffValue / hourLevelValue);
	}
	/**
	 * 获得时差中分钟的值
	 */
	public int getMinute(long diffValue) {
		return (int) (diffValue / minuteLevelValue);
	}
	/**
	 * 获得时差中秒钟的值
	 */
	public int getSecond(long diffValue) {
		return (int) (diffValue / secondLevelValue);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the timer held in countDownTimer so its ticks stop writing to the clock once the
		// fragment is destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}
}
