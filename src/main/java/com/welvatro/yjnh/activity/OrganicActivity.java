/*
 * Organic-goods landing screen. A header row of seven category labels sits above a
 * pull-to-refresh, load-more list of Blog items, fetched page by page with the same blogList
 * query. The page counter is shared by the refresh and load-more listeners, which set or advance
 * it before requesting, and by the failure callbacks, which roll it back after a failed load-more.
 * Results collect in blogs, the list handed to the adapter; page "0" replaces its contents and
 * later pages append to it. Category labels open a product list filtered by that category, and the
 * title bar offers back, search and a return-to-top control.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.OrganicGoodsAdapter;
import com.welvatro.yjnh.bean.Blog;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 有机
 */
public class OrganicActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton titleLeft;
    private TextView titleText;
    private Button titleRight;
    private ImageView titleSearch;
    private XtomRefreshLoadmoreLayout layoutRefresh;

    private XtomListView listview;
    private OrganicGoodsAdapter adapter;
    private View headerView;
    private LinearLayout ll_return_top;

    private TextView tvSlgs;//时令果蔬
    private TextView tvTea;//茶品
    private TextView tvMmly;//米面粮油
    private TextView tvSchx;//水产海鲜
    private TextView tvSzgh;//山珍干货
    private TextView tvQdrl;//禽蛋肉类
    private TextView tvZbys;//滋补养生

    /**
     * Zero-based index of the last page requested; 0 marks a refresh and higher values a
     * load-more.
     */
    private int page = 0;

    /**
     * A single list instance is handed to the adapter once, so it is cleared and refilled in place
     * rather than replaced.
     */
    private ArrayList<Blog> blogs = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_organic);
        super.onCreate(savedInstanceState);
        // init relies on findView having run first, because findHeaderViews also sets up title-bar
        // widgets that findView looks up.
        init();
    }

    private void init() {
        headerView = LayoutInflater.from(mContext).inflate(
                R.layout.header_organic, null);
        findHeaderViews();
        // The header is added here, before refreshDatas first sets an adapter; older ListView
        // versions require headers to be added before setAdapter.
        listview.addHeaderView(headerView);
        // Initial load of page 0. The arguments match those of the refresh and load-more requests
        // except for the page.
        getNetWorker().blogList("2", "无", "1", "1", "", "", "1", "", "", "", "",
                "","","",page+"");
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation info = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (info) {
            case BLOG_LIST:
                showProgressDialog("请稍候");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation info = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (info) {
            case BLOG_LIST:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation info = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (info) {
            case BLOG_LIST:
                // Reads the page from the request's own parameters, not from the page field it
                // shadows here, so each result is matched to the page that was actually requested.
                String page = netTask.getParams().get("page");
                @SuppressWarnings("unchecked")
                HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult<Blog>) baseResult;
                if (bResult != null && bResult.getObjects() != null) {
                    ArrayList<Blog> goods = bResult.getObjects();
                    // Page "0" ends the refresh, turns load-more back on (it may have been
                    // switched off at the end of an earlier listing) and replaces the list
                    // contents.
                    if ("0".equals(page)) {
                        layoutRefresh.refreshSuccess();
                        layoutRefresh.setLoadmoreable(true);
                        blogs.clear();
                        blogs.addAll(goods);
                    } else {
                        layoutRefresh.loadmoreSuccess();
                        // An empty later page means the end was reached, so load-more stays
                        // disabled until the next refresh turns it back on.
                        if (goods.size() > 0) {
                            blogs.addAll(goods);
                        } else {
                            layoutRefresh.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                        }
                    }
                    // -1 is passed as the fail type on success; the network-failure path passes
                    // the real type instead.
                    refreshDatas(-1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation info = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (info) {
            case BLOG_LIST:
                // A failed load-more undoes the page++ from onStartLoadmore, so the next load-more
                // asks for the same page again. For example, a failed request for page 2 leaves
                // page at 1, and the next attempt requests 2.
                if (page == 0)
                    layoutRefresh.refreshFailed();
                else {
                    layoutRefresh.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(mContext,
                        "获取信息失败，" + baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation info = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (info) {
            case BLOG_LIST:
                if (page == 0)
                    layoutRefresh.refreshFailed();
                else {
                    layoutRefresh.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(mContext, "获取信息失败，请稍后再试");
                // Unlike the server-failure path, this one also refreshes the adapter and passes
                // it the failure type.
                refreshDatas(failedType);
                break;
            default:
                break;
        }
    }

    /**
     * Creates the adapter with the shared blogs list on the first call and only notifies it after
     * that; the fail type is set in both cases.
     */
    private void refreshDatas(int failedType) {
        if (adapter == null) {
            adapter = new OrganicGoodsAdapter(mContext, blogs);
            adapter.setEmptyString("暂无商品");
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        adapter.setFailtype(failedType);
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.title_text);
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        titleRight = (Button) findViewById(R.id.title_right_btn);
        titleSearch = (ImageView) findViewById(R.id.title_right_img);
        layoutRefresh = (XtomRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        listview = (XtomListView) findViewById(R.id.listview);
        ll_return_top = (LinearLayout) findViewById(R.id.ll_return_top);
    }

    private void findHeaderViews() {
        tvSlgs = (TextView) headerView.findViewById(R.id.tv_slgs);
        tvTea = (TextView) headerView.findViewById(R.id.tv_tea);
        tvMmly = (TextView) headerView.findViewById(R.id.tv_mmly);
        tvSchx = (TextView) headerView.findViewById(R.id.tv_schx);
        tvSzgh = (TextView) headerView.findViewById(R.id.tv_szgh);
        tvQdrl = (TextView) headerView.findViewById(R.id.tv_qdrl);
        tvZbys = (TextView) headerView.findViewById(R.id.tv_zbys);

        // Besides the header labels, this sets up the title bar, using titleText, titleLeft,
        // titleRight and titleSearch as found by findView.
        titleText.setText("有机");
        titleLeft.setOnClickListener(this);
        titleRight.setVisibility(View.GONE);
        titleSearch.setVisibility(View.VISIBLE);
        titleSearch.setOnClickListener(this);

        // All seven labels share one listener that branches on the view id.
        tvSlgs.setOnClickListener(tabClikListener);
        tvTea.setOnClickListener(tabClikListener);
        tvMmly.setOnClickListener(tabClikListener);
        tvSchx.setOnClickListener(tabClikListener);
        tvSzgh.setOnClickListener(tabClikListener);
        tvQdrl.setOnClickListener(tabClikListener);
        tvZbys.setOnClickListener(tabClikListener);
    }


    @Override
    protected void setListener() {
        ll_return_top.setOnClickListener(this);
        layoutRefresh
                .setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
                    @Override
                    public void onStartRefresh(
                            XtomRefreshLoadmoreLayout view) {
                        // A refresh restarts from page 0, and a successful result for that page
                        // clears blogs.
                        page = 0;
                        // 下拉刷新动作
                        getNetWorker().blogList("2", "无", "1", "1", "", "", "1", "",
                                "", "", "", "", "", "", page + "");
                    }

                    @Override
                    public void onStartLoadmore(
                            XtomRefreshLoadmoreLayout view) {
                        // The counter advances before the request is sent; the failure callbacks
                        // step it back if the request fails.
                        page++;
                        // 上拉加载动作
                        getNetWorker().blogList("2", "无", "1", "1", "", "", "1", "",
                                "","", "", "", "", "", page + "");
                    }
                });

        // Opaque light grey, written as an ARGB value.
        layoutRefresh.setBackgroundColor(0xfff0f0f0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_img:
                // Opens search with type 2 and the same category label that is shown in the title.
                Intent itSearch = new Intent(mContext, NewSearchActivity.class);
                itSearch.putExtra("type",2);
                itSearch.putExtra("assort","有机");
                startActivity(itSearch);
                break;
            case R.id.ll_return_top:
                // Position 0 is the header view, so this scrolls back to the very top of the list.
                listview.setSelection(0);
                break;
            default:
                break;
        }
    }

    /**
     * Each label opens the product list with title and keyid both set to its category name;
     * keytype is fixed at "2" and the other filters are blank. An id that the switch does not
     * match still starts the activity, just without a title or keyid.
     */
    private View.OnClickListener tabClikListener  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent itGoods = new Intent(mContext,CmnProductionListActivity.class);
            switch (v.getId()){
                case R.id.tv_slgs:
                    itGoods.putExtra("title","时令果蔬");
                    itGoods.putExtra("keyid","时令果蔬");
                    break;
                case R.id.tv_tea:
                    itGoods.putExtra("title","茶品");
                    itGoods.putExtra("keyid","茶品");
                    break;
                case R.id.tv_mmly:
                    itGoods.putExtra("title","米面粮油");
                    itGoods.putExtra("keyid","米面粮油");
                    break;
                case R.id.tv_schx:
                    itGoods.putExtra("title","水产海鲜");
                    itGoods.putExtra("keyid","水产海鲜");
                    break;
                case R.id.tv_zbys:
                    itGoods.putExtra("title","滋补养生");
                    itGoods.putExtra("keyid","滋补养生");
                    break;
                case R.id.tv_szgh:
                    itGoods.putExtra("title","山珍干货");
                    itGoods.putExtra("keyid","山珍干货");
                    break;
                case R.id.tv_qdrl:
                    itGoods.putExtra("title","禽蛋肉类");
                    itGoods.putExtra("keyid","禽蛋肉类");
                    break;
            }
            itGoods.putExtra("keytype","2");
            itGoods.putExtra("keyword","");
            itGoods.putExtra("saleflag","");
            itGoods.putExtra("topflag","");
            itGoods.putExtra("cheapflag","");
            itGoods.putExtra("score_percent","");
            itGoods.putExtra("seller_id","");
            itGoods.putExtra("district_name","");
            startActivity(itGoods);
        }
    };
}
