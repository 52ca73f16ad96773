/*
 * Builds a screen that shows farm types, hot districts and a paged client list for the chosen
 * city, plus a bottom panel that reflects the signed-in user's role. Every load is an asynchronous
 * request made through getNetWorker(). Each result comes back through the callBack methods, which
 * switch on BaseHttpInformation and fill their own field list before rebuilding that list's
 * adapter. The fields city, typeid and farmPage hold the query state that every getFarmerList call
 * sends. A page of "0" replaces recommendClients and any other page appends to it. City changes
 * come from the CityActivity result or from an EventBus message of type 9, which this activity
 * also receives itself.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.FirstAixinAdapter;
import com.welvatro.yjnh.adapter.Nonghu4AreaAdapter;
import com.welvatro.yjnh.adapter.NonghuTypeAdapter;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.bean.Client;
import com.welvatro.yjnh.bean.ClientDetails;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.HotDistrict;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OnTypeClickListener;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.utils.LoginUtil;
import com.welvatro.yjnh.utils.RecycleUtils;
import com.welvatro.yjnh.view.OperationSuccessDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class ZaixianNonghuActivity extends BaseActivity implements
        View.OnClickListener, FirstAixinAdapter.AiXinClickListener,OnTypeClickListener{
    /**
     * Request code for the type picker opened from title_right_img2; onActivityResult matches it
     * and forwards the returned typeid to NongHuoProductionActivity.
     */
    public static final int TYPE = 1000;
    private ImageButton titleLeft;
    private TextView titleText;
    private Button right;
    private ImageView titleRight, titleRightImg;
    @Bind(R.id.recycle_area)
    RecyclerView recycle_area;
    @Bind(R.id.tv_district)
    TextView tv_district;
    @Bind(R.id.recycler_type)
    RecyclerView recycler_type;
    @Bind(R.id.recycler_nonghu)
    RecyclerView recycler_nonghu;
    @Bind(R.id.laout_youzhi)
    View laout_youzhi;
    @Bind(R.id.laout_hot)
    View layout_hot;
    @Bind(R.id.tv_more_hot)
    TextView tv_more_hot;
    /**
     * Replaced as a whole on each HOTDISTRICT_LIST success, then handed to a new
     * Nonghu4AreaAdapter in setGoods.
     */
    private ArrayList<HotDistrict> hotDistricts = new ArrayList<>();
    /**
     * Shared by every FirstAixinAdapter built in refreshClient; cleared and refilled for page "0",
     * appended for later pages, and edited in place when a follow toggle succeeds.
     */
    private ArrayList<Client> recommendClients = new ArrayList<>();
    private RefreshLoadmoreLayout refreshLayout;
    private Nonghu4AreaAdapter nonghu4AreaAdapter;
    private FirstAixinAdapter firstAixinAdapter;
    private String city = "济南";
    /**
     * Sent as the category filter on every clientList call; the TYPE result overwrites it, so
     * later refreshes and load-mores use the picked type.
     */
    private String typeid = "0";
    private int districtPage = 0;
    /**
     * Zero-based page number sent with clientList; it is reset to 0 on refresh, incremented before
     * load-more and decremented when a load-more fails, so a failed page is requested again next
     * time.
     */
    private int farmPage = 0;
    private NonghuTypeAdapter nonghuTypeAdapter;
    private ArrayList<BlogType> types = new ArrayList<>();
    /**
     * Holds the client from the last onAttention call; the FOLLOW_COLLECT_SAVEOPERATE success
     * handler matches list entries against its client_id.
     */
    private Client attendClient = null;
    private String typeid_type = "2";

    private User user;
    /**
     * Filled by the CLIENT_GET success handler and read by initFarmerInfo and by both login
     * callbacks in onClick.
     */
    private ClientDetails details;
    // 登录事件的回调
    private LoginUtil.LoginCallBack loginCallBack;

    @Bind(R.id.ratingBar)
    RatingBar ratingBar;
    @Bind(R.id.iv_avatar)
    ImageView mIvAvatar;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_chat)
    TextView mTvChat;
    @Bind(R.id.iv_tag)
    ImageView mIvTag;
    @Bind(R.id.tv_apply)
    TextView mTvApply;//申请经纪人
    @Bind(R.id.layout_farmer_info)
    LinearLayout layoutFarmerInfo;//经纪人信息

    /**
     * Created lazily on the first "under review" case and reused after that; only its hint text
     * changes between shows.
     */
    private OperationSuccessDialog dialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is inflated, views are bound and user is read before super.onCreate runs, so
        // the bound views and user are already set during the base class's onCreate.
        setContentView(R.layout.activity_zaixian_nonghu);
        ButterKnife.bind(this);
        user = getApplicationContext().getUser_2();
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The city saved by this screen's picker takes priority; the general "city" key is read
        // only when the first key is empty.
        city = XtomSharedPreferencesUtil.get(mContext, "city_farmer");
        if (isNull(city)) {
            city = XtomSharedPreferencesUtil.get(mContext, "city");
        }
        tv_district.setText(city);
        // The fallback text is assigned after tv_district is set, so it reaches the clientList
        // request but not the label.
        if (isNull(city))
            city = "定位失败";
        init();
    }

    /**
     * Sends three requests, or four when a user is present, with no ordering between them; each
     * response handler touches only its own list, so they may return in any order.
     */
    private void init() {
        // 经纪人信息
        initBottomApplyInfo();
        getNetWorker().getBlogTypeList2("4", "0","");
        getNetWorker().hotDistrictList("3", "", "" + districtPage);
        // 有效经纪人
        getFarmerList();
    }

    /**
     * 底部经纪人信息
     */
    public void initBottomApplyInfo() {
        // When logged out, only the apply button shows. When logged in, the panel is decided
        // later, after the CLIENT_GET response reaches initFarmerInfo.
        if (user == null) {
            mTvApply.setText("申请经纪人");
            mTvApply.setVisibility(View.VISIBLE);
            layoutFarmerInfo.setVisibility(View.GONE);
        } else {
            getNetWorker().clientGet(user.getToken(), user.getId());
        }
    }

    /**
     * 经纪人信息
     */
    public void initFarmerInfo() {
        // A result of 0 means no role and shows the apply button. Any other value is used as the
        // drawable for mIvTag. For example, res 0 hides layoutFarmerInfo and shows mTvApply.
        int res = BaseUtil.getRoleTag(details.getFarmer_role(), details.getFarmer_agent());
        if (res == 0) {
            mTvApply.setVisibility(View.VISIBLE);
            layoutFarmerInfo.setVisibility(View.GONE);
        } else {
            mTvApply.setVisibility(View.GONE);
            layoutFarmerInfo.setVisibility(View.VISIBLE);
            ImageUtils.loadAvatar(mContext, details.getAvatar(), mIvAvatar);
            mTvName.setText(details.getNickname());
            String star = details.getStarscore();
            // Only a null or empty score is skipped; any other string goes through
            // Float.parseFloat, which throws NumberFormatException on non-numeric text.
            if (!TextUtils.isEmpty(star)) {
                ratingBar.setRating(Float.parseFloat(details.getStarscore()));
            }
            // Shows "0" when the customer count is null or empty, so the text is never blank.
            mTvChat.setText(isNull(details.getCustomer_count()) ? "0" : details.getCustomer_count());
            mIvTag.setVisibility(View.INVISIBLE);
            mIvTag.setImageResource(res);
            // The panel gets its click listener only here, so it responds to taps only after a
            // role has been found.
            layoutFarmerInfo.setOnClickListener(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Only RESULT_OK results are handled, and super.onActivityResult is called only inside
        // this branch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The picked city is saved under city_farmer below, so the next onCreate reads
                    // it first.
                    city = getCityName();
                    tv_district.setText(city + "周边");
                    // Calls the refresh listener directly, because pull-to-refresh is disabled in
                    // setListener. This resets farmPage to 0 and reloads the districts and the
                    // clients.
                    refreshLayout.getOnStartListener().onStartRefresh(refreshLayout);
                    XtomSharedPreferencesUtil.save(mContext, "city_farmer", city);
                    // The type 9 message also reaches this activity's own onEventMainThread, which
                    // re-reads city_farmer and calls getFarmerList again.
                    EventBusMsg msg = new EventBusMsg();
                    msg.setType(9);
                    EventBus.getDefault().post(msg);
                    getFarmerList();
                    break;
                case TYPE:
                    // The picked type is kept in typeid and affects later client list requests as
                    // well as this launch.
                    typeid = data.getStringExtra("typeid");
                    Intent intentNongHuoPro = new Intent(mContext,
                            NongHuoProductionActivity.class);
                    intentNongHuoPro.putExtra("typeid", typeid);
                    startActivity(intentNongHuoPro);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sends an empty token when logged out. The CLIENT_LIST handlers read the "page" parameter
     * back from the task to decide between replacing and appending.
     */
    private void getFarmerList() {
        String s = user == null ? "" : user.getToken();
        getNetWorker().clientList(s, typeid, "2", city, "1", "0",
                "", farmPage + "", "", "", typeid_type);
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        // The progress dialog is shown for the same five request kinds that callAfterDataBack
        // dismisses it for; other kinds, such as CLIENT_LOGIN, show nothing.
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CLIENT_LIST:
            case HOTDISTRICT_LIST:
            case BLOGTYPE_LIST:
            case CLIENT_GET:
            case FOLLOW_COLLECT_SAVEOPERATE:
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
            case CLIENT_LIST:
            case HOTDISTRICT_LIST:
            case BLOGTYPE_LIST:
            case CLIENT_GET:
            case FOLLOW_COLLECT_SAVEOPERATE:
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
            case CLIENT_LIST:
                // The page comes from the request parameters, not from the response. For example,
                // farmPage 0 sends "0" and refills the list, farmPage 2 appends, and an empty page
                // 2 turns load-more off.
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<Client> cResult = (HemaPageArrayResult<Client>) baseResult;
                if (cResult != null && cResult.getObjects() != null) {
                    ArrayList<Client> clients = cResult.getObjects();
                    if ("0".equals(page)) {
                        refreshLayout.refreshSuccess();
                        recommendClients.clear();
                        recommendClients.addAll(clients);

                    } else {
                        refreshLayout.loadmoreSuccess();
                        if (clients.size() > 0) {
                            recommendClients.addAll(clients);
                        } else {
                            // Load-more stays off after this, because setLoadmoreable(true) is
                            // only called in setListener and a refresh does not turn it back on.
                            refreshLayout.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                        }

                    }

                    // Builds a new adapter over recommendClients instead of notifying the existing
                    // one.
                    refreshClient(-1);
                }
                break;
            case HOTDISTRICT_LIST:
                HemaPageArrayResult<HotDistrict> dResult = (HemaPageArrayResult<HotDistrict>) baseResult;
                if (dResult != null && dResult.getObjects() != null) {
                    hotDistricts.clear();
                    hotDistricts.addAll(dResult.getObjects());
                    setGoods();
                }
                break;
            case BLOGTYPE_LIST:
                HemaArrayResult<BlogType> typeResult = (HemaArrayResult<BlogType>) baseResult;
                if (typeResult != null && typeResult.getObjects() != null) {
                    types.clear();
                    types.addAll(typeResult.getObjects());
                    initType();
                }
                break;
            case CLIENT_GET:
                // 获取用户信息
                HemaArrayResult<ClientDetails> uClientResult = (HemaArrayResult<ClientDetails>) baseResult;
                // Uses only the first object of the result.
                details = uClientResult.getObjects().get(0);
                initFarmerInfo();
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                String oper = netTask.getParams().get("oper");
                String followflag;
                // Matches onAttention: an oper of "1" was a follow, so followflag becomes "1". Any
                // other oper, which onAttention sends as "2", clears it to "0".
                if ("1".equals(oper)) {
                    XtomToastUtil.showShortToast(mContext, "关注成功!");
                    followflag = "1";
                } else {
                    XtomToastUtil.showShortToast(mContext, "取消成功!");
                    followflag = "0";
                }
                // Stops at the first client whose id matches, then redraws the list so the follow
                // state shows.
                for (Client item : recommendClients) {
                    if (item.getClient_id().equals(attendClient.getClient_id())) {
                        item.setFollowflag(followflag);
                        break;
                    }
                }
                refreshClient(-1);
                break;
            case CLIENT_LOGIN:
                // 用户登录
                HemaArrayResult<User> uResult = (HemaArrayResult<User>) baseResult;
                // Stores the logged-in user both in this field and in the application context.
                user = uResult.getObjects().get(0);
                getApplicationContext().setUser(user);
                break;
        }
    }

    /**
     * Runs on each BLOGTYPE_LIST success; taps on a type come back through onType(BlogType).
     */
    private void initType() {
        nonghuTypeAdapter = new NonghuTypeAdapter(types);
        RecycleUtils.initHorizontalRecyle(recycler_type);
        nonghuTypeAdapter.setListener(this);
        recycler_type.setAdapter(nonghuTypeAdapter);
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CLIENT_LIST:
                String page = netTask.getParams().get("page");
                // Rolls back the page counter only for load-more. For example, a failed page 3
                // sets farmPage back to 2, so the next load-more asks for 3 again.
                if ("0".equals(page)) {
                    refreshLayout.refreshFailed();

                } else {
                    refreshLayout.loadmoreFailed();
                    farmPage--;
                }
                // Server-side failures show the server's message twice, once as a toast and once
                // in a dialog.
                XtomToastUtil.showShortToast(mContext,
                        "获取田家失败，" + baseResult.getMsg());
                showTextDialog(baseResult.getMsg());
                break;
            case HOTDISTRICT_LIST:
            case BLOGTYPE_LIST:
            case CLIENT_GET:
            case FOLLOW_COLLECT_SAVEOPERATE:
                showTextDialog(baseResult.getMsg());
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CLIENT_LIST:
                String page = netTask.getParams().get("page");
                // The network-failure path uses the same rollback as the server-failure path, then
                // rebuilds the list from the data already held.
                if ("0".equals(page)) {
                    refreshLayout.refreshFailed();

                } else {
                    refreshLayout.loadmoreFailed();
                    farmPage--;
                }
                XtomToastUtil.showShortToast(mContext, "获取田家失败，请稍后再试");
                refreshClient(failedType);
                break;
            case HOTDISTRICT_LIST:
            case BLOGTYPE_LIST:
            case CLIENT_GET:
            case FOLLOW_COLLECT_SAVEOPERATE:
                showTextDialog("获取信息失败");
                break;
        }
    }

    /**
     * Each call creates a new FirstAixinAdapter, sets this activity as its listener and reapplies
     * the vertical layout setup from RecycleUtils.
     */
    private void refreshClient(int failedType) {
        firstAixinAdapter = new FirstAixinAdapter(mContext, recommendClients);
        firstAixinAdapter.setListener(this);
        RecycleUtils.initVerticalRecyleNoScrll(recycler_nonghu);
        recycler_nonghu.setAdapter(firstAixinAdapter);
    }

    /**
     * Builds a horizontal LinearLayoutManager and a new adapter over hotDistricts each time
     * districts arrive.
     */
    private void setGoods() {

        LinearLayoutManager layoutManager = new LinearLayoutManager((mContext));
        layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        recycle_area.setLayoutManager(layoutManager);
        nonghu4AreaAdapter = new Nonghu4AreaAdapter(mContext, hotDistricts);
        recycle_area.setAdapter(nonghu4AreaAdapter);
        recycle_area.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.title_text);
        right = (Button) findViewById(R.id.title_right_btn);
        right.setVisibility(View.GONE);
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        titleRight = (ImageView) findViewById(R.id.title_right_img);
        titleRightImg = (ImageView) findViewById(R.id.title_right_img2);
        titleRight.setVisibility(View.VISIBLE);
        titleRightImg.setVisibility(View.VISIBLE);
        // Looks up the refresh container here; onActivityResult, the CLIENT_LIST handlers and
        // StartListener all depend on it.
        refreshLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
    }

    @Override
    protected void setListener() {

        titleText.setText("经纪人");
        titleLeft.setOnClickListener(this);
        titleRightImg.setImageResource(R.mipmap.icon_sort);
        titleRightImg.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        tv_more_hot.setOnClickListener(this);
        tv_district.setOnClickListener(this);
        layout_hot.setOnClickListener(this);
        laout_youzhi.setOnClickListener(this);
        mTvApply.setOnClickListener(this);

        // Pull-to-refresh is turned off, but refreshes can still start from code, as in
        // onActivityResult.
        refreshLayout.setRefreshable(false);
        refreshLayout.setLoadmoreable(true);
        refreshLayout.setOnStartListener(new StartListener());
    }

    @Override
    public void onAttention(Client client) {
        // The client is recorded even when logged out, in which case only BaseUtil.checkLogin
        // runs.
        attendClient = client;
        if (user != null) {
            String token = user.getToken();
            // A followflag of "0" sends operation "1" to follow; any other value sends "2".
            if ("0".equals(client.getFollowflag())) {
                getNetWorker().FolColOperate(token, "1", "1", "1",
                        attendClient.getClient_id());
            } else {
                getNetWorker().FolColOperate(token, "1", "1", "2",
                        attendClient.getClient_id());
            }
        } else {
            BaseUtil.checkLogin(mContext);
        }
    }

    @Override
    public void onFarmer(Client client) {
        // Opens the details screen using only the client_id.
        Intent intent = new Intent(mContext, FarmerDetailsActivity.class);
        intent.putExtra("client_id", client.getClient_id());
        startActivity(intent);
    }

    @Override
    public void onType(BlogType type) {
        Intent intentNongHuoPro = new Intent(mContext,
                NongHuoProductionActivity.class);
        intentNongHuoPro.putExtra("typeid", type.getId());
        startActivity(intentNongHuoPro);
    }

    @Override
    public void onType(String type) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_img:
                // 搜索
                Intent itSearch = new Intent(mContext, NewSearchActivity.class);
                itSearch.putExtra("assort", "农户");
                startActivity(itSearch);
                break;
            case R.id.tv_apply:
                //申请经纪人
                loginCallBack = new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {

                        if ("1".equals(user.getRole()) && "1".equals(user.getFarmer_agent())) {// 该用户是经纪人，跳到我的田家
                            Intent itFarmer = new Intent(mContext, MyFarmerActivity.class);
                            startActivity(itFarmer);
                        } else { // 该用户不是经纪人
                            String content = "";
                            String auth = "";
                            if ("0".equals(details.getFarmer_agent_authflag())) {
                                content = "经纪人申请认证审核中，请耐心等待!";
                            } else if ("-1".equals(details.getFarmer_agent_authflag())) {
                                auth = "2";
                            }
                            // The content text is set only for authflag "0", so every other case
                            // opens ApplyFarmerRoleActivity.
                            if (isNull(content)) {
                                Intent intentFarmer = new Intent(mContext, ApplyFarmerRoleActivity.class);
                                intentFarmer.putExtra("auth", auth);
                                startActivity(intentFarmer);
                            } else {
                                if (dialog == null) {
                                    dialog = new OperationSuccessDialog(mContext, 2);
                                    // The confirm action does nothing; the dialog only displays
                                    // the hint.
                                    dialog.setComfirmClick(new OperationSuccessDialog.CreditDialogConfirmClick() {
                                        @Override
                                        public void onConfirm() {
                                        }
                                    });
                                }
                                dialog.setHint(content);
                                dialog.show();
                            }
                        }
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;
            case R.id.tv_more_hot:
                Intent itHot = new Intent(mContext, AreaListActivity.class);
                startActivity(itHot);
                break;
            case R.id.layout_farmer_info:
                // 跳转到经纪人个人信息
                loginCallBack = new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        Intent itFarmer = new Intent();
                        if ("1".equals(user.getRole())
                                || "1".equals(user.getFarmer_agent())
                                || "1".equals(details.getAuthflag())
                                || "1".equals(details.getFarmer_agent_authflag())) { // 该用户是经纪人
                            itFarmer.setClass(mContext, MyFarmerActivity.class);
                        } else if ("1".equals(user.getAuthflag())) {
                            itFarmer.setClass(mContext,
                                    FarmerProgressActivity.class);
                        } else {
                            itFarmer.setClass(mContext,
                                    ApplyFarmerActivity0.class);
                        }
                        startActivity(itFarmer);
                        // Clearing the callback stops the type 1 event branch from calling
                        // initBottomApplyInfo; the tv_apply callback never clears it.
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;
            case R.id.title_right_img2:
                Intent itLocation = new Intent(mContext, NongHuTypeActivity.class);
                // The result of this picker is handled by the TYPE case in onActivityResult.
                startActivityForResult(itLocation, TYPE);
                break;
            case R.id.laout_hot:
                // 定制
                Intent itCustom = new Intent(mContext,
                        NongHuoCustomizeActivity.class);
                startActivity(itCustom);
                break;
            case R.id.laout_youzhi:
                // 优质商品
                Intent intentNongHuoPro = new Intent(mContext,
                        NongHuoProductionActivity.class);
                intentNongHuoPro.putExtra("title", "优质商品");
                intentNongHuoPro.putExtra("typeid", "");
                intentNongHuoPro.putExtra("topflag", "1");// 置顶商品
                intentNongHuoPro.putExtra("saleflag", "1");// 可售状态的
                startActivity(intentNongHuoPro);
                break;
            case R.id.tv_district:
                Intent itFarm = new Intent(mContext, CityActivity.class);
                itFarm.putExtra("type", 1);
                itFarm.putExtra("parent_id", "-1");
                // Request code 1 is matched by the first case in onActivityResult.
                startActivityForResult(itFarm, 1);
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        // Replaces user with the one in the message. The bottom panel reloads only while a login
        // callback is still set.
        if (msg.getType() == 1) {// 登录状态改变
            user = msg.getUser();


            if (loginCallBack != null) {// 从LoginUtil发出的
                initBottomApplyInfo();
            }
        } else if (msg.getType() == 9) {
            // Shows the city without the suffix that onActivityResult adds. It reloads clients at
            // the current farmPage without resetting it.
            city = XtomSharedPreferencesUtil.get(mContext, "city_farmer");
            tv_district.setText(city);
            getFarmerList();
        }
    }


    /**
     * Handles refresh and load-more for the client list; districts reload only on refresh.
     */
    private class StartListener implements XtomRefreshLoadmoreLayout.OnStartListener {

        @Override
        public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
            // districtPage is never changed in this class, so districts are always requested at
            // page 0.
            getNetWorker().hotDistrictList("3", "",
                    "" + districtPage);
            farmPage = 0;
            getFarmerList();
        }

        @Override
        public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
            // The counter is incremented before the request, and the failure handlers decrement it
            // again.
            farmPage++;
            getFarmerList();
        }
    }
}
