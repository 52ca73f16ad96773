/*
 * Shows the signed-in user's orders as a paged list inside a view pager and turns taps on each row
 * into detail screens or order operations. Refresh and load-more requests go out through getOrders
 * with the page counter, billtype and keytype. The server callbacks either replace the list when
 * page is "0" or append to it, and then refreshData binds or notifies the adapter. Confirmed
 * actions send orderSaveoperate with an operation code, and a successful operation posts an
 * EventBusMsg of type 8, which makes each registered, non-hidden instance reload from page 0.
 */
package com.welvatro.yjnh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.ViewPagerFragment;
import com.welvatro.yjnh.activity.BuyerCustomOrderDetailActivity;
import com.welvatro.yjnh.activity.BuyerOrderDetailActivity;
import com.welvatro.yjnh.activity.FriendPayActivity;
import com.welvatro.yjnh.activity.FriendPayDetailActivity;
import com.welvatro.yjnh.activity.OrderLogisticsActivity;
import com.welvatro.yjnh.activity.PayActivity;
import com.welvatro.yjnh.adapter.OrderListAdapter;
import com.welvatro.yjnh.adapter.RecyclerTenDecoration;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.Order;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OrderItemClickListener;
import com.welvatro.yjnh.view.DeliveryDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class OrderListFragment extends ViewPagerFragment implements
		OrderItemClickListener {

	/**
	 * Zero-based page index: 0 means a full refresh, and load-more raises it by one before the
	 * request is sent.
	 */
	private int page = 0;
	private RefreshLoadmoreLayout parentLayout;
	private RecyclerView recyclerView;
	private ArrayList<Order> orders = new ArrayList<>();
	/**
	 * Read once in onCreate; while it is null, getOrders sends nothing and the dialog actions
	 * return early.
	 */
	private User user;
	private OrderListAdapter adapter;
	/**
	 * Sent with every list request and also decides which detail screen opens for the user's own
	 * orders in onItemClickListener.
	 */
	private String billtype = "1"; // 1 普通订单 2 定制订单
	/**
	 * List filter sent with each request; it is null unless setKeytype was called or a saved state
	 * restored it.
	 */
	private String keytype;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_viewpager_refresh_recycler);
		user = BaseApplication.getInstance().getUser_2();
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy so the bus drops its reference to this fragment when
		// it is destroyed.
		EventBus.getDefault().register(this);
		// On recreation the saved filter replaces whatever the field held, so the same filtered
		// list is requested again.
		if (savedInstanceState != null) {
			keytype = savedInstanceState.getString("keytype");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("keytype", keytype);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void setBilltype(String billtype) {
		this.billtype = billtype;
	}

	public void setKeytype(String keytype) {
		this.keytype = keytype;
	}

	private void getOrders() {
		if (user == null) {
			return;
		}
		// The page goes out as a string, and the callbacks read it back from the task params to
		// choose between replacing and appending.
		getNetWorker().orderList(user.getToken(), billtype, keytype, page + "");
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		// List loads and order operations both show the same blocking progress dialog.
		switch (information) {
		case ORDER_SAVEOPERATE:
		case ORDER_LIST:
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
		case ORDER_SAVEOPERATE:
		case ORDER_LIST:
			// The dialog is only dismissed while the fragment is visible.
			if (!isHidden()) {
				cancelProgressDialog();
			}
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
		case ORDER_SAVEOPERATE:
			// This local keytype shadows the field and holds the operation code of the finished
			// request, not the list filter; for example, code "4" from a delivery matches no
			// branch, so no toast shows, but the reload broadcast is still sent.
			String keytype = netTask.getParams().get("keytype");
			if (keytype.equals("1")) {
				XtomToastUtil.showShortToast(getActivity(), "取消订单成功!");
			} else if (keytype.equals("2")) {
				XtomToastUtil.showShortToast(getActivity(), "确认收货成功!");
			} else if (keytype.equals("3")) {
				XtomToastUtil.showShortToast(getActivity(), "申请退货成功!");
			} else if (keytype.equals("7")) {
				XtomToastUtil.showShortToast(getActivity(), "等待朋友代付");
			} else if ("14".equals(keytype)) {
				XtomToastUtil.showShortToast(getActivity(), "代付成功");
			} else if ("15".equals(keytype)) {
				XtomToastUtil.showShortToast(getActivity(), "拒绝代付成功");
			}
			// Type 8 is the reload signal, so this fragment's own subscriber also refreshes from
			// page 0 after the operation.
			EventBusMsg msg = new EventBusMsg();
			msg.setType(8);
			EventBus.getDefault().post(msg);
			break;
		case ORDER_LIST:
			String page = netTask.getParams().get("page");
			HemaPageArrayResult<Order> iResult = (HemaPageArrayResult<Order>) baseResult;
			// A missing result or object list skips every list and layout update.
			if (iResult == null || iResult.getObjects() == null)
				break;
			// The first page replaces the whole list; an empty first page turns off load-more
			// because there is nothing to page past.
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

				// An empty later page stops load-more but keeps the advanced counter; for example,
				// after pages 0 and 1, an empty page 2 leaves page at 2.
				if (iResult.getObjects().size() > 0) {
					orders.addAll(iResult.getObjects());
				} else {
					parentLayout.setLoadmoreable(false);
					XtomToastUtil.showShortToast(getActivity(), "已经到最后啦");
				}
			}
			refreshData();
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
		case ORDER_SAVEOPERATE:
			// Server-reported failures of an operation show the server message for codes "1" and
			// "7" and a generic message with it for the others.
			String keytype = netTask.getParams().get("keytype");
			if (keytype.equals("1")) {
				XtomToastUtil.showShortToast(getActivity(),
						"取消订单失败," + baseResult.getMsg());
			} else if (keytype.equals("2")) {
				XtomToastUtil.showShortToast(getActivity(), "申请退货失败!");
			} else if (keytype.equals("7")) {
				XtomToastUtil.showShortToast(getActivity(),
						"代付失败," + baseResult.getMsg());
			} else {
				XtomToastUtil.showShortToast(getActivity(),
						"操作失败," + baseResult.getMsg());
			}
			break;
		case ORDER_LIST:
			XtomToastUtil.showShortToast(getActivity(),
					"获取订单失败," + baseResult.getMsg());
			String page = netTask.getParams().get("page");
			if ("0".equals(page)) {
				parentLayout.refreshFailed();
			} else {
				parentLayout.loadmoreFailed();
				// Undoes the increment from onStartLoadmore so a retry asks for the same page; for
				// example, page 1 goes to 2 on load-more, the request fails, and page goes back to
				// 1.
				this.page--;
			}
			refreshData();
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
		case ORDER_SAVEOPERATE:
			String keytype = netTask.getParams().get("keytype");
			if (keytype.equals("1")) {
				XtomToastUtil
						.showShortToast(getActivity(), "取消订单失败,请稍后再试");
			} else if (keytype.equals("2")) {
				XtomToastUtil.showShortToast(getActivity(), "申请退货失败,请稍后再试");
			} else if (keytype.equals("7")) {
				XtomToastUtil.showShortToast(getActivity(), "代付失败,请稍后再试");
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
				parentLayout.loadmoreFailed();
				this.page--;
			}
			refreshData();
			break;
		default:
			break;
		}
	}

	/**
	 * The adapter and the item decoration are created only on the first call, so later refreshes
	 * only notify and do not stack extra decorations.
	 */
	private void refreshData() {
		if (adapter == null) {
			adapter = new OrderListAdapter(getActivity(), orders, this);
			recyclerView.setAdapter(adapter);
			recyclerView.addItemDecoration(new RecyclerTenDecoration(
					getActivity()));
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
		// Pull-to-refresh resets the counter to 0, while load-more increments it before calling
		// getOrders.
		parentLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
				page = 0;
				getOrders();
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
				page++;
				getOrders();
			}
		});
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
	}

	@Override
	public void onItemClickListener(int position) {
		// Routing: an order whose client id differs from the current user's id opens the
		// friend-pay detail. The user's own order with other_payflag "0", "2" or "3" opens the
		// buyer or custom detail according to billtype, and a billtype other than "1" or "2" opens
		// nothing. Any other flag opens the friend-pay detail.
		Order order = orders.get(position);
		Intent intent = new Intent();
		if (!order.getClient_id().equals(
				BaseApplication.getInstance().getUser_2().getId())) { // 属于朋友的
			intent = new Intent(getActivity(), FriendPayDetailActivity.class);
			intent.putExtra("order_id", order.getId());
			startActivity(intent);
		} else if (order.getOther_payflag().equals("0")
				|| order.getOther_payflag().equals("2")
				|| order.getOther_payflag().equals("3")) { // 自己的订单

			if (billtype.equals("1")) { // 商家订单
				intent.setClass(getActivity(), BuyerOrderDetailActivity.class);
				intent.putExtra("order_id", orders.get(position).getId());
				startActivity(intent);
			} else if (billtype.equals("2")) { // 定制订单
				intent.setClass(getActivity(),
						BuyerCustomOrderDetailActivity.class);
				intent.putExtra("order_id", orders.get(position).getId());
				startActivity(intent);
			}
		} else { // 有朋友代付,转入朋友代付界面
			Intent intent1 = new Intent(getActivity(),
					FriendPayDetailActivity.class);
			intent1.putExtra("order_id", order.getId());
			startActivity(intent1);
		}
	}

	@Override
	public void onPay(int position) { // 去付款支付
		Intent itPay = new Intent(getActivity(), PayActivity.class);
		itPay.putExtra("order", orders.get(position));
		startActivity(itPay);
	}

	@Override
	public void onRefusePay(final int position) {
		HemaButtonDialog hbDialog = new HemaButtonDialog(getActivity());
		hbDialog.setText("确定拒绝为对方代付吗？");
		hbDialog.setLeftButtonText("取消");
		hbDialog.setRightButtonText("确定");
		hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {

			@Override
			public void onRightButtonClick(HemaButtonDialog dialog) {
				dialog.cancel();
				// The user and the order are checked again when the button is pressed, since the
				// dialog can outlive a state change.
				if (user == null || orders.get(position) == null) {
					return;
				}
				// Operation code "15" is the refuse-pay action that the success toast reports; the
				// four "无" strings fill the unused text fields.
				getNetWorker().orderSaveoperate(user.getToken(),
						orders.get(position).getId(), "15", "无", "无", "无", "无");
			}

			@Override
			public void onLeftButtonClick(HemaButtonDialog dialog) {
				dialog.cancel();
			}
		});
	}

	@Override
	public void onPayBehalf(int position) { // 请朋友代付
		// Joins the child item names with a newline and a space; children A, B and C give "A\n B\n
		// C". At least one child is required, because the first one is read unconditionally.
		ArrayList<Order.BillChild> items = orders.get(position).getChildren();
		String name = items.get(0).getName();
		for (int i = 1; i < items.size(); i++) {
			name = name + "\n " + items.get(i).getName();
		}
		Intent itFriend = new Intent(getActivity(), FriendPayActivity.class);
		itFriend.putExtra("name", name);
		itFriend.putExtra("fee", orders.get(position).getTotal_fee());
		// The payer description is built as nickname(username) from the cached user.
		itFriend.putExtra("info",
				user.getNickname() + "(" + user.getUsername() + ")");
		itFriend.putExtra("deal_here", true); // 在这里处理
		itFriend.putExtra("order_id", orders.get(position).getId());
		startActivity(itFriend);
	}

	@Override
	public void onCancel(final int position) {
		HemaButtonDialog hbDialog = new HemaButtonDialog(getActivity());
		hbDialog.setText("确认取消订单吗？");
		hbDialog.setLeftButtonText("取消");
		hbDialog.setRightButtonText("确定");
		hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {

			@Override
			public void onRightButtonClick(HemaButtonDialog dialog) {
				dialog.cancel();
				if (user == null || orders.get(position) == null) {
					return;
				}
				// Operation code "1" is cancel, which the success toast reports as a cancelled
				// order.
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
	public void onReceive(final int position) {
		HemaButtonDialog hbDialog = new HemaButtonDialog(getActivity());
		hbDialog.setText("一旦确定，交易自动完成");
		hbDialog.setLeftButtonText("取消");
		hbDialog.setRightButtonText("确定");
		hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {

			@Override
			public void onRightButtonClick(HemaButtonDialog dialog) {
				dialog.cancel();
				if (user == null || orders.get(position) == null) {
					return;
				}
				// Operation code "2" is confirm receipt, which the success toast reports as
				// receipt confirmed.
				getNetWorker().orderSaveoperate(user.getToken(),
						orders.get(position).getId(), "2", "无", "无", "无", "无");
			}

			@Override
			public void onLeftButtonClick(HemaButtonDialog dialog) {
				dialog.cancel();
			}
		});

	}

	@Override
	public void onAgreeReturn(int position) {

	}

	@Override
	public void onRefuseReturn(int position) {

	}

	// 发货
	@Override
	public void onDeliveryGoods(final int position) {
		// The dialog stays open while the express company name is null or empty, or the tracking
		// number is empty. Only valid input sends operation code "4", with the company and number
		// in the last two fields, and closes the dialog.
		final DeliveryDialog deliveryDialog = new DeliveryDialog(getActivity())
				.builder();
		deliveryDialog.setClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String expressName = deliveryDialog.getExpressName();
				String expressNum = deliveryDialog.getExpressNum();
				if (isNull(expressName)) {
					XtomToastUtil.showShortToast(getActivity(), "快递公司名称不能为空!");
				} else if (expressNum.isEmpty()) {
					XtomToastUtil.showShortToast(getActivity(), "快递单号不能为空!");
				} else {
					if (user != null && orders.get(position) != null) {
						getNetWorker().orderSaveoperate(user.getToken(),
								orders.get(position).getId(), "4", "无", "无",
								expressName, expressNum);
					}
					deliveryDialog.dismiss();
				}
			}
		});
		deliveryDialog.show();
	}

	@Override
	public void onCheckLogistics(int position) { // 检查物流状态
		// Passes the stored shipping company and tracking number straight to the logistics screen.
		Intent intent = new Intent(getActivity(), OrderLogisticsActivity.class);
		intent.putExtra("shipping_name", orders.get(position)
				.getShipping_name());
		intent.putExtra("shipping_num", orders.get(position).getShipping_num());
		startActivity(intent);
	}

	// 退货
	@Override
	public void onReturn(int position) {

	}

	@Override
	public void fetchData() {
		// Uses the current page value, which is 0 on the first load.
		getOrders(); // 第一次加载的内容
	}

	@Subscribe
	public void onEventMainThread(EventBusMsg msg) {
		// 订单操作后重新加载
		if (msg.getType() == 8 && !isHidden()) {
			// Only a visible fragment reloads, and it starts again from the first page so the list
			// shows the server state after the operation.
			page = 0;
			getOrders();
		}
	}
}
