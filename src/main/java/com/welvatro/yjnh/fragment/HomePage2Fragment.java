/*
 * Builds the home page: a top ad banner, a rotating headline ticker that advances every five
 * seconds, several blocks of blog entries and a pageable list of recommended clients that can be
 * followed or unfollowed. Loading starts in onCreate and on pull-to-refresh. Both issue the ad,
 * index and client-list requests through getNetWorker(), and each reply returns through the
 * callBack methods, which fill the list fields and rebuild the matching adapters. curPage is
 * shared by the client-list request, the load-more listener and the failure handlers, which roll
 * it back when a page fails. Login state arrives through EventBus and through a pending
 * loginCallBack, which runs once on a login event and is then cleared.
 */
package com.welvatro.yjnh.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseFragment;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.AgriculturalDemandActivity;
import com.welvatro.yjnh.activity.ApplyFarmerActivity0;
import com.welvatro.yjnh.activity.ApplyFarmerRoleActivity;
import com.welvatro.yjnh.activity.CodeCaptureActivity;
import com.welvatro.yjnh.activity.FarmerActivity;
import com.welvatro.yjnh.activity.FarmerBonusGradeSelectActivityNew;
import com.welvatro.yjnh.activity.FarmerDetailsActivity;
import com.welvatro.yjnh.activity.FarmerProgressActivity;
import com.welvatro.yjnh.activity.FirstCityModeActivity;
import com.welvatro.yjnh.activity.FoodStampActiveActivityNew;
import com.welvatro.yjnh.activity.ImageCarouselHeadClickListener;
import com.welvatro.yjnh.activity.LandMarkActivity;
import com.welvatro.yjnh.activity.LaokeActivity;
import com.welvatro.yjnh.activity.LeleActivity;
import com.welvatro.yjnh.activity.LkActivity;
import com.welvatro.yjnh.activity.LpczActivity;
import com.welvatro.yjnh.activity.MingyouActivity;
import com.welvatro.yjnh.activity.MyFarmerActivity;
import com.welvatro.yjnh.activity.NeighborContentActivity;
import com.welvatro.yjnh.activity.NeighborDynamicActivity;
import com.welvatro.yjnh.activity.NewSearchActivity;
import com.welvatro.yjnh.activity.NoticeListActivity;
import com.welvatro.yjnh.activity.OrganicActivity;
import com.welvatro.yjnh.activity.SanNongYhActivity;
import com.welvatro.yjnh.activity.SannonggyActivity;
import com.welvatro.yjnh.activity.SpecialtyActivity;
import com.welvatro.yjnh.activity.SpeechActivity;
import com.welvatro.yjnh.activity.WebviewActivity;
import com.welvatro.yjnh.activity.ZaixianNonghuActivity;
import com.welvatro.yjnh.activity.ZouzouActivity;
import com.welvatro.yjnh.adapter.FirstAixinAdapter;
import com.welvatro.yjnh.adapter.FirstLiangpiaoAdapter;
import com.welvatro.yjnh.adapter.FirstSannongAdapter;
import com.welvatro.yjnh.adapter.FirstShequAdapter;
import com.welvatro.yjnh.adapter.HomeShufAdapter;
import com.welvatro.yjnh.bean.AdImage;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.Client;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.First;
import com.welvatro.yjnh.bean.FirstBlog;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.BitmapUtils;
import com.welvatro.yjnh.utils.LoginUtil;
import com.welvatro.yjnh.utils.RecycleUtils;
import com.welvatro.yjnh.view.AutoVerticalScrollTextView;
import com.welvatro.yjnh.view.GuideApplyRoleDialog;
import com.welvatro.yjnh.view.ImageCarouselBanner;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.util.XtomWindowSize;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * Implements these three listener interfaces so that it receives clicks from its own views, page
 * selections from HomeShufAdapter, and follow and detail taps from FirstAixinAdapter rows.
 */
public class HomePage2Fragment extends BaseFragment implements
        View.OnClickListener, HomeShufAdapter.OnPageSelectListener, FirstAixinAdapter.AiXinClickListener {

    /**
     * Cached in onCreate; the failure toasts use it rather than calling getActivity() again.
     */
    private Activity activity;
    /**
     * Current user, or null when nobody is logged in; replaced by the CLIENT_LOGIN reply and by
     * type 1 events, and checked before follow requests and when choosing the message icon.
     */
    private User user;

    /**
     * Filled from the first element of the ABOUT_INDEX_LIST reply; the field is reassigned to the
     * list the reply returns rather than filled in place.
     */
    private ArrayList<FirstBlog> liangpiaos = new ArrayList<>();
    private ArrayList<FirstBlog> sannongs = new ArrayList<>();
    private ArrayList<FirstBlog> shequs = new ArrayList<>();
    /**
     * Ad entries from INDEXAD_LIST, cleared and refilled on each reply and passed to the banner's
     * click listener, so their order matches the URL list built in initPager.
     */
    private ArrayList<AdImage> imgs = new ArrayList<>();
    /**
     * Accumulates client pages: page 0 replaces the contents, later pages append, and follow
     * replies update entries in place.
     */
    private ArrayList<Client> recommendClients = new ArrayList<>();

    /**
     * Fixed filter value sent as the last argument of every clientList request.
     */
    private String typeid_type = "2";
    /**
     * Zero-based page of the client list; reset to 0 on refresh, incremented by load-more and
     * decremented again when that page fails, so the next load-more retries the same page.
     */
    private int curPage = 0;
    /**
     * Read from shared preferences under the keys "lat" and "lng" in onCreate.
     */
    private String lat;
    private String lng;

    private ImageCarouselBanner imageCarouselBanner;
    private ViewPager vp_home_shuf;// 首页轮播
    private RelativeLayout rl_home_shuf;// 轮播父布局

    private ScrollView scrollView;
    private ImageButton titleLeft;
    private TextView tv_search_hint;
    private ImageView title_audio;
    private ImageView title_msg;
    private AutoVerticalScrollTextView tv_dongtai;//循环滚动文字
    private LinearLayout tv_city;    //同城服务
    private LinearLayout tv_rural;    //乡村服务
    private LinearLayout tv_farm;    //在线农户
    private TextView tv_more;    //更多行业动态
    private TextView tv_more_recommod;//更多
    private TextView tv_more_sannong;//更多三农规划

    private View tv_sannong;    //三农云汇
    private View layout_mingyou;//名优农产品
    private View layout_zaixian;    //在线需求
    private View layout_huodong;// 惠民惠农粮票
    private View layout_liangku;// 惠民惠农粮票
    private RecyclerView liangpiaoRecycle;    //惠民惠农粮票
    private LinearLayout ll_return_top;    //返回顶部

    private RecyclerView sannongRecycle;    //三农规划
    private View layout_shequ;    //社区推荐
    private RecyclerView shequRecycle;

    private View layout_aixin;    //敬请为三农做主
    private TextView tv_more_shequ;
    private TextView tv_more_aixin;
    private RecyclerView aixinRecycle;

    /**
     * Pull-to-refresh and load-more container; every successful reply ends its refresh state,
     * while the client-list and failure handlers also end load-more.
     */
    private RefreshLoadmoreLayout parentLayout;    //刷新加载布局

    private FirstLiangpiaoAdapter firstLiangpiaoAdapter;    //惠民惠农粮票adapter
    private FirstSannongAdapter firstSannongAdapter;    //三农规划adapter
    private FirstShequAdapter firstShequAdapter;    //社区推荐adapter
    private FirstAixinAdapter firstAixinAdapter;    //关注农户

    /**
     * Headline titles shown by tv_dongtai, index-aligned with sndt so that a tap on the current
     * text opens the matching FirstBlog.
     */
    private String[] strings;//动态滚动数据
    private ArrayList<FirstBlog> sndt = new ArrayList<>();

    /**
     * Cleared in onDestroy; the ticker thread checks it once per five-second cycle, so it stops
     * after finishing its current sleep and post.
     */
    private boolean isRunning = true;//设置滚动状态
    /**
     * A non-null value tells setSndt to replace only the titles instead of starting a second
     * thread.
     */
    private Thread sndtThread;//滚动线程，只启动一次
    /**
     * Tick counter that is incremented on each tick and never reset; the shown title is
     * strings[number % strings.length], so with 3 titles successive ticks give indexes 1, 2, 0, 1.
     */
    private int number = 0;//滚动下标

    /**
     * One padded ImageView per AdImage, rebuilt on each ad reply.
     */
    private List<ImageView> mShufImages;
    /**
     * Action deferred until the user logs in. It is set before calling LoginUtil, run by
     * onEventMainThread on a type 1 event, and set back to null after it runs or when the page is
     * hidden.
     */
    private LoginUtil.LoginCallBack loginCallBack;
    private HomeShufAdapter mShufAdapter;
    /**
     * Request code for the notice list; a RESULT_OK return reloads the user so the unread icon is
     * refreshed.
     */
    private static final int REQUEST_NOTICE = 1;
    /**
     * Client whose follow state was last toggled; the FOLLOW_COLLECT_SAVEOPERATE success branch
     * uses its id to find the row to update.
     */
    private Client attendClient = null;//关注操作

    /**
     * Screen width in pixels, read in onCreate; initPager derives the banner height from it.
     */
    private int screenWide = 0;

    /**
     * Sets the layout and reads the user and stored coordinates before super.onCreate. After that
     * it registers with EventBus (undone in onDestroy) and starts loading through init().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_homepage2);
        activity = getActivity();
        // Read here so that init() can decide whether to request a fresh user record.
        user = BaseApplication.getInstance().getUser_2();
        lat = XtomSharedPreferencesUtil.get(getActivity(), "lat");
        lng = XtomSharedPreferencesUtil.get(getActivity(), "lng");
        super.onCreate(savedInstanceState);
        screenWide = XtomWindowSize.getWidth(getActivity());
        EventBus.getDefault().register(HomePage2Fragment.this);
        init();
    }

    /**
     * While the page is hidden it pauses the banner and drops any pending login action, so a login
     * event arriving then runs nothing; showing the page again restarts the banner.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            imageCarouselBanner.stopShow();
            loginCallBack = null;
        } else
            imageCarouselBanner.startShow();
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        // Ends the ticker loop and unregisters from EventBus before the base class tears down.
        isRunning = false;
        EventBus.getDefault().unregister(HomePage2Fragment.this);
        super.onDestroy();
    }

    /**
     * Issues the first load: ads, index blocks and client page curPage. The user is reloaded only
     * when one is already stored, and that reply updates the message icon.
     */
    private void init() {
        getADList();
        getNetWorker().aboutindexList();
        getClientList();
        if (user != null) {
            getNetWorker().clientLogin();
        }
    }

    private void getADList() {
        getNetWorker().indexadList();
    }

    /**
     * Sends a blogList request whose reply arrives under BLOG_LIST in the success switch.
     */
    private void getSuperValueList() {
        getNetWorker().blogList("1", "0", "1", "1", "", "", "", "", "", "",
                "", "", "", "", "0");
    }

    /**
     * Requests client page curPage with the logged-in user's token, or with an empty token when
     * there is no user.
     */
    private void getClientList() {
        String token = "";
        if (user != null) {
            token = user.getToken();
        }
        getNetWorker().clientList(token, "", "1", "0", "1", "1", "",
                curPage + "", "", "", typeid_type);
    }

    // 判断消息
    private void checkUnreadMsg() {
        // Shows the plain icon when there is no user or the notice count is empty or "0"; any
        // other count, for example "3", shows the unread icon.
        if (user == null || isNull(user.getNoticecount())
                || user.getNoticecount().equals("0")) {
            title_msg.setImageResource(R.mipmap.title_msg_no);
        } else
            title_msg.setImageResource(R.mipmap.title_msg_unread);
    }

    /**
     * Shows a progress dialog for the listed page-load and follow requests; CLIENT_LOGIN is not
     * listed, so the background user reload shows none.
     */
    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case INDEXAD_LIST:
            case BLOG_LIST:
            case CLIENT_LIST:
            case DISTRICT_LIST:
            case ABOUT_INDEX_LIST:
            case FOLLOW_COLLECT_SAVEOPERATE:
                showProgressDialog("请稍候");
                break;
            default:
                break;
        }
    }

    /**
     * Cancels the dialog for the same set of requests that callBeforeDataBack lists, so each
     * dialog opened there is closed once its reply arrives.
     */
    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case INDEXAD_LIST:
            case BLOG_LIST:
            case CLIENT_LIST:
            case DISTRICT_LIST:
            case ABOUT_INDEX_LIST:
            case FOLLOW_COLLECT_SAVEOPERATE:
                cancelProgressDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Dispatches each successful reply by request type into the list fields and the views that
     * show them.
     */
    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        // Ends the pull-to-refresh indicator for every successful reply, whatever its type.
        parentLayout.refreshSuccess();
        switch (information) {
            case INDEXAD_LIST:
                // Rebuilds the banner from the new ads; when the result or its object list is
                // null, the banner is left as it was.
                HemaPageArrayResult<AdImage> aResult = (HemaPageArrayResult<AdImage>) baseResult;
                if (aResult != null && aResult.getObjects() != null) {
                    imgs.clear();
                    imgs.addAll(aResult.getObjects());
                    mShufImages = new ArrayList<>();
                    // Builds one FIT_XY ImageView per ad, padded with HomeShufAdapter's static
                    // values and loaded from the ad's imgurl.
                    for (AdImage production : imgs) {
                        ImageView imageView = new ImageView(getActivity());
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setPadding(
                                HomeShufAdapter.sWidthPadding,
                                HomeShufAdapter.sHeightPadding,
                                HomeShufAdapter.sWidthPadding,
                                HomeShufAdapter.sHeightPadding);
                        BitmapUtils.loadImage(imageView, production.getImgurl());
                        mShufImages.add(imageView);
                    }
                    // initPager reads imgs, which was refilled just above.
                    initPager();
                }
                break;
            case BLOG_LIST:
                HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult<Blog>) baseResult;
                if (bResult != null && bResult.getObjects() == null) {
                }
                break;
            case CLIENT_LIST:
                HemaPageArrayResult<Client> cResult = (HemaPageArrayResult<Client>) baseResult;
                if (cResult != null && cResult.getObjects() != null) {
                    ArrayList<Client> clients = cResult.getObjects();
                    // Page 0 replaces the list and later pages append; an empty later page turns
                    // load-more off and shows an end-of-list toast. For example, if page 2 returns
                    // 0 clients, pages 0 and 1 stay and loading stops.
                    if (curPage == 0) {
                        parentLayout.refreshSuccess();
                        recommendClients.clear();
                        recommendClients.addAll(clients);
                    } else {
                        parentLayout.loadmoreSuccess();
                        if (clients.size() > 0) {
                            recommendClients.addAll(clients);
                        } else {
                            parentLayout.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(getActivity(),
                                    "已经到最后啦");
                        }
                    }
                    // The adapter is rebuilt after every page rather than notified of the change.
                    initAixin();
                }
                break;
            case ABOUT_INDEX_LIST:
                // Only the first First object of the reply is read; its four lists replace the
                // page fields.
                HemaArrayResult<First> CResult = (HemaArrayResult<First>) baseResult;
                if (CResult != null && CResult.getObjects() != null) {
                    sndt = CResult.getObjects().get(0).getSanNongBlogs();
                    liangpiaos = CResult.getObjects().get(0).getLpczClasss();
                    sannongs = CResult.getObjects().get(0).getSanNongSupplys();
                    shequs = CResult.getObjects().get(0).getCommuRecoms();
                    // Refreshes the ticker, the horizontal block and the grid from the new lists.
                    setSndt();
                    initLiangpiao();
                    initSannong();
                    // When BaseUtil.checkVersionChange returns true for the "INDEX" key, the
                    // stored user is read again, and a guide dialog is shown if there is no user
                    // or its farmer_agent is not "1".
                    if (BaseUtil.checkVersionChange(getActivity(), "INDEX")) {
                        user = BaseApplication.getInstance().getUser_2();
                        if (user == null || !"1".equals(user.getFarmer_agent())) {
                            new GuideApplyRoleDialog(getActivity()).builder().setListener(new GuideApplyRoleDialog.OnGuideApplyRoleListener() {
                                @Override
                                public void OnGuide() {
                                    // Routes after login by the user's fields: farmer_agent "1"
                                    // opens MyFarmerActivity; role not "1" with farmer_agent "0"
                                    // opens ApplyFarmerRoleActivity with auth "2"; role "1" with
                                    // farmer_agent "0" opens the grade selection; any other
                                    // combination opens nothing. The callback clears itself after
                                    // running.
                                    loginCallBack = new LoginUtil.LoginCallBack() {
                                        @Override
                                        public void onLogin() {
                                            User user = BaseApplication.getInstance().getUser_2();
                                            if ("1".equals(user.getFarmer_agent())) {
                                                Intent itFarmer = new Intent();
                                                if ("1".equals(user.getRole()) || "1".equals(user.getFarmer_agent()))
                                                    itFarmer.setClass(getActivity(), MyFarmerActivity.class);
                                                else {
                                                    if (("1").equals(user.getAuthflag())) {
                                                        itFarmer.setClass(getActivity(), FarmerProgressActivity.class);
                                                    } else {
                                                        itFarmer.setClass(getActivity(), ApplyFarmerActivity0.class);
                                                    }
                                                }
                                                startActivity(itFarmer);
                                            } else if (!"1".equals(user.getRole()) && "0".equals(user.getFarmer_agent())) {
                                                Intent intent = new Intent(getActivity(), ApplyFarmerRoleActivity.class);
                                                intent.putExtra("auth", "2");
                                                startActivity(intent);
                                            } else if ("1".equals(user.getRole()) && "0".equals(user.getFarmer_agent())) {
                                                Intent intentGrade = new Intent(getContext(), FarmerBonusGradeSelectActivityNew.class);
                                                startActivity(intentGrade);
                                            }
                                            loginCallBack = null;
                                        }
                                    };
                                    // Hands the callback to LoginUtil with a third argument of
                                    // true; onEventMainThread runs it when a type 1 event arrives
                                    // for a user whose isIndex() is false.
                                    LoginUtil.getInstance(getActivity(), loginCallBack, true);
                                }
                            }).show();
                        }

                    }
                }
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                // Reads back the oper parameter of the finished request: "1" sets followflag to
                // "1", and any other value sets it to "0".
                String oper = netTask.getParams().get("oper");
                String followflag;
                if ("1".equals(oper)) {
                    XtomToastUtil.showShortToast(getActivity(), "关注成功!");
                    followflag = "1";
                } else {
                    XtomToastUtil.showShortToast(getActivity(), "取消成功!");
                    followflag = "0";
                }
                // Updates only the first client whose id equals attendClient's, then redraws the
                // list.
                for (Client item : recommendClients) {
                    if (item.getClient_id().equals(attendClient.getClient_id())) {
                        item.setFollowflag(followflag);
                        break;
                    }
                }
                firstAixinAdapter.notifyDataSetChanged();
                break;
            case CLIENT_LOGIN:
                // The first object of the reply becomes the current user and is stored in
                // BaseApplication before the icon is updated.
                user = (User) ((HemaArrayResult) baseResult).getObjects().get(0);
                BaseApplication.getInstance().setUser(user);
                checkUnreadMsg();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the banner URL list in imgs order and hands it, together with imgs, to the carousel.
     * The height is three eighths of the screen width using integer division, for example 1080 / 8
     * = 135, times 3 gives 405 pixels.
     */
    private void initPager() {
        ArrayList<String> urls = new ArrayList<>();
        for (AdImage item : imgs)
            urls.add(item.getImgurl());
        AdImage home = new AdImage("1",
                R.mipmap.banner_money, "-1");
        imageCarouselBanner.setVisibility(View.VISIBLE);
        imageCarouselBanner.getLayoutParams().height = screenWide / 8 * 3;
        imageCarouselBanner.onInstance(getActivity(), urls, R.drawable.ad_show_indicator, new ImageCarouselHeadClickListener(getActivity(), imgs, "1"));
    }

    /**
     * Hides the horizontal list when liangpiaos is null or empty; otherwise shows it and sets a
     * new adapter over the current list.
     */
    private void initLiangpiao() {
        if (liangpiaos == null || liangpiaos.size() == 0) {
            liangpiaoRecycle.setVisibility(View.GONE);
        } else {
            liangpiaoRecycle.setVisibility(View.VISIBLE);
            firstLiangpiaoAdapter = new FirstLiangpiaoAdapter(liangpiaos, getActivity());
            RecycleUtils.initHorizontalRecyleNoScrll(liangpiaoRecycle);
            liangpiaoRecycle.setAdapter(firstLiangpiaoAdapter);
        }
    }

    /**
     * The two-column, non-scrolling layout manager was already set in findView, so only the
     * adapter and animator are set here.
     */
    private void initSannong() {
        firstSannongAdapter = new FirstSannongAdapter(getActivity(), sannongs);
        sannongRecycle.setAdapter(firstSannongAdapter);
        sannongRecycle.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Applies RecycleUtils' vertical non-scrolling setup and a new adapter over shequs.
     */
    private void initShequ() {
        firstShequAdapter = new FirstShequAdapter(getActivity(), shequs);
        RecycleUtils.initVerticalRecyleNoScrll(shequRecycle);
        shequRecycle.setAdapter(firstShequAdapter);
    }

    /**
     * Registers this fragment as the row listener, so follow and detail taps arrive at onAttention
     * and onFarmer.
     */
    private void initAixin() {
        firstAixinAdapter = new FirstAixinAdapter(getActivity(), recommendClients);
        firstAixinAdapter.setListener(this);
        RecycleUtils.initVerticalRecyleNoScrll(aixinRecycle);
        aixinRecycle.setAdapter(firstAixinAdapter);
    }

    /**
     * For the four page-load requests it ends the refresh on page 0, or ends load-more and rolls
     * curPage back; a failed page 2 leaves curPage at 1, so the next load-more asks for page 2
     * again. CLIENT_LOGIN failures still set the icon from the stored user.
     */
    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case INDEXAD_LIST:
            case BLOG_LIST:
            case CLIENT_LIST:
            case ABOUT_INDEX_LIST:
                if (curPage == 0)
                    parentLayout.refreshFailed();
                else {
                    parentLayout.loadmoreFailed();
                    curPage--;
                }
                XtomToastUtil.showShortToast(activity, "获取信息失败，"
                        + baseResult.getMsg());
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                XtomToastUtil.showShortToast(activity, "关注，" + baseResult.getMsg());
                break;
            case CLIENT_LOGIN:
                checkUnreadMsg();
                break;
            default:
                break;
        }
    }

    /**
     * Handles requests that produced no server result the same way as callBackForServerFailed, but
     * shows a fixed retry message instead of the server's text.
     */
    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case INDEXAD_LIST:
            case BLOG_LIST:
            case CLIENT_LIST:
            case ABOUT_INDEX_LIST:

                if (curPage == 0)
                    parentLayout.refreshFailed();
                else {
                    parentLayout.loadmoreFailed();
                    curPage--;
                }

                XtomToastUtil.showShortToast(activity, "获取信息失败，请稍后再试");
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                XtomToastUtil.showShortToast(activity, "关注操作失败!");
                break;
            case CLIENT_LOGIN:
                checkUnreadMsg();
                break;
            default:
                break;
        }
    }


    /**
     * Rebuilds the titles from sndt and shows the first one; an empty sndt changes nothing. The
     * thread is created only on the first non-empty call; later calls just swap strings, and the
     * running thread uses them on its next tick.
     */
    private void setSndt() { // 处理轮播数据
        if (sndt.size() > 0) {
            strings = new String[sndt.size()];
            for (int i = 0; i < sndt.size(); i++) {
                strings[i] = sndt.get(i).getName();
            }
            tv_dongtai.setText(strings[0]);
            if (sndtThread != null)// 已在滚动，只换数据
                return;
            // Background loop that sleeps five seconds and then posts message 199 to the handler,
            // so the text view is changed only inside handleMessage.
            sndtThread = new Thread() {
                public void run() {
                    while (isRunning) {
                        try {
                            sleep(5 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        handler.sendEmptyMessage(199);
                    }
                }

                ;
            };
            sndtThread.start();
        }
    }

    /**
     * On each 199 message it calls next() first, then advances the counter and sets the title at
     * number modulo the title count; the tag keeps the counter as a string.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 199:
                    tv_dongtai.next();
                    number++;
                    tv_dongtai.setText(strings[number % strings.length]);
                    tv_dongtai.setTag(String.valueOf(number));
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Binds the views. sndgRecycle is not named here; sannongRecycle gets a two-column grid with
     * vertical scrolling disabled, so the grid does not scroll on its own inside the page's
     * ScrollView.
     */
    @Override
    protected void findView() {
        imageCarouselBanner = (ImageCarouselBanner) findViewById(R.id.image_carousel_banner);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        tv_search_hint = (TextView) findViewById(R.id.tv_search_hint);
        title_audio = (ImageView) findViewById(R.id.title_audio);
        title_msg = (ImageView) findViewById(R.id.title_msg);
        parentLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        ll_return_top = (LinearLayout) findViewById(R.id.ll_return_top);
        tv_dongtai = (AutoVerticalScrollTextView) findViewById(R.id.tv_dongtai);
        tv_city = (LinearLayout) findViewById(R.id.tv_city);
        tv_rural = (LinearLayout) findViewById(R.id.tv_rural);
        tv_farm = (LinearLayout) findViewById(R.id.tv_farm);
        tv_more = (TextView) findViewById(R.id.tv_more);
        tv_sannong = findViewById(R.id.tv_sannong);
        tv_more_recommod = (TextView) findViewById(R.id.tv_more_recommod);
        layout_huodong = findViewById(R.id.layout_huodong);
        layout_liangku = findViewById(R.id.layout_liangku);
        layout_mingyou = findViewById(R.id.layout_mingyou);
        layout_zaixian = findViewById(R.id.layout_zaixian);
        tv_more_sannong = (TextView) findViewById(R.id.tv_more_sannong);
        vp_home_shuf = (ViewPager) findViewById(R.id.vp_home_shuf);
        rl_home_shuf = (RelativeLayout) findViewById(R.id.rl_home_shuf);
        liangpiaoRecycle = (RecyclerView) findViewById(R.id.category_production_recycle);
        sannongRecycle = (RecyclerView) findViewById(R.id.swipe_target);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        sannongRecycle.setLayoutManager(layoutManager);
        shequRecycle = (RecyclerView) findViewById(R.id.recycler_shequ);
        layout_shequ = findViewById(R.id.layout_shequ);
        layout_aixin = findViewById(R.id.layout_aixin);
        tv_more_shequ = (TextView) findViewById(R.id.tv_more_shequ);
        tv_more_aixin = (TextView) findViewById(R.id.tv_more_aixin);
        aixinRecycle = (RecyclerView) findViewById(R.id.recycler_aixin);
    }

    private void findHeaderViews() {
    }


    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(this);
        tv_search_hint.setOnClickListener(this);
        title_audio.setOnClickListener(this);
        parentLayout.setOnStartListener(new StartListener());
        // Load-more starts disabled; pull-to-refresh and load-more events go through
        // StartListener.
        parentLayout.setLoadmoreable(false);
        ll_return_top.setOnClickListener(this);
        title_msg.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_rural.setOnClickListener(this);
        layout_mingyou.setOnClickListener(this);
        layout_zaixian.setOnClickListener(this);
        tv_farm.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        layout_liangku.setOnClickListener(this);
        tv_more_recommod.setOnClickListener(this);
        tv_more_sannong.setOnClickListener(this);
        tv_sannong.setOnClickListener(this);
        layout_aixin.setOnClickListener(this);
        layout_huodong.setOnClickListener(this);
        tv_more_shequ.setOnClickListener(this);
        tv_dongtai.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (strings == null || strings.length <= 0) {
                } else {
                    // Uses the same index the handler used for the displayed text, number modulo
                    // the title count, and opens that FirstBlog in NeighborContentActivity with
                    // flag "1".
                    int pos = number % strings.length;
                    if (pos < strings.length) {
                        FirstBlog blog = sndt.get(pos);
                        Intent intent = new Intent(getActivity(), NeighborContentActivity.class);
                        intent.putExtra("flag", "1");
                        intent.putExtra("blog_id", blog.getId());
                        startActivity(intent);
                    }
                }
                // 跳转详情
            }
        });
    }

    @Override
    public void select(int position) {
        //当前banner的索引
    }

    /**
     * Remembers the client for the reply, then sends oper "1" when its followflag is "0" and "2"
     * otherwise. Without a user it calls BaseUtil.checkLogin and sends nothing.
     */
    @Override
    public void onAttention(Client client) {
        attendClient = client;
        if (user != null) {
            String token = user.getToken();
            if ("0".equals(client.getFollowflag())) {
                // 当前状态是未关注操作：关注
                getNetWorker().FolColOperate(token, "1", "1",
                        "1", attendClient.getClient_id());
            } else {
                // 当前状态是已关注操作：取消关注
                getNetWorker().FolColOperate(token, "1", "1",
                        "2", attendClient.getClient_id());
            }
        } else BaseUtil.checkLogin(getActivity());
    }

    /**
     * Opens the farmer detail page for the tapped client's id.
     */
    @Override
    public void onFarmer(Client client) {
        Intent intent = new Intent(getActivity(), FarmerDetailsActivity.class);
        intent.putExtra("client_id", client.getClient_id());
        startActivity(intent);
    }


    /**
     * Looks up the four item views inside view and stores them in the holder.
     */
    private void itemFindView(View view, ItemViewHolder ivHolder) {
        ivHolder.backImage = (ImageView) view.findViewById(R.id.iv_goods);
        ivHolder.name = (TextView) view.findViewById(R.id.tv_name);
        ivHolder.price = (TextView) view.findViewById(R.id.tv_price);
        ivHolder.oldPrice = (TextView) view.findViewById(R.id.tv_old_price);
    }

    private void setItem(int i, Blog child, View view, ItemViewHolder ivHolder) {
    }

    /**
     * Maps each clicked view id to a destination activity and passes the extras that activity
     * reads; ll_return_top scrolls the page to the top instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                Intent itCITY = new Intent(getActivity(), FirstCityModeActivity.class);
                itCITY.putExtra("keytype", "10");
                itCITY.putExtra("title", "城市");
                startActivity(itCITY);
                break;
            case R.id.title_left_btn:
                Intent itScan = new Intent(getActivity(), CodeCaptureActivity.class);
                startActivity(itScan);
                break;
            case R.id.ll_return_top: //返回顶部
                scrollView.scrollTo(0, 0);
                break;
            case R.id.tv_organic:
                Intent itOrganic = new Intent(getActivity(), OrganicActivity.class);
                startActivity(itOrganic);
                break;
            case R.id.tv_more_recommod: //跳转到粮票超值兑

                Intent it = new Intent(getActivity(), LpczActivity.class);

                it.putExtra("title", "粮票超值");
                startActivity(it);//跳转

                break;

            case R.id.layout_liangku:

                Intent liangku = new Intent(getActivity(), LkActivity.class);
                startActivity(liangku);

                break;
            case R.id.tv_search_hint: //搜索
                Intent itSearch = new Intent(getActivity(), NewSearchActivity.class);
                itSearch.putExtra("type", 8);
                itSearch.putExtra("assort", "粮库");
                startActivity(itSearch);
                break;
            case R.id.title_audio: //语音
                Intent itSpeech = new Intent(getActivity(), SpeechActivity.class);
                startActivity(itSpeech);
                break;
            case R.id.title_msg: //消息
                // Opening notices requires login: the callback is stored and handed to LoginUtil,
                // and when run it starts NoticeListActivity for a result and clears itself.
                loginCallBack = new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        Intent intent = new Intent(getActivity(), NoticeListActivity.class);
                        startActivityForResult(intent, REQUEST_NOTICE);
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(getActivity(), loginCallBack);
                break;
            case R.id.tv_more://行业动态

                Intent dynamicIntent = new Intent(getActivity(), NeighborDynamicActivity.class);
                dynamicIntent.putExtra("keyid", "行业动态");
                dynamicIntent.putExtra("title", "行业动态");
                dynamicIntent.putExtra("keytype", "4");
                startActivity(dynamicIntent);

                break;
            case R.id.tv_depot:
                Intent itLiangku = new Intent(getActivity(), LaokeActivity.class);
                startActivity(itLiangku);
                break;
            case R.id.tv_farmer:
                Intent itFarmer = new Intent(getActivity(), FarmerActivity.class);
                startActivity(itFarmer);
                break;
            case R.id.tv_lele:
                Intent itLele = new Intent(getActivity(), LeleActivity.class);
                startActivity(itLele);
                break;
            case R.id.tv_zouzou:
                Intent itZouzou = new Intent(getActivity(), ZouzouActivity.class);
                startActivity(itZouzou);
                break;
            case R.id.tv_landmark:
                Intent itLandMark = new Intent(getActivity(), LandMarkActivity.class);
                startActivity(itLandMark);
                break;
            case R.id.tv_specialty:
                Intent itSpecialty = new Intent(getActivity(), SpecialtyActivity.class);
                startActivity(itSpecialty);
                break;
            case R.id.tv_crowdfunding:
                Intent itZN = new Intent(getActivity(), WebviewActivity.class);
                itZN.putExtra("parm", "zhongnong");
                itZN.putExtra("type", 10);
                startActivity(itZN);
                break;
            case R.id.tv_agricultural:
                Intent itMoreFunction = new Intent(getActivity(),
                        AgriculturalDemandActivity.class);
                startActivity(itMoreFunction);
                break;
            case R.id.tv_rural:
                Intent itRURAL = new Intent(getActivity(), FirstCityModeActivity.class);
                itRURAL.putExtra("keytype", "14");
                startActivity(itRURAL);
                break;
            case R.id.tv_farm:
                Intent itZai = new Intent(getActivity(), ZaixianNonghuActivity.class);
                startActivity(itZai);
                break;
            case R.id.tv_sannong:
                Intent sannongyh = new Intent(getActivity(), SanNongYhActivity.class);
                sannongyh.putExtra("keytype", "24");
                startActivity(sannongyh);

                break;
            case R.id.layout_huodong:
                Intent intentStamp = new Intent(getActivity(), FoodStampActiveActivityNew.class);
                startActivity(intentStamp);
                break;
            case R.id.layout_mingyou:
                Intent itCunyou = new Intent(getActivity(), MingyouActivity.class);
                startActivity(itCunyou);
                break;
            case R.id.layout_zaixian:
                Intent zaiXianIntent = new Intent(getActivity(), AgriculturalDemandActivity.class);
                startActivity(zaiXianIntent);
                break;
            case R.id.tv_more_sannong://三农规划
                Intent sannong = new Intent(getActivity(), SannonggyActivity.class);
                startActivity(sannong);
                break;
            case R.id.tv_more_shequ:

                Intent intent1 = new Intent(getActivity(), NeighborDynamicActivity.class);
                intent1.putExtra("keyid", "无");
                intent1.putExtra("ordertype", "2");
                intent1.putExtra("keytype", "5");
                intent1.putExtra("title", "社区推荐");
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; only then does a REQUEST_NOTICE return reload the user, and
        // the CLIENT_LOGIN reply refreshes the unread icon.
        if (-1 == resultCode) {
            switch (requestCode) {
                case REQUEST_NOTICE:
                    getNetWorker().clientLogin();
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A type 1 message carries a user that replaces the field, runs any pending login action when
     * isIndex() is false, and refreshes the icon; a type 4 message just shows the unread icon.
     */
    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        if (msg.getType() == 1) {
            user = msg.getUser();
            if (!user.isIndex() && loginCallBack != null)
                loginCallBack.onLogin();
            checkUnreadMsg();
        } else if (msg.getType() == 4) {
            title_msg.setImageResource(R.mipmap.title_msg_unread);
        }
    }

    /**
     * Holds one item's image, name, price and old-price views, filled by itemFindView.
     */
    private class ItemViewHolder {
        private ImageView backImage;
        private TextView name;
        private TextView price;
        private TextView oldPrice;
    }

    /**
     * Pull-to-refresh reloads ads, index blocks and client page 0; load-more asks for the next
     * client page.
     */
    private class StartListener implements XtomRefreshLoadmoreLayout.OnStartListener {

        @Override
        public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
            // Reset before getClientList reads it, so the reply replaces the client list instead
            // of appending to it.
            curPage = 0;
            getADList();
            getNetWorker().aboutindexList();
            getClientList();
        }

        @Override
        public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
            // Incremented before the request; the failure handlers decrement it if the page fails.
            curPage++;
            getClientList();
        }
    }

}
