/*
 * Shows one farm product's detail page: an image banner, price, stock, tags, services and merchant
 * card in a list header, with a list below that switches among image details, comments, a journal
 * tab and parameters. Loading is chained. getBlogDetail's result stores blog and then asks for the
 * merchant by blog's client id, and that result calls setData, which fills the header and first
 * creates the adapter through refreshDatas. The shared fields type and pos track the visible tab,
 * while replies and replyPage drive comment paging. Actions that need a login store a
 * LoginCallBack that onEventMainThread resumes when a login event arrives. Add-to-cart goes
 * through a spec dialog that is built once, whose OK button runs the stored AttrSelectCallBack.
 */
package com.welvatro.yjnh.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.uu.utils.uuUtils;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseFragmentActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.FarmerCropDetailAdapter;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.BlogDetail;
import com.welvatro.yjnh.bean.BlogDetailBySpec;
import com.welvatro.yjnh.bean.BlogSpecName;
import com.welvatro.yjnh.bean.ClientDetails;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.ImgItemsBean;
import com.welvatro.yjnh.bean.Reply;
import com.welvatro.yjnh.bean.ShippingServiceItem;
import com.welvatro.yjnh.bean.Type;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.chat.ChatPrivateActivity;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.utils.LoginUtil;
import com.welvatro.yjnh.view.FlowLayout;
import com.welvatro.yjnh.view.ImageCarouselBanner;
import com.welvatro.yjnh.view.NumberSelectorLayout;
import com.welvatro.yjnh.view.ShareDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.util.XtomWindowSize;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 农圈商品详情
 */
public class FarmerCropDetailActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    /**
     * Request codes for startActivityForResult. onActivityResult handles both the same way,
     * re-requesting the cart badge count when a user is known.
     */
    private static final int REQUEST_ADD_CART = 1;
    private static final int REQUEST_GO_CART = 2;
    @Bind(R.id.image_carousel_banner)
    ImageCarouselBanner imageCarouselBanner;
    @Bind(R.id.layout_head)
    FrameLayout layoutHead;
    @Bind(R.id.tv_goods_name)
    TextView tvGoodsName;
    @Bind(R.id.tv_price_new)
    TextView tvPriceNew;
    @Bind(R.id.tv_price_old)
    TextView tvPriceOld;
    @Bind(R.id.tv_assort)
    TextView tvAssort;
    @Bind(R.id.tv_freight)
    TextView tvFreight;
    @Bind(R.id.tv_unit)
    TextView tvUnit;
    @Bind(R.id.tv_coupons_count)
    TextView tvCouponsCount;
    @Bind(R.id.tv_sell_count)
    TextView tvSellCount;
    @Bind(R.id.tv_stock_count)
    TextView tv_stock_count;
    @Bind(R.id.tv_tuihuo)
    TextView tvTuihuo;
    @Bind(R.id.tv_A)
    TextView tvA;
    @Bind(R.id.tv_organic)
    TextView tvOrganic;
    @Bind(R.id.flow)
    FlowLayout flow;
    @Bind(R.id.flow_service)
    FlowLayout flowService;
    @Bind(R.id.layout_service)
    LinearLayout layoutService;
    @Bind(R.id.line_service)
    View lineService;
    @Bind(R.id.ratingBar)
    RatingBar ratingBar;
    @Bind(R.id.tv_reply_num)
    TextView tv_reply_num;
    @Bind(R.id.tv_journal)
    TextView tvJournal;
    @Bind(R.id.layout_journal)
    RelativeLayout layoutJournal;
    @Bind(R.id.tv_detail)
    TextView tvDetail;
    @Bind(R.id.tv_params)
    TextView tvParams;
    @Bind(R.id.layout_detail)
    RelativeLayout layoutDetail;
    @Bind(R.id.layout_params)
    RelativeLayout layoutParams;
    @Bind(R.id.line_detail)
    View lineDetail;
    @Bind(R.id.line_journal)
    View lineJournal;
    @Bind(R.id.line_params)
    View lineParams;

    @Bind(R.id.iv_merchant_avatar)
    ImageView ivMerchantAvatar;
    @Bind(R.id.tv_merchant_name)
    TextView tvMerchantName;
    @Bind(R.id.tv_merchant_address)
    TextView tvMerchantAddress;
    @Bind(R.id.layout_merchant)
    LinearLayout layoutMerchant;
    @Bind(R.id.content_ll)
    LinearLayout content_ll;
    @Bind(R.id.iv_phone)
    ImageView ivPhone;
    /**
     * Null until refreshDatas first runs. It is built over detailsImg and replies, so those two
     * lists are emptied and refilled in place rather than replaced, which keeps the adapter seeing
     * the current data.
     */
    private FarmerCropDetailAdapter adapter;
    /**
     * Holds the action waiting for a login. It is set just before LoginUtil.getInstance, run by
     * onEventMainThread on a type 1 event, and cleared inside onLogin once it has acted.
     */
    private LoginUtil.LoginCallBack loginCallBack;
    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRightBtn;
    private ImageView titleLove;
    private ImageView titleShare;
    private XtomRefreshLoadmoreLayout refreshlayout;
    //列表
    private XtomListView listView;
    /**
     * Refilled in setData from blog's second image list and shown by the adapter on the details
     * tab.
     */
    private ArrayList<ImgItemsBean> detailsImg = new ArrayList<ImgItemsBean>();
    /**
     * Comment rows gathered across every page loaded so far. Page 0 replaces the contents, later
     * pages append to them.
     */
    private ArrayList<Reply> replies = new ArrayList<Reply>();
    private ArrayList<Blog> journals = new ArrayList<Blog>();
    /**
     * Zero-based page number. onStartLoadmore raises it before asking for the next page, and a
     * failed page request lowers it again, so a retry asks for the same page.
     */
    private int replyPage = 0;// 评论当前页
    /**
     * Also chooses the empty-list text in refreshDatas and which request a pull-to-refresh sends.
     */
    private int type = 1;// tab选择 1 商品详情 2 商品评论反馈 3 商品任务（保留） 4
    // 商品参数
    private int buyCount = 1;
    private FrameLayout layoutGoCart;// 购物车布局
    private TextView tvUnreadCount;
    private TextView tvCustomize;// 立即购买
    private TextView tvPackage;// 商品介绍
    private TextView tvSpec;// 套餐

    private ImageView ivConsult;
    private LinearLayout ll_return_top;
    /**
     * Both URLs are built in setData from the web service base and the product id, and handed to
     * the adapter when refreshDatas first creates it.
     */
    private String paramsPath;
    private String path;
    /**
     * Null until the first BLOG_GET success. The collect, buy and share handlers test it before
     * use.
     */
    private BlogDetail blog;
    /**
     * Merchant record from CLIENT_GET. setData reads its avatar, nickname, star score, reply count
     * and address.
     */
    private ClientDetails client;
    /**
     * headerView carries the product summary and stays in the list. headerView2 holds the intro
     * text and is in the list only while the details tab (type 1) is shown.
     */
    private View headerView, headerView2;
    private ImageView mIvConsult;
    private String blog_id, activity_id;
    private User user;
    /**
     * Last cart count parsed from CART_COUNT, used to pick what the badge shows.
     */
    private int cart_count = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view and user are set up before super.onCreate, so the base setup and the
        // overridden hooks it may call can already find views and the current user.
        setContentView(R.layout.activity_farmer_crop_detail);
        user = this.getApplicationContext().getUser_2();
        // blog_id, listView and tv_add_car are not set in this method but are used right after
        // this call and in init. This relies on the base onCreate having run getExras, findView
        // and setListener.
        super.onCreate(savedInstanceState);
        mShareAPI = UMShareAPI.get(this);
        EventBus.getDefault().register(this);
        init();
        // A blog_id of "0" means there is no product to load. The page then stays unfilled and no
        // detail request is sent.
        if (!blog_id.equals("0")) {
            String token = user == null ? "" : user.getToken();
            getNetWorker().getBlogDetail(token, blog_id);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see the new extras. The product
        // is then reloaded for the new blog_id, while user is kept from before.
        this.setIntent(intent);
        blog_id = this.getIntent().getStringExtra("blog_id");
        activity_id = this.getIntent().getStringExtra("activity_id");
        if (!blog_id.equals("0")) {
            String token = user == null ? "" : user.getToken();
            getNetWorker().getBlogDetail(token, blog_id);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored entirely, including the share API's
        // forwarding.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_CART:
                case REQUEST_GO_CART:
                    if (user != null) {
                        getNetWorker().getCartCount(user.getToken());
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void init() {
        // Inflated with no parent so the view can be added to listView as a header in setData.
        headerView = LayoutInflater.from(mContext).inflate(
                R.layout.header_farmer_crop_detail, null);
        ButterKnife.bind(this, headerView);

        // Sets the head area's height to the screen width, which makes the banner area square.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        layoutHead.getLayoutParams().height = screenWidth;
        ivPhone.setOnClickListener(this);// 拨打电话监听
        layoutDetail.setOnClickListener(this);
        layoutJournal.setOnClickListener(this);
        layoutParams.setOnClickListener(this);
        layoutMerchant.setOnClickListener(this);

        // The second header holds the product intro (tvPackage). tvSpec is hidden later in
        // setData.
        headerView2 = LayoutInflater.from(mContext).inflate(
                R.layout.header_customize_detail2, null);
        tvPackage = (TextView) headerView2.findViewById(R.id.tv_package);
        tvSpec = (TextView) headerView2.findViewById(R.id.tv_spec);

        // Switches between the comment list and the product-info tabs. The inner tab that was last
        // chosen is remembered in pos by the tab clicks in onClick.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group,
                                         @IdRes int checkedId) {
                switch (checkedId) {
                    // Comments tab. It hides the inner tab strip (content_ll) and removes the
                    // intro header. It fetches the current reply page only if nothing is cached
                    // yet; otherwise it just redraws the cached replies.
                    case R.id.merchant_single:// 评论反馈
                        content_ll.setVisibility(View.GONE);
                        listView.removeHeaderView(headerView2);
                        listView.setDividerHeight(0);
                        type = 2;
                        adapter.setType(type);
                        if (replies.size() == 0) {
                            getNetWorker().replyList("2", blog_id,
                                    replyPage + "");
                        } else {
                            refreshDatas(-1);
                        }
                        break;
                    // Returning to product info restores whichever inner tab pos names. Example:
                    // pos 1 goes back to the journal tab with type 3, and pos 2 goes back to
                    // parameters with type 4.
                    case R.id.merchant_package:// 商品介绍 套餐
                        content_ll.setVisibility(View.VISIBLE);
                        switch (pos) {
                            case 0:// 商品详情
                                reset();
                                tvDetail.setTextColor(getResources().getColor(
                                        R.color.theme_orange));
                                lineDetail.setVisibility(View.VISIBLE);
                                listView.addHeaderView(headerView2);
                                // The details and journal tabs use a 10 dp divider. The parameters
                                // tab below leaves the divider height as it was.
                                listView.setDividerHeight(BaseUtil.dip2px(mContext, 10.0F));
                                type = 1;
                                adapter.setType(type);
                                refreshDatas(-1);
                                break;
                            case 1:// 日志
                                reset();
                                tvJournal.setTextColor(getResources().getColor(
                                        R.color.theme_orange));
                                lineJournal.setVisibility(View.VISIBLE);
                                listView.removeHeaderView(headerView2);
                                listView.setDividerHeight(BaseUtil.dip2px(mContext, 10.0F));
                                type = 3;
                                adapter.setType(type);
                                refreshDatas(-1);
                                break;
                            case 2:// 商品参数
                                reset();
                                tvParams.setTextColor(getResources().getColor(
                                        R.color.theme_orange));
                                lineParams.setVisibility(View.VISIBLE);
                                listView.removeHeaderView(headerView2);
                                type = 4;
                                adapter.setType(type);
                                refreshDatas(-1);
                                break;
                        }
                        break;
                }
            }
        });

        // Fills the cart badge at startup for a logged-in user. Anonymous visitors get no request.
        if (user != null) {
            // 购物车总数量
            getNetWorker().getCartCount(user.getToken());
        }
    }

    @Bind(R.id.group)
    RadioGroup group;

    @Override
    protected void getExras() {
        // canShare defaults to true when the extra is absent, which shows the share button in
        // setListener.
        blog_id = this.getIntent().getStringExtra("blog_id");
        activity_id = this.getIntent().getStringExtra("activity_id");
        canShare = this.getIntent().getBooleanExtra("canShare", true);
    }

    @Override
    protected void findView() {
        titleText = (TextView) this.findViewById(R.id.title_text);
        titleLeft = (ImageButton) this.findViewById(R.id.title_left_btn);
        titleRightBtn = (Button) this.findViewById(R.id.title_right_btn);
        titleLove = (ImageView) this.findViewById(R.id.title_right_img);
        titleShare = (ImageView) this.findViewById(R.id.title_right_img2);
        refreshlayout = (XtomRefreshLoadmoreLayout) this
                .findViewById(R.id.refreshLoadmoreLayout);
        listView = (XtomListView) this.findViewById(R.id.listview);
        // Keeps the list from taking focus, so touches on header widgets such as the tabs are not
        // caught by the list.
        listView.setFocusable(false);
        layoutGoCart = (FrameLayout) this.findViewById(R.id.layout_go_cart);
        tvUnreadCount = (TextView) this.findViewById(R.id.tv_unread_count);
        tvCustomize = (TextView) this.findViewById(R.id.tv_customize);

        ivConsult = (ImageView) this.findViewById(R.id.iv_consult);
        ll_return_top = (LinearLayout) this.findViewById(R.id.ll_return_top);
        mIvConsult = (ImageView) this.findViewById(R.id.iv_consult);
        tv_add_car = (TextView) this.findViewById(R.id.tv_add_cart);
        // The add-to-cart button shows only when isNull(activity_id) holds. A page opened with an
        // activity id keeps only the buy button.
        if (isNull(activity_id)) {
            tv_add_car.setVisibility(View.VISIBLE);
        } else {
            tv_add_car.setVisibility(View.GONE);
        }
    }

    private void initImagePager() {
        // The banner uses the large image URL of each item in blog's first image list. The click
        // listener receives the same item list, so a tap can open the tapped image.
        ArrayList<String> urls = new ArrayList<>();
        for (ImgItemsBean item :
                blog.getImgItems()) {
            urls.add(item.getImgurlbig());
        }
        // Banner and head are both sized to the window width, so a fresh load keeps the square
        // shape set in init.
        imageCarouselBanner.getLayoutParams().height = XtomWindowSize.getWidth(mContext);
        layoutHead.getLayoutParams().height = XtomWindowSize.getWidth(mContext);
        imageCarouselBanner.onInstance(
                mContext,
                urls,
                R.drawable.ad_show_indicator,
                new ImageCarouselBlogClickListener(mContext, (ArrayList) blog.getImgItems()));
    }

    /**
     * A blocking progress dialog covers each of these six requests. callAfterDataBack closes it
     * for the same six.
     */
    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOG_GET:
            case CLIENT_GET:
            case FOLLOW_COLLECT_SAVEOPERATE:
            case REPLY_LIST:
            case CART_COUNT:
            case CART_ADD:
                showProgressDialog("请稍候");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOG_GET:
            case CLIENT_GET:
            case FOLLOW_COLLECT_SAVEOPERATE:
            case REPLY_LIST:
            case CART_COUNT:
            case CART_ADD:
                cancelProgressDialog();
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOG_GET:
                // Only the first object of the result is used. blog must be stored before
                // clientGet because the merchant id comes from this record.
                HemaArrayResult<BlogDetail> bResult = (HemaArrayResult<BlogDetail>) baseResult;
                blog = bResult.getObjects().get(0);
                refreshlayout.refreshSuccess();
                String mToken;
                if (user == null) {
                    mToken = "";
                } else {
                    mToken = user.getToken();
                }
                getNetWorker().clientGet(mToken, blog.getClient_id());
                break;
            case CLIENT_GET:
                HemaArrayResult<ClientDetails> uResult = (HemaArrayResult<ClientDetails>) baseResult;
                // setData needs both blog and client, so it runs here, after the second request of
                // the chain has returned.
                client = uResult.getObjects().get(0);
                // 初始化数据
                setData();
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                // The request's own parameters tell collect (oper "1") apart from cancel (oper
                // "2"), because the reply itself carries no flag.
                String keytype = netTask.getParams().get("keytype");
                String oper = netTask.getParams().get("oper");
                if (keytype.equals("2") && oper.equals("1")) { // 收藏
                    XtomToastUtil.showShortToast(mContext, "添加收藏成功!");
                    titleLove.setImageResource(R.drawable.star_while);
                    // Updating collectflag locally lets the next star tap send the opposite
                    // operation without reloading the product.
                    blog.setCollectflag("1");
                } else if (keytype.equals("2") && oper.equals("2")) { // 取消收藏
                    XtomToastUtil.showShortToast(mContext, "取消收藏成功!");
                    titleLove.setImageResource(R.drawable.star_while_stroke);
                    blog.setCollectflag("0");
                }
                break;
            case REPLY_LIST:// 回复列表
                HemaPageArrayResult<Reply> nResult = (HemaPageArrayResult<Reply>) baseResult;
                if (nResult != null && nResult.getObjects() != null) {
                    ArrayList<Reply> replies = nResult.getObjects();
                    // Page 0 comes from a refresh or the first load, so the list is replaced and
                    // load-more turned back on. Later pages append, and an empty page turns
                    // load-more off. Example: page 2 returns 0 rows, so the list is kept and
                    // load-more is disabled.
                    if (replyPage == 0) {
                        refreshlayout.refreshSuccess();
                        refreshlayout.setLoadmoreable(true);
                        this.replies.clear();
                        this.replies.addAll(replies);

                    } else {
                        refreshlayout.loadmoreSuccess();
                        if (replies.size() > 0) {
                            this.replies.addAll(replies);
                        } else {
                            refreshlayout.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                        }
                    }
                    // Hands the accumulated list to the adapter before redrawing. -1 tells the
                    // adapter there was no failure.
                    adapter.setReplies(this.replies);
                    refreshDatas(-1);
                }

                break;
            case CART_COUNT:
                // The badge reads the first string of the result. An empty list or an empty first
                // value hides the badge.
                HemaArrayResult<String> sResult = (HemaArrayResult<String>) baseResult;
                if (sResult != null && sResult.getObjects() != null) {
                    ArrayList<String> strings = sResult.getObjects();
                    if (strings.size() > 0) {
                        if (isNull(strings.get(0))) {
                            tvUnreadCount.setVisibility(View.INVISIBLE);
                            return;
                        }
                        // Example: "0" hides the badge, "7" shows 7, and "150" goes past 99 and
                        // shows "99+". The early returns skip the break, which has the same
                        // effect.
                        cart_count = Integer.parseInt(strings.get(0));
                        if (cart_count == 0) {
                            tvUnreadCount.setVisibility(View.INVISIBLE);
                            return;
                        }
                        tvUnreadCount.setVisibility(View.VISIBLE);
                        if (cart_count > 99) {
                            tvUnreadCount.setText("99+");
                            return;
                        }
                        tvUnreadCount.setText("" + cart_count);
                    } else {
                        tvUnreadCount.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case CART_ADD:
                // After a successful add, the badge count is requested again and a type 19 event
                // is posted for EventBus subscribers. This activity's own handler answers type 19
                // with one more count request.
                XtomToastUtil.showShortToast(mContext, "加入购物车成功");
                if (user != null) {
                    String token = user.getToken();
                    getNetWorker().getCartCount(token);
                }
                EventBusMsg msg = new EventBusMsg();
                msg.setType(19);
                EventBus.getDefault().post(msg);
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
            case BLOG_GET:
                // Without product data the page cannot show anything, so the message stays up for
                // a second and the activity then closes. The delay is posted through titleText's
                // handler.
                showTextDialog("获取商品信息失败！");
                titleText.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        finish();

                    }
                }, 1000);
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                showTextDialog("操作失败" + "\n请稍后再试");
                break;
            case REPLY_LIST:
                // A failed first page just ends the refresh. A failed later page lowers replyPage
                // so the next load-more asks for that page again. Example: loading page 3 fails,
                // replyPage falls back to 2, and the next pull asks for 3 again.
                if (replyPage == 0) {
                    refreshlayout.refreshFailed();
                } else {
                    refreshlayout.loadmoreFailed();
                    replyPage--;
                }
                XtomToastUtil.showShortToast(mContext, "评论加载失败，" + baseResult.getMsg());
                break;
            case CART_COUNT:
                XtomToastUtil.showShortToast(mContext, "获取购物车数量，" + baseResult.getMsg());
                break;
            case CART_ADD:
                XtomToastUtil.showShortToast(mContext, "加入购物车失败，" + baseResult.getMsg());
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
            case BLOG_GET:
                showTextDialog("获取商品信息失败！");
                titleText.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        finish();

                    }
                }, 1000);
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                showTextDialog("操作失败");
                break;
            case REPLY_LIST:
                if (replyPage == 0) {
                    refreshlayout.refreshFailed();
                } else {
                    refreshlayout.loadmoreFailed();
                    replyPage--;
                }
                XtomToastUtil.showShortToast(mContext, "评论加载失败，请稍后再试");
                // Unlike the server-failure path, this passes the failure type to the adapter so
                // it can show a failure state in place of the empty text.
                refreshDatas(failedType);
                break;
            case CART_COUNT:
                XtomToastUtil.showShortToast(mContext, "获取购物车数量失败，请稍后再试");
                break;
            case CART_ADD:
                XtomToastUtil.showShortToast(mContext, "加入购物车失败，请稍后再试");
                break;
            default:
                break;
        }
    }

    // 刷新页面显示
    private void refreshDatas(int failed) {
        // The first call creates the adapter over the shared lists, the two URLs and the current
        // type. Later calls only notify it, because it already holds the same list objects.
        if (adapter == null) {
            adapter = new FarmerCropDetailAdapter(mContext, detailsImg, path, replies, paramsPath, type);
            // Marks the adapter as owner's view when the logged-in user's id equals the product's
            // client id.
            if (user != null && user.getId().equals(blog.getClient_id())) {
                adapter.setOwner(true);
            }
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The empty-list text follows the tab: 1 details images, 2 comments, 3 journal, 4
        // parameters. Other type values leave the previous text.
        if (type == 1) {
            adapter.setEmptyString("暂无图片介绍");
        } else if (type == 2) {
            adapter.setEmptyString("暂无评论");
        } else if (type == 3) {
            adapter.setEmptyString("暂未设置");
        } else if (type == 4) {
            adapter.setEmptyString("暂无参数");
        }
        // -1 is passed after normal loads. callBackForGetDataFailed passes its failedType here.
        adapter.setFailtype(failed);
    }

    private ImageView attrImage;
    private TextView attrPrice;
    private LinearLayout layoutAttr;
    /**
     * The chosen first- and second-level spec names. Picking a first-level spec clears specTwo, so
     * an old second-level choice cannot pair with a new first-level one.
     */
    private String specOne = "";
    private String specTwo = "";
    private View viewAttr;
    private FlowLayout flowLayout;
    private ArrayList<BlogSpecName> specNames1 = new ArrayList<>();
    private ArrayList<BlogSpecName> specNames2 = new ArrayList<>();
    /**
     * Each holds the chip views in the same order as the matching specNames list, because chips
     * are created and appended in one loop over that list. The click handlers use a shared index i
     * for both.
     */
    private ArrayList<TextView> specText1 = new ArrayList<>();
    private ArrayList<TextView> specText2 = new ArrayList<>();
    @Bind(R.id.tv_attribute_hint)
    TextView tvAttributeHint;
    /**
     * Built on the first showAttr and then reused, so chip states, the quantity and the selections
     * carry over between openings.
     */
    private Dialog attrDialog;
    private AttrSelectCallBack attrSelectCallBack;
    private NumberSelectorLayout numberSelector;
    private BlogDetailBySpec detailBySpec;
    /**
     * Remembers the product-info inner tab: 0 details, 1 journal, 2 parameters. The radio group
     * uses it when the user leaves the comments tab and returns.
     */
    private int pos = 0;

    @Override
    protected void setListener() {
        // Sets up the title bar, wires the bottom bar and the list refresh, and shows or hides
        // sharing according to canShare read in getExras.
        titleText.setText("商品详情");
        titleRightBtn.setVisibility(View.GONE);
        titleLove.setVisibility(View.VISIBLE);
        titleShare.setImageResource(R.drawable.share);

        titleLeft.setOnClickListener(this);
        titleLove.setOnClickListener(this);
        titleShare.setOnClickListener(this);
        tv_add_car.setOnClickListener(this);

        layoutGoCart.setOnClickListener(this);
        ivConsult.setOnClickListener(this);
        ll_return_top.setOnClickListener(this);
        mIvConsult.setOnClickListener(this);
        tvCustomize.setOnClickListener(this);
        tvCustomize.setText("立即购买");

        // Pull-to-refresh reloads whatever backs the current tab. Comments restart at page 0, and
        // the three product tabs refetch the whole product, which then runs the client request and
        // setData again.
        refreshlayout
                .setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

                    @Override
                    public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
                        String token;
                        if (user == null) {
                            token = "";
                        } else {
                            token = user.getToken();
                        }
                        if (type == 2) {
                            replyPage = 0;
                            getNetWorker().replyList("2", blog_id, replyPage + "");
                        } else if (type == 1 || type == 3 || type == 4) {
                            getNetWorker().getBlogDetail(token, blog_id);
                        }

                    }

                    @Override
                    public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
                        // Only the comments tab pages. On other tabs the load-more gesture is
                        // ended at once with nothing loaded.
                        if (type == 2) {
                            replyPage++;
                            getNetWorker().replyList("2", blog_id, replyPage + "");
                        } else {
                            refreshlayout.loadmoreSuccess();
                        }

                    }
                });

        if (canShare) {
            titleShare.setVisibility(View.VISIBLE);
        } else {
            titleShare.setVisibility(View.GONE);
        }
    }

    private void setData() {
        // A null collectflag or "0" shows the hollow star, and any other value shows the filled
        // star.
        String collectFlag = blog.getCollectflag();
        if (collectFlag != null && !collectFlag.equals("0")) {
            titleLove.setImageResource(R.drawable.star_while);
        } else {
            titleLove.setImageResource(R.drawable.star_while_stroke);
        }
        tvGoodsName.setText(blog.getName());
        tvPriceNew.setText("¥" + BaseUtil.transData(blog.getPrice()));
        tvPriceOld.setText("¥" + blog.getOldprice());
        // Strikes through the old price so it reads as the price before discount.
        tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvAssort.setText(blog.getTypename());
        tvAssort.setVisibility(View.GONE);
        tvFreight.setText("运费：" + blog.getExpressfee());
        tvUnit.setText("单位：" + BaseUtil.getUnit(blog.getGood_unit()));
        // 粮票抵扣 + 多少钱
        double price = Double.parseDouble(blog.getPrice());// 商品价格
        double score = Double.parseDouble(blog.getScore());// 可用粮票
        if (price - score < 0) {
            tvCouponsCount.setText(blog.getScore() + "粮票");
        } else {
            tvCouponsCount.setText(blog.getScore() + "粮票"
                    + "+¥" + uuUtils.formatAfterDot2((price - score) + ""));
        }
        // Sales volume is hidden when the product type is "-1" or "1", and shown for every other
        // type.
        if ("-1".equals(blog.getType()) || "1".equals(blog.getType())) {
            tvSellCount.setVisibility(View.GONE);
        } else {
            tvSellCount.setVisibility(View.VISIBLE);
            tvSellCount.setText("销量：" + blog.getSellcount());
        }
        tv_stock_count.setText("库存：" + blog.getLeftcount());
        ArrayList<Type> tags = blog.getTagItems();
        if (tags != null && tags.size() > 0) {
            // Old tag chips are removed first, because setData runs again on each refresh and
            // would otherwise stack duplicates.
            if (flow.getChildCount() > 0) {
                flow.removeAllViews();
            }
            flow.setVisibility(View.VISIBLE);
            for (int i = 0; i < tags.size(); i++) {
                View child = LayoutInflater.from(mContext).inflate(
                        R.layout.item_tag, null);
                CheckBox cbchild = ((CheckBox) child.findViewById(R.id.cb));
                cbchild.setText(tags.get(i).getName());
                // The checkboxes are disabled so they only display the server's selectflag. "1"
                // shows as checked and anything else as unchecked.
                cbchild.setEnabled(false);
                cbchild.setChecked("1".equals(tags.get(i).getSelectflag()));
                LayoutParams lp0 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                lp0.topMargin = BaseUtil.dip2px(mContext, 3);
                flow.addView(child, lp0);
            }
        } else {
            flow.setVisibility(View.GONE);
        }
        // 有无退货
        String returnflag = blog.getReturnflag();
        tvTuihuo.setVisibility(View.VISIBLE);
        // Only "0" shows the no-returns label. Any other value shows that returns are allowed.
        if (returnflag.equals("0")) {
            tvTuihuo.setText("拒绝退货");
            tvTuihuo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_return_no, 0, 0, 0);
        } else {
            tvTuihuo.setText("允许退货");
            tvTuihuo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_return, 0, 0, 0);
        }
        // 遍历商品服务
        ArrayList<ShippingServiceItem> tagsService = blog.getShippingerviceItems();
        if (tagsService != null && tagsService.size() > 0) {
            layoutService.setVisibility(View.VISIBLE);
            // The separator above services shows only when there are no tags above it.
            if (tags != null && tags.size() != 0) {
                lineService.setVisibility(View.GONE);
            } else {
                lineService.setVisibility(View.VISIBLE);
            }
            if (flowService.getChildCount() > 0) {
                flowService.removeAllViews();
            }
            for (int i = 0; i < tagsService.size(); i++) {
                View child = LayoutInflater.from(mContext).inflate(
                        R.layout.item_service, null);
                CheckBox cbchild = ((CheckBox) child.findViewById(R.id.cb));
                cbchild.setText(tagsService.get(i).getName());
                cbchild.setEnabled(false);
                cbchild.setChecked("1".equals(tagsService.get(i).getSelectflag()));
                LayoutParams lp0 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                lp0.topMargin = BaseUtil.dip2px(mContext, 3);
                flowService.addView(child, lp0);
            }
        } else {
            layoutService.setVisibility(View.GONE);
        }

        ImageUtils.loadAvatar(mContext, client.getAvatar(), ivMerchantAvatar);
        tvMerchantName.setText(client.getNickname());
        String star = client.getStarscore();
        // An empty star score leaves the rating bar as it was instead of parsing it.
        if (!isNull(star)) {
            ratingBar.setRating(Float.parseFloat(star));
        }
        tv_reply_num.setText(client.getReplycount());
        tv_reply_num.setVisibility(View.INVISIBLE);
        tvMerchantAddress.setText(client.getAddress());

        tvPackage.setText(blog.getContent());
        tvSpec.setVisibility(View.GONE);

        // Emptied and refilled in place so the adapter, which holds this list, sees the new
        // images.
        detailsImg.clear();
        detailsImg.addAll((ArrayList) blog.getImg2Items());
        initImagePager();

        // When headers exist, both are removed and added again in a fixed order. The product
        // header always comes first, and the intro header is added only on the details tab. This
        // keeps a refresh from duplicating them.
        if (listView.getHeaderViewsCount() > 0) {
            listView.removeHeaderView(headerView);
            listView.removeHeaderView(headerView2);
        }
        listView.addHeaderView(headerView);
        if (type == 1) {
            listView.addHeaderView(headerView2);
        }

        listView.setDividerHeight(0);

        String sys_web_service = BaseApplication.getInstance()
                .getSysInitInfo().getSys_web_service();
        // Both pages are keyed by the product id on the web service base: one for quality details
        // and one for after-sale parameters.
        path = sys_web_service + "webview/parm/blogquality_" + blog.getId();
        paramsPath = sys_web_service + "webview/parm/blogaftersale_" + blog.getId();

        refreshDatas(-1);
    }

    TextView tv_add_car;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            // A tap before the product loads does nothing.
            case R.id.title_right_img:// 点击收藏
                if (blog == null) {
                    return;
                }
                loginCallBack = new LoginUtil.LoginCallBack() {

                    @Override
                    public void onLogin() {
                        // user here is the one the login event put in place before onLogin was
                        // called, so it is expected to be set.
                        String token = user.getToken();
                        // A collectflag of "0" sends the collect operation and anything else sends
                        // cancel. The success handler then flips the flag and the star.
                        if ("0".equals(blog.getCollectflag())) {
                            // 收藏
                            getNetWorker().FolColOperate(token, "1", "2", "1", blog.getId());
                        } else {
                            // 取消收藏
                            getNetWorker().FolColOperate(token, "1", "2", "2", blog.getId());
                        }
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;
            case R.id.layout_merchant:
                // The merchant card normally opens the farmer's public page. When the viewer is
                // that merchant, the same intent is redirected to their own farm page.
                Intent itMerchant = new Intent(mContext, FarmerDetailsActivity.class);
                if (user != null) {
                    String id = user.getId();
                    if (id.equals(blog.getClient_id())) {
                        itMerchant.setClass(mContext, MyFarmerActivity.class);
                    }
                }
                itMerchant.putExtra("client_id", blog.getClient_id());
                mContext.startActivity(itMerchant);
                break;
            case R.id.ll_return_top:
                // Scrolls the list back to its first row, which shows the header.
                listView.smoothScrollToPosition(0);
                break;
            case R.id.iv_consult:
                // Chatting waits for a login and opens the private chat with the product owner's
                // id, nickname and avatar from blog.
                loginCallBack = new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        Intent itChat = new Intent(mContext, ChatPrivateActivity.class);
                        itChat.putExtra("to_client_id", blog.getClient_id());
                        itChat.putExtra("to_nickname", blog.getNickname());
                        itChat.putExtra("to_avatar", blog.getAvatar());
                        startActivity(itChat);
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;
            case R.id.iv_phone:// 商家电话
                if (blog != null && !isNull(blog.getMobile())) {
                    final String phone = blog.getMobile();
                    // "无" is treated the same as a missing number.
                    if (phone == null || phone.isEmpty() || phone.equals("无")) {
                        XtomToastUtil.showShortToast(mContext, "对方没有提供电话号码");
                        return;
                    }
                    HemaButtonDialog hbDialog = new HemaButtonDialog(mContext);
                    hbDialog.setText("是否直接拨打" + phone + "?");
                    hbDialog.setLeftButtonText("取消");
                    hbDialog.setRightButtonText("拨打");
                    hbDialog.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
                    hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {
                        @Override
                        public void onRightButtonClick(HemaButtonDialog dialog) {
                            dialog.cancel();
                            // ACTION_CALL places the call at once instead of only opening the
                            // dialer, which is why a confirmation dialog comes first.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                            startActivity(intent);
                        }

                        @Override
                        public void onLeftButtonClick(HemaButtonDialog dialog) {
                            dialog.cancel();
                        }
                    });
                    hbDialog.show();
                }
                break;
            case R.id.tv_customize:// 立即购买
                if (blog == null) {
                    return;
                }
                // A saleflag of "0" means the product is off sale, so buying stops before any
                // login prompt.
                if (blog.getSaleflag().equals("0")) {
                    XtomToastUtil.showShortToast(mContext, "商品已下架");
                    return;
                }
                loginCallBack = new LoginUtil.LoginCallBack() {

                    @Override
                    public void onLogin() {
                        if (user.getId().equals(blog.getClient_id())) {
                            showTextDialog("不能购买自己的商品!");
                        } else {
                            // An unreadable stock value counts as 0. Example: "abc" fails to
                            // parse, lefcount stays 0, and the stock-short toast shows instead of
                            // the order screen.
                            int lefcount = 0;
                            try {
                                lefcount = Integer.parseInt(blog.getLeftcount());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (lefcount > 0) {
                                Intent intent = new Intent(mContext, FarmerCropBuyActivity1.class);
                                intent.putExtra("blog", blog);
                                intent.putExtra("activity_id", activity_id);
                                startActivity(intent);
                            } else {
                                XtomToastUtil.showShortToast(mContext, "库存不足！");
                            }
                            loginCallBack = null;
                        }
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;
            case R.id.layout_go_cart:
                Intent it = new Intent();
                if (user == null) {
                    it.setClass(mContext, LoginActivity.class);
                } else {
                    it.setClass(mContext, ShoppingCartActivity.class);
                }
                // The cart and login screens both use REQUEST_GO_CART, so returning with RESULT_OK
                // from either refreshes the badge.
                startActivityForResult(it, REQUEST_GO_CART);
                break;
            case R.id.tv_add_cart:
                loginCallBack = new LoginUtil.LoginCallBack() {

                    @Override
                    public void onLogin() {
                        // The checks run in this order: product loaded, not the user's own
                        // product, on sale, stock parsed above 0. Only then is the spec dialog
                        // opened.
                        if (blog != null) {
                            if (user.getId().equals(blog.getClient_id())) {
                                showTextDialog("不能购买自己的商品!");
                            } else {
                                if (blog.getSaleflag().equals("0")) {
                                    XtomToastUtil.showShortToast(mContext, "商品已下架");
                                } else {
                                    int lefcount = 0;
                                    try {
                                        lefcount = Integer.parseInt(blog.getLeftcount());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (lefcount < 1) {
                                        XtomToastUtil.showShortToast(mContext, "库存不足");
                                        return;
                                    }
                                    // Runs when the dialog's OK passes validation. It checks
                                    // quantity against stock and sends cartAdd.
                                    attrSelectCallBack = new AttrSelectCallBack() {

                                        @Override
                                        public void onSelect() {
                                            attrSelectCallBack = null;
                                            int stock = 0;
                                            String specId = "0";
                                            // When detailBySpec holds a spec row, its stock and id
                                            // are used. Otherwise the product's stock is used with
                                            // spec id "0".
                                            if (detailBySpec != null) {
                                                if (!isNull(detailBySpec.getLeftcount())) {
                                                    stock = Integer.parseInt(detailBySpec.getLeftcount());
                                                }
                                                specId = detailBySpec.getId();
                                            } else {
                                                stock = Integer.parseInt(blog.getLeftcount());
                                            }
                                            // Example: stock 5 and buyCount 6 shows stock short.
                                            // buyCount 3 sends cartAdd with "3". buyCount 0,
                                            // allowed by the selector's minimum of 0, resets the
                                            // selector to 1 and asks for a quantity.
                                            if (stock > 0) {
                                                if (buyCount <= stock) {
                                                    // 添加购物车
                                                    if (buyCount > 0) {
                                                        getNetWorker().cartAdd(user.getToken(),
                                                                blog.getId(),
                                                                buyCount + "", specId);
                                                    } else {
                                                        numberSelector.setNumber(1);
                                                        XtomToastUtil.showShortToast(mContext, "请选择购买数量");
                                                    }
                                                } else {
                                                    XtomToastUtil.showShortToast(mContext, "库存不足");
                                                }
                                            } else {
                                                XtomToastUtil.showShortToast(mContext, "库存不足");
                                            }
                                        }
                                    };
                                    showAttr();
                                    loginCallBack = null;
                                }
                            }
                        }
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;
            case R.id.title_right_img2:// 点击分享
                if (blog == null) {
                    return;
                }
                // The share link points at the share plugin page with the product id, keytype 1
                // and customflag 0. It adds the username, which is empty for visitors.
                String sys_plugins = getApplicationContext().getSysInitInfo()
                        .getSys_plugins();
                String username;
                if (user == null) {
                    username = "";
                } else {
                    username = user.getUsername();
                }
                String path = sys_plugins + "share/sdk.php?id=" + blog_id
                        + "&keytype=1&customflag="
                        + 0
                        + "&username=" + username;
                String imgUrl = blog.getImgurl();
                UMImage image;
                // Uses the product's image URL when there is one. Otherwise it decodes the app
                // logo from the local path BaseUtil supplies.
                if (!isNull(imgUrl)) {
                    image = new UMImage(mContext, imgUrl);
                } else {
                    String imgUrl1 = BaseUtil.getLogoImagePath(mContext);
                    image = new UMImage(mContext,
                            BitmapFactory.decodeFile(imgUrl1));
                }
                ShareDialog sd = new ShareDialog(this, "分享商品",
                        blog.getName(), path, image);
                sd.builder().show();
                break;
            case R.id.layout_detail:
                reset();
                listView.setDividerHeight(0);
                tvDetail.setTextColor(getResources().getColor(
                        R.color.theme_orange));
                lineDetail.setVisibility(View.VISIBLE);
                // Removing before adding keeps the intro header in the list once, even if it was
                // already there.
                listView.removeHeaderView(headerView2);
                listView.addHeaderView(headerView2);
                type = 1;
                adapter.setType(type);
                refreshDatas(-1);
                // Stored so the radio group can return to this tab later. Details is 0, parameters
                // 2, journal 1.
                pos = 0;
                break;
            case R.id.layout_params:
                reset();
                listView.setDividerHeight(0);
                tvParams.setTextColor(getResources().getColor(
                        R.color.theme_orange));
                lineParams.setVisibility(View.VISIBLE);
                listView.removeHeaderView(headerView2);
                type = 4;
                adapter.setType(type);
                refreshDatas(-1);
                pos = 2;
                break;
            case R.id.layout_journal:
                reset();
                listView.setDividerHeight(0);
                tvJournal.setTextColor(getResources()
                        .getColor(R.color.theme_orange));
                lineJournal.setVisibility(View.VISIBLE);
                listView.removeHeaderView(headerView2);
                type = 3;
                adapter.setType(type);
                refreshDatas(-1);
                pos = 1;
                break;
        }
    }

    /**
     * Returns all three inner tabs to grey with their underlines hidden. The click or radio
     * handler then highlights one.
     */
    private void reset() {
        tvDetail.setTextColor(getResources().getColor(R.color.text_color_dark_grey));
        lineDetail.setVisibility(View.GONE);
        tvJournal.setTextColor(getResources().getColor(R.color.text_color_dark_grey));
        lineJournal.setVisibility(View.GONE);
        tvParams.setTextColor(getResources().getColor(R.color.text_color_dark_grey));
        lineParams.setVisibility(View.GONE);
    }

    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        // Type 1 is a login. The new user is stored before the pending callback runs, because the
        // callbacks read user's token and id.
        if (msg.getType() == 1) { // 登录
            user = msg.getUser();
            if (loginCallBack != null) {
                loginCallBack.onLogin();
            }
        } else if (msg.getType() == 17 || msg.getType() == 18) {
            // Types 17 and 18 trigger the same refresh as a pull-down, so the current tab reloads.
            refreshlayout.getOnStartListener().onStartRefresh(refreshlayout);
        } else if (msg.getType() == 20) {
            // Type 20 reloads the product unless blog_id is "0", which then repeats the client
            // request and setData.
            if (!blog_id.equals("0")) {
                String token;
                if (user == null) {
                    token = "";
                } else {
                    token = user.getToken();
                }
                getNetWorker().getBlogDetail(token, blog_id);
            }
        } else if (msg.getType() == 1) { // 登录
            user = msg.getUser();
            init();
            if (loginCallBack != null) {
                loginCallBack.onLogin();
            }
        } else if (msg.getType() == 19) {// 刷新购物车数量
            if (user != null) {
                String token = user.getToken();
                getNetWorker().getCartCount(token);
            }

        } else if (msg.getType() == 20) {
            init();
        }
    }

    /**
     * Lets the add-to-cart flow hand its stock check and request to the spec dialog's OK button.
     */
    public interface AttrSelectCallBack {
        void onSelect();
    }

    private UMShareAPI mShareAPI = null;

    // 显示商品属性对话框
    private void showAttr() {
        // The first call builds and shows the dialog. Later calls reshow the same instance with
        // its earlier state.
        if (attrDialog == null) {
            initBlogSpec();
        } else {
            attrDialog.show();
        }
    }

    private boolean canShare = true;

    /**
     * 初始化商品属性
     */
    private void initBlogSpec() {
        // Builds the spec dialog only once blog is loaded. With blog null, attrDialog stays null
        // and the next showAttr tries again.
        if (blog != null) {


            View view = getLayoutInflater().inflate(R.layout.pop_select_goods_attr, null);
            attrDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
            attrDialog.setContentView(view);
            attrDialog.setCanceledOnTouchOutside(true);
            attrDialog.setCancelable(true);
            attrImage = (ImageView) view.findViewById(R.id.iv_product);
            attrPrice = (TextView) view.findViewById(R.id.tv_price);
            layoutAttr = (LinearLayout) view.findViewById(R.id.layout_product_attr);
            TextView tvOK = (TextView) view.findViewById(R.id.tv_ok);
            numberSelector = (NumberSelectorLayout) view.findViewById(R.id.layout_number_selector);
            // The quantity cap is the product's stock. When stock cannot be parsed, the cap falls
            // to 1 and a toast says stock is unknown.
            try {
                numberSelector.setMaxValue(Integer.parseInt(blog.getLeftcount()));// 设置限制购买数量
            } catch (Exception e) {
                e.printStackTrace();
                numberSelector.setMaxValue(1);// 设置限制购买数量
                XtomToastUtil.showShortToast(mContext, "商品库存未知");
            }

            int oneDp = BaseUtil.dip2px(mContext, 1);
            LayoutParams lp0 = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Each chip gets 5 dp margins on its left and right.
            lp0.setMargins(oneDp * 5, 0, oneDp * 5, 0);// 设置margin
            // The first-level section appears only when the product names a first-level spec and
            // specNames1 has entries.
            if (!isNull(blog.getOne_spec()) && specNames1 != null && specNames1.size() > 0) {// 一级规格
                View view1 = getLayoutInflater().inflate(R.layout.layout_product_attr, null);
                TextView tvAttriName = (TextView) view1.findViewById(R.id.tv_attr_name);
                tvAttriName.setText("选择" + blog.getOne_spec());
                FlowLayout flowLayout = (FlowLayout) view1.findViewById(R.id.flowlayout);
                for (BlogSpecName spec : specNames1) {
                    TextView tv = new TextView(mContext);
                    tv.setText(spec.getOne_specname());
                    tv.setPadding(oneDp * 15, oneDp * 3, oneDp * 15, oneDp * 3);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);// 字号
                    tv.setTextColor(Color.parseColor("#383838"));// 字色
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    // The tag carries the spec row, so the shared click handler knows which chip
                    // was tapped.
                    tv.setTag(spec);
                    tv.setSingleLine();
                    if (spec.isChecked()) {
                        tv.setBackgroundColor(Color.parseColor("#ffae40"));
                        tv.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        tv.setBackgroundResource(R.drawable.shape_editor);
                        tv.setTextColor(Color.parseColor("#383838"));
                    }
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BlogSpecName spec = (BlogSpecName) v.getTag();
                            // Picking a first-level value clears the second-level one. It then
                            // highlights matching chips, greys the rest, and updates the hint.
                            specOne = spec.getOne_specname();
                            specTwo = "";
                            for (int i = 0; i < specNames1.size(); i++) {
                                if (specNames1.get(i).getOne_specname().equals(spec.getOne_specname())) {
                                    specNames1.get(i).setChecked(true);
                                    specText1.get(i).setBackgroundColor(Color.parseColor("#ffae40"));
                                    specText1.get(i).setTextColor(Color.parseColor("#ffffff"));
                                    tvAttributeHint.setText("您当前选择的为：" + specOne);
                                    // When a second-level spec exists, its names are requested for
                                    // the chosen first level. Otherwise the spec detail is
                                    // requested with an empty second value.
                                    if (!isNull(blog.getTwo_spec())) {// 包含二级规格
                                        getNetWorker().getBlogSpecName(blog_id, specOne);
                                    } else {
                                        getNetWorker().getBlogBySpec(blog_id, specOne, "");
                                    }
                                } else {
                                    specNames1.get(i).setChecked(false);
                                    specText1.get(i).setBackgroundResource(R.drawable.shape_editor);
                                    specText1.get(i).setTextColor(Color.parseColor("#383838"));
                                }
                            }
                        }
                    });
                    specText1.add(tv);
                    flowLayout.addView(tv, lp0);
                }
                layoutAttr.addView(view1);

            }
            // The second-level section appears only when the product names a second-level spec and
            // specNames2 has entries.
            if (!isNull(blog.getTwo_spec()) && specNames2 != null && specNames2.size() > 0) {// 二级规格
                viewAttr = getLayoutInflater().inflate(R.layout.layout_product_attr, null);
                TextView tvAttriName = (TextView) viewAttr.findViewById(R.id.tv_attr_name);
                tvAttriName.setText("选择" + blog.getTwo_spec());
                flowLayout = (FlowLayout) viewAttr.findViewById(R.id.flowlayout);
                for (BlogSpecName spec : specNames2) {
                    TextView tv = new TextView(mContext);
                    tv.setText(spec.getTwo_specname());
                    tv.setPadding(oneDp * 15, oneDp * 3, oneDp * 15, oneDp * 3);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);// 字号
                    tv.setTextColor(Color.parseColor("#383838"));// 字色
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    tv.setTag(spec);
                    tv.setSingleLine();
                    if (spec.isChecked()) {
                        tv.setBackgroundColor(Color.parseColor("#ffae40"));
                        tv.setTextColor(Color.parseColor("#ffffff"));
                        tvAttributeHint.setText("您当前选择的为：" + specOne + "，"
                                + specTwo);
                    } else {
                        tv.setBackgroundResource(R.drawable.shape_editor);
                        tv.setTextColor(Color.parseColor("#383838"));
                    }
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BlogSpecName spec = (BlogSpecName) v.getTag();
                            // Picking a second-level value highlights it and requests the spec
                            // detail for the pair specOne plus specTwo.
                            specTwo = spec.getTwo_specname();
                            for (int i = 0; i < specNames2.size(); i++) {
                                if (specNames2.get(i).getTwo_specname().equals(spec.getTwo_specname())) {
                                    specNames2.get(i).setChecked(true);
                                    specText2.get(i).setBackgroundColor(Color.parseColor("#ffae40"));
                                    specText2.get(i).setTextColor(Color.parseColor("#ffffff"));
                                    getNetWorker().getBlogBySpec(blog_id, specOne, specTwo);
                                } else {
                                    specNames2.get(i).setChecked(false);
                                    specText2.get(i).setBackgroundResource(R.drawable.shape_editor);
                                    specText2.get(i).setTextColor(Color.parseColor("#383838"));
                                }
                            }
                        }
                    });
                    specText2.add(tv);
                    flowLayout.addView(tv, lp0);
                }
                // The second-level view is added only while layoutAttr holds at most one child, so
                // it is not added on top of an existing pair.
                if (specNames2 != null && specNames2.size() > 0 && layoutAttr.getChildCount() <= 1) {
                    layoutAttr.addView(viewAttr);
                }
            }
            ImageUtils.loadSmalImage(mContext, blog.getImgurl(), attrImage);
            attrPrice.setText("¥" + blog.getPrice());
            // The selector opens at the last quantity. Its minimum of 0 lets the user clear it,
            // which onSelect then handles.
            numberSelector.setNumber(buyCount);
            numberSelector.setMinValue(0);// 设置可以选择到最小的值
            numberSelector.setEditable(true);
            numberSelector
                    .setNumberSelectorListener(new NumberSelectorLayout.NumberSelectorListener() {
                        /**
                         * 数量改变回调
                         */
                        @Override
                        public void onNumberChanged(int value) {
                            buyCount = value;
                        }
                    });
            tvOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OK refuses to go on while a listed spec level has no choice, and names the
                    // missing level in the toast.
                    if (!isNull(blog.getOne_spec()) && specNames1 != null && specNames1.size() > 0 && isNull(specOne)) {
                        XtomToastUtil.showShortToast(mContext, "请选择" + blog.getOne_spec());
                        return;
                    }
                    if (!isNull(blog.getTwo_spec()) && specNames2 != null && specNames2.size() > 0 && isNull(specTwo)) {
                        XtomToastUtil.showShortToast(mContext, "请选择" + blog.getTwo_spec());
                        return;
                    }
                    // The dialog closes after validation whether or not a callback is waiting.
                    if (attrSelectCallBack != null) {
                        attrSelectCallBack.onSelect();
                    }
                    attrDialog.dismiss();
                }
            });
            Window dialogWindow = attrDialog.getWindow();
            // Pins the dialog to the bottom left at full width and content height, so it opens as
            // a sheet from the bottom.
            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = LayoutParams.MATCH_PARENT;// 宽度
            lp.height = LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            attrDialog.show();
        }
    }

}
