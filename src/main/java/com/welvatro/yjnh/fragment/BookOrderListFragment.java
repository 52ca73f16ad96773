/*
 * Shows a paged list of orders and lets the user open an order, comment on its first item, delete
 * it or cancel a booking. Refresh sets `page` to 0 and load-more increments it, and both request
 * `orderList` with type "3" and `keytype`. The result callbacks replace or append to the shared
 * `orders` list, then `refreshData` binds or notifies the adapter. A successful save-operate posts
 * an `EventBusMsg` of type 8, which this fragment receives in `onEventMainThread` to reload from
 * page 0, so the EventBus registration must span the fragment's lifetime.
 */
package com.welvatro.yjnh.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.ViewPagerFragment;
import com.welvatro.yjnh.activity.BookOrderDetailActivity;
import com.welvatro.yjnh.activity.CommentProductionActivity;
import com.welvatro.yjnh.adapter.BookOrderListAdapter;
import com.welvatro.yjnh.adapter.RecyclerTenDecoration;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.Order;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OrderItemClickListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 订单界面
 *
 */
public class BookOrderListFragment extends ViewPagerFragment implements OrderItemClickListener {
	private RefreshLoadmoreLayout parentLayout;
	private RecyclerView recyclerView;
	private BookOrderListAdapter adapter;
	/**
	 * Zero-based index of the last requested page. Callbacks compare the request's own "page"
	 * param with "0" to choose between replacing and appending.
	 */
	private int page = 0;
	private ArrayList<Order> orders = new ArrayList<>();
	private String keytype;
	private User user;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_viewpager_refresh_recycler);
		user = BaseApplication.getInstance().getUser_2();
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in `onDestroy`, so type-8 messages reload this list
		// only while the fragment exists.
		EventBus.getDefault().register(this);
		if (savedInstanceState != null) {
			// `keytype` comes back from saved state only on recreation; on a fresh instance it
			// holds whatever `setType` set.
			keytype = savedInstanceState.getString("keytype");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("keytype", keytype);
		super.onSaveInstanceState(outState);
	}

	public void setType(String keytype) {
		this.keytype = keytype;
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		// Both request kinds share one progress dialog, shown here and dismissed in
		// `callAfterDataBack`.
		case ORDER_SAVEOPERATE:
		case ORDER_LIST:
			showProgressDialog("请稍候");
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case ORDER_SAVEOPERATE:
		case ORDER_LIST:
			cancelProgressDialog();
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(
			HemaNetTask netTask, HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case ORDER_SAVEOPERATE:
			// The operation kind is read back from the request params. "1" is sent by
			// `onRefusePay` (delete) and "3" by `onCancel` (cancel booking); any other value gets
			// no success toast.
			String keytype = netTask.getParams().get("keytype");
			if (keytype.equals("1")) {
				XtomToastUtil.showShortToast(getActivity(), "删除订单成功!");
			} else if (keytype.equals("3")) {
				XtomToastUtil.showShortToast(getActivity(), "取消预约成功!");
			}
			// The list is not edited locally. The type-8 message makes `onEventMainThread` reload
			// page 0, so the removed order drops out on the next fetch.
			EventBusMsg msg = new EventBusMsg();
			msg.setType(8);
			EventBus.getDefault().post(msg);
			break;
		case ORDER_LIST:
			// Uses the page the request was sent with, not the `page` field, so the callback
			// matches the response it handles.
			String page = netTask.getParams().get("page");
			@SuppressWarnings("unchecked")
			HemaPageArrayResult<Order> iResult = (HemaPageArrayResult<Order>) baseResult;
			if (iResult == null || iResult.getObjects() == null)
				return;
			// Page 0 replaces the list and enables load-more only if it returned items. Later
			// pages append; an empty one turns load-more off and shows the end toast, e.g. page 2
			// returning 0 orders stops further loading.
			if ("0".equals(page)) {
				parentLayout.refreshSuccess();
				if (iResult.getObjects().size() == 0) {
					parentLayout.setLoadmoreable(false);
				} else {
					parentLayout.setLoadmoreable(true);
				}
				orders.clear();
				orders.addAll(iResult.getObjects());
			} else {
				parentLayout.loadmoreSuccess();
				if (iResult.getObjects().size() > 0) {
					orders.addAll(iResult.getObjects());
				} else {
					parentLayout.setLoadmoreable(false);
					XtomToastUtil.showShortToast(getActivity(), "已经到最后啦");
				}
			}
			refreshData();
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case ORDER_SAVEOPERATE:
			String keytype = netTask.getParams().get("keytype");
			if (keytype.equals("1")) {
				XtomToastUtil.showShortToast(getActivity(), "删除订单失败," + baseResult.getMsg());
			} else if (keytype.equals("3")) {
				XtomToastUtil.showShortToast(getActivity(), "取消预约失败," + baseResult.getMsg());
			}  else {
				XtomToastUtil.showShortToast(getActivity(), "操作失败," + baseResult.getMsg());
			}
			break;
		case ORDER_LIST:
			XtomToastUtil.showShortToast(getActivity(),
					"获取订单失败," + baseResult.getMsg());
			String page = netTask.getParams().get("page");
			if ("0".equals(page)) {
				parentLayout.refreshFailed();
			} else {
				// Undoes the increment from `onStartLoadmore`, so the next load-more asks for the
				// same page again. A refresh already set page to 0, so it needs no undo.
				this.page--;
				parentLayout.loadmoreFailed();
			}
			refreshData();
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case ORDER_SAVEOPERATE:
			String keytype = netTask.getParams().get("keytype");
			if (keytype.equals("1")) {
				XtomToastUtil.showShortToast(getActivity(), "删除订单失败,请稍后再试");
			} else if (keytype.equals("3")) {
				XtomToastUtil.showShortToast(getActivity(), "取消预约失败,请稍后再试");
			} else {
				XtomToastUtil.showShortToast(getActivity(), "操作失败,请稍后再试");
			}
			break;
		case ORDER_LIST:
			XtomToastUtil.showShortToast(getActivity(), "获取订单失败,请稍后再试");
			String page = netTask.getParams().get("page");
			if ("0".equals(page)) {
				parentLayout.refreshFailed();
			} else {
				this.page--;
				parentLayout.loadmoreFailed();
			}
			refreshData();
			break;
		}
	}

	/**
	 * 刷新列表的显示
	 */
	private void refreshData() {
		// The adapter is built on the first result and holds the same `orders` list, so later
		// changes need only `notifyDataSetChanged`. Adding the decoration only here keeps it from
		// stacking on each refresh.
		if (adapter == null) {
			adapter = new BookOrderListAdapter(getActivity(), orders, this);
			recyclerView.setAdapter(adapter);
			recyclerView.addItemDecoration(new RecyclerTenDecoration(getActivity()));
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void findView() {
		parentLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
	}

	@Override
	protected void setListener() {
		parentLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
				// Resetting to 0 makes the success callback clear and replace the list.
				page = 0;
				getNetWorker().orderList(user.getToken(), "3", keytype,
						"" + page);
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
				page++;
				getNetWorker().orderList(user.getToken(), "3", keytype,
						"" + page);
			}
		});

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
	}

	@Override
	public void onItemClickListener(int position) {
		Intent it = new Intent(getActivity(), BookOrderDetailActivity.class);
		// `position` indexes `orders`, the same list the adapter displays.
		it.putExtra("order_id", orders.get(position).getId());
		startActivity(it);
	}

	@Override
	public void onPay(final int position) {
		Intent itCommit = new Intent(getActivity(),
				CommentProductionActivity.class);
		// The comment screen receives the id of the order's first child item, not the order id.
		itCommit.putExtra("goods_id", orders.get(position).getChildren().get(0)
				.getId());
		startActivity(itCommit);
	}

	@Override
	public void onRefusePay(final int position) {
		// Confirmation dialog for deletion; only the right button sends the request.
		HemaButtonDialog hbDialog = new HemaButtonDialog(getActivity());
		hbDialog.setText("确认删除订单吗？");
		hbDialog.setLeftButtonText("取消");
		hbDialog.setRightButtonText("确定");
		hbDialog.setRightButtonTextColor(getResources().getColor(
				R.color.theme_orange));
		hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {

			@Override
			public void onRightButtonClick(HemaButtonDialog dialog) {
				dialog.cancel();
				// Operation "1" (delete) is sent with the order's own id; the four trailing
				// arguments are the fixed text "无".
				getNetWorker().orderSaveoperate(user.getToken(),
						orders.get(position).getId(), "1", "无", "无", "无", "无");
			}

			@Override
			public void onLeftButtonClick(HemaButtonDialog dialog) {
				dialog.cancel();
			}
		});
	}

	@Override
	public void onPayBehalf(int position) {

	}

	@Override
	public void onCancel(final int position) {
		// When `return_enable` is "1`, a confirmation sends operation "3" with the first child's
		// id. Otherwise a dialog shows the service phone number, which starts a call when tapped.
		if (orders.get(position).getReturn_enable().equals("1")) {  // 允许退款，则走普通流程，不走申请售后流程
			HemaButtonDialog hbDialog = new HemaButtonDialog(getActivity());
			hbDialog.setText("确认取消预约吗？");
			hbDialog.setLeftButtonText("取消");
			hbDialog.setRightButtonText("确定");
			hbDialog.setRightButtonTextColor(getResources().getColor(
					R.color.theme_orange));
			hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {

				@Override
				public void onRightButtonClick(HemaButtonDialog dialog) {
					dialog.cancel();
					getNetWorker().orderSaveoperate(user.getToken(), orders.get(position).getChildren().get(0).getId(), "3", "无", "无", "无", "无");
				}

				@Override
				public void onLeftButtonClick(HemaButtonDialog dialog) {
					dialog.cancel();
				}
			});
		} else {
			final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
			View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_refuse_aftersale, null);
			TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
			final String number = BaseApplication.getInstance().getSysInitInfo().getSys_service_phone();
			tv_phone.setText(number);
			tv_phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// `ACTION_CALL` dials without a confirmation step, which Android allows only
					// with the CALL_PHONE permission.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
					startActivity(intent);
				}
			});
			dialog.setCancelable(true);
			dialog.setContentView(view);
			dialog.show();
		}
	}

	/**
	 * These listener callbacks have no action on this screen and are kept empty to satisfy
	 * `OrderItemClickListener`.
	 */
	@Override
	public void onReceive(int position) {
	}

	@Override
	public void onAgreeReturn(int position) {
	}

	@Override
	public void onRefuseReturn(int position) {
	}

	@Override
	public void onDeliveryGoods(int position) {

	}

	@Override
	public void onCheckLogistics(int position) {

	}

	@Override
	public void onReturn(int position) {

	}
	@Override
	public void fetchData() {
		// Requests whatever page the field holds; on the first load that is 0, so the success path
		// replaces the list.
		getNetWorker().orderList(user.getToken(), "3", keytype, "" + page);
	}

	@Subscribe
	public void onEventMainThread(EventBusMsg msg) {
		// Type 8 is posted after a successful delete or cancel; reloading from page 0 rebuilds the
		// list from the server.
		if(msg.getType() == 8){
			page = 0;
			getNetWorker().orderList(user.getToken(), "3", keytype, "" + page);
		}
	}
}
