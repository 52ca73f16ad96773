/*
 * Shows a two-column grid of Blog items fetched page by page through the blogList request, with
 * pull-to-refresh, load-more and a sort bar. Intent extras and the stored lat/lng feed the request
 * fields, and getBlog sends them. The framework callbacks handle the BLOG_LIST reply: success
 * replaces the list for page 0 or appends later pages, and failure rolls the page counter back.
 * Both paths end in refreshData. The page field, the blogs list and the sort fields are shared
 * state that the refresh, load-more and screening callbacks change before each getBlog call.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.RqtjAdapter;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.view.ClassifiedScreeningView;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 消费者   没有排序的商品列表展示
 */

public class CmnProductionListWithoutSort extends BaseActivity implements View.OnClickListener {


    private ImageButton title_left_btn;
    private ImageView title_right_img;
    private TextView title_text;
    private RefreshLoadmoreLayout parentLayout;
    private RecyclerView recyclerView;

    private User user;
    private String title;
    private String keytype;
    private String keyid;
    /**
     * Backing list handed to the adapter; a page-0 reply replaces its contents and later pages are
     * appended.
     */
    private ArrayList<Blog> blogs = new ArrayList<>();
    private String typeid = "";
    /**
     * Sort field and direction sent with every request; the screening callback overwrites both.
     */
    private String orderby = "1";
    private String ordertype = "1";
    /**
     * These filter fields, like seller_id and the others below apart from lng and lat, are never
     * reassigned in this class and go into each request as initialised.
     */
    private String keyword = "";
    private String saleflag = "";
    private String topflag = "";
    private String cheapflag = "";
    private String score_percent = "";

    private String seller_id = "";
    /**
     * Filled from shared preferences in onCreate before the first request.
     */
    private String lng = "";
    private String lat = "";
    private String district_name = "";
    private String special_typename = "";
    /**
     * Zero-based index of the last requested page: refresh sets it to 0, load-more increments it,
     * and a failed load-more decrements it again.
     */
    private int page = 0;
    private String singleflag = "";

    private String blogtype = "";
    private RqtjAdapter adapter;
    private ClassifiedScreeningView classified_view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView runs before super.onCreate, so the layout is already set when the base
        // onCreate runs.
        setContentView(R.layout.activity_cmn_production_list_without_sort);
        super.onCreate(savedInstanceState);
        lat = XtomSharedPreferencesUtil.get(mContext, "lat");
        lng = XtomSharedPreferencesUtil.get(mContext, "lng");

        // The first load goes out with page 0, so its reply takes the refresh branch and replaces
        // the list.
        getBlog();
    }

    private void getBlog() {
        // The page is sent as a string, and the callbacks read it back from the task's params to
        // decide between refresh and load-more.
        getNetWorker().blogList(keytype, BaseUtil.getKeyId(keytype), typeid, orderby, ordertype, keyword, saleflag, topflag, cheapflag, score_percent, seller_id, lng, lat, district_name, special_typename, String.valueOf(page), singleflag, blogtype);
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOG_LIST:
                // Only BLOG_LIST shows the dialog, and callAfterDataBack closes it for the same
                // case.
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
            case BLOG_LIST:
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
            case BLOG_LIST:
                // Read from the request that produced this reply, not from the field, so the reply
                // is filed under the page it asked for. This local shadows the page field.
                String page = netTask.getParams().get("page");

                HemaPageArrayResult<Blog> xResult = (HemaPageArrayResult<Blog>) baseResult;
                // A null result or object list returns here without touching the layout, the list
                // or the adapter.
                if (xResult == null || xResult.getObjects() == null)
                    return;
                ArrayList<Blog> goods = xResult.getObjects();
                // Page "0" is a refresh: the list is replaced and load-more is enabled again. A
                // later page is appended, and an empty one turns load-more off and shows 已经到最后啦.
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
                break;
            default:
                break;

        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOG_LIST:
                XtomToastUtil.showShortToast(mContext, "获取数据失败," + baseResult.getMsg());
                String page = netTask.getParams().get("page");
                if ("0".equals(page)) {
                    // A failed refresh needs no rollback, since page is already 0.
                    parentLayout.refreshFailed();
                } else {
                    parentLayout.loadmoreFailed();
                    // Undoes the increment from onStartLoadmore so the next load-more asks for the
                    // same page. For example, if page 3 fails, the field drops to 2, and the next
                    // pull sends 3 again.
                    this.page--;
                }
                refreshData();
                break;
            default:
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
                    this.page--;
                }
                refreshData();
                break;
            default:
                break;

        }
    }


    private void refreshData() {
        // The adapter is created on the first reply, whether success or failure, and given the
        // blogs list; later replies only call notifyDataSetChanged.
        if (adapter == null) {
            adapter = new RqtjAdapter(mContext, blogs);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void findView() {

        title_left_btn = (ImageButton) findViewById(R.id.title_left_btn);
        title_right_img = (ImageView) findViewById(R.id.title_right_img);
        title_text = (TextView) findViewById(R.id.title_text);
        parentLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        classified_view = (ClassifiedScreeningView) findViewById(R.id.classified_view);
        classified_view.setClassifiedScreenCallBack(new ClassifiedScreeningView.OnClassifiedScreenCallBack() {
            @Override
            public void onClassifiedScreenCallBack(String orderbys, String ordertypes) {
                // the screening view's sort codes map to different request codes here
                if ("4".equals(orderbys)) {
                    // For example, codes ("3", "2") send orderby 5 and ordertype 2.
                    orderby = "6";
                } else if ("3".equals(orderbys)) {
                    orderby = "5";
                } else {
                    orderby = orderbys;
                }
                ordertype = ordertypes;
                // Resetting to 0 makes the sorted reply replace the current list instead of being
                // appended to it.
                page = 0;
                getBlog();
            }
        });
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);

        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void getExras() {

        // Missing extras leave these fields null, and a null typeid replaces its initial empty
        // string in the request.
        title = getIntent().getStringExtra("title");
        keytype = getIntent().getStringExtra("keytype");
        typeid = getIntent().getStringExtra("typeid");


}

	@Override
	protected void setListener() {

        title_text.setText(title);

        // The search icon is shown here and wired to onClick.
        title_right_img.setVisibility(View.VISIBLE);
        title_left_btn.setOnClickListener(this);
        title_right_img.setOnClickListener(this);


        // Refresh resets page to 0 and load-more increments it, both before the request is sent;
        // the failure callbacks undo a load-more increment.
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

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_left_btn: // 返回
                finish();
                break;
            case R.id.title_right_img: // 搜索
                Intent itSearch = new Intent(mContext,NewSearchActivity.class);
                // The search screen always opens with keytype 8, whatever this list's own keytype
                // is.
                itSearch.putExtra("keytype","8");
                startActivity(itSearch);
                break;
            default:
                break;
        }
    }

}
