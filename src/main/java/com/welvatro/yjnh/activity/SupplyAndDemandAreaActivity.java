/*
 * Loads a paged list of posts through bbs_blog_list, using keytype "4" and the keyid passed in the
 * intent, and shows them in a pull-to-refresh list with load-more. The page field is shared state:
 * pull-to-refresh resets it to 0, load-more raises it by one, and a failed load-more steps it
 * back. A successful first page replaces the list, while later pages are appended. Each list
 * request shows a progress dialog before the data comes back and closes it afterwards.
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
import com.welvatro.yjnh.adapter.DemandDynamicAdapater;
import com.welvatro.yjnh.bean.NeighborBean;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 供需区页面
 */

public class SupplyAndDemandAreaActivity extends BaseActivity {
    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private RefreshLoadmoreLayout layoutRefresh;
    private XtomListView listview;
    /**
     * This list object is handed to the adapter and then changed in place, so notifyDataSetChanged
     * is enough to show new items.
     */
    private ArrayList<NeighborBean> data = new ArrayList<>();
    private DemandDynamicAdapater adapater;
    private String keytype = "4";
    private String keyid = "供需区";
    private String keyword;
    private String orderby = "1";
    private String ordertype = "1";
    private String blog_client_id;
    /**
     * Zero-based page index that is sent with each request. 0 means a fresh load that replaces the
     * list.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and findView looks up its views in this layout,
        // so the layout must exist before findView runs.
        setContentView(R.layout.activity_supply_and_demand_area);
        super.onCreate(savedInstanceState);
        getDynamic();

    }

    /**
     * Requests the current page. The result arrives in callBackForServerSuccess,
     * callBackForServerFailed or callBackForGetDataFailed.
     */
    public void getDynamic() {
        getNetWorker().bbs_blog_list(keytype, keyid, "", "1", "1", "", String.valueOf(page));
    }


    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BBS_BLOG_LIST:
                showProgressDialog("请稍后");
                break;

            default:
                break;
        }
    }

    /**
     * Closes the dialog that callBeforeDataBack opened for the list request.
     */
    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BBS_BLOG_LIST:
                cancelProgressDialog();
                break;

            default:
                break;
        }
    }

    /**
     * For example, if page 0 returns 10 items, the refresh is ended, load-more is enabled and data
     * holds just those 10. If page 2 returns 0 items, load-more is disabled, a toast is shown and
     * data is left as it was. A null result or a null list changes nothing, including the refresh
     * state.
     */
    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        HemaPageArrayResult<NeighborBean> iResult;
        switch (information) {
            case BBS_BLOG_LIST:
                iResult = (HemaPageArrayResult<NeighborBean>) baseResult;
                if (iResult != null && iResult.getObjects() != null) {
                    if (page == 0) {
                        layoutRefresh.refreshSuccess();
                        if (iResult.getObjects().size() == 0) {
                            layoutRefresh.setLoadmoreable(false);
                        } else {
                            layoutRefresh.setLoadmoreable(true);
                        }
                        data.clear();
                        data.addAll(iResult.getObjects());
                    } else {
                        layoutRefresh.loadmoreSuccess();
                        if (iResult.getObjects().size() > 0) {
                            data.addAll(iResult.getObjects());
                        } else {
                            layoutRefresh.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                        }
                    }
                    // -1 is passed as the failure type on success.
                    refreshData(-1);
                }
                break;

            default:
                break;
        }
    }

    /**
     * The adapter is built once over the shared data list. Later calls only notify it of changes.
     * failedType is set on the adapter after that.
     */
    private void refreshData(int failedType) {
        if (adapater == null) {
            adapater = new DemandDynamicAdapater(mContext, data, keyid);
            adapater.setEmptyString("暂无数据");
            listview.setAdapter(adapater);
        } else {
            adapater.setEmptyString("暂无数据");
            adapater.notifyDataSetChanged();
        }
        adapater.setFailtype(failedType);
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BBS_BLOG_LIST:
                if (page == 0) {
                    layoutRefresh.refreshFailed();
                } else {
                    layoutRefresh.loadmoreFailed();
                    // Undoes the increment made in onStartLoadmore, so the next load-more asks for
                    // the same page again. For example, if page 3 fails, page becomes 2, and the
                    // next load-more requests 3 again.
                    page--;
                }
                XtomToastUtil.showShortToast(mContext, "获取信息失败" + baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    /**
     * Handles failure the same way as callBackForServerFailed, but it also passes failedType to
     * the adapter through refreshData.
     */
    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BBS_BLOG_LIST:
                if (page == 0) {
                    layoutRefresh.refreshFailed();
                } else {
                    layoutRefresh.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(mContext,
                        "获取信息失败，请稍后再试");
                refreshData(failedType);
                break;

            default:
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.title_text);
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        titleRight = (Button) findViewById(R.id.title_right_btn);
        layoutRefresh = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        listview = (XtomListView) findViewById(R.id.listview);
    }

    @Override
    protected void getExras() {
        // Replaces the default keyid. The value is used as the request key, as the title text and
        // as an argument to the adapter.
        keyid = getIntent().getStringExtra("keyid");
    }

    @Override
    protected void setListener() {

        titleText.setText(keyid);
        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        titleRight.setVisibility(View.GONE);

        layoutRefresh.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
                // Resetting page to 0 makes a successful response replace the list rather than
                // append to it.
                page = 0;
                getDynamic();
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
                // Increments page before the request. Both failure callbacks roll it back.
                page++;
                getDynamic();
            }
        });
    }

}
