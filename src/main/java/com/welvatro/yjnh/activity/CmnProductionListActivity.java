/*
 * Shows a paged list of products fetched with the blogList request, and lets the user re-sort it
 * or add an item to the cart. getExras reads the query filters from intent extras, and setListener
 * installs the refresh/load-more listener that issues every list request. The network callbacks
 * fill the shared blogs list, which refreshData hands to the adapter. The page field ties these
 * parts together: refresh sets it to 0, load-more raises it, failures step it back, and the
 * success handler uses it to choose between replacing and appending. A cart add that needs login
 * is parked in loginCallBack and run when an EventBus login message arrives.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.CmnProductionAdapter;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OnBlogItemClickListener;
import com.welvatro.yjnh.utils.LoginUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 产品列表
 */
public class CmnProductionListActivity extends BaseActivity {

    /**
     * Created on the first list result and reused afterwards; null until then.
     */
    private CmnProductionAdapter adapter;
    /**
     * The same list instance is passed to the adapter, so clearing or adding here changes what it
     * shows once it is notified.
     */
    private ArrayList<Blog> blogs = new ArrayList<Blog>();
    @Bind(R.id.title_left_btn)
    ImageButton titleLeftBtn;
    @Bind(R.id.title_right_btn)
    Button titleRightBtn;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.layout_default)
    LinearLayout layoutDefault;
    @Bind(R.id.layout_price)
    LinearLayout layoutPrice;
    @Bind(R.id.layout_sales)
    LinearLayout layoutSales;
    @Bind(R.id.listview)
    XtomListView listview;
    @Bind(R.id.refreshLoadmoreLayout)
    RefreshLoadmoreLayout refreshLoadmoreLayout;
    /**
     * Filter and sort values sent with each blogList request. orderby and ordertype change as the
     * sort tabs are tapped; the others either come from the intent or stay as declared.
     */
    private String keytype = "8";
    private String keyid = "无";
    private String orderby = "1";
    private String ordertype = "1";
    private String keyword = "";
    private String saleflag = "";
    private String topflag = "";
    private String cheapflag = "";
    private String score_percent = "";
    private String seller_id = "";
    private String lng = "";
    private String lat = "";
    private String district_name = "";
    /**
     * Zero-based page of the last list request. A failed load-more steps it back, so if page 2
     * fails it returns to 1 and the next load-more asks for 2 again.
     */
    private int page = 0;
    private User user;

    /**
     * The layout is set and bound before super.onCreate. The first refresh is then started by
     * calling the layout's own start listener directly, which needs the listener installed by
     * setListener to be present already.
     */
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cmn_productions_list);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        user = getApplicationContext().getUser_2();
        EventBus.getDefault().register(this);
        refreshLoadmoreLayout.getOnStartListener().onStartRefresh(
                refreshLoadmoreLayout);
    }

    /**
     * Unregisters before the base teardown so no login event is delivered to a destroyed screen.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void getExras() {
        // getStringExtra returns null for a missing extra, so each of these fields loses its
        // declared default when the caller does not supply it.
        keytype = mIntent.getStringExtra("keytype");
        keyid = mIntent.getStringExtra("keyid");
        keyword = mIntent.getStringExtra("keyword");
        saleflag = mIntent.getStringExtra("saleflag");
        topflag = mIntent.getStringExtra("topflag");
        cheapflag = mIntent.getStringExtra("cheapflag");
        score_percent = mIntent.getStringExtra("score_percent");
        seller_id = mIntent.getStringExtra("seller_id");
        district_name = mIntent.getStringExtra("district_name");
    }

    @Override
    protected void setListener() {
        titleRightBtn.setVisibility(View.GONE);
        titleText.setText(mIntent.getStringExtra("title"));
        refreshLoadmoreLayout
                .setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

                    @Override
                    public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
                        // A refresh always restarts at page 0, which the success handler reads to
                        // replace the list rather than append to it.
                        page = 0;
                        getNetWorker().blogList(keytype, keyid, orderby,
                                ordertype, keyword, saleflag, topflag,
                                cheapflag, score_percent, seller_id, lng, lat,
                                district_name, "", page + "");
                    }

                    @Override
                    public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
                        // page is raised before the request so the callbacks know which page was
                        // asked for.
                        page++;
                        getNetWorker().blogList(keytype, keyid, orderby,
                                ordertype, keyword, saleflag, topflag,
                                cheapflag, score_percent, seller_id, lng, lat,
                                district_name, "", page + "");
                    }
                });

    }

    @OnClick({R.id.title_left_btn, R.id.layout_price, R.id.layout_sales, R.id.layout_default})
    public void onClick(View v) {
        // Each sort tab works as a toggle. Tapping the active tab flips ordertype between 1 and 2.
        // Tapping another tab changes its background, resets the other two, and switches orderby
        // while ordertype is kept. Example: with the default tab active (orderby 1, ordertype 1),
        // a tap on price gives orderby 6, ordertype 1, and a second tap gives ordertype 2.
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.layout_price:
                if (orderby.equals("6")) {//价钱逆序
                    if (ordertype.equals("1")) {
                        ordertype = "2";
                    } else {
                        ordertype = "1";
                    }
                } else {
                    layoutPrice.setBackgroundColor(Color.parseColor("#ffae40"));
                    layoutDefault.setBackgroundColor(Color.parseColor("#00464a"));
                    layoutSales.setBackgroundColor(Color.parseColor("#00464a"));
                    orderby = "6";
                }
                // Every sort change reloads from page 0 with the new values.
                refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
                break;
            case R.id.layout_sales:
                if (orderby.equals("2")) {//销量逆序
                    if (ordertype.equals("1")) {
                        ordertype = "2";

                    } else {
                        ordertype = "1";
                    }
                } else {
                    layoutSales.setBackgroundColor(Color.parseColor("#ffae40"));
                    layoutPrice.setBackgroundColor(Color.parseColor("#00464a"));
                    layoutDefault.setBackgroundColor(Color.parseColor("#00464a"));
                    orderby = "2";
                }
                refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
                break;
            case R.id.layout_default:
                if (orderby.equals("1")) {//默认逆序
                    if (ordertype.equals("1")) {
                        ordertype = "2";

                    } else {
                        ordertype = "1";
                    }
                } else {
                    layoutDefault.setBackgroundColor(Color.parseColor("#ffae40"));
                    layoutPrice.setBackgroundColor(Color.parseColor("#00464a"));
                    layoutSales.setBackgroundColor(Color.parseColor("#00464a"));
                    orderby = "1";
                }
                refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
                break;
        }
    }

    /**
     * Shows a waiting dialog for list and cart requests; callAfterDataBack closes it for the same
     * two kinds.
     */
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOG_LIST:
            case CART_ADD:
                showProgressDialog("请稍候");
                break;
            default:
                break;
        }
    }

    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOG_LIST:
            case CART_ADD:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOG_LIST:
                // A null result or a null object list leaves both the list and the layout's
                // refresh state untouched.
                HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult<Blog>) baseResult;
                if (bResult == null || bResult.getObjects() == null) {
                    break;
                }
                ArrayList<Blog> goods = bResult.getObjects();
                // Page 0 replaces the list and re-enables load-more. A later page appends, and an
                // empty page turns load-more off and tells the user the end has been reached.
                if (page == 0) {
                    refreshLoadmoreLayout.refreshSuccess();
                    refreshLoadmoreLayout.setLoadmoreable(true);
                    blogs.clear();
                    blogs.addAll(goods);
                } else {
                    refreshLoadmoreLayout.loadmoreSuccess();
                    if (goods.size() > 0) {
                        blogs.addAll(goods);
                    } else {
                        refreshLoadmoreLayout.setLoadmoreable(false);
                        XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                    }
                }
                // -1 is passed as the fail type after a successful load.
                refreshData(-1);
                break;
            case CART_ADD:
                XtomToastUtil.showShortToast(mContext, "成功添加到购物车");
                break;
            default:
                break;
        }
    }

    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOG_LIST:
                // Same rollback as in callBackForGetDataFailed: a failed refresh keeps page 0, and
                // a failed load-more undoes its increment.
                if (page == 0) {
                    refreshLoadmoreLayout.refreshFailed();
                } else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(mContext,
                        "获取信息失败" + baseResult.getMsg());
                break;
            case CART_ADD:
                XtomToastUtil.showShortToast(mContext,
                        "添加到购物车失败，" + baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOG_LIST:
                if (page == 0) {
                    refreshLoadmoreLayout.refreshFailed();
                } else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(mContext, "获取信息失败，请稍后再试");
                // Unlike the server-failure path, this path passes the fail type on to the
                // adapter.
                refreshData(failedType);
                break;
            case CART_ADD:
                XtomToastUtil.showShortToast(mContext, "添加到购物车失败");
                break;
            default:
                break;
        }
    }

    /**
     * Builds the adapter only on the first call, wiring item and cart clicks and attaching it to
     * the list view. Later calls just notify it of changes to blogs. In both cases the fail type
     * is passed on last.
     */
    private void refreshData(int failedType) {
        if (adapter == null) {
            adapter = new CmnProductionAdapter(mContext, blogs);
            adapter.setItemClickListener(new OnBlogItemClickListener() {

                @Override
                public void onClickListener(int position) {
                    // The intent target is picked from the item's type, and the item id is passed
                    // as blog_id.
                    Intent it = BaseUtil.createBlogIntent(mContext, blogs.get(position).getType());
                    it.putExtra("blog_id", blogs.get(position).getId());
                    mContext.startActivity(it);
                }

                @Override
                public void onCartListener(final int position) {
                    // The cart request is wrapped in a callback that clears itself after running.
                    // It is stored in the field so onEventMainThread can run it if the login
                    // message arrives later, and each new cart tap replaces any earlier one.
                    loginCallBack = new LoginUtil.LoginCallBack() {
                        @Override
                        public void onLogin() {
                            getNetWorker().cartAdd(user.getToken(), blogs.get(position).getId(), "1", "0");
                            loginCallBack = null;
                        }
                    };
                    LoginUtil.getInstance(mContext, loginCallBack);
                }
            });
            adapter.setEmptyString("暂无商品");
            listview.setAdapter(adapter);
        } else {
            adapter.setEmptyString("暂无商品");
            adapter.notifyDataSetChanged();
        }
        adapter.setFailtype(failedType);
    }
    /**
     * Pending cart action waiting on login; null when none is waiting.
     */
    private LoginUtil.LoginCallBack loginCallBack;

    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        // Only type 1 messages are handled. The stored user is replaced before the pending
        // callback runs, so cartAdd reads the new user's token.
        if (msg.getType() == 1) {//登录成功
            user = msg.getUser();
            if (loginCallBack != null) {
                loginCallBack.onLogin();
            }
        }
    }
}
