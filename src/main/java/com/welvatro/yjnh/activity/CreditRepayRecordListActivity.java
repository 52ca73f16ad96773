/*
 * Shows the current user's repayment records in a pull-to-refresh, load-more list with zero-based
 * paging. Refresh resets page to 0 and load-more increments it before getRepayRecordList requests
 * that page with the user's token. A successful page "0" replaces the shared mData list, while a
 * later page appends its records or, when empty, turns load-more off. A failed later page
 * decrements page, so the next load-more asks for the same page again. freshData builds the
 * adapter once over mData and afterwards only notifies it.
 */
package com.welvatro.yjnh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.CreditRepayRecordListAdapter;
import com.welvatro.yjnh.bean.RepayRecordBean;
import com.welvatro.yjnh.bean.User;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 还款记录列表
 */
public class CreditRepayRecordListActivity extends BaseActivity {
    private RefreshLoadmoreLayout layoutRefresh;
    private ImageButton titleLeft;
    private Button titleRight;
    private TextView titleText;
    private User user;
    private XtomListView listview;
    /**
     * The same list instance is handed to the adapter and changed in place, so
     * notifyDataSetChanged sees new rows.
     */
    private ArrayList<RepayRecordBean> mData = new ArrayList<> ();
    private CreditRepayRecordListAdapter cashAdapter;
    /**
     * Index of the most recently requested page, starting at 0.
     */
    private int page = 0;
    private LinearLayout ll_return_top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cmn_refresh_list_title);
        super.onCreate(savedInstanceState);
        // If no user is stored, getRepayRecordList sends nothing.
        user = getApplicationContext().getUser_2() ;
        getRepayRecordList();
    }
    
    /**
     * Sends the current page field as a string; with a null user no request is made.
     */
    public void getRepayRecordList() {
        if (user != null) {
            getNetWorker().getRepayRecordList(user.getToken(), String.valueOf(page));
        }
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case REPAY_RECORD_LIST:
                showProgressDialog("请稍候");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case REPAY_RECORD_LIST:
                cancelProgressDialog();
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case REPAY_RECORD_LIST:
                // The page is read from the request parameters, not the field, so each response is
                // handled by the page it was requested for; "0" takes the refresh path.
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<RepayRecordBean> cResult = (HemaPageArrayResult<RepayRecordBean>) baseResult;
                ArrayList<RepayRecordBean> list = cResult.getObjects();
                if ("0".equals(page)) {
                    layoutRefresh.refreshSuccess();
                    // Refresh turns load-more back on after an empty page had turned it off.
                    layoutRefresh.setLoadmoreable(true);
                    mData.clear();
                    mData.addAll(list);
                } else {
                    layoutRefresh.loadmoreSuccess();
                    if (list.size() > 0) {
                        mData.addAll(list);
                    } else {
                        // For example, if page 3 returns no rows, load-more is disabled and the
                        // field stays at 3.
                        layoutRefresh.setLoadmoreable(false);
                        XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                    }
                }
                freshData();
                break;
        }
    }

    /**
     * Sets the empty-list text on each call so an empty result shows a placeholder.
     */
    private void freshData() {
        if (cashAdapter == null) {
            cashAdapter = new CreditRepayRecordListAdapter(mContext, mData);
            cashAdapter.setEmptyString("暂无记录");
            listview.setAdapter(cashAdapter);
        } else {
            cashAdapter.setEmptyString("暂无记录");
            cashAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case REPAY_RECORD_LIST:
                String page = netTask.getParams().get("page");
                // A failed first page still runs freshData so the empty placeholder appears. A
                // failed later page rolls back, for example from 2 to 1, so the next load-more
                // requests 2 again.
                if ("0".equals(page)) {
                    layoutRefresh.refreshFailed();
                    freshData();
                } else {
                    layoutRefresh.loadmoreFailed();
                    this.page--;
                }
                XtomToastUtil.showShortToast(mContext, "获取数据失败," + baseResult.getMsg());
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case REPAY_RECORD_LIST:
                // Same handling as a server failure, but with a fixed message.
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
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) this.findViewById(R.id.title_text);
        titleLeft = (ImageButton) this.findViewById(R.id.title_left_btn);
        titleRight = (Button) this.findViewById(R.id.title_right_btn);
        layoutRefresh = (RefreshLoadmoreLayout) this.findViewById(R.id.refreshLoadmoreLayout);
        listview = (XtomListView) this.findViewById(R.id.listview);
        ll_return_top = (LinearLayout) findViewById(R.id.ll_return_top);
    }

    @Override
    protected void setListener() {
        titleText.setText("还款记录");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRight.setVisibility(View.GONE);

        layoutRefresh.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
                // Resetting to 0 makes the response replace the list rather than append to it.
                page = 0;
                getRepayRecordList();
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
                // Incremented before the request, and undone by the failure callbacks.
                page++;
                getRepayRecordList();
            }
        });
        ll_return_top.setVisibility(View.GONE);
        listview.setDividerHeight(0);
    }
}
