/*
 * Paged list of hot districts with pull-to-refresh and load-more. The page field is sent with each
 * request. Each reply reads its own page back from the request params: page "0" replaces the
 * accumulated list, and later pages append to it. Failed load-more requests roll the page counter
 * back so the next attempt asks for the same page again. Every path ends by handing the
 * accumulated list to the adapter.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.NonghuAreaListAdapter;
import com.welvatro.yjnh.adapter.RecyclerTenDecoration;
import com.welvatro.yjnh.bean.HotDistrict;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.RecycleUtils;

import java.util.ArrayList;
import java.util.List;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class AreaListActivity extends BaseActivity {

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.layout_refresh)
    RefreshLoadmoreLayout layoutRefresh;
    @Bind(R.id.title_left_btn)
    ImageButton titleLeftBtn;
    @Bind(R.id.title_text)
    TextView titleText;
    private NonghuAreaListAdapter adapter;
    private User user;
    /**
     * hotDistricts is given to the adapter at creation. rehotDistricts is the list that is
     * accumulated across pages and passed in on every refresh.
     */
    private List<HotDistrict> hotDistricts = new ArrayList<>();
    private List<HotDistrict> rehotDistricts = new ArrayList<>();
    /**
     * Zero-based page index. 0 marks a refresh, and higher values mark load-more requests.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reset before the first request so the initial load takes the refresh branch.
        page = 0;
        this.setContentView(R.layout.activity_area_list);
        ButterKnife.bind(this);
        user = getApplicationContext().getUser_2();
        super.onCreate(savedInstanceState);
        adapter = new NonghuAreaListAdapter(mContext, hotDistricts);
        RecycleUtils.initVerticalRecyle(recycle);
        recycle.setAdapter(adapter);
        recycle.addItemDecoration(new RecyclerTenDecoration(mContext));
        getHotDistrictList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getHotDistrictList() {
        // The page goes out as decimal text, which the callbacks read back from the task params.
        getNetWorker().hotDistrictList("3", "", page + "");
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case HOTDISTRICT_LIST:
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
            case HOTDISTRICT_LIST:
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
            case HOTDISTRICT_LIST:
                // Reading page from the request params rather than the field ties the reply to the
                // page it asked for. This local name hides the field.
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<HotDistrict> aResult = (HemaPageArrayResult<HotDistrict>) baseResult;
                ArrayList<HotDistrict> list = aResult.getObjects();
                int sysPagesize = BaseApplication.getInstance().getSysInitInfo()
                        .getSys_pagesize();
                if ("0".equals(page)) {
                    // 刷新
                    layoutRefresh.refreshSuccess();
                    rehotDistricts.clear();
                    rehotDistricts.addAll(aResult.getObjects());
                    // With a page size of 10, a first page of 7 items turns load-more off, while
                    // 10 items leave it on.
                    if (list.size() < sysPagesize) {
                        layoutRefresh.setLoadmoreable(false);
                    } else {
                        layoutRefresh.setLoadmoreable(true);
                    }
                } else {
                    // 加载更多
                    layoutRefresh.loadmoreSuccess();
                    // An empty later page means the end was reached: load-more is turned off and a
                    // toast is shown. A non-empty page is appended without checking it against the
                    // page size.
                    if (aResult.getObjects().size()>0) {
                        rehotDistricts.addAll(aResult.getObjects());
                    } else {
                        layoutRefresh.setLoadmoreable(false);
                        XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                    }
                }
                // Runs for both refresh and load-more so the adapter always shows the full
                // accumulated list.
                refreshData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case HOTDISTRICT_LIST:
                String page = netTask.getParams().get("page");
                if ("0".equals(page)) {
                    // 刷新
                    layoutRefresh.refreshFailed();
                } else {
                    // 加载更多
                    layoutRefresh.loadmoreFailed();
                    // For example, a failed request for page 3 sets the field back to 2, so the
                    // next load-more asks for 3 again.
                    this.page = Integer.parseInt(page) - 1;
                }
                // Shown for both refresh and load-more failures.
                showTextDialog(baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case HOTDISTRICT_LIST:
                String page = netTask.getParams().get("page");
                if ("0".equals(page)) {
                    // 刷新
                    layoutRefresh.refreshFailed();
                } else {
                    // 加载更多
                    layoutRefresh.loadmoreFailed();
                    this.page = Integer.parseInt(page) - 1;
                }
                // A transport failure redraws with the data already held and shows no dialog,
                // unlike a server failure.
                refreshData();
                break;
            default:
                break;
        }
    }

    private void refreshData() {
        adapter.refresh(rehotDistricts);
    }

    @Override
    protected void getExras() {
    }

    @Override
    protected void setListener() {
        titleText.setText("热门区域");
        titleLeftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layoutRefresh.setOnStartListener(new StartListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are not passed to the base class at all.
        if (resultCode == RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Refresh resets page to 0. Load-more increments page before sending, relying on the failure
     * callbacks to undo the increment.
     */
    private class StartListener implements XtomRefreshLoadmoreLayout.OnStartListener {

        @Override
        public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
            page = 0;
            getHotDistrictList();
        }

        @Override
        public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
            page = page + 1;
            getHotDistrictList();
        }
    }
}
