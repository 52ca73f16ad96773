/*
 * Shows the detail page of one customizable product and loads it in a chain: onCreate asks for the
 * product, its success handler asks for the seller, and only the seller's success handler calls
 * setData to fill the header and build the list adapter. One list below the header switches
 * between four modes kept in `type` (1 text and images, 2 additional fees, 3 user reviews, 4
 * journals), going by the empty texts in refreshData; reviews and journals are fetched on first
 * view and paged through the refresh layout. Actions that need an account store their work in
 * loginCallBack, which LoginUtil and the EventBus login event can run. Collection and like toggles
 * share one follow/collect request, and its success handler updates the local flags and counts.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.CustomizeDetailAdapter;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.ClientDetails;
import com.welvatro.yjnh.bean.CustomAddition;
import com.welvatro.yjnh.bean.CustomBlogDetail;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.ImgItemsBean;
import com.welvatro.yjnh.bean.Reply;
import com.welvatro.yjnh.bean.Type;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.chat.ChatPrivateActivity;
import com.welvatro.yjnh.listener.OnItemClickListener;
import com.welvatro.yjnh.listener.OnJournalClickListener;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.utils.LoginUtil;
import com.welvatro.yjnh.view.FlowLayout;
import com.welvatro.yjnh.view.ImageCarouselBanner;
import com.welvatro.yjnh.view.ShareDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.util.XtomWindowSize;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * Acts as the single click handler for the title bar, both bottom bars and the header's tab and
 * merchant views; onClick dispatches on view id.
 */
public class CustomizeProductionDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * headerView is always attached as the list's first header and holds the ButterKnife-bound
     * views; headerView2 shows the product content text and is attached only in mode 1.
     */
    private View headerView, headerView2;
    private TextView tvPackage, tvSpec, tv_font;
    @Bind(R.id.image_carousel_banner)
    ImageCarouselBanner imageCarouselBanner;
    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRightBtn;
    private ImageView titleLove;
    private ImageView titleShare;
    private XtomListView listView;
    private LinearLayout ll_bottom, ll_bottom_front;
    private TextView tv_consult, tv_coupons_count, tvCustomize;
    private TextView iv_consult_front, tv_collection, tv_merchant, tv_customize_front;
    /**
     * Stays null until the product request succeeds; the collection, merchant, share and customize
     * handlers read it and so expect the load to have finished.
     */
    private CustomBlogDetail blog;
    /**
     * Set only by the seller request's success handler, just before setData, which reads it.
     */
    private ClientDetails client;
    /**
     * "0" is the value onCreate checks to skip the first request; getExras overwrites it with the
     * intent extra.
     */
    private String blog_id = "0";//商品id

    /**
     * These four lists are handed to the adapter's constructor and are only cleared and refilled
     * afterwards, never reassigned, so the adapter keeps working on the same objects.
     */
    private ArrayList<ImgItemsBean> detailsImg = new ArrayList<ImgItemsBean>();
    private ArrayList<CustomAddition> additions = new ArrayList<CustomAddition>();
    private ArrayList<Reply> replies = new ArrayList<Reply>();
    private CustomizeDetailAdapter adapter;

    @Bind(R.id.layout_merchant)
    LinearLayout layoutMerchant;
    @Bind(R.id.tv_organic)
    TextView tvOrganic;
    @Bind(R.id.tv_A)
    TextView tvA;
    @Bind(R.id.tv_sell_count)
    TextView tvSellCount;
    @Bind(R.id.tv_price_old)
    TextView tvPriceOld;
    @Bind(R.id.tv_price_new)
    TextView tvPriceNew;
    @Bind(R.id.tv_goods_name)
    TextView tvGoodsName;
    @Bind(R.id.iv_merchant_avatar)
    ImageView ivMerchantAvatar;
    @Bind(R.id.tv_merchant_name)
    TextView tvMerchantName;
    @Bind(R.id.ratingBar)
    RatingBar ratingBar;
    private TextView tvPriceNewBottom;
    private TextView tvPriceOldBottom;
    @Bind(R.id.tv_coupons_count)
    TextView tvCouponsCount;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_range)
    TextView tvRange;
    @Bind(R.id.tv_merchant_address)
    TextView tvMerchantAddress;
    @Bind(R.id.tv_assort)
    TextView tvAssort;
    @Bind(R.id.tv_stock_count)
    TextView tvStockCount;
    @Bind(R.id.tv_unit)
    TextView mTvUnit;
    @Bind(R.id.layout_detail)
    RelativeLayout layoutDetail;
    @Bind(R.id.layout_addition)
    RelativeLayout layoutAddition;
    @Bind(R.id.layout_zl)
    RelativeLayout layoutZl;
    @Bind(R.id.layout_head)
    FrameLayout layoutHead;
    @Bind(R.id.iv_phone)
    ImageView ivPhone;
    @Bind(R.id.content)
    LinearLayout content;
    @Bind(R.id.group)
    RadioGroup group;
    /**
     * Current list mode (1 detail, 2 additions, 3 reviews, 4 journals); it starts at 2, and it
     * decides what refresh, load-more and the adapter listeners do.
     */
    private int type = 2;
    @Bind(R.id.tv_detail)
    TextView tvDetail;
    @Bind(R.id.line_detail)
    View lineDetail;

    @Bind(R.id.tv_addition)
    TextView tvAddition;
    @Bind(R.id.line_addition)
    View lineAddition;

    @Bind(R.id.tv_zl)
    TextView tvZl;
    @Bind(R.id.line_zl)
    View lineZl;

    private User user;
    private XtomRefreshLoadmoreLayout refreshlayout;
    /**
     * Page index for reviews; 0 means a refresh that replaces the list, and failed load-mores step
     * it back.
     */
    int page = 0;
    /**
     * Pending action to run once a user is logged in; the callbacks set it back to null after
     * starting their request or screen, so a later login event does not repeat them.
     */
    private LoginUtil.LoginCallBack loginCallBack;
    private TextView tvUnitBottom;
    @Bind(R.id.flow)
    FlowLayout flowLayout;
    private TextView tv_price_front;


    /**
     * Page index for journals, kept apart from the review page so both modes can be paged on their
     * own.
     */
    private int jouralPage = 0;
    private ArrayList<Blog> journals = new ArrayList<Blog>();
    /**
     * The journal whose like was last toggled; the like success handler updates this object when
     * the response arrives.
     */
    private Blog selJournal;
    @Bind(R.id.tv_reply_num)
    TextView tv_reply_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_customize_production_detail);
        // user is null when nobody is logged in; the token lookups below pass an empty string in
        // that case.
        user = getApplicationContext().getUser_2();
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);//订阅事件
        // init binds the header views and installs the tab listener before the first request is
        // sent, so the views exist when its answer arrives.
        init();
        // With no product id nothing is requested, and the page stays without data.
        if (!blog_id.equals("0")) {
            String token = user == null ? "" : user.getToken();
            // First step of the load chain: success leads to the seller request and then to
            // setData.
            getNetWorker().getCustomBlog(token, blog_id);
        }
    }

    /**
     * Inflates both headers with no parent because setData later adds them to the list as header
     * views, binds the annotated fields, and wires the header's click targets and radio group.
     */
    private void init() {
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_customize_detail,
                null);
        // After this call the views bound from the header, such as group, content and flowLayout,
        // can be used.
        ButterKnife.bind(this, headerView);
        ivPhone.setOnClickListener(this);
        layoutDetail.setOnClickListener(this);
        layoutAddition.setOnClickListener(this);
        layoutZl.setOnClickListener(this);
        layoutMerchant.setOnClickListener(this);

        headerView2 = LayoutInflater.from(mContext).inflate(R.layout.header_customize_detail2, null);
        tvPackage = (TextView) headerView2.findViewById(R.id.tv_package);
        tvSpec = (TextView) headerView2.findViewById(R.id.tv_spec);

        tv_font = (TextView) headerView.findViewById(R.id.tv_font);
        tv_price_front = (TextView) headerView.findViewById(R.id.tv_price_front);

        // merchant_single switches to reviews and hides the tab area; merchant_package shows the
        // tab area again and restores the tab recorded in pos.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // These branches call adapter.setType, and the adapter is first created in
                // refreshData from setData, so they expect the product to have loaded.
                switch (checkedId) {
                    case R.id.merchant_single:
                        content.setVisibility(View.GONE);

                        listView.setDividerHeight(0);
                        // headerView2 belongs only to mode 1, so it is taken off whenever another
                        // mode is shown.
                        listView.removeHeaderView(headerView2);
                        type = 3;
                        adapter.setType(3);
                        // Reviews are requested only while the cached list is empty; page is reset
                        // to 0 so the success handler replaces the list instead of appending.
                        if (replies.size() == 0) {
                            page = 0;
                            getNetWorker().replyList("3", blog_id, page + "");
                        } else {
                            refreshData(-1);
                        }
                        break;
                    case R.id.merchant_package:
                        content.setVisibility(View.VISIBLE);

                        // pos is 0 for the detail tab, 1 for additions and 2 for journals, as set
                        // by the tab clicks in onClick.
                        switch (pos) {
                            case 0:
                                reset();
                                listView.setDividerHeight(0);
                                tvDetail.setTextColor(getResources().getColor(R.color.theme_orange));
                                lineDetail.setVisibility(View.VISIBLE);
                                // Added after headerView, so the content text appears beneath the
                                // product header.
                                listView.addHeaderView(headerView2);
                                type = 1;
                                adapter.setType(1);
                                refreshData(-1);
                                break;
                            case 1:
                                reset();
                                // dip2px of 0 is 0, so this gives the same divider height as the
                                // other modes.
                                listView.setDividerHeight(BaseUtil.dip2px(mContext, 0));
                                tvAddition.setTextColor(getResources().getColor(R.color.theme_orange));
                                lineAddition.setVisibility(View.VISIBLE);
                                listView.removeHeaderView(headerView2);
                                type = 2;
                                adapter.setType(2);
                                refreshData(-1);
                                break;
                            case 2:
                                reset();
                                lineZl.setVisibility(View.VISIBLE);
                                listView.removeHeaderView(headerView2);
                                listView.setDividerHeight(0);
                                tvZl.setTextColor(getResources().getColor(R.color.theme_orange));
                                type = 4;
                                adapter.setType(4);
                                // Journals are requested only on the first visit; later visits
                                // redraw the cached list.
                                if (journals.size() == 0) {
                                    // Requests the journal page held in jouralPage; its answer
                                    // arrives in the BLOG_LIST branch of callBackForServerSuccess.
                                    getNetWorker().blogList("7", blog_id, "5", "1", "", "", "", "", "", "", "", "", "", "", jouralPage + "");
                                } else {
                                    refreshData(-1);
                                }
                                break;
                        }
                        break;
                }
            }
        });

    }

    @Override
    public void onDestroy() {

        // Balances the register call in onCreate so the bus no longer delivers login events to
        // this finished activity.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    protected void getExras() {
        // getStringExtra gives null when the extra is missing.
        blog_id = mIntent.getStringExtra("blog_id");
    }

    /**
     * Looks up the title bar, both bottom bars and the list from the activity layout; the header's
     * views are bound separately in init.
     */
    @Override
    protected void findView() {
        titleText = (TextView) this.findViewById(R.id.title_text);
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        titleRightBtn = (Button) findViewById(R.id.title_right_btn);
        titleLove = (ImageView) findViewById(R.id.title_right_img);
        titleShare = (ImageView) findViewById(R.id.title_right_img2);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_consult = (TextView) findViewById(R.id.tv_consult);
        tv_coupons_count = (TextView) findViewById(R.id.tv_coupons_count);
        tvCustomize = (TextView) findViewById(R.id.tv_customize);

        ll_bottom_front = (LinearLayout) findViewById(R.id.ll_bottom_front);
        iv_consult_front = (TextView) findViewById(R.id.iv_consult_front);
        tv_merchant = (TextView) findViewById(R.id.tv_merchant);
        tv_collection = (TextView) findViewById(R.id.tv_collection);
        tv_customize_front = (TextView) findViewById(R.id.tv_customize_front);

        tvPriceOldBottom = (TextView) findViewById(R.id.tv_price_old_bottom);
        tvPriceNewBottom = (TextView) findViewById(R.id.tv_price_new_bottom);
        tvUnitBottom = (TextView) findViewById(R.id.tv_unit_bottom);

        refreshlayout = (XtomRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        listView = (XtomListView) findViewById(R.id.listview);
        listView.setFocusable(false);
    }

    @Override
    protected void setListener() {
        // The title reads "customize details"; the collect star stays hidden until setData has the
        // collect flag and can pick the right icon.
        titleText.setText("定制详情");
        titleRightBtn.setVisibility(View.GONE);
        titleLove.setVisibility(View.INVISIBLE);
        titleShare.setVisibility(View.VISIBLE);
        titleShare.setImageResource(R.drawable.share);
        titleLeft.setOnClickListener(this);
        titleLove.setOnClickListener(this);
        titleShare.setOnClickListener(this);
        tv_consult.setOnClickListener(this);
        // Refresh and load-more both dispatch on type, so the same gestures reload whichever list
        // is showing.
        refreshlayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
                // Mode 3 reloads the first page of reviews; since the next check is a separate if,
                // its else-if is then tested and does nothing for mode 3.
                if (type == 3) {
                    page = 0;
                    getNetWorker().replyList("3", blog_id, page + "");
                }
                if (type == 4) {
                    jouralPage = 0;
                    getNetWorker().blogList("7", blog_id, "5", "1", "", "", "", "", "", "", "", "", "", "", jouralPage + "");
                } else if (type == 1 || type == 2) {
                    String token = user == null ? "" : user.getToken();
                    getNetWorker().getCustomBlog(token, blog_id);
                }
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
                if (type == 3) {
                    // Raised before the request; the failure handlers lower it again so the same
                    // page is asked for next time.
                    page++;
                    getNetWorker().replyList("3", blog_id, page + "");
                }
                if (type == 4) {
                    jouralPage++;
                    getNetWorker().blogList("7", blog_id, "5", "1", "", "", "", "", "", "", "", "", "", "", jouralPage + "");
                } else {
                    refreshlayout.loadmoreSuccess();
                }
            }
        });
    }

    /**
     * Runs only after both product and seller are loaded, since it reads blog and client. A
     * product whose sale flag is "0" shows the off-shelf message and closes the page after one
     * second instead of drawing anything.
     */
    private void setData() {
        if (blog.getSaleflag().equals("0")) {
            showTextDialog("商品已下架");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        } else {
            // A missing or non-numeric front price fails to parse and leaves 0.0, which selects
            // the plain bottom bar; for example "abc" gives 0.0 and shows ll_bottom.
            double front_price =0.0;
            try {
                 front_price = Double.parseDouble(blog.getFront_price());
            }catch (Exception e){


            }
                // With no positive front price, the front-price label and value are hidden,
                // ll_bottom is shown and only its customize button gets a listener.
                if (front_price <= 0) {

                    ll_bottom.setVisibility(View.VISIBLE);
                    tv_font.setVisibility(View.GONE);
                    tv_price_front.setVisibility(View.GONE);
                    ll_bottom_front.setVisibility(View.GONE);

                    tvCustomize.setOnClickListener(this);
                    tvPriceNew.setTextColor(mContext.getResources()
                            .getColor(R.color.text_red));

                } else {
                    ll_bottom.setVisibility(View.GONE);
                    ll_bottom_front.setVisibility(View.VISIBLE);
                    tv_font.setVisibility(View.VISIBLE);
                    tv_price_front.setVisibility(View.VISIBLE);
                    tv_price_front.setText(uuUtils.formatAfterDot2(blog.getFront_price()));

                    iv_consult_front.setOnClickListener(this);
                    tv_merchant.setOnClickListener(this);
                    tv_collection.setOnClickListener(this);
                    tv_customize_front.setOnClickListener(this);
                    tvPriceNew.setTextColor(mContext.getResources()
                            .getColor(R.color.theme_orange));

                }

            // A null or "0" flag counts as not collected; the tv_collection label is updated in
            // both cases even though only the front-price bar shows it.
            String collectFlag = blog.getCollectflag();
            titleLove.setVisibility(View.VISIBLE);
            if (collectFlag == null || collectFlag.equals("0")) {
                titleLove.setImageResource(R.drawable.star_while_stroke);
                BaseUtil.showTopDrawable(mContext, tv_collection, R.drawable.collection, "收藏");
            } else {
                titleLove.setImageResource(R.drawable.star_while);
                BaseUtil.showTopDrawable(mContext, tv_collection, R.drawable.collect_orange, "取消收藏");
            }
            tvGoodsName.setText(blog.getName());
            tvPriceNew.setText("¥" + uuUtils.formatAfterDot2(blog.getPrice()));
            tvPriceOld.setText("¥" + uuUtils.formatAfterDot2(blog.getOldprice()));
            // Draws the old price struck through.
            tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


            tvAssort.setText(blog.getTypename());
            mTvUnit.setText("单位(" + BaseUtil.getUnit(blog.getGood_unit()) + ")");

            tvUnitBottom.setText("单位(" + BaseUtil.getUnit(blog.getGood_unit()) + ")");

            // Unlike the front price, these parses are not wrapped, so both fields must hold
            // numbers.
            double price = Double.parseDouble(blog.getPrice());
            double score = Double.parseDouble(blog.getScore());

            // When the score exceeds the price, only the score is shown; otherwise the text is the
            // score, the coupon label, and the cash rest. Example: price 100 and score 30 give 30
            // coupons plus ¥70; price 20 and score 30 give just 30; price 30 and score 30 take the
            // else branch and show a rest of 0.
            if ((price - score) < 0) {
                tvCouponsCount.setText(uuUtils.formatAfterDot2(blog.getScore()));
                tv_coupons_count.setText(uuUtils.formatAfterDot2(blog.getScore()));
            } else {
                tvCouponsCount.setText(uuUtils.formatAfterDot2(blog.getScore()) + "粮票+¥" + uuUtils.formatAfterDot2((price - score) + ""));
                tv_coupons_count.setText(uuUtils.formatAfterDot2(blog.getScore()) + "粮票+¥" + uuUtils.formatAfterDot2((price - score) + ""));
            }
            // The sales count is filled in but kept hidden.
            tvSellCount.setVisibility(View.GONE);
            tvSellCount.setText("销量：" + blog.getSellcount());
            ImageUtils.loadAvatar(mContext, client.getAvatar(), ivMerchantAvatar);
            tvMerchantName.setText(client.getNickname());
            String star = client.getStarscore();
            // The rating is set only when the star score is present; otherwise the bar keeps its
            // previous value.
            if (!isNull(star)) {
                ratingBar.setRating(Float.parseFloat(star));
            }
            tv_reply_num.setText(client.getReplycount());
            // INVISIBLE keeps the view's space in the layout while hiding the count.
            tv_reply_num.setVisibility(View.INVISIBLE);
            tvPriceNewBottom.setText("¥" + uuUtils.formatAfterDot2(blog.getPrice()));
            tvPriceOldBottom.setText("¥" + uuUtils.formatAfterDot2(blog.getOldprice()));
            tvPriceOldBottom.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            tvMerchantAddress.setText(client.getAddress());

            tvRange.setText("产量范围：" + blog.getYield_range() + "(" + BaseUtil.getUnit(blog.getGood_unit()) + ")");
            tvDate.setText("交货时间：" + blog.getSend_date());
            tvAddress.setText(blog.getSend_address());


            tvPackage.setText(blog.getContent());
            tvSpec.setVisibility(View.GONE);
            // Cleared and refilled in place so the lists already held by the adapter show the new
            // contents; the casts expect the bean to return ArrayList objects.
            detailsImg.clear();
            detailsImg.addAll((ArrayList<ImgItemsBean>) blog.getImg2Items());
            additions.clear();
            additions.addAll((ArrayList<CustomAddition>) blog.getAddItems());
            // The banner uses the product's main image items, while the detail list above uses the
            // second image list.
            initImagePager();

            // setData runs again after every mode 1 or 2 refresh, so both headers are removed
            // first; without this each refresh would stack another copy.
            if (listView.getHeaderViewsCount() > 0) {
                listView.removeHeaderView(headerView);
                listView.removeHeaderView(headerView2);
            }

            // headerView is always first; headerView2 follows it only in mode 1.
            listView.addHeaderView(headerView);
            if (type == 1) {
                listView.addHeaderView(headerView2);
            }

            // Tags are drawn as disabled check boxes, checked when their selectflag is "1", and
            // the flow layout is hidden when there are none.
            ArrayList<Type> tags = blog.getTagItems();
            if (tags != null && tags.size() > 0) {
                flowLayout.setVisibility(View.VISIBLE);
                // Clears tags from an earlier setData so a refresh does not duplicate them.
                if (flowLayout.getChildCount() > 0) {
                    flowLayout.removeAllViews();
                }
                for (int i = 0; i < tags.size(); i++) {
                    View child = LayoutInflater.from(mContext).inflate(R.layout.item_tag, null);
                    CheckBox cbchild = (CheckBox) child.findViewById(R.id.cb);
                    cbchild.setText(tags.get(i).getName());
                    cbchild.setEnabled(false);
                    cbchild.setChecked("1".equals(tags.get(i).getSelectflag()) ? true : false);
                    LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp0.topMargin = BaseUtil.dip2px(mContext, 3);
                    flowLayout.addView(child, lp0);
                }
            } else {
                flowLayout.setVisibility(View.GONE);
            }

            // The first call creates the adapter; later calls redraw the existing one.
            refreshData(-1);
        }
    }

    /**
     * Collects the large image URLs of the product images for the banner and makes the banner and
     * its frame square: on a 1080 px wide screen both become 1080 px tall.
     */
    private void initImagePager() {
        ArrayList<String> urls = new ArrayList<>();
        for (ImgItemsBean item : blog.getImgItems()) {
            urls.add(item.getImgurlbig());
        }

        imageCarouselBanner.getLayoutParams().height = XtomWindowSize.getWidth(mContext);
        layoutHead.getLayoutParams().height = XtomWindowSize.getWidth(mContext);
        // The click listener gets the full image item list, not only the URLs.
        imageCarouselBanner.onInstance(mContext, urls, R.drawable.ad_show_indicator,
                new ImageCarouselBlogClickListener(mContext, (ArrayList<ImgItemsBean>) blog.getImgItems()));


    }

    /**
     * The four loading requests show a progress dialog; collection and like toggles show none
     * here, although callAfterDataBack also lists them when cancelling.
     */
    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CUSTOM_BLOG_GET:
            case CLIENT_GET:
            case BLOG_LIST:
            case REPLY_LIST:
                showProgressDialog("请稍候");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // Cancels the dialog for the same requests whether they succeeded or failed; requests not
        // listed are ignored.
        switch (information) {
            case CUSTOM_BLOG_GET:
            case CLIENT_GET:
            case BLOG_LIST:
            case REPLY_LIST:
            case FOLLOW_COLLECT_SAVEOPERATE:
                cancelProgressDialog();
                break;
        }
    }

    /**
     * Handles successful server answers per request type; the product and seller branches form the
     * load chain that ends in setData.
     */
    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CUSTOM_BLOG_GET:
                HemaArrayResult<CustomBlogDetail> bResult = (HemaArrayResult<CustomBlogDetail>) baseResult;
                refreshlayout.refreshSuccess();
                // Only the first returned object is used; a null entry shows an error and closes
                // the page after two seconds.
                blog = bResult.getObjects().get(0);
                if (blog == null) {
                    showTextDialog("获取商品信息失败！");
                    titleText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                    // The break skips the seller request, so setData never runs with a null blog.
                    break;
                }
                String token = user == null ? "" : user.getToken();
                // Second step of the chain, asking for the product's owner by its client id.
                getNetWorker().clientGet(token, blog.getClient_id());
                break;
            case CLIENT_GET:
                ClientDetails client = ((HemaArrayResult<ClientDetails>) baseResult).getObjects().get(0);
                // Stored before setData because setData and several click handlers read the seller
                // from this field.
                this.client = client;
                setData();
                break;
            case BLOG_LIST:
                HemaPageArrayResult<Blog> jResult = (HemaPageArrayResult<Blog>) baseResult;
                if (jResult != null && jResult.getObjects() != null) {

                    ArrayList<Blog> goods = jResult.getObjects();
                    // jouralPage 0 means a refresh, which replaces the cached journals; later
                    // pages are appended, and an empty page turns load-more off and shows the
                    // end-of-list toast.
                    if (jouralPage == 0) {
                        refreshlayout.refreshSuccess();
                        journals.clear();
                        journals.addAll(goods);
                    } else {
                        refreshlayout.loadmoreSuccess();
                        if (goods.size() > 0) {
                            journals.addAll(goods);
                        } else {
                            refreshlayout.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                        }
                    }
                    adapter.setJournals(journals);
                    refreshData(-1);
                }
                break;
            case REPLY_LIST:
                // The page is read back from the request's own parameters, so each answer is
                // matched to the page it asked for even if the field has changed since.
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<Reply> nResult = (HemaPageArrayResult<Reply>) baseResult;
                if (nResult != null && nResult.getObjects() != null) {

                    // This local list hides the field of the same name; this.replies below is the
                    // cached list shared with the adapter.
                    ArrayList<Reply> replies = nResult.getObjects();
                    if ("0".equals(page)) {
                        refreshlayout.refreshSuccess();
                        // A refresh turns load-more back on, since an earlier empty page may have
                        // turned it off.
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
                    adapter.setReplies(this.replies);
                    refreshData(-1);
                }

                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                // keytype and oper come back from the request parameters: keytype 2 or 4 toggles
                // the product's collection, keytype 3 a journal like, with oper 1 for add and oper
                // 2 for remove.
                String keytype = netTask.getParams().get("keytype");
                String oper = netTask.getParams().get("oper");
                if ((keytype.equals("2") && oper.equals("1")) || (keytype.equals("4") && oper.equals("1"))) {
                    XtomToastUtil.showShortToast(mContext, "添加收藏成功!");
                    titleLove.setImageResource(R.drawable.star_while);
                    blog.setCollectflag("1");

                    // tv_font is shown together with the front-price bar in setData, so its
                    // visibility tells whether tv_collection is on screen and needs its label
                    // changed.
                    if (tv_font.getVisibility() == View.VISIBLE) {
                        BaseUtil.showTopDrawable(mContext, tv_collection, R.drawable.collect_orange, "取消收藏");
                    }


                } else if ((keytype.equals("2") && oper.equals("2")) || (keytype.equals("4") && oper.equals("2"))) {
                    XtomToastUtil.showShortToast(mContext, "取消收藏成功!");
                    titleLove.setImageResource(R.drawable.star_while_stroke);
                    blog.setCollectflag("0");

                    if (tv_font.getVisibility() == View.VISIBLE) {
                        BaseUtil.showTopDrawable(mContext, tv_collection, R.drawable.collection, "收藏");
                    }

                } else if (keytype.equals("3") && oper.equals("1")) {
                    // The like count is updated locally from its string form, for example "4"
                    // becomes "5".
                    selJournal.setGoodflag("1");
                    int goodcount = Integer.parseInt(selJournal.getGoodcount());
                    selJournal.setGoodcount((goodcount + 1) + "");
                    // selJournal was taken from journals itself, so the flag and count set above
                    // already live in the list the adapter draws.
                    for (Blog item : journals) {
                        if (item.getId().equals(selJournal.getId())) {
                            item = selJournal;
                        }
                    }

                    // Shows a full-screen like popup under the title and dismisses it after one
                    // second; a background drawable is set because PopupWindow needs one for
                    // outside touches to dismiss it on older platform versions.
                    final View view = getLayoutInflater().inflate(R.layout.pop_zan, null);
                    final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    pop.setOutsideTouchable(true);
                    pop.setFocusable(true);
                    pop.setBackgroundDrawable(new BitmapDrawable());
                    pop.showAsDropDown(findViewById(R.id.title_text));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pop.dismiss();
                        }
                    }, 1000);
                    adapter.notifyDataSetChanged();
                } else if (keytype.equals("3") && oper.equals("2")) {
                    selJournal.setGoodflag("0");
                    int goodcount = Integer.parseInt(selJournal.getGoodcount());
                    // The unlike count never goes below zero: "0" stays "0".
                    if (goodcount > 0) {
                        selJournal.setGoodcount((goodcount - 1) + "");
                    }
                    for (Blog item : journals) {
                        if (item.getId().equals(selJournal.getId())) {
                            item = selJournal;
                        }
                    }

                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Handles answers the server marked as failed. A failed product load only shows a toast and
     * leaves the page in place, while a failed seller load closes the page, since setData cannot
     * run without the seller.
     */
    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CUSTOM_BLOG_GET:
                XtomToastUtil.showShortToast(mContext, "获取商品信息失败，" + baseResult.getMsg());
                break;
            case CLIENT_GET:
                showTextDialog("获取商家信息失败，" + baseResult.getMsg());
                titleText.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        finish();
                    }
                }, 1000);
                break;
            case BLOG_LIST:
            case REPLY_LIST:
                // Page "0" marks a failed refresh; a failed load-more undoes the increment from
                // onStartLoadmore. Example: page 2 fails, the counter returns to 1, and the next
                // load-more asks for page 2 again.
                if (netTask.getParams().get("page").equals("0")) {
                    refreshlayout.refreshFailed();
                } else {
                    refreshlayout.loadmoreFailed();
                    if (information == BaseHttpInformation.BLOG_LIST) {
                        jouralPage--;
                    } else {
                        page--;
                    }
                }
                XtomToastUtil.showShortToast(mContext, "加载失败，" + baseResult.getMsg());
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                // oper "1" was an add request, any other value a removal.
                if (netTask.getParams().get("oper").equals("1")) {
                    showTextDialog("添加收藏失败!");
                } else {
                    showTextDialog("取消收藏失败!");
                }
                break;
        }
    }

    /**
     * Handles failures where no usable answer came back, as opposed to server errors; the list
     * branches also pass failedType on to the adapter through refreshData.
     */
    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CUSTOM_BLOG_GET:
                XtomToastUtil.showShortToast(mContext, "获取商品信息失败，请稍候再试");
                break;
            case CLIENT_GET:
                showTextDialog("获取信息失败!");
                titleText.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        finish();
                    }
                }, 1000);
                break;
            case BLOG_LIST:
            case REPLY_LIST:
                if (netTask.getParams().get("page").equals("0")) {
                    refreshlayout.refreshFailed();
                } else {
                    refreshlayout.loadmoreFailed();
                    if (information == BaseHttpInformation.BLOG_LIST) {
                        jouralPage--;
                    } else {
                        page--;
                    }
                }
                XtomToastUtil.showShortToast(mContext, "加载失败");
                // Unlike the success paths, which pass -1, this hands the failure type to the
                // adapter.
                refreshData(failedType);
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                if (netTask.getParams().get("oper").equals("1")) {
                    showTextDialog("添加收藏失败!");
                } else {
                    showTextDialog("取消收藏失败!");
                }
                break;
        }
    }

    /**
     * A message of type 1 carries the newly logged-in user; it replaces user and then runs the
     * action waiting in loginCallBack, if any.
     */
    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        if (msg.getType() == 1) {
            user = msg.getUser();
            if (loginCallBack != null) {
                loginCallBack.onLogin();
            }
        }
    }

    /**
     * On its first call it builds the adapter on the shared lists and the current type, wires its
     * listeners, marks ownership and attaches it to the list; later calls only notify it. It then
     * sets the mode's empty text and the failure type.
     */
    private void refreshData(int failed) {
        if (adapter == null) {
            adapter = new CustomizeDetailAdapter(mContext, detailsImg, additions, replies, journals, type);
            adapter.setOnJournalClickListener(new OnJournalClickListener() {
                @Override
                public void OnItemClickListener(int position) {
                    if (type == 4) {
                        Intent itBlog = new Intent(mContext, LaokeDetailActivity.class);
                        itBlog.putExtra("blog_id", journals.get(position).getId());
                        startActivity(itBlog);
                    }
                }

                @Override
                public void OnZanClickListener(final int position) {
                    if (type == 4) {
                        // Liking needs a login; goodflag "0" sends a like (operation 1), any other
                        // value an unlike (operation 2).
                        loginCallBack = new LoginUtil.LoginCallBack() {
                            @Override
                            public void onLogin() {

                                // Saved before the request so the success handler knows which
                                // journal to update.
                                selJournal = journals.get(position);
                                // Reads user directly, without the empty-token fallback used
                                // elsewhere.
                                String token = user.getToken();
                                String operation;
                                if (journals.get(position).getGoodflag().equals("0")) {
                                    operation = "1";
                                } else {
                                    operation = "2";
                                }

                                getNetWorker().FolColOperate(token, "1", "3", operation, journals.get(position).getId());


                                loginCallBack = null;
                            }
                        };
                        LoginUtil.getInstance(mContext, loginCallBack);
                    }
                }

                @Override
                public void OnCommentClickListener(final int position) {
                    // Mode 4 opens the comment editor for the journal with type extra 2; mode 2
                    // opens it for a reply of this product with type extra 3.
                    if (type == 4) {
                        loginCallBack = new LoginUtil.LoginCallBack() {
                            @Override
                            public void onLogin() {
                                Intent itComment = new Intent(mContext, ReleaseBlogActivity.class);
                                itComment.putExtra("type", 2);
                                itComment.putExtra("blog_id", journals.get(position).getId());
                                startActivity(itComment);
                                loginCallBack = null;
                            }
                        };
                        LoginUtil.getInstance(mContext, loginCallBack);
                    } else if (type == 2) {
                        loginCallBack = new LoginUtil.LoginCallBack() {
                            @Override
                            public void onLogin() {
                                Intent itComment = new Intent(mContext, ReleaseBlogActivity.class);
                                itComment.putExtra("type", 3);
                                itComment.putExtra("blog_id", blog_id);
                                itComment.putExtra("reply", (Serializable) replies.get(position));
                                startActivity(itComment);
                                loginCallBack = null;
                            }
                        };
                        LoginUtil.getInstance(mContext, loginCallBack);
                    }
                }

                @Override
                public void OnDeleteClickListener(int position) {
                    // In mode 3 this click opens the detail page of the journal at the same
                    // position.
                    if (type == 3) {
                        Intent itBlog = new Intent(mContext, LaokeDetailActivity.class);
                        itBlog.putExtra("blog_id", journals.get(position).getId());
                        startActivity(itBlog);
                    }
                }
            });
            adapter.setItemClickListener(new OnItemClickListener() {

                @Override
                public void onClickListener(final int position) {
                    // In mode 2 a click only flips the addition's checked state and redraws;
                    // nothing is sent.
                    if (type == 2) {
                        CustomAddition addition = additions.get(position);

                        if (addition.isChecked()) {
                            addition.setChecked(false);
                        } else {
                            addition.setChecked(true);
                        }
                        adapter.notifyDataSetChanged();
                    } else if (type == 3) {
                        loginCallBack = new LoginUtil.LoginCallBack() {
                            @Override
                            public void onLogin() {
                                Intent itComment = new Intent(mContext, ReleaseBlogActivity.class);
                                itComment.putExtra("type", 3);
                                itComment.putExtra("blog_id", blog_id);
                                itComment.putExtra("reply", (Serializable) replies.get(position));
                                startActivity(itComment);
                                loginCallBack = null;
                            }
                        };
                        LoginUtil.getInstance(mContext, loginCallBack);
                    }
                }
            });
            // Ownership is set once, when the adapter is created, so a login after that does not
            // change it.
            if (user != null && user.getId().equals(blog.getClient_id())) {
                adapter.setOwner(true);

            }

            listView.setAdapter(adapter);

        } else {
            adapter.notifyDataSetChanged();
        }
        // The empty text is set on every call so that switching modes also switches the message.
        if (type == 1) {
            adapter.setEmptyString("暂无图文介绍");
        } else if (type == 2) {
            adapter.setEmptyString("暂无附加费用");
        } else if (type == 3) {
            adapter.setEmptyString("暂无用户口碑");
        } else if (type == 4) {
            adapter.setEmptyString("暂无日志");
        }
        // -1 comes from every success path and from mode switches; callBackForGetDataFailed passes
        // its failure type.
        adapter.setFailtype(failed);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                this.finish();
                break;
            case R.id.title_right_img:
            case R.id.tv_collection:
                // Toggling the collection needs a login: a flag of "0" asks to add (oper 1), any
                // other value asks to remove (oper 2).
                loginCallBack = new LoginUtil.LoginCallBack() {

                    @Override
                    public void onLogin() {
                        String token = user.getToken();
                        if ("0".equals(blog.getCollectflag())) {
                            getNetWorker().FolColOperate(token, "1", "4", "1", blog.getId());
                        } else {
                            getNetWorker().FolColOperate(token, "1", "4", "2", blog.getId());
                        }

                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;
            case R.id.layout_merchant:
            case R.id.tv_merchant:
                Intent intent = new Intent();
                intent.putExtra("client_id", blog.getClient_id());
                intent.setClass(mContext, FarmerDetailsActivity.class);
                // A logged-in user whose id matches the product's client id is sent to their own
                // farmer page instead of the public one.
                if (user != null) {
                    String id = user.getId();
                    if (id.equals(blog.getClient_id())) {
                        intent.setClass(mContext, MyFarmerActivity.class);
                    }
                }
                mContext.startActivity(intent);
                break;
            case R.id.iv_phone:
                final String phone = client.getMobile();
                // A missing, empty or "无" (none) number shows a toast instead of the dial dialog.
                if (phone == null || phone.isEmpty() || phone.equals("无")) {
                    XtomToastUtil.showShortToast(mContext, "对方没有提供电话号码");
                    break;
                }
                HemaButtonDialog hbDialog = new HemaButtonDialog(mContext);
                hbDialog.setText("是否直接拨打" + phone + "?");
                hbDialog.setLeftButtonText("取消");
                hbDialog.setRightButtonText("拨打");
                hbDialog.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
                hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {


                    @Override
                    public void onLeftButtonClick(HemaButtonDialog dialog) {
                        dialog.cancel();
                    }

                    @Override
                    public void onRightButtonClick(HemaButtonDialog dialog) {
                        dialog.cancel();
                        // ACTION_CALL dials at once rather than opening the dialer, which requires
                        // the CALL_PHONE permission.
                        Intent intent = new Intent("android.intent.action.CALL",
                                Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }
                });
                break;
            case R.id.tv_consult:
                loginCallBack = new LoginUtil.LoginCallBack() {

                    @Override
                    public void onLogin() {
                        Intent itChat = new Intent(mContext, ChatPrivateActivity.class);
                        itChat.putExtra("to_client_id", client.getId());
                        itChat.putExtra("to_nickname", client.getNickname());
                        itChat.putExtra("to_avatar", client.getAvatar());
                        startActivity(itChat);
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;

            case R.id.tv_customize:
                loginCallBack = new LoginUtil.LoginCallBack() {

                    @Override
                    public void onLogin() {


                        // Owners are stopped with a message; others open the confirm screen with
                        // the whole product passed as an extra.
                        if (user.getId().equals(blog.getClient_id())) {
                            showTextDialog("不能定制自己的商品!");
                        } else {
                            Intent it = new Intent(mContext, CustomizeConfirm1Activity.class);
                            it.putExtra("blog", blog);
                            it.putExtra("blog_id", blog.getId());
                            startActivity(it);
                            loginCallBack = null;
                        }

                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;

            case R.id.iv_consult_front:
                loginCallBack = new LoginUtil.LoginCallBack() {

                    @Override
                    public void onLogin() {
                        Intent itChat = new Intent(mContext, ChatPrivateActivity.class);
                        itChat.putExtra("to_client_id", client.getId());
                        itChat.putExtra("to_nickname", client.getNickname());
                        itChat.putExtra("to_avatar", client.getAvatar());
                        startActivity(itChat);
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;

            case R.id.tv_customize_front:
                loginCallBack = new LoginUtil.LoginCallBack() {

                    @Override
                    public void onLogin() {


                        if (user.getId().equals(blog.getClient_id())) {
                            showTextDialog("不能定制自己的商品!");
                        } else {
                            Intent it = new Intent(mContext, CustomizeConfirm1Activity.class);
                            // Swaps the front price into the product's price before passing it on;
                            // the change stays in this activity's blog object as well.
                            blog.setPrice(blog.getFront_price());
                            it.putExtra("blog", blog);
                            it.putExtra("blog_id", blog.getId());
                            startActivity(it);
                            loginCallBack = null;
                        }

                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;
            case R.id.title_right_img2:
                // The share link joins the system plugin base, the product id and the username,
                // which is empty when logged out; the image is the product image or, without one,
                // the app logo decoded from a local file.
                String plugins = getApplicationContext().getSysInitInfo().getSys_plugins();
                String username = user == null ? "" : user.getUsername();
                String url = plugins + "share/sdk.php?id=" + blog_id + "&keytype=1&customflag=1&username=" + username;
                String imgUrl = blog.getImgurl();
                UMImage image;
                if (!isNull(imgUrl))
                    image = new UMImage(mContext, imgUrl);
                else {
                    String imgUrl1 = BaseUtil.getLogoImagePath(mContext);
                    image = new UMImage(mContext, BitmapFactory.decodeFile(imgUrl1));
                }
                new ShareDialog(mContext, "分享商品", blog.getName(), url, image).builder()
                        .show();
                break;
            // The three tab clicks mirror the radio group's cases and record pos, so
            // merchant_package can later return to the same tab.
            case R.id.layout_addition:
                reset();
                listView.setDividerHeight(BaseUtil.dip2px(mContext, 0));
                tvAddition.setTextColor(getResources().getColor(R.color.theme_orange));
                lineAddition.setVisibility(View.VISIBLE);
                listView.removeHeaderView(headerView2);
                type = 2;
                adapter.setType(2);
                refreshData(-1);
                pos = 1;
                break;
            case R.id.layout_detail:
                reset();
                listView.setDividerHeight(0);
                tvDetail.setTextColor(getResources().getColor(R.color.theme_orange));
                lineDetail.setVisibility(View.VISIBLE);
                // Removing before adding keeps headerView2 attached exactly once, even if it was
                // already there.
                listView.removeHeaderView(headerView2);
                listView.addHeaderView(headerView2);
                type = 1;
                adapter.setType(1);
                refreshData(-1);
                pos = 0;
                break;
            case R.id.layout_zl:
                reset();
                lineZl.setVisibility(View.VISIBLE);
                listView.removeHeaderView(headerView2);
                listView.setDividerHeight(0);
                tvZl.setTextColor(getResources().getColor(R.color.theme_orange));
                type = 4;
                adapter.setType(4);
                if (journals.size() == 0) {
                    getNetWorker().blogList("7", blog_id, "5", "1", "", "", "", "", "", "", "", "", "", "", jouralPage + "");
                } else {
                    refreshData(-1);
                }
                pos = 2;
                break;
        }
    }

    /**
     * Defaults to 0, the detail tab.
     */
    private int pos = 0;

    /**
     * Greys all three tab labels and hides their underlines; each caller then highlights its own
     * tab.
     */
    private void reset() {
        tvDetail.setTextColor(getResources().getColor(R.color.text_color_dark_grey));
        lineDetail.setVisibility(View.GONE);
        tvAddition.setTextColor(getResources().getColor(R.color.text_color_dark_grey));
        lineAddition.setVisibility(View.GONE);
        tvZl.setTextColor(getResources().getColor(R.color.text_color_dark_grey));
        lineZl.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the share library so a share started from this page can finish its
        // callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


}
