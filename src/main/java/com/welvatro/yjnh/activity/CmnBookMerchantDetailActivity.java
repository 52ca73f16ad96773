/*
 * Shows one merchant's profile and a paged list of its items, and lets the user follow the
 * merchant, call it, chat by QQ, open its map location and enlarge its images. Startup sends a
 * client request for the merchant; its success fills the header through setData, picks the list
 * query from the merchant's role and only then requests page zero of the list. List pages are
 * collected in the shared zouzous list that the adapter reads, and curPage tracks the page to ask
 * for next. Each network reply comes back through the callBack methods, which switch on the
 * request type to update the views or roll state back.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseFragmentActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.CmnBookProductionAdapter;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.ClientDetails;
import com.welvatro.yjnh.bean.Img;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OnItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.ShowTextPop;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class CmnBookMerchantDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Stays null until the client request succeeds, so click handlers that read it check for null
     * first.
     */
    private ClientDetails details;
    private String client_id;// 商家ID
    /**
     * Holds every list page loaded so far; the adapter reads this same list, so clearing or
     * appending here changes what it shows.
     */
    private ArrayList<Blog> zouzous = new ArrayList<Blog>();
    private CmnBookProductionAdapter adapter;
    /**
     * Zero-based page index sent with each list request; a page of "0" in a reply is treated as a
     * fresh refresh rather than a load-more.
     */
    private int curPage = 0;
    private RatingBar ratingBar;
    private ImageView image;
    private TextView tv_merchant_name;
    private TextView tvMerchantAddress;
    private TextView tvConsultOnline;
    private LinearLayout llAttation;
    private TextView tvAttation;
    private TextView tvPhone;
    private RelativeLayout layoutProducts;
    private RelativeLayout layoutIntroduce;
    private View lineProducts;
    private View lineIntroduce;
    private XtomListView listview;
    private LinearLayout layout_info;
    private TextView tv_info;
    private ImageView iv_info;
    private ScrollView scrollview;
    private LinearLayout ll_return_top;
    /**
     * Default query type and key id, used as they are unless the merchant's role matches one of
     * the mapped roles in the client reply.
     */
    private String keytype = "9";
    private String keyid = "无";
    private RefreshLoadmoreLayout parentLayout;
    private User user;
    private TextView titleText, titleRight;// 标题上的
    private ImageView titleLove;
    private ImageButton titleLeft;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the user is read so a login token can go
        // with the first request.
        setContentView(R.layout.activity_merchant_detail);
        user = getApplicationContext().getUser_2();
        super.onCreate(savedInstanceState);
        // Guests have no user, so an empty token is sent instead of a null one.
        String token = "";
        if (user != null) {
            token = user.getToken();
        }
        // client_id must already be set here; it is read from the launching intent's "client_id"
        // extra in getExras.
        getNetWorker().clientGet(token, client_id);
    }

    @Override
    protected void getExras() {
        client_id = mIntent.getStringExtra("client_id");
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.title_text);
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        // The right title button is hidden in setListener; the right image serves as the follow
        // toggle instead.
        titleRight = (Button) findViewById(R.id.title_right_btn);
        titleLove = (ImageView) findViewById(R.id.title_right_img);
        parentLayout = (RefreshLoadmoreLayout) findViewById(R.id.layout_refresh);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        image = (ImageView) findViewById(R.id.img_merchant);
        tv_merchant_name = (TextView) findViewById(R.id.tv_merchant_name);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        tvMerchantAddress = (TextView) findViewById(R.id.tv_merchant_address);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvConsultOnline = (TextView) findViewById(R.id.tv_consult_online);
        llAttation = (LinearLayout) findViewById(R.id.ll_attation);
        tvAttation = (TextView) findViewById(R.id.tv_attation);
        layoutProducts = (RelativeLayout) findViewById(R.id.layout_all_production);
        layoutIntroduce = (RelativeLayout) findViewById(R.id.layout_introduce);
        lineProducts = findViewById(R.id.line_products);
        lineIntroduce = findViewById(R.id.line_introduce);
        listview = (XtomListView) findViewById(R.id.listview);
        ll_return_top = (LinearLayout) findViewById(R.id.ll_return_top);
        layout_info = (LinearLayout) findViewById(R.id.layout_info);
        tv_info = (TextView) findViewById(R.id.tv_info);
        iv_info = (ImageView) findViewById(R.id.iv_info);
        // Keeps the embedded list from taking focus.
        listview.setFocusable(false);
    }

    @Override
    protected void setListener() {
        titleText.setText("商家详情");
        titleLeft.setOnClickListener(this);
        titleRight.setVisibility(View.GONE);
        titleLove.setVisibility(View.VISIBLE);
        // Placeholder icon until setData swaps in the filled or outlined heart based on the follow
        // flag.
        titleLove.setImageResource(R.drawable.star_while_stroke);
        titleLove.setOnClickListener(this);
        tvMerchantAddress.setOnClickListener(this);
        ll_return_top.setOnClickListener(this);
        image.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        tvConsultOnline.setOnClickListener(this);
        // Pull-to-refresh and load-more gestures on the outer layout are routed to StartListener.
        parentLayout.setOnStartListener(new StartListener());
        layoutProducts.setOnClickListener(this);
        layoutIntroduce.setOnClickListener(this);
        iv_info.setOnClickListener(this);
        listview.setFocusable(false);
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // Only the merchant and list requests show a progress dialog; follow requests run without
        // one.
        switch (information) {
            case CLIENT_GET:
            case BLOG_LIST:
                showProgressDialog("请稍候");
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CLIENT_GET:
            case BLOG_LIST:
                // Closes the dialog opened in callBeforeDataBack for the same two request types.
                cancelProgressDialog();
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CLIENT_GET:
                HemaArrayResult<ClientDetails> uResult = (HemaArrayResult<ClientDetails>) baseResult;
                // Only the first object of the array reply is used as the merchant.
                details = uResult.getObjects().get(0);
                setData();
                // 按商家角色决定商品列表的查询类型
                String role = details.getRole();
                if (role.equals("3")) {
                    keytype = "5";
                    keyid = "无";
                } else if (role.equals("6")) {
                    keytype = "9";
                    keyid = "无";
                } else if (role.equals("12")) {
                    keytype = "10";
                    keyid = "75";
                } else if (role.equals("13")) {
                    keytype = "10";
                    keyid = "76";
                }
                // The list request is sent only after keytype and keyid are chosen, so it is
                // chained here rather than issued in onCreate.
                getBlogList();
                break;
            case BLOG_LIST:
                // The page value is read from the request's own parameters, so each reply knows
                // whether it was a refresh or a load-more.
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult<Blog>) baseResult;
                if (bResult != null && bResult.getObjects() != null) {
                    ArrayList<Blog> blogs = bResult.getObjects();
                    // A page-zero reply replaces the whole list and turns load-more back on, since
                    // an earlier empty page may have switched it off.
                    if ("0".equals(page)) {
                        parentLayout.refreshSuccess();
                        parentLayout.setLoadmoreable(true);
                        zouzous.clear();
                        zouzous.addAll(blogs);
                    } else {
                        parentLayout.loadmoreSuccess();
                        // An empty later page means the end was reached: load-more is switched off
                        // and a toast tells the user.
                        if (blogs.size() > 0) {
                            zouzous.addAll(blogs);
                        } else {
                            parentLayout.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                        }
                    }
                    // -1 is passed as the fail type for a successful load.
                    refreshData(-1);
                }
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                // oper "1" was sent to follow and any other value to unfollow, matching the choice
                // made in onClick.
                String oper = netTask.getParams().get("oper");
                ShowTextPop stp=new ShowTextPop(mContext, findViewById(R.id.father));
                if (oper.equals("1")) {
                    titleLove.setImageResource(R.drawable.heart_while);
                    // The local follow flag is updated so the next tap on the heart sends the
                    // opposite operation without refetching the merchant.
                    details.setFollowflag("1");
                    stp.setText("已关注");
                    stp.setDrawable(R.drawable.follow,0,0,0);
                } else {
                    titleLove.setImageResource(R.drawable.heart_while_stroke);
                    details.setFollowflag("0");
                    stp.setText("取消关注");
                    stp.setDrawable(R.drawable.unfollow,0,0,0);
                }
                stp.show();
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CLIENT_GET:
                showTextDialog("获取商家信息失败！");
                // The screen closes 1000 ms after the message is shown, so the dialog is visible
                // for a moment before the activity finishes.
                titleText.postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
            case BLOG_LIST:
                String page = netTask.getParams().get("page");
                if ("0".equals(page)) {
                    parentLayout.refreshFailed();
                } else {
                    parentLayout.loadmoreFailed();
                    // curPage was already incremented before the failed load-more, so stepping it
                    // back makes the next attempt ask for the same page; for example 2 becomes 3
                    // on the gesture and returns to 2 here.
                    curPage--;
                }
                // The server's own message is shown for list failures, unlike the fixed texts used
                // for the other requests.
                showTextDialog(baseResult.getMsg());
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                String oper = netTask.getParams().get("oper");
                if (oper.equals("1")) {
                    showTextDialog("添加关注失败!");
                } else {
                    showTextDialog("取消关注失败!");
                }
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CLIENT_GET:
                showTextDialog("获取商家信息失败！");
                titleText.postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
            case BLOG_LIST:
                String page = netTask.getParams().get("page");
                if ("0".equals(page)) {
                    parentLayout.refreshFailed();
                } else {
                    parentLayout.loadmoreFailed();
                    curPage--;
                }
                // Unlike a server failure, the adapter is refreshed with the failure type so it
                // can show a failure state.
                refreshData(failedType);
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                String oper = netTask.getParams().get("oper");
                if (oper.equals("1")) {
                    showTextDialog("添加关注失败!");
                } else {
                    showTextDialog("取消关注失败!");
                }
                break;
        }

    }

    private void refreshData(int failedType) {
        // The adapter is built lazily on the first list result and reused afterwards, always
        // backed by zouzous.
        if (adapter == null) {
            adapter = new CmnBookProductionAdapter(mContext, zouzous);
            adapter.setEmptyString("暂时没有商品");
            adapter.setClickListener(new OnItemClickListener() {
                @Override
                public void onClickListener(int position) {
                    // The detail screen is chosen from the tapped item's type, and its id goes
                    // along as "blog_id".
                    Intent it = BaseUtil.createBlogIntent(mContext,zouzous.get(position).getType());
                    it.putExtra("blog_id", zouzous.get(position).getId());
                    startActivity(it);
                }
            });
            listview.setAdapter(adapter);
            // The list's height is set from its children so that it can sit inside the outer
            // ScrollView.
            BaseUtil.setListViewHeightBasedOnChildren(listview, 50, CmnBookMerchantDetailActivity.this);
        } else {
            // The height is recomputed before notifying, as the number of rows may have changed
            // with the new page.
            BaseUtil.setListViewHeightBasedOnChildren(listview, 50, CmnBookMerchantDetailActivity.this);
            adapter.setEmptyString("暂时没有商品");
            adapter.notifyDataSetChanged();
        }
        // Runs on both paths so the adapter always holds the latest fail type, including -1 after
        // a success.
        adapter.setFailtype(failedType);
    }

    private void getBlogList() {
        // The merchant id and the current page go with keytype and keyid; the other arguments are
        // fixed values.
        getNetWorker().blogList(keytype, keyid, "1",
                "1", "", "", "",
                "", "", client_id, "", "", "", "", curPage + "");
    }

    private void setData() {
        if (details != null) {
            tv_merchant_name.setText(details.getNickname());
            ImageUtils.loadBigImage(mContext, details.getBackimg(), image);
            // The star score arrives as a string and is parsed to a float for the rating bar.
            Float score = Float.parseFloat(details.getStarscore());
            ratingBar.setRating(score);
            tvMerchantAddress.setText(details.getAddress());
            // An empty purchase note is replaced by a fixed placeholder text.
            if (!isNull(details.getBuycontent())) {
                tvAttation.setText(details.getBuycontent());
            } else {
                tvAttation.setText("暂无内容");
            }
            String follow=details.getFollowflag();
            // A null flag is shown as not followed, and any non-"0" value is shown as followed.
            if (follow!=null&&!follow.equals("0")) {
                titleLove.setImageResource(R.drawable.heart_while);
            }else {
                titleLove.setImageResource(R.drawable.heart_while_stroke);
            }
            tv_info.setText(details.getContent());
            // The intro image loads from the big image URL, while tapping it enlarges the URL from
            // getImgurl0.
            ImageUtils.loadBigImage(mContext, details.getImgbigurl0(), iv_info);
        }
    }

    /**
     * Bridges the refresh layout's gestures to the paging state: refresh starts over from page
     * zero, load-more moves to the next page.
     */
    private class StartListener implements XtomRefreshLoadmoreLayout.OnStartListener {

        @Override
        public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
            curPage = 0;
            String token = "";
            if (user != null) {
                token = user.getToken();
            }
            // A refresh fetches the merchant again as well as page zero of the list, so header
            // data and follow state are also renewed.
            getNetWorker().clientGet(token, client_id);
            getBlogList();
        }

        @Override
        public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
            // Incremented before the request; the failure callbacks undo this when the page fails
            // to load.
            curPage++;
            getBlogList();
        }

    }

    @Override
    public void onClick(View v) {
        Intent it;
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_img:
                if (details == null) {
                    break;
                }
                // Guests are sent to the login screen instead of following, since the operation
                // needs the logged-in user's token.
                if (BaseUtil.isLogin()) {
                    User mUser = getApplicationContext()
                            .getUser_2();
                    String token = mUser.getToken();
                    // A flag of "0" sends oper "1" to follow; any other flag value, including
                    // null, sends "2" to unfollow.
                    if ("0".equals(details.getFollowflag())) {
                        getNetWorker().FolColOperate(token, "1", "1", "1", details.getId());
                    } else {
                        getNetWorker().FolColOperate(token, "1", "1", "2", details.getId());
                    }
                } else {
                    it = new Intent(mContext, LoginActivity.class);
                    startActivity(it);
                }
                break;
            case R.id.ll_return_top:
                scrollview.smoothScrollTo(0, 0);
                break;
            case R.id.img_merchant:
                if (details != null) {
                    Intent itLarge = new Intent(mContext, ShowLargeImageActivity.class);
                    String imgurl_detail = details.getBackimg();
                    // The large-image viewer takes a list of images, so the single background
                    // image is wrapped in a one-item list.
                    ArrayList<Img> imgs = new ArrayList<Img>();
                    Img img = new Img(imgurl_detail);
                    imgs.add(img);
                    itLarge.putExtra("imgs", imgs);
                    itLarge.putExtra("position", 1);
                    startActivity(itLarge);
                }
                break;
            case R.id.tv_phone:
                if (details == null) {
                    break;
                }
                final String phone = details.getMobile();
                // Empty text, null or the fixed "无" value all count as no phone number, and no
                // dialog is shown.
                if (phone == null || phone.isEmpty()||phone.equals("无")) {
                    showTextDialog("对方没有提供有效的电话号码");
                    return;
                }
                HemaButtonDialog hbDialog = new HemaButtonDialog(mContext);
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
                                Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }

                    @Override
                    public void onLeftButtonClick(HemaButtonDialog dialog) {
                        dialog.cancel();
                    }
                });
                hbDialog.show();
                break;
            case R.id.tv_consult_online:
                if (details == null) {
                    break;
                }
                if (BaseUtil.isLogin()) {
                    String mQQNum = details.getQq();
                    // Without a QQ number no chat link can be built, so the user gets a toast
                    // instead.
                    if (isNull(mQQNum)) {
                        XtomToastUtil.showShortToast(mContext,"对方没有指定QQ");
                        return;
                    }
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + mQQNum;//uin是发送过去的qq号码
                    // Opening the link fails when no installed app can handle the mqqwpa scheme,
                    // and the catch turns that into a message.
                    try {
                        it=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(it);
                    } catch (Exception e) {
                        showTextDialog("打开QQ客户端失败\n请确保已经安装了QQ手机客户端");
                        e.printStackTrace();
                    }
                }else {
                    Intent itLogin = new Intent(mContext, LoginActivity.class);
                    startActivity(itLogin);
                }
                break;
            case R.id.tv_merchant_address:
                Intent itAddress = new Intent(mContext, SellerMapActivity.class);
                // The whole merchant object is passed to the map screen as the "merchant" extra.
                itAddress.putExtra("merchant", details);
                startActivity(itAddress);
                break;
            case R.id.layout_all_production:
                // The two tabs switch the same pair of views: products shows the list and its
                // underline, while intro shows the info block and its underline.
                lineIntroduce.setVisibility(View.GONE);
                lineProducts.setVisibility(View.VISIBLE);
                layout_info.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_introduce:
                lineIntroduce.setVisibility(View.VISIBLE);
                lineProducts.setVisibility(View.GONE);
                layout_info.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
                break;
            case R.id.iv_info:
                if (details == null) {
                    break;
                }
                Intent itLarge2 = new Intent(mContext, ShowLargeImageActivity.class);
                // Unlike the intro image shown on screen, the enlarged view uses the getImgurl0
                // URL.
                String imgurl_detail2 = details.getImgurl0();
                ArrayList<Img> imgs2 = new ArrayList<Img>();
                Img img2 = new Img(imgurl_detail2);
                imgs2.add(img2);
                itLarge2.putExtra("imgs", imgs2);
                itLarge2.putExtra("position", 1);
                startActivity(itLarge2);
                break;
        }
    }

}
