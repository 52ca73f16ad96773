/*
 * Builds the stamp activity screen, which has a scrolling ticker of users who earned stamps, a
 * countdown for flash-sale time slots and three four-column product grids. onCreate sends the
 * client, ticker, time-slot, gift-goods and limited-quantity requests. The base class's network
 * callbacks then fill the lists and refresh each section, and a section is hidden when its list
 * comes back empty. The flash-sale goods request is only sent after the time-slot schedule arrives
 * and one slot is chosen. A background thread posts a message to the main-thread handler every
 * three seconds so the ticker advances. The charge button routes through a login callback, which
 * also runs when client details return.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.welvatro.yjnh.adapter.StampActiveAdapter;
import com.welvatro.yjnh.adapter.StampActiveLimitTimeAdapter;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.ClientDetails;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.LimitTimeGoodsBean;
import com.welvatro.yjnh.bean.StampNotice;
import com.welvatro.yjnh.bean.TimeInfo;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.LoginUtil;
import com.welvatro.yjnh.view.AutoVerticalScrollTextViewWhite;
import com.welvatro.yjnh.view.CountDownStampView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

import xtom.frame.util.XtomToastUtil;

/**
 * 粮票活动区
 */
public class FoodStampActiveActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Title bar views: setListener sets the text to the screen name, and the left button closes
     * the activity.
     */
    private TextView titleText;
    private ImageButton titleLeft;

    //滚动显示获得粮票的用户
    private AutoVerticalScrollTextViewWhite mTvClient;
    /**
     * Ticker source entries; each successful ticker response replaces the whole list.
     */
    private ArrayList<StampNotice> mDataNotice = new ArrayList<>();

    /**
     * Loop condition for the ticker thread; onDestroy clears it so the loop ends after its current
     * three-second sleep.
     */
    private boolean isRunning = true;
    /**
     * Count of ticker ticks. The handler takes it modulo the string count, so the display wraps:
     * with 3 strings, ticks 1, 2, 3, 4 show entries 1, 2, 0, 1.
     */
    private int number = 0;
    /**
     * Ticker lines built by setSndt, one per notice entry.
     */
    private String[] strings;

    /**
     * Image that opens the bonus or role-application screen through the login callback.
     */
    private ImageView mTvStampCharge;
    private TextView mTvChargeHint;

    //限时抢购
    private LinearLayout mLayoutLimitTime;//限时抢购布局
    private TextView mTvLimitMore;//查看更多限时抢购商品
    private RecyclerView mRecycleLimitGoods;
    /**
     * Time slots as returned by the schedule request; initTime reads them.
     */
    private ArrayList<TimeInfo> times = new ArrayList<>();
    /**
     * Slots keyed by position 0..n-1; initTime reads them back by those keys after sorting.
     */
    private HashMap<Integer, TimeInfo> unsorted = new HashMap<Integer, TimeInfo>();
    private LinearLayout layoutContainer;
    /**
     * Position of the chosen slot, set only when no slot has status 0.
     */
    private int index = 0;
    /**
     * At most four flash-sale goods, matching the four grid columns.
     */
    private ArrayList<LimitTimeGoodsBean> mBlogLimitGoods = new ArrayList<>();
    private StampActiveLimitTimeAdapter mBlogLimitGoodsAdapter = null;

    //粮票购物送
    private LinearLayout mLayoutStampGift;
    private TextView mTvStampGiftMore;
    private RecyclerView mRecycleStampGiftGoods;
    /**
     * At most four gift goods, one grid row.
     */
    private ArrayList<Blog> mBlogStampGiftGoods = new ArrayList<>();
    private StampActiveAdapter mBlogStampGiftGoodsAdapter = null;

    //限量抢购
    private LinearLayout mLayoutLimitBuy;
    private RecyclerView mRecycleLimitNumGoods;
    /**
     * At most four limited-quantity goods, one grid row.
     */
    private ArrayList<Blog> mBlogLimitNumGoods = new ArrayList<>();
    private StampActiveAdapter mBlogLimitNumGoodsAdapter = null;
    private TextView mTvLimitNumMore;//邻居拼团更多

    /**
     * Sort field passed to all three product list requests.
     */
    private String orderby = "2";//排序字段
    private String ordertype = "1";//排序方式
    /**
     * Slot whose countdown is shown and whose start hour selects the flash-sale goods.
     */
    private TimeInfo curTimeInfo = null;//当前时间信息

    private User user = null;
    /**
     * Filled by the client-details response; the charge button's login callback reads role and
     * farmer_agent from it.
     */
    private ClientDetails clientDetails = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated first because findView looks up its ids from this content view.
        setContentView(R.layout.activity_food_stamp_active);
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // The user may be null, and clientGet and startTrack both skip their work in that case.
        user = BaseApplication.getInstance().getUser_2();
        clientGet();
        getScoreRebatClientList();
        // The schedule response drives initTime, which then requests the flash-sale goods for the
        // chosen slot.
        getTimeList();//获取秒杀时间表
        getStampGiftBlog();//获取粮票购物送
        getLimitNumBlog();//获取限量抢购
        startTrack();
    }

    /**
     * 进入活动区
     */
    public void startTrack() {
        // Logs the screen-entry event with the user's address, age and sex; nothing is logged
        // without a user.
        if (user != null) {
            StatisticsTrack.getInstance().track(mContext, "Activity", "进入活动区", user.getAddress(), user.getAge(), user.getSex());
        }
    }

    /**
     * 切换用户时调用
     */
    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        // Type 1 carries the newly switched user, so client details are refetched and entry is
        // tracked again for that user.
        if (msg.getType() == 1) {
            user = msg.getUser();
            clientGet();
            startTrack();
        }
    }

    /**
     * 获取用户信息
     */
    public void clientGet() {
        if (user != null) {
            // The request needs both the token and the id of the current user.
            getNetWorker().clientGet(user.getToken(), user.getId());
        }
    }

    /**
     * 获取用户列表
     */
    public void getScoreRebatClientList() {
        getNetWorker().getScoreRebatClientList();
    }

    /**
     * 获取秒杀时间表
     */
    public void getTimeList() {
        getNetWorker().spike_hours_get();
    }

    /**
     * 限时抢购
     */
    private void getLimitTimeBlog(String starthour) {
        // Only the start hour varies between calls; ordering comes from the shared orderby and
        // ordertype fields.
        getNetWorker().xsqg_blog_list("", orderby, ordertype, "", starthour, "0");
    }

    /**
     * 获取购物送粮票
     */
    private void getStampGiftBlog() {
        getNetWorker().giftscore_blog_list("", orderby, ordertype, "", "0");

    }

    /**
     * 获取限量抢购
     */
    private void getLimitNumBlog() {
        // Category "23" with mostly empty filters is passed positionally; its response arrives as
        // BLOG_LIST.
        getNetWorker().blogList("23", "0", "", orderby, ordertype, "", "", "", "", "", "", "", "", "", "", "0", "", "");
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        // The request kind decides which handling applies; each callback below switches on it in
        // the same way.
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case SCOREREBAT_CLIENT_LIST:
            case GIFTSCORE_BLOG_LIST:
            case BLOG_LIST:
            case XSQG_BLOG_LIST:
            case SPIKE_HOURS_GET:
            case CLIENT_GET://获取用户信息
                // A loading dialog is shown for each of the six requests this screen sends;
                // callAfterDataBack closes it.
                showProgressDialog("加载中");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case SCOREREBAT_CLIENT_LIST:
            case GIFTSCORE_BLOG_LIST:
            case BLOG_LIST:
            case XSQG_BLOG_LIST:
            case SPIKE_HOURS_GET:
            case CLIENT_GET://获取用户信息
                // Closes the dialog for the same six requests, whatever the result.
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
            case SCOREREBAT_CLIENT_LIST:
                // A null result or a null list leaves the ticker as it was.
                HemaArrayResult<StampNotice> resultGainClient = (HemaArrayResult<StampNotice>) baseResult;
                if (resultGainClient != null && resultGainClient.getObjects() != null) {
                    mDataNotice.clear();
                    mDataNotice.addAll(resultGainClient.getObjects());
                    setSndt();
                }
                break;
            case XSQG_BLOG_LIST://获取限时抢购商品
                HemaPageArrayResult<LimitTimeGoodsBean> bTimeResult = (HemaPageArrayResult<LimitTimeGoodsBean>) baseResult;
                if (bTimeResult != null && bTimeResult.getObjects() != null) {
                    ArrayList<LimitTimeGoodsBean> timeGoods = bTimeResult.getObjects();
                    mBlogLimitGoods.clear();
                    // Caps the list at four: 7 items gives subList(0, 4), and 3 items gives
                    // subList(0, 3).
                    int indexTime = timeGoods.size() > 4 ? 4 : timeGoods.size();
                    mBlogLimitGoods.addAll(timeGoods.subList(0, indexTime));
                    // Rebuilds the adapter, or hides the section when the capped list is empty.
                    freshLimitTimeData();
                }
                break;
            case GIFTSCORE_BLOG_LIST://购物送粮票商品
                HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult<Blog>) baseResult;
                if (bResult != null && bResult.getObjects() != null) {
                    ArrayList<Blog> goods = bResult.getObjects();
                    mBlogStampGiftGoods.clear();
                    int indexStamp = goods.size() > 4 ? 4 : goods.size();
                    mBlogStampGiftGoods.addAll(goods.subList(0, indexStamp));
                    freshStampGiftData();
                }
                break;
            case BLOG_LIST://返回限量抢购
                HemaPageArrayResult<Blog> bLimitNumResult = (HemaPageArrayResult<Blog>) baseResult;
                if (bLimitNumResult != null && bLimitNumResult.getObjects() != null) {
                    ArrayList<Blog> limitGoods = bLimitNumResult.getObjects();
                    mBlogLimitNumGoods.clear();
                    // Same four-item cap as the other product sections; this local index shadows
                    // the field.
                    int index = limitGoods.size() > 4 ? 4 : limitGoods.size();
                    mBlogLimitNumGoods.addAll(limitGoods.subList(0, index));
                    freshLimitNumData();
                }
                break;
            case SPIKE_HOURS_GET://获取秒杀时间表
                HemaArrayResult<TimeInfo> result = (HemaArrayResult<TimeInfo>) baseResult;
                // The list is replaced outright, and initTime hides the section if it is null or
                // empty.
                times = result.getObjects();
                initTime();
                break;
            case CLIENT_GET ://获取用户信息
                HemaArrayResult<ClientDetails> uResult = (HemaArrayResult<ClientDetails>) baseResult;
                // Only the first record is used as the current user's details.
                clientDetails = uResult.getObjects().get(0);
                // Runs a pending charge-button action once fresh details are in hand.
                if (loginCallBack != null) loginCallBack.onLogin();
                break;
            default:
                break;
        }
    }

    private void setSndt() {
        // With no entries the ticker text is left unchanged and no ticker thread starts.
        if (mDataNotice.size() > 0) {
            strings = new String[mDataNotice.size()];
            for (int i = 0; i < mDataNotice.size(); i++) {
                // Each line is the masked nickname, a line break, then the returned stamp amount.
                strings[i] = BaseUtil.hideNickname(mDataNotice.get(i).getUsername()) + "\n获得" + mDataNotice.get(i).getReturn_score() + "粮票";
            }
            // Shows the first line at once; the thread's first tick comes three seconds later.
            mTvClient.setText(strings[0]);
            new Thread() {
                @Override
                public void run() {
                    // Sleeps three seconds, then posts message 199 to the main-thread handler,
                    // which changes the text; the loop checks isRunning between ticks.
                    while (isRunning) {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        handler.sendEmptyMessage(199);
                    }
                }
            }.start();
        }
    }

    /**
     * Picks the slot to count down, shows it in the container and requests that slot's goods. An
     * empty schedule hides the whole flash-sale section.
     */
    public void initTime() {
        if (times == null || times.size() == 0) {
            mLayoutLimitTime.setVisibility(View.GONE);
            return;
        } else {
            mLayoutLimitTime.setVisibility(View.VISIBLE);
        }
        unsorted.clear();
        for (int i = 0; i < times.size(); i++) {
            unsorted.put(i, times.get(i));
        }
        //进行排序
        unsorted = BaseUtil.bubble_sort(unsorted);

        ArrayList<TimeInfo> tempTimeInfoList = new ArrayList<>();
        for (int i = 0; i < unsorted.size(); i++) {
            // Records the sorted position so the fallback branch can look the slot up again.
            unsorted.get(i).setPos(i);
            // Status comes from comparing the slot's start, end and server-supplied now times.
            unsorted.get(i).setStatus(//添加状态信息
                    BaseUtil.compareDate(unsorted.get(i).getStart_time(), unsorted.get(i).getEnd_time(), unsorted.get(i).getNowtime()));

            if (unsorted.get(i).getStatus() == 0)//是否是要显示的项目
                tempTimeInfoList.add(unsorted.get(i));
        }

        // Among status-0 slots, picks the one with the smallest start-to-now stamp: stamps 300,
        // 120 and 500 pick the second slot, and ties keep the earlier one.
        if (tempTimeInfoList.size() >= 1) {//存在符合条件的，取其中时间最近一项
            curTimeInfo = tempTimeInfoList.get(0);
            long timeStamp = BaseUtil.getTimeStamp(curTimeInfo.getStart_time(), curTimeInfo.getNowtime());
            for (int i = 1; i < tempTimeInfoList.size(); i++) {
                if (BaseUtil.getTimeStamp(tempTimeInfoList.get(i).getStart_time(),
                        tempTimeInfoList.get(i).getNowtime()) < timeStamp) {
                    curTimeInfo = tempTimeInfoList.get(i);
                    timeStamp = BaseUtil.getTimeStamp(tempTimeInfoList.get(i).getStart_time(),
                            tempTimeInfoList.get(i).getNowtime());
                }
            }
        } else {//不存在满足条件的，将取时间最近一项
            // Fallback with no status-0 slot: scans every slot for the smallest stamp and starts
            // from slot 0.
            TimeInfo temTimeInfo = unsorted.get(0);
            long timeStamp = BaseUtil.getTimeStamp(unsorted.get(0).getStart_time(), unsorted.get(0).getNowtime());
            for (int i = 0; i < unsorted.size(); i++) {
                if (BaseUtil.getTimeStamp(unsorted.get(i).getStart_time(),
                        unsorted.get(i).getNowtime()) < timeStamp) {
                    temTimeInfo = unsorted.get(i);
                    timeStamp = BaseUtil.getTimeStamp(unsorted.get(i).getStart_time(),
                            unsorted.get(i).getNowtime());
                }
            }
            index = temTimeInfo.getPos();
            // Looks the slot up again by its recorded position, which gives back the same object.
            curTimeInfo = unsorted.get(index);
        }
        CountDownStampView countDownView;
        // Clears the old countdown so a schedule refresh never stacks two views.
        if (layoutContainer.getChildCount() > 0)
            layoutContainer.removeAllViews();

        countDownView = new CountDownStampView(this, curTimeInfo);
        // When the countdown moves on, the schedule is fetched again. This re-enters initTime
        // through the SPIKE_HOURS_GET callback and loads the next slot's goods.
        countDownView.setListener(new CountDownStampView.onPageChangedListener() {
            @Override
            public void pageChange(TimeInfo info) {//重新获取时间表
                getTimeList();
            }
        });
        layoutContainer.addView(countDownView);

        // Sent only after a slot is chosen, because the request needs its start hour.
        getLimitTimeBlog(curTimeInfo.getStarthour());//获取限时抢购
    }

    /**
     * Each call builds a new adapter over the shared list, so a refresh replaces the old binding.
     */
    public void freshLimitTimeData() {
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
     * Shows the gift section only when at least one item was kept.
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
     * Shows the limited-quantity section only when at least one item was kept.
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
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case SCOREREBAT_CLIENT_LIST:
            case GIFTSCORE_BLOG_LIST:
            case BLOG_LIST:
            case XSQG_BLOG_LIST:
            case SPIKE_HOURS_GET:
            case CLIENT_GET://获取用户信息
                XtomToastUtil.showShortToast(mContext, baseResult.getMsg());
                break;
            default:
                break;
        }
    }


    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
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
            case SCOREREBAT_CLIENT_LIST:
                XtomToastUtil.showShortToast(mContext, "获取粮票用户信息失败!");
                break;
            case CLIENT_GET://获取用户信息
                XtomToastUtil.showShortToast(mContext, "获取用户信息失败!");
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.title_text);
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        mTvClient = (AutoVerticalScrollTextViewWhite) findViewById(R.id.tv_stamp_client);
        mTvStampCharge = (ImageView) findViewById(R.id.tv_stamp_charge);
        mTvChargeHint = (TextView) findViewById(R.id.tv_charge_hint);
        //限时抢购
        mLayoutLimitTime = (LinearLayout) findViewById(R.id.limit_buy_ll);
        layoutContainer = (LinearLayout) findViewById(R.id.layout_container);
        mTvLimitMore = (TextView) findViewById(R.id.tv_limit_more);
        mRecycleLimitGoods = (RecyclerView) findViewById(R.id.limit_time_recycle);
        // Four columns with scrolling off, so the at-most-four items sit in one fixed row inside
        // the page.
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
        //粮票购物
        mLayoutStampGift = (LinearLayout) findViewById(R.id.stamp_gift_ll);
        mTvStampGiftMore = (TextView) findViewById(R.id.tv_stamp_more);
        mRecycleStampGiftGoods = (RecyclerView) findViewById(R.id.stamp_gift_recycle);
        // Same fixed four-column grid for the gift goods.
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
        //限量抢购
        mLayoutLimitBuy = (LinearLayout) findViewById(R.id.limit_num_ll);
        mTvLimitNumMore = (TextView) findViewById(R.id.tv_limit_num_more);
        mRecycleLimitNumGoods = (RecyclerView) findViewById(R.id.limit_num_recycle);
        // Same fixed four-column grid for the limited-quantity goods.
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
    }

    @Override
    protected void setListener() {
        titleText.setText("活动区");
        titleLeft.setOnClickListener(this);
        mTvLimitMore.setOnClickListener(this);
        mTvStampGiftMore.setOnClickListener(this);
        mTvLimitNumMore.setOnClickListener(this);
        // The "more" labels and the charge image all go through onClick, which dispatches on the
        // view id.
        mTvStampCharge.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_btn://返回
                finish();
                break;
            case R.id.tv_stamp_charge://代购人
                // The callback is kept in a field so the CLIENT_GET handler can also run it after
                // details load.
                loginCallBack = new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        // Role "1" or farmer_agent "1" opens the bonus screen and passes
                        // farmer_agent along; any other value opens the role application with auth
                        // "2".
                        if ("1".equals(clientDetails.getRole()) || "1".equals(clientDetails.getFarmer_agent())) {
                            Intent itBonus = new Intent(mContext, StampBonusActivity.class);
                            itBonus.putExtra("farmer_agent", clientDetails.getFarmer_agent());
                            startActivity(itBonus);
                        } else {
                            Intent intentAgent = new Intent(mContext, ApplyFarmerRoleActivity.class);
                            intentAgent.putExtra("auth", "2");
                            startActivity(intentAgent);
                        }
                        // Clears itself so later client-detail responses, such as after a user
                        // switch, do not open these screens again.
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;
            case R.id.tv_limit_more://限时抢购更多
                Intent buyLimit = new Intent(mContext, ActivityLimitTimeBuy.class);
                startActivity(buyLimit);
                break;
            case R.id.tv_stamp_more://购物送粮票更多
                // Reuses a generic list screen, titled through the extra.
                Intent it = new Intent(mContext, RqtjActivity_LK.class);
                it.putExtra("title", "购物送粮票");
                startActivity(it);
                break;
            case R.id.tv_limit_num_more://邻居拼团
                Intent buyIntent = new Intent(mContext, NeighborBuyActivity.class);
                startActivity(buyIntent);
                break;
            default:
                break;
        }
    }


    /**
     * Pending action after login; null when nothing waits on client details.
     */
    private LoginUtil.LoginCallBack loginCallBack;

    /**
     * Created during activity construction, so it handles messages on the main thread, where views
     * may be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 199) {
                // Starts the ticker's switch, then sets the next wrapped line.
                mTvClient.next();
                number++;
                mTvClient.setText(strings[number % strings.length]);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the ticker loop; the thread may post one more tick after its sleep.
        isRunning = false;
        EventBus.getDefault().unregister(this);
    }
}
