/*
 * Shows a paged, pull-to-refresh list of a farmer's customized orders, filtered by keytype
 * (default "1"), and lets the user ship an order from its row. Refresh and load-more move the page
 * field and call getCustomizeList. Replies come back through the data callbacks, which replace or
 * extend mDatas according to the page the task carried and roll page back when a load-more fails.
 * Shipping opens a DeliveryDialog, checks both inputs and sends an order operation. Its success
 * posts a type-8 EventBus message, which makes this list (when not hidden) and the after-sales
 * list reload from page 0.
 */
package com.welvatro.yjnh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.ViewPagerFragment;
import com.welvatro.yjnh.activity.FarmerCustomOrderDetailActivity;
import com.welvatro.yjnh.adapter.FarmerCustomOrderAdapter;
import com.welvatro.yjnh.adapter.RecyclerTenDecoration;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.FarmerCustomOrder;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OrderItemClickListener;
import com.welvatro.yjnh.view.DeliveryDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class FarmerCustomizeOrderListFragment extends ViewPagerFragment implements OrderItemClickListener {

    /**
     * Rows shown by the adapter; only cleared and appended to, never reassigned, and indexed by
     * position in the click handlers.
     */
    private ArrayList<FarmerCustomOrder> mDatas = new ArrayList<>();
    /**
     * Package-private filter sent with each list request; it starts as "1", can be replaced
     * through setKeytype, and is saved and restored with the instance state.
     */
    String keytype = "1";
    /**
     * Read once in onCreate; its token is sent with both the list request and the shipping
     * request.
     */
    private User user;
    private RefreshLoadmoreLayout parentLayout;
    private RecyclerView recyclerView;
    private FarmerCustomOrderAdapter adapter;
    /**
     * Zero-based page last requested; it is moved before the request, and the failure callbacks
     * undo it when a load-more fails.
     */
    private int page = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_viewpager_refresh_recycler);
        user = BaseApplication.getInstance().getUser_2();
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the registration lets the type-8 message
        // posted after shipping reach this fragment.
        EventBus.getDefault().register(this);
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
                getCustomizeList();
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
                page++;
                getCustomizeList();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void getCustomizeList() {
        // Sends the current page as a decimal string; the callbacks read it back from the task's
        // parameters to tell a refresh from a load-more.
        getNetWorker().getFarmerCustomOrderList(user.getToken(), keytype, page + "");
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case FARMER_CUSTOM_ORDER_LIST:
            // The list request and the shipping operation share one waiting dialog, and
            // callAfterDataBack dismisses it for both.
            case ORDER_SAVEOPERATE:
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
            case FARMER_CUSTOM_ORDER_LIST:
            case ORDER_SAVEOPERATE:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case FARMER_CUSTOM_ORDER_LIST:
                // This local string shadows the int field and holds the page this reply was
                // requested for.
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<FarmerCustomOrder> aResult = (HemaPageArrayResult<FarmerCustomOrder>) baseResult;
                if (aResult != null && aResult.getObjects() != null) {
                    // Page 0 replaces all rows; load-more stays enabled only if the first page
                    // returned anything.
                    if ("0".equals(page)) {
                        parentLayout.refreshSuccess();
                        mDatas.clear();
                        mDatas.addAll(aResult.getObjects());
                        if (aResult.getObjects().size() == 0) {
                            parentLayout.setLoadmoreable(false);
                        } else {
                            parentLayout.setLoadmoreable(true);
                        }
                    } else {
                        // A later page is appended; an empty one disables load-more and shows an
                        // end-of-list toast, so an empty page 2 keeps the rows of pages 0 and 1.
                        parentLayout.loadmoreSuccess();
                        if (aResult.getObjects().size() > 0) {
                            mDatas.addAll(aResult.getObjects());
                        } else {
                            parentLayout.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(getActivity(), "已经到最后啦");
                        }
                    }
                    refreshData();
                }
                break;
            case ORDER_SAVEOPERATE:
                // A successful shipping operation does not edit mDatas; the type-8 message makes
                // the subscribers reload page 0 and pick up the new order state.
                XtomToastUtil.showShortToast(getActivity(),"操作成功");
                EventBusMsg msg = new EventBusMsg();
                msg.setType(8);
                EventBus.getDefault().post(msg);
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case FARMER_CUSTOM_ORDER_LIST:
                String page = netTask.getParams().get("page");
                if ("0".equals(page)) {
                    parentLayout.refreshFailed();
                } else {
                    parentLayout.loadmoreFailed();
                    // Undoes the load-more increment, so a failed page 3 leaves page at 2 and the
                    // next load-more requests 3 again.
                    this.page--;
                }
                // The server's message follows the generic failure text in the toast.
                XtomToastUtil.showShortToast(getActivity(), "获取订单失败," + baseResult.getMsg());
                break;
            case ORDER_SAVEOPERATE:
                XtomToastUtil.showShortToast(getActivity(),"操作失败,"+baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case FARMER_CUSTOM_ORDER_LIST:
                String page = netTask.getParams().get("page");
                if ("0".equals(page)) {
                    parentLayout.refreshFailed();
                } else {
                    parentLayout.loadmoreFailed();
                    this.page--;
                }
                // A connection failure shows no toast for the list but redraws; if no reply has
                // arrived before, this also creates the adapter over an empty list.
                refreshData();
                break;
            case ORDER_SAVEOPERATE:
                XtomToastUtil.showShortToast(getActivity(),"操作失败,请稍后再试");
                break;
            default:
                break;
        }
    }

    private void refreshData() {
        // The adapter and decoration are created only once; later calls just notify, so the
        // decoration spacing is not added twice.
        if (adapter == null) {
            adapter = new FarmerCustomOrderAdapter(getActivity(), mDatas, this);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new RecyclerTenDecoration(getActivity()));
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void fetchData() {
        // Loads with the current page, which is 0 unless refresh or load-more has changed it.
        getCustomizeList();
    }

    @Override
    public void onItemClickListener(int position) {
        Intent intent = new Intent(getActivity(), FarmerCustomOrderDetailActivity.class);
        // The whole order object is passed as the extra, not just its id.
        intent.putExtra("order", mDatas.get(position));
        startActivity(intent);
    }

    /**
     * Apart from row taps and shipping, the order actions do nothing in this list.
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
    public void onAgreeReturn(int position) {

    }

    @Override
    public void onRefuseReturn(int position) {

    }

    @Override
    public void onCheckLogistics(int position) {

    }

    @Override
    public void onReturn(int position) {

    }

    @Override
    public void onDeliveryGoods(int position) {
        // The dialog collects a courier company name and a tracking number; the click listener set
        // below validates them and sends the request.
        final DeliveryDialog deliveryDialog = new DeliveryDialog(getActivity()).builder();
        deliveryDialog.setClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String expressName = deliveryDialog.getExpressName();//快递公司名称
                        String expressNum = deliveryDialog.getExpressNum();//快递单号
                        // The company name is checked with isNull and the number with isEmpty; if
                        // either is missing, a toast is shown and the dialog stays open for
                        // correction.
                        if (isNull(expressName)) {
                            XtomToastUtil.showShortToast(getActivity(), "快递公司名称不能为空!");
                        } else if (expressNum.isEmpty()) {
                            XtomToastUtil.showShortToast(getActivity(), "快递单号不能为空!");
                        } else {
                            // The row is looked up by position when the button is pressed; without
                            // a user no request is sent, but the dialog still closes.
                            if (user != null && mDatas.get(position) != null) {
                                // The fixed arguments "4", "无" and "无" are sent together with the
                                // courier details; the reply comes back as ORDER_SAVEOPERATE.
                                getNetWorker().orderSaveoperate(user.getToken(), mDatas.get(position).getId(),
                                        "4", "无", "无", expressName, expressNum);
                            }
                            deliveryDialog.dismiss();
                        }
                    }
                });
        deliveryDialog.show();
    }

    /***
     * onEventMainThread收到消息后处理消息事件
     */
    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        // Type 8 follows a successful order operation; the reload runs only while the fragment is
        // not hidden, so a hidden list keeps its old rows until it is refreshed.
        if (msg.getType() == 8) {
            if (!isHidden()){
                page = 0;
                getCustomizeList();

            }
        }

    }
}
