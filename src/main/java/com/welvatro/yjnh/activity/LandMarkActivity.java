/*
 * Shows a landmark product screen: a list header with an image banner and seven region buttons,
 * above a paged list of Blog items. On create, init adds the header and requests the banner
 * images. When those succeed, the banner is built and the first page of items is requested, so
 * items always load after the banner. Pull-to-refresh resets the page to 0 and repeats that chain,
 * while load-more raises the page and fetches items only. The shared page and area fields drive
 * both the requests and how results are merged, and region taps open a separate list screen
 * filtered by area.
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
import com.welvatro.yjnh.adapter.CmnProductionAdapter;
import com.welvatro.yjnh.bean.AdImage;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OnBlogItemClickListener;
import com.welvatro.yjnh.view.ImageCarouselBanner;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.util.XtomWindowSize;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 地标生产
 */
public class LandMarkActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton titleLeft;
    private Button titleRight;
    private TextView titleText;

    private ImageView titleSearch;

    private XtomRefreshLoadmoreLayout layoutRefresh;
    private XtomListView listview;
    private CmnProductionAdapter mAdapter;
    /**
     * Zero-based page index sent as a string in getGoods; 0 means replace the list, higher values
     * mean append, and failed loads step it back.
     */
    private int page;
    private User user;

    private LinearLayout ll_return_top;

    /**
     * Banner images from the last successful MODELAD_LIST reply; initPager and the banner click
     * listener both read this list.
     */
    private ArrayList<AdImage> imgs = new ArrayList<AdImage>();
    /**
     * Items shown by the list; it is changed in place and then the adapter is notified.
     */
    private ArrayList<Blog> mBlogs = new ArrayList<Blog>();
    private ImageCarouselBanner imageCarouselBanner;
    private TextView tvNortheast;
    private TextView tvEast;
    private TextView tvSouth;
    private TextView tvNorth;
    private TextView tvSouthwest;
    private TextView tvNorthwest;
    private TextView tvCentral;
    private View headerView;
    /**
     * Area filter sent by getGoods; region taps overwrite it and it is never reset, so later
     * refreshes and load-mores use the last tapped region.
     */
    private String area = "无";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_organic);
        // The user is read before super.onCreate and is not used elsewhere in this class.
        user = getApplicationContext().getUser_2();
        super.onCreate(savedInstanceState);
        // init calls listview.addHeaderView, and listview is only assigned in findView, so
        // findView must have run before this call.
        init();
    }

    private void init() {
        // The header is inflated with no parent, so it takes no layout params from a container
        // until the list adds it.
        headerView = LayoutInflater.from(mContext).inflate(
                R.layout.header_landmark, null);
        findHeaderViews();
        listview.addHeaderView(headerView);
        // The first item request is not made here; it follows from the MODELAD_LIST success
        // callback.
        getImageList();
    }

    /**
     * 调用网络接口获取滚动图片
     */
    private void getImageList() {
        getNetWorker().ModelADList("4", "");
    }

    private void getGoods() {
        // Only area and page vary between calls; every other argument is fixed for this screen.
        getNetWorker().blogList("4", area, "1", "1", "", "", "1", "", "", "", "", "", "", "",
                page + "");
    }

    /**
     * Both request types show the same progress dialog, which callAfterDataBack closes for the
     * same two types.
     */
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case MODELAD_LIST:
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
            case MODELAD_LIST:
            case BLOG_LIST:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case MODELAD_LIST:
                // The raw result is cast to the element type this request returns; a different
                // payload would fail when items are read.
                HemaPageArrayResult<AdImage> aResult = (HemaPageArrayResult<AdImage>) baseResult;
                if (aResult != null && aResult.getObjects() != null) {
                    // On refresh the old images are cleared so the banner shows only the new set.
                    if (imgs == null)
                        imgs = new ArrayList<AdImage>();
                    else
                        imgs.clear();
                    imgs.addAll(aResult.getObjects());
                    initPager();
                    // Requesting items only after the images arrive keeps banner and list in step;
                    // if the image request fails, no item request is made on that refresh.
                    getGoods();
                }
                break;
            case BLOG_LIST:
                HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult<Blog>) baseResult;
                if (bResult != null && bResult.getObjects() != null) {
                    // page 0 is a first load or refresh, so the list is replaced and load-more is
                    // enabled again after an earlier end-of-list.
                    if (page == 0) {
                        layoutRefresh.refreshSuccess();
                        layoutRefresh.setLoadmoreable(true);
                        mBlogs.clear();
                        mBlogs.addAll(bResult.getObjects());
                    } else {
                        layoutRefresh.loadmoreSuccess();
                        // An empty page on load-more marks the end: load-more is turned off and a
                        // toast says there is no more; page is left at the empty index.
                        if (bResult.getObjects().size() > 0)
                            mBlogs.addAll(bResult.getObjects());
                        else {
                            layoutRefresh.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                        }
                    }
                    // -1 is passed as the fail type on success.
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
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case MODELAD_LIST:
            case BLOG_LIST:
                // A failed load-more steps page back, so the next attempt asks for the same page
                // again; e.g. page 2 fails, page becomes 1, and the next load-more raises it to 2.
                if (page == 0)
                    layoutRefresh.refreshFailed();
                else {
                    layoutRefresh.loadmoreFailed();
                    page--;
                }
                // The server's own message is appended to the failure toast, unlike the network
                // failure path below.
                XtomToastUtil.showShortToast(mContext, "获取商品信息失败，"
                        + baseResult.getMsg());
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
            case MODELAD_LIST:
            case BLOG_LIST:
                // Same rollback as the server-failure path, but with a fixed message because no
                // server reply is available.
                if (page == 0)
                    layoutRefresh.refreshFailed();
                else {
                    layoutRefresh.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(mContext, "获取商品信息失败，请稍后再试");
                break;
            default:
                break;
        }
    }

    /**
     * The adapter is created once with mBlogs; later calls only notify it, so mBlogs must remain
     * the same list object that is edited in place.
     */
    private void refreshDatas(int failedType) {
        if (mAdapter == null) {
            mAdapter = new CmnProductionAdapter(mContext, mBlogs);
            mAdapter.setItemClickListener(new OnBlogItemClickListener() {

                @Override
                public void onClickListener(int position) {
                    Intent it = new Intent(mContext,
                            CmnProductionDetailActivity.class);
                    // The tapped position is used directly as an index into mBlogs to pass the
                    // item id to the detail screen.
                    it.putExtra("blog_id", mBlogs.get(position).getId());
                    mContext.startActivity(it);
                }

                @Override
                public void onCartListener(int position) {
                }
            });
            mAdapter.setEmptyString("暂无商品");
            listview.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.setFailtype(failedType);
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

    /**
     * Views are looked up inside headerView, not the activity layout, and headerView must be
     * inflated before this runs.
     */
    private void findHeaderViews() {
        imageCarouselBanner = (ImageCarouselBanner) headerView
                .findViewById(R.id.image_carousel_banner);
        tvNortheast = (TextView) headerView.findViewById(R.id.tv_northeast);
        tvEast = (TextView) headerView.findViewById(R.id.tv_east);
        tvSouth = (TextView) headerView.findViewById(R.id.tv_south);
        tvNorth = (TextView) headerView.findViewById(R.id.tv_north);
        tvNorthwest = (TextView) headerView.findViewById(R.id.tv_northwest);
        tvSouthwest = (TextView) headerView.findViewById(R.id.tv_southwest);
        tvCentral = (TextView) headerView.findViewById(R.id.tv_central);

        tvNortheast.setOnClickListener(this);
        tvEast.setOnClickListener(this);
        tvSouth.setOnClickListener(this);
        tvNorth.setOnClickListener(this);
        tvNorthwest.setOnClickListener(this);
        tvSouthwest.setOnClickListener(this);
        tvCentral.setOnClickListener(this);
    }

    @Override
    protected void getExras() {
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(this);
        titleText.setText("地标");
        titleRight.setVisibility(View.GONE);

        titleSearch.setVisibility(View.VISIBLE);
        titleSearch.setOnClickListener(this);

        // The start listener drives both refresh and load-more through the shared page field.
        layoutRefresh.setOnStartListener(new StartListener());
        ll_return_top.setOnClickListener(this);
    }

    private class StartListener implements XtomRefreshLoadmoreLayout.OnStartListener {

        @Override
        public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
            // Refresh restarts from page 0 and reloads the banner first; the items follow from the
            // banner's success callback.
            page = 0;
            getImageList();
        }

        @Override
        public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
            // page is raised before the request; the failure callbacks lower it again if the
            // request does not succeed.
            page++;
            getGoods();
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves the title buttons, the back-to-top button, and the seven header
        // region buttons.
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;

            case R.id.title_right_img:
                Intent itSearch = new Intent(mContext, NewSearchActivity.class);
                // The search screen is given the same type code and the screen's category name.
                itSearch.putExtra("type", 4);
                itSearch.putExtra("assort", "地标");
                startActivity(itSearch);
                break;
            case R.id.ll_return_top:
                // Selecting position 0 scrolls to the first row of the list, which is the header.
                listview.setSelection(0);
                break;
            case R.id.tv_northeast:
                // Each region case stores its name in area and then opens the district list, which
                // reads area as keyid.
                area = "东北";
                goGoodsList();
                break;
            case R.id.tv_east:
                area = "华东";
                goGoodsList();
                break;
            case R.id.tv_south:
                area = "华南";

                goGoodsList();
                break;
            case R.id.tv_north:
                area = "华北";

                goGoodsList();
                break;
            case R.id.tv_northwest:
                area = "西北";

                goGoodsList();
                break;
            case R.id.tv_southwest:
                area = "西南";

                goGoodsList();
                break;
            case R.id.tv_central:
                area = "华中";

                goGoodsList();
                break;

            default:
                break;
        }
    }

    /**
     * Opens the filtered list with keytype "4" and the current area as keyid; all other filter
     * extras are sent as empty strings.
     */
    private void goGoodsList() {
        Intent it = new Intent(mContext, CmnProductionListWithDistrictActivity.class);
        it.putExtra("keytype", "4");
        it.putExtra("keyid", area);
        it.putExtra("keyword", "");
        it.putExtra("saleflag", "");
        it.putExtra("topflag", "");
        it.putExtra("cheapflag", "");
        it.putExtra("score_percent", "");
        it.putExtra("seller_id", "");
        it.putExtra("district_name", "");
        mContext.startActivity(it);
    }

    private void initPager() {
        // Banner URLs follow the order of imgs, so index i in the banner matches imgs.get(i) in
        // the click listener.
        ArrayList<String> urls = new ArrayList<String>();
        for (AdImage item : imgs) {
            urls.add(item.getImgurl());
        }
        // The banner height is set to half the screen width, giving a 2:1 box; e.g. a
        // 1080-pixel-wide screen gives a 540-pixel-tall banner.
        imageCarouselBanner.getLayoutParams().height = XtomWindowSize
                .getWidth(mContext) / 2;
        imageCarouselBanner.onInstance(mContext, urls,
                R.drawable.ad_show_indicator,
                new ImageCarouselHeadClickListener(mContext, imgs, "2"));
    }

}
