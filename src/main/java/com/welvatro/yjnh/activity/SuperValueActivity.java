/*
 * Paged blog list filtered by the type name, type id and keytype from the launching intent, and
 * sorted by options from a screening view. getBlog sends one blogList request built from the
 * current fields, including page and the lat/lng read from preferences in onCreate. The result
 * handler tells refresh from load-more by the page sent with that request. Page "0" replaces the
 * list, later pages append to it, and an empty later page turns load-more off. Pull-to-refresh and
 * every sort change reset page to 0, while load-more increments it.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.YoujiListAdapter;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.view.ClassifiedScreeningView;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class SuperValueActivity extends BaseActivity implements View.OnClickListener{

    private String typeName;
    private String typeid;
    private String keytype;
    private String lat;
    private String lng;
    /**
     * Zero-based page index; 0 means the next result replaces the list instead of appending.
     */
    private int page = 0;
    /**
     * Same list object the adapter holds, so it is cleared and refilled in place, never replaced.
     */
    private ArrayList<Blog> blogs = new ArrayList<>();
    private YoujiListAdapter adapter;
    private ImageButton title_left_btn;
    private ImageView title_right_img;
    private ClassifiedScreeningView classified_view;
    private RecyclerView recyclerView;
    /**
     * Sort settings sent with every request; only the screening callback changes them.
     */
    private String orderby = "1";
    private String ordertype = "1";
    private RefreshLoadmoreLayout parentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.super_value_activity);
        super.onCreate(savedInstanceState);
        // Reads the location keys that StartActivity seeds with defaults; they are read once, so
        // values saved later are not used by this screen instance.
        lat = XtomSharedPreferencesUtil.get(mContext,"lat");
        lng = XtomSharedPreferencesUtil.get(mContext,"lng");
        getBlog();
    }

    private void getBlog(){
        // page goes out as decimal text (page 2 is sent as "2"); the other literal arguments are
        // the same on every call.
        getNetWorker().blogList(keytype, typeName, typeid, orderby, ordertype, "",
                "", "", "1", "", "", lng, lat, "", "", page + "", "1", "");
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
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
            case BLOG_LIST:
                cancelProgressDialog();
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOG_LIST:
                // Uses the page stored in the request params, not the field, so the reply is
                // handled by the page it was actually asked for even if the field has changed
                // since.
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult<Blog>) baseResult;
                if (bResult != null) {
                    if (bResult.getObjects() != null) {
                        ArrayList<Blog> goods = bResult.getObjects();
                        // Example: a refresh returning 10 blogs leaves 10 in the list; a following
                        // load-more for page 1 returning none keeps those 10, turns load-more off
                        // and shows the end-of-list toast.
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
                                XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                            }
                        }
                        refreshData();
                    }
                }
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOG_LIST:
                XtomToastUtil.showShortToast(mContext, "获取数据失败," + baseResult.getMsg());
                // The same page test ends either the refresh or the load-more animation, and the
                // list is redrawn with its current contents.
                String page = netTask.getParams().get("page");
                if ("0".equals(page)) {
                    parentLayout.refreshFailed();
                } else {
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
                XtomToastUtil.showShortToast(mContext, "获取数据失败,请稍后再试");
                String page = netTask.getParams().get("page");
                if ("0".equals(page)) {
                    parentLayout.refreshFailed();
                } else {
                    parentLayout.loadmoreFailed();
                }
                refreshData();
                break;
        }
    }

    /**
     * The first call creates the adapter on blogs; later calls only notify, which works because
     * blogs is always the same list object.
     */
    private void refreshData(){
        if (adapter == null) {
            adapter = new YoujiListAdapter(mContext, blogs, keytype);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void findView() {
        title_left_btn = (ImageButton) findViewById(R.id.title_left_btn);
        title_right_img = (ImageView) findViewById(R.id.title_right_img);
        classified_view = (ClassifiedScreeningView) findViewById(R.id.classified_view);
        classified_view.setClassifiedScreenCallBack(new ClassifiedScreeningView.OnClassifiedScreenCallBack() {
            @Override
            public void onClassifiedScreenCallBack(String orderby, String ordertype) {
                // Screening values "4" and "3" are sent as orderby "6" and "5", and any other
                // value passes through unchanged ("1" stays "1"). Each change restarts from page
                // 0.
                if ("4".equals(orderby)) {
                    SuperValueActivity.this.orderby = "6";
                } else if ("3".equals(orderby)) {
                    SuperValueActivity.this.orderby = "5";
                } else {
                    SuperValueActivity.this.orderby = orderby;
                }
                SuperValueActivity.this.ordertype = ordertype;
                page = 0;
                getBlog();
            }
        });
        parentLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected void getExras() {
        typeName = getIntent().getStringExtra("typeName");
        typeid = getIntent().getStringExtra("typeid");
        keytype = getIntent().getStringExtra("keytype");
    }

    @Override
    protected void setListener() {
        // Refresh resets to page 0; load-more increments first, so after pages 0 and 1 the next
        // request asks for page 2.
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

        // A RecyclerView lays out no items without a layout manager; this one is a vertical list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        title_left_btn.setOnClickListener(this);
        title_right_img.setOnClickListener(this);
    }

    /**
     * Back closes the screen; the right title image opens NewSearchActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_img:
                Intent intent = new Intent(mContext, NewSearchActivity.class);
                startActivity(intent);
                break;
        }
    }
}
