/*
 * Pages through the cost records of the signed-in user. Its views come from the ButterKnife
 * binder. setListener hooks pull-to-refresh, which resets page to 0, and load-more, which
 * increments it; both call getCouponList, which sends foodStampCostList with the token and page
 * number. A SCORE_COST_LIST reply either replaces records (page "0") or appends to them, and
 * refreshData pushes records into one lazily created adapter. The listener and the failure
 * callbacks share the page field, and a failed load-more steps it back.
 */
package com.welvatro.yjnh.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.uu.utils.uuUtils;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.CouponsRecordAdapter;
import com.welvatro.yjnh.bean.CouponRecord;
import com.welvatro.yjnh.bean.User;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class FoodStampCostListActivity extends BaseActivity {
    @Bind(R.id.tv_coupons_count)
    TextView tvCouponsCount;
    @Bind(R.id.listview)
    XtomListView listview;
    @Bind(R.id.refreshLoadmoreLayout)
    RefreshLoadmoreLayout refreshLoadmoreLayout;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    private CouponsRecordAdapter adapter;
    /**
     * A single list instance handed to the adapter. It is cleared and refilled in place, so the
     * adapter keeps seeing the same data.
     */
    private ArrayList<CouponRecord> records = new ArrayList<>();
    private User user;
    /**
     * Page of the latest request, sent as a decimal string; 0 means a fresh first page.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupons_pay);
        // Binding follows setContentView because the binder looks the ids up in the inflated
        // layout.
        ButterKnife.bind(this);
        user = getApplicationContext().getUser_2();
        super.onCreate(savedInstanceState);
        // The initial load requests page 0.
        getCouponList();
    }


    @Override
    protected void findView() {

    }

    @Override
    protected void getExras() {
    }

    @Override
    protected void setListener() {
        refreshLoadmoreLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
                // Back to the first page; the reply replaces the list instead of extending it.
                page = 0;
                getCouponList();
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
                // Incremented before the request is sent; the failure callbacks undo it.
                page++;
                getCouponList();
            }
        });
    }

    private void getCouponList() {
        // No request is sent without a user, so neither a progress dialog nor a callback follows.
        if (user != null) {
            getNetWorker().foodStampCostList(user.getToken(), "" + page);
        }
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case SCORE_COST_LIST:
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
            case SCORE_COST_LIST:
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
            case SCORE_COST_LIST:
                // The page this reply belongs to, read from the request parameters. It shadows the
                // field, so the choice between refresh and append follows the request, not the
                // field's current value.
                String page = netTask.getParams().get("page");
                @SuppressWarnings("unchecked")
                HemaPageArrayResult<CouponRecord> cResult = (HemaPageArrayResult<CouponRecord>) baseResult;
                // The headline total comes from the cached user, not from this reply, and is set
                // even when the reply holds no list. A null total shows "0".
                String count = user.getCouponCost();
                if (count != null) {
                    tvCouponsCount.setText(uuUtils.formatAfterDot2(count));
                } else {
                    tvCouponsCount.setText("0");
                }
                if (cResult != null && cResult.getObjects() != null) {
                    // First page: load-more is re-enabled, since an earlier empty page may have
                    // switched it off, and the list is replaced.
                    if ("0".equals(page)) {
                        refreshLoadmoreLayout.refreshSuccess();
                        refreshLoadmoreLayout.setLoadmoreable(true);
                        records.clear();
                        records.addAll(cResult.getObjects());
                    } else {
                        refreshLoadmoreLayout.loadmoreSuccess();
                        if (cResult.getObjects().size() > 0) {
                            records.addAll(cResult.getObjects());
                        } else {
                            // An empty later page ends paging. Load-more stays disabled until a
                            // refresh re-enables it, and page keeps the empty page's number until
                            // that refresh resets it.
                            refreshLoadmoreLayout.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                        }
                    }
                    // Success passes -1 as the adapter's failtype; the network-failure path passes
                    // its failedType instead.
                    refreshData(-1);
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
            case SCORE_COST_LIST:
                showTextDialog(baseResult.getMsg());
                String failedPage = netTask.getParams().get("page");
                if ("0".equals(failedPage)) {
                    refreshLoadmoreLayout.refreshFailed();
                } else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    // Steps back so the next load-more asks for the same page again. After pages 0
                    // and 1 have loaded, a failed request for 2 returns page to 1, and the retry
                    // requests 2.
                    page--;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case SCORE_COST_LIST:
                showTextDialog("获取数据失败!");
                String failedPage = netTask.getParams().get("page");
                if ("0".equals(failedPage)) {
                    refreshLoadmoreLayout.refreshFailed();
                } else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    page--;
                }
                // Unlike the server-failure path, this path also refreshes the adapter and hands
                // it failedType.
                refreshData(failedType);
                break;
            default:
                break;
        }
    }

    private void refreshData(int type) {
        if (adapter == null) {
            // Created on the first result; the third argument is 1 here and 0 in the gain list.
            adapter = new CouponsRecordAdapter(mContext, records, 1);
            adapter.setEmptyString("没有消费过粮票");
            listview.setAdapter(adapter);
        } else {
            adapter.setEmptyString("没有消费过粮票");
            adapter.notifyDataSetChanged();
        }
        // Set after the adapter is created or notified; the value stays until the next result
        // replaces it.
        adapter.setFailtype(type);
    }

    @OnClick(R.id.title_left_btn)
    public void onClick() {
        finish();
    }
}
