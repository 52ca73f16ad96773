/*
 * Pages through the gain records of the signed-in user. It uses the same refresh and load-more
 * scheme as the cost list, but findView looks the views up by hand. StartListener resets page to 0
 * on pull-to-refresh or increments it on load-more, and both paths call getCouponList, which sends
 * foodStampGainList with the token and page. A SCORE_GAIN_LIST reply replaces or extends records
 * depending on the request's page parameter, and refreshData pushes the list into a lazily created
 * adapter. After a failed load-more, the failure callbacks step page back so that a retry asks for
 * the same page.
 */
package com.welvatro.yjnh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.uu.utils.uuUtils;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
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

public class FoodStampGainListActivity extends BaseActivity {
    private ImageButton titleLeft;
    private TextView titleText;
    private Button titleRight;

    private TextView tvCouponsCount;
    /**
     * Refresh and load-more container; setListener gives it a StartListener.
     */
    private XtomRefreshLoadmoreLayout layout;
    private XtomListView listView;

    private CouponsRecordAdapter adapter;
    /**
     * A single list instance shared with the adapter and mutated in place, so notifyDataSetChanged
     * sees every change.
     */
    private ArrayList<CouponRecord> records = new ArrayList<>();
    private User user;
    /**
     * Page of the latest request; the listener and the failure callbacks both change it.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupons_get);
        // The user is read before super.onCreate; getCouponList sends nothing when it is null.
        user = getApplicationContext().getUser_2();
        super.onCreate(savedInstanceState);
        // The first load asks for page 0.
        getCouponList();
    }

    @Override
    protected void findView() {
        // Every view used later is looked up here; setListener and the callbacks dereference these
        // fields.
        titleLeft = (ImageButton) this.findViewById(R.id.title_left_btn);
        titleText = (TextView) this.findViewById(R.id.title_text);
        titleRight = (Button) this.findViewById(R.id.title_right_btn);
        tvCouponsCount = (TextView) findViewById(R.id.tv_coupons_count);
        layout = (XtomRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        listView = (XtomListView) findViewById(R.id.listview);
    }

    @Override
    protected void getExras() {

    }


    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText.setText("获取记录");
        // The title bar's right button is hidden on this screen.
        titleRight.setVisibility(View.GONE);
        layout.setOnStartListener(new StartListener());
    }

    private void getCouponList() {
        if (user != null) {
            // The page is sent as a decimal string, for example "2" for the third page.
            getNetWorker().foodStampGainList(user.getToken(), "" + page);
        }
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case SCORE_GAIN_LIST:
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
            case SCORE_GAIN_LIST:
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
            case SCORE_GAIN_LIST:
                // The request's page parameter decides between replace and append, independent of
                // the field's current value.
                String page = netTask.getParams().get("page");
                @SuppressWarnings("unchecked")
                HemaPageArrayResult<CouponRecord> cResult = (HemaPageArrayResult<CouponRecord>) baseResult;
                if (cResult != null && cResult.getObjects() != null) {
                    // The total comes from the cached user and is set only when the reply has a
                    // list; a null total shows "0.00".
                    String count = user.getCouponGain();
                    if (count != null) {
                        tvCouponsCount.setText(uuUtils.formatAfterDot2(count));
                    } else {
                        tvCouponsCount.setText("0.00");
                    }
                    if ("0".equals(page)) {
                        layout.refreshSuccess();
                        // A refresh re-enables load-more, which an earlier empty page may have
                        // turned off.
                        layout.setLoadmoreable(true);
                        records.clear();
                        records.addAll(cResult.getObjects());
                    } else {
                        layout.loadmoreSuccess();
                        if (cResult.getObjects().size() > 0) {
                            records.addAll(cResult.getObjects());
                        } else {
                            // An empty later page stops paging and shows a toast; a refresh turns
                            // paging back on.
                            layout.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                        }
                    }
                    // Success passes -1 as the failtype.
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
            case SCORE_GAIN_LIST:
                String failedPage = netTask.getParams().get("page");
                if ("0".equals(failedPage)) {
                    layout.refreshFailed();
                } else {
                    layout.loadmoreFailed();
                    // Undoes the increment from onStartLoadmore so the next load-more retries the
                    // failed page.
                    page--;
                }
                // The server message is appended to a fixed prefix; refreshData is not called on
                // this path.
                XtomToastUtil.showShortToast(mContext, "获取信息失败，" + baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case SCORE_GAIN_LIST:
                String failedPage = netTask.getParams().get("page");
                if ("0".equals(failedPage)) {
                    layout.refreshFailed();
                } else {
                    layout.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(mContext, "获取信息失败");
                // The adapter is created or refreshed even on failure and is given failedType.
                refreshData(failedType);
                break;
            default:
                break;
        }
    }

    private void refreshData(int type) {
        if (adapter == null) {
            // The third argument is 0 here and 1 in the cost list.
            adapter = new CouponsRecordAdapter(mContext, records, 0);
            adapter.setEmptyString("没有获得过粮票");
            listView.setAdapter(adapter);
        } else {
            adapter.setEmptyString("没有获得过粮票");
            adapter.notifyDataSetChanged();
        }
        // Stays set until the next result calls refreshData again.
        adapter.setFailtype(type);
    }

    /**
     * Both callbacks share the activity's page field with the failure handlers, which roll back a
     * failed load-more.
     */
    private class StartListener implements XtomRefreshLoadmoreLayout.OnStartListener {
        @Override
        public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
            // Back to the first page; the reply replaces the list.
            page = 0;
            getCouponList();
        }

        @Override
        public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
            // Advanced before sending; a failed reply decrements it again.
            page++;
            getCouponList();
        }

    }

}
