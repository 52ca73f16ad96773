/*
 * Shows a paged list of Blog posts in a RecyclerView with pull-to-refresh and load-more,
 * requesting each page through getNetWorker().blogList using filter values from the fragment
 * arguments and sort values from a ClassifiedScreeningView. The page field is shared state:
 * refresh and a sort change set it to 0, load-more increments it, and a failed later page
 * decrements it again. Each response reads its own request's "page" parameter to decide whether to
 * replace or append to blogs. The views found in findView are used by setListener and every
 * callback, so findView must have run first.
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
import com.welvatro.yjnh.adapter.NongHuoGoodsAdapter;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.view.ClassifiedScreeningView;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 农活 标签 帖子列表
 *
 */
public class NongHuoFragment extends ViewPagerFragment {
    private RefreshLoadmoreLayout parentLayout;
    private RecyclerView recyclerView;
    private ClassifiedScreeningView classified_view;
    private NongHuoGoodsAdapter adapter;
    private String keyid;
    private String role_id;
    private String parentid;
    private String topflag;
    private String typeid;

    /**
     * Packs the six values into the arguments bundle that onCreate reads back.
     */
    public static NongHuoFragment newInstance(String keytype, String parentid, String topflag, String role_id, String keyid, String typeid) {
        NongHuoFragment fragment = new NongHuoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("parentid", parentid);
        bundle.putString("keytype", keytype);
        bundle.putString("topflag", topflag);
        bundle.putString("role_id", role_id);
        bundle.putString("keyid", keyid);
        bundle.putString("typeid", typeid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Zero-based page index; page 0 means a refresh that replaces the list.
     */
    private int page = 0;
    private ArrayList<Blog> blogs = new ArrayList<Blog>();
    /**
     * onCreate replaces this with the keytype argument; setKeytype can change it later, taking
     * effect at the next getBlog call.
     */
    private String keytype = "3";
    private User user;
    /**
     * Both sort values start at "1" and are changed only by the screening callback in findView.
     */
    private String orderby = "1";
    private String ordertype = "1";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_viewpager_refresh_recycler_title);
        user = BaseApplication.getInstance().getUser_2();
        super.onCreate(savedInstanceState);
        role_id = getArguments().getString("role_id");
        parentid = getArguments().getString("parentid");
        topflag = getArguments().getString("topflag");
        keytype = getArguments().getString("keytype");
        keyid = getArguments().getString("keyid");
        typeid = getArguments().getString("typeid");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setKeytype(String keytype){
        this.keytype = keytype;
    }

    /**
     * 获取话题
     *
     */
    private void getBlog() {
        // page is sent as a decimal string, which the callbacks read back from the request
        // parameters.
        getNetWorker().blogList(keytype, keyid, typeid, orderby,ordertype,"","1",topflag,"","","","","","","",""+page,"","");
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // Only BLOG_LIST requests show the dialog; any other task is ignored here.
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

                // If the fragment is hidden when the response arrives, the dialog is not cancelled
                // here.
                if (!isHidden()) {
                    cancelProgressDialog();
                }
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
                // Uses the page of the request, not the field, so each response is handled as the
                // page it asked for even if the field has moved on.
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult<Blog>) baseResult;
                // On a null result or null list, neither blogs nor the layout's refresh state
                // changes.
                if (bResult != null && bResult.getObjects() != null) {
                    ArrayList<Blog> goods = bResult.getObjects();
                    // Example: a refresh returning 10 posts replaces blogs and re-enables
                    // load-more; page 3 returning 0 posts disables load-more and shows the end
                    // toast.
                    if ("0".equals(page)) {
                        parentLayout.refreshSuccess();
                        parentLayout.setLoadmoreable(true);
                        this.blogs.clear();
                        this.blogs.addAll(goods);
                    } else {
                        parentLayout.loadmoreSuccess();
                        if (goods.size() > 0) {
                            this.blogs.addAll(goods);
                        } else {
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
                // The server's own message is appended to the failure toast.
                XtomToastUtil.showShortToast(getActivity(), "获取数据失败," + baseResult.getMsg());
                String page = netTask.getParams().get("page");
                if ("0".equals(page)) {
                    parentLayout.refreshFailed();
                } else {
                    // Steps the counter back so the next load-more asks for the same page again,
                    // e.g. page 2 fails, page becomes 1, and the next load-more requests 2.
                    this.page--;
                    parentLayout.loadmoreFailed();
                }
                // Called even on failure so the adapter is created if no page has loaded yet.
                refreshData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask,
                                            int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOG_LIST:
                XtomToastUtil.showShortToast(getActivity(), "获取数据失败,请稍后再试");
                String page = netTask.getParams().get("page");
                if ("0".equals(page)) {
                    parentLayout.refreshFailed();
                } else {
                    // Same rollback as for a server failure: the failed page is requested again on
                    // the next load-more.
                    this.page--;
                    parentLayout.loadmoreFailed();
                }
                refreshData();
                break;
            default:
                break;
        }
    }

    /**
     * Creates the adapter on the first result and only notifies it afterwards; the adapter is
     * built on the blogs list itself, so clearing and appending to blogs is what it shows.
     */
    private void refreshData() {
        if (adapter == null) {
            adapter = new NongHuoGoodsAdapter(getActivity(), blogs);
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
                // Maps the view's sort codes to request codes: "4" is sent as "6", "3" as "5", and
                // any other value passes through unchanged.
                if("4".equals(orderby)){
                    NongHuoFragment.this.orderby = "6";
                }else if("3".equals(orderby)){
                    NongHuoFragment.this.orderby = "5";
                }else{
                    NongHuoFragment.this.orderby = orderby;
                }
                NongHuoFragment.this.ordertype = ordertype;
                // Resetting to 0 makes the response be handled as a refresh, so the re-sorted
                // results replace the list.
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
                // Pull-to-refresh always restarts from page 0.
                page = 0;
                getBlog();
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
                // Increments before requesting; a failure on that page undoes the increment in the
                // failure callbacks.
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
        getBlog();
    }
}
