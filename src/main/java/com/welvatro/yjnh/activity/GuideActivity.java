/*
 * Shows the guide as a paged list. onCreate loads page 0, pull-to-refresh reloads page 0, and
 * load-more asks for the next page. The page number travels as a string parameter of each request
 * and is read back from the finished task, so the callbacks know whether to replace or append
 * mDatas. On a failed load-more the page counter steps back, so the next load-more asks for the
 * same page again. refreshDatas creates the adapter on first use and afterwards only notifies it.
 */
package com.welvatro.yjnh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.GuideAdapter;
import com.welvatro.yjnh.bean.Guide;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 新手指南
 */
public class GuideActivity extends BaseActivity {

    @Bind(R.id.title_right_btn)
    Button titleRightBtn;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.listview)
    XtomListView listView;
    @Bind(R.id.layout_refresh)
    RefreshLoadmoreLayout layoutRefresh;
    GuideAdapter mAdapter;
    /**
     * Number of the last page asked for. It starts at 0, refresh resets it, and load-more raises
     * it by one before each request.
     */
    int page = 0;
    ArrayList<Guide> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fresh_man_help);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        getNetWorker().getGuideList(page + "");
    }

    @Override
    protected void setListener() {
        titleText.setText("新手指南");
        titleRightBtn.setVisibility(View.GONE);
        layoutRefresh.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
                // Resetting before the request makes the refresh response carry page "0", which
                // clears the list instead of appending to it.
                page = 0;
                getNetWorker().getGuideList(page + "");
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
                page++;
                getNetWorker().getGuideList(page + "");
            }
        });
    }

    @OnClick(R.id.title_left_btn)
    public void onClick() {
        finish();
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask hemaNetTask) {
        BaseHttpInformation info = (BaseHttpInformation) hemaNetTask.getHttpInformation();
        switch (info) {
            case GUIDE_LIST:
                showProgressDialog("请稍候");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask hemaNetTask) {
        BaseHttpInformation info = (BaseHttpInformation) hemaNetTask.getHttpInformation();
        switch (info) {
            case GUIDE_LIST:
                cancelProgressDialog();
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation info = (BaseHttpInformation) netTask.getHttpInformation();
        switch (info) {
            case GUIDE_LIST:
                // Read from the request's own parameters; this local shadows the field, which the
                // failure callbacks reach as this.page.
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<Guide> bResult = (HemaPageArrayResult<Guide>) baseResult;
                if (bResult != null && bResult.getObjects() != null) {
                    // Page "0" replaces the list and turns load-more back on; any other page is
                    // appended. An empty later page, for example page 3 with no rows, turns
                    // load-more off and tells the user the end has been reached.
                    if ("0".equals(page)) {
                        layoutRefresh.refreshSuccess();
                        layoutRefresh.setLoadmoreable(true);
                        mDatas.clear();
                        mDatas.addAll(bResult.getObjects());
                    } else {
                        layoutRefresh.loadmoreSuccess();
                        if (bResult.getObjects().size() > 0) {
                            mDatas.addAll(bResult.getObjects());
                        } else {
                            layoutRefresh.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                        }
                    }
                    // -1 is passed as the fail type on success, and only when the result has a
                    // list.
                    refreshDatas(-1);
                }
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask hemaNetTask, HemaBaseResult hemaBaseResult) {
        BaseHttpInformation information = (BaseHttpInformation) hemaNetTask.getHttpInformation();
        switch (information) {
            case GUIDE_LIST:
                XtomToastUtil.showShortToast(mContext, "获取数据失败," + hemaBaseResult.getMsg());
                String page = hemaNetTask.getParams().get("page");
                if ("0".equals(page)) {
                    layoutRefresh.refreshFailed();
                } else {
                    layoutRefresh.loadmoreFailed();
                    // Undoes the increment from onStartLoadmore. If page 2 fails, the field drops
                    // back to 1, and the next load-more asks for 2 again.
                    this.page--;
                }
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask hemaNetTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) hemaNetTask.getHttpInformation();
        switch (information) {
            case GUIDE_LIST:
                XtomToastUtil.showShortToast(mContext, "获取数据失败,请稍后再试");
                String page = hemaNetTask.getParams().get("page");
                if ("0".equals(page)) {
                    layoutRefresh.refreshFailed();
                } else {
                    layoutRefresh.loadmoreFailed();
                    this.page--;
                }
                // Unlike the server-failure branch, a transport failure also passes failedType on
                // to the adapter.
                refreshDatas(failedType);
                break;
        }
    }

    /**
     * On the first call, creates the adapter with mDatas and the "暂无内容" empty text and sets it on
     * the list; later calls only notify it. Either way the fail type is stored last, so it is -1
     * after a success.
     */
    private void refreshDatas(int failedType) {
        if (mAdapter == null) {
            mAdapter = new GuideAdapter(mContext, mDatas);
            mAdapter.setEmptyString("暂无内容");
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.setFailtype(failedType);
    }
}
