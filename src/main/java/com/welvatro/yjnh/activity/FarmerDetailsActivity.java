/*
 * Shows the profile page of one client, whose id arrives as the "client_id" intent extra, with a
 * list header holding the profile, up to two recent activity entries and a tab group. Below the
 * header is a paged list of products, custom posts or distribution goods. init requests the
 * profile and the first products page. The FARMER_GET reply fills the header and then requests the
 * activity entries. Tab changes and pull gestures set the shared type and page fields and reissue
 * the matching request. Every reply is dispatched by its BaseHttpInformation in the callBack
 * methods. Actions that need a login are kept in loginCallBack and run when an EventBus login
 * message arrives.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.CmnProductionAdapter;
import com.welvatro.yjnh.adapter.CustomBlogAdapter2;
import com.welvatro.yjnh.adapter.DistributionGoodsAdapter;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.ClientDetails;
import com.welvatro.yjnh.bean.CustomBlog;
import com.welvatro.yjnh.bean.Dynamic;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.Img;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.chat.ChatPrivateActivity;
import com.welvatro.yjnh.listener.OnBlogItemClickListener;
import com.welvatro.yjnh.listener.OnItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.utils.LoginUtil;
import com.welvatro.yjnh.view.CallDialog;
import com.welvatro.yjnh.view.ShowTextPop;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class FarmerDetailsActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private ImageView titleRightImg;
    private RefreshLoadmoreLayout refreshLoadmoreLayout;
    private XtomListView listview;
    /**
     * Bound by ButterKnife from the inflated header view in init, not from the activity layout, so
     * it is null until init has run.
     */
    @Bind(R.id.group)
    RadioGroup group = null;
    /**
     * Rebuilt by refreshDatas whenever page is 0, so after a tab switch it holds the adapter class
     * that fits the current type.
     */
    private BaseAdapter adapter;
    LinearLayout layoutCall;
    LinearLayout layoutConsult;
    private ArrayList<Blog> blogs = new ArrayList<Blog>();
    private ArrayList<CustomBlog> customBlogs = new ArrayList<CustomBlog>();
    private ArrayList<Blog> distributionblogs = new ArrayList<>();
    /**
     * findView first assigns this from the activity layout; ButterKnife.bind in init then points
     * it at the header's view with the same id.
     */
    @Bind(R.id.tv_collection)
    TextView tv_collection;// 收藏
    /**
     * Zero-based page index shared by all three list requests. Refresh sets it to 0, load-more
     * increments it, and a failed load-more decrements it again.
     */
    private int page;
    private User user;
    private String client_id;
    /**
     * 1 selects products (blogs), 2 custom posts (customBlogs), 3 distribution goods
     * (distributionblogs); set by the tab group and read by the refresh listener and refreshDatas.
     */
    private int type = 1;// 分类
    private boolean isShowShareBtn = false;
    private ArrayList<Dynamic> dynamics = new ArrayList<>();
    /**
     * Null until the FARMER_GET reply arrives; handlers that read it without a check assume that
     * reply has already been received.
     */
    private ClientDetails details;
    private View headerView;
    /**
     * Pending action to run once the user is logged in; onEventMainThread invokes it after a login
     * message, and each callback clears it after running.
     */
    private LoginUtil.LoginCallBack loginCallBack;

    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_level)
    TextView tv_level;
    @Bind(R.id.tv_regdate)
    TextView tv_regdate;
    @Bind(R.id.tv_authentication)
    TextView tv_authentication;
    @Bind(R.id.tv_visit)
    TextView tv_visit;
    @Bind(R.id.tv_more)
    TextView tv_more;
    @Bind(R.id.tv_contact)
    TextView tv_contact;
    @Bind(R.id.tv_major)
    TextView mTvMajor;
    @Bind(R.id.fl_auth)
    FrameLayout fl_auth;
    @Bind(R.id.ratingBar)
    RatingBar ratingBar;
    @Bind(R.id.iv_tag)
    ImageView mIvTag;

    private LinearLayout layout_dynamic;
    /**
     * Read from shared preferences in onCreate and forwarded unchanged to the custom post list
     * request.
     */
    private String lat = "";
    private String lng = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so views from this layout can already be
        // found while the base activity is being created.
        setContentView(R.layout.activity_farmer_detail);
        super.onCreate(savedInstanceState);
        lat = XtomSharedPreferencesUtil.get(mContext, "lat");
        lng = XtomSharedPreferencesUtil.get(mContext, "lng");
        user = getApplicationContext().getUser_2();
        // Registered here and unregistered in onDestroy, so onEventMainThread only receives login
        // messages while this activity exists.
        EventBus.getDefault().register(this);
        init();
    }

    /**
     * Does nothing until details is set, so it only takes effect when called after the profile
     * reply, as the FARMER_GET branch does.
     */
    public void dynamic_get() {
        if (details != null)
            getNetWorker().dynamic_blog_list("1", details.getId(), "0");
    }

    @Override
    public void onDestroy() {
        // Must mirror the register call in onCreate; otherwise the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Relies on listview, refreshLoadmoreLayout and client_id being set already by findView,
     * setListener and getExras.
     */
    private void init() {
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_farmer_detail, null);
        // Binding must happen before addHeaderView and before any of the @Bind fields (group, the
        // header text views) are used.
        ButterKnife.bind(this, headerView);
        listview.addHeaderView(headerView);
        layout_dynamic = (LinearLayout) headerView.findViewById(R.id.layout_dynamic);

        // A guest user sends an empty token with the profile request.
        String s = user == null ? "" : user.getToken();
        getNetWorker().farmerGet(client_id, s);
        // page is still 0 here, so this loads the first products page, matching the default type
        // of 1.
        getCropsList();
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.tv_products:
                        type = 1;
                        break;
                    case R.id.tv_customize:
                        type = 2;
                        break;
                    case R.id.tv_distribution:
                        type = 3;
                        break;
                }
                // Calls the refresh listener set in setListener directly, which resets page to 0
                // and requests the list for the new type; refreshDatas then builds a fresh
                // adapter.
                refreshLoadmoreLayout.getOnStartListener()
                        .onStartRefresh(refreshLoadmoreLayout);

            }
        });
    }

    private void getCropsList() {
        // Sends the current page number as a string; the success handler compares that "page"
        // parameter with "0" to choose replace or append.
        getNetWorker().blogList("3", client_id, "1", "1", "", "1", "", "", "",
                "", "", "", "", "", page + "");
    }

    private void getCustomList() {
        // Also passes the stored lat and lng, which are empty strings when nothing was saved in
        // preferences.
        getNetWorker().getCustomBlogList(client_id, "1", "", "", "0", "1",
                String.valueOf(page), lat, lng);
    }

    /**
     * Requests the distribution goods page for this client; used when type is 3.
     */
    public void getFxBlogList() {
        getNetWorker().fxBlogList("", "3", client_id, String.valueOf(page), "");
    }

    /**
     * Shows a waiting dialog for the listed requests; a follow or unfollow request gets no dialog.
     */
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOG_LIST:
            case CUSTOM_BLOG_LIST:
            case FARMER_GET:
            case CART_ADD:
            case DYNAMIC_BLOG_LIST:
                showProgressDialog("请稍候");
                break;
        }

    }

    /**
     * Closes the progress dialog for the list, profile, cart and activity requests once any reply
     * has come back.
     */
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOG_LIST:
            case CUSTOM_BLOG_LIST:
            case FARMER_GET:
            case CART_ADD:
            case FX_BLOG_LIST:
            case DYNAMIC_BLOG_LIST:
                cancelProgressDialog();
                break;
        }

    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOG_LIST:
                // Page taken from the request parameters, not from the page field, so the reply is
                // judged by the page it was actually asked for.
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult) baseResult;
                if (bResult != null && bResult.getObjects() != null) {
                    ArrayList<Blog> goods = bResult.getObjects();
                    // Page "0" replaces the whole list and re-enables load-more; any later page is
                    // appended.
                    if ("0".equals(page)) {
                        refreshLoadmoreLayout.refreshSuccess();
                        refreshLoadmoreLayout.setLoadmoreable(true);
                        blogs.clear();
                        blogs.addAll(goods);
                    } else {
                        refreshLoadmoreLayout.loadmoreSuccess();
                        if (goods.size() > 0) {
                            blogs.addAll(goods);
                        } else {
                            // An empty later page ends paging. For example, if page 2 returns no
                            // items, load-more is turned off and the end toast is shown.
                            refreshLoadmoreLayout.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                        }
                    }

                    // -1 tells the adapter that no failure type applies.
                    refreshDatas(-1);
                }
                break;
            case FARMER_GET:
                HemaArrayResult<ClientDetails> uResult = (HemaArrayResult) baseResult;
                // Only the first object of the array result is used as the client's details.
                details = uResult.getObjects().get(0);
                setDatas();
                // Activity entries are requested only now, because dynamic_get needs the id from
                // details.
                dynamic_get();
                break;
            case CUSTOM_BLOG_LIST:
                String page2 = netTask.getParams().get("page");
                HemaPageArrayResult<CustomBlog> cResult = (HemaPageArrayResult<CustomBlog>) baseResult;
                if (cResult != null && cResult.getObjects() != null) {
                    // Same replace-or-append paging rule as the products list, applied to
                    // customBlogs.
                    if ("0".equals(page2)) {
                        refreshLoadmoreLayout.refreshSuccess();
                        refreshLoadmoreLayout.setLoadmoreable(true);
                        customBlogs.clear();
                        customBlogs.addAll(cResult.getObjects());
                    } else {
                        refreshLoadmoreLayout.loadmoreSuccess();
                        if (cResult.getObjects().size() > 0) {
                            customBlogs.addAll(cResult.getObjects());
                        } else {
                            refreshLoadmoreLayout.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                        }
                    }

                    refreshDatas(-1);
                }
                break;
            case CART_ADD:
                XtomToastUtil.showShortToast(mContext, "成功添加到购物车");
                break;
            case FX_BLOG_LIST:
                String p = netTask.getParams().get("page");
                HemaPageArrayResult<Blog> bDistribution = (HemaPageArrayResult) baseResult;
                if (bDistribution != null && bDistribution.getObjects() != null) {
                    ArrayList<Blog> distributionGoods = bDistribution
                            .getObjects();
                    // Same replace-or-append paging rule, applied to distributionblogs.
                    if ("0".equals(p)) {
                        refreshLoadmoreLayout.refreshSuccess();
                        refreshLoadmoreLayout.setLoadmoreable(true);
                        distributionblogs.clear();
                        distributionblogs.addAll(distributionGoods);
                    } else {
                        refreshLoadmoreLayout.loadmoreSuccess();
                        if (distributionGoods.size() > 0) {
                            distributionblogs.addAll(distributionGoods);
                        } else {
                            refreshLoadmoreLayout.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                        }
                    }

                    refreshDatas(-1);
                }
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                ShowTextPop stp = new ShowTextPop(mContext,
                        findViewById(R.id.father));
                // The reply carries no new state; the flag is flipped locally, so "0" becomes "1"
                // with the follow icon and "1" becomes "0" with the unfollow icon. Any other value
                // changes only the pop-up, which has no text set.
                String follow = details.getFollowflag();
                if (follow.equals("0")) {
                    details.setFollowflag("1");
                    stp.setText("已关注");
                    stp.setDrawable(R.drawable.follow, 0, 0, 0);
                    tv_collection.setText("取消关注");
                } else if (follow.equals("1")) {
                    details.setFollowflag("0");
                    stp.setText("取消关注");
                    stp.setDrawable(R.drawable.unfollow, 0, 0, 0);
                    tv_collection.setText("添加关注");
                }
                stp.show();


                break;
            case DYNAMIC_BLOG_LIST:
                HemaPageArrayResult<Dynamic> cDynamic = (HemaPageArrayResult<Dynamic>) baseResult;
                if (cDynamic != null && cDynamic.getObjects() != null) {
                    // Each reply replaces all activity entries; this list has no paging.
                    refreshLoadmoreLayout.refreshSuccess();
                    dynamics.clear();
                    dynamics.addAll(cDynamic.getObjects());
                    refreshDynamic();
                }
                break;
        }
    }

    /**
     * Renders at most two activity rows into the header. For example, 5 entries give 2 rows, and 0
     * entries hide the section.
     */
    private void refreshDynamic() {
        int num = dynamics == null || dynamics.size() == 0 ? 0
                : dynamics.size();
        int MaxSize = 2;
        if (num > MaxSize)
            num = MaxSize;
        // Old rows are removed first so repeated replies don't stack duplicates.
        layout_dynamic.removeAllViews();
        if (num > 0) {
            layout_dynamic.setVisibility(View.VISIBLE);
            for (int s = 0; s < num; s++) {
                View child = LayoutInflater.from(mContext).inflate(
                        R.layout.item_farm_active, null);
                TextView active_date = (TextView) child
                        .findViewById(R.id.active_date);
                TextView active_content = (TextView) child
                        .findViewById(R.id.active_content);
                active_content.setText(dynamics.get(s).getContent());
                active_date.setText(dynamics.get(s).getRegdate());
                layout_dynamic.addView(child);
            }
        } else {
            layout_dynamic.setVisibility(View.GONE);
        }
    }

    /**
     * Handles replies where the server reported an error, as opposed to a request that got no data
     * at all.
     */
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOG_LIST:
            case CUSTOM_BLOG_LIST:
            case FX_BLOG_LIST:
                // Page 0 means a refresh failed. Otherwise the page is stepped back so the next
                // load-more retries it: a failed page 3 leaves page at 2, and the next load-more
                // asks for 3 again.
                if (page == 0) {
                    refreshLoadmoreLayout.refreshFailed();
                } else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(mContext, "获取信息失败" + baseResult.getMsg());
                break;
            case FARMER_GET:
                showTextDialog("获取商家信息失败，" + baseResult.getMsg());
                // The dialog stays visible for one second before the activity closes, because the
                // page can't work without the profile.
                titleText.postDelayed(new Runnable() {


                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
            case CART_ADD:
                XtomToastUtil.showShortToast(mContext, "添加到购物车失败，" + baseResult.getMsg());
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                XtomToastUtil.showShortToast(mContext, "操作失败" + baseResult.getMsg());

                break;
        }
    }

    /**
     * Handles requests that returned no usable data; failedType is passed on to the adapter.
     */
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOG_LIST:
            case CUSTOM_BLOG_LIST:
            case FX_BLOG_LIST:
            case DYNAMIC_BLOG_LIST:
                // Same rollback as for server errors. This branch also covers the activity
                // request, which shares the same refresh view and page counter.
                if (page == 0) {
                    refreshLoadmoreLayout.refreshFailed();
                } else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(mContext, "获取信息失败，请稍后再试");
                // Lets the adapter show its failure state for the given failedType instead of an
                // empty list.
                refreshDatas(failedType);
                break;
            case FARMER_GET:
                showTextDialog("获取信息失败!");
                titleText.postDelayed(new Runnable() {


                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
            case CART_ADD:
                XtomToastUtil.showShortToast(mContext, "添加到购物车失败");
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                XtomToastUtil.showShortToast(mContext, "操作失败，请稍后再试");
                break;
        }

    }

    /**
     * Builds a new adapter for the current type when none exists or a first page was loaded; for
     * later pages it only notifies the existing one. The failure type is applied in both cases.
     */
    private void refreshDatas(int failedType) {
        if (adapter == null || page == 0) {
            if (type == 1) {
                // Adapter for type 1: tapping an item opens the crop detail screen, and the cart
                // button goes through the login check.
                adapter = new CmnProductionAdapter(mContext, blogs);
                ((CmnProductionAdapter) adapter).setItemClickListener(new OnBlogItemClickListener() {

                    @Override
                    public void onClickListener(int position) {
                        Intent it = new Intent(mContext, FarmerCropDetailActivity.class);
                        it.putExtra("blog_id", blogs.get(position).getId());
                        mContext.startActivity(it);
                    }

                    @Override
                    public void onCartListener(int position) {
                        // Stored in the field so that onEventMainThread can run it if the user has
                        // to log in first; it clears itself after adding the item.
                        loginCallBack = new LoginUtil.LoginCallBack() {
                            @Override
                            public void onLogin() {
                                // Always adds quantity "1" of the tapped product.
                                getNetWorker().cartAdd(user.getToken(), blogs.get(position).getId(), "1", "0");
                                loginCallBack = null;
                            }
                        };
                        LoginUtil.getInstance(mContext, loginCallBack);
                    }
                });
            } else if (type == 2)
                adapter = new CustomBlogAdapter2(mContext, customBlogs);
            else {
                // Reached for type 3 and for any type other than 1 and 2; bonus display is always
                // off and the share button follows isShowShareBtn.
                adapter = new DistributionGoodsAdapter(mContext, distributionblogs);
                ((DistributionGoodsAdapter) adapter)
                        .setShowShareBtn(isShowShareBtn);
                ((DistributionGoodsAdapter) adapter).setShowBonus(false);
                ((DistributionGoodsAdapter) adapter).setClickListener(new OnItemClickListener() {

                    @Override
                    public void onClickListener(int position) {
                        // BaseUtil picks the target activity from the blog's type, so different
                        // goods can open different detail screens.
                        Intent intent = BaseUtil.createBlogIntent(mContext, distributionblogs.get(position).getType());
                        intent.putExtra("blog_id",
                                distributionblogs.get(position).getId());
                        startActivity(intent);
                    }
                });
            }
            // Set on the new adapter before it is attached to the list.
            adapter.setEmptyString("暂无商品");
            listview.setAdapter(adapter);
        } else {
            adapter.setEmptyString("暂无商品");
            adapter.notifyDataSetChanged();
        }
        adapter.setFailtype(failedType);
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.title_text);
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        titleRight = (Button) findViewById(R.id.title_right_btn);
        titleRightImg = (ImageView) findViewById(R.id.title_right_img);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        listview = (XtomListView) findViewById(R.id.listview);
        layoutCall = (LinearLayout) findViewById(R.id.layout_call);
        layoutConsult = (LinearLayout) findViewById(R.id.layout_chat);
        // Overwritten by the ButterKnife header binding in init, as noted on the field.
        tv_collection = (TextView) findViewById(R.id.tv_collection);
    }

    @Override
    protected void getExras() {
        // Used by every list and profile request; null if the extra is missing.
        client_id = getIntent().getStringExtra("client_id");
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRight.setVisibility(View.GONE);
        // Hidden, although it keeps the same follow toggle as tv_collection.
        titleRightImg.setVisibility(View.GONE);
        titleRightImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (user != null) {
                    String token = user.getToken();
                    // Fourth argument is "1" while not following (flag "0") and "2" otherwise; the
                    // success branch then flips the flag. details must already be loaded here.
                    if ("0".equals(details.getFollowflag())) {
                        getNetWorker().FolColOperate(token, "1", "1", "1", details.getId());
                    } else {
                        getNetWorker().FolColOperate(token, "1", "1", "2", details.getId());
                    }
                } else {
                    // Guests are sent to the login check instead of sending a request.
                    BaseUtil.checkLogin(mContext);
                }
            }
        });
        layoutConsult.setOnClickListener(this);
        layoutCall.setOnClickListener(this);
        refreshLoadmoreLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
                // A refresh always restarts from page 0 for whichever list type is active.
                page = 0;
                if (type == 1) {
                    getCropsList();
                } else if (type == 2) {
                    getCustomList();
                } else {
                    getFxBlogList();
                }
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
                // Load-more moves to the next page; a failure handler steps it back.
                page++;
                if (type == 1) {
                    getCropsList();
                } else if (type == 2) {
                    getCustomList();
                } else
                    getFxBlogList();
            }
        });

    }

    /**
     * Fills the header from details. The star score must parse as a float, or setRating throws.
     */
    private void setDatas() {
        ImageUtils.loadAvatar(mContext, details.getAvatar(), ivAvatar);
        tvName.setText(details.getNickname());
        tvAddress.setText(details.getAddress());
        mTvMajor.setText("主营：" + details.getSalecontent());
        String follow = details.getFollowflag();
        // A null flag is shown as not followed, the same as "0".
        if (follow == null || follow.equals("0")) {
            tv_collection.setText("添加关注");
        } else if (follow.equals("1")) {
            tv_collection.setText("取消关注");
        }
        tv_regdate.setText(details.getReg_year() + "年");
        tv_visit.setText(details.getVisitor_count() + "次");
        tv_level.setText(details.getStarscore() + "级");
        // An empty customer count shows a bare "0"; any other count gets the person-count suffix.
        tv_contact.setText(isNull(details.getCustomer_count()) ? "0" : details
                .getCustomer_count() + "人");

        // The verified badge is shown only when realnameflag is set and is not "0".
        if (isNull(details.getRealnameflag())
                || "0".equals(details.getRealnameflag())) {
            fl_auth.setVisibility(View.GONE);
        } else {
            fl_auth.setVisibility(View.VISIBLE);
            tv_authentication.setText("已认证");
        }
        ratingBar.setRating(Float.parseFloat(details.getStarscore()));

        // A result of 0 means there is no role tag. INVISIBLE keeps the icon's space in the
        // layout.
        int res = BaseUtil.getRoleTag(details.getFarmer_role(), details.getFarmer_agent());
        if (res == 0) {
            mIvTag.setVisibility(View.INVISIBLE);
        } else {
            mIvTag.setVisibility(View.VISIBLE);
            mIvTag.setImageResource(res);
        }

        // Runs only when the group has exactly three children, taken in order as products, custom
        // posts and distribution tabs.
        if (group.getChildCount() == 3) {
            RadioButton radioProduct = (RadioButton) group.getChildAt(0);
            RadioButton radioCustomize = (RadioButton) group.getChildAt(1);
            RadioButton radioDistribution = (RadioButton) group.getChildAt(2);


            // Role "1" without the agent flag hides distribution. The agent flag without role "1"
            // hides custom posts and uses the agent title. Every other combination shows all three
            // tabs.
            if ("1".equals(details.getRole()) && !"1".equals(details.getFarmer_agent())) {
                radioProduct.setVisibility(View.VISIBLE);
                radioCustomize.setVisibility(View.VISIBLE);
                radioDistribution.setVisibility(View.GONE);
                titleText.setText("农户详情");
            } else if (!"1".equals(details.getRole()) && "1".equals(details.getFarmer_agent())) {
                radioProduct.setVisibility(View.VISIBLE);
                radioCustomize.setVisibility(View.GONE);
                radioDistribution.setVisibility(View.VISIBLE);
                titleText.setText("经纪人详情");
            } else {
                radioProduct.setVisibility(View.VISIBLE);
                radioCustomize.setVisibility(View.VISIBLE);
                radioDistribution.setVisibility(View.VISIBLE);
                titleText.setText("农户详情");
            }


        }
    }

    /**
     * ButterKnife routes the three header views here; layout_call and layout_chat reach it through
     * setOnClickListener in setListener.
     */
    @OnClick({R.id.iv_avatar, R.id.tv_collection, R.id.tv_more})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_more:
                if (details != null) {
                    Intent itActive = new Intent(mContext, MyFarmerActive.class);
                    itActive.putExtra("keyid", details.getId());
                    startActivity(itActive);
                }
                break;
            case R.id.iv_avatar:
                if (details != null) {
                    ArrayList<Img> imgs = new ArrayList<>();
                    Img img = new Img(details.getAvatarbig());
                    imgs.add(img);

                    Intent intent = new Intent(mContext, ShowLargeImageActivity.class);
                    intent.putExtra("imgs", imgs);
                    // Opens the large image viewer with a one-image list and a position value of
                    // 1.
                    intent.putExtra("position", 1);
                    startActivity(intent);
                }
                break;

            case R.id.tv_collection:
                if (user != null) {
                    String token = user.getToken();
                    // Same follow toggle as the hidden title image, so the header text and that
                    // button send identical requests.
                    if ("0".equals(details.getFollowflag())) {
                        getNetWorker().FolColOperate(token, "1", "1", "1", details.getId());
                    } else {
                        getNetWorker().FolColOperate(token, "1", "1", "2", details.getId());
                    }
                } else {
                    BaseUtil.checkLogin(mContext);
                }
                break;
            case R.id.layout_call:
                // Returns early while the profile is not loaded or has no mobile number.
                if (details == null || isNull(details.getMobile())) {
                    return;
                }
                CallDialog hbdialog = new CallDialog(mContext);
                hbdialog.setText(details.getMobile());
                hbdialog.setAvatar(details.getAvatar());
                hbdialog.setNickName(details.getNickname());
                hbdialog.setLeftButtonText("取消");
                hbdialog.setRightButtonText("拨打");
                // The dial action runs in buttonListener, which reads the number from details
                // again.
                hbdialog.setButtonListener(buttonListener);
                break;
            case R.id.layout_chat:
                // Opening the chat needs a login; the callback is kept so a later login message
                // can open the chat afterwards.
                loginCallBack = new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        Intent itChat = new Intent(mContext,
                                ChatPrivateActivity.class);
                        itChat.putExtra("to_client_id",
                                FarmerDetailsActivity.this.details.getId());
                        itChat.putExtra("to_nickname",
                                FarmerDetailsActivity.this.details.getNickname());
                        itChat.putExtra("to_avatar",
                                FarmerDetailsActivity.this.details.getAvatar());
                        startActivity(itChat);
                        FarmerDetailsActivity.this.loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);

                break;
        }
    }

    private CallDialog.OnButtonListener buttonListener = new CallDialog.OnButtonListener() {

        @Override
        public void onRightButtonClick(CallDialog dialog) {
            dialog.cancel();
            // ACTION_CALL dials at once rather than opening the dialer, which needs the CALL_PHONE
            // permission on Android.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                    + details.getMobile()));
            startActivity(intent);
        }

        @Override
        public void onLeftButtonClick(CallDialog dialog) {
            dialog.cancel();
        }
    };

    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        // This local type shadows the field that selects the list; here it is the message type.
        int type = msg.getType();
        if (type == 1) {// 登陆返回
            // Takes the user from the message and refetches the client data with the new token
            // before running any pending action, so that action sees the updated user.
            user = msg.getUser();
            String s = user == null ? "" : user.getToken();
            getNetWorker().clientGet(s, client_id);
            if (loginCallBack != null) {
                loginCallBack.onLogin();
            }
        }
    }
}
