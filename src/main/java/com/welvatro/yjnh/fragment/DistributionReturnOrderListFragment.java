/*
 * Shows a paged, pull-to-refresh list of after-sales return orders for the current user, filtered
 * by keytype. Refresh resets page to 0 and load-more increments it, and each change calls
 * getOrders; the reply comes back through the data callbacks. Those callbacks read the page the
 * task carried to decide whether to replace or extend the shared orders list, switch load-more on
 * or off, and roll page back when a later page fails. refreshData then builds or redraws the
 * adapter, and tapping a row opens the detail screen with that order's id. A type-8 EventBus
 * message reloads from page 0.
 */
package com.welvatro.yjnh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.ViewPagerFragment;
import com.welvatro.yjnh.activity.DistributionAfterSalesDetailActivity;
import com.welvatro.yjnh.adapter.DistributionReturnOrderListAdapter;
import com.welvatro.yjnh.adapter.RecyclerTenDecoration;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.FarmerReturnOrder;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OrderItemClickListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 分销订单售后列表
 */

public class DistributionReturnOrderListFragment extends ViewPagerFragment implements OrderItemClickListener {

    private RefreshLoadmoreLayout parentLayout;
    private RecyclerView recyclerView;
    private DistributionReturnOrderListAdapter adapter;
    /**
     * Read once in onCreate; while it is null, getOrders sends nothing, so the list stays empty.
     */
    private User user;
    /**
     * Filter sent with each list request; set through setKeytype and carried across recreation in
     * the saved instance state under "keytype".
     */
    private String keytype;
    /**
     * Zero-based index of the page last requested; it is moved before the request is sent, so the
     * failure handlers must undo a load-more increment.
     */
    private int page = 0;
    /**
     * Rows shown by the list; refreshData hands this same field to the adapter once, and the
     * callbacks only clear and add to it, never reassign it.
     */
    private ArrayList<FarmerReturnOrder> orders = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_viewpager_refresh_recycler);
        user = BaseApplication.getInstance().getUser_2();
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so type-8 reload messages reach the
        // fragment from creation until destruction.
        EventBus.getDefault().register(this);

        // Only a recreated fragment restores the filter; on first creation the value given to
        // setKeytype is kept.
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

    private void init() {
        getOrders();
    }

    private void getOrders() {
        if (null != user) {
            // The int page is sent as a decimal string, for example page 2 is sent as "2"; the
            // callbacks later read it back from the task's parameters and compare it with "0".
            getNetWorker().fenxiaoAfterServiceList(user.getToken(), keytype, page + "");
        }
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case FENXIAO_AFTERSERVICE_LIST:
                showProgressDialog("请稍候");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case FENXIAO_AFTERSERVICE_LIST:
                if (!isHidden()) {
                    cancelProgressDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case FENXIAO_AFTERSERVICE_LIST:
                // This local string shadows the int field and holds the page this reply answers,
                // so the reply is routed by the page it was sent for, not by the field's current
                // value.
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<FarmerReturnOrder> iResult = (HemaPageArrayResult<FarmerReturnOrder>) baseResult;
                if (iResult != null && iResult.getObjects() != null) {
                    // Page 0 means a refresh: the list is replaced, and load-more is allowed only
                    // when the first page has rows.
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
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case FENXIAO_AFTERSERVICE_LIST:
                XtomToastUtil.showShortToast(getActivity(), "获取订单失败," + baseResult.getMsg());
                String page = netTask.getParams().get("page");
                if ("0".equals(page)) {
                    parentLayout.refreshFailed();
                } else {
                    // Undoes the increment made by onStartLoadmore, so the next load-more asks for
                    // the same page again; a failed page 2 leaves page at 1, and the retry sends
                    // 2.
                    this.page--;
                    parentLayout.loadmoreFailed();
                }
                // Redraws even after a failure; if no reply has arrived before, this also creates
                // the adapter over the still-empty list.
                refreshData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case FENXIAO_AFTERSERVICE_LIST:
                XtomToastUtil.showShortToast(getActivity(), "获取订单失败,请稍后再试");
                String page = netTask.getParams().get("page");
                if ("0".equals(page)) {
                    parentLayout.refreshFailed();
                } else {
                    // Same rollback as for a server-side failure, so a later load-more retries the
                    // page that failed.
                    this.page--;
                    parentLayout.loadmoreFailed();
                }
                refreshData();
                break;
            default:
                break;
        }
    }

    private void refreshData() {
        // The adapter and the spacing decoration are created on the first reply only; adding the
        // decoration on every call would stack extra spacing between rows.
        if (adapter == null) {
            adapter = new DistributionReturnOrderListAdapter(getActivity(), orders, this);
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
                // Pull-to-refresh always restarts from page 0, which the success handler treats as
                // a full replacement.
                page = 0;
                getOrders();
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
                // The increment happens before the request; both failure callbacks decrement it
                // again.
                page++;
                getOrders();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onItemClickListener(int position) {
        // position is used directly as an index into orders.
        FarmerReturnOrder order = orders.get(position);
        Intent itAfter = new Intent(getActivity(), DistributionAfterSalesDetailActivity.class);
        itAfter.putExtra("order_id", order.getId());
        startActivity(itAfter);
    }

    /**
     * The remaining order actions do nothing in this list; only a row tap has an effect.
     */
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
    public void onCheckLogistics(int position) {

    }

    @Override
    public void onReturn(int position) {

    }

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
    public void fetchData() {
        // The first load uses the current page, which is 0 unless refresh or load-more has already
        // changed it.
        init();
    }

    /***
     * onEventMainThread收到消息后处理消息事件
     */
    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        // Type 8 is posted by FarmerCustomizeOrderListFragment after an order operation succeeds;
        // here it reloads page 0 whether or not the fragment is hidden, and other types are
        // ignored.
        if (msg.getType() == 8) {
            page = 0;
            getOrders();
        }
    }
}
