/*
 * Shows a paged list of hot districts: onCreate asks for page 0, and pull-to-refresh or load-more
 * on the RefreshLoadmoreLayout resets or advances the page field before sending the same request
 * again. Replies arrive through the base class callbacks. These show and hide a progress dialog
 * around the request, merge the returned districts into hotDistricts and rebind the list through
 * refreshDatas. The request's own "page" parameter decides whether a reply replaces or extends the
 * list. A failed load-more steps the field back so the next attempt asks for the same page again.
 */
package com.welvatro.yjnh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.HotAreaAdapter;
import com.welvatro.yjnh.bean.HotDistrict;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 更多热门区域
 */
public class MoreHotAreaActivity extends BaseActivity {
    // header
    private TextView titleText;// 标题
    private ImageButton titleLeft;
    private Button titleRight;

    private RefreshLoadmoreLayout refreshLayout;
    private XtomListView listview;

    /**
     * Zero-based page index sent with the next request, where 0 means a full refresh. It changes
     * only in the refresh/load-more listener and in the failure callbacks.
     */
    private int page;
    /**
     * Backing list shared with the adapter. It is changed in place and never replaced, and
     * refreshDatas then tells the adapter to redraw.
     */
    private ArrayList<HotDistrict> hotDistricts = new ArrayList<HotDistrict>();
    private HotAreaAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so it is in place when the base class setup
        // runs. The first request then goes out with page still 0.
        setContentView(R.layout.activity_more_area);
        super.onCreate(savedInstanceState);
        getHotAreaList();
    }

    private void getHotAreaList() {
        // The page goes out as a decimal string, so 2 becomes "2". The success and failure
        // callbacks read it back from the task parameters under "page".
        getNetWorker().hotDistrictList("4", "", page + "");
    }

    @Override
    protected void getExras() {
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.title_text);
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        titleRight = (Button) findViewById(R.id.title_right_btn);
        refreshLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        listview = (XtomListView) findViewById(R.id.listview);
    }

    @Override
    protected void setListener() {
        titleText.setText("更多热门区域");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRight.setVisibility(View.GONE);

        refreshLayout.setOnStartListener(new StartListener());
    }

    private class StartListener implements XtomRefreshLoadmoreLayout.OnStartListener {
        @Override
        public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
            page = 0;
            getHotAreaList();
        }

        @Override
        public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
            page++;
            getHotAreaList();
        }
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case HOTDISTRICT_LIST:
                showProgressDialog("请稍候");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case HOTDISTRICT_LIST:
                cancelProgressDialog();
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void callBackForServerSuccess(final HemaNetTask netTask,
                                            final HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case HOTDISTRICT_LIST:
                // This local shadows the field and holds the page the request was sent with, so a
                // reply is matched to its own request even if the field has moved since.
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<HotDistrict> dResult = (HemaPageArrayResult<HotDistrict>) baseResult;
                if (dResult == null || dResult.getObjects() == null) {
                    return;
                }
                ArrayList<HotDistrict> areas = dResult.getObjects();
                // Page "0" replaces the whole list and turns load-more back on, since an earlier
                // empty page may have switched it off.
                if ("0".equals(page)) {
                    refreshLayout.refreshSuccess();
                    refreshLayout.setLoadmoreable(true);
                    hotDistricts.clear();
                    hotDistricts.addAll(areas);
                } else {
                    refreshLayout.loadmoreSuccess();
                    // An empty later page means the end was reached. Load-more is disabled and the
                    // items already shown stay as they are.
                    if (areas.size() > 0) {
                        hotDistricts.addAll(areas);
                    } else {
                        refreshLayout.setLoadmoreable(false);
                        XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                    }
                }
                // A successful reply passes -1 as the fail type, while the network-failure
                // callback passes its own failedType.
                refreshDatas(-1);
                break;

            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(final HemaNetTask netTask,
                                           final HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case HOTDISTRICT_LIST:
                String failedPage = netTask.getParams().get("page");
                // Example: after load-more from page 2 the field is 3. If that request fails, the
                // field drops back to 2, so the next load-more asks for page 3 again.
                if ("0".equals(failedPage)) {
                    refreshLayout.refreshFailed();
                } else {
                    refreshLayout.loadmoreFailed();
                    page--;
                }
                showTextDialog(baseResult.getMsg());
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(final HemaNetTask netTask,
                                            int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case HOTDISTRICT_LIST:
                String failedPage = netTask.getParams().get("page");
                if ("0".equals(failedPage)) {
                    refreshLayout.refreshFailed();
                } else {
                    refreshLayout.loadmoreFailed();
                    page--;
                }
                refreshDatas(failedType);
                break;
        }
    }

    /**
     * Creates and attaches the adapter on the first call and only notifies it on later calls, so
     * the list view keeps one adapter over hotDistricts. The fail type is set afterwards in both
     * cases.
     */
    private void refreshDatas(int failedType) {
        if (adapter == null) {
            adapter = new HotAreaAdapter(mContext, hotDistricts, 2);
            adapter.setEmptyString("暂无更多地区");
            listview.setAdapter(adapter);
        } else {
            adapter.setEmptyString("暂无更多地区");
            adapter.notifyDataSetChanged();
        }
        adapter.setFailtype(failedType);
    }
}
