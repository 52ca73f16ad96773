/*
 * Shows a paged list of farmer ("田家") clients, filtered by a city name and sorted by options
 * picked in a screening view. Every list request goes through the network worker's clientList
 * call, and its result comes back through the CLIENT_LIST branches of the base activity's callback
 * methods. The shared page counter links them: refresh and re-sorting set it to 0, load-more
 * raises it, and a failed load-more lowers it again. Picking a new city from CityActivity sets the
 * filter, reloads from page 0, saves the choice and posts an event-bus message.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.welvatro.yjnh.adapter.FarmerListAdapter;
import com.welvatro.yjnh.bean.Client;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.view.ClassifiedScreeningView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 田家列表
 */
public class FarmerListActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_farmer)
    TextView titleFarmer;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.listview)
    XtomListView listview;
    @Bind(R.id.refreshLoadmoreLayout)
    RefreshLoadmoreLayout refreshLoadmoreLayout;

    private ClassifiedScreeningView classified_view;

    private ArrayList<Client> clients = new ArrayList<>();
    private FarmerListAdapter clientAdapter;

    /**
     * City name used as the list filter and shown in tvCity; it starts from the intent extra and
     * is replaced after a city is picked.
     */
    private String keyid = "";
    private String orderby = "1";
    private String ordertype = "1";
    /**
     * Zero-based page index of the last request; 0 means a full refresh that replaces the list.
     */
    private int page = 0;

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CLIENT_LIST:
                // Page 0 was a refresh; any other page was a load-more whose increment is undone,
                // so 2 drops back to 1 and the next load-more asks for page 2 again.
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
                // Passes the failure type to the adapter, which also creates the adapter if none
                // exists yet.
                refreshClient(failedType);
                break;

            default:
                break;
        }
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CLIENT_LIST:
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

    private String typeid_type = "1";

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CLIENT_LIST:
                // This local reads the page the request was actually sent with, not the field, so
                // a reply is placed by its own page even if the field has changed since.
                String page = netTask.getParams().get("page");
                @SuppressWarnings("unchecked")
                HemaPageArrayResult<Client> cResult = (HemaPageArrayResult<Client>) baseResult;
                if (cResult != null) {
                    if (cResult.getObjects() != null) {
                        // A first page replaces the whole list and turns load-more back on, since
                        // it may have been turned off at the end of an earlier pass.
                        if ("0".equals(page)) {
                            refreshLoadmoreLayout.refreshSuccess();
                            refreshLoadmoreLayout.setLoadmoreable(true);
                            clients.clear();
                            clients.addAll(cResult.getObjects());
                        } else {
                            refreshLoadmoreLayout.loadmoreSuccess();
                            if (cResult.getObjects().size() > 0) {
                                clients.addAll(cResult.getObjects());
                            } else {
                                refreshLoadmoreLayout.setLoadmoreable(false);
                                XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                            }
                        }
                        // -1 is passed as the failure type after a success.
                        refreshClient(-1);
                    }
                }
                break;

            default:
                break;
        }
    }

    private User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Content and bindings are set before super.onCreate, so the bound fields are ready for
        // anything super.onCreate runs.
        setContentView(R.layout.activity_farmer_list);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // A null user is allowed; each request then sends an empty token.
        user = getApplicationContext().getUser_2();
        getClientList();
    }

    /**
     * 获取田家列表
     */
    public void getClientList() {
        // Sends a request with the current filter, sort and page; the result arrives later through
        // the callbacks above.
        String token = user == null ? "" : user.getToken();
        getNetWorker()
                .clientList(token, "", "2", keyid, orderby, ordertype, "", page + "", "", "", typeid_type);
    }

    @Override
    protected void findView() {
        classified_view = (ClassifiedScreeningView) findViewById(R.id.classified_view);
        classified_view.setClassifiedScreenCallBack(new ClassifiedScreeningView.OnClassifiedScreenCallBack() {

            @Override
            public void onClassifiedScreenCallBack(String id, String attr_sort) {
                // Screening ids "4" and "3" map to orderby "6" and "5"; any other id is sent
                // unchanged.
                if ("4".equals(id)) {
                    orderby = "6";
                } else if ("3".equals(id)) {
                    orderby = "5";
                } else {
                    orderby = id;
                }
                ordertype = attr_sort;
                // A new sort starts again from the first page, so the success path replaces the
                // list instead of appending to it.
                page = 0;
                getClientList();
            }
        });
    }

    @Override
    protected void getExras() {
        // The city filter comes from the caller's "keyid" extra; the title comes from the "title"
        // extra in setListener.
        keyid = mIntent.getStringExtra("keyid");
    }

    @Override
    protected void setListener() {
        tvCity.setText(keyid);
        titleFarmer.setText(mIntent.getStringExtra("title"));
        refreshLoadmoreLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
                // Refresh restarts at page 0 with the current city and sort settings.
                page = 0;
                String token = user == null ? "" : user.getToken();
                getNetWorker().clientList(token, "", "2", keyid,
                        orderby, ordertype, "", page + "", "",
                        "", typeid_type);
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
                // The page is raised before the request; on failure the callbacks lower it again.
                page++;
                String token = user == null ? "" : user.getToken();
                getNetWorker().clientList(token, "", "2", keyid,
                        orderby, ordertype, "", page + "", "",
                        "", typeid_type);
            }
        });
    }

    /**
     * Creates the adapter over the shared clients list on first use; after that the same list is
     * changed in place and the adapter is only notified.
     */
    private void refreshClient(int failType) {
        if (clientAdapter == null) {
            clientAdapter = new FarmerListAdapter(mContext, clients);
            clientAdapter.setEmptyString("暂无田家");
            listview.setAdapter(clientAdapter);
        } else {
            clientAdapter.notifyDataSetChanged();
        }
        clientAdapter.setFailtype(failType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            // Only RESULT_OK results are handled, and only then is super.onActivityResult called.
            case RESULT_OK:
                switch (requestCode) {
                    // Request code 1 is the CityActivity launch from tv_city.
                    case 1:
                        keyid = getCityName();
                        tvCity.setText(keyid);
                        // Reuses the layout's own refresh listener so the new city reloads from
                        // page 0 just as a pull-to-refresh would.
                        refreshLoadmoreLayout.getOnStartListener()
                                .onStartRefresh(refreshLoadmoreLayout);
                        // The chosen city is stored under "city_farmer", and an event of type 9 is
                        // posted to the default EventBus.
                        XtomSharedPreferencesUtil.save(mContext, "city_farmer", keyid);
                        EventBusMsg msg=new EventBusMsg();
                        msg.setType(9);
                        EventBus.getDefault().post(msg);
                        break;
                    default:
                        break;
                }
                super.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_city, R.id.title_left_btn, R.id.title_right_img})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_img:
                Intent itSearch = new Intent(mContext, NewSearchActivity.class);
                itSearch.putExtra("assort", "田家");
                startActivity(itSearch);
                break;
            case R.id.tv_city:
                Intent it = new Intent(mContext, CityActivity.class);
                it.putExtra("type", 1);
                it.putExtra("parent_id", "-1");
                // Request code 1 must match the case in onActivityResult that applies the chosen
                // city.
                startActivityForResult(it, 1);
                break;
            default:
                break;
        }
    }

}
