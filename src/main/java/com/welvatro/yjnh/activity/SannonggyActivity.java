/*
 * Shows a two-column, pull-to-refresh grid of supply entries loaded page by page through the
 * sannong_supply_list request, sorted by a choice made in a ClassifiedScreeningView. Every request
 * goes through getData with the shared orderby, ordertype and page values. The response callbacks
 * read the page back from the task's "page" parameter: page 0 replaces temp, and any later page is
 * appended to it. When a load-more request fails, curPage is rolled back. After each successful
 * page, initSannong copies temp into sannongs, the adapter's list, and redraws the grid.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.FirstSannongAdapter;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.FirstBlog;
import com.welvatro.yjnh.view.ClassifiedScreeningView;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class SannonggyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Zero-based index of the last requested page; page 0 means a fresh list, and a higher page is
     * appended.
     */
    private int curPage = 0;
    /**
     * Sort values sent with every request; the screening callback overwrites both, remapping some
     * orderby values first.
     */
    private String orderby = "1";
    private String ordertype = "1";

    private RecyclerView sannongRecycle;
    private FirstSannongAdapter firstSannongAdapter;
    private RefreshLoadmoreLayout layoutRefresh;
    private ClassifiedScreeningView classified_view;

    private ImageButton title_left_btn;
    private ImageView title_right_img;
    private TextView title_text;

    /**
     * List held by the adapter; it is refilled in place from temp, so the adapter keeps the same
     * list object.
     */
    private ArrayList<FirstBlog> sannongs = new ArrayList<>();
    /**
     * All Blog entries loaded so far across pages, in the order the server returned them.
     */
    private ArrayList<Blog> temp = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so its views exist by the time findView looks
        // them up by id.
        setContentView(R.layout.activity_sannonggy);
        super.onCreate(savedInstanceState);
        // First load asks for page 0, so the success callback replaces the list.
        getData(orderby, ordertype, String.valueOf(curPage));
    }

    private class StartListener implements XtomRefreshLoadmoreLayout.OnStartListener {

        @Override
        public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
            // A refresh restarts at page 0, so the response replaces temp instead of appending to
            // it.
            curPage = 0;
            getData(orderby, ordertype, String.valueOf(curPage));
        }

        @Override
        public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
            // Advances the page before the request, and endLoading undoes this on failure. For
            // example, curPage 2 becomes 3; if that request fails it drops back to 2, so the next
            // load-more asks for page 3 again.
            curPage++;
            getData(orderby, ordertype, String.valueOf(curPage));
        }
    }

    private void getData(String orderby, String ordertype, String page) {
        // The first argument is always sent empty here; the page goes out as a string and is read
        // back from the task's "page" parameter.
        getNetWorker().sannong_supply_list("", orderby, ordertype, page);
    }

    @Override
    protected void setListener() {
        title_text.setText("最新店铺");
        layoutRefresh.setOnStartListener(new StartListener());
        title_left_btn.setOnClickListener(this);
    }

    /**
     * Rebuilds sannongs from temp by copying each Blog's fields into a FirstBlog. The adapter and
     * item animator are created on the first call only; later calls just notify the existing
     * adapter.
     */
    private void initSannong() {
        sannongs.clear();
        for (Blog blog : temp) {
            FirstBlog sannong = new FirstBlog(blog.getId(), blog.getName(), blog.getNickname(),
                    blog.getImgurl(), blog.getContent(), blog.getDistrict_name(),
                    blog.getAvatar(), blog.getTags(), blog.getSalecontent());
            sannongs.add(sannong);
        }
        if (firstSannongAdapter == null) {
            firstSannongAdapter = new FirstSannongAdapter(mContext, sannongs);
            sannongRecycle.setAdapter(firstSannongAdapter);
            sannongRecycle.setItemAnimator(new DefaultItemAnimator());
        } else {
            firstSannongAdapter.notifyDataSetChanged();
        }
    }

    private void endLoading(HemaNetTask netTask) {
        // A failed page 0 was a refresh, so only the refresh indicator is stopped. A failed later
        // page also reverses the increment made in onStartLoadmore.
        if ("0".equals(netTask.getParams().get("page"))) {
            layoutRefresh.refreshFailed();
        } else {
            layoutRefresh.loadmoreFailed();
            curPage--;
        }
    }

    @Override
    protected void findView() {
        title_left_btn = ((ImageButton) findViewById(R.id.title_left_btn));
        title_right_img = ((ImageView) findViewById(R.id.title_right_img));
        title_text = ((TextView) findViewById(R.id.title_text));
        sannongRecycle = (RecyclerView) findViewById(R.id.swipe_target);
        // Two columns, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        sannongRecycle.setLayoutManager(layoutManager);
        layoutRefresh = (RefreshLoadmoreLayout) findViewById(R.id.layout_refresh);
        classified_view = (ClassifiedScreeningView) findViewById(R.id.classified_view);
        classified_view.setClassifiedScreenCallBack(new ClassifiedScreeningView.OnClassifiedScreenCallBack() {
            @Override
            public void onClassifiedScreenCallBack(String orderby, String ordertype) {
                // 访问数据
                if ("4".equals(orderby)) {
                    // The screening values 4 and 3 are sent as 6 and 5; any other value is sent as
                    // given.
                    SannonggyActivity.this.orderby = "6";
                } else if ("3".equals(orderby)) {
                    SannonggyActivity.this.orderby = "5";
                } else {
                    SannonggyActivity.this.orderby = orderby;
                }

                SannonggyActivity.this.ordertype = ordertype;
                // A new sort order restarts at page 0, so the result replaces the list instead of
                // being appended to entries in the old order.
                curPage = 0;
                getData(SannonggyActivity.this.orderby, ordertype, String.valueOf(curPage));
            }
        });
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case SANNONG_SUPPLY_LIST:
                showProgressDialog("请稍后");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case SANNONG_SUPPLY_LIST:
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
            case SANNONG_SUPPLY_LIST:
                @SuppressWarnings("unchecked")
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult<Blog>) baseResult;
                // A missing result or object list leaves temp, the grid and the refresh layout as
                // they were.
                if (bResult == null || bResult.getObjects() == null)
                    break;
                ArrayList<Blog> goods = bResult.getObjects();
                // Page 0 replaces temp and re-enables load-more. A later page appends its entries;
                // if that page is empty, load-more is turned off and an end-of-list toast is
                // shown.
                if ("0".equals(page)) {
                    layoutRefresh.refreshSuccess();
                    layoutRefresh.setLoadmoreable(true);
                    temp.clear();
                    temp.addAll(goods);
                } else {
                    layoutRefresh.loadmoreSuccess();
                    if (goods.size() > 0) {
                        temp.addAll(goods);
                    } else {
                        layoutRefresh.setLoadmoreable(false);
                        XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                    }
                }
                // Runs in both branches, so after every successful page the grid matches temp.
                initSannong();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case SANNONG_SUPPLY_LIST:
                XtomToastUtil.showShortToast(mContext, "加载失败");
                // Network failure: toast, then stop the indicator and roll back curPage when the
                // request was a load-more.
                endLoading(netTask);
                break;
            default:
                break;
        }

    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case SANNONG_SUPPLY_LIST:
                // Server-reported error: shows the server's message, then does the same rollback
                // as a network failure.
                XtomToastUtil.showLongToast(mContext, baseResult.getMsg());
                endLoading(netTask);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_img:
                Intent itSearch = new Intent(mContext, NewSearchActivity.class);
                itSearch.putExtra("type", 9);
                itSearch.putExtra("assort", "乐乐");
                startActivity(itSearch);
                break;
            case R.id.tvPrice:
                orderby = "4";
                getData(orderby, ordertype, "0");
                break;
            default:
                break;
        }
    }
}
