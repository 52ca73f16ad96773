/*
 * Shows the current user's farmer orders in a paged list and lets the seller act on them.
 * Pull-to-refresh sets page to 0 and load-more increments it, and both call getFarmerOrders. The
 * server callbacks are split by request type, and list results are split by the request's own
 * "page" parameter: page "0" replaces the shared orders list, and later pages append to it. Seller
 * actions go through orderSaveoperate with an operation code. A successful code "4" posts an
 * EventBus message of type 8, and every registered instance reloads from page 0 when it receives
 * it.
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
import com.welvatro.yjnh.activity.FarmerOrderDetailActivity;
import com.welvatro.yjnh.adapter.FarmerOrderListAdapter;
import com.welvatro.yjnh.adapter.RecyclerTenDecoration;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.FarmerOrder;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OrderItemClickListener;
import com.welvatro.yjnh.view.DeliveryDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * Passed to the adapter as its OrderItemClickListener, so row taps and row buttons call back into
 * this fragment with an index into orders.
 */
public class FarmerOrderListFragment extends ViewPagerFragment implements
        OrderItemClickListener {
    private RefreshLoadmoreLayout parentLayout;
    private RecyclerView recyclerView;
    private FarmerOrderListAdapter adapter;
    /**
     * List filter sent with every list request; it is set through setKeytype and carried across
     * recreation through the saved-state bundle.
     */
    private String keytype;
    /**
     * Zero-based page index of the last list request. The failure callbacks decrement it after a
     * failed load-more so that the next attempt asks for the same page again.
     */
    private int page = 0;
    /**
     * Read once in onCreate; while it is null, getFarmerOrders sends nothing.
     */
    private User user;
    /**
     * The adapter holds this same instance, so it is only ever cleared and filled in place,
     * followed by notifyDataSetChanged in refreshData.
     */
    private ArrayList<FarmerOrder> orders = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout and the user are set before super.onCreate runs, so both are already in place
        // during the base class's creation.
        setContentView(R.layout.fragment_viewpager_refresh_recycler);
        user = BaseApplication.getInstance().getUser_2();
        super.onCreate(savedInstanceState);
        // Registration is undone in onDestroy; the bus would otherwise keep a reference to this
        // fragment.
        EventBus.getDefault().register(this);
        // The bundle is non-null only on recreation, and keytype comes back from the value written
        // in onSaveInstanceState.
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

    public void setKeytype(String keytype) {
        this.keytype = keytype;
    }

    private void getFarmerOrders() {
        if (user != null) {
            // The page goes out as a string, for example page 2 becomes "2", and the result
            // handlers compare against that string.
            getNetWorker().farmerOrderList(user.getToken(), keytype, page + "");
        }
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // Both list loading and order operations show a blocking progress dialog, which
        // callAfterDataBack cancels for the same two request types.
        switch (information) {
            case ORDER_SAVEOPERATE:
            case FARMER_ORDER_LIST:
                showProgressDialog("请稍候");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {

        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case ORDER_SAVEOPERATE:
            case FARMER_ORDER_LIST:
                cancelProgressDialog();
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
                // This local keytype shadows the field: it is the operation code of the request,
                // not the list filter.
                String keytype = netTask.getParams().get("keytype");
                // Only code "4", the delivery sent from onDeliveryGoods, gets a toast and a
                // broadcast. Codes "10" and "11" succeed silently and do not reload the list.
                if ("4".equals(keytype)) {
                    XtomToastUtil
                            .showShortToast(getActivity(), "发货成功");
                    EventBusMsg msg = new EventBusMsg();
                    // Type 8 is handled by onEventMainThread in each registered instance,
                    // including this one, which reloads from page 0.
                    msg.setType(8);
                    EventBus.getDefault().post(msg);
                }
                break;
            case FARMER_ORDER_LIST:
                // The page is taken from the request parameters rather than the field, so the
                // result is matched to the request that produced it.
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<FarmerOrder> iResult = (HemaPageArrayResult<FarmerOrder>) baseResult;
                // With a null result or a null object list, neither the list nor the layout's
                // refresh or load-more state is updated.
                if (iResult != null && iResult.getObjects() != null) {
                    // A first page replaces the whole list; an empty first page turns off
                    // load-more, and a non-empty one turns it back on.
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
                        // An empty later page turns off load-more, so the page field stops
                        // advancing beyond the page that came back empty.
                        if (iResult.getObjects().size() > 0) {
                            orders.addAll(iResult.getObjects());
                        } else {
                            parentLayout.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(getActivity(), "已经到最后啦");
                        }
                    }
                    refreshData();
                }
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
                String keytype = netTask.getParams().get("keytype");
                // The toast text is chosen by operation code: "1", "7", or anything else. The
                // server's message is appended to it.
                if (keytype.equals("1")) {
                    XtomToastUtil.showShortToast(getActivity(), "取消订单失败,"
                            + baseResult.getMsg());
                } else if (keytype.equals("7")) {
                    XtomToastUtil.showShortToast(getActivity(), "代付失败,"
                            + baseResult.getMsg());
                } else {
                    XtomToastUtil.showShortToast(getActivity(), "操作失败,"
                            + baseResult.getMsg());
                }
                break;
            case FARMER_ORDER_LIST:
                XtomToastUtil.showShortToast(getActivity(), "获取订单失败,"
                        + baseResult.getMsg());
                String page = netTask.getParams().get("page");
                if ("0".equals(page)) {
                    parentLayout.refreshFailed();
                } else {
                    parentLayout.loadmoreFailed();
                    // Here this.page is the int field and not the local string. For example, a
                    // failed request for page 2 resets the field to 1, so the next load-more asks
                    // for page 2 again.
                    this.page--;
                }
                // Called even on failure so that the adapter exists after the first callback,
                // whatever its outcome.
                refreshData();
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
                    XtomToastUtil.showShortToast(getActivity(), "取消订单失败,请稍后再试");
                } else if (keytype.equals("7")) {
                    XtomToastUtil.showShortToast(getActivity(), "代付失败,请稍后再试");
                } else {
                    XtomToastUtil.showShortToast(getActivity(), "操作失败,请稍后再试");
                }
                break;
            case FARMER_ORDER_LIST:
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
        }
    }

    private void refreshData() {
        // The adapter is created on the first data callback and the item decoration is added only
        // then; adding it on every call would stack the decorations.
        if (adapter == null) {
            adapter = new FarmerOrderListAdapter(getActivity(), orders, this);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new RecyclerTenDecoration(
                    getActivity()));
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void findView() {
        // These ids come from the layout set in onCreate.
        parentLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected void setListener() {

        parentLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
                // The page is reset before the request because getFarmerOrders reads the field.
                page = 0;
                getFarmerOrders();
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
                // The page is advanced before the request is sent; the failure callbacks roll it
                // back.
                page++;
                getFarmerOrders();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onItemClickListener(int position) {
        Intent itSeller = new Intent(getActivity(), FarmerOrderDetailActivity.class);
        // Position indexes the same orders list the adapter renders, so the row and the order stay
        // aligned.
        itSeller.putExtra("order_id", orders.get(position).getId());
        startActivity(itSeller);
    }

    @Override
    public void onPay(int position) {

    }

    @Override
    public void onRefusePay(int position) {
    }

    @Override
    public void onPayBehalf(int position) {

    }

    @Override
    public void onCancel(int position) {

    }

    @Override
    public void onReceive(int position) {

    }

    @Override
    public void onCheckLogistics(int position) {

    }

    @Override
    public void onReturn(int position) {

    }

    @Override
    public void onAgreeReturn(final int position) {
        final HemaButtonDialog hbDialog = new HemaButtonDialog(getActivity());
        hbDialog.setText("确定同意买家的售后吗？");
        hbDialog.setLeftButtonText("取消");
        hbDialog.setRightButtonText("确定");
        hbDialog
                .setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
        hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {

            @Override
            public void onRightButtonClick(HemaButtonDialog dialog) {
                dialog.cancel();
                // The request acts on the first child item's id, not the order id, with operation
                // code "10". The remaining text arguments are the fixed string "无".
                if (user != null && orders.get(position) != null) {
                    FarmerOrder.ChildItemsBean childItemsBean = orders.get(position).getChildItems().get(0);
                    getNetWorker().orderSaveoperate(user.getToken(), childItemsBean.getId(), "10", "无", "无","无","无");
                }
            }

            @Override
            public void onLeftButtonClick(HemaButtonDialog dialog) {
                dialog.cancel();
            }
        });
    }

    @Override
    public void onRefuseReturn(final int position) {
        final HemaButtonDialog hbDialog = new HemaButtonDialog(getActivity());
        hbDialog.setText("确定拒绝买家的售后吗？");
        hbDialog.setLeftButtonText("取消");
        hbDialog.setRightButtonText("确定");
        hbDialog
                .setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
        hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {

            @Override
            public void onRightButtonClick(HemaButtonDialog dialog) {
                dialog.cancel();
                // Same request as in onAgreeReturn but with operation code "11". A success shows
                // no toast and does not reload the list.
                if (user != null && orders.get(position) != null) {
                    FarmerOrder.ChildItemsBean childItemsBean = orders.get(position).getChildItems().get(0);
                    getNetWorker().orderSaveoperate(user.getToken(), childItemsBean.getId(), "11", "无", "无","无","无");
                }
            }

            @Override
            public void onLeftButtonClick(HemaButtonDialog dialog) {
                dialog.cancel();
            }
        });
    }

    @Override
    public void onDeliveryGoods(final int position) {
        // builder() returns the dialog that is then configured and shown.
        final DeliveryDialog deliveryDialog = new DeliveryDialog(getActivity()).builder();
        deliveryDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String expressName = deliveryDialog.getExpressName();
                String expressNum = deliveryDialog.getExpressNum();
                // An empty company name or tracking number shows a toast and returns early, so the
                // dialog stays open for correction.
                if (isNull(expressName)) {
                    XtomToastUtil.showShortToast(getActivity(), "快递公司名称不能为空!");
                    return;
                }
                if (expressNum.isEmpty()) {
                    XtomToastUtil.showShortToast(getActivity(), "快递单号不能为空!");
                    return;
                }
                if (user != null && orders.get(position) != null) {
                    // Delivery sends the order's own id with code "4", which
                    // callBackForServerSuccess recognises for the toast and the reload broadcast.
                    getNetWorker().orderSaveoperate(user.getToken(), orders.get(position).getId(), "4",
                            "无", "无", expressName, expressNum);
                }
                // The dialog closes once validation passes, whether or not a request was sent.
                deliveryDialog.dismiss();
            }
        });
        deliveryDialog.show();
    }

    @Override
    public void fetchData() {
        getFarmerOrders();
    }

    /**
     * Only type 8 is handled, by resetting to page 0 and reloading; every other message type is
     * ignored.
     */
    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        if (msg.getType() == 8) {
            page = 0;
            getFarmerOrders();
        }
    }

}
