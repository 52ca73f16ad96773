/*
 * Shows a city-scoped "乐乐" feed: a banner of ad images above a paged list of blog entries, plus
 * shortcuts to filtered listing screens. On create it restores province and city from shared
 * preferences, then init attaches the header and sends an ad-list request and, when a province is
 * known, a district-list request. A successful ad response rebuilds the banner and only then
 * requests blog page 0, so a pull-to-refresh reloads the list by way of the ad request. The
 * network callbacks share curPage with the refresh listener: page 0 replaces mBlogs, later pages
 * append, and failures roll the counter back. Picking a city re-sends both requests and saves the
 * choice.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uu.view.District;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.CmnBookProductionAdapter;
import com.welvatro.yjnh.bean.AdImage;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.listener.OnItemClickListener;
import com.welvatro.yjnh.view.ImageCarouselBanner;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.util.XtomWindowSize;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 乐乐tab
 */
public class LeleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the CityActivity pick; onActivityResult matches on it.
     */
    private final static int REQUEST_CITY = 1;

    private LinearLayout layout_title;
    private ImageButton titleLeftBtn;
    private ImageView titleSearch;
    private RefreshLoadmoreLayout layoutRefresh;
    private TextView tvCity, tvArea;

    private XtomListView listview;
    private View headerView;

    private CmnBookProductionAdapter mAdapter;

    private ArrayList<AdImage> imgs = new ArrayList<>();
    private ArrayList<Blog> mBlogs = new ArrayList<>();

    /**
     * Zero-based page index sent with the blog request; 0 means the result replaces mBlogs, higher
     * values append to it.
     */
    private int curPage = 0;
    private String city;
    private String province;
    /**
     * The default "0" is what init passes to districtList; a matching DISTRICT_LIST result or a
     * city pick replaces it.
     */
    private String provinceId="0";
    /**
     * Set from the first comma-separated part of a matched district's namepath, or from the picked
     * result; the surroundings shortcut sends it as keyid.
     */
    private String provinceName="";
    private String lat = "";
    private String lng = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lele);
        super.onCreate(savedInstanceState);
        // The _lele keys written by onActivityResult win; if either is missing, both values fall
        // back to the general "province" and "city" keys, so the pair always comes from one
        // source.
        province = XtomSharedPreferencesUtil.get(mContext, "province_lele");
        city = XtomSharedPreferencesUtil.get(mContext, "city_lele");
        if (isNull(province) || isNull(city)) {
            province = XtomSharedPreferencesUtil.get(mContext, "province");
            city = XtomSharedPreferencesUtil.get(mContext, "city");
        }
        // lat and lng are only forwarded as strings in getGoods.
        lat = XtomSharedPreferencesUtil.get(mContext, "lat");
        lng = XtomSharedPreferencesUtil.get(mContext, "lng");
        init();
    }

    private void init() {
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_lele, null);
        // Binds and fills the header widgets before the header is added to the list.
        findHeaderViews();
        listview.addHeaderView(headerView);
        // No blog request is sent here; the ad-list success handler triggers the first blog page.
        getNetWorker().ModelADList("1", city);
        // Without a province the district lookup is skipped, so provinceId stays "0" and
        // provinceName stays empty.
        if(!isNull(province)){
            getNetWorker().districtList(provinceId);
        }else{
            XtomToastUtil.showShortToast(mContext, "获取位置信息失败");
        }

    }

    /**
     * Used by pull-to-refresh and after a city pick; the blog reload follows from the ad success
     * handler.
     */
    private void getImageList() {

        getNetWorker().ModelADList("1", city);
    }

    //不分类直接请求商品列表
    private void getGoods() {
        // Type "9" and the city scope the query, and curPage is sent as the page number, so
        // callers set or bump curPage before calling.
        getNetWorker().blogList("9", city, "1", "1", "", "", "", "", "", "", lng, lat, "", "", curPage + "");
    }

    private ImageCarouselBanner imageCarouselBanner;
    private LinearLayout layoutLocal, layoutAround;
    private TextView leleHot, leleSuperValues;

    private void findHeaderViews() {
        imageCarouselBanner = (ImageCarouselBanner) headerView.findViewById(R.id.image_carousel_banner);
        layoutLocal = (LinearLayout) headerView.findViewById(R.id.layout_local);
        layoutAround = (LinearLayout) headerView.findViewById(R.id.layout_around);
        leleHot = (TextView) headerView.findViewById(R.id.tv_hot);
        leleSuperValues = (TextView) headerView.findViewById(R.id.tv_overvalue);
        tvArea = (TextView) headerView.findViewById(R.id.tv_area);
        // tvCity belongs to the activity layout, bound in findView, so this relies on findView
        // having run before init.
        if (!isNull(city)) {
            tvCity.setText(city);
            tvArea.setText(city + "周边");
        }

        layoutLocal.setOnClickListener(this);
        layoutAround.setOnClickListener(this);
        leleHot.setOnClickListener(this);
        leleSuperValues.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each shortcut opens CmnProductionListWithDistrictActivity with keytype "9" and empty
        // filters except one. Local passes city. Surroundings passes provinceId, with provinceName
        // as keyid. Hot sets topflag "1", and super value sets cheapflag "1".
        switch (v.getId()) {
            case R.id.tv_city:
                Intent itProvince = new Intent(mContext, CityActivity.class);
                itProvince.putExtra("type",1);
                itProvince.putExtra("parent_id","-1");
                // The pick comes back through onActivityResult under REQUEST_CITY.
                startActivityForResult(itProvince,REQUEST_CITY);
                break;
            case R.id.title_left_btn:
                layout_title.setVisibility(View.GONE);
                finish();
                break;
            case R.id.title_right_img:
                Intent itSearch=new Intent(mContext,NewSearchActivity.class);
                itSearch.putExtra("type",9);
                itSearch.putExtra("assort","乐乐");
                startActivity(itSearch);
                break;
            case R.id.layout_around:
                Intent itAround = new Intent(mContext, CmnProductionListWithDistrictActivity.class);
                itAround.putExtra("provinceId",provinceId);
                itAround.putExtra("keytype", "9");
                itAround.putExtra("keyid", provinceName);
                itAround.putExtra("keyword", "");
                itAround.putExtra("saleflag", "");
                itAround.putExtra("topflag", "");
                itAround.putExtra("cheapflag", "");
                itAround.putExtra("score_percent", "");
                itAround.putExtra("seller_id", "");
                itAround.putExtra("district_name", "");

                startActivity(itAround);
                break;
            case R.id.layout_local:
                Intent it = new Intent(mContext, CmnProductionListWithDistrictActivity.class);
                it.putExtra("keytype", "9");
                it.putExtra("keyid", city);
                it.putExtra("keyword", "");
                it.putExtra("saleflag", "");
                it.putExtra("topflag", "");
                it.putExtra("cheapflag", "");
                it.putExtra("score_percent", "");
                it.putExtra("seller_id", "");
                it.putExtra("district_name", "");

                mContext.startActivity(it);
                break;
            case R.id.tv_hot:
                Intent itHot = new Intent(mContext, CmnProductionListWithDistrictActivity.class);
                itHot.putExtra("keytype", "9");
                itHot.putExtra("keyid", city);
                itHot.putExtra("keyword", "");
                itHot.putExtra("saleflag", "");
                itHot.putExtra("topflag", "1");
                itHot.putExtra("cheapflag", "");
                itHot.putExtra("score_percent", "");
                itHot.putExtra("seller_id", "");
                itHot.putExtra("district_name", "");

                startActivity(itHot);
                break;
            case R.id.tv_overvalue:
                Intent itSuper = new Intent(mContext, CmnProductionListWithDistrictActivity.class);
                itSuper.putExtra("keytype", "9");
                itSuper.putExtra("keyid", city);
                itSuper.putExtra("keyword", "");
                itSuper.putExtra("saleflag", "");
                itSuper.putExtra("topflag", "");
                itSuper.putExtra("cheapflag", "1");
                itSuper.putExtra("score_percent", "");
                itSuper.putExtra("seller_id", "");
                itSuper.putExtra("district_name", "");

                startActivity(itSuper);
                break;
        }
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // Only these four requests show the loading dialog; callAfterDataBack closes it for the
        // same four.
        switch (information) {
            case MODELAD_LIST:
            case BLOG_LIST:
            case CLIENT_LIST:
            case DISTRICT_LIST:
                showProgressDialog("加载中");
                break;
        }
        super.callBeforeDataBack(netTask);
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // The empty cases fall through, so all four reach cancelProgressDialog.
        switch (information) {
            case MODELAD_LIST:

            case BLOG_LIST:

            case CLIENT_LIST:
            case DISTRICT_LIST:
                cancelProgressDialog();
                break;
        }
        super.callAfterDataBack(netTask);
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case MODELAD_LIST:
                @SuppressWarnings("unchecked")
                HemaPageArrayResult<AdImage> aResult = (HemaPageArrayResult<AdImage>) baseResult;
                // A missing payload keeps the old banner and skips the blog reload.
                if (aResult == null || aResult.getObjects() == null) {
                    return;
                }
                if (this.imgs == null) {
                    this.imgs = new ArrayList<AdImage>();
                } else {
                    this.imgs.clear();
                }
                // imgs is refilled before initPager reads it for both the URLs and the click
                // listener.
                this.imgs.addAll(aResult.getObjects());
                initPager();
                // Resetting to page 0 makes the following BLOG_LIST success replace the list
                // rather than append.
                curPage = 0;
                getGoods();
                break;
            case BLOG_LIST:
                @SuppressWarnings("unchecked")
                HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult<Blog>) baseResult;
                if (bResult == null || bResult.getObjects() == null) return;
                // Page 0 ends a refresh and replaces the list; later pages end a load-more and
                // append. An empty later page turns load-more off, e.g. asking for page 3 and
                // getting nothing leaves mBlogs holding pages 0 to 2.
                if (curPage == 0) {
                    layoutRefresh.refreshSuccess();
                    mBlogs.clear();
                    mBlogs.addAll(bResult.getObjects());
                } else {
                    layoutRefresh.loadmoreSuccess();
                    if (bResult.getObjects().size() > 0) {
                        mBlogs.addAll(bResult.getObjects());
                    } else {
                        layoutRefresh.setLoadmoreable(false);
                        XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                    }
                }
                // -1 is the fail type passed on the success path.
                refreshData(-1);
                break;
            case DISTRICT_LIST:
                @SuppressWarnings("unchecked")
                HemaPageArrayResult<District> dResult = (HemaPageArrayResult<District>) baseResult;
                if (dResult == null || dResult.getObjects() == null) return;
                ArrayList<District> districts = dResult.getObjects();
                // Compares the first two characters of the stored province with each district name
                // and stops at the first hit. If none matches, provinceId and provinceName keep
                // their old values. A namepath of "X,Y" gives provinceName "X".
                for (District district : districts) {
                    if (province.substring(0, 2).equals(district.getName().substring(0, 2))) {
                        provinceId = district.getId();
                        String[] parentNames = district.getNamepath().split(",");
                        provinceName = parentNames[0];
                        break;
                    }
                }
                break;

        }
        super.callBackForServerSuccess(netTask, baseResult);
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // MODELAD_LIST falls through and gets the same page-based handling as BLOG_LIST.
        switch (information) {
            case MODELAD_LIST:

            case BLOG_LIST:
                if (curPage == 0) {
                    layoutRefresh.refreshFailed();
                } else {
                    layoutRefresh.loadmoreFailed();
                    // Rolling back makes the next load-more ask for the same page again. A failed
                    // page 2 puts curPage at 1, and the next onStartLoadmore raises it back to 2.
                    curPage--;
                }
                XtomToastUtil.showShortToast(mContext, "操作失败，" + baseResult.getMsg());
                break;
            case DISTRICT_LIST:
                XtomToastUtil.showShortToast(mContext, "获取位置信息失败，" + baseResult.getMsg());
                break;

        }
        super.callBackForServerFailed(netTask, baseResult);
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // Same rules as callBackForServerFailed, for requests with no usable server reply; only
        // the toast text differs.
        switch (information) {

            case MODELAD_LIST:

            case BLOG_LIST:
                if (curPage == 0) {
                    layoutRefresh.refreshFailed();
                } else {
                    layoutRefresh.loadmoreFailed();
                    curPage--;
                }
                XtomToastUtil.showShortToast(mContext, "操作失败，请稍后再试");
                break;
            case DISTRICT_LIST:
                XtomToastUtil.showShortToast(mContext, "获取位置信息失败");
                break;
        }
        super.callBackForGetDataFailed(netTask, failedType);
    }

    /**
     * Builds the adapter once over mBlogs itself, so later changes to mBlogs need only
     * notifyDataSetChanged.
     */
    private void refreshData(int failedType) {
        if (mAdapter == null) {
            mAdapter = new CmnBookProductionAdapter(mContext, mBlogs);
            mAdapter.setClickListener(new OnItemClickListener() {
                @Override
                public void onClickListener(int position) {
                    Intent it = new Intent(mContext, BookProductionDetailActivity.class);
                    // position indexes mBlogs directly, the same list the adapter was built on.
                    it.putExtra("blog_id", mBlogs.get(position).getId());
                    startActivity(it);
                }
            });
            mAdapter.setEmptyString("暂时没有推荐");
            listview.setAdapter(mAdapter);
        } else {
            mAdapter.setEmptyString("暂时没有推荐");
            mAdapter.notifyDataSetChanged();
        }
        // Set on both paths, after the adapter is sure to exist.
        mAdapter.setFailtype(failedType);
    }

    @Override
    protected void findView() {
        // Also binds tvCity, which findHeaderViews writes to when a city is known.
        layoutRefresh = (RefreshLoadmoreLayout) findViewById(R.id.layout_refresh);
        listview = (XtomListView) findViewById(R.id.listview);
        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        titleLeftBtn = (ImageButton) findViewById(R.id.title_left_btn);
        tvCity = (TextView) findViewById(R.id.tv_city);
        titleSearch = (ImageView) findViewById(R.id.title_right_img);
        super.findView();
    }

    @Override
    protected void setListener() {
        titleLeftBtn.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        // Refresh restarts at page 0 through the ad request; load-more bumps curPage and fetches
        // blogs only.
        layoutRefresh.setOnStartListener(new StartListener());
        titleSearch.setOnClickListener(this);
        super.setListener();
    }

    private void initPager() {
        ArrayList<String> urls = new ArrayList<>();
        for (AdImage item : imgs) {
            urls.add(item.getImgurl());
        }
        // The banner height is half the window width, e.g. 1080 px wide gives 540 px tall.
        imageCarouselBanner.getLayoutParams().height = XtomWindowSize.getWidth(mContext) / 2;
        // URLs are collected in imgs order, so banner positions line up with the imgs list handed
        // to the click listener.
        imageCarouselBanner.onInstance(mContext, urls, R.drawable.ad_show_indicator, new ImageCarouselHeadClickListener(mContext, imgs, "2"));
    }

    private class StartListener implements
            XtomRefreshLoadmoreLayout.OnStartListener {
        @Override
        public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
            curPage = 0;
            getImageList();
        }

        @Override
        public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
            curPage++;
            getGoods();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; any other result skips the whole handler, including the super
        // call.
        if (-1 == resultCode) {

            switch (requestCode) {
                case REQUEST_CITY:
                    if (data == null) return;
                    // The picked parent id and name are used at once. The district request sent
                    // below may overwrite them when its response matches the stored province.
                    provinceId = data.getStringExtra("parentId");
                    provinceName=data.getStringExtra("parentName");
                    city = getCityName();
                    tvCity.setText(city);
                    tvArea.setText(city + "周边");
                    getImageList();
                    getNetWorker().districtList(provinceId);
                    // Saved under the _lele keys that onCreate reads first next time.
                    XtomSharedPreferencesUtil.save(mContext, "province_lele", provinceName);
                    XtomSharedPreferencesUtil.save(mContext, "city_lele", city);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
