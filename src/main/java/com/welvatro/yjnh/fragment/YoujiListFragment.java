/*
 * Shows a vertical, paged list of Blog items filtered by keytype, typeid, typeName, a sort order
 * and a topflag value. Refresh, a sort change, setTypeid and setType all set page to 0 and request
 * again, and load-more raises page before requesting. Each reply checks its own request's page
 * parameter against "0" to replace or append to the shared blogs list. When keytype is "3",
 * typeName is sent in a different request slot. The adapter is created on the first reply, not in
 * onCreate.
 */
package com.welvatro.yjnh.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.ViewPagerFragment;
import com.welvatro.yjnh.adapter.YoujiListAdapter;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.view.ClassifiedScreeningView;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class YoujiListFragment extends ViewPagerFragment {
    private User user;
    private RefreshLoadmoreLayout parentLayout;
    private RecyclerView recyclerView;
    private ClassifiedScreeningView classified_view;
    private String typeid;
    private String typeName;
    private String keytype;
    /**
     * Zero-based index of the most recently requested page. Refresh paths reset it, load-more
     * raises it, and a failed load-more lowers it.
     */
    private int page = 0;
    /**
     * This list is shared with the adapter and only changed in place, so the adapter keeps reading
     * the current items.
     */
    private ArrayList<Blog> blogs = new ArrayList<>();
    private YoujiListAdapter adapter;
    /**
     * Sort values sent with every request. They start at "1" and change only through the screening
     * view callback.
     */
    private String orderby = "1";
    private String ordertype = "1";
    /**
     * Always sent as an empty string, because nothing here assigns it.
     */
    private String topflag = "";

    /**
     * Stores the three values in the argument bundle under the keys that onCreate reads.
     */
    public static YoujiListFragment newInstance(String keytype, String typeid, String typeName) {
        YoujiListFragment fragment = new YoujiListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeName", typeName);
        bundle.putString("typeid", typeid);
        bundle.putString("keytype", keytype);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_viewpager_refresh_recycler_title);
        user = BaseApplication.getInstance().getUser_2();
        super.onCreate(savedInstanceState);
        // getArguments is used without a null check, so the fragment must be created through
        // newInstance.
        typeid = getArguments().getString("typeid");
        typeName = getArguments().getString("typeName");
        keytype = getArguments().getString("keytype");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setKeytype(String keytype) {
        this.keytype = keytype;
    }

    /**
     * Goes through the listener registered in setListener, so it must not be called before
     * setListener has run. This resets page to 0 and requests the first page with the new typeid.
     */
    public void setTypeid(String typeid) {
        this.typeid = typeid;
        parentLayout.getOnStartListener().onStartRefresh(parentLayout);
    }

    /**
     * Like setTypeid, but it also replaces typeName before restarting from page 0.
     */
    public void setType(String typeid,String typeName) {
        this.typeid = typeid;
        this.typeName=typeName;
        parentLayout.getOnStartListener().onStartRefresh(parentLayout);
    }

    /**
     * When keytype is "3", "0" is sent in the second slot and typeName moves to slot 14. Otherwise
     * typeName is sent second and slot 14 is empty. Page goes as a string in slot 16.
     */
    private void getBlog() {
        // 获取blog
        getNetWorker().blogList(keytype, "3".equals(keytype)?"0":typeName, typeid, orderby, ordertype,"","",topflag,"" ,"", "", "", "","3".equals(keytype)?typeName:"", "", page + "", "", "");
    }

    @Override
    protected void callBeforeDataBack(final HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {

            case ORDER_SAVEOPERATE:
            case BLOG_LIST:
                showProgressDialog("请稍候");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case ORDER_SAVEOPERATE:
            case BLOG_LIST:
                // The dialog is cancelled only while the fragment is not hidden.
                if (!isHidden())
                    cancelProgressDialog();
                break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOG_LIST:
                // Uses the page the request carried, not the field, so a late reply is still
                // classified correctly.
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult<Blog>) baseResult;
                // When there is no result or no objects, the list and the layout state are left
                // untouched.
                if (bResult == null || bResult.getObjects() == null)
                    return;
                ArrayList<Blog> goods = bResult.getObjects();
                // Page "0" replaces the list and enables load-more again, and other pages are
                // appended. An empty appended page disables load-more; for example, an empty page
                // 5 stops page 6 from being requested until the next refresh.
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
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOG_LIST:
                XtomToastUtil.showShortToast(getActivity(), "获取数据失败,"
                        + baseResult.getMsg());
                String page = netTask.getParams().get("page");
                if ("0".equals(page)) {
                    parentLayout.refreshFailed();
                } else {
                    // Undoes the increment from onStartLoadmore. If page 4 fails, the field
                    // returns to 3 and the next load-more asks for 4 again.
                    this.page--;
                    parentLayout.loadmoreFailed();
                }
                refreshData();
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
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
     * Creates and binds the adapter on the first reply; after that it only signals that the shared
     * list changed.
     */
    private void refreshData() {
        if (adapter == null) {
            adapter = new YoujiListAdapter(getActivity(), blogs,keytype);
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
        classified_view.setClassifiedScreenCallBack(new ClassifiedScreeningView.OnClassifiedScreenCallBack() {
            @Override
            public void onClassifiedScreenCallBack(String orderby, String ordertype) {
                // The view's orderby "4" is sent as "6" and "3" as "5", and other values pass
                // through. The list restarts from page 0.
                if ("4".equals(orderby)) {
                    YoujiListFragment.this.orderby = "6";
                } else if ("3".equals(orderby)) {
                    YoujiListFragment.this.orderby = "5";
                } else {
                    YoujiListFragment.this.orderby = orderby;
                }
                YoujiListFragment.this.ordertype = ordertype;
                page = 0;
                getBlog();
            }
        });
    }

    @Override
    protected void setListener() {
        // Refresh restarts from page 0, while load-more increments page before requesting.
        // setTypeid and setType call onStartRefresh through this listener.
        parentLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void fetchData() {
        getBlog();
    }
}
