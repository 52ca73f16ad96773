/*
 * Builds the home screen: a client list whose header holds an ad carousel, a horizontally
 * scrolling strip of recommended goods, and shortcut links to other screens. On creation it
 * requests ads, goods and the first page of clients, and it also logs the client in again when a
 * user is stored. The network callbacks fill the shared lists and rebuild the matching views.
 * curPage drives paging: pull-to-refresh resets it to 0 and reloads all three lists, load-more
 * advances it and fetches clients only, and a failure steps it back. EventBus messages replace the
 * user, update the unread-message icon and run any pending message-button action.
 */
package com.welvatro.yjnh.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseFragment;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.AgriculturalDemandActivity;
import com.welvatro.yjnh.activity.CmnProductionListActivity;
import com.welvatro.yjnh.activity.CodeCaptureActivity;
import com.welvatro.yjnh.activity.CunyouActivity;
import com.welvatro.yjnh.activity.FarmerActivity;
import com.welvatro.yjnh.activity.ImageCarouselHeadClickListener;
import com.welvatro.yjnh.activity.LandMarkActivity;
import com.welvatro.yjnh.activity.LaokeActivity;
import com.welvatro.yjnh.activity.LeleActivity;
import com.welvatro.yjnh.activity.NewSearchActivity;
import com.welvatro.yjnh.activity.NoticeListActivity;
import com.welvatro.yjnh.activity.OrganicActivity;
import com.welvatro.yjnh.activity.SpecialtyActivity;
import com.welvatro.yjnh.activity.SpeechActivity;
import com.welvatro.yjnh.activity.WebviewActivity;
import com.welvatro.yjnh.activity.ZouzouActivity;
import com.welvatro.yjnh.adapter.FarmerListAdapter;
import com.welvatro.yjnh.bean.AdImage;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.Client;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.utils.LoginUtil;
import com.welvatro.yjnh.view.GuideDialog;
import com.welvatro.yjnh.view.ImageCarouselBanner;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.util.XtomWindowSize;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 首页
 */
public class HomePageFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code for the notice list. When that screen returns an OK result, onActivityResult
     * runs the client login again so the unread count is fetched afresh.
     */
    private static final int REQUEST_NOTICE = 1;    //通知消息

    private ImageButton titleLeft;     //二维码扫描
    private TextView tv_search_hint;    //搜索
    private ImageView title_audio;        //语音识别
    private ImageView title_msg;    //消息

    private TextView tvDepot;   //粮库
    private TextView tvFarmer;
    private TextView tvLele;
    private TextView tvZouzou;
    private TextView tvCunyou;
    private TextView tvOrganic;  //有机
    private TextView tvLandmark;
    private TextView tvSpecialty;   //特产
    private TextView tvCrowdfunding;    //众筹
    private TextView tvAgricultural;    //农业需求
    private TextView tvMoreGoods;   //更多推荐

    private LinearLayout ll_return_top;     //回到顶部

    private RefreshLoadmoreLayout parentLayout;
    private XtomListView listview;

    private Activity activity;

    private View headerView;
    private ImageCarouselBanner imageCarouselBanner;
    /**
     * Ad entries from the last successful INDEXAD_LIST reply. initPager builds the image URLs from
     * this list and also passes the same list to the click listener.
     */
    private ArrayList<AdImage> imgs = new ArrayList<AdImage>();
    /**
     * Current user, or null when none is logged in. When it is null, getClientList sends an empty
     * token, init skips the startup login, and checkUnreadMsg shows the no-unread icon.
     */
    private User user;
    /**
     * Pending action for the message button. It is set on click, run by a login event, and cleared
     * after it runs or when the fragment is hidden, so a later login does not open the notice list
     * on its own.
     */
    private LoginUtil.LoginCallBack loginCallBack;
    /**
     * Goods shown in the horizontal strip; each BLOG_LIST reply replaces the whole list.
     */
    private ArrayList<Blog> recommendGoods = new ArrayList<>();
    /**
     * Rows behind the client adapter. After the first call, refreshHomePage only calls
     * notifyDataSetChanged, so updates are made in place: cleared and refilled on page 0, appended
     * on later pages.
     */
    private ArrayList<Client> recommendClients = new ArrayList<>();
    private UUHorizonalScrollView recommode_goods_scroll;
    private LinearLayout ll_recommend_goods;
    /**
     * Zero-based page index sent with the client list request. A value of 0 means a refresh;
     * higher values mean load-more.
     */
    private int curPage = 0;

    private FarmerListAdapter farmerListAdapter;
    /**
     * Total measured pixel width of one pass of goods views, summed during the first pass of
     * setGoods.
     */
    private int groupWide = 0;
    /**
     * Number of times setGoods lays out the goods row. It starts at 3 and is rewritten after the
     * first pass, and that new value is the starting count on the next call.
     */
    private int groupNum = 3;
    /**
     * Screen width in pixels. It sizes the carousel and decides the pass count in setGoods.
     */
    private int screenWide = 0;
    /**
     * Starts at 10 and is replaced in onCreate by 10dp converted to pixels.
     */
    private int ten = 10;
    private int recPicWide;
    private int recPicHei;

    /**
     * Client category sent as the last argument of every client list request.
     */
    private String typeid_type = "1";//列表中的客户类别

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_homepage);
        activity = getActivity();
        ten = BaseUtil.dip2px(activity, 10);
        user = BaseApplication.getInstance().getUser_2();
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so login and new-message events reach
        // onEventMainThread only during this span.
        EventBus.getDefault().register(this);
        screenWide = XtomWindowSize.getWidth(getActivity());
        // init adds the header to listview, which findView assigns. The replies it triggers read
        // screenWide, so init runs after screenWide is set.
        init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The carousel scrolls on its own only while the fragment is visible. Hiding the fragment
        // also drops any pending message-button action.
        if (hidden) {   //隐藏
            imageCarouselBanner.stopShow();
            loginCallBack = null;
        } else {    //显示
            imageCarouselBanner.startShow();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /*初始化*/
    private void init() {
        // The header is inflated with no parent and added as a list header. This way the carousel,
        // goods strip and shortcuts scroll together with the client rows.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_fragment_homepage, null);
        findHeaderViews();

        listview.addHeaderView(headerView);

        // The three requests start together. Their replies arrive separately in
        // callBackForServerSuccess, and each one fills its own part of the page.
        getADList();
        getSuperValueList();
        getClientList();

        // With a stored user, logging in again refreshes the user data, including the notice count
        // that checkUnreadMsg reads.
        if (user != null) { //登陆，得到最新的数据，以便于查看未读消息
            getNetWorker().clientLogin();
        }
    }

    //从网络获取焦点图的数据
    private void getADList() {
        getNetWorker().indexadList();
    }

    //获取首页上部的超值信息
    private void getSuperValueList() {
        // Fixed query for the goods strip. It uses keytype "1" and keyid "0", which the more-goods
        // link in onClick also sends.
        getNetWorker().blogList("1", "0", "1", "1", "", "",
                "", "", "", "", "",
                "", "", "", "0");
    }

    //获取田宝（田家）的信息
    private void getClientList() {
        // Without a user, the token is sent as an empty string.
        String token = "";
        if (user != null) {
            token = user.getToken();
        }
        // curPage is sent as a string; for example, page 2 goes out as "2".
        getNetWorker().clientList(token, "", "1", "0", "1", "1",
                "", curPage + "", "", "", typeid_type);
    }

    /**
     * Shows the no-unread icon when there is no user, the count is empty, or the count is exactly
     * "0". Any other string, such as "3", shows the unread icon.
     */
    private void checkUnreadMsg() {
        if (user == null || isNull(user.getNoticecount())
                || user.getNoticecount().equals("0")) {
            title_msg.setImageResource(R.mipmap.title_msg_no);
        } else {
            title_msg.setImageResource(R.mipmap.title_msg_unread);
        }
    }


    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        // The three page requests and the district list show the wait dialog; the client login
        // runs without one.
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case INDEXAD_LIST:
            case BLOG_LIST:
            case CLIENT_LIST:
            case DISTRICT_LIST:
                showProgressDialog("请稍候");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        // Closes the dialog for the same request types that opened it in callBeforeDataBack.
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case INDEXAD_LIST:
            case BLOG_LIST:
            case CLIENT_LIST:
            case DISTRICT_LIST:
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
            case INDEXAD_LIST:
                HemaPageArrayResult<AdImage> aResult = (HemaPageArrayResult<AdImage>) baseResult;
                // A null result or a null object list leaves the previous ads and carousel as they
                // were.
                if (aResult != null && aResult.getObjects() != null) {
                    imgs.clear();
                    imgs.addAll(aResult.getObjects());
                    initPager();
                }
                break;
            case BLOG_LIST:
                HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult<Blog>) baseResult;
                if (bResult != null && bResult.getObjects() != null) {
                    recommendGoods.clear();
                    // The list is replaced by the reply's list, and setGoods rebuilds the strip
                    // from scratch.
                    recommendGoods = bResult.getObjects();
                    setGoods();
                }
                break;
            case CLIENT_LIST:
                HemaPageArrayResult<Client> cResult = (HemaPageArrayResult<Client>) baseResult;
                if (cResult != null && cResult.getObjects() != null) {
                    ArrayList<Client> clients = cResult.getObjects();
                    // Page 0 replaces the rows and ends the pull-to-refresh. Later pages append
                    // their rows and end the load-more.
                    if (curPage == 0) {
                        parentLayout.refreshSuccess();

                        recommendClients.clear();
                        recommendClients.addAll(clients);
                    } else {
                        parentLayout.loadmoreSuccess();
                        if (clients.size() > 0) {
                            recommendClients.addAll(clients);
                        } else {
                            // An empty later page turns load-more off and tells the user the end
                            // of the list has been reached.
                            parentLayout.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(getActivity(), "已经到最后啦");
                        }
                    }

                    // -1 is passed as the failure type on success, while data-failure replies pass
                    // their own failedType.
                    refreshHomePage(-1);

                    // After each successful client list reply, a guide dialog with the welcome
                    // text is shown whenever BaseUtil.checkVirgin returns true.
                    if (BaseUtil.checkVirgin(getActivity())) {
                        GuideDialog guideDialog = new GuideDialog(getActivity());
                        guideDialog.builder(BaseApplication.getInstance()
                                .getSysInitInfo().getWelcome_content()).show();
                    }
                }
                break;
            case CLIENT_LOGIN:
                HemaArrayResult<User> uResult = (HemaArrayResult<User>) baseResult;
                // The first user in the reply becomes the current user and is also stored in the
                // application before the message icon is updated.
                user = uResult.getObjects().get(0);
                BaseApplication.getInstance().setUser(user);//自动登录成功后应当将数据存在application
                checkUnreadMsg();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case INDEXAD_LIST:
            case BLOG_LIST:
            case CLIENT_LIST:
                // curPage decides which gesture to end. A failed load-more steps curPage back, so
                // the next attempt asks for the same page again: at page 2 a failure returns it to
                // 1, and the next load-more requests 2 again. Ad and goods failures share this
                // branch and read curPage the same way.
                if (curPage == 0) {
                    parentLayout.refreshFailed();
                } else {
                    parentLayout.loadmoreFailed();
                    curPage--;
                }
                XtomToastUtil.showShortToast(activity, "获取信息失败，" + baseResult.getMsg());
                break;
            case CLIENT_LOGIN:
                // When the login fails, the icon is set from whichever user is currently held.
                checkUnreadMsg();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case INDEXAD_LIST:
            case BLOG_LIST:
            case CLIENT_LIST:
                // Same rollback as for server failures. In addition, failedType is passed on to
                // the adapter through refreshHomePage.
                if (curPage == 0) {
                    parentLayout.refreshFailed();
                } else {
                    parentLayout.loadmoreFailed();
                    curPage--;
                }
                XtomToastUtil.showShortToast(activity, "获取信息失败，请稍后再试");

                refreshHomePage(failedType);

                break;
            case CLIENT_LOGIN:
                checkUnreadMsg();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the adapter on first use, with an empty-list message, and attaches it to the list.
     * Later calls only notify it of changes, and both paths then set the failure type.
     */
    private void refreshHomePage(int failedType) {
        if (farmerListAdapter == null) {
            farmerListAdapter = new FarmerListAdapter(getActivity(), recommendClients);
            farmerListAdapter.setEmptyString("暂时没有推荐田家");
            listview.setAdapter(farmerListAdapter);
        } else {
            farmerListAdapter.notifyDataSetChanged();
        }
        farmerListAdapter.setFailtype(failedType);
    }

    @Override
    protected void findView() {
        // These views come from the fragment layout. Header views are looked up separately in
        // findHeaderViews, because they live in the inflated header.
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        tv_search_hint = (TextView) findViewById(R.id.tv_search_hint);
        title_audio = (ImageView) findViewById(R.id.title_audio);
        title_msg = (ImageView) findViewById(R.id.title_msg);

        parentLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        listview = (XtomListView) findViewById(R.id.listview);

        ll_return_top = (LinearLayout) findViewById(R.id.ll_return_top);
    }

    private void findHeaderViews() {
        // Looks up the views inside the inflated header. Each shortcut and the more-goods link
        // send their clicks to onClick.
        imageCarouselBanner = (ImageCarouselBanner) headerView.findViewById(R.id.image_carousel_banner);
        recommode_goods_scroll = (UUHorizonalScrollView) headerView.findViewById(R.id.recommode_goods_scroll);
        ll_recommend_goods = (LinearLayout) headerView.findViewById(R.id.layout_recommend_goods);

        tvDepot = (TextView) headerView.findViewById(R.id.tv_depot);
        tvFarmer = (TextView) headerView.findViewById(R.id.tv_farmer);
        tvLele = (TextView) headerView.findViewById(R.id.tv_lele);
        tvZouzou = (TextView) headerView.findViewById(R.id.tv_zouzou);
        tvCunyou = (TextView) headerView.findViewById(R.id.tv_cunyou);

        tvOrganic = (TextView) headerView.findViewById(R.id.tv_organic);

        tvLandmark = (TextView) headerView.findViewById(R.id.tv_landmark);
        tvSpecialty = (TextView) headerView.findViewById(R.id.tv_specialty);
        tvCrowdfunding = (TextView) headerView.findViewById(R.id.tv_crowdfunding);
        tvAgricultural = (TextView) headerView.findViewById(R.id.tv_agricultural);

        tvMoreGoods = (TextView) headerView.findViewById(R.id.tv_more_recommod);

        tvDepot.setOnClickListener(this);
        tvFarmer.setOnClickListener(this);
        tvLele.setOnClickListener(this);
        tvZouzou.setOnClickListener(this);
        tvCunyou.setOnClickListener(this);
        tvOrganic.setOnClickListener(this);
        tvLandmark.setOnClickListener(this);
        tvSpecialty.setOnClickListener(this);
        tvCrowdfunding.setOnClickListener(this);
        tvAgricultural.setOnClickListener(this);
        tvMoreGoods.setOnClickListener(this);
    }

    private void setGoods() {

        // The width total and the children are reset so that a repeated reply rebuilds the strip
        // instead of adding to it.
        groupWide = 0;
        if (ll_recommend_goods.getChildCount() != 0) {
            ll_recommend_goods.removeAllViews();
        }

        // The goods are laid out groupNum times in a row. Only the first pass measures widths, and
        // its total decides how many passes follow. Example with screenWide 1080: four goods 200px
        // wide give groupWide 800, which is under the screen, so groupNum becomes 1 and no further
        // pass runs. Six goods 300px wide give 1800, so groupNum becomes 3 + 1080/1800 = 3.
        for (int j = 0; j < groupNum; j++) {
            for (int i = 0; i < recommendGoods.size(); i++) {
                final Blog blog = recommendGoods.get(i);

                View view = LayoutInflater.from(getActivity()).
                        inflate(R.layout.layout_recommend_goods, ll_recommend_goods, false);
                ItemViewHolder ivHolder = new ItemViewHolder();
                itemFindView(view, ivHolder);
                setItem(i, blog, view, ivHolder);

                //第一次动态生成view的目的是算出一组宽度的实际值
                if (j == 0) {
                    // Measuring with UNSPECIFIED size gives each view's natural width before it is
                    // laid out.
                    view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                            , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    groupWide += view.getMeasuredWidth();
                }

                // The blog is stored as the view's tag. The click handler reads it back to pick
                // the detail screen by type and to pass the blog's id.
                view.setTag(blog);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Blog blog = (Blog) v.getTag();
                        Intent intent = BaseUtil.createBlogIntent(getActivity(), blog.getType());
                        intent.putExtra("blog_id", blog.getId());
                        startActivity(intent);
                    }
                });
            }
            // Runs only after the first pass and only when something was measured. An empty goods
            // list keeps groupWide at 0 and leaves groupNum unchanged. Width exactly equal to the
            // screen counts as wide: 1080 gives 3 + 1 = 4 passes.
            if (j == 0 && groupWide > 0) {
                if (groupWide < screenWide) {
                    groupNum = 1;
                } else {
                    groupNum = groupNum + screenWide / groupWide;
                }
            }
        }

        //将一组的宽度值传给滚动视图
        recommode_goods_scroll.setGroupWide(groupWide);
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(this);
        tv_search_hint.setOnClickListener(this);
        title_audio.setOnClickListener(this);

        // Pull-to-refresh and load-more gestures go to StartListener, which moves curPage.
        parentLayout.setOnStartListener(new StartListener());
        ll_return_top.setOnClickListener(this);

        title_msg.setOnClickListener(this);
    }

    private void initPager() {
        ArrayList<String> urls = new ArrayList<>();
        for (AdImage item : imgs) {
            urls.add(item.getImgurl());
        }
        // The carousel's height is half the screen width, for example 540 px on a 1080 px screen.
        imageCarouselBanner.getLayoutParams().height = screenWide / 2;
        // The click listener receives the same ad list the URLs were built from, in the same
        // order.
        imageCarouselBanner.onInstance(getActivity(),
                urls, R.drawable.ad_show_indicator,
                new ImageCarouselHeadClickListener(getActivity(), imgs, "1"));
    }

    /**
     * Holds the four views of one goods item so setItem can fill them.
     */
    private class ItemViewHolder {
        private ImageView backImage;
        private TextView name;
        private TextView price;
        private TextView oldPrice;

    }

    private void itemFindView(View view, ItemViewHolder ivHolder) {
        ivHolder.backImage = (ImageView) view.findViewById(R.id.iv_goods);
        ivHolder.name = (TextView) view.findViewById(R.id.tv_name);
        ivHolder.price = (TextView) view.findViewById(R.id.tv_price);
        ivHolder.oldPrice = (TextView) view.findViewById(R.id.tv_old_price);

    }

    private void setItem(int i, Blog child, View view, ItemViewHolder ivHolder) {

        ImageUtils.loadBigImage(getActivity(), child.getImgurl(), ivHolder.backImage);

        ivHolder.name.setText(child.getName());
        ivHolder.price.setText("¥" + child.getPrice());

        // setFlags replaces the paint's flags with strike-through alone, marking the old price.
        ivHolder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ivHolder.oldPrice.setText("¥" + child.getOldprice());

        // Each filled item is appended to the strip here, so setItem both binds the view and
        // inserts it.
        ll_recommend_goods.addView(view);
    }

    @Override
    public void onClick(View v) {
        // Each case opens a screen or acts on the list. The message button goes through LoginUtil
        // with a pending callback.
        switch (v.getId()) {
            case R.id.title_left_btn:
                //扫一扫
                Intent itScan = new Intent(getActivity(), CodeCaptureActivity.class);
                startActivity(itScan);
                break;
            case R.id.ll_return_top:
                // Selecting position 0 scrolls back to the header.
                listview.setSelection(0);
                break;
            case R.id.tv_organic:
                Intent itOrganic = new Intent(getActivity(), OrganicActivity.class);
                startActivity(itOrganic);
                break;
            case R.id.tv_more_recommod:
                // Opens the full goods list with the same keytype and keyid as the goods strip
                // request, and with every filter empty.
                Intent it = new Intent(getActivity(), CmnProductionListActivity.class);
                it.putExtra("title", "粮票超值");
                it.putExtra("keytype", "1");
                it.putExtra("keyid", "0");
                it.putExtra("keyword", "");
                it.putExtra("saleflag", "");
                it.putExtra("topflag", "");
                it.putExtra("cheapflag", "");
                it.putExtra("score_percent", "");
                it.putExtra("seller_id", "");
                it.putExtra("district_name", "");
                startActivity(it);
                break;
            case R.id.tv_search_hint:
                Intent itSearch = new Intent(getActivity(), NewSearchActivity.class);
                itSearch.putExtra("type", 8);
                itSearch.putExtra("assort", "粮库");
                startActivity(itSearch);
                break;
            case R.id.title_audio:
                /*语音识别*/
                Intent itSpeech = new Intent(getActivity(), SpeechActivity.class);
                startActivity(itSpeech);

                break;
            case R.id.title_msg:
                // The callback opens the notice list for a result. onEventMainThread calls it when
                // a login event arrives, and it clears itself after running, so it runs at most
                // once.
                loginCallBack = new LoginUtil.LoginCallBack() {

                    @Override
                    public void onLogin() {
                        //消息
                        Intent intent = new Intent(getActivity(), NoticeListActivity.class);
                        startActivityForResult(intent, REQUEST_NOTICE);
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(getActivity(), loginCallBack);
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
            case R.id.tv_cunyou:
                Intent itCunyou = new Intent(getActivity(), CunyouActivity.class);
                startActivity(itCunyou);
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
                Intent itMoreFunction = new Intent(getActivity(), AgriculturalDemandActivity.class);
                startActivity(itMoreFunction);
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 equals Activity.RESULT_OK. Any other result code is ignored entirely, including the
        // super call.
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


    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        // Type 1 carries a logged-in user: it replaces the current user, runs any pending
        // message-button action and refreshes the icon. Type 4 only switches the icon to unread,
        // without reading any count.
        if (msg.getType() == 1) {//登录
            user = msg.getUser();
            if (loginCallBack != null) {
                loginCallBack.onLogin();
            }

            checkUnreadMsg();
        } else if (msg.getType() == 4) {  //收到新消息
            title_msg.setImageResource(R.mipmap.title_msg_unread);
        }
    }

    /**
     * Turns the layout's refresh and load-more gestures into requests.
     */
    private class StartListener implements
            XtomRefreshLoadmoreLayout.OnStartListener {

        @Override
        public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
            // A refresh restarts at page 0 and reloads ads, goods and clients. Load-more only
            // advances the page and fetches clients.
            curPage = 0;
            getADList();
            getSuperValueList();
            getClientList();
        }

        @Override
        public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
            curPage++;
            getClientList();
        }
    }

}
