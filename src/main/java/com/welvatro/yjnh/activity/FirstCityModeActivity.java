/*
 * Shows a city or countryside home page as a ListView whose header holds an ad banner, a category
 * grid and a sort selector, with a paged merchant list below. Startup reads the saved city and
 * location from shared preferences and sends three requests: merchants, ads and categories. The
 * responses come back through the callBack methods, which switch on BaseHttpInformation. keyid,
 * orderby, ordertype and page are shared state that every merchant request reads. Refresh,
 * load-more, a sort change and a city picked in CityActivity each update that state and request
 * again.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.StatisticsTrack;
import com.welvatro.yjnh.adapter.CityMerchantListAdapter;
import com.welvatro.yjnh.adapter.CityTypeAdapter;
import com.welvatro.yjnh.bean.AdImage;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.MerchantModel;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.view.ClassifiedScreeningView;
import com.welvatro.yjnh.view.ImageCarouselBanner;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.util.XtomWindowSize;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 *  第一种方式   选城市方式打开
 *
 *             便民信息
 */

public class FirstCityModeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set by the generated binder in ButterKnife.bind; setListener picks titleFarmer's text from
     * keytype.
     */
    @Bind(R.id.title_farmer)
    TextView titleFarmer;//改变标题
    @Bind(R.id.tv_city)
    TextView tvCity;//改变按钮名字
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.refreshLoadmoreLayout)
    RefreshLoadmoreLayout refreshLoadmoreLayout;
    /**
     * listview  Header  上面的控件
     */
    private View headerView;
    /**
     * These header views are looked up from headerView in findHeaderViews, not by ButterKnife.
     */
    TextView tvCityNear;// 显示“城市周边”的控件
    private ImageCarouselBanner imageCarouselBanner;
    private RecyclerView typeRecycle;
    LinearLayout layouthot;
    LinearLayout layoutqiang;
    /**
     * Found in the header under the same id tv_city as the bound title view; looking it up on
     * headerView keeps the two apart.
     */
    TextView tvZhoubian;
    TextView tvMore;// 商家中的  更多按钮
    private ClassifiedScreeningView classified_view;//排序方式

    private CityMerchantListAdapter merchantListAdapter;//适配器
    /**
     * The list handed to the adapter: a page-0 response replaces its contents and later pages
     * append to it.
     */
    private ArrayList<MerchantModel> merchantModels = new ArrayList<MerchantModel>();//数据源
    /**
     * Holds the server categories plus one local entry appended at the end.
     */
    private ArrayList<BlogType> types = new ArrayList<BlogType>();//主数据源

    /**
     * Every branch tests only for "10" (city); any other value, null included, takes the
     * countryside branch, except startTrack, which needs exactly "14".
     */
    private String keytype = "";//  10  城市   14 乡村

    private String typename = "";//typename  区别出详细名称
    private String keyid = "";//  城市名称
    /**
     * Both start as "1" and are replaced by the ClassifiedScreeningView callback.
     */
    private String orderby = "1";//排序条件
    private String ordertype = "1";//排序方式
    /**
     * Zero-based page, sent as a string. 0 means replace the list and higher values append; the
     * failure callbacks also read it to choose between refresh and load-more failure.
     */
    private int page = 0;//  页数
    /**
     * Read as strings from shared preferences and passed to the merchant request unchanged.
     */
    private String lat = "";//  定位纬度
    private String lng = "";//  定位经度

    private CityTypeAdapter cityTypeAdapter;// 分类列表的适配器
    private User user;// 用户数据
    private ArrayList<AdImage> imgs = new ArrayList<>();// 头部的滚动条集合

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Binding runs before super.onCreate, so the bound fields are already set when
        // BaseActivity's onCreate runs.
        setContentView(R.layout.activity_city_list);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        // The header is added here, before refreshMerchant sets the list adapter on the first
        // merchant result.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_activity_city,
                null);
        findHeaderViews();
        listview.addHeaderView(headerView);

        // May be null when nobody is logged in; startTrack checks for that.
        user = getApplicationContext().getUser_2();

        lat = XtomSharedPreferencesUtil.get(mContext, "lat");
        lng = XtomSharedPreferencesUtil.get(mContext, "lng");

        // The saved city name is both shown and sent as the keyid parameter of the merchant, ad
        // and category requests.
        keyid = XtomSharedPreferencesUtil.get(mContext, "city");
        tvCity.setText(keyid);
        tvCityNear.setText(keyid + "周边");

        getMerchant();// 网络请求

        // Ads use "6" for keytype "10" and "7" otherwise. Categories send "10" as is and "11" for
        // anything else, e.g. keytype "14" gives ads "7" and categories "11".
        getNetWorker().ModelADList("10".equals(keytype) ? "6" : "7", keyid);//集市广告
        getNetWorker().getBlogTypeList2("10".equals(keytype) ? keytype : "11", "0", "");//信息分类
        startTrack();// 统计
    }

    public void startTrack() {
        // Without a logged-in user nothing is tracked, which avoids dereferencing a null user
        // below.
        if (user == null) {//没有登录也可进来的
            return;
        }
        String trace = "";
        String data = "";
        // Only "10" and "14" get labels; any other keytype tracks with an empty trace and data.
        if ("10".equals(keytype)) {
            trace = "City";
            data = "进入城市首页";
        } else if ("14".equals(keytype)) {
            trace = "Country";
            data = "进入乡村首页";
        }

        StatisticsTrack.getInstance().track(mContext, trace, data,
                user.getAddress(), user.getAge(), user.getSex());
    }

    public void getMerchant() {
        // The first argument and the three after ordertype are always sent empty; page is turned
        // into a string, e.g. page 2 becomes "2".
        getNetWorker().city_merchant_list("", keytype, typename, keyid, orderby, ordertype,"","","", "" + page, lat, lng);
    }

    /**
     * Left empty because views come from ButterKnife and findHeaderViews.
     */
    @Override
    protected void findView() {

    }

    private void findHeaderViews() {

        tvCityNear = (TextView) headerView.findViewById(R.id.tv_city_near);
        imageCarouselBanner = (ImageCarouselBanner) headerView.findViewById(R.id.image_carousel_banner);
        typeRecycle = (RecyclerView) headerView.findViewById(R.id.category_production_recycle);
        layouthot = (LinearLayout) headerView.findViewById(R.id.laout_hot);
        layoutqiang = (LinearLayout) headerView.findViewById(R.id.laout_qiang);
        tvZhoubian = (TextView) headerView.findViewById(R.id.tv_city);
        tvMore = (TextView) headerView.findViewById(R.id.tv_more);
        classified_view = (ClassifiedScreeningView) headerView.findViewById(R.id.classified_view);
        // A new sort resets page to 0, so the response replaces the list instead of being appended
        // to the old order.
        classified_view.setClassifiedScreenCallBack(new ClassifiedScreeningView.OnClassifiedScreenCallBack() {
            @Override
            public void onClassifiedScreenCallBack(String orderby, String ordertype) {
                FirstCityModeActivity.this.orderby = orderby;
                FirstCityModeActivity.this.ordertype = ordertype;
                page = 0;
                getMerchant();
            }
        });
        // These header views have no binder listener; they go to the laout_hot, laout_qiang and
        // tv_more cases of onClick.
        tvMore.setOnClickListener(this);
        layouthot.setOnClickListener(this);
        layoutqiang.setOnClickListener(this);
    }

    @Override
    protected void getExras() {
        // If the extra is missing, keytype becomes null, and every "10".equals check then picks
        // the countryside branch.
        keytype = mIntent.getStringExtra("keytype");
    }

    @Override
    protected void setListener() {
        tvCity.setText(keyid);
        titleFarmer.setText("10".equals(keytype) ? "城市" : "乡村");

        refreshLoadmoreLayout
                .setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
                    @Override
                    public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
                        // Pull-to-refresh restarts at page 0 with the current sort and city; it is
                        // the same call getMerchant makes.
                        page = 0;
                        getNetWorker().city_merchant_list("", keytype, typename,
                                keyid, orderby, ordertype,"","","",""+page, lat,lng);

                    }

                    @Override
                    public void onStartLoadmore(XtomRefreshLoadmoreLayout v) { //底层
                        // page is incremented before the request; the failure callbacks step it
                        // back for merchant requests.
                        page++;
                        getNetWorker().city_merchant_list("", keytype, typename,
                                keyid, orderby, ordertype,"","","",""+page, lat,lng);
                    }
                });
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        // The three requests share one progress dialog, shown before each one and cancelled in
        // callAfterDataBack.
        switch (information) {
            case BLOGTYPE_LIST:
            case CITY_MERCHANT_LIST:
            case MODELAD_LIST:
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
            case BLOGTYPE_LIST:
            case CITY_MERCHANT_LIST:
            case MODELAD_LIST:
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
            case BLOGTYPE_LIST:
                @SuppressWarnings("unchecked")
                HemaArrayResult<BlogType> typeResult = (HemaArrayResult<BlogType>) baseResult;
                // A null result or a null object list leaves the existing categories and grid
                // untouched.
                if (typeResult != null && typeResult.getObjects() != null) {
                    types.clear();
                    types.addAll(typeResult.getObjects());
                    // One local entry, flagged with setLocalValue(true), is appended after the
                    // server categories. It is labelled service centre for keytype "10" and
                    // service station otherwise.
                    BlogType blogType_station = new BlogType();
                    if ("10".equals(keytype)){
                        blogType_station.setName(mContext.getResources().getString(R.string.service_center));
                    }else {
                        blogType_station.setName(mContext.getResources().getString(R.string.service_station));
                    }
                    
                    blogType_station.setLocalValue(true);
                    types.add(blogType_station);
                    // initType builds a new layout manager and adapter on each category response.
                    initType();
                }
                break;
            case CITY_MERCHANT_LIST://列表信息
                // The page is taken from the request's own params, not the field, so each response
                // is matched to the page it asked for.
                String page = netTask.getParams().get("page");
                @SuppressWarnings("unchecked")
                HemaPageArrayResult<MerchantModel> cResult = (HemaPageArrayResult<MerchantModel>) baseResult;
                if (cResult != null && cResult.getObjects() != null) {
                    // Page "0" replaces the list and re-enables load-more. Later pages append, and
                    // an empty page turns load-more off and shows an end toast. E.g. page 0
                    // returns 10 and page 1 returns 4, giving 14 rows; page 2 returns 0, so
                    // load-more is disabled and 14 rows remain.
                    if ("0".equals(page)) {
                        refreshLoadmoreLayout.refreshSuccess();
                        refreshLoadmoreLayout.setLoadmoreable(true);
                        merchantModels.clear();
                        merchantModels.addAll(cResult.getObjects());
                    } else {
                        refreshLoadmoreLayout.loadmoreSuccess();
                        if (cResult.getObjects().size() > 0) {
                            merchantModels.addAll(cResult.getObjects());
                        } else {
                            refreshLoadmoreLayout.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                        }
                    }
                    // -1 is the failtype passed on success.
                    refreshMerchant(-1);
                }
                break;
            case MODELAD_LIST:
                // A null result or null object list keeps the current banner.
                HemaPageArrayResult<AdImage> aResult = (HemaPageArrayResult<AdImage>) baseResult;
                if (aResult != null && aResult.getObjects() != null) {
                    if (imgs == null) {
                        imgs = new ArrayList<>();
                    } else {
                        imgs.clear();
                    }
                    imgs.addAll(aResult.getObjects());
                    initPager();
                }
                break;
        }
    }

    private void initPager() {
        ArrayList<String> urls = new ArrayList<>();
        for (AdImage image : imgs) {
            urls.add(image.getImgurl());
        }
        // The banner height is set to half the window width, e.g. 1080 px wide gives 540 px tall.
        imageCarouselBanner.getLayoutParams().height = (XtomWindowSize
                .getWidth(mContext)) / 2;
        // The click listener gets the same imgs list whose URLs feed the banner, so a clicked
        // position maps to its AdImage.
        imageCarouselBanner.onInstance(mContext, urls, R.drawable.ad_show_indicator, new ImageCarouselHeadClickListener(mContext, imgs, "2"));
    }

    private void initType() {
        // Four columns, scrolling vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4,
                StaggeredGridLayoutManager.VERTICAL);
        typeRecycle.setLayoutManager(layoutManager);
        cityTypeAdapter = new CityTypeAdapter(mContext, types);
        cityTypeAdapter.setIs_All(false);
        cityTypeAdapter.setKeyid(keyid);
        cityTypeAdapter.setKeytype(keytype);
        typeRecycle.setAdapter(cityTypeAdapter);
        typeRecycle.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOGTYPE_LIST:
            case CITY_MERCHANT_LIST:
            case MODELAD_LIST:
                // The decision uses the page field, so while page is above 0 any of the three
                // failures is reported as a load-more failure. Only merchant failures step page
                // back, e.g. a failed page 3 leaves page at 2, and the next load-more asks for 3
                // again.
                if (page == 0) {
                    refreshLoadmoreLayout.refreshFailed();
                } else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    if (information == BaseHttpInformation.CITY_MERCHANT_LIST) {
                        page--;
                    }
                }
                // The server's message is appended to the toast.
                XtomToastUtil.showShortToast(mContext, "获取信息失败"
                        + baseResult.getMsg());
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
            case BLOGTYPE_LIST:
            case CITY_MERCHANT_LIST:
            case MODELAD_LIST:
                if (page == 0) {
                    refreshLoadmoreLayout.refreshFailed();
                } else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    if (information == BaseHttpInformation.CITY_MERCHANT_LIST) {
                        page--;
                    }
                }
                XtomToastUtil.showShortToast(mContext, "获取信息失败，请稍后再试");
                // Unlike the server-failure path, a transport failure also re-renders the list and
                // passes failedType to the adapter.
                refreshMerchant(failedType);
                break;
            default:
                break;
        }
    }

    private void refreshMerchant(int failtype) {
        // The adapter is created once, on the first result or failure; later calls give it the
        // same list and notify it.
        if (merchantListAdapter == null) {
            merchantListAdapter = new CityMerchantListAdapter(mContext,
                    merchantModels, keytype);
            merchantListAdapter.setEmptyString("暂无数据");
            listview.setAdapter(merchantListAdapter);
        } else {
            merchantListAdapter.setData(merchantModels);
            merchantListAdapter.setEmptyString("暂无数据");
            merchantListAdapter.notifyDataSetChanged();
        }
        // Runs on both paths: -1 after success, and the failure type after a transport failure.
        merchantListAdapter.setFailtype(failtype);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result returns early, so super.onActivityResult is skipped too.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1:
                // Request code 1 comes from the tv_city click, which opens CityActivity.
                keyid = getCityName();
                tvCity.setText(keyid);
                tvCityNear.setText(keyid + "周边");
                // Calling the refresh listener directly sets page to 0 before the requests below,
                // so the new city's merchants replace the list.
                refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
                // The new city is stored under the key "city_farmer".
                XtomSharedPreferencesUtil.save(mContext, "city_farmer", keyid);

                EventBusMsg msg = new EventBusMsg();
                // Posts an EventBusMsg of type 9 on the default bus after the city changes.
                msg.setType(9);
                EventBus.getDefault().post(msg);

                getMerchant();//网络请求

                // Ads and categories are requested again for the new keyid, with the same keytype
                // mapping as in onCreate.
                getNetWorker().ModelADList("10".equals(keytype) ? "6" : "7", keyid);//集市广告
                getNetWorker().getBlogTypeList2("10".equals(keytype) ? keytype : "11", "0", "");//信息分类
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @OnClick({R.id.tv_city, R.id.title_right_img, R.id.title_left_btn})
    public void onClick(View v) {
        // The first three ids arrive through the binder's listeners; laout_hot, laout_qiang and
        // tv_more arrive through listeners set in findHeaderViews.
        switch (v.getId()) {
            case R.id.tv_city://切换城市定位
                Intent it = new Intent(mContext, CityActivity.class);
                // The result comes back to onActivityResult under request code 1.
                it.putExtra("type", 1);
                it.putExtra("parent_id", "-1");
                startActivityForResult(it, 1);
                break;
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_img:
                Intent itSearch = new Intent(mContext, SortActivity.class);
                // Sends "10" unchanged and "11" for any other keytype, as the category request
                // does.
                itSearch.putExtra("keytype", "10".equals(keytype) ? keytype : "11");
                itSearch.putExtra("parentid", "0");
                itSearch.putExtra("keyid", keyid);
                itSearch.putExtra("topflag", "");
                startActivity(itSearch);
                break;
            case R.id.laout_hot:
                Intent it_hot = new Intent(mContext, ActivityCityMerchantList.class);
                it_hot.putExtra("keytype", keytype);
                it_hot.putExtra("keyid", keyid);
                // The two ActivityCityMerchantList launches differ only in hotflag: "1" here and
                // empty for tv_more.
                it_hot.putExtra("hotflag", "1");
                it_hot.putExtra("topflag", "");
                it_hot.putExtra("keyword", "");
                it_hot.putExtra("typename", "");
                startActivity(it_hot);
                break;
            case R.id.laout_qiang:
                Intent it2 = new Intent(mContext, SuperValueActivity.class);
                // "19" for keytype "10", "20" otherwise.
                it2.putExtra("keytype","10".equals(keytype) ? "19" : "20");
                it2.putExtra("cheapflag","1");
                it2.putExtra("typeName","无");
                startActivity(it2);
                break;
            case R.id.tv_more:
                Intent it1 = new Intent(mContext, ActivityCityMerchantList.class);
                it1.putExtra("keytype", keytype);
                it1.putExtra("keyid", keyid);
                it1.putExtra("hotflag", "");
                it1.putExtra("topflag", "");
                it1.putExtra("keyword", "");
                it1.putExtra("typename", "");
                startActivity(it1);
                break;
        }
    }
}
