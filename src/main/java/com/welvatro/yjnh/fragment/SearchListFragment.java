/*
 * Shows one kind of search result in a single list, picked by the type argument: "1" asks blogList
 * for blogs, "2" asks getMerchantList for merchants, and "3" asks city_merchant_list for
 * merchants. The refresh/load-more layout, the sort view and fetchData all reach getBlog, which
 * sends the request for the current page, keyword and sort order. The framework callbacks show and
 * hide a progress dialog, then merge each returned page into the list for that request. A first
 * page ("0") replaces the list and a later page is appended. A failed later page moves the shared
 * page counter back one, so the next load-more asks for it again.
 */
package com.welvatro.yjnh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.ViewPagerFragment;
import com.welvatro.yjnh.adapter.CityMerchantListAdapter;
import com.welvatro.yjnh.adapter.MerchantListAdapter;
import com.welvatro.yjnh.adapter.SearchGoodAdapter;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.MerchantModel;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OnItemClickListener;
import com.welvatro.yjnh.view.ClassifiedScreeningView;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 搜索
 */
public class SearchListFragment extends ViewPagerFragment {
    private RefreshLoadmoreLayout parentLayout;
    /**
     * Zero-based page index, sent as a string. Page 0 means a refresh and any higher page means a
     * load-more.
     */
    private int page = 0;//页码
    private String keyword;
    private String keytype;
    private String type;//1博文，2实体商家，3服务商
    private View line;
    private User user;
    private XtomListView listView;
    //精品
    private SearchGoodAdapter adapter;
    private ArrayList<Blog> blogs = new ArrayList<Blog>();
    //服务商
    private CityMerchantListAdapter merchantListAdapter;
    private ArrayList<MerchantModel> merchantModels = new ArrayList<MerchantModel>();
    //实体商家列表
    private ArrayList<MerchantModel> mData = new ArrayList<>();
    private MerchantListAdapter merchantAdapter = null;
    //城市
    private String keyid;
    //筛选
    private ClassifiedScreeningView classified_view;
    private String lat = "";//纬度
    private String lng = "";//经度
    /**
     * Only blogList and city_merchant_list send orderby and ordertype; getMerchantList takes
     * neither, which is why the sort view is hidden for type "2".
     */
    private String orderby = "1";//筛选回调的3 --> 5，4 --> 6
    private String ordertype = "1";//1正序0倒序
    private String topflag = "";//1时间倒序，0时间正序，空查全部


    /**
     * The three values go into the arguments Bundle rather than fields, so they survive the
     * fragment being recreated. onCreate reads them back under the same keys.
     */
    public static SearchListFragment newInstance(String type, String keytype, String keyword) {
        SearchListFragment fragment = new SearchListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        bundle.putString("keytype", keytype);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate. classified_view and line are used further down,
        // so they must already be assigned by then.
        setContentView(R.layout.fragment_list);
        user = BaseApplication.getInstance().getUser_2();
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, which holds when the fragment is built through
        // newInstance.
        keyword = getArguments().getString("keyword");
        keytype = getArguments().getString("keytype");
        type = getArguments().getString("type");
        // The stored location and city are read once here. They feed the blog and city-merchant
        // requests only.
        lat = XtomSharedPreferencesUtil.get(getActivity(), "lat");
        lng = XtomSharedPreferencesUtil.get(getActivity(), "lng");
        keyid = XtomSharedPreferencesUtil.get(getActivity(), "city");
        if ("2".equals(type)) {
            classified_view.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
        } else {
            classified_view.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Refreshes through the layout's start listener, which sets page to 0 and calls getBlog.
     * setListener must have run first, or the listener is null.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        parentLayout.getOnStartListener().onStartRefresh(parentLayout);
    }

    /**
     * Chooses the request by type. A type other than "1", "2" or "3" sends nothing, and a null
     * type throws NullPointerException from the String switch.
     */
    private void getBlog() {
        switch (type) {
            case "1":
//                博文列表
                getNetWorker()
                        .blogList(
                                keytype,
                                BaseUtil.getKeyId(keytype),
                                orderby,ordertype,keyword,"","","","","",lng,lat,"","",page+""
                                );
                break;
            case "2":
//                实体商家列表
                getNetWorker().getMerchantList(String.valueOf(page), keyword);
                break;
            case "3":
                getNetWorker().city_merchant_list("", "0", "",
                        keyid, orderby, ordertype, "", "", keyword, page + "", lat, lng);
                break;
        }
    }

    /**
     * Opens the same waiting dialog for each of the three list requests, just before they are
     * sent.
     */
    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOG_LIST:
            case CITY_MERCHANT_LIST:
            case MERCHANT_LIST:
                showProgressDialog("请稍候");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOG_LIST:
            case CITY_MERCHANT_LIST:
            case MERCHANT_LIST:
                // The dialog is closed only while the fragment is not hidden.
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
            case BLOG_LIST:
//                博文列表
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult<Blog>) baseResult;
                if (bResult != null && bResult.getObjects() != null) {
                    ArrayList<Blog> goods = bResult.getObjects();
                    // Page "0" resets the list and turns load-more back on. An empty later page
                    // turns load-more off and shows the end-of-list toast. Load-more stays off
                    // until the next refresh.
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
                }
                break;
            case CITY_MERCHANT_LIST:
//                服务商
                String page1 = netTask.getParams().get("page");
                HemaPageArrayResult<MerchantModel> cResult = (HemaPageArrayResult<MerchantModel>) baseResult;
                if (cResult != null && cResult.getObjects() != null) {
                    if ("0".equals(page1)) {
                        parentLayout.refreshSuccess();
                        parentLayout.setLoadmoreable(true);
                        merchantModels.clear();
                        merchantModels.addAll(cResult.getObjects());
                    } else {
                        parentLayout.loadmoreSuccess();
                        if (cResult.getObjects().size() > 0) {
                            merchantModels.addAll(cResult.getObjects());
                        } else {
                            parentLayout.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(getActivity(), "已经到最后啦");
                        }
                    }
                    // -1 is the failtype passed on success. callBackForGetDataFailed passes the
                    // framework's failedType here instead.
                    refreshServiceMerchant(-1);
                }
                break;
            case MERCHANT_LIST:
//                实体店商
                String page2 = netTask.getParams().get("page");
                HemaPageArrayResult<MerchantModel> cMerchantResult = (HemaPageArrayResult<MerchantModel>) baseResult;
                if (cMerchantResult != null && cMerchantResult.getObjects() != null) {
                    if ("0".equals(page2)) {
                        parentLayout.refreshSuccess();
                        parentLayout.setLoadmoreable(true);
                        mData.clear();
                        mData.addAll(cMerchantResult.getObjects());
                    } else {
                        parentLayout.loadmoreSuccess();
                        if (cMerchantResult.getObjects().size() > 0) {
                            mData.addAll(cMerchantResult.getObjects());
                        } else {
                            parentLayout.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(getActivity(), "已经到最后啦");
                        }
                    }
                    refreshSolidMerchant();
                }
                break;
        }
    }

    /**
     * The first call creates the adapter and attaches it to listView. Later calls only hand it the
     * same list again and redraw. A fragment keeps one type, so only one of the three adapters is
     * ever attached.
     */
    private void refreshServiceMerchant(int failtype) {
        if (merchantListAdapter == null) {
            merchantListAdapter = new CityMerchantListAdapter(getActivity(), merchantModels, keytype);
            merchantListAdapter.setEmptyString("暂无数据");
            listView.setAdapter(merchantListAdapter);
        } else {
            merchantListAdapter.setData(merchantModels);
            merchantListAdapter.setEmptyString("暂无数据");
            merchantListAdapter.notifyDataSetChanged();
        }
        merchantListAdapter.setFailtype(failtype);
    }

    /**
     * Works like refreshServiceMerchant, but for the merchant list and with no failtype.
     */
    public void refreshSolidMerchant() {
        if (merchantAdapter == null) {
            merchantAdapter = new MerchantListAdapter(getActivity(), mData);
            merchantAdapter.setEmptyString("暂无数据");
            listView.setAdapter(merchantAdapter);
        } else {
            merchantAdapter.setmDatas(mData);
            merchantAdapter.setEmptyString("暂无数据");
            merchantAdapter.notifyDataSetChanged();
        }
    }

    /**
     * For a failed load-more, page is decremented so the next load-more asks for the same page
     * again. Example: page 3 fails, page goes back to 2, and the next pull raises it to 3 again.
     */
    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOG_LIST:
                XtomToastUtil.showShortToast(getActivity(), "获取数据失败," + baseResult.getMsg());
                String page = netTask.getParams().get("page");
                // A failed first page ends the refresh spinner. Any other page ends the load-more
                // spinner.
                if ("0".equals(page)) {
                    parentLayout.refreshFailed();
                } else {
                    parentLayout.loadmoreFailed();
                    this.page--;
                }
                refreshData();
                break;
            case CITY_MERCHANT_LIST:
                String page1 = netTask.getParams().get("page");
                if ("0".equals(page1)) {
                    parentLayout.refreshFailed();
                } else {
                    parentLayout.loadmoreFailed();
                    this.page--;
                }
                XtomToastUtil.showShortToast(getActivity(), "获取信息失败" + baseResult.getMsg());
                // The list is still redrawn after a failure so the adapter can show its empty
                // text.
                refreshServiceMerchant(-1);
                break;
            case MERCHANT_LIST:
                String page2 = netTask.getParams().get("page");
                if ("0".equals(page2)) {
                    parentLayout.refreshFailed();
                } else {
                    parentLayout.loadmoreFailed();
                    this.page--;
                }
                refreshSolidMerchant();
                break;
        }
    }

    /**
     * Handles failures below the server level, such as no connection. The toast and page rollback
     * are shared by all three requests; only the redraw depends on the request type.
     */
    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        XtomToastUtil.showShortToast(getActivity(), "获取数据失败,请稍后再试");
        String page = netTask.getParams().get("page");
        if ("0".equals(page)) {
            parentLayout.refreshFailed();
        } else {
            parentLayout.loadmoreFailed();
            this.page--;
        }
        switch (information) {
            case BLOG_LIST:
                refreshData();
                break;
            case CITY_MERCHANT_LIST:
                refreshServiceMerchant(failedType);
                break;
            case MERCHANT_LIST:
                refreshSolidMerchant();
                break;
        }
    }


    /**
     * The adapter keeps the blogs list itself. After the first call, clear/addAll on that list
     * plus notifyDataSetChanged is enough to update it.
     */
    private void refreshData() {
        if (adapter == null) {
            adapter = new SearchGoodAdapter(getActivity(), blogs);
            adapter.setClickListener(new OnItemClickListener() {
                @Override
                public void onClickListener(int position) {
                    // The position is looked up in blogs when the click happens, so appended items
                    // open correctly. The blog's type picks the Intent, and its id goes in as
                    // "blog_id".
                    Intent it = BaseUtil.createBlogIntent(getActivity(), blogs.get(position).getType());
                    it.putExtra("blog_id", blogs.get(position).getId());
                    startActivity(it);
                }
            });
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void findView() {
        line = findViewById(R.id.line);
        parentLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        listView = (XtomListView) findViewById(R.id.listview);
        classified_view = (ClassifiedScreeningView) findViewById(R.id.classified_view);
        // Codes "4" and "3" from the sort view become "6" and "5" for the request. Other codes
        // pass through unchanged.
        classified_view.setClassifiedScreenCallBack(new ClassifiedScreeningView.OnClassifiedScreenCallBack() {
            @Override
            public void onClassifiedScreenCallBack(String orderby, String ordertype) {
                if ("4".equals(orderby)) {
                    SearchListFragment.this.orderby = "6";
                } else if ("3".equals(orderby)) {
                    SearchListFragment.this.orderby = "5";
                } else {
                    SearchListFragment.this.orderby = orderby;
                }
                SearchListFragment.this.ordertype = ordertype;
                // A new sort starts again at page 0 by calling getBlog directly. It does not go
                // through the layout's refresh listener.
                page = 0;
                getBlog();
            }
        });
    }

    @Override
    protected void setListener() {
        // Pull to refresh restarts at page 0 and pull to load more moves to the next page. Either
        // way the request is sent through getBlog.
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

    /**
     * Sends the request for the current page without resetting it. On the first call, page still
     * holds its initial 0, so it loads the first page.
     */
    @Override
    public void fetchData() {
        getBlog();
    }
}
