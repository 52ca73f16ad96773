/*
 * Shows a paged list of `Blog` items filtered by `keytype` and `keyid`, with a sort order that a
 * screening view can change. `getBlog` is the single request path: refresh, load-more, a sort
 * change and `fetchData` each set `page` and then call it. The success callback replaces or
 * appends to the shared `blogs` list, and `refreshData` binds or notifies the adapter. A failed
 * load-more steps `page` back so the same page is retried.
 */
package com.welvatro.yjnh.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.ViewPagerFragment;
import com.welvatro.yjnh.adapter.BuyListAdapter;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.view.ClassifiedScreeningView;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 采买界面
 */
public class BuyFragment extends ViewPagerFragment {
    private RefreshLoadmoreLayout parentLayout;
    private RecyclerView recyclerView;
    private BuyListAdapter adapter;
    /**
     * Zero-based page index sent with every `getBlog` request.
     */
    private int page = 0;
    private ArrayList<Blog> blogs = new ArrayList<Blog>();
    private ClassifiedScreeningView classified_view;
    private User user;
    private String keyid, keytype;
    /**
     * Sort values sent to the server; both start at "1" until the screening view reports a choice.
     */
    private String orderby = "1", ordertype = "1";

    /**
     * `onCreate` reads `keyid` and `keytype` from the arguments, so the fragment needs these
     * arguments. Built another way, `getArguments()` is null and `onCreate` fails.
     */
    public static BuyFragment newInstance(String keytype, String keyid) {
        BuyFragment fm = new BuyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyid", keyid);
        bundle.putString("keytype", keytype);
        fm.setArguments(bundle);
        return fm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_viewpager_refresh_recycler_title);
        user = BaseApplication.getInstance().getUser_2();
        super.onCreate(savedInstanceState);
        keyid = getArguments().getString("keyid");
        keytype = getArguments().getString("keytype");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Affects later `getBlog` calls only; an adapter that already exists keeps the `keytype` it
     * was built with.
     */
    public void setKeytype(String keytype) {
        this.keytype = keytype;
    }

    private void getBlog() {
        // Only `keytype`, `keyid`, `orderby`, `ordertype` and `page` are sent with values; every
        // other argument is an empty string.
        getNetWorker().blogList(keytype, keyid, "", orderby, ordertype, "", "", "", "", "", "", "", "", "", "", page + "", "", "");
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case ORDER_SAVEOPERATE:
            case BLOG_LIST:
                showProgressDialog("请稍候");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case ORDER_SAVEOPERATE:
            case BLOG_LIST:
                // The progress dialog is dismissed only while the fragment is not hidden.
                if (!isHidden()) {
                    cancelProgressDialog();
                }
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void callBackForServerSuccess(
            HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOG_LIST:
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult<Blog>) baseResult;
                if (bResult == null || bResult.getObjects() == null)
                    return;
                ArrayList<Blog> goods = bResult.getObjects();
                // Page 0 always re-enables load-more, even with no results. A later empty page
                // then turns it off and shows the end toast.
                if ("0".equals(page)) {
                    parentLayout.refreshSuccess();
                    parentLayout.setLoadmoreable(true);
                    blogs.clear();
                    blogs.addAll(goods);
                } else {
                    parentLayout.loadmoreSuccess();
                    if (goods.size() > 0) {
                        blogs.addAll(goods);
                    } else {
                        parentLayout.setLoadmoreable(false);
                        XtomToastUtil.showShortToast(getActivity(), "已经到最后啦");
                    }
                }
                refreshData();
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOG_LIST:
                XtomToastUtil.showShortToast(getActivity(), "获取数据失败," + baseResult.getMsg());
                String page = netTask.getParams().get("page");
                if ("0".equals(page)) {
                    parentLayout.refreshFailed();
                } else {
                    // Reverts the increment from `onStartLoadmore` so the next attempt repeats the
                    // failed page.
                    this.page--;
                    parentLayout.loadmoreFailed();
                }
                refreshData();
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOG_LIST:
                XtomToastUtil.showShortToast(getActivity(), "获取数据失败,请稍后再试");
                String page = netTask.getParams().get("page");
                if ("0".equals(page)) {
                    parentLayout.refreshFailed();
                } else {
                    this.page--;
                    parentLayout.loadmoreFailed();
                }
                refreshData();
                break;
        }
    }

    /**
     * 刷新列表的显示
     */
    private void refreshData() {
        if (adapter == null) {
            // Created once on the first result and sharing the `blogs` list; the `keytype` passed
            // here stays fixed for this adapter.
            adapter = new BuyListAdapter(getActivity(), blogs, keytype);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void findView() {
        parentLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        classified_view = (ClassifiedScreeningView) findViewById(R.id.classified_view);
        // The screening view is hidden, but its callback is still wired, so sort changes work only
        // if something shows it.
        classified_view.setVisibility(View.GONE);
        classified_view.setClassifiedScreenCallBack(new ClassifiedScreeningView.OnClassifiedScreenCallBack() {
            @Override
            public void onClassifiedScreenCallBack(String orderby, String ordertype) {
                // 将筛选控件的排序值转换为接口使用的排序值
                if ("4".equals(orderby)) {
                    // For example, if the view reports orderby "3", the request sends "5"; "1" is
                    // passed through as "1".
                    BuyFragment.this.orderby = "6";
                } else if ("3".equals(orderby)) {
                    BuyFragment.this.orderby = "5";
                } else {
                    BuyFragment.this.orderby = orderby;
                }
                BuyFragment.this.ordertype = ordertype;
                // Back to page 0 so the new sort order replaces the list instead of appending to
                // it.
                page = 0;
                getBlog();
            }
        });
    }

    @Override
    protected void setListener() {
        parentLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
                page = 0;
                getBlog();
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
                // Advanced before the request; the failure callbacks step it back.
                page++;
                getBlog();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void fetchData() {
        // The first load uses the current sort values and page, which start at "1" and 0.
        getBlog();
    }
}
