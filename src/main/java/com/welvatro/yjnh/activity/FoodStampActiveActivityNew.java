/*
 * Builds a promotions screen with four sections: food stamp recharge offers, a flash sale driven
 * by an hourly schedule, goods that give stamps on purchase, and quantity-limited goods. Each
 * section is filled by its own network request. onCreate starts the requests, and the base class
 * callbacks route each response by its BaseHttpInformation type: a loading dialog is shown before
 * and hidden after, goods lists are cut to at most four items and bound to a fresh adapter, and
 * failures show a toast. The flash-sale goods depend on the schedule: initTime picks the current
 * slot, mounts a countdown view and only then requests that slot's goods. A login event from
 * EventBus replaces the stored user and runs any pending login action set by the recharge button.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.StatisticsTrack;
import com.welvatro.yjnh.adapter.FoodStampChargeAdapter;
import com.welvatro.yjnh.adapter.StampActiveAdapter;
import com.welvatro.yjnh.adapter.StampActiveLimitTimeAdapter;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.ClientDetails;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.FoodStampBean;
import com.welvatro.yjnh.bean.FoodStampInfoBean;
import com.welvatro.yjnh.bean.LimitTimeGoodsBean;
import com.welvatro.yjnh.bean.TimeInfo;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.GridSpacingItemDecoration;
import com.welvatro.yjnh.utils.LoginUtil;
import com.welvatro.yjnh.view.CountDownStampView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

import xtom.frame.util.XtomToastUtil;

public class FoodStampActiveActivityNew extends BaseActivity implements View.OnClickListener {
    private TextView titleText;
    private ImageButton titleLeft;

    // 充值粮票
    private LinearLayout mLayoutChargeStamp;
    private TextView mTvChargeHint;
    private RecyclerView mChargeStampRecycle;
    private ImageView iVCharge;
    /**
     * Replaced wholesale by freshFoodStamp with the offer's child items, so this empty list only
     * matters until the first recharge response arrives.
     */
    private ArrayList<FoodStampBean> mDataFoodStamp = new ArrayList<>();
    private FoodStampChargeAdapter foodStampChargeAdapter;

    // 限时抢购
    private LinearLayout mLayoutLimitTime;
    private LinearLayout layoutContainer;
    private TextView mTvLimitMore;
    private RecyclerView mRecycleLimitGoods;
    /**
     * Hour slots from the latest schedule response; initTime reads it and hides the flash-sale
     * section when it is null or empty.
     */
    private ArrayList<TimeInfo> times = new ArrayList<TimeInfo>();
    /**
     * Slots keyed by position 0 to n-1. initTime refills it and then replaces it with the map
     * returned by BaseUtil.bubble_sort, whose entries are read back by those same integer keys.
     */
    private HashMap<Integer, TimeInfo> unsorted = new HashMap<>();
    /**
     * Set only in initTime's fallback branch, to the position of the chosen slot.
     */
    private int index = 0;
    /** 限时抢购数据列表 */
    private ArrayList<LimitTimeGoodsBean> mBlogLimitGoods = new ArrayList<>();
    private StampActiveLimitTimeAdapter mBlogLimitGoodsAdapter = null;

    // 购物送粮票
    private LinearLayout mLayoutStampGift;
    private TextView mTvStampGiftMore;
    private RecyclerView mRecycleStampGiftGoods;
    private ArrayList<Blog> mBlogStampGiftGoods = new ArrayList<>();
    private StampActiveAdapter mBlogStampGiftGoodsAdapter = null;

    // 限量抢购
    private LinearLayout mLayoutLimitBuy;
    private TextView mTvLimitNumMore;
    private RecyclerView mRecycleLimitNumGoods;
    private ArrayList<Blog> mBlogLimitNumGoods = new ArrayList<>();
    private StampActiveAdapter mBlogLimitNumGoodsAdapter = null;

    private FoodStampInfoBean foodStampInfoBean;

    /**
     * Both sort values are sent unchanged with all three goods-list requests.
     */
    private String orderby = "2";
    private String ordertype = "1";

    /**
     * Slot whose countdown is shown and whose start hour is sent with the flash-sale goods
     * request; chosen again on every schedule response.
     */
    private TimeInfo curTimeInfo = null;

    /**
     * Taken from the application at creation and replaced by the user carried in a type 1 event;
     * while null, the profile request and tracking are skipped.
     */
    private User user = null;
    /**
     * Pending action set by the recharge button. The login event runs it, and it clears itself
     * after launching, so later login events do not open the screen again.
     */
    private LoginUtil.LoginCallBack loginCallBack;
    private ClientDetails clientDetails = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so views looked up during the base class's
        // creation already exist.
        setContentView(R.layout.activity_food_stamp_active_new);
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; type 1 messages arrive in onEventMainThread.
        EventBus.getDefault().register(this);
        user = BaseApplication.getInstance().getUser_2();
        // 获取用户信息
        clientGet();

        // These requests run independently and their responses reach callBackForServerSuccess in
        // whatever order they finish. The flash-sale goods are not requested here but from
        // initTime, once the schedule has arrived.
        getNewScoreActivity();
        getTimeList();
        getStampGiftBlog();
        getLimitNumBlog();
        startTrack();
    }

    /**
     * Records an entry into the activity area with the user's address, age and sex. It does
     * nothing without a user and is called again after a login event, so a late login is still
     * recorded.
     */
    public void startTrack() {
        if (user != null) {
            StatisticsTrack.getInstance().track(mContext, "Activity", "进入活动区", user.getAddress(), user.getAge(), user.getSex());
        }
    }

    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        // Only type 1 is handled; other message types are ignored.
        if (msg.getType() == 1) {
            user = msg.getUser();
            startTrack();
            if (loginCallBack != null) {
                loginCallBack.onLogin();
            }
        }
    }

    //获取用户信息的方法
    public void clientGet() {
        if (user != null) {
            // Answered as CLIENT_GET. The success handler has no case for it, so only the loading
            // dialog and the failure toasts react to this request.
            getNetWorker().clientGet(user.getToken(), user.getId());
        }
    }

    //获取充值粮票活动信息
    public void getNewScoreActivity() {
        getNetWorker().getNewScoreActivity();
    }

    //获取限时抢购时刻表
    public void getTimeList() {
        getNetWorker().spike_hours_get();
    }

    //限时抢购的数据
    private void getLimitTimeBlog(String starthour) {
        // Answered as XSQG_BLOG_LIST; called only from initTime, with the chosen slot's start
        // hour.
        getNetWorker().xsqg_blog_list("", orderby, ordertype, "", starthour, "0");
    }

    // 购物送粮票
    private void getStampGiftBlog() {
        // Answered as GIFTSCORE_BLOG_LIST.
        getNetWorker().giftscore_blog_list("", orderby, ordertype, "", "0");
    }

    // 限量抢购
    private void getLimitNumBlog() {
        // Answered as BLOG_LIST, which fills the quantity-limited section.
        getNetWorker().blogList("23", "0", "", orderby, ordertype, "", "", "", "", "", "", "", "", "", "", "0", "", "");
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // Every request this screen starts shows the same loading dialog. callAfterDataBack
        // dismisses it for the same six types, so both lists must change together when a request
        // is added.
        switch (information) {
            case GIFTSCORE_BLOG_LIST:
            case BLOG_LIST:
            case XSQG_BLOG_LIST:
            case SPIKE_HOURS_GET:
            case CLIENT_GET:
            case NEW_SCORE_ACTIVITY_GET:
                showProgressDialog("加载中");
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
            case GIFTSCORE_BLOG_LIST:
            case BLOG_LIST:
            case XSQG_BLOG_LIST:
            case SPIKE_HOURS_GET:
            case CLIENT_GET:
            case NEW_SCORE_ACTIVITY_GET:
                cancelProgressDialog();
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
            case GIFTSCORE_BLOG_LIST:
                // The result is cast according to the request type; a null result or a null object
                // list leaves the section unchanged.
                HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult<Blog>) baseResult;
                if (bResult != null && bResult.getObjects() != null) {
                    ArrayList<Blog> goods = bResult.getObjects();
                    mBlogStampGiftGoods.clear();
                    int indexStamp;
                    // Caps the section at four items, one row of the four-column grid. With 7
                    // goods, indexes 0 to 3 are kept; with 2 goods, both are kept.
                    if (goods.size() > 4){
                        indexStamp = 4;
                    }else {
                        indexStamp = goods.size();
                    }
                    // subList is a view of the response list; addAll copies its elements into the
                    // field list, and the adapter then holds that list.
                    mBlogStampGiftGoods.addAll(goods.subList(0, indexStamp));
                    freshStampGiftData();
                }
                break;
            case BLOG_LIST:
                HemaPageArrayResult<Blog> bLimitNumResult = (HemaPageArrayResult<Blog>) baseResult;
                if (bLimitNumResult != null && bLimitNumResult.getObjects() != null) {
                    ArrayList<Blog> limitGoods = bLimitNumResult.getObjects();
                    // Same four-item cap as above, for the quantity-limited section.
                    mBlogLimitNumGoods.clear();
                    int index;
                    if (limitGoods.size() > 4){
                        index = 4;
                    }else {
                        index = limitGoods.size();
                    }
                    mBlogLimitNumGoods.addAll(limitGoods.subList(0, index));
                    freshLimitNumData();
                }
                break;
            case XSQG_BLOG_LIST:
                HemaPageArrayResult<LimitTimeGoodsBean> bTimeResult = (HemaPageArrayResult<LimitTimeGoodsBean>) baseResult;
                if (bTimeResult != null && bTimeResult.getObjects() != null) {
                    ArrayList<LimitTimeGoodsBean> timeGoods = bTimeResult.getObjects();
                    // Same cap for the current slot's flash-sale goods; this runs again each time
                    // the slot changes.
                    mBlogLimitGoods.clear();
                    int indexTime;
                    if (timeGoods.size() > 4){
                        indexTime = 4;
                    }else {
                        indexTime = timeGoods.size();
                    }
                    mBlogLimitGoods.addAll(timeGoods.subList(0, indexTime));
                    freshLimitTimeData();
                }
                break;
            case SPIKE_HOURS_GET:
                HemaArrayResult<TimeInfo> result = (HemaArrayResult<TimeInfo>) baseResult;
                // The field is replaced by the response list, and initTime works out the current
                // slot from it.
                times = result.getObjects();
                initTime();
                break;
            case NEW_SCORE_ACTIVITY_GET:
                HemaArrayResult<FoodStampInfoBean> mResult = (HemaArrayResult<FoodStampInfoBean>) baseResult;
                // With no recharge offer the section is hidden; otherwise only the first offer is
                // shown.
                if (mResult == null || mResult.getObjects() == null || mResult.getObjects().size() == 0) {
                    mLayoutChargeStamp.setVisibility(View.GONE);
                } else {
                    foodStampInfoBean = mResult.getObjects().get(0);
                    freshFoodStamp();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the slot to count down to and requests its goods. Slots are sorted, numbered and
     * given a status by BaseUtil.compareDate. Among slots with status 0, the one with the smallest
     * BaseUtil.getTimeStamp value wins; if no slot has status 0, the smallest value across all
     * slots is used instead.
     */
    public void initTime() {
        if (times == null || times.size() == 0) {
            mLayoutLimitTime.setVisibility(View.GONE);
            return;
        } else {
            mLayoutLimitTime.setVisibility(View.VISIBLE);
        }
        // Cleared first so that slots from an earlier, longer schedule do not survive a refresh.
        unsorted.clear();
        int i;
        for (i = 0; i < times.size(); i++) {
            unsorted.put(i, times.get(i));
        }
        unsorted = BaseUtil.bubble_sort(unsorted);
        ArrayList<TimeInfo> timeInfoList2 = new ArrayList<>();
        for (i = 0; i < unsorted.size(); i++) {
            // Each slot records its position after sorting, and the fallback branch uses that
            // position to look it up again.
            unsorted.get(i).setPos(i);
            unsorted.get(i).setStatus(BaseUtil.compareDate(unsorted.get(i).getStart_time(), unsorted.get(i).getEnd_time(), unsorted.get(i).getNowtime()));
            if (unsorted.get(i).getStatus() == 0) {
                timeInfoList2.add(unsorted.get(i));
            }
        }
        if (timeInfoList2.size() >= 1) {
            curTimeInfo = timeInfoList2.get(0);
            long timeStamp = BaseUtil.getTimeStamp(curTimeInfo.getStart_time(), curTimeInfo.getNowtime());
            // The strict less-than keeps the earliest candidate on ties: values 30, 10, 10 select
            // the second candidate.
            for (int j = 1; j < timeInfoList2.size(); j++) {
                if (BaseUtil.getTimeStamp(timeInfoList2.get(j).getStart_time(), timeInfoList2.get(j).getNowtime()) < timeStamp) {
                    curTimeInfo = timeInfoList2.get(j);
                    timeStamp = BaseUtil.getTimeStamp(timeInfoList2.get(j).getStart_time(), timeInfoList2.get(j).getNowtime());
                }
            }
        } else {
            // Fallback when no slot has status 0. The scan starts from slot 0, so with values 50,
            // 20, 40 the slot at position 1 is chosen and index becomes 1.
            TimeInfo tmpInfo = unsorted.get(0);
            long timeStamp = BaseUtil.getTimeStamp(unsorted.get(0).getStart_time(), unsorted.get(0).getNowtime());
            for (i = 0; i < unsorted.size(); i++) {
                if (BaseUtil.getTimeStamp(unsorted.get(i).getStart_time(), unsorted.get(i).getNowtime()) < timeStamp) {
                    tmpInfo = unsorted.get(i);
                    timeStamp = BaseUtil.getTimeStamp(unsorted.get(i).getStart_time(), unsorted.get(i).getNowtime());
                }
            }
            index = tmpInfo.getPos();
            // Because pos was set to the loop index, this lookup returns tmpInfo itself.
            curTimeInfo = unsorted.get(index);
        }

        // Only one countdown view is kept: the old one is removed before a new one is added on
        // each schedule refresh.
        if (layoutContainer.getChildCount() > 0) {
            layoutContainer.removeAllViews();
        }
        CountDownStampView countDownView = new CountDownStampView(this, curTimeInfo);
        // When the countdown moves to another slot, the whole schedule is fetched again. That
        // re-enters initTime, replaces this view and reloads the flash-sale goods.
        countDownView.setListener(new CountDownStampView.onPageChangedListener() {
            @Override
            public void pageChange(TimeInfo timeInfo) {
                getTimeList();
            }
        });
        layoutContainer.addView(countDownView);
        // 请求活动区抢购商品数据
        getLimitTimeBlog(curTimeInfo.getStarthour());
    }

    /**
     * Binds the offer's child items to a new adapter; an empty list hides the recharge section.
     */
    public void freshFoodStamp() {
        mDataFoodStamp = foodStampInfoBean.getChildItems();
        if (mDataFoodStamp.size() <= 0) {
            mLayoutChargeStamp.setVisibility(View.GONE);
        } else {
            mLayoutChargeStamp.setVisibility(View.VISIBLE);
            mTvChargeHint.setText(foodStampInfoBean.getName());
            foodStampChargeAdapter = new FoodStampChargeAdapter(mContext, mDataFoodStamp);
            mChargeStampRecycle.setAdapter(foodStampChargeAdapter);
        }
    }

    public void freshLimitTimeData() {
        // Visibility follows the trimmed list, so an empty goods response hides a section that
        // initTime has just made visible.
        if (mBlogLimitGoods.size() <= 0) {
            mLayoutLimitTime.setVisibility(View.GONE);
        } else {
            mLayoutLimitTime.setVisibility(View.VISIBLE);
            mBlogLimitGoodsAdapter = new StampActiveLimitTimeAdapter(mContext, mBlogLimitGoods);
            mRecycleLimitGoods.setAdapter(mBlogLimitGoodsAdapter);
            mRecycleLimitGoods.setItemAnimator(new DefaultItemAnimator());
        }
    }

    /**
     * A new adapter is created on every response instead of notifying the old one.
     */
    public void freshStampGiftData() {
        if (mBlogStampGiftGoods.size() <= 0) {
            mLayoutStampGift.setVisibility(View.GONE);
        } else {
            mLayoutStampGift.setVisibility(View.VISIBLE);
            mBlogStampGiftGoodsAdapter = new StampActiveAdapter(mContext, mBlogStampGiftGoods);
            mRecycleStampGiftGoods.setAdapter(mBlogStampGiftGoodsAdapter);
            mRecycleStampGiftGoods.setItemAnimator(new DefaultItemAnimator());
        }
    }

    /**
     * Same pattern for the quantity-limited section.
     */
    public void freshLimitNumData() {
        if (mBlogLimitNumGoods.size() <= 0) {
            mLayoutLimitBuy.setVisibility(View.GONE);
        } else {
            mLayoutLimitBuy.setVisibility(View.VISIBLE);
            mBlogLimitNumGoodsAdapter = new StampActiveAdapter(mContext, mBlogLimitNumGoods);
            mRecycleLimitNumGoods.setAdapter(mBlogLimitNumGoodsAdapter);
            mRecycleLimitNumGoods.setItemAnimator(new DefaultItemAnimator());
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // Server-reported failures show the server's message. The recharge request also hides its
        // section, so no stale offer stays visible.
        switch (information) {
            case GIFTSCORE_BLOG_LIST:
            case BLOG_LIST:
            case XSQG_BLOG_LIST:
            case SPIKE_HOURS_GET:
            case CLIENT_GET:
            case SCOREREBAT_CLIENT_LIST:
                XtomToastUtil.showShortToast(mContext, baseResult.getMsg());
                break;
            case NEW_SCORE_ACTIVITY_GET:
                mLayoutChargeStamp.setVisibility(View.GONE);
                XtomToastUtil.showShortToast(mContext, baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // These failures carry no server message, so each request type gets its own fixed text.
        switch (information) {
            case GIFTSCORE_BLOG_LIST:
                XtomToastUtil.showShortToast(mContext, "获取购物送粮票商品信息失败!");
                break;
            case BLOG_LIST:
                XtomToastUtil.showShortToast(mContext, "获取限量抢购商品信息失败!");
                break;
            case XSQG_BLOG_LIST:
                XtomToastUtil.showShortToast(mContext, "获取限时抢购商品信息失败!");
                break;
            case SPIKE_HOURS_GET:
                XtomToastUtil.showShortToast(mContext, "获取抢购时刻表信息失败!");
                break;
            case CLIENT_GET:
                XtomToastUtil.showShortToast(mContext, "获取用户信息失败!");
                break;
            case NEW_SCORE_ACTIVITY_GET:
                mLayoutChargeStamp.setVisibility(View.GONE);
                XtomToastUtil.showShortToast(mContext, "获取充值粮票信息失败!");
                break;
            case SCOREREBAT_CLIENT_LIST:
                XtomToastUtil.showShortToast(mContext, "获取粮票用户信息失败!");
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) this.findViewById(R.id.title_text);
        titleLeft = (ImageButton) this.findViewById(R.id.title_left_btn);

        mLayoutChargeStamp = (LinearLayout) findViewById(R.id.charge_stamp_ll);
        mTvChargeHint = (TextView) findViewById(R.id.tv_charge_hint);
        mChargeStampRecycle = (RecyclerView) findViewById(R.id.charge_stamp_recycle);
        iVCharge = (ImageView) findViewById(R.id.iv_charge);
        // Scrolling is turned off in both directions so the grid shows all its items inside the
        // page instead of scrolling on its own. All four grids use 4 columns and the same spacing
        // decoration.
        GridLayoutManager foodStampLayout = new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mChargeStampRecycle.setLayoutManager(foodStampLayout);
        mChargeStampRecycle.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));

        mLayoutLimitTime = (LinearLayout) findViewById(R.id.limit_buy_ll);
        layoutContainer = (LinearLayout) findViewById(R.id.layout_container);
        mTvLimitMore = (TextView) findViewById(R.id.tv_limit_more);
        mRecycleLimitGoods = (RecyclerView) findViewById(R.id.limit_time_recycle);
        GridLayoutManager limitTimeLayout = new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecycleLimitGoods.setLayoutManager(limitTimeLayout);
        mRecycleLimitGoods.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));

        mLayoutStampGift = (LinearLayout) findViewById(R.id.stamp_gift_ll);
        mTvStampGiftMore = (TextView) findViewById(R.id.tv_stamp_more);
        mRecycleStampGiftGoods = (RecyclerView) findViewById(R.id.stamp_gift_recycle);
        GridLayoutManager stampGiftLayout = new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecycleStampGiftGoods.setLayoutManager(stampGiftLayout);
        mRecycleStampGiftGoods.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));

        mLayoutLimitBuy = (LinearLayout) findViewById(R.id.limit_num_ll);
        mTvLimitNumMore = (TextView) findViewById(R.id.tv_limit_num_more);
        mRecycleLimitNumGoods = (RecyclerView) findViewById(R.id.limit_num_recycle);
        // Same non-scrolling four-column grid, for the quantity-limited goods.
        GridLayoutManager limitNumLayout = new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecycleLimitNumGoods.setLayoutManager(limitNumLayout);
        mRecycleLimitNumGoods.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));
    }

    @Override
    protected void setListener() {
        titleText.setText("活动区");

        // Every click goes to onClick, which dispatches by view id.
        titleLeft.setOnClickListener(this);
        mTvLimitMore.setOnClickListener(this);
        mTvStampGiftMore.setOnClickListener(this);
        mTvLimitNumMore.setOnClickListener(this);
        iVCharge.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;

            // 限时抢购商品列表
            case R.id.tv_limit_more:
                Intent buyLimit = new Intent(mContext, ActivityLimitTimeBuy.class);
                startActivity(buyLimit);
                break;

            // 购物送粮票商品列表
            case R.id.tv_stamp_more:
                // The title extra is passed to the list screen.
                Intent it = new Intent(mContext, RqtjActivity_LK.class);
                it.putExtra("title", "购物送粮票");
                startActivity(it);
                break;

            // 限量商品列表
            case R.id.tv_limit_num_more:
                Intent buyIntent = new Intent(mContext, NeighborBuyActivity.class);
                startActivity(buyIntent);
                break;

            // 充值粮票，需先登录
            case R.id.iv_charge:
                // The action is kept in a field rather than run at once, so onEventMainThread can
                // run it after a type 1 login event; LoginUtil receives the same callback.
                loginCallBack = new LoginUtil.LoginCallBack() {

                    @Override
                    public void onLogin() {
                        Intent intent = new Intent(mContext, FarmerBonusGradeSelectActivityNew.class);
                        intent.putExtra("type", 4);
                        startActivity(intent);
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the subscription made in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
