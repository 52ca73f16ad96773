/*
 * Shows one merchant's page: it loads the merchant's details by the client_id from the intent,
 * then pages through that merchant's goods list into a ListView. A successful CLIENT_GET fills in
 * the header, maps the merchant role to list-query keys, and requests goods page 0.
 * Pull-to-refresh reloads the details, which in turn reloads page 0. Load-more advances curPage
 * and requests only the goods list. The heart icon adds or removes a follow; when no one is logged
 * in, that action waits in loginCallBack until an EventBus login message arrives.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.welvatro.yjnh.adapter.CmnProductionAdapter;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.ClientDetails;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.Img;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OnBlogItemClickListener;
import com.welvatro.yjnh.listener.OnItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.utils.LoginUtil;
import com.welvatro.yjnh.view.ShowTextPop;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 商家主页
 */
public class CmnMerchantDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * These views are injected by ButterKnife.bind in onCreate, so they are null before that call.
     */
    @Bind(R.id.title_right_btn)
    Button titleRightBtn;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    @Bind(R.id.img_merchant)
    ImageView imgMerchant;
    @Bind(R.id.ratingBar)
    RatingBar ratingBar;
    @Bind(R.id.tv_merchant_name)
    TextView tvMerchantName;
    @Bind(R.id.tv_merchant_address)
    TextView tvMerchantAddress;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_consult_online)
    TextView tvConsultOnline;
    @Bind(R.id.line_products)
    View lineProducts;
    @Bind(R.id.line_introduce)
    View lineIntroduce;
    @Bind(R.id.listview)
    XtomListView listview;
    @Bind(R.id.iv_info)
    ImageView ivInfo;
    @Bind(R.id.tv_info)
    TextView tvInfo;
    @Bind(R.id.layout_info)
    LinearLayout layoutInfo;
    @Bind(R.id.tv_attation)
    TextView tvAttation;
    @Bind(R.id.ll_attation)
    LinearLayout llAttation;
    @Bind(R.id.layout_refresh)
    RefreshLoadmoreLayout layoutRefresh;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_right_img)
    ImageView titleRightImg;
    /**
     * Pending follow action held between the click and a login event; onLogin clears it so each
     * click sends at most one request.
     */
    private LoginUtil.LoginCallBack loginCallBack;

    /**
     * Stays null until CLIENT_GET succeeds, which is why the click handlers check it before use.
     */
    private ClientDetails details;
    private User user;
    /**
     * keytype starts empty and keyid null; transRole sets them from the merchant's role before
     * each goods list request.
     */
    private String client_id, keytype = "", keyid;
    /**
     * Location read from shared preferences in onCreate and sent with every goods list request.
     */
    private String lat = "", lng = "";
    private CmnProductionAdapter mAdapter;
    private CmnBookProductionAdapter mBookAdapter;
    /**
     * One list instance, filled in place, that backs either adapter; page 0 replaces its contents
     * and later pages append.
     */
    private ArrayList<Blog> mBlogs = new ArrayList<Blog>();
    /**
     * Zero-based page index sent as a string; a page param of "0" marks the first-page case in the
     * callbacks.
     */
    private int curPage = 0;

    /**
     * Layout, view binding and the current user are all set before super.onCreate; getExras and
     * setListener read the user and the bound views.
     */
    @Override
    public void onCreate(Bundle arg0) {
        setContentView(R.layout.activity_merchant_detail);
        ButterKnife.bind(this);
        user = getApplicationContext().getUser_2();
        super.onCreate(arg0);
        // Registration is paired with unregister in onDestroy, so login events reach
        // onEventMainThread only while this screen exists.
        EventBus.getDefault().register(this);
        lat = XtomSharedPreferencesUtil.get(mContext, "lat");
        lng = XtomSharedPreferencesUtil.get(mContext, "lng");
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void getExras() {
        // An empty token is sent when nobody is logged in, so the details still load for anonymous
        // users.
        client_id = mIntent.getStringExtra("client_id");
        String userToken = user == null ? "" : user.getToken();
        getNetWorker().clientGet(userToken, client_id);
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void setListener() {
        titleText.setText("商家详情");
        titleRightBtn.setVisibility(View.GONE);
        titleRightImg.setVisibility(View.VISIBLE);
        titleRightImg.setImageResource(R.drawable.heart_while_stroke);
        listview.setFocusable(false);

        layoutRefresh.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout layout) {
                // A refresh restarts paging at 0 and refetches the details; their success handler
                // then requests goods page 0.
                curPage = 0;
                String userToken = user == null ? "" : user.getToken();
                getNetWorker().clientGet(userToken, client_id);

            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout layout) {
                // Only the goods list is requested here; endGoodsListLoading undoes this increment
                // if the request fails.
                curPage++;
                getGoodsList();
            }
        });
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CLIENT_GET:
            case BLOG_LIST:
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
            case CLIENT_GET:
            case BLOG_LIST:
                // Cancels the dialog for the same two request types that opened it in
                // callBeforeDataBack.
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
            case CLIENT_GET:
                HemaArrayResult<ClientDetails> uResult = (HemaArrayResult<ClientDetails>) baseResult;
                // Only the first returned object is used as the merchant.
                details = uResult.getObjects().get(0);
                // transRole must run before getGoodsList, because the request reads the keytype
                // and keyid it sets.
                transRole(details.getRole());
                getGoodsList();
                setData();
                break;
            case BLOG_LIST:
                // The page is read back from the request's own params, so each response is matched
                // to the page it asked for. For example, after two load-mores it is "2".
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult<Blog>) baseResult;
                if (bResult != null && bResult.getObjects() != null) {
                    // Page 0 replaces the list and turns load-more back on. A later page appends
                    // its items, or, when it is empty, turns load-more off and shows the
                    // end-of-list toast.
                    if ("0".equals(page)) {
                        layoutRefresh.refreshSuccess();
                        layoutRefresh.setLoadmoreable(true);
                        mBlogs.clear();
                        mBlogs.addAll(bResult.getObjects());
                    } else {
                        layoutRefresh.loadmoreSuccess();
                        if (bResult.getObjects().size() > 0) {
                            mBlogs.addAll(bResult.getObjects());
                        } else {
                            layoutRefresh.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                        }
                    }
                    // -1 is passed as the fail type on success, after the list data has changed.
                    refreshData(-1);
                }
                break;

            case FOLLOW_COLLECT_SAVEOPERATE://关注or取消关注
                ShowTextPop stp = new ShowTextPop(mContext, findViewById(R.id.father));
                // The local followflag is flipped on success rather than refetched. "0" becomes
                // "1" with the filled heart, and "1" becomes "0" with the outline heart.
                String follow = details.getFollowflag();
                if (follow.equals("0")) {
                    details.setFollowflag("1");
                    stp.setText("已关注");
                    stp.setDrawable(R.drawable.follow, 0, 0, 0);
                    titleRightImg.setImageResource(R.drawable.heart_while);
                } else if (follow.equals("1")) {
                    details.setFollowflag("0");
                    stp.setText("取消关注成功");
                    stp.setDrawable(R.drawable.unfollow, 0, 0, 0);
                    titleRightImg.setImageResource(R.drawable.heart_while_stroke);
                }
                stp.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CLIENT_GET:
                showTextDialog("获取商家信息失败！");
                // Without the details the page cannot work, so the failure dialog is shown and the
                // activity closes 1000 ms later.
                titleText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
            case BLOG_LIST:
                XtomToastUtil.showShortToast(mContext, "获取商品失败，" + baseResult.getMsg());
                // Ends the refresh or load-more spinner and rolls back curPage for a failed later
                // page.
                endGoodsListLoading(netTask);
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                // The oper param chooses the message: "1" was an add-follow request, anything else
                // a removal.
                String oper = netTask.getParams().get("oper");
                if (oper.equals("1")) {
                    showTextDialog("添加关注失败!");
                } else {
                    showTextDialog("取消关注失败!");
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
            case CLIENT_GET:
                showTextDialog("获取商家信息失败！");
                // Same close-after-1000 ms handling as a server failure, here using a Handler on
                // the current thread.
                final Handler handler = new Handler();
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                };
                handler.postDelayed(runnable, 1000);
                break;
            case BLOG_LIST:
                XtomToastUtil.showShortToast(mContext, "获取商品失败，请稍后再试");
                endGoodsListLoading(netTask);
                // Also passes the failure type on to the adapter; refreshData creates the adapter
                // first if this is the first goods response.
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
            default:
                break;
        }

    }

    /**
     * Creates the goods adapter on the first call and only notifies it afterwards. The list height
     * is recomputed through BaseUtil after every change, so it follows the current item count.
     */
    private void refreshData(int failedType) {
        if (mAdapter == null) {
            mAdapter = new CmnProductionAdapter(mContext, mBlogs);
            mAdapter.setItemClickListener(new OnBlogItemClickListener() {
                @Override
                public void onClickListener(int position) {
                    // The tapped blog's id is passed as blog_id to the goods detail screen.
                    Intent it = new Intent(mContext, CmnProductionDetailActivity.class);
                    it.putExtra("blog_id", mBlogs.get(position).getId());
                    mContext.startActivity(it);
                }

                @Override
                public void onCartListener(int position) {

                }
            });
            mAdapter.setEmptyString("暂无商品");
            listview.setAdapter(mAdapter);
            BaseUtil.setListViewHeightBasedOnChildren(listview, 50, this);
        } else {
            mAdapter.notifyDataSetChanged();
            BaseUtil.setListViewHeightBasedOnChildren(listview, 50, this);
        }
        // Runs after both branches, so the adapter always holds the latest fail type; -1 comes
        // from a successful load.
        mAdapter.setFailtype(failedType);
    }
    /**
     * Builds the alternate adapter over the same mBlogs list. A tap opens the activity that
     * BaseUtil.createBlogIntent picks from the blog's type.
     */
    private void refreshBookBlog(int failedType) {
        if (mBookAdapter == null) {
            mBookAdapter = new CmnBookProductionAdapter(mContext, mBlogs);
            mBookAdapter.setEmptyString("暂时没有商品");
            mBookAdapter.setClickListener(new OnItemClickListener() {
                @Override
                public void onClickListener(int position) {
                    Intent it = BaseUtil.createBlogIntent(mContext, mBlogs.get(position).getType());
                    it.putExtra("blog_id", mBlogs.get(position).getId());
                    startActivity(it);
                }
            });
            listview.setAdapter(mBookAdapter);
            BaseUtil.setListViewHeightBasedOnChildren(listview, 50, this);
        } else {
            BaseUtil.setListViewHeightBasedOnChildren(listview, 50, this);
            mBookAdapter.setEmptyString("暂时没有商品");
            mBookAdapter.notifyDataSetChanged();
        }
        mBookAdapter.setFailtype(failedType);
    }

    /**
     * A page param of "0" marks a failed refresh. Any other page is a failed load-more, so curPage
     * steps back: a load-more from 2 to 3 that fails returns curPage to 2, and the next load-more
     * asks for page 3 again.
     */
    private void endGoodsListLoading(HemaNetTask netTask) {
        if ("0".equals(netTask.getParams().get("page"))) {
            layoutRefresh.refreshFailed();
        } else {
            layoutRefresh.loadmoreFailed();
            curPage--;
        }
    }

    private void getGoodsList() {
        // The request carries the role-derived keytype/keyid, this merchant's client_id, the
        // stored lng/lat and curPage as a string; the other arguments are fixed literals.
        getNetWorker().blogList(keytype, keyid, "1", "1", "", "", "", "",
                "", client_id, lng, lat, "", "", "" + curPage);
    }

    private void setData() {
        if (details != null) {
            tvMerchantName.setText(details.getNickname());
            tvMerchantAddress.setText(details.getAddress());
            tvInfo.setText(details.getContent());
            ImageUtils.loadBigImage(mContext, details.getBackimg(), imgMerchant);
            ImageUtils.loadBigImage(mContext, details.getImgbigurl0(), ivInfo);
            // The star score arrives as a string and is parsed to a float for the RatingBar.
            Float score = Float.parseFloat(details.getStarscore());
            ratingBar.setRating(score);
            // An empty buy-content field falls back to a placeholder text.
            if(!isNull(details.getBuycontent())){
                tvAttation.setText(details.getBuycontent());
            }else{
                tvAttation.setText("暂无内容");
            }
            String follow = details.getFollowflag();
            // A missing or "0" followflag shows the outline heart; any other value shows the
            // filled heart.
            if (follow == null || follow.equals("0")) {
                titleRightImg.setImageResource(R.drawable.heart_while_stroke);
            } else {
                titleRightImg.setImageResource(R.drawable.heart_while);
            }
        }
    }

    // 根据商家角色确定商品列表的 keytype 与 keyid
    private void transRole(String role) {
        // Role "1" uses the merchant's own client_id as keyid with keytype "3", and roles "11" and
        // "12" share one mapping. A role matching no branch leaves keytype and keyid at their
        // previous values.
        if (role.equals("1")) {
            keytype = "3";
            keyid = client_id;
        } else if (role.equals("2")) {
            keytype = "4";
            keyid = "无";
        } else if (role.equals("3")) {
            keytype = "5";
            keyid = "无";
        } else if (role.equals("6")) {
            keytype = "9";
            keyid = "无";
        } else if (role.equals("7")) {
            keytype = "11";
            keyid = "无";
        } else if (role.equals("8")) {
            keytype = "16";
            keyid = "0";
        } else if (role.equals("11") || role.equals("12")) {
            keytype = "10";
            keyid = "75";
        } else if (role.equals("21")) {
            keytype = "12";
            keyid = "无";
        } else if (role.equals("22")) {
            keytype = "13";
            keyid = "无";
        } else if (role.equals("23")) {
            keytype = "14";
            keyid = "无";
        } else if (role.equals("24")) {
            keytype = "15";
            keyid = "无";
        } else if (role.equals("31")) {
            keytype = "17";
            keyid = "无";
        }
    }

    @Override
    @OnClick({R.id.title_left_btn, R.id.title_right_img, R.id.ll_return_top, R.id.img_merchant,
            R.id.tv_phone, R.id.tv_consult_online, R.id.tv_merchant_address, R.id.layout_all_production,
            R.id.layout_introduce, R.id.iv_info})
    public void onClick(View view) {
        // Clicks on the views in the OnClick list are routed through this single switch.
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_img://关注or取消关注
                // Following needs the loaded details, so taps before CLIENT_GET succeeds are
                // ignored.
                if (details == null) break;
                // The callback is stored in a field so that onEventMainThread can run it after a
                // login message arrives; it is also handed to LoginUtil.
                loginCallBack = new LoginUtil.LoginCallBack() {

                    @Override
                    public void onLogin() {
                        // The token is read fresh from the application at run time, so a login
                        // that happened after the tap is used.
                        String userToken = getApplicationContext().getUser_2().getToken();
                        // oper：1-添加，2-取消
                        if ("0".equals(details.getFollowflag())) {
                            getNetWorker().FolColOperate(userToken, "1", "1", "1", details.getId());
                        } else {
                            getNetWorker().FolColOperate(userToken, "1", "1", "2", details.getId());
                        }
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;
            case R.id.ll_return_top://返回顶部
                scrollview.smoothScrollTo(0, 0);
                break;
            case R.id.img_merchant:
                if (details != null) {
                    Intent itLarge = new Intent(mContext,
                            ShowLargeImageActivity.class);
                    // The background image is wrapped in a one-item Img list for the large image
                    // viewer.
                    String imgurl_detail = details.getBackimg();
                    ArrayList<Img> imgs = new ArrayList<Img>();
                    Img img = new Img(imgurl_detail);

                    imgs.add(img);
                    itLarge.putExtra("imgs", imgs);
                    itLarge.putExtra("position", 1);
                    startActivity(itLarge);
                }
                break;

            case R.id.tv_phone:
                if (details != null) {
                    final String phone = details.getMobile();
                    // No call dialog is offered when the mobile number is null, empty or the
                    // literal "无".
                    if (phone == null || phone.isEmpty() || phone.equals("无")) {
                        showTextDialog("对方没有提供有效的电话号码");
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
                            // ACTION_CALL places the call directly once the user confirms with the
                            // right button.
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
            case R.id.tv_consult_online:
                if (details != null) {
                    final String mQQNum = details.getQq();
                    // The literal string "null" is treated the same as a missing QQ number.
                    if (mQQNum == null || mQQNum.isEmpty() || mQQNum.equals("null")) {
                        XtomToastUtil.showShortToast(mContext, "对方没有指定QQ");
                    } else {
                        // The chat URL is opened with ACTION_VIEW. When no installed app handles
                        // it, startActivity throws, and the catch shows the install hint instead.
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + mQQNum;
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            showTextDialog("打开QQ客户端失败\n请确保已经安装了QQ手机客户端");
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.tv_merchant_address://查看商家位置
                Intent itAddress = new Intent(mContext, SellerMapActivity.class);
                // The whole details object is passed to the map screen under the key "merchant".
                itAddress.putExtra("merchant", details);
                startActivity(itAddress);
                break;
            case R.id.layout_all_production:
                // Each tab shows its own indicator line and content: the goods tab shows the list
                // and hides the intro panel.
                lineIntroduce.setVisibility(View.GONE);
                lineProducts.setVisibility(View.VISIBLE);
                layoutInfo.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_introduce:
                // The intro tab is the mirror case: it shows the intro panel and indicator and
                // hides the goods list.
                lineIntroduce.setVisibility(View.VISIBLE);
                lineProducts.setVisibility(View.GONE);
                layoutInfo.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
                break;
            case R.id.iv_info:
                if (details == null) break;
                ArrayList<Img> imgs2 = new ArrayList<>();
                // Unlike the inline intro image, which loads getImgbigurl0, the viewer opens
                // getImgurl0.
                Img img2 = new Img(details.getImgurl0());
                imgs2.add(img2);
                Intent intent1 = new Intent();
                intent1.setClass(mContext, ShowLargeImageActivity.class);
                intent1.putExtra("imgs", imgs2);
                intent1.putExtra("position", 1);
                mContext.startActivity(intent1);
                break;

        }
    }

    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        // Only type 1 messages are handled; they carry the logged-in user. A follow waiting on
        // login is then run from here.
        if (msg.getType() == 1) {
            user = msg.getUser();
            if (loginCallBack != null) {
                loginCallBack.onLogin();
            }
        }
    }
}
