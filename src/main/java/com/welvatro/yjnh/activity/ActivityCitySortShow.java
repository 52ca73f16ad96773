/*
 * Same-city category screen: a list header holds an ad carousel, a horizontally scrolling strip of
 * super merchants and a sort filter, and below it is a paged list of common merchants. onCreate
 * reads the city and coordinates from shared preferences, then sends three requests: super
 * merchants, page 0 of common merchants, and the category ads. Each reply comes back through
 * callBackForServerSuccess, which routes it by BaseHttpInformation; both merchant lists share one
 * request type and are told apart by their "methodType" parameter. The page field is shared by the
 * refresh and load-more listeners, the sort callback and the failure handlers, which step it back
 * when a load-more fails.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.uu.view.UUHorizonalScrollView;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.CityMerchantListAdapter;
import com.welvatro.yjnh.bean.AdImage;
import com.welvatro.yjnh.bean.MerchantModel;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.ClassifiedScreeningView;
import com.welvatro.yjnh.view.ImageCarouselBanner;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.util.XtomWindowSize;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 同城分类展示页
 *
 */
public class ActivityCitySortShow extends BaseActivity implements View.OnClickListener {

    /**
     * Sort filter inside the list header; choosing an order restarts the common list at page 0.
     */
    private ClassifiedScreeningView classified_view;

    private ImageView title_right_img;
    private ImageButton title_left_btn;
    private TextView title_sort;

    private ImageCarouselBanner imageCarouselBanner;
    private LinearLayout ll_recommend_merchants;

    private RefreshLoadmoreLayout refreshLoadmoreLayout;

    private View headerView;

    /**
     * Receives groupWide after each rebuild of the super merchant strip.
     */
    private UUHorizonalScrollView recommode_goods_scroll;// 商家滚动视图

    private LinearLayout layout_super;
    private TextView tv_super;
    private TextView tv_more;

    /**
     * Built on the first reply and bound to merchantModels; later replies change that same list
     * and notify the adapter.
     */
    private CityMerchantListAdapter merchantListAdapter = null;
    private ArrayList<MerchantModel> merchantModels = new ArrayList<MerchantModel>();

    // 推荐商家的名字和图片
    private class ItemViewHolder {
        private ImageView iv_merchant;
        private TextView tv_name;
        private TextView tv_money;
    }

    private ListView listView = null;

    private ArrayList<AdImage> imgs = new ArrayList<AdImage>();
    /**
     * Replaced in full by each super merchant reply, then drawn into ll_recommend_merchants.
     */
    private ArrayList<MerchantModel> superMerchants = new ArrayList<MerchantModel>();
    /**
     * 商家滚动视图
     */
    private int groupWide = 0;// 横向滚动总宽度
    /**
     * Number of copies of the super merchant row added to the strip. It is a field, so the value
     * refreshSuperMerchant sets here carries into its next call.
     */
    private int groupNum = 3;// 横向重复显示的商家组数
    private int screenWide = 0;// 屏幕宽

    private String keytype = "";// 商家模块的标示
    private String district_name;
    private String typename = "";
    private String keyid = "";// 商家模块的种类
    //超级商家、普通商家相关的标识
    private static String SUPER_MERCHANT = "1";
    private static String COMMON_MERCHANT = "2";
    /**
     * Sort order for the common list; the filter callback overwrites both values, and the first
     * request uses "1" and "1".
     */
    private String orderby = "1";
    private String ordertype = "1";
    /**
     * Zero-based page of the common list; 0 means a refresh that replaces the list, and a higher
     * value means a load-more that appends.
     */
    private int page = 0;
    private String lat = "";
    private String lng = "";
    private String typeid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView comes before super.onCreate. listView, used just below, is assigned only
        // in findView.
        setContentView(R.layout.activity_city_sort_show);
        super.onCreate(savedInstanceState);
        // The header is inflated with no parent and added to the list, so it scrolls together with
        // the merchant rows.
        headerView = LayoutInflater.from(mContext).inflate(
                R.layout.header_activity_city_sort, null);
        findHeaderViews();
        listView.addHeaderView(headerView);
        district_name = XtomSharedPreferencesUtil.get(mContext, "city");
        lat = XtomSharedPreferencesUtil.get(mContext, "lat");
        lng = XtomSharedPreferencesUtil.get(mContext, "lng");
        screenWide = XtomWindowSize.getWidth(mContext);
        // The requests are sent only after district_name, lat and lng are read, because each
        // request carries them.
        getSuperMerchantList();
        getMerchantList();
        getNetWorker().getCitySortAdList(typeid, district_name);
    }

    /**
     * 获取超级商家列表
     */
    public void getSuperMerchantList(){
        String role = "";
        // Chooses the role sent to the server. Example: keytype "10" gives role "10"; any other
        // keytype gives "14", including null when the extra is missing, since "10".equals(null) is
        // false.
        if ("10".equals(keytype)) {
            role = keytype;
        }else {
            role = "14";
        }
        // Fixed arguments fetch a single page of super merchants with the sort "1", "1"; only the
        // sort filter's values affect the common list.
        getNetWorker().city_merchant_list(SUPER_MERCHANT, role, typename, keyid, "1", "1", "", "1", "", "0", lat, lng);
    }

    /**
     * 获取普通商家列表
     */
    public void getMerchantList(){
        String role = "";
        if ("10".equals(keytype)) {
            role = keytype;
        }else {
            role = "14";
        }
        // Sends the current orderby, ordertype and page; page is turned into text, so the success
        // handler compares it with "0" as a string.
        getNetWorker().city_merchant_list(COMMON_MERCHANT, role, typename, keyid, orderby, ordertype, "", "", "", page+"", lat, lng);
    }

    private void findHeaderViews() {
        imageCarouselBanner = (ImageCarouselBanner) headerView.findViewById(R.id.image_carousel_banner);
        layout_super = (LinearLayout) headerView.findViewById(R.id.layout_super);
        tv_super = (TextView) headerView.findViewById(R.id.tv_super);
        tv_more = (TextView) headerView.findViewById(R.id.tv_more);
        recommode_goods_scroll = (UUHorizonalScrollView) headerView.findViewById(R.id.recommode_goods_scroll);
        ll_recommend_merchants = (LinearLayout) headerView.findViewById(R.id.layout_recommend_merchants);
        classified_view = (ClassifiedScreeningView) headerView.findViewById(R.id.classified_view);
        classified_view.setClassifiedScreenCallBack(new ClassifiedScreeningView.OnClassifiedScreenCallBack() {
            @Override
            public void onClassifiedScreenCallBack(String orderby, String ordertype) {
                ActivityCitySortShow.this.orderby = orderby;
                ActivityCitySortShow.this.ordertype = ordertype;
                page = 0;
                getMerchantList();
            }
        });
        tv_more.setOnClickListener(this);
    }

    @Override
    protected void findView() {
        title_left_btn = (ImageButton) findViewById(R.id.title_left_btn);
        title_sort = (TextView)findViewById(R.id.title_sort);
        title_right_img=(ImageView) findViewById(R.id.title_right_img);
        listView = (ListView) findViewById(R.id.listview);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
    }

    @Override
    protected void getExras() {
        // Any of these can be null if the extra is missing; typename is later shown as the title,
        // and keyid is forwarded by the "more" button.
        keytype = mIntent.getStringExtra("keytype");
        keyid = mIntent.getStringExtra("keyid");
        typename = getIntent().getStringExtra("typename");
        typeid = getIntent().getStringExtra("typeid");
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // The merchant and ad requests share one progress dialog; callAfterDataBack closes it for
        // the same two request types.
        switch (information) {
        case CITY_MERCHANT_LIST:
        case CITY_COUNTRY_AD_LIST:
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
        case CITY_MERCHANT_LIST:
        case CITY_COUNTRY_AD_LIST:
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
        case CITY_MERCHANT_LIST:
            // Both merchant requests use CITY_MERCHANT_LIST, so the "methodType" parameter of the
            // finished task shows which list this reply is for.
            if (SUPER_MERCHANT.equals(netTask.getParams().get("methodType"))){
                HemaPageArrayResult<MerchantModel> cResult = (HemaPageArrayResult<MerchantModel>) baseResult;
                if (cResult != null && cResult.getObjects() != null) {
                    superMerchants.clear();
                    superMerchants.addAll(cResult.getObjects());
                    refreshSuperMerchant();
                }
            }else {
                // Reads the page this request was sent with, not the current page field, which may
                // have changed while the request was running.
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<MerchantModel> cResult = (HemaPageArrayResult<MerchantModel>) baseResult;
                if (cResult != null && cResult.getObjects() != null) {
                    // Page "0" replaces the list. A later page appends, and an empty later page
                    // turns off load-more and shows an "end of list" toast.
                    if ("0".equals(page)) {
                        refreshLoadmoreLayout.refreshSuccess();
                        merchantModels.clear();
                        merchantModels.addAll(cResult.getObjects());
                    } else {
                        refreshLoadmoreLayout.loadmoreSuccess();
                        if (cResult.getObjects().size() > 0) {
                            merchantModels.addAll(cResult.getObjects());
                        } else {
                            refreshLoadmoreLayout.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(mContext,"已经到最后啦");
                        }
                    }
                    // Called even when a load-more page was empty, so the adapter redraws with
                    // failtype -1 after each usable reply.
                    refreshMerchant(-1);
                }
            }
            break;
        case CITY_COUNTRY_AD_LIST:
            HemaPageArrayResult<AdImage> aResult = (HemaPageArrayResult<AdImage>) baseResult;
            if (aResult != null && aResult.getObjects() != null) {
                // imgs is filled in place so the carousel click listener made in initPager gets
                // the current items.
                if (imgs == null) {
                    imgs = new ArrayList<AdImage>();

                } else {
                    imgs.clear();
                }
                imgs.addAll(aResult.getObjects());
                initPager();
            }
            break;
        default:
            break;
        }
    }

    private void initPager() {
        ArrayList<String> urls = new ArrayList<String>();

        // URLs keep the order of imgs, so a banner position lines up with its AdImage in the click
        // listener.
        if (imgs != null && imgs.size() > 0) {
            for (AdImage item : imgs) {
                urls.add(item.getImgurl());
            }
        }
        // The banner height is half the screen width; a 1080-pixel-wide screen gives 540.
        imageCarouselBanner.getLayoutParams().height = XtomWindowSize.getWidth(mContext) / 2;
        imageCarouselBanner.onInstance(mContext, urls, R.drawable.ad_show_indicator, new ImageCarouselHeadClickListener(mContext, imgs,"2"));

    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
        case CITY_MERCHANT_LIST:
        case MODELAD_LIST:
            // The current page field decides which indicator to reset. A failed load-more steps
            // page back, so the next load-more asks for the same page again. A failed super
            // merchant request also comes through here, because it shares CITY_MERCHANT_LIST.
            if (page == 0) {
                refreshLoadmoreLayout.refreshFailed();
            } else {
                refreshLoadmoreLayout.loadmoreFailed();
                page--;
            }
            XtomToastUtil.showShortToast(mContext,"获取信息失败" + baseResult.getMsg());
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
        case CITY_MERCHANT_LIST:
        case MODELAD_LIST:
            if (page == 0) {
                refreshLoadmoreLayout.refreshFailed();
            } else {
                refreshLoadmoreLayout.loadmoreFailed();
                page--;
            }
            XtomToastUtil.showShortToast(mContext,"获取信息失败，请稍后再试");
            // Passes the failure type to the adapter, which redraws with it, unlike a server error
            // above, which only shows a toast.
            refreshMerchant(failedType);
            break;
        default:
            break;
        }
    }

    private void refreshSuperMerchant() {
        groupWide = 0;// 横向滚动总宽度
        if (ll_recommend_merchants.getChildCount() != 0) {
            ll_recommend_merchants.removeAllViews();

        }
        // The row is added groupNum times so the strip has repeated content to scroll through. If
        // superMerchants is empty, nothing is added and groupWide stays 0.
        for (int j = 0; j < groupNum; j++) {
            for (int i = 0; i < superMerchants.size(); i++) {
                MerchantModel merchantModel = superMerchants.get(i);
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_super_merchant, ll_recommend_merchants, false);
                ItemViewHolder ivHolder = new ItemViewHolder();
                itemFindView(view, ivHolder);
                setItem(i, merchantModel, view, ivHolder);
                // Only the first copy is measured, because every copy holds the same items; the
                // total is the width of one full row.
                if (j == 0) {// 只计算第一组
                    view.measure(
                            View.MeasureSpec.makeMeasureSpec(0,
                                    View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0,
                                    View.MeasureSpec.UNSPECIFIED));
                    groupWide += view.getMeasuredWidth();
                }
                // The click handler reads the model back from the view tag, so each copy opens its
                // own merchant.
                view.setTag(merchantModel);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MerchantModel merchantModel = (MerchantModel) v.getTag();
                        Intent intent = new Intent(mContext, ActivityMerchantServiceInfo.class);
                        intent.putExtra("blog_id", merchantModel.getId());
                        intent.putExtra("role", "10".equals(keytype) ? "10" :"14");
                        mContext.startActivity(intent);
                    }
                });// 设置每个数据的点击事件
            }
            // After the first copy, the number of copies is set from the screen width. Example
            // with a 1080 px screen: three items of 300 px give groupWide 900, less than 1080, so
            // groupNum becomes 1 and the loop stops. Five items give 1500, so groupNum = 3 +
            // 1080/1500 = 3.
            if (j == 0 && groupWide > 0) {
                if (groupWide < screenWide) {
                    groupNum = 1;
                } else {
                    groupNum += screenWide / groupWide;
                }
            }
        }
        // Gives the scroll view the width of one copy of the row.
        recommode_goods_scroll.setGroupWide(groupWide);
    }

    private void itemFindView(View view, ItemViewHolder ivHolder) {
        ivHolder.iv_merchant = (ImageView) view
                .findViewById(R.id.iv_merchant);
        ivHolder.tv_money = (TextView) view.findViewById(R.id.tv_money);
        ivHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
    }

    /**
     * Besides filling the holder, this adds the view to ll_recommend_merchants, so each item is
     * added exactly once, in loop order.
     */
    private void setItem(int i, MerchantModel merchantModel, View view, ItemViewHolder ivHolder) {
        ImageUtils.loadBigImage(mContext, merchantModel.getAvatar(), ivHolder.iv_merchant);
        ivHolder.tv_name.setText(merchantModel.getNickname());
        // A null or non-numeric percent is caught and leaves score at 0. Example: "5" is shown as
        // "可用50%粮票抵现".
        int score = 0;
        try {
            score = Integer.parseInt(merchantModel.getMax_score_percent());
        }catch (Exception e){
        }
        ivHolder.tv_money.setText("可用" + (score*10) + "%粮票抵现");
        ll_recommend_merchants.addView(view);
    }

    /**
     * failtype -1 follows a successful load; a failure passes the network failure type on to the
     * adapter.
     */
    private void refreshMerchant(int failtype){
        if (merchantListAdapter == null) {
            merchantListAdapter = new CityMerchantListAdapter(mContext,merchantModels,keytype);
            merchantListAdapter.setEmptyString("暂无数据");
            listView.setAdapter(merchantListAdapter);
        } else {
            merchantListAdapter.setEmptyString("暂无数据");
            merchantListAdapter.notifyDataSetChanged();
        }
        merchantListAdapter.setFailtype(failtype);
    }

    @Override
    protected void setListener() {
        title_sort.setText(typename);
        title_left_btn.setOnClickListener(this);
        title_right_img.setOnClickListener(this);
        // Pull-to-refresh sets page back to 0 and load-more moves it forward by one; the failure
        // handlers undo that step if the request fails.
        refreshLoadmoreLayout
                .setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

                    @Override
                    public void onStartRefresh(
                            XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
                        page = 0;
                        getMerchantList();
                    }

                    @Override
                    public void onStartLoadmore(
                            XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
                        page++;
                        getMerchantList();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_img:
                // Opens search for the same keytype with an empty keyword.
                Intent itSearch = new Intent(mContext,VirtualServiceSearchActivity.class);
                itSearch.putExtra("keytype", keytype);
                itSearch.putExtra("keyword", "");
                startActivity(itSearch);
                break;
            case R.id.tv_more:
                    // Opens the full merchant list for this category, with topflag "1" and empty
                    // hotflag and keyword.
                    Intent itMerchant = new Intent(mContext,
                            ActivityCityMerchantList.class);
                    itMerchant.putExtra("keytype", keytype);
                    itMerchant.putExtra("keyid", keyid);
                    itMerchant.putExtra("hotflag", "");
                    itMerchant.putExtra("topflag", "1");
                    itMerchant.putExtra("keyword", "");
                    itMerchant.putExtra("typename", typename);
                    startActivity(itMerchant);
                break;
        }
    }
}
