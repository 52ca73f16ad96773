/*
 * Shows the detail page of one virtual service, identified by the "blog_id" intent extra. On
 * creation it registers with EventBus and requests the service detail and the first page of
 * replies. Results come back through the network callbacks, which switch on BaseHttpInformation. A
 * successful detail fills the banner, prices, tags, merchant block and web description. Reply
 * pages feed a list paged by refreshLoadmoreLayout. Buy, consult, collect and like store a
 * LoginUtil.LoginCallBack in loginCallBack, which onEventMainThread also runs when a type-1
 * message arrives. Three tab headers switch between the web view, the buy-notes text and the reply
 * list.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.uu.utils.uuUtils;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.HemaWebView;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.CityMerchantCommentAdapter;
import com.welvatro.yjnh.bean.BlogDetail;
import com.welvatro.yjnh.bean.ClientDetails;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.ImgItemsBean;
import com.welvatro.yjnh.bean.MerchantModel;
import com.welvatro.yjnh.bean.Reply;
import com.welvatro.yjnh.bean.Type;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OnJournalClickListener;
import com.welvatro.yjnh.utils.LoginUtil;
import com.welvatro.yjnh.view.FlowLayout;
import com.welvatro.yjnh.view.ImageCarouselBanner;
import com.welvatro.yjnh.view.ShareDialog;
import com.welvatro.yjnh.view.YjnhListView;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.util.XtomWindowSize;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 虚拟服务详情
 */
public class ActivityVirtualService extends BaseActivity implements View.OnClickListener ,OnJournalClickListener {
    private TextView tv_buy;
    private TextView tv_consult;
    private LinearLayout ll_return_top;
    private ImageButton title_left_btn;
    private ImageView title_right_img;
    private TextView title_sort;

    private ScrollView scrollview;

    /**
     * Tab headers with their underline views. After a tab click, exactly one header is orange and
     * only its underline is VISIBLE; the other two underlines are INVISIBLE.
     */
    private TextView mMerchangDesc;
    private TextView mMerchangKnow;
    private TextView mMerchangReply;
    private View mMerchangDescLine;
    private View mMerchangKnowLine;
    private View mMerchangReplyLine;
    private CityMerchantCommentAdapter adapter;
    private YjnhListView listView = null;
    /**
     * The adapter is built on this same list object, so clearing or appending here and then
     * calling notifyDataSetChanged is how the reply list view gets updated.
     */
    private ArrayList<Reply> replies = new ArrayList<>();
    /**
     * Zero-based reply page sent by replyGet. 0 means a refresh that replaces the list; a higher
     * value means a load-more that appends.
     */
    private int page = 0;

    private TextView mTvShop;
    private TextView mTvCollection;

    /**
     * Stays null until a BLOG_GET succeeds. onShare checks for null, but the buy, collect and
     * merchant clicks read it directly.
     */
    private BlogDetail blogDetail = null;

    private RelativeLayout merchantLayout;

    private String blog_id;

    private ImageCarouselBanner imageCarouselBanner;
    private TextView virtual_service_usage_tv;
    private TextView virtual_service_name_tv;
    private TextView liangpiao_tv;
    private TextView money_tv;
    private TextView shop_price_tv;
    private TextView shop_sales_tv;
    private FlowLayout flowLayout;
    private TextView shop_name_tv;
    private TextView shop_score_tv;
    private RatingBar ratingBar;
    private TextView virtual_service_date_tv;
    private TextView virtual_service_loc_tv;

    private HemaWebView webView;

    private TextView tv_buycontent;
    /**
     * The first entry of the detail's merchant items. It stays null when there are none, and the
     * merchant and map clicks then do nothing.
     */
    private MerchantModel merchantModel;
    /**
     * The merchant mobile number, copied from merchantModel. It is checked for null, empty or "无"
     * before the call dialog is built.
     */
    private String phone;

    /**
     * The reply whose like button was pressed last. A FOLLOW_COLLECT_SAVEOPERATE success whose
     * keytype is not "2" updates this object, so it must still point at the liked reply when the
     * result arrives.
     */
    private Reply reply;
    /**
     * Starts from BaseApplication.getUser_2() and is replaced by type-1 EventBus messages. The
     * login callbacks read its token.
     */
    private User user;
    /**
     * Pending action to run after sign-in. onEventMainThread invokes it, and most callbacks reset
     * it to null themselves so a later login event does not repeat the action.
     */
    private LoginUtil.LoginCallBack loginCallBack;
    private RefreshLoadmoreLayout refreshLoadmoreLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_virtual_service_info);
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy. Without that pairing, EventBus
        // would keep delivering messages to a destroyed activity.
        EventBus.getDefault().register(this);
        user = BaseApplication.getInstance().getUser_2();
        // Both requests send blog_id, which only getExras assigns, so getExras must already have
        // run. Both responses are handled in the callbacks below.
        service_get();
        replyGet();
    }

    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        // A type-1 message carries the signed-in user. The user is stored first, so a pending
        // callback that reads user.getToken() sees the new account.
        if (msg.getType() == 1) {
            user = msg.getUser();
            if (loginCallBack != null) {
                loginCallBack.onLogin();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取虚拟服务信息
     */
    public void service_get() {
        // The reply arrives as BLOG_GET in callBackForServerSuccess. On failure, the page closes
        // itself after one second.
        getNetWorker().getBlogDetail( "", blog_id);
    }

    public void replyGet(){
        // The page value is read when the request is sent, so the refresh and load-more listeners
        // change page before calling this. The response arrives as REPLY_LIST.
        getNetWorker().replyList("2", blog_id,String.valueOf(page));
    }

    @Override
    protected void findView() {
        title_left_btn = (ImageButton) findViewById(R.id.title_left_btn);
        title_sort = (TextView) findViewById(R.id.title_sort);
        title_right_img = (ImageView) findViewById(R.id.title_right_img);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        listView = (YjnhListView) findViewById(R.id.listview);
        imageCarouselBanner = (ImageCarouselBanner) findViewById(R.id.image_carousel_banner);
        virtual_service_usage_tv = (TextView)findViewById(R.id.virtual_service_usage_tv);
        virtual_service_name_tv = (TextView)findViewById(R.id.virtual_service_name_tv);
        liangpiao_tv = (TextView)findViewById(R.id.liangpiao_tv);
        money_tv = (TextView)findViewById(R.id.money_tv);
        shop_price_tv = (TextView)findViewById(R.id.shop_price_tv);
        shop_sales_tv = (TextView)findViewById(R.id.shop_sales_tv);
        flowLayout = (FlowLayout)findViewById(R.id.flow);
        shop_name_tv = (TextView)findViewById(R.id.shop_name_tv);
        shop_score_tv = (TextView)findViewById(R.id.shop_score_tv);
        ratingBar = (RatingBar)findViewById(R.id.ratingBar);
        virtual_service_date_tv = (TextView)findViewById(R.id.virtual_service_date_tv);
        virtual_service_loc_tv = (TextView)findViewById(R.id.virtual_service_loc_tv);
        merchantLayout = (RelativeLayout) findViewById(R.id.merchant_layout);

        tv_buycontent = (TextView) findViewById(R.id.tv_buycontent);
        webView = (HemaWebView) findViewById(R.id.webview);

        tv_consult = (TextView) findViewById(R.id.tv_consult);
        tv_buy = (TextView) findViewById(R.id.tv_buy);

        mTvShop = (TextView) findViewById(R.id.tv_shop);
        mTvCollection = (TextView) findViewById(R.id.tv_collection);

        ll_return_top = (LinearLayout) findViewById(R.id.ll_return_top);

        // Must come after webView is looked up above, because initWebView configures that field.
        initWebView();

        mMerchangDesc = (TextView) findViewById(R.id.merchant_desc);
        mMerchangKnow = (TextView) findViewById(R.id.merchant_know);
        mMerchangReply = (TextView) findViewById(R.id.merchant_reply);
        mMerchangDescLine = findViewById(R.id.merchant_desc_line);
        mMerchangKnowLine = findViewById(R.id.merchant_know_line);
        mMerchangReplyLine = findViewById(R.id.merchant_reply_line);

    }

    @Override
    protected void getExras() {
        // Stays null if the caller did not put a "blog_id" extra. Every request and the share link
        // use this value.
        blog_id = getIntent().getStringExtra("blog_id");
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        // Only the detail and reply loads show a blocking progress dialog. callAfterDataBack hides
        // it for the same two cases, so collect and like requests run without one.
        switch (information) {
            case BLOG_GET:
            case REPLY_LIST:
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
            case BLOG_GET:
            case REPLY_LIST:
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
            case BLOG_GET:
                HemaArrayResult<BlogDetail> bResult = (HemaArrayResult<BlogDetail>) baseResult;
                // Only the first object is used, and get(0) throws if the list is empty.
                // initImagePager and refershService both read blogDetail, so it is assigned before
                // they are called.
                blogDetail = bResult.getObjects().get(0);
                initImagePager();
                refershService();
                break;
            case REPLY_LIST:
                HemaPageArrayResult<Reply> nResult = (HemaPageArrayResult<Reply>) baseResult;
                if (nResult != null && nResult.getObjects() != null) {
                    ArrayList<Reply> nReplies = nResult.getObjects();
                    // Example: page 0 returns 10 replies, which replace the list and re-enable
                    // load-more. Page 1 returns 5, which are appended. Page 2 returns 0, which
                    // disables load-more and shows the end toast. Note that page keeps the value
                    // 2.
                    if (page == 0) {
                        refreshLoadmoreLayout.refreshSuccess();
                        refreshLoadmoreLayout.setLoadmoreable(true);
                        replies.clear();
                        replies.addAll(nReplies);
                    } else {
                        refreshLoadmoreLayout.loadmoreSuccess();
                        if (nReplies.size() > 0) {
                            replies.addAll(nReplies);
                        } else {
                            refreshLoadmoreLayout.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                        }
                    }
                    // Passing -1 clears any failure state the adapter was showing from an earlier
                    // failed load.
                    refreshDatas(-1);
                }
                break;
            case FOLLOW_COLLECT_SAVEOPERATE: // 收藏删除
                // keytype and oper are read back from the request's own parameters, so the handler
                // knows what was asked without storing extra state.
                String keytype = netTask.getParams().get("keytype");
                String oper = netTask.getParams().get("oper");
                // keytype "2" is the service collection toggle. Any other keytype is taken as a
                // reply like, applied to the reply field. An oper of "1" sets the flag and any
                // other value clears it.
                if ("2".equals(keytype)) {
                    if (oper.equals("1")) {
                        blogDetail.setCollectflag("1");
                    } else {
                        blogDetail.setCollectflag("0");
                    }
                    onCollection();
                }else {
                    if (oper.equals("1")) {
                        XtomToastUtil.showShortToast(mContext, "点赞成功!");
                        reply.setGoodflag("1");
                    } else {
                        XtomToastUtil.showShortToast(mContext, "取消点赞成功!");
                        reply.setGoodflag("0");
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     *收藏
     */
    public void onCollection() {

        // Only "1" counts as collected and gets the orange icon. Any other value, including null,
        // shows the plain icon.
        if ("1".equals(blogDetail.getCollectflag())) {
            BaseUtil.showTopDrawable(mContext, mTvCollection, R.drawable.collect_orange, "收藏");
        } else {
            BaseUtil.showTopDrawable(mContext, mTvCollection, R.drawable.collection, "收藏");
        }
    }

    private void refreshDatas(int failed) {
        // The adapter is created once, on the first result or failure, and later calls only
        // refresh it. This keeps one adapter bound to the shared replies list.
        if (adapter == null) {
            adapter = new CityMerchantCommentAdapter(mContext, replies);
            adapter.setEmptyString("没有评价");
            adapter.setItemClickListener(this);
            listView.setAdapter(adapter);
        } else {
            adapter.setEmptyString("没有评价");
            adapter.notifyDataSetChanged();
        }
        // Set after the adapter exists. -1 means success; otherwise it is the failedType from the
        // data callback.
        adapter.setFailtype(failed);
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOG_GET:
                showTextDialog("获取商家信息失败！");
                // Posting through a view runs finish on the UI thread after 1000 ms, which leaves
                // the error dialog visible briefly.
                title_left_btn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },1000);
                break;
            case REPLY_LIST:
                // A failed load-more rolls page back so the next load-more asks for the same page
                // again. Example: page goes 1 to 2, page 2 fails, page returns to 1, and the next
                // attempt requests 2 again.
                if (page == 0) {
                    refreshLoadmoreLayout.refreshFailed();
                } else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    page--;
                }
                // Unlike callBackForGetDataFailed, this branch does not call refreshDatas, so the
                // adapter's fail type is left as it was.
                XtomToastUtil.showShortToast(mContext, "评论加载失败，" + baseResult.getMsg());
                break;
            case FOLLOW_COLLECT_SAVEOPERATE: // 收藏删除
                String keytype = netTask.getParams().get("keytype");
                String oper = netTask.getParams().get("oper");
                // Failure only shows a toast. blogDetail's collectflag and the reply's goodflag
                // stay unchanged, so the icons keep their previous state.
                if ("2".equals(keytype)) {
                    if (oper.equals("1")) {
                        XtomToastUtil.showShortToast(mContext, "收藏失败!" + baseResult.getMsg());
                    } else {
                        XtomToastUtil.showShortToast(mContext, "取消收藏失败!" + baseResult.getMsg());
                    }
                }else {
                    if (oper.equals("1")) {
                        XtomToastUtil.showShortToast(mContext, "点赞失败!"+ baseResult.getMsg());
                    } else {
                        XtomToastUtil.showShortToast(mContext, "取消点赞失败!" + baseResult.getMsg());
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
            case BLOG_GET:
                showTextDialog("获取服务信息失败！");
                title_left_btn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },1000);
                break;
            case REPLY_LIST:
                if (page == 0) {
                    refreshLoadmoreLayout.refreshFailed();
                } else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(mContext, "评论加载失败，请稍后再试");
                // Passes the framework's failure type to the adapter, which is already created
                // here if no reply page had loaded yet.
                refreshDatas(failedType);
                break;
            case FOLLOW_COLLECT_SAVEOPERATE: // 收藏删除
                String keytype = netTask.getParams().get("keytype");
                String oper = netTask.getParams().get("oper");
                if ("2".equals(keytype)) {
                    if (oper.equals("1")) {
                        XtomToastUtil.showShortToast(mContext, "收藏失败!");
                    } else {
                        XtomToastUtil.showShortToast(mContext, "取消收藏失败!");
                    }
                }else {
                    if (oper.equals("1")) {
                        XtomToastUtil.showShortToast(mContext, "点赞失败!");
                    } else {
                        XtomToastUtil.showShortToast(mContext, "取消点赞失败!");
                    }
                }
                break;
            default:
                break;
        }
    }

    public void refershService() {
        onCollection();
        virtual_service_usage_tv.setText(blogDetail.getName());
        // Both strings must parse as numbers, or parseDouble throws. Example: price "30" and score
        // "10" give liangpiao "10" and money 20 formatted by formatAfterDot2. Price "5" and score
        // "8" give a negative difference, so money shows "0.00".
        double price = Double.parseDouble(blogDetail.getPrice());
        double score = Double.parseDouble(blogDetail.getScore());
        if (price - score < 0) {
            liangpiao_tv.setText(blogDetail.getScore());
            money_tv.setText("0.00");
        } else {
            liangpiao_tv.setText(blogDetail.getScore());
            money_tv.setText(uuUtils.formatAfterDot2(price - score + ""));
        }
        shop_price_tv.setText("门市价：" + blogDetail.getPrice());
        shop_sales_tv.setText("已售："+blogDetail.getSellcount());

        ArrayList<Type> tags = blogDetail.getTagItems(); // 服务标签
        // Clearing before re-adding keeps repeated refreshes from stacking duplicate tags.
        if (flowLayout.getChildCount() > 0) {
            flowLayout.removeAllViews();
        }
        if (tags != null && tags.size() > 0) {
            flowLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < tags.size(); i++) {
                // Each tag is a disabled checkbox, so it only displays whether the tag's
                // selectflag is "1" and cannot be toggled.
                View child = LayoutInflater.from(mContext).inflate(R.layout.item_tag, null);
                CheckBox cbchild = (CheckBox) child.findViewById(R.id.cb);
                cbchild.setText(tags.get(i).getName());
                cbchild.setEnabled(false);
                // Padding is given in dp and converted to pixels: 5 on the left, top and right,
                // and 10 at the bottom.
                cbchild.setPadding(BaseUtil.dip2px(mContext, 5), BaseUtil.dip2px(mContext, 5),
                        BaseUtil.dip2px(mContext, 5), BaseUtil.dip2px(mContext, 10));
                cbchild.setChecked("1".equals(tags.get(i).getSelectflag()));
                LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp0.topMargin = BaseUtil.dip2px(mContext, 0);
                flowLayout.addView(child, lp0);
            }
        } else {
            flowLayout.setVisibility(View.GONE);
        }
        // Only the first merchant is shown. Without merchant items, merchantModel and phone keep
        // their earlier values, which are null on the first load.
        if (blogDetail.getMerchantItems() != null && blogDetail.getMerchantItems().size() > 0) {
            merchantModel = blogDetail.getMerchantItems().get(0);
            // The shop name comes from the service detail's nickname, not the merchant record. The
            // rating parse throws if starscore is null or not numeric.
            shop_name_tv.setText(blogDetail.getNickname());
            ratingBar.setRating(Float.parseFloat(merchantModel.getStarscore()));
            virtual_service_loc_tv.setText(merchantModel.getAddress());
            shop_score_tv.setText(merchantModel.getStarscore()+"分");
            phone = merchantModel.getMobile();
        }

        // Each detail load resets the content area to the description view: web page shown, buy
        // notes and replies hidden. The tab header colors are not changed here.
        if (tv_buycontent.getVisibility() == View.VISIBLE) {
            tv_buycontent.setVisibility(View.GONE);
        }
        if (webView.getVisibility() == View.GONE) {
            webView.setVisibility(View.VISIBLE);
        }
        if (listView.getVisibility() == View.VISIBLE) {
            listView.setVisibility(View.GONE);
        }
        // Filled even while hidden, so the buy-notes tab shows the text, or "暂无" when it is empty,
        // as soon as it is opened.
        tv_buycontent.setText(isNull(blogDetail.getBuycontent()) ? "暂无" : blogDetail.getBuycontent());
        String sys_web_service = BaseApplication.getInstance().getSysInitInfo().getSys_web_service();
        // Example: for id "15" the path is the configured web-service prefix followed by
        // "webview/parm/blogdetail_15".
        String path = sys_web_service + "webview/parm/blogdetail_" + blogDetail.getId();
        webView.loadUrl(path);


    }

    private void initImagePager() {
        ArrayList<String> urls = new ArrayList<>();
        for (ImgItemsBean item : blogDetail.getImgItems()) {
            urls.add(item.getImgurl());
        }
        // Sets the banner height equal to the screen width, so the banner is square whatever the
        // device.
        imageCarouselBanner.getLayoutParams().height = XtomWindowSize.getWidth(mContext);
        // The click listener gets the detail's image items, while the banner itself only gets
        // their URL strings, in the same order.
        imageCarouselBanner.onInstance(mContext, urls, R.drawable.ad_show_indicator, new
                ImageCarouselBlogClickListener(mContext, (ArrayList) blogDetail.getImgItems()));
    }

    private void initWebView() {
        // 启用javascript
        webView.getSettings().setJavaScriptEnabled(true);

        // 设置可以支持缩放
        webView.getSettings().setSupportZoom(true);
        // 不显示缩放工具
        webView.getSettings().setBuiltInZoomControls(false);

        // 扩大比例的缩放
        webView.getSettings().setUseWideViewPort(true);
        // 自适应屏幕
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Together with setUseWideViewPort, this zooms out to fit the page's width into the view.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setFocusable(false);// 失去焦点
    }

    @Override
    protected void setListener() {
        title_left_btn.setOnClickListener(this);
        title_right_img.setOnClickListener(this);

        // A refresh restarts at page 0, and a load-more moves to the next page. Both must change
        // page before replyGet, because replyGet sends the current value.
        refreshLoadmoreLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
                page = 0;
                replyGet();
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
                page++;
                replyGet();
            }
        });

        tv_buy.setOnClickListener(this);
        tv_consult.setOnClickListener(this);
        ll_return_top.setOnClickListener(this);
        merchantLayout.setOnClickListener(this);

        mTvShop.setOnClickListener(this);
        mTvCollection.setOnClickListener(this);

        mMerchangDesc.setOnClickListener(this);
        mMerchangKnow.setOnClickListener(this);
        mMerchangReply.setOnClickListener(this);
        virtual_service_loc_tv.setOnClickListener(this);
        // The title's right image is repurposed as the share button.
        title_right_img.setVisibility(View.VISIBLE);
        title_right_img.setImageResource(R.mipmap.icon_share_new);

    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_img:
                onShare();
                break;
            case R.id.ll_return_top:
                scrollview.smoothScrollTo(0, 0);
                break;
            case R.id.tv_buy:
                // A saleflag of "0" blocks buying before any login is asked for. Any other value
                // proceeds.
                if (blogDetail.getSaleflag().equals("0")) {
                    XtomToastUtil.showShortToast(mContext, "商品已下架");
                } else {
                    // The whole detail object goes to the booking screen as the "blog" extra.
                    loginCallBack = new LoginUtil.LoginCallBack() {
                        @Override
                        public void onLogin() {
                            Intent intent = new Intent(mContext, BookConfirm1Activity.class);
                            intent.putExtra("blog", blogDetail);
                            startActivity(intent);
                            loginCallBack = null;
                        }
                    };
                    LoginUtil.getInstance(mContext, loginCallBack);
                }
                break;
            case R.id.tv_consult:
                loginCallBack = new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        String mQQNum = blogDetail.getQq();
                        if (isNull(mQQNum)) {
                            XtomToastUtil.showShortToast(mContext, "对方没有指定QQ");
                        } else {
                            // Opens a QQ chat with the given number via a URI scheme. If no
                            // installed app handles it, startActivity throws and the catch shows a
                            // dialog.
                            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + mQQNum;
                            try {
                                startActivity(new Intent("android.intent.action.VIEW", Uri
                                        .parse(url)));
                            } catch (Exception e) {
                                showTextDialog("打开QQ客户端失败\n请确保已经安装了QQ手机客户端");
                                e.printStackTrace();
                            }
                            loginCallBack = null;
                        }
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;
            case R.id.merchant_layout:
            case R.id.tv_shop:
                if (merchantModel != null) {
                    Intent intent = new Intent(mContext, ActivityMerchantServiceInfo.class);
                    intent.putExtra("blog_id", merchantModel.getId());
                    // Service type "13" opens the merchant page with role "10". Every other type
                    // uses "14".
                    intent.putExtra("role", "13".equals(blogDetail.getType()) ? "10" : "14");
                    startActivity(intent);
                }
                break;
            case R.id.tv_collection: //收藏
                loginCallBack = new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        String token = user.getToken();
                        // Sends "1" to collect when the flag is "0" and "2" otherwise. The success
                        // handler then flips collectflag and redraws the icon.
                        if ("0".equals(blogDetail.getCollectflag())) {
                            getNetWorker().FolColOperate(token, "1", "2", "1", blogDetail.getId());
                        } else {
                            getNetWorker().FolColOperate(token, "1", "2", "2", blogDetail.getId());
                        }
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;
            case R.id.merchant_desc:
                // Description tab: shows the web view and hides the buy notes and replies.
                if (tv_buycontent.getVisibility() == View.VISIBLE) {
                    tv_buycontent.setVisibility(View.GONE);
                }
                if (webView.getVisibility() == View.GONE) {
                    webView.setVisibility(View.VISIBLE);
                }
                if (listView.getVisibility() == View.VISIBLE) {
                    listView.setVisibility(View.GONE);
                }
                mMerchangDesc.setTextColor(mContext.getResources().getColor(R.color.text_orange));
                mMerchangKnow.setTextColor(mContext.getResources().getColor(R.color
                        .text_color_dark_grey));
                mMerchangReply.setTextColor(mContext.getResources().getColor(R.color
                        .text_color_dark_grey));
                mMerchangDescLine.setVisibility(View.VISIBLE);
                mMerchangKnowLine.setVisibility(View.INVISIBLE);
                mMerchangReplyLine.setVisibility(View.INVISIBLE);
                break;
            case R.id.merchant_know:
                // Buy-notes tab: shows tv_buycontent, which refershService already filled.
                if (tv_buycontent.getVisibility() == View.GONE) {
                    tv_buycontent.setVisibility(View.VISIBLE);
                }
                if (webView.getVisibility() == View.VISIBLE) {
                    webView.setVisibility(View.GONE);
                }
                if (listView.getVisibility() == View.VISIBLE) {
                    listView.setVisibility(View.GONE);
                }
                mMerchangDesc.setTextColor(mContext.getResources().getColor(R.color.text_color_dark_grey));
                mMerchangKnow.setTextColor(mContext.getResources().getColor(R.color.text_orange));
                mMerchangReply.setTextColor(mContext.getResources().getColor(R.color
                        .text_color_dark_grey));
                mMerchangDescLine.setVisibility(View.INVISIBLE);
                mMerchangKnowLine.setVisibility(View.VISIBLE);
                mMerchangReplyLine.setVisibility(View.INVISIBLE);
                break;
            case R.id.merchant_reply:
                // Replies tab: shows the list, which loads independently of the detail.
                if (tv_buycontent.getVisibility() == View.VISIBLE) {
                    tv_buycontent.setVisibility(View.GONE);
                }
                if (webView.getVisibility() == View.VISIBLE) {
                    webView.setVisibility(View.GONE);
                }
                if (listView.getVisibility() == View.GONE) {
                    listView.setVisibility(View.VISIBLE);
                }
                mMerchangDesc.setTextColor(mContext.getResources().getColor(R.color
                        .text_color_dark_grey));
                mMerchangKnow.setTextColor(mContext.getResources().getColor(R.color.text_color_dark_grey));
                mMerchangReply.setTextColor(mContext.getResources().getColor(R.color.text_orange));
                mMerchangDescLine.setVisibility(View.INVISIBLE);
                mMerchangKnowLine.setVisibility(View.INVISIBLE);
                mMerchangReplyLine.setVisibility(View.VISIBLE);
                break;
            case R.id.virtual_service_loc_tv:
                if (merchantModel != null) {
                    // The map screen opens only when both coordinates are non-empty. Otherwise the
                    // tap does nothing.
                    if (!isNull(merchantModel.getLat()) && !isNull(merchantModel.getLng())) {
                        ClientDetails merchantDetails = new ClientDetails();
                        merchantDetails.setLat(merchantModel.getLat());
                        merchantDetails.setLng(merchantModel.getLng());
                        merchantDetails.setNickname(merchantModel.getNickname());
                        Intent itAddress = new Intent(mContext, SellerMapActivity.class);
                        itAddress.putExtra("merchant", merchantDetails);
                        startActivity(itAddress);
                    }
                }
                break;
            case R.id.merchant_phone: //电话
                // A missing, empty or "无" number ends the click with a dialog, and no call dialog
                // is built.
                if (phone == null || phone.isEmpty() || phone.equals("无")) {
                    showTextDialog("对方没有提供有效的电话号码");
                    return;
                }
                final HemaButtonDialog hbDialog = new HemaButtonDialog(mContext);
                hbDialog.setText("是否直接拨打" + phone + "?");
                hbDialog.setLeftButtonText("取消");
                hbDialog.setRightButtonText("拨打");
                hbDialog.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
                hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {

                    @Override
                    public void onRightButtonClick(HemaButtonDialog dialog) {
                        hbDialog.cancel();
                        // 直接拨号
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }

                    @Override
                    public void onLeftButtonClick(HemaButtonDialog dialog) {
                        hbDialog.cancel();
                    }
                });
                break;
            default:
                break;
        }
    }

    public void onShare() {
        // Nothing happens until a detail has loaded, because the title and image come from
        // blogDetail.
        if (blogDetail != null) {
            String sys_plugins = getApplicationContext().getSysInitInfo().getSys_plugins();
            String username;
            if (user == null) {
                username = "";
            } else {
                username = user.getUsername();
            }
            // Example: blog_id "15" and no user give the plugins prefix followed by
            // "share/sdk.php?id=15&keytype=3&customflag=0&username=".
            sys_plugins += "share/sdk.php?id=" + blog_id + "&keytype=3&customflag=0&username=" + username;
            String imgUrl = blogDetail.getImgurl();
            UMImage image;
            // The detail's image URL is used when present. Otherwise the app logo is decoded from
            // its local file path.
            if (!isNull(imgUrl)) {
                image = new UMImage(mContext, imgUrl);
            } else {
                String imgUrl1 = BaseUtil.getLogoImagePath(mContext);
                image = new UMImage(mContext, BitmapFactory.decodeFile(imgUrl1));
            }
            new ShareDialog(mContext, "分享服务", blogDetail.getName(), sys_plugins, image).builder().show();
        }
    }

    /**
     * Item taps in the reply list are ignored.
     */
    @Override
    public void OnItemClickListener(int position) {

    }

    @Override
    public void OnZanClickListener(int position) {
        // Stored before login so the success handler can update this reply's goodflag after the
        // request returns.
        reply = replies.get(position);
        loginCallBack = new LoginUtil.LoginCallBack() {
            @Override
            public void onLogin() {
                String token = user.getToken();
                // Sends "1" to like when goodflag is "0" and "2" otherwise. The success handler
                // mirrors this on reply and refreshes the adapter.
                if ("0".equals(reply.getGoodflag())) {
                    getNetWorker().FolColOperate(token, "1", "6", "1", reply.getId());
                } else {
                    getNetWorker().FolColOperate(token, "1", "6", "2", reply.getId());
                }
                loginCallBack = null;
            }
        };
        LoginUtil.getInstance(mContext, loginCallBack);
    }

    /**
     * Comment and delete actions on a reply are ignored on this page.
     */
    @Override
    public void OnCommentClickListener(int position) {

    }

    @Override
    public void OnDeleteClickListener(int position) {

    }
}
