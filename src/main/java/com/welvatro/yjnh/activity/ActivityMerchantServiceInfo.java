/*
 * Shows one merchant's detail screen. On creation it requests the merchant by the id and role
 * taken from the intent. On success it fills the header and the package and single-item lists,
 * then requests the first page of replies. Network results arrive through the callBack hooks,
 * which switch on the request type to show or hide the progress dialog, fill or page the reply
 * list, and update like or follow state. Liking a reply or following the merchant is wrapped in a
 * LoginCallBack kept in a field, passed to LoginUtil and also run when a type 1 EventBusMsg
 * arrives. Single items picked in SingleAdapter form a cart whose total is shown in the bottom bar
 * and can be booked in one step.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.uu.utils.uuUtils;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.CityMerchantCommentAdapter;
import com.welvatro.yjnh.adapter.CombAdapter;
import com.welvatro.yjnh.adapter.SingleAdapter;
import com.welvatro.yjnh.bean.AdImage;
import com.welvatro.yjnh.bean.BlogItems;
import com.welvatro.yjnh.bean.ClientDetails;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.MerchantModel;
import com.welvatro.yjnh.bean.Reply;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OnJournalClickListener;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.utils.LoginUtil;
import com.welvatro.yjnh.view.CusImageView;
import com.welvatro.yjnh.view.YjnhListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * Acts as the click listener for its own views and as SingleAdapter's dish listener, so onClick
 * and onDish receive the events wired in setListener and refreshSingle.
 */
public class ActivityMerchantServiceInfo extends BaseActivity implements
        View.OnClickListener, SingleAdapter.onDishClickListener {

    private CusImageView cusImageView;
    private TextView shop_name_tv; // 名字
    private ImageView title_right_img;
    private TextView shop_consume_tv, merchant_loc;
    private ImageView merchant_phone;

    private LinearLayout layoutGoods;
    private TextView merchant_package, merchant_single;
    private View merchant_package_line, merchant_single_line;

    private YjnhListView package_listview, single_listview;
    private View replyLine;
    /**
     * Copied from the merchant in refershMerchant and null until then; the phone click treats
     * null, empty or the literal "无" as having no number.
     */
    private String merchant_mobile;
    private ArrayList<AdImage> imgs = new ArrayList<AdImage>();

    private MerchantModel merchantModel = null;
    private ArrayList<BlogItems> comboItems = new ArrayList<BlogItems>();
    private CombAdapter combAdapter = null;

    private ArrayList<BlogItems> singleItems = new ArrayList<BlogItems>();
    private SingleAdapter singleAdapter = null;
    private RefreshLoadmoreLayout refreshLoadmoreLayout = null;
    private XtomListView listView = null;
    private ArrayList<Reply> replies = new ArrayList<Reply>();
    /**
     * Zero-based page index of the reply list. Refresh resets it to 0, load-more increments it
     * before the request, and a failed load-more decrements it so the next attempt asks for the
     * same page again.
     */
    private int page = 0;
    private RatingBar ratingBar;
    /**
     * Cart delivered by SingleAdapter through onDish, keyed by item key; null until the first
     * onDish call, which tv_customize treats the same as an empty cart.
     */
    private HashMap<String, BlogItems> cart = null;

    private TextView mTvDate;
    private TextView tv_customize;


    private TextView tv_money;
    /**
     * Comma-joined cart keys rebuilt by refershMoneyPanel, for example "a,b"; empty when the cart
     * is empty.
     */
    private String keyid = "";

    private ImageButton title_left_btn;
    /**
     * Cart total as a formatted string, reset to "0.00" on every refershMoneyPanel call.
     */
    private String totalfee;

    private User user;
    /**
     * Pending action that needs a signed-in user. It is handed to LoginUtil and also run by
     * onEventMainThread; each callback sets it back to null after running, so a later login event
     * does not repeat the request.
     */
    private LoginUtil.LoginCallBack loginCallBack;
    private String id, role;
    /**
     * Reply whose like or unlike request was sent last; the success handler flips its goodflag and
     * refreshes the comment adapter.
     */
    private Reply reply = null;
    private CityMerchantCommentAdapter adapter;
    private LinearLayout bottomLayout;
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_merchant_service_info);
        super.onCreate(savedInstanceState);
        // Registered so onEventMainThread receives login messages; onDestroy unregisters, so the
        // bus stops holding this activity once it is gone.
        EventBus.getDefault().register(this);
        user = BaseApplication.getInstance().getUser_2();
        getMerchantInfo();
    }

    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        // Only type 1 messages are handled: they replace the cached user and run any pending login
        // action with that user's token.
        if (msg.getType() == 1) {
            user = msg.getUser();
            if (loginCallBack != null)
                loginCallBack.onLogin();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends the id and role fields that getExras reads from the intent; the result arrives as
     * CITY_COUNTRY_MERCHANT_GET.
     */
    public void getMerchantInfo() {
        getNetWorker().city_merchant_get(id, role);
    }

    /**
     * Requests the reply page given by the current page field. Callers set page before calling,
     * and the REPLY_LIST handlers read page to decide between replacing and appending.
     */
    public void replyGet() {
        getNetWorker().replyList("4", id, String.valueOf(page));
    }

    protected void findView() {
        title_left_btn = (ImageButton) findViewById(R.id.title_left_btn);
        title_right_img = (ImageView) findViewById(R.id.title_right_img);
        cusImageView = (CusImageView) findViewById(R.id.merchant_bg);
        cusImageView.setRatio(2.0f);
        shop_name_tv = (TextView) findViewById(R.id.shop_name_tv);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        shop_consume_tv = (TextView) findViewById(R.id.shop_consume_tv);
        merchant_loc = (TextView) findViewById(R.id.merchant_loc);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        merchant_phone = (ImageView) findViewById(R.id.merchant_phone);

        layoutGoods = (LinearLayout) findViewById(R.id.layout_goods);
        merchant_package = (TextView) findViewById(R.id.merchant_package);
        merchant_single = (TextView) findViewById(R.id.merchant_single);
        merchant_single_line = findViewById(R.id.merchant_single_line);
        merchant_package_line = findViewById(R.id.merchant_package_line);


        package_listview = (YjnhListView) findViewById(R.id.package_listview);
        single_listview = (YjnhListView) findViewById(R.id.single_listview);
        replyLine = findViewById(R.id.reply_line);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        listView = (XtomListView) findViewById(R.id.listview);


        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_customize = (TextView) findViewById(R.id.tv_customize);

        tv_money = (TextView) findViewById(R.id.tv_money);

    }

    @Override
    protected void getExras() {
        Intent it = getIntent();
        // The merchant id travels under the "blog_id" extra and is reused as the target of the
        // reply list request.
        id = it.getStringExtra("blog_id");
        role = it.getStringExtra("role");
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        // Shows the progress dialog for the three request types this screen issues;
        // callAfterDataBack cancels it for the same three, so each dialog is paired with its
        // request.
        switch (information) {
            case CITY_COUNTRY_MERCHANT_GET:
            case REPLY_LIST:
            case FOLLOW_COLLECT_SAVEOPERATE:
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
            case CITY_COUNTRY_MERCHANT_GET:
            case REPLY_LIST:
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
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CITY_COUNTRY_MERCHANT_GET:
                HemaArrayResult<MerchantModel> bResult = (HemaArrayResult<MerchantModel>) baseResult;
                // Only the first object of the array result is used as the merchant.
                merchantModel = bResult.getObjects().get(0);
                if (merchantModel == null) {
                    // A null merchant closes the screen after 50 ms instead of rendering; the
                    // return skips loading replies.
                    title_left_btn.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 50);
                    return;
                }

                // The header and lists are filled before replies are requested, because building
                // the comment adapter in refreshDatas reads merchantModel's client id to set the
                // owner flag.
                refershMerchant();
                replyGet();
                break;
            case REPLY_LIST:
                HemaPageArrayResult<Reply> nResult = (HemaPageArrayResult<Reply>) baseResult;
                if (nResult == null || nResult.getObjects() == null) return;
                // This local list holds only the page just received; this.replies is the
                // accumulated list shown by the adapter.
                ArrayList<Reply> replies = nResult.getObjects();
                // Page 0 is a full refresh: it replaces the list and re-enables load-more. For
                // example, 10 replies on page 0 and then 5 on page 1 leave 15 shown.
                if (page == 0) {
                    refreshLoadmoreLayout.refreshSuccess();
                    refreshLoadmoreLayout.setLoadmoreable(true);
                    this.replies.clear();
                    this.replies.addAll(replies);
                } else {
                    refreshLoadmoreLayout.loadmoreSuccess();
                    if (replies.size() > 0) {
                        this.replies.addAll(replies);
                    } else {
                        refreshLoadmoreLayout.setLoadmoreable(false);
                        XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                    }
                }
                // -1 tells the adapter that the load did not fail.
                refreshDatas(-1);
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                // The request's own params tell which operation finished: keytype "6" is a reply
                // like, anything else is a follow. oper "1" means set, any other value means undo.
                String keytype = netTask.getParams().get("keytype");
                if ("6".equals(keytype)) {// 点赞
                    if (netTask.getParams().get("oper").equals("1")) {
                        XtomToastUtil.showShortToast(mContext, "点赞成功!");
                        reply.setGoodflag("1");
                    } else {
                        XtomToastUtil.showShortToast(mContext, "取消点赞成功!");
                        reply.setGoodflag("0");
                    }
                    // Redraws the list so the liked reply shows its new goodflag.
                    adapter.notifyDataSetChanged();
                } else {
                    if (netTask.getParams().get("oper").equals("1")) {
                        merchantModel.setFollowflag("1");
                        XtomToastUtil.showShortToast(mContext, "关注成功!");
                    } else {
                        merchantModel.setFollowflag("0");
                        XtomToastUtil.showShortToast(mContext, "取消关注成功!");
                    }
                    // Repaints the heart icon from the follow flag just set.
                    onAttention();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CITY_COUNTRY_MERCHANT_GET:
                showTextDialog("获取商家信息失败！");
                // A failed merchant fetch leaves nothing to show, so the screen closes after a
                // one-second delay that keeps the dialog visible briefly.
                title_left_btn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
            case REPLY_LIST:
                // A failed first page marks the refresh failed. A failed later page rolls page
                // back by one so the next load-more requests the same page.
                if (page == 0) {
                    refreshLoadmoreLayout.refreshFailed();
                } else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(mContext, "评论加载失败，" + baseResult.getMsg());
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                String keytype = netTask.getParams().get("keytype");
                // oper is read back from the request params and must be present, because equals is
                // called on it.
                String oper = netTask.getParams().get("oper");
                if ("6".equals(keytype)) {// 点赞
                    if (oper.equals("1")) {
                        XtomToastUtil.showShortToast(mContext, "点赞失败!" + baseResult.getMsg());
                    } else {
                        XtomToastUtil.showShortToast(mContext, "取消点赞失败!" + baseResult.getMsg());
                    }
                } else {
                    if (oper.equals("1")) {
                        XtomToastUtil.showShortToast(mContext, "关注失败!" + baseResult.getMsg());
                    } else {
                        XtomToastUtil.showShortToast(mContext, "取消关注失败!" + baseResult.getMsg());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CITY_COUNTRY_MERCHANT_GET:
                showTextDialog("获取商家信息失败！");
                title_left_btn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
            case REPLY_LIST:
                if (page == 0) {
                    refreshLoadmoreLayout.refreshFailed();
                } else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(mContext, "评论加载失败，请稍后再试");
                // Passes the failure type on so the comment adapter can render a failed state,
                // unlike the server-failure branch, which leaves the list untouched.
                refreshDatas(failedType);
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                String keytype = netTask.getParams().get("keytype");
                String oper = netTask.getParams().get("oper");
                if ("6".equals(keytype)) {// 点赞
                    if (oper.equals("1")) {
                        XtomToastUtil.showShortToast(mContext, "点赞失败!");
                    } else {
                        XtomToastUtil.showShortToast(mContext, "取消点赞失败!");
                    }
                } else {
                    if (oper.equals("1")) {
                        XtomToastUtil.showShortToast(mContext, "关注失败!");
                    } else {
                        XtomToastUtil.showShortToast(mContext, "取消关注失败!");
                    }
                }
                break;
            default:
                break;
        }
    }

    public void refershMerchant() {
        // Runs only after a successful merchant fetch; it also stores the combo and single item
        // lists that refreshCom and refreshSingle read.
        if (merchantModel != null) {
            // 设置图片
            ImageUtils.loadRadiusImage(mContext, merchantModel.getBackimg(),
                    cusImageView, 0);
            onAttention();
            comboItems = merchantModel.getComboItems();
            singleItems = merchantModel.getSingleItems();
            merchant_mobile = merchantModel.getMobile();
            shop_name_tv.setText(merchantModel.getNickname());
            shop_consume_tv.setText(merchantModel.getStarscore() + "分");
            // The same score string is shown as text and parsed as a float for the rating bar.
            ratingBar.setRating(Float.parseFloat(merchantModel.getStarscore()));
            merchant_loc.setText(merchantModel.getAddress());
            refreshCom();// 套餐
            refreshSingle();// 单品
        }
    }

    public void onAttention() {
        // Reveals the follow icon the first time a merchant is shown.
        if (title_right_img.getVisibility() == View.INVISIBLE) {
            title_right_img.setVisibility(View.VISIBLE);
        }
        // 关注状态 '0':未关注,'1':已关注,
        if ("1".equals(merchantModel.getFollowflag())) {
            title_right_img.setImageResource(R.drawable.heart_while);
        } else {
            title_right_img.setImageResource(R.drawable.heart_while_stroke);
        }
    }

    public void refreshCom() {
        // A null or empty combo list hides the package list and the divider.
        if (comboItems == null || comboItems.size() == 0) {
            replyLine.setVisibility(View.GONE);
            package_listview.setVisibility(View.GONE);
        } else {
            replyLine.setVisibility(View.VISIBLE);
            package_listview.setVisibility(View.VISIBLE);
        }
        // The adapter is created once and reused afterwards; later calls swap in the new list and
        // notify.
        if (combAdapter == null) {
            combAdapter = new CombAdapter(mContext, comboItems);
            package_listview.setAdapter(combAdapter);
            combAdapter.setEmptyString("暂无套餐");

        } else {
            combAdapter.setData(comboItems);
            combAdapter.notifyDataSetChanged();
        }
    }

    public void refreshSingle() {
        // Hides the whole goods block when there are no single items. Because refershMerchant
        // calls this after refreshCom, the divider's final visibility follows the single items,
        // not the combos.
        if (singleItems == null || singleItems.size() == 0) {
            replyLine.setVisibility(View.GONE);
            layoutGoods.setVisibility(View.GONE);
        } else {
            replyLine.setVisibility(View.VISIBLE);
            layoutGoods.setVisibility(View.VISIBLE);
        }
        if (singleAdapter == null) {
            singleAdapter = new SingleAdapter(mContext, singleItems);
            // Registers this activity so cart changes arrive in onDish.
            singleAdapter.setListener(this);
            single_listview.setAdapter(singleAdapter);
            singleAdapter.setEmptyString("暂无单品");
        } else {
            singleAdapter.setData(singleItems);
            singleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 评论
     */
    private void refreshDatas(int failed) {
        // On first use it builds the comment adapter and wires only the like click; afterwards it
        // just hands over the accumulated replies and notifies.
        if (adapter == null) {
            adapter = new CityMerchantCommentAdapter(mContext, replies);
            adapter.setItemClickListener(new OnJournalClickListener() {

                @Override
                public void OnDeleteClickListener(int position) {

                }

                @Override
                public void OnItemClickListener(int position) {

                }

                @Override
                public void OnCommentClickListener(int position) {

                }

                @Override
                public void OnZanClickListener(int position) {
                    // The like is wrapped as a login action, so it runs with the current user's
                    // token once a signed-in user is available.
                    loginCallBack = new LoginUtil.LoginCallBack() {

                        @Override
                        public void onLogin() {
                            String token = user.getToken();
                            reply = replies.get(position);
                            // A reply with no goodflag or "0" gets a like request (oper "1"); one
                            // with any other flag gets an unlike request (oper "2").
                            if (isNull(reply.getGoodflag()) || "0".equals(reply.getGoodflag())) {
                                getNetWorker().FolColOperate(token, "", "6", "1", reply.getId());
                            } else {
                                getNetWorker().FolColOperate(token, "", "6", "2", reply.getId());
                            }
                            loginCallBack = null;
                        }
                    };
                    LoginUtil.getInstance(mContext, loginCallBack);
                }
            });

            // The owner flag is set only when the adapter is created, by comparing the signed-in
            // user's id with the merchant's client id.
            if (user != null && user.getId().equals(merchantModel.getClient_id()))
                adapter.setOwner(true);
            listView.setAdapter(adapter);
        } else {
            adapter.setReplies(replies);
            adapter.notifyDataSetChanged();
        }
        // Empty text and failure type are applied on every call, so a later success with -1 clears
        // an earlier failure state.
        adapter.setEmptyString("暂无评论");
        adapter.setFailtype(failed);

        // Runs after every data change so the height helper measures the current rows.
        BaseUtil.setListViewHeightBasedOnChildren(listView);
    }

    @Override
    protected void setListener() {

        title_left_btn.setOnClickListener(this);
        title_right_img.setOnClickListener(this);
        tv_customize.setOnClickListener(this);
        tv_money.setOnClickListener(this);
        refreshLoadmoreLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

            @Override
            public void onStartRefresh(
                    XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
                // Pull-to-refresh restarts paging at 0, so the success handler replaces the list.
                page = 0;
                replyGet();
            }

            @Override
            public void onStartLoadmore(
                    XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
                // Incremented before the request; the failure handlers undo it.
                page++;
                replyGet();
            }
        });
        merchant_loc.setOnClickListener(this);
        merchant_phone.setOnClickListener(this);
        merchant_package.setOnClickListener(this);
        merchant_single.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The switch has no default branch, so clicks on other views do nothing.
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_img: // 关注
                if (merchantModel != null) {
                    loginCallBack = new LoginUtil.LoginCallBack() {

                        @Override
                        public void onLogin() {
                            String token = user.getToken();
                            // 关注状态 '0':未关注,'1':已关注,
                            if ("0".equals(merchantModel.getFollowflag())) {
                                getNetWorker().FolColOperate(token, "2",
                                        "1", "1", merchantModel.getId());
                            } else {
                                getNetWorker().FolColOperate(token, "2",
                                        "1", "2", merchantModel.getId());
                            }
                            loginCallBack = null;
                        }
                    };
                    LoginUtil.getInstance(mContext, loginCallBack);
                }
                break;
            case R.id.tv_customize:
                // Booking needs at least one item in the cart.
                if (cart == null || cart.isEmpty() == true) {
                    XtomToastUtil.showShortToast(mContext, "请先添加预约");
                    return;
                }
                if (BaseUtil.isLogin() && singleAdapter != null) {
                    // 多项提交
                    Intent intent = new Intent(mContext,
                            BookMerchantMoreVirtualService.class);
                    // The whole single-item list from the adapter is attached to the merchant
                    // before it is passed to the booking screen.
                    merchantModel.setBlogItems(singleAdapter.getData());
                    intent.putExtra("merchant", merchantModel);
                    startActivity(intent);
                } else {
                    // When not signed in, or when the single adapter was never built, only the
                    // login check runs.
                    BaseUtil.checkLogin(mContext);
                }
                break;
            case R.id.merchant_package:
                // The two tabs are exclusive. Packages hide the single list and the bottom bar,
                // and the single tab shows both, so the cart total and booking button appear only
                // with single items.
                if (package_listview.getVisibility() == View.GONE)
                    package_listview.setVisibility(View.VISIBLE);
                if (single_listview.getVisibility() == View.VISIBLE)
                    single_listview.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                merchant_package.setTextColor(mContext.getResources().getColor(R.color.text_orange));
                merchant_single.setTextColor(mContext.getResources().getColor(R.color.text_color_dark_grey));
                merchant_package_line.setVisibility(View.VISIBLE);
                merchant_single_line.setVisibility(View.INVISIBLE);
                break;
            case R.id.merchant_single:
                if (single_listview.getVisibility() == View.GONE) {
                    single_listview.setVisibility(View.VISIBLE);
                }
                if (package_listview.getVisibility() == View.VISIBLE)
                    package_listview.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                merchant_package.setTextColor(mContext.getResources().getColor(R.color.text_color_dark_grey));
                merchant_single.setTextColor(mContext.getResources().getColor(R.color.text_orange));
                merchant_package_line.setVisibility(View.INVISIBLE);
                merchant_single_line.setVisibility(View.VISIBLE);
                break;
            case R.id.merchant_loc:
                if (merchantModel != null) {
                    // Only position and name are copied into a fresh ClientDetails for the map
                    // screen.
                    ClientDetails details = new ClientDetails();
                    details.setLat(merchantModel.getLat());
                    details.setLng(merchantModel.getLng());
                    details.setNickname(merchantModel.getNickname());
                    Intent itAddress = new Intent(mContext, SellerMapActivity.class);
                    itAddress.putExtra("merchant", details);
                    startActivity(itAddress);
                }
                break;
            case R.id.merchant_phone:
                // Rejects a missing number and the literal "无" before offering to dial.
                if (merchant_mobile == null || merchant_mobile.isEmpty() || merchant_mobile.equals("无")) {
                    showTextDialog("对方没有提供有效的电话号码");
                    return;
                }
                HemaButtonDialog hbDialog = new HemaButtonDialog(mContext);
                hbDialog.setText("是否直接拨打" + merchant_mobile + "?");
                hbDialog.setLeftButtonText("取消");
                hbDialog.setRightButtonText("拨打");
                hbDialog.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
                hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {
                    @Override
                    public void onRightButtonClick(HemaButtonDialog dialog) {
                        dialog.cancel();
                        // ACTION_CALL dials at once without the dialer confirming, which on
                        // Android needs the CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri
                                .parse("tel:" + merchant_mobile));
                        startActivity(intent);
                    }

                    @Override
                    public void onLeftButtonClick(HemaButtonDialog dialog) {
                        dialog.cancel();
                    }
                });
        }
    }

    @Override
    public void onDish(HashMap<String, BlogItems> cart) {
        this.cart = cart;
        refershMoneyPanel();
    }

    /**
     * Resets the total and keys, then rebuilds both from the cart. For example, items a (num 2,
     * price "3.50") and b (num 1, price "1.00") give 2×3.50 + 1×1.00 = 8.0 and keyid "a,b".
     */
    public void refershMoneyPanel() {
        this.totalfee = "0.00";
        keyid = "";
        if (cart != null && cart.isEmpty() == false) {
            double totalfee = 0;
            Set<java.util.Map.Entry<String, BlogItems>> set = cart.entrySet();
            // Iteration follows HashMap order, so the order of keys in keyid is not tied to the
            // order items were added.
            Iterator<java.util.Map.Entry<String, BlogItems>> it = set.iterator();
            while (it.hasNext()) {
                java.util.Map.Entry<java.lang.String, BlogItems> item = it.next();
                keyid = keyid + item.getKey() + ",";
                BlogItems i = item.getValue();
                // Price is stored as text and parsed for each item; the product with the item's
                // num is added to the running sum.
                totalfee += (i.getNum() * Double.parseDouble(i.getPrice()));
            }
            // Drops the trailing comma added after the last key; the cart is non-empty here, so
            // there is always one to remove.
            keyid = keyid.substring(0, keyid.length() - 1);
            // The double sum is formatted by uuUtils.formatAfterDot2 before display.
            this.totalfee = uuUtils.formatAfterDot2(String.valueOf(totalfee));
        }
        // Writes the total with a yuan sign, so an empty cart shows "¥0.00".
        tv_money.setText("¥" + this.totalfee);
    }

}
