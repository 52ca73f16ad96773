/*
 * Shows a paged, pull-to-refresh list of custom blog entries, filtered by the id, type, name,
 * district and top flag passed to newInstance and sorted by what the user picks in the classified
 * screening view. A single page counter drives the paging: refresh and a new sort set it to 0,
 * load-more adds one, and getBlog sends it with each request. The success and failure callbacks
 * read the page back from the task's own "page" parameter. A result for page "0" replaces the
 * list, a later page is appended to it, and a failed load-more steps the counter back. A progress
 * dialog is shown before each request and dismissed when it returns.
 */
package com.welvatro.yjnh.fragment;

import android.os.Bundle;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.ViewPagerFragment;
import com.welvatro.yjnh.adapter.CustomBlogAdapter2;
import com.welvatro.yjnh.bean.CustomBlog;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.view.ClassifiedScreeningView;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class CustomizeFragment extends ViewPagerFragment {

    RefreshLoadmoreLayout refreshLoadmoreLayout;
    XtomListView listview;
    private CustomBlogAdapter2 adapter;
    /**
     * Filled from the arguments bundle in onCreate and sent unchanged with every list request.
     */
    private String keyid, keytype, typeName, district_name;
    private ClassifiedScreeningView classified_view;
    private User user;

    /**
     * The five strings are stored under fixed keys that onCreate reads back, so creating the
     * fragment any other way leaves getArguments() null and onCreate throws.
     */
    public static CustomizeFragment newInstance(String title_id,
                                                String title_type, String typeName, String district_name, String top_flag) {
        CustomizeFragment fragment = new CustomizeFragment();
        Bundle args = new Bundle();
        args.putString("keyid", title_id);
        args.putString("keytype", title_type);
        args.putString("typeName", typeName);
        args.putString("district_name", district_name);
        args.putString("topflag", top_flag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Index of the page most recently requested; it starts at 0, so fetchData first asks for the
     * first page.
     */
    private int page = 0;
    private ArrayList<CustomBlog> customBlogs = new ArrayList<CustomBlog>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_customize);
        user = BaseApplication.getInstance().getUser_2();
        super.onCreate(savedInstanceState);
        keyid = getArguments().getString("keyid");
        keytype = getArguments().getString("keytype");
        typeName = getArguments().getString("typeName");
        district_name = getArguments().getString("district_name");
        // This overwrites the "" default declared below, and the value is null if newInstance was
        // given null.
        topflag = getArguments().getString("topflag");
    }

    /**
     * These are the sort defaults until the screening callback changes them.
     */
    private String orderby = "1", ordertype = "1", topflag = "";

    private void getBlog() {
        getNetWorker().getCustomBlogList2(keyid, keytype, typeName, topflag, orderby, ordertype, page + "", district_name);
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        // ORDER_SAVEOPERATE gets the same progress handling as the list request, though no request
        // of that kind is started in this class.
        switch (information) {
            case ORDER_SAVEOPERATE:
            case CUSTOM_BLOG_LIST:
                showProgressDialog("请稍候");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case ORDER_SAVEOPERATE:
            case CUSTOM_BLOG_LIST:
                // The dialog is dismissed only while the fragment is visible, so a request that
                // finishes while hidden leaves it to some other code path.
                if (!isHidden()) {
                    cancelProgressDialog();
                }
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CUSTOM_BLOG_LIST:
                // This local string shadows the field, so the branch follows the page this task
                // asked for, not the current counter.
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<CustomBlog> bResult = (HemaPageArrayResult<CustomBlog>) baseResult;
                // If the result or its list is null, nothing is updated and the layout is told
                // neither success nor failure.
                if (null != bResult) {
                    if (bResult.getObjects() != null) {
                        ArrayList<CustomBlog> goods = bResult.getObjects();
                        if ("0".equals(page)) {
                            refreshLoadmoreLayout.refreshSuccess();
                            // A fresh first page turns load-more back on, even after an earlier
                            // empty page turned it off.
                            refreshLoadmoreLayout.setLoadmoreable(true);
                            customBlogs.clear();
                            customBlogs.addAll(goods);
                        } else {
                            refreshLoadmoreLayout.loadmoreSuccess();
                            if (goods.size() > 0) {
                                customBlogs.addAll(goods);
                            } else {
                                // An empty later page means the end was reached, so load-more is
                                // turned off and the user is told.
                                refreshLoadmoreLayout.setLoadmoreable(false);
                                XtomToastUtil.showShortToast(getActivity(),
                                        "已经到最后啦");
                            }
                        }
                        // On success, -1 is passed as the failure type instead of a framework
                        // value.
                        refreshData(-1);
                    }
                }
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CUSTOM_BLOG_LIST:
                XtomToastUtil.showShortToast(getActivity(),
                        "获取数据失败," + baseResult.getMsg());
                String page = netTask.getParams().get("page");
                if ("0".equals(page)) {
                    refreshLoadmoreLayout.refreshFailed();
                } else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    // This undoes the increment made in onStartLoadmore, so a retry asks for the
                    // same page again; for example, the counter goes 1 to 2 on load-more, the
                    // request fails and it returns to 1, then the next load-more asks for 2 again.
                    this.page--;
                }
                break;

        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CUSTOM_BLOG_LIST:
                XtomToastUtil.showShortToast(getActivity(), "获取数据失败,请稍后再试");
                String page = netTask.getParams().get("page");
                if ("0".equals(page)) {
                    refreshLoadmoreLayout.refreshFailed();
                } else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    this.page--;
                }
                // Unlike the server-failure path, this one rebuilds or refreshes the adapter and
                // passes it the failure type.
                refreshData(failedType);
                break;

        }
    }

    /**
     * The first call builds the adapter over customBlogs and attaches it, and later calls only
     * notify it of changes.
     */
    private void refreshData(int failedType) {
        if (adapter == null) {
            adapter = new CustomBlogAdapter2(getActivity(), customBlogs);
            adapter.setEmptyString("暂无商品");
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        adapter.setFailtype(failedType);
    }

    @Override
    protected void findView() {
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        listview = (XtomListView) findViewById(R.id.listview);
        classified_view = (ClassifiedScreeningView) findViewById(R.id.classified_view);

        classified_view.setClassifiedScreenCallBack(new ClassifiedScreeningView.OnClassifiedScreenCallBack() {
            @Override
            public void onClassifiedScreenCallBack(String orderby, String ordertype) {
                // Maps the view's codes to request values: "2" stays "2", "4" becomes "1" and "5"
                // becomes "0". Any other code keeps the previous orderby, while ordertype is
                // always replaced.
                if ("2".equals(orderby)) {
                    CustomizeFragment.this.orderby = "2";
                } else if ("4".equals(orderby)) {
                    CustomizeFragment.this.orderby = "1";
                } else if ("5".equals(orderby)) {
                    CustomizeFragment.this.orderby = "0";
                }
                CustomizeFragment.this.ordertype = ordertype;
                // Going back to page 0 makes the new sort's result replace the list instead of
                // being appended to it.
                page = 0;
                getBlog();
            }
        });
    }

    @Override
    protected void setListener() {
        refreshLoadmoreLayout
                .setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

                    @Override
                    public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
                        page = 0;
                        getBlog();
                    }

                    @Override
                    public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
                        page++;
                        getBlog();
                    }
                });
    }

    @Override
    public void fetchData() {
        getBlog();
    }

}
