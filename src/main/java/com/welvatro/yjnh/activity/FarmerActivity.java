/*
 * Shows the farmer home screen: a list of farmers for the chosen city, with a header of hot
 * districts, search, recommendation links and a location switch. init sends two requests, one for
 * hot districts and one for the first farmer page, and the base class's callbacks route each reply
 * by its request type. District replies rebuild a horizontal strip of district tiles in setGoods,
 * and farmer replies fill the shared recommendClients list shown by the adapter. Paging state
 * lives in farmPage: load more raises it before the request and the failure handlers lower it
 * again. EventBus messages pass on login results and city changes.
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

import com.android.uu.view.UUHorizonalScrollView;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.FarmerListAdapter;
import com.welvatro.yjnh.bean.Client;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.HotDistrict;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.LoginUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import xtom.frame.image.load.XtomImageTask;
import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.util.XtomWindowSize;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * Works as the click listener for the title bar and every header link.
 */
public class FarmerActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleText, tv_location;
    private ImageButton titleLeft;
    private Button titleRight;
    private ImageView titleRightImg;
    private RefreshLoadmoreLayout refreshLayout;
    private XtomListView listview;
    private FarmerListAdapter adpter;
    private View headerView;
    private TextView tvSearch, tvHotArea, tvRecomCustom, tvRecomGoods;
    private UUHorizonalScrollView hotAreaScrollView;
    private LinearLayout ll_recommend_goods;

    private LoginUtil.LoginCallBack loginCallBack;
    private User user;
    private ArrayList<HotDistrict> hotDistricts = new ArrayList<>();
    private ArrayList<Client> recommendClients = new ArrayList<>();

    /**
     * The city read from preferences in findHeaderViews replaces this initial value before any
     * farmer request is sent.
     */
    private String city = "济南"; // 地区
    /**
     * Sent as the page of the hot district request and never changed in this class.
     */
    private int districtPage = 0;
    /**
     * Page of the next farmer request; 0 means a fresh first page that replaces the list.
     */
    private int farmPage = 0;
    /**
     * Summed width in pixels of one copy of the district tiles, measured during the first pass of
     * setGoods.
     */
    private int groupWide = 0;
    /**
     * How many copies of the district tiles setGoods lays side by side; it is reassigned after the
     * first pass.
     */
    private int groupNum = 3;
    private int screenWide = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout and the user are set before super.onCreate, because findView looks up views
        // in this layout and setListener checks user.
        setContentView(R.layout.activity_farmer);
        user = getApplicationContext().getUser_2();
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        screenWide = XtomWindowSize.getWidth(mContext);

        // init calls listview.addHeaderView, so it must run after findView has set listview.
        init();
    }

    private void init() {
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_activity_farmer_, null);
        findHeaderViews();
        // The header goes in before refreshClient sets the adapter, since the adapter only exists
        // after the first farmer reply.
        listview.addHeaderView(headerView);
        getNetWorker().hotDistrictList("3", "", districtPage + "");

        getFarmerList();

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    //获取田家列表
    private void getFarmerList() {
        // A guest has no user, so the request goes out with an empty token.
        String token = "";
        if (user != null) {
            token = user.getToken();
        }
        // The page goes out as a string, and the reply handlers compare that "page" parameter with
        // "0" and with farmPage. typeid_type is a field initializer, so it is already "1" by the
        // time this runs.
        getNetWorker().clientList(token, "", "2", city, "1", "0", "", farmPage + "", "", "", typeid_type);
    }


    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation info = (BaseHttpInformation) netTask.getHttpInformation();
        switch (info) {
            case CLIENT_LIST:
            case HOTDISTRICT_LIST:
                // Both list requests share one progress dialog, and callAfterDataBack closes it
                // for the same two types.
                showProgressDialog("请稍候");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation info = (BaseHttpInformation) netTask.getHttpInformation();
        switch (info) {
            case CLIENT_LIST:
            case HOTDISTRICT_LIST:
                cancelProgressDialog();
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation info = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (info) {
            case CLIENT_LIST:
                // The page echoed in the request parameters, not farmPage, decides between replace
                // and append, so a late reply is still handled as the page it asked for.
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<Client> cResult = (HemaPageArrayResult<Client>) baseResult;
                if (cResult != null && cResult.getObjects() != null) {
                    ArrayList<Client> clients = cResult.getObjects();
                    // Page "0" replaces the list and turns load more back on. A later page
                    // appends, and an empty later page turns load more off and shows an
                    // end-of-list toast.
                    if ("0".equals(page)) {
                        refreshLayout.refreshSuccess();
                        refreshLayout.setLoadmoreable(true);
                        recommendClients.clear();
                        recommendClients.addAll(clients);
                    } else {
                        refreshLayout.loadmoreSuccess();
                        if (clients.size() > 0) {
                            recommendClients.addAll(clients);
                        } else {
                            refreshLayout.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                        }
                    }
                    //刷新界面
                    refreshClient(-1);
                }
                break;
            case HOTDISTRICT_LIST: // 热门区域
                HemaPageArrayResult<HotDistrict> dResult = (HemaPageArrayResult<HotDistrict>) baseResult;
                if (dResult != null && dResult.getObjects() != null) {
                    hotDistricts.clear();
                    hotDistricts.addAll(dResult.getObjects());
                    // The district tiles are rebuilt from scratch on every district reply.
                    setGoods();
                }
                break;
            case CLIENT_LOGIN:
                HemaArrayResult<User> uResult = (HemaArrayResult<User>) baseResult;
                // The reply of the clientLogin call made in setListener; its first user is kept
                // here and in the application object.
                user = uResult.getObjects().get(0);
                getApplicationContext().setUser(user);
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CLIENT_LIST:
                String page = netTask.getParams().get("page");
                if ("0".equals(page)) {
                    refreshLayout.refreshFailed();
                } else {
                    refreshLayout.loadmoreFailed();
                    // Undoes the increment from onStartLoadmore so the next load more asks for the
                    // same page again. For example, if page "3" fails while farmPage is 3,
                    // farmPage goes back to 2. If farmPage has moved on, the numbers no longer
                    // match and nothing is undone.
                    if (String.valueOf(farmPage).equals(page)) farmPage--;
                }

                XtomToastUtil.showShortToast(mContext, "获取田家失败，" + baseResult.getMsg());
                showTextDialog(baseResult.getMsg());
                break;
            case HOTDISTRICT_LIST:
                showTextDialog(baseResult.getMsg());
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CLIENT_LIST:

                String page = netTask.getParams().get("page");
                if ("0".equals(page)) {
                    refreshLayout.refreshFailed();
                } else {
                    refreshLayout.loadmoreFailed();
                    if (String.valueOf(farmPage).equals(page)) farmPage--;
                }

                XtomToastUtil.showShortToast(mContext, "获取田家失败，请稍后再试");
                // Unlike a server error, a transport failure hands its failedType to the adapter.
                refreshClient(failedType);
                break;
            case HOTDISTRICT_LIST:
                showTextDialog("获取信息失败");
                break;
        }
    }

    /**
     * 刷新界面
     */
    private void refreshClient(int failedType) {
        // The adapter wraps the recommendClients list itself, so the later calls only need to
        // notify it of changes.
        if (adpter == null) {
            adpter = new FarmerListAdapter(mContext, recommendClients);
            adpter.setEmptyString("暂无田家");
            listview.setAdapter(adpter);
        } else {
            adpter.notifyDataSetChanged();
        }

        adpter.setFailtype(failedType);
    }

    private void setGoods() {
        // Old tiles are removed so that a reload does not stack on top of them.
        if (ll_recommend_goods.getChildCount() != 0) {
            ll_recommend_goods.removeAllViews();
        }

        // Each pass of the outer loop adds one full copy of the tiles to the row. Only the first
        // pass measures widths, and the loop bound groupNum is reset after it.
        for (int j = 0; j < groupNum; j++) {
            for (int i = 0; i < hotDistricts.size(); i++) {
                final HotDistrict district = hotDistricts.get(i);
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_hot_district, null);
                ItemViewHolder ivHolder = new ItemViewHolder();
                itemFindView(view, ivHolder);
                setItem(district, view, ivHolder);
                if (j == 0) {
                    //一个  组的长度
                    view.measure(View.MeasureSpec.makeMeasureSpec(
                            0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(
                                    0, View.MeasureSpec.UNSPECIFIED));
                    groupWide += view.getMeasuredWidth();

                }

                // The tag carries the district to the shared click handler, which reads it back
                // from the clicked view.
                view.setTag(district);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            HotDistrict district = (HotDistrict) v.getTag();



                            String token = "";
                            if (user != null) {
                                token = user.getToken();
                            }
                            // 地区统计
                            getNetWorker().ADRecord(token, "4", district.getId());

                            // Only the last part of a name split on "—" is passed on, so "A—B"
                            // gives "B", and a name without the dash is passed whole. A null name
                            // or id throws, and the catch below turns that into a dialog.
                            String[] areas = district.getdistrict_name().split("—");
                            Intent itLocation = new Intent(mContext, FarmerListActivity.class);
                            // 直接传的值，所以哪个地市地名就得是哪个地市的。
                            itLocation.putExtra("keyid", areas[areas.length - 1]);
                            itLocation.putExtra("title", areas[areas.length - 1]);
                            // false here, while the location link in onClick passes true.
                            itLocation.putExtra("change", false);
                            startActivity(itLocation);

                        } catch (Exception e) {
                            showTextDialog("地区数据异常\n请稍后再试");
                        }
                    }
                });
            }
            // Runs once, after the first pass. Example: three tiles of 300 px give groupWide 900;
            // on a 1080 px screen groupNum becomes 1, so the loop stops with one copy. Tiles of
            // 400 px give 1200, and 1080 / 1200 is 0 in integer division, so groupNum stays 3.
            if (j == 0 && groupWide > 0) {
                if (groupWide < screenWide) {
                    groupNum = 1;
                } else {
                    groupNum = groupNum + screenWide / groupWide;
                }
            }
        }
        // Gives the scroll view the width of one copy of the tiles.
        hotAreaScrollView.setGroupWide(groupWide);

    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.title_text);
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        titleRight = (Button) findViewById(R.id.title_right_btn);
        titleRightImg = (ImageView) findViewById(R.id.title_right_img);
        refreshLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        listview = (XtomListView) findViewById(R.id.listview);
    }

    private void findHeaderViews() {
        tvSearch = (TextView) headerView.findViewById(R.id.tv_search);
        tvHotArea = (TextView) headerView.findViewById(R.id.tv_hot_area);
        hotAreaScrollView = (UUHorizonalScrollView) headerView
                .findViewById(R.id.horizonal_limitless_scrollview);
        ll_recommend_goods = (LinearLayout) headerView
                .findViewById(R.id.layout_recommend_goods);
        tv_location = (TextView) headerView.findViewById(R.id.tv_location);

        tvRecomCustom = (TextView) headerView.findViewById(R.id.tv_recommended_custom);
        tvRecomGoods = (TextView) headerView.findViewById(R.id.tv_recommended_goods);

        // Prefers the city chosen on farmer screens, then the general city, and as a last resort
        // shows a location-failed label. That label is also what goes out as the city in
        // getFarmerList.
        city = XtomSharedPreferencesUtil.get(mContext, "city_farmer");
        if (isNull(city)) {
            city = XtomSharedPreferencesUtil.get(mContext, "city");
        }
        if (isNull(city)) {
            city = "定位失败";
        }
        tv_location.setText(city);

        tv_location.setOnClickListener(this);
        tvHotArea.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        tvRecomCustom.setOnClickListener(this);
        tvRecomGoods.setOnClickListener(this);

    }

    @Override
    protected void setListener() {
        titleText.setText("田家");
        titleLeft.setOnClickListener(this);
        titleRight.setVisibility(View.GONE);
        titleRightImg.setVisibility(View.VISIBLE);
        titleRightImg.setImageResource(R.drawable.head_farmer_1);
        titleRightImg.setOnClickListener(this);

        // A user whose role is not "1" triggers clientLogin, which is handled in the CLIENT_LOGIN
        // branch. Guests send no request.
        if (user != null) {
            if (user.getRole().equals("1")) {
                titleRight.setVisibility(View.GONE);
                titleRightImg.setVisibility(View.VISIBLE);
            } else {
                getNetWorker().clientLogin();
            }
        }

        // Pull-to-refresh is off, so StartListener is reached through load more.
        refreshLayout.setRefreshable(false);
        refreshLayout.setLoadmoreable(true);
        refreshLayout.setOnStartListener(new StartListener());
    }

    /**
     * Holds the two views of one district tile while setItem fills it.
     */
    private class ItemViewHolder {
        private ImageView backImage;
        private TextView tv_district;
    }

    private void itemFindView(View view, ItemViewHolder ivHolder) {
        ivHolder.backImage = (ImageView) view.findViewById(R.id.iv_goods);
        ivHolder.tv_district = (TextView) view
                .findViewById(R.id.tv_district);

    }

    /**
     * Loads the tile image, shows the name, and appends the tile to the strip, so the caller does
     * not add the view itself.
     */
    private void setItem(HotDistrict district, View view,
                         ItemViewHolder ivHolder) {

        try {
            imageWorker.loadImage(new XtomImageTask(ivHolder.backImage, new URL(district.getimgurl()), mContext));
        } catch (MalformedURLException e) {
            // An image address that is not a valid URL falls back to the placeholder picture.
            ivHolder.backImage.setImageResource(R.drawable.no_pic_big);
            e.printStackTrace();
        }

        ivHolder.tv_district.setText(district.getdistrict_name());
        ll_recommend_goods.addView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_img:
                // The callback is kept in a field because onEventMainThread calls it again when a
                // login message arrives. It reads the user field when it runs and clears itself
                // once it has started an activity.
                loginCallBack = new LoginUtil.LoginCallBack() {

                    @Override
                    public void onLogin() {
                        Intent itFarmer = new Intent();
                        //判断是否是田家
                        if (user.getRole().equals("1")) {
                            itFarmer.setClass(mContext, MyFarmerActivity.class);
                        } else {
                            if (user.getAuthflag().equals("1")) {
                                itFarmer.setClass(mContext,
                                        FarmerProgressActivity.class);
                            } else {
                                itFarmer.setClass(mContext,
                                        ApplyFarmerActivity0.class);
                            }
                        }
                        startActivity(itFarmer);
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;
            case R.id.tv_search:
                // 搜索
                Intent itSearch = new Intent(mContext, NewSearchActivity.class);
                //标识田家界面的搜索，是搜索田家
                itSearch.putExtra("assort", "田家");
                startActivity(itSearch);
                break;
            case R.id.tv_hot_area:
                // 更多热门区域
                Intent itHot = new Intent(mContext, MoreHotAreaActivity.class);
                startActivity(itHot);
                break;
            case R.id.tv_recommended_custom:
                // 推荐定制
                Intent itCustom = new Intent(mContext,
                        CmnCustomizeListWithSortActivity.class);
                itCustom.putExtra("title", "推荐定制");
                startActivity(itCustom);
                break;
            case R.id.tv_recommended_goods:
                // 推荐商品
                Intent it = new Intent(mContext,
                        CmnProductionListWithSortActivity.class);
                it.putExtra("title", "推荐商品");
                // Fixed filter values for the recommended goods list, narrowed to the current
                // city.
                it.putExtra("keytype", "3");
                it.putExtra("keyid", "0");
                it.putExtra("keyword", "");
                it.putExtra("saleflag", "1");
                it.putExtra("topflag", "1");
                it.putExtra("cheapflag", "");
                it.putExtra("score_percent", "");
                it.putExtra("seller_id", "");
                it.putExtra("district_name", city);
                mContext.startActivity(it);
                break;

            case R.id.tv_location:
                //更改地区
                Intent itLocation = new Intent(mContext, FarmerListActivity.class);
                // Passes the current city, and change is true here, unlike a district tile click.
                itLocation.putExtra("keyid", city);
                itLocation.putExtra("title", "周边田家");
                itLocation.putExtra("change", true);
                startActivity(itLocation);
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        // Type 1 carries a logged-in user and completes a pending title-image click. Type 9 means
        // the farmer city was changed.
        if (msg.getType() == 1) {
            user = msg.getUser();
            if (loginCallBack != null) {
                loginCallBack.onLogin();
            }
        } else if (msg.getType() == 9) {
            city = XtomSharedPreferencesUtil.get(mContext, "city_farmer");
            tv_location.setText(city);
            // Resetting to page 0 makes the reply replace the list instead of appending to it.
            farmPage = 0;
            getFarmerList();
        }
    }

    private class StartListener implements XtomRefreshLoadmoreLayout.OnStartListener {

        @Override
        public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
            // Reloads the districts and the first farmer page together.
            getNetWorker().hotDistrictList("3", "", districtPage + "");
            farmPage = 0;
            getFarmerList();
        }

        @Override
        public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
            // Incremented before the request; both failure callbacks roll it back when the page
            // fails.
            farmPage++;
            getFarmerList();

        }
    }

    /**
     * Sent as the last argument of the farmer list request.
     */
    private String typeid_type = "1"; //商品类别 类型
}
