/*
 * Shows a paged list of merchants that can be sorted by default order, sales or price. A refresh
 * or load-more callback sends a client list request with the current page, sort and location
 * fields. The server callbacks then merge the returned page into clients and push it to the
 * adapter through refreshClient. The fields page, orderby, ordertype and clients are shared by the
 * callbacks and the click handler. The start listener installed in setListener must exist before
 * onCreate triggers the first load.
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
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.CmnBookMerchantAdapter;
import com.welvatro.yjnh.bean.Client;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OnItemClickListener;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class CmnBookMerchantListActivity extends BaseActivity implements View.OnClickListener {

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
     * The adapter is built from this list, and item clicks index into it by position.
     */
    private ArrayList<com.welvatro.yjnh.bean.Client> clients = new ArrayList<>();
    private CmnBookMerchantAdapter adapter;
    /**
     * Replaced from the intent in getExras; the value "7" switches the adapter to type 1 when the
     * adapter is created.
     */
    private String keytype = "8";
    private String keyid = "无";
    private User user;
    /**
     * Sort key set by onClick: "1" for default, "2" for sales, "4" for price.
     */
    private String orderby = "1";
    /**
     * Flips between "1" and "2" each time the already active sort tab is tapped.
     */
    private String ordertype = "1";
    private String role = "";
    private String lng = "";
    private String lat = "";
    /**
     * Index of the last requested page, starting at zero. Refresh resets it to 0, load-more
     * increments it before sending, and a failed load-more rolls it back.
     */
    private int page = 0;
    private String typeid_type = "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cmn_productions_list);
        // Views are bound before super.onCreate, so they are already set when the base class runs.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        user = getApplicationContext().getUser_2();
        // These replace whatever lat and lng held before this point with the values stored in
        // preferences.
        lat = XtomSharedPreferencesUtil.get(mContext, "lat");
        lng = XtomSharedPreferencesUtil.get(mContext, "lng");
        // The first page is loaded through the same listener that pull-to-refresh uses, so it
        // shares that listener's page reset and request.
        refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CLIENT_LIST:
                // Only the client list request shows the dialog; callAfterDataBack dismisses it
                // for the same request type.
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
            case CLIENT_LIST:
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
            case CLIENT_LIST:
                // This local variable shadows the field. It takes the page sent with this request,
                // so a response is judged by its own page number rather than the current field
                // value.
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<Client> cResult = (HemaPageArrayResult<Client>) baseResult;
                // A null result or a null object list leaves both the list and the adapter
                // untouched.
                if (cResult != null && cResult.getObjects() != null) {
                    if ("0".equals(page)) {
                        refreshLoadmoreLayout.refreshSuccess();
                        // Load-more is switched back on here because an earlier empty page may
                        // have turned it off.
                        refreshLoadmoreLayout.setLoadmoreable(true);
                        clients.clear();
                        clients.addAll(cResult.getObjects());
                    } else {
                        refreshLoadmoreLayout.loadmoreSuccess();
                        if (cResult.getObjects().size() > 0) {
                            clients.addAll(cResult.getObjects());
                        } else {
                            // An empty page ends paging; the page field keeps its value because
                            // further load-more is disabled.
                            refreshLoadmoreLayout.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                        }
                    }
                    // -1 is passed as the fail type after a successful response.
                    refreshClient(-1);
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
            case CLIENT_LIST:
                // This check uses the page field. For example, if page 3 fails, page drops to 2,
                // and the next load-more increments it back to 3 and retries that page.
                if (page == 0) {
                    refreshLoadmoreLayout.refreshFailed();
                } else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(mContext, "获取信息失败" + baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CLIENT_LIST:
                if (page == 0) {
                    refreshLoadmoreLayout.refreshFailed();
                } else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(mContext, "获取信息失败，请稍后再试");
                // Unlike a server-side failure, a transport failure also passes its failure type
                // to the adapter.
                refreshClient(failedType);
                break;
            default:
                break;
        }

    }

    private void refreshClient(int failedType) {
        // The adapter, its click listener and its type are set once, on the first result; later
        // calls only refresh the data.
        if (adapter == null) {
            adapter = new CmnBookMerchantAdapter(mContext, clients);
            adapter.setEmptyString("暂无商家");
            adapter.setItemClickListener(new OnItemClickListener() {
                @Override
                public void onClickListener(int position) {
                    Intent it = new Intent(mContext, CmnBookMerchantDetailActivity.class);
                    // The position indexes clients, so it relies on the adapter showing that list
                    // in the same order.
                    it.putExtra("client_id", clients.get(position).getClient_id());
                    mContext.startActivity(it);
                }
            });
            // keytype is read only while the adapter is being created, so a later change to
            // keytype has no effect on it.
            if (keytype.equals("7")) {
                adapter.setType(1);
            }
            listview.setAdapter(adapter);
        } else {
            adapter.setEmptyString("暂无商家");
            adapter.notifyDataSetChanged();
        }
        // The fail type is set on both branches: -1 after success, or the value passed from
        // callBackForGetDataFailed.
        adapter.setFailtype(failedType);
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void getExras() {
        // Each value from the intent replaces its field's default; an extra that is absent yields
        // null.
        keytype = mIntent.getStringExtra("keytype");
        keyid = mIntent.getStringExtra("keyid");
        role = mIntent.getStringExtra("role");
        lat = mIntent.getStringExtra("lat");
        lng = mIntent.getStringExtra("lng");
    }

    @Override
    protected void setListener() {
        titleRightBtn.setVisibility(View.GONE);
        titleText.setText(mIntent.getStringExtra("title"));
        refreshLoadmoreLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
                page = 0;
                // A request without a logged-in user sends an empty token.
                String token = user == null ? "" : user.getToken();
                getNetWorker().clientList(token, "", keytype, keyid, orderby, ordertype, role, page + "", lat, lng, typeid_type);
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
                // The page is incremented before the request, so the request asks for the next
                // page; the failure callbacks undo the increment.
                page++;
                String token = user == null ? "" : user.getToken();
                getNetWorker().clientList(token, "", keytype, keyid, orderby, ordertype, role, page + "", lat, lng, typeid_type);
            }
        });
    }

    /**
     * These are the four ids that the binder hooks to this method.
     */
    @OnClick({R.id.title_left_btn, R.id.layout_price, R.id.layout_sales, R.id.layout_default})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.layout_price:
                // Tapping the active tab flips the sort direction. Tapping another tab highlights
                // it, dims the other two and keeps the current direction. For example, with
                // orderby "1" and ordertype "2", a price tap gives orderby "4" and leaves
                // ordertype at "2".
                if (orderby.equals("4")) {
                    if (ordertype.equals("1")) {
                        ordertype = "2";
                    } else {
                        ordertype = "1";
                    }
                } else {
                    layoutPrice.setBackgroundColor(Color.parseColor("#ffae40"));
                    layoutDefault.setBackgroundColor(Color.parseColor("#00464a"));
                    layoutSales.setBackgroundColor(Color.parseColor("#00464a"));
                    orderby = "4";
                }
                // Every sort change reloads the list from page 0.
                refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
                break;
            case R.id.layout_sales:
                if (orderby.equals("2")) {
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
                if (orderby.equals("1")) {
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
            default:
                break;
        }
    }

}
