/*
 * Shows the detail screen for one catalogue item. It reads the item id from the intent and
 * requests the detail record. On success it fills the banner, prices, merchant row, attribute rows
 * and a web description, then requests the first page of replies. Each network result comes back
 * through the base-class callbacks, which branch on the request kind. These callbacks share
 * detail, page and replies. Actions that need a login store a callback, which the EventBus login
 * message runs after the detail is reloaded.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.welvatro.yjnh.adapter.ReplyAdapter;
import com.welvatro.yjnh.bean.AttributeItems;
import com.welvatro.yjnh.bean.BlogDetail;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.ImgItemsBean;
import com.welvatro.yjnh.bean.Reply;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.utils.LoginUtil;
import com.welvatro.yjnh.view.ImageCarouselBanner;
import com.welvatro.yjnh.view.ShareDialog;
import com.welvatro.yjnh.view.YjnhListView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.util.XtomWindowSize;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 图鉴 --商品详情
 */
public class BookProductionDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and can only be used after that
     * call.
     */
    @Bind(R.id.title_left_btn)
    ImageButton titleLeftBtn;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_right_btn)
    Button titleRightBtn;
    @Bind(R.id.title_right_img)
    ImageView titleRightImg;
    @Bind(R.id.title_right_img2)
    ImageView titleRightImg2;
    @Bind(R.id.tv_buycontent)
    TextView tvBuycontent;
    @Bind(R.id.webview)
    HemaWebView webview;
    @Bind(R.id.tv_coupons_count)
    TextView tvCouponsCount;
    @Bind(R.id.tv_goods_name)
    TextView tvGoodsName;
    @Bind(R.id.tv_price_new)
    TextView tvPriceNew;
    @Bind(R.id.tv_price_old)
    TextView tvPriceOld;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_sell_count)
    TextView tvSellCount;
    @Bind(R.id.tv_merchant_name)
    TextView tvMerchantName;
    @Bind(R.id.ratingBar)
    RatingBar ratingBar;
    @Bind(R.id.layout_property)
    LinearLayout layoutProperty;
    @Bind(R.id.iv_merchant_avatar)
    ImageView ivMerchantAvatar;
    @Bind(R.id.listview)
    YjnhListView listview;
    @Bind(R.id.refreshLoadmoreLayout)
    RefreshLoadmoreLayout refreshLoadmoreLayout;
    @Bind(R.id.image_carousel_banner)
    ImageCarouselBanner imageCarouselBanner;
    @Bind(R.id.line_info)
    View lineInfo;
    @Bind(R.id.line_reply)
    View lineReply;
    @Bind(R.id.iv_merchant_drawright)
    ImageView ivMerchantDrawright;
    @Bind(R.id.layout_merchant)
    LinearLayout layoutMerchant;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Not among the bound fields, so findView looks it up. The two tab clicks show it and hide the
     * reply list, or the other way round.
     */
    private View layoutProductionDetail;// 商品详细内容

    /**
     * The "0" default is replaced in getExras by the intent extra, which may be null there.
     */
    private String mBlogId = "0";
    /**
     * Stays null until a BLOG_GET request succeeds. Of the click cases that read it, only
     * layout_merchant checks it for null first.
     */
    private BlogDetail detail;
    /**
     * Null means no one is logged in, so requests send an empty token and username. A login
     * message replaces it.
     */
    private User user;

    /**
     * initPropertyList replaces this with the detail's own list, so the empty starting list only
     * matters before the first load.
     */
    private ArrayList<AttributeItems> attributes = new ArrayList<>();

    /**
     * The one list the reply adapter is built over. Results are cleared and added in place so that
     * adapter sees them.
     */
    private ArrayList<Reply> replies = new ArrayList<>();
    private ReplyAdapter adapter;

    /**
     * Zero-based reply page. Load-more raises it before the request, and a failed reply request
     * lowers it again, so the next load-more asks for the same page.
     */
    int page = 0;
    /**
     * Picks which merchant screen layout_merchant opens. Any value other than 1 or 2 makes that
     * click do nothing.
     */
    private int type = 1;// 1 普通图鉴 2 走走露营

    /**
     * Calls init last, so the detail request goes out after the view binding, user lookup and
     * event-bus registration. Its response drives the rest of the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 重写onCreate方法，这句代码必须有，且必须在父类的onCreate方法之前有
        setContentView(R.layout.activity_book_production_detail);
        ButterKnife.bind(this);
        user = getApplicationContext().getUser_2();
        super.onCreate(savedInstanceState);
        // Registers so onEventMainThread receives login messages. onDestroy unregisters, so no
        // messages reach the activity once it is destroyed.
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 初始化activity的内容
     */
    @Override
    protected void findView() {
        // content_detail holds the description part. It is hidden while the reply tab is shown.
        layoutProductionDetail = findViewById(R.id.content_detail);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void getExras() {
        // Defaults to 1 when the caller passes no type.
        type = mIntent.getIntExtra("type", 1);
        mBlogId = mIntent.getStringExtra("blog_id");
        // finish only schedules the close and then returns, so the activity keeps running until
        // the system tears it down.
        if (isNull(mBlogId)) {
            XtomToastUtil.showShortToast(mContext, "获取商品信息失败，请稍后再试");
            finish();
        }
    }

    /**
     * 界面点击事件
     */
    @Override
    protected void setListener() {
        titleText.setText("商品详情");
        titleRightBtn.setVisibility(View.GONE);
        titleRightImg.setVisibility(View.VISIBLE);
        titleRightImg2.setVisibility(View.VISIBLE);
        titleRightImg2.setImageResource(R.drawable.share);
        // Keeps the reply list from taking focus inside the enclosing scroll view.
        listview.setFocusable(false);
        // 加载更多
        refreshLoadmoreLayout
                .setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

                    @Override
                    public void onStartRefresh(
                            XtomRefreshLoadmoreLayout v) {
                        // Pull-to-refresh reloads the whole detail. init resets page to 0, and a
                        // successful detail load then asks again for reply page 0.
                        init();
                    }

                    @Override
                    public void onStartLoadmore(
                            XtomRefreshLoadmoreLayout v) {
                        // The page goes into the request as a string and comes back in the
                        // REPLY_LIST success branch, where anything other than "0" is treated as
                        // load-more.
                        page++;
                        getNetWorker().replyList("2", mBlogId, page + "");
                    }
                });
        initWebView();
    }

    /**
     * Enables JavaScript. Wide viewport plus overview mode fits the description page to the view
     * width. Zoom stays supported but shows no zoom buttons.
     */
    private void initWebView() {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.setVerticalScrollBarEnabled(false); //垂直不显示
        webview.setHorizontalScrollBarEnabled(false); //水平不显示
        webview.setFocusable(false);
    }

    /**
     * 获取数据
     */
    private void init() {
        // Reset so that the reply request chained after the detail asks for page "0", which the
        // success branch handles as a full refresh.
        page = 0;
        // No user means an empty token is sent.
        String token = user == null ? "" : user.getToken();
        getNetWorker().getBlogDetail(token, mBlogId);
    }

    /**
     * Collects the image URLs in order for the carousel and gives the click listener the full item
     * list. The cast needs that list to be an ArrayList at runtime, or it throws
     * ClassCastException.
     */
    private void initImagePager() {
        ArrayList<String> urls = new ArrayList<>();
        for (ImgItemsBean item : detail.getImgItems()) {
            urls.add(item.getImgurl());
        }
        // Height equals screen width, so the banner is square. For example, a 1080-pixel-wide
        // screen gives a 1080-pixel-high banner.
        imageCarouselBanner.getLayoutParams().height = XtomWindowSize
                .getWidth(mContext);
        imageCarouselBanner.onInstance(mContext,
                urls, R.drawable.ad_show_indicator,
                new ImageCarouselBlogClickListener(mContext, (ArrayList<ImgItemsBean>) detail.getImgItems()));
    }

    /**
     * 界面显示过程
     */
    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        // Only the detail and reply requests show a progress dialog. Collect operations run
        // without one.
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOG_GET:
            case REPLY_LIST:
                showProgressDialog("请稍候");
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        // Closes the dialog opened in callBeforeDataBack for the same two request kinds.
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOG_GET:
            case REPLY_LIST:
                cancelProgressDialog();
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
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
                // Only the first object of the array result is used as the detail.
                HemaArrayResult<BlogDetail> bResult = (HemaArrayResult<BlogDetail>) baseResult;
                detail = bResult.getObjects().get(0);
                if (detail == null) {
                    XtomToastUtil.showShortToast(mContext, "获取商品信息失败，请稍后再试");
                    finish();
                } else {
                    // The order here fills the banner, the fields and the attributes from detail,
                    // and only then asks for replies. So replies always arrive after the detail
                    // has loaded.
                    initImagePager();
                    setData();
                    initPropertyList();
                    getNetWorker().replyList("2", mBlogId, page + "");
                }
                break;
            case REPLY_LIST:
                // This local page shadows the field. It holds the page string this request
                // carried, not the current counter.
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<Reply> nResult = (HemaPageArrayResult<Reply>) baseResult;
                if (nResult != null && nResult.getObjects() != null) {
                    ArrayList<Reply> replies = nResult.getObjects();
                    // Example: page "0" clears the list and refills it with the new rows. Page "2"
                    // returning zero rows turns load-more off and shows the end-of-list toast.
                    if ("0".equals(page)) {
                        refreshLoadmoreLayout.refreshSuccess();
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
                    // Passes -1 as the fail type. The get-data-failed path passes the real
                    // failedType instead.
                    refreshData(-1);
                }
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                // Branches on the request's oper parameter. "1" is the add path: it shows the
                // filled star, plays an animation and sets the local flag to "1". Any other value
                // shows the outline star and sets the flag to "0".
                if (netTask.getParams().get("oper").equals("1")) {
                    XtomToastUtil.showShortToast(mContext, "添加收藏成功!");
                    titleRightImg.setImageResource(R.drawable.star_while);
                    // Scales from 0 to 1.4 times size around the icon's centre (pivot 0.5, 0.5 of
                    // itself) over 300 ms.
                    ScaleAnimation scaleAnimation
                            = new ScaleAnimation(0, 1.4f, 0, 1.4f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(300);
                    titleRightImg.startAnimation(scaleAnimation);
                    // Updating the local flag makes the next star tap send the opposite operation
                    // without reloading the detail.
                    detail.setCollectflag("1");
                } else {
                    XtomToastUtil.showShortToast(mContext, "取消收藏成功!");
                    titleRightImg.setImageResource(R.drawable.star_while_stroke);
                    detail.setCollectflag("0");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOG_GET:
                // Without the detail the screen has nothing to show, so it closes after the
                // message.
                refreshLoadmoreLayout.refreshFailed();
                XtomToastUtil.showShortToast(mContext, "获取商品信息失败，" + baseResult.getMsg());
                finish();
                break;
            case REPLY_LIST:
                // Here page is the field. Example: a load-more for page 3 that fails brings page
                // back to 2, so the next load-more asks for 3 again. A failure on page 0 only ends
                // the refresh.
                if (page == 0)
                    refreshLoadmoreLayout.refreshFailed();
                else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(mContext, "获取评论失败，" + baseResult.getMsg());
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                XtomToastUtil.showShortToast(mContext, "操作失败，" + baseResult.getMsg());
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
                XtomToastUtil.showShortToast(mContext, "获取商品信息失败，请稍候再试");
                finish();
                break;
            case REPLY_LIST:
                if (page == 0)
                    refreshLoadmoreLayout.refreshFailed();
                else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    page--;
                }
                // Sends failedType on to the adapter through refreshData.
                refreshData(failedType);
                XtomToastUtil.showShortToast(mContext, "获取评论失败，请稍候再试");
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                XtomToastUtil.showShortToast(mContext, "操作失败失败，请稍候再试");
                break;
            default:
                break;
        }
    }

    /**
     * Builds the adapter over the shared replies list on the first result, and only notifies it
     * after that. The fail type is set in both cases.
     */
    private void refreshData(int failed) {
        if (adapter == null) {
            adapter = new ReplyAdapter(mContext, replies);
            adapter.setEmptyString("没有评价");
            listview.setAdapter(adapter);
        } else {
            adapter.setEmptyString("没有评价");
            adapter.notifyDataSetChanged();
        }
        adapter.setFailtype(failed);
    }

    private void setData() {
        // A null or "0" flag shows the outline star. Any other value shows the filled star.
        String collectFlag = detail.getCollectflag();
        if (collectFlag == null || collectFlag.equals("0"))
            titleRightImg.setImageResource(R.drawable.star_while_stroke);
        else titleRightImg.setImageResource(R.drawable.star_while);
        tvGoodsName.setText(detail.getName());
        tvPriceNew.setText("¥" + uuUtils.formatAfterDot2(detail.getPrice()));
        tvPriceOld.setText("¥" + uuUtils.formatAfterDot2(detail.getOldprice()));
        tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
        tvCouponsCount.setText("可使用");
        // addStampSign runs between setText and append, so whatever it adds to the view sits
        // before the score text.
        BaseUtil.addStampSign(mContext, tvCouponsCount, R.drawable.food_stamp_grey);
        tvCouponsCount.append(detail.getScore() + "粮票");
        // INVISIBLE hides the date but keeps its space in the layout.
        if (isNull(detail.getEnddate()))
            tvDate.setVisibility(View.INVISIBLE);
        else
            tvDate.setText("门票有效时间：" + BaseUtil.transNull(detail.getEnddate()));
        // Shows the sales count.
        tvSellCount.setText("销量：" + detail.getSellcount());
        ImageUtils.loadAvatar(mContext, detail.getAvatar(), ivMerchantAvatar);
        tvMerchantName.setText(detail.getNickname());
        // The star score is parsed as a float. A non-numeric string would throw
        // NumberFormatException.
        String star = detail.getFarmer_starscore();
        if (!isNull(star))
            ratingBar.setRating(Float.parseFloat(star));
        // A type "2" merchant gets a phone icon, matching the click case that offers to dial.
        if (detail.getType().equals("2"))
            ivMerchantDrawright.setImageResource(R.drawable.phone_grey);
        tvBuycontent.setText(detail.getBuycontent());
        // Builds the description URL from the service base address. For example, id 15 gives base
        // + "webview/parm/blogdetail_15".
        String sys_web_service = BaseApplication.getInstance().getSysInitInfo().getSys_web_service();
        String path = sys_web_service + "webview/parm/blogdetail_" + detail.getId();
        webview.loadUrl(path);
        // After a refresh the detail part is only shown when the reply list is hidden, so the tab
        // the user chose stays as it was.
        if (listview.getVisibility() == View.GONE)
            layoutProductionDetail.setVisibility(View.VISIBLE);
    }

    /*
     * 详细属性
	 */
    private void initPropertyList() {
        // Rows are rebuilt from scratch; removeAllViews stops a refresh from adding duplicate
        // rows.
        attributes = (ArrayList<AttributeItems>) detail.getAttributeItems();
        if (attributes != null && attributes.size() > 0) {
            layoutProperty.removeAllViews();
            for (AttributeItems attribute : attributes) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.production_detail_item, null);
                ((TextView) view.findViewById(R.id.name)).setText(attribute.getname());
                ((TextView) view.findViewById(R.id.content)).setText(attribute.getcontent());
                layoutProperty.addView(view);
            }
            layoutProperty.setVisibility(View.VISIBLE);
        } else {
            // A null or empty attribute list hides the whole block.
            layoutProperty.setVisibility(View.GONE);
        }
    }

    /**
     * ButterKnife routes clicks on all these ids to this method.
     */
    @OnClick({R.id.title_left_btn, R.id.title_right_img, R.id.layout_reply, R.id.layout_merchant,
            R.id.layout_info, R.id.ll_return_top, R.id.iv_consult, R.id.tv_buy, R.id.title_right_img2,
            R.id.tv_question})
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.title_right_img2:
                // Example share link: id "15" and user "abc" give sys_plugins +
                // "share/sdk.php?id=15&customflag=0&username=abc". A logged-out user leaves
                // username empty.
                String sys_plugins = getApplicationContext().getSysInitInfo().getSys_plugins();
                String username = user == null ? "" : user.getUsername();
                String path = sys_plugins + "share/sdk.php?id=" + mBlogId
                        + "&customflag=0&username=" + username;
                String imgUrl = detail.getImgurl();
                UMImage image;
                // When the detail has no image URL, the app logo file is decoded from local
                // storage instead.
                if (!isNull(imgUrl))
                    image = new UMImage(mContext, imgUrl);
                else {
                    imgUrl = BaseUtil.getLogoImagePath(mContext);
                    image = new UMImage(mContext, BitmapFactory.decodeFile(imgUrl));
                }
                new ShareDialog(this, "分享商品", detail.getName(), path, image)
                        .builder().show();
                break;
            case R.id.tv_question:
                intent = new Intent(mContext, QuestionActivity.class);
                intent.putExtra("QQ", detail.getQq());
                intent.putExtra("blog_id", detail.getId());
                startActivity(intent);
                break;
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_img:
                // Only a flag of exactly "0" sends the add operation ("1"). Every other flag sends
                // removal ("2"). The result lands in the FOLLOW_COLLECT_SAVEOPERATE branches.
                if (BaseUtil.isLogin()) {
                    String token = user.getToken();
                    if ("0".equals(detail.getCollectflag())) {
                        getNetWorker().FolColOperate(token, "1", "2", "1", detail.getId());
                    } else {
                        getNetWorker().FolColOperate(token, "1", "2", "2", detail.getId());
                    }
                } else {
                    // No pending action is stored here. After login, the event handler only
                    // reloads the detail, which refreshes the star.
                    Intent itCart = new Intent(mContext, LoginActivity.class);
                    startActivity(itCart);
                }
                break;
            case R.id.layout_reply:
                // Reply tab: moves the underline to replies and shows the list in place of the
                // detail part. layout_info below does the reverse.
                lineInfo.setVisibility(View.GONE);
                lineReply.setVisibility(View.VISIBLE);
                listview.setVisibility(View.VISIBLE);
                layoutProductionDetail.setVisibility(View.GONE);
                break;
            case R.id.layout_merchant:
                if (detail != null) {
                    // Type "2" merchants are phoned, not opened. A null, empty or "无" number stops
                    // with a toast.
                    if (detail.getType().equals("2")) {
                        final String phone = detail.getMobile();
                        if (phone == null || phone.isEmpty() || phone.equals("无")) {
                            XtomToastUtil.showShortToast(mContext, "对方没有提供电话号码");
                            return;
                        }
                        HemaButtonDialog hbDialog = new HemaButtonDialog(
                                mContext);
                        hbDialog.setText("是否直接拨打" + phone + "?");
                        hbDialog.setLeftButtonText("取消");
                        hbDialog.setRightButtonText("拨打");
                        hbDialog.setRightButtonTextColor(getResources().getColor(
                                R.color.theme_orange));
                        hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {

                            @Override
                            public void onRightButtonClick(HemaButtonDialog dialog) {
                                dialog.cancel();
                                Intent intent = new Intent(
                                        Intent.ACTION_CALL, Uri
                                        .parse("tel:" + phone));
                                startActivity(intent);
                            }

                            @Override
                            public void onLeftButtonClick(HemaButtonDialog dialog) {
                                dialog.cancel();
                            }
                        });
                        hbDialog.show();
                    } else {
                        Intent itMerchant = new Intent();
                        // Picks the merchant screen from type. The default case returns without
                        // starting anything.
                        switch (type) {
                            case 1:
                                itMerchant.setClass(mContext, CmnBookMerchantDetailActivity.class);
                                break;
                            case 2:
                                itMerchant.setClass(mContext, ZouzouCampsiteMerchantDetailActivity.class);
                                break;
                            default:
                                return;
                        }
                        // The merchant screen gets the merchant's client id.
                        itMerchant.putExtra("client_id", detail.getClient_id());
                        startActivity(itMerchant);
                    }
                }
                break;
            case R.id.layout_info:
                lineInfo.setVisibility(View.VISIBLE);
                lineReply.setVisibility(View.GONE);
                listview.setVisibility(View.GONE);
                layoutProductionDetail.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_return_top:
                // Scrolls the enclosing scroll view smoothly back to the top.
                scrollview.smoothScrollTo(0, 0);
                break;
            case R.id.iv_consult:
                // The action is kept in the field so that onEventMainThread can run it when a
                // login message arrives. LoginUtil also receives it.
                loginCallBack = new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        String mQQNum = detail.getQq();
                        //判断对方是否指定了QQ
                        if (isNull(mQQNum))
                            XtomToastUtil.showShortToast(mContext, "对方没有指定QQ");
                        else {
                            // The chat link puts the merchant's number in the uin parameter.
                            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + mQQNum; //uin是发送过去的qq号码
                            // If no installed app handles the link, startActivity throws. The
                            // dialog asks the user to install the client.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } catch (Exception e) {
                                showTextDialog("打开QQ客户端失败\n请确保已经安装了QQ手机客户端");
                                e.printStackTrace();
                            }
                            // Cleared once used, so later login messages do not open the chat
                            // again.
                            loginCallBack = null;
                        }
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;
            case R.id.tv_buy:
                // A sale flag of "0" blocks buying. Any other value continues to the login-gated
                // confirm screen.
                String status = detail.getSaleflag();// 状态：0 下架
                if (status.equals("0")) {
                    XtomToastUtil.showShortToast(mContext, "商品已下架");

                } else {
                    loginCallBack = new LoginUtil.LoginCallBack() {
                        @Override
                        public void onLogin() {
                            // The whole detail object goes to the confirm screen under the "blog"
                            // extra.
                            Intent intent = new Intent(mContext, BookConfirm1Activity.class);
                            intent.putExtra("blog", detail);
                            startActivity(intent);
                            // Cleared so a later login does not open the confirm screen a second
                            // time.
                            loginCallBack = null;
                        }
                    };
                    LoginUtil.getInstance(mContext, loginCallBack);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share API so it can finish a share flow started from
        // ShareDialog.
        UMShareAPI.get(this).onActivityResult( requestCode, resultCode, data);
    }

    /**
     * Action waiting for a login. The consult and buy clicks set it, and onEventMainThread runs it
     * after a login message.
     */
    private LoginUtil.LoginCallBack loginCallBack;

    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        // Only messages of type 1 are handled. It takes the new user, reloads the detail with the
        // new token, then runs any waiting action.
        if (msg.getType() == 1) {
            user = msg.getUser();
            init();
            if (loginCallBack != null)
                loginCallBack.onLogin();
        }
    }
}
