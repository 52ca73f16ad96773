/*
 * Shows a paged, pull-to-refresh RecyclerView of distribution orders for the user captured at
 * creation, filtered by a keytype given through setKeytype. The keytype is kept across recreation
 * in the saved state. Refresh resets the page counter to 0 and load-more increments it. The
 * callbacks read the requested page back from the task's "page" parameter, so a first page
 * replaces the list, a later page appends to it, and a failed load-more steps the counter back.
 * While created, the fragment is registered on the default EventBus, and a type 8 message reloads
 * the first page. Tapping a row opens the detail screen for that order.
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
import com.welvatro.yjnh.activity.DistributionOrderDetailActivity;
import com.welvatro.yjnh.adapter.DistributionOrderListAdapter;
import com.welvatro.yjnh.adapter.RecyclerTenDecoration;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.FarmerOrder;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OrderItemClickListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class DistributionOrderListFragment extends ViewPagerFragment implements OrderItemClickListener {
    private RefreshLoadmoreLayout parentLayout;
    private RecyclerView recyclerView;
    private DistributionOrderListAdapter adapter;
    private int page = 0;
    /**
     * This list is the backing data for the adapter and is indexed by row position in
     * onItemClickListener.
     */
    private ArrayList<FarmerOrder> orders = new ArrayList<>();
    private User user;
    private String keytype;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_viewpager_refresh_recycler);
        // The user is read only once, so a null user here means no request is ever sent.
        user = BaseApplication.getInstance().getUser_2();
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister in onDestroy, so no events arrive after the
        // fragment is destroyed.
        EventBus.getDefault().register(this);
        // keytype is restored only from saved state; on a fresh creation it depends on setKeytype
        // being called before the first fetch.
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

    /**
     * The value is not put into the arguments bundle, so it survives recreation only through
     * onSaveInstanceState.
     */
    public void setKeytype(String keytype) {
        this.keytype = keytype;
    }

    private void getFenxiaoOrders() {
        // With no user, nothing is sent, so no callback runs and the refresh layout gets no
        // success or failure signal.
        if (null != user) {
            getNetWorker().fenxiaoOrderList(user.getToken(), keytype, page + "");
        }
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case FENXIAO_ORDER_LIST:
                showProgressDialog("请稍候");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {

            case FENXIAO_ORDER_LIST:
                // The progress dialog is dismissed whether or not the fragment is visible.
                cancelProgressDialog();
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case FENXIAO_ORDER_LIST:
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<FarmerOrder> iResult = (HemaPageArrayResult<FarmerOrder>) baseResult;
                if (null != iResult) {
                    if (iResult.getObjects() != null) {
                        if ("0".equals(page)) {
                            parentLayout.refreshSuccess();
                            // An empty first page turns load-more off at once, and a non-empty one
                            // turns it back on after an earlier end.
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
                                // An empty later page marks the end of the list, so load-more is
                                // turned off and the user is told.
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
            case FENXIAO_ORDER_LIST:
                XtomToastUtil.showShortToast(getActivity(), "获取订单失败," + baseResult.getMsg());
                String page = netTask.getParams().get("page");
                if ("0".equals(page)) {
                    parentLayout.refreshFailed();
                } else {
                    parentLayout.loadmoreFailed();
                    // This undoes the increment from onStartLoadmore so the next load-more asks
                    // for the same page; for example, the counter goes from 3 to 2 and the retry
                    // asks for 3 again.
                    this.page--;
                }
                // Calling this on failure still creates and attaches the adapter, so the list view
                // is set up even if the first request fails.
                refreshData();
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case FENXIAO_ORDER_LIST:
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

    /**
     * The item decoration is added only together with the adapter, because each addItemDecoration
     * call adds one more and repeated calls would stack the spacing.
     */
    private void refreshData() {
        if (adapter == null) {
            adapter = new DistributionOrderListAdapter(getActivity(), orders, this);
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
                page = 0;
                getFenxiaoOrders();
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
                page++;
                getFenxiaoOrders();
            }
        });

        // The layout manager is set here, before any adapter is attached in refreshData.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * This and the other order-action callbacks up to onDeliveryGoods have empty bodies, so those
     * actions do nothing in this list.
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
    public void onReceive(int position) {
    }

    @Override
    public void onCheckLogistics(int position) {
    }

    @Override
    public void onReturn(int position) {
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
    public void onItemClickListener(int position) {
        Intent itSeller = new Intent(getActivity(), DistributionOrderDetailActivity.class);
        // The position is used straight as an index into orders, so it must match the adapter's
        // rows.
        itSeller.putExtra("order_id", orders.get(position).getId());
        startActivity(itSeller);
    }

    @Override
    public void fetchData() {
        getFenxiaoOrders();
    }

    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        // Only type 8 is handled; it resets to page 0 so the reloaded result replaces the list,
        // and any other type is ignored.
        if (msg.getType() == 8) {
            page = 0;
            getFenxiaoOrders();
        }
    }
}
