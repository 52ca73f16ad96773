/*
 * Lists the current user's farm customers in pages and lets one be deleted after confirmation.
 * Each list request carries the user's token and the page field. Replies for the first page
 * replace clients, later pages append, and an empty later page turns load-more off. Deleting goes
 * through the client field: the adapter reports a row through remove, which stores that customer
 * and builds a confirm dialog whose confirm button sends the remove request. On success
 * refreshClient takes the stored customer out of clients before rebinding, and a failed or
 * cancelled delete just clears the field.
 */
package com.welvatro.yjnh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.FarmerClientAdapter;
import com.welvatro.yjnh.bean.Client;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.view.CusImageView;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class MyFarmClientList extends BaseActivity  implements FarmerClientAdapter.OnClientRemoveListener{

    private TextView titleText;// 标题
    private ImageButton titleLeft;
    private Button titleRight;
    private ArrayList<Client> clients = new ArrayList<>();
    /**
     * Holds the customer awaiting deletion. It is set by remove and cleared on cancel, on a failed
     * delete and at the end of every refreshClient call.
     */
    private Client client;
    /**
     * Read once in onCreate. If it is null, neither list nor remove requests are sent.
     */
    private User user;
    private RefreshLoadmoreLayout layout;
    private XtomListView listview;
    private FarmerClientAdapter farmerClientAdapter;
    private CusImageView headerBg;
    private View header;

    private String keyid;//农场id
    /**
     * Zero-based page for the next list request. Refresh resets it to 0 and load-more adds 1.
     */
    private int page = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.my_farmer_client_list);
        // The layout is set before super.onCreate so it exists during the base class setup. Page 0
        // is loaded afterwards.
        super.onCreate(savedInstanceState);
        user = BaseApplication.getInstance().getUser_2();
        client_get();
    }
    public void client_get(){
        if (user!=null) {
            // The page goes out as a string, so page 1 becomes "1". The success callback reads it
            // back under "page".
            getNetWorker().farmer_customer_list(user.getToken(),String.valueOf(page));
        }

    }
    public void farmer_customer_remove(){
        if (user!=null && client != null) {
            // Sends only the id of the customer held in client. That field must stay set until the
            // reply arrives, because refreshClient uses it to drop the row.
            getNetWorker().farmer_customer_remove(user.getToken(),client.getId());
        }

    }
    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = BaseHttpInformation.class
                .cast(netTask.getHttpInformation());
        switch (information) {
            case FARMER_CUSTOMER_LIST:
            case FARMER_CUSTOMER_REMOVE:
                showProgressDialog("请稍候");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = BaseHttpInformation.class
                .cast(netTask.getHttpInformation());
        switch (information) {
            case FARMER_CUSTOMER_LIST:
            case FARMER_CUSTOMER_REMOVE:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = BaseHttpInformation.class
                .cast(netTask.getHttpInformation());
        switch (information) {
            case FARMER_CUSTOMER_LIST:
                // This is the page the reply was requested with, and comparing it to "0" chooses
                // between replacing and appending.
                String page = netTask.getParams().get("page");
                @SuppressWarnings("unchecked")
                HemaPageArrayResult<Client> cResult = (HemaPageArrayResult<Client>) baseResult;
                if(cResult==null||cResult.getObjects()==null)
                    return;
                if ("0".equals(page)) {
                    layout.refreshSuccess();
                    clients.clear();
                    clients.addAll(cResult.getObjects());
                } else {
                    layout.loadmoreSuccess();
                    if (cResult.getObjects().size()>0) {
                        clients.addAll(cResult.getObjects());
                    } else {
                        layout.setLoadmoreable(false);
                        XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                    }
                }
                refreshClient(-1);
                break;
            // A successful delete only rebinds the list. refreshClient does the actual removal
            // from clients using the stored customer.
            case FARMER_CUSTOMER_REMOVE:
                refreshClient(-1);
                break;
            default:
                break;
        }
    }
    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = BaseHttpInformation.class
                .cast(netTask.getHttpInformation());
        switch (information) {
            case FARMER_CUSTOMER_LIST:
                // Here the page field, not the request parameter, decides whether the refresh or
                // the load-more indicator stops. A failed load-more steps the field back by one so
                // the same page is requested next time.
                if(page==0)
                    layout.refreshFailed();
                else {
                    layout.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(mContext, "获取信息失败"
                        + baseResult.getMsg());
                break;
            case FARMER_CUSTOMER_REMOVE:
                // The delete did not go through, so the row is kept and the pending customer is
                // forgotten.
                client = null;
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = BaseHttpInformation.class
                .cast(netTask.getHttpInformation());
        switch (information) {
            case FARMER_CUSTOMER_LIST:
                if(page==0)
                    layout.refreshFailed();
                else {
                    layout.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(mContext, "获取信息失败，请稍后再试");
                refreshClient(failedType);
                break;
            case FARMER_CUSTOMER_REMOVE:
                client = null;
                break;
            default:
                break;
        }
    }
    /**
     * Runs after every successful list or delete reply and after a failed list request. Any
     * customer still held in client is taken out of the list at that point.
     */
    private void refreshClient(int failtype){
        // drop the client that is being removed from the list
        if (client != null) {
            // Customers are matched by id with equals, which needs each listed id to be non-null.
            // Only the first match is removed.
            for (Client c : clients) {
                if (c.getId().equals(client.getId())) {
                    clients.remove(c);
                    // Leaving the loop right after remove stops the for-each iterator from
                    // continuing over a modified ArrayList, which would throw
                    // ConcurrentModificationException.
                    break;
                }
            }
        }
        // Cleared whether or not a match was found, so a later rebind does not remove anything
        // again.
        client = null;
        // The first call creates the adapter and registers this activity as its removal listener.
        // Later calls only notify it that clients changed.
        if (farmerClientAdapter == null) {
            farmerClientAdapter = new FarmerClientAdapter(mContext,clients);
            farmerClientAdapter.setEmptyString("暂无数据");
            farmerClientAdapter.setListener(this);
            listview.setAdapter(farmerClientAdapter);
        } else {
            farmerClientAdapter.setEmptyString("暂无数据");
            farmerClientAdapter.notifyDataSetChanged();
        }
        farmerClientAdapter.setFailtype(failtype);
    }
    @Override
    protected void findView() {
        titleText = (TextView)findViewById(R.id.title_text);
        titleLeft = (ImageButton)findViewById(R.id.title_left_btn);
        titleRight = (Button)findViewById(R.id.title_right_btn);
        layout = (RefreshLoadmoreLayout)findViewById(R.id.layout_refresh);
        listview = (XtomListView)findViewById(R.id.listview);
    }

    @Override
    protected void setListener() {
        titleText.setText("我的客户");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRight.setVisibility(View.GONE);
        layout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
                page = 0;
                client_get();
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
                page += 1;
                client_get();
            }
        });


    }
    @Override
    public void remove(Client client) {
        this.client = client;
        final HemaButtonDialog lodialog = new HemaButtonDialog(mContext);
        lodialog.setText("确定要删除当前客户？");
        lodialog.setRightButtonText("确定");
        lodialog.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
        lodialog.setLeftButtonText("取消");
        lodialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {
            @Override
            public void onRightButtonClick(HemaButtonDialog dialog) {
                // Sends the request but leaves client set, because the reply handlers clear it.
                farmer_customer_remove();
            }

            @Override
            public void onLeftButtonClick(HemaButtonDialog dialog) {
                // Cancelling forgets the pending customer so a later rebind does not drop it from
                // the list.
                MyFarmClientList.this.client = null;
                dialog.cancel();
            }
        });
    }
}
