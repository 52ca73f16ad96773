/*
 * Shows a vertical list of Blog items for one type, loaded page by page from the blog list
 * request, with pull-to-refresh, load-more and a sort selector. The fragment is built from
 * keytype, typeid and typeName, and getBlog sends these with the current sort settings and page
 * index. When typeName is "0", getBlog also sets the top flag. Replies are sorted into refresh or
 * load-more by the request's page parameter: a refresh replaces blogs, a load-more appends to it,
 * and refreshData then creates or notifies the adapter. page is raised before a load-more and
 * lowered again if that load fails.
 */
package com.welvatro.yjnh.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.ViewPagerFragment;
import com.welvatro.yjnh.adapter.LpczAdapter;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.view.ClassifiedScreeningView;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class LpczFragment extends ViewPagerFragment {
    private RecyclerView recyclerView;
    private LpczAdapter adapter;
    private User user;
    private String keytype;
    private ClassifiedScreeningView classified_view;
    private String typeid;
    private RefreshLoadmoreLayout parentLayout;
    /**
     * Zero-based index of the page last asked for. It returns to 0 on refresh and on a new sort
     * choice.
     */
    private int page = 0;
    private String typeName;
    /**
     * The adapter's data. It is cleared and refilled in place, so the list given to the adapter's
     * constructor stays the live one.
     */
    private ArrayList<Blog> blogs = new ArrayList<Blog>();


    /**
     * Saves the three values in the arguments bundle, which Android restores with the fragment.
     * onCreate reads them back.
     */
    public static LpczFragment newInstance(String keytype, String typeid, String typeName) {
        LpczFragment fragment = new LpczFragment();
        Bundle args = new Bundle();
        args.putString("keytype", keytype);
        args.putString("typeid", typeid);
        args.putString("typeName", typeName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sort key and direction, both "1" until the sort selector changes them.
     */
    private String orderby = "1";
    private String ordertype = "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Layout and user are set before super.onCreate, while typeid, typeName and keytype are
        // read only after it. Anything the superclass's onCreate triggers sees those fields as
        // null.
        setContentView(R.layout.fragment_viewpager_refresh_recycler_title);
        user = BaseApplication.getInstance().getUser_2();
        super.onCreate(savedInstanceState);
        typeid = getArguments().getString("typeid");
        typeName = getArguments().getString("typeName");
        keytype = getArguments().getString("keytype");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only later requests use the new keytype, and nothing is reloaded. A call before onCreate is
     * overwritten by the argument.
     */
    public void setKeytype(String keytype) {
        this.keytype = keytype;
    }

    private void getBlog() {
        // typeName "0" requests the top-flagged list
        String topflag = ("0".equals(typeName) ? "1" : "");
        // typeName is sent in the argument position that the other list fragments use for keyid,
        // and the seller argument is left empty. page is sent as text so the callbacks can read it
        // back.
        getNetWorker().blogList(keytype, typeName, typeid, orderby, ordertype, "",
                "", topflag, "", "", "", "", "", "", "", page + "","","");
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // Only list loads open the waiting dialog here, while callAfterDataBack also closes it for
        // ORDER_SAVEOPERATE.
        switch (information) {
            case BLOG_LIST:
                showProgressDialog("请稍候");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOG_LIST:
            case ORDER_SAVEOPERATE:
                // The dialog is closed only when the fragment is not hidden.
                if (!isHidden())
                    cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOG_LIST:
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult<Blog>) baseResult;
                // Nothing in the list or layout changes unless the result has a non-null object
                // list.
                if (bResult != null && bResult.getObjects() != null) {
                    ArrayList<Blog> goods = bResult.getObjects();
                    // A "0" page is a refresh: the list is rebuilt and load-more is switched back
                    // on after a possible earlier end-of-data.
                    if ("0".equals(page)) {
                        parentLayout.refreshSuccess();
                        parentLayout.setLoadmoreable(true);
                        blogs.clear();
                        blogs.addAll(goods);
                    } else {
                        parentLayout.loadmoreSuccess();
                        // An empty later page ends paging. Load-more is switched off, a toast is
                        // shown, and the items stay as they were.
                        if (goods.size() > 0)
                            blogs.addAll(goods);
                        else {
                            parentLayout.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(getActivity(), "已经到最后啦");
                        }
                    }
                    refreshData();
                }
                break;
            default:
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
                // A failed refresh keeps the old items. A failed load-more decrements page so the
                // same page is requested next time. For example, page 0 becomes 1, the load fails,
                // page is reset to 0, and the next load-more asks for 1 again.
                if ("0".equals(page))
                    parentLayout.refreshFailed();
                else {
                    parentLayout.loadmoreFailed();
                    LpczFragment.this.page--;
                }
                refreshData();
                break;
            default:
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
                // Handled like a server error, for the case where no data arrived.
                if ("0".equals(page))
                    parentLayout.refreshFailed();
                else {
                    parentLayout.loadmoreFailed();
                    LpczFragment.this.page--;
                }
                refreshData();
                break;
            default:
                break;
        }
    }

    private void refreshData() {
        // The adapter is built on the first response of any kind over blogs. After that, each
        // response only notifies it.
        if (adapter == null) {
            adapter = new LpczAdapter(getActivity(), blogs);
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
                // Map the screening view's sort keys to the server's orderby values
                if ("4".equals(orderby)) {
                    LpczFragment.this.orderby = "6";
                } else if ("3".equals(orderby)) {
                    LpczFragment.this.orderby = "5";
                } else {
                    LpczFragment.this.orderby = orderby;
                }
                LpczFragment.this.ordertype = ordertype;
                // Resetting page makes the reply a refresh that replaces the list with the newly
                // sorted first page. For example, key "3" is sent as orderby "5" with page "0".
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
                // Raised before the request so the request carries the next index. The failure
                // callbacks lower it again if the load fails.
                page++;
                getBlog();
            }
        });
        // The layout manager is attached here rather than in findView, and gives a single vertical
        // column.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void fetchData() {
        // Requests the page index currently stored, which is 0 until a refresh or load-more
        // changes it.
        getBlog();
    }

}
