/*
 * Shows the user's trade records as a paged list with pull-to-refresh and load-more. The page
 * counter and the records list are shared by the refresh listener and the network callbacks. A
 * refresh resets page to 0 and replaces the list; a load-more increments page and appends to the
 * list. Failures step page back so the same page is asked for again. Each request is sent only
 * when a user is logged in, and refreshData hands the list to one lazily created TradeAdapter.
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
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.TradeAdapter;
import com.welvatro.yjnh.bean.TradeRecord;
import com.welvatro.yjnh.bean.User;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class TradeListActivity extends BaseActivity {
    private ImageButton titleLeft;
    private TextView titleText;
    private Button titleRight;
    private TradeAdapter adapter;
    /**
     * Backing list passed to the adapter. It is changed in place and never replaced, so
     * notifyDataSetChanged picks up the changes.
     */
    private ArrayList<TradeRecord> records = new ArrayList<>();
    private RefreshLoadmoreLayout layoutRefresh;
    private XtomListView listview;
    private LinearLayout ll_return_top;
    /**
     * Zero-based page index sent as a string; 0 means a fresh load that replaces the list.
     */
    private int page = 0;
    private User user;
    /**
     * Fixed list type sent with every request.
     */
    private String type = "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cmn_refresh_list_title);
        super.onCreate(savedInstanceState);
        user = getApplicationContext().getUser_2();
        getTradeRecords();
        listview.setDividerHeight(0);

    }
    /**
     * Skips the request when there is no user. The refresh layout then gets neither a success nor
     * a failed callback, yet the page counter has already been changed by the listener.
     */
    private void getTradeRecords() {
        if (user != null) {
            getNetWorker().getTradeList(user.getToken(), type, page + "");
        }
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case TRADE_LIST:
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
            case TRADE_LIST:
                cancelProgressDialog();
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
            case TRADE_LIST:
                HemaPageArrayResult<TradeRecord> bResult = (HemaPageArrayResult<TradeRecord>) baseResult;
                // A null result or list returns early without ending the refresh or load-more
                // indicator and without updating the adapter.
                if (bResult == null || bResult.getObjects() == null) {
                    break;
                }
                // Page 0 replaces the list and turns load-more back on, undoing any earlier
                // end-of-list state.
                if (page == 0) {
                    layoutRefresh.refreshSuccess();
                    layoutRefresh.setLoadmoreable(true);
                    records.clear();
                    records.addAll(bResult.getObjects());
                } else {
                    layoutRefresh.loadmoreSuccess();
                    // An empty later page ends paging: load-more is turned off and a toast says
                    // the end was reached, while page stays at the empty index.
                    if (bResult.getObjects().size() > 0) {
                        records.addAll(bResult.getObjects());
                    } else {
                        layoutRefresh.setLoadmoreable(false);
                        XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                    }
                }
                // -1 is passed as the fail type after a successful load.
                refreshData(-1);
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
            case TRADE_LIST:
                // A failed load-more steps page back. For example, if page 2 fails, page goes back
                // to 1, so the next load-more asks for page 2 again.
                if (page == 0) {
                    layoutRefresh.refreshFailed();
                } else {
                    layoutRefresh.loadmoreFailed();
                    page--;
                }

                XtomToastUtil.showShortToast(mContext, "获取数据失败,"
                        + baseResult.getMsg());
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
            case TRADE_LIST:
                // Same rollback as a server failure. The adapter is also given failedType, so it
                // can show the failure while the list is empty.
                if (page == 0) {
                    layoutRefresh.refreshFailed();
                    refreshData(failedType);
                } else {
                    layoutRefresh.loadmoreFailed();
                    page--;
                    refreshData(failedType);
                }
                XtomToastUtil.showShortToast(mContext, "操作失败，请稍后再试");
                break;

            default:
                break;
        }
    }

    /**
     * Creates the adapter on the first call, bound to records, and after that only sets the empty
     * text again and notifies. The fail type is set on every call, after the adapter exists.
     */
    private void refreshData(int failedType) {
        if (adapter == null) {
            adapter = new TradeAdapter(mContext, records);
            adapter.setEmptyString("没有交易记录");
            listview.setAdapter(adapter);
        } else {
            adapter.setEmptyString("没有交易记录");
            adapter.notifyDataSetChanged();
        }
        adapter.setFailtype(failedType);
    }

    @Override
    protected void findView() {
        titleText = (TextView) this.findViewById(R.id.title_text);
        titleLeft = (ImageButton) this.findViewById(R.id.title_left_btn);
        titleRight = (Button) this.findViewById(R.id.title_right_btn);
        layoutRefresh = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        listview = (XtomListView) findViewById(R.id.listview);
        ll_return_top = (LinearLayout) findViewById(R.id.ll_return_top);

    }

    @Override
    protected void setListener() {
        titleText.setText("交易记录");
        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRight.setVisibility(View.GONE);
        // Pull-to-refresh and load-more both go through StartListener, which changes page before
        // asking for data.
        layoutRefresh.setOnStartListener(new StartListener());
        ll_return_top.setVisibility(View.GONE);
    }

    /**
     * The page change must happen before getTradeRecords, because the request reads page as it is
     * sent.
     */
    private class StartListener implements XtomRefreshLoadmoreLayout.OnStartListener {


        @Override
        public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
            // Resetting to 0 makes the success callback clear the list rather than append to it.
            page = 0;
            getTradeRecords();
        }

        @Override
        public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
            // Increments first. For example, from page 0 the request asks for page "1", and a
            // failure turns it back into 0.
            page++;
            getTradeRecords();
        }
    }

}
