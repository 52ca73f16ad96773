/*
 * Shows a paged list of merchants loaded from the server, filtered by intent extras and sorted by
 * choices from a ClassifiedScreeningView. Every request goes through getCityCountryMerchantList,
 * which sends the current field values, including the zero-based page counter. Pull-to-refresh,
 * search and sort changes reset page to 0, and load-more increments it. The overridden network
 * callbacks read the sent page back from the task to decide whether to replace or append data.
 * refreshData then builds the adapter on the first result and only notifies it afterwards.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.CityMerchantListAdapter;
import com.welvatro.yjnh.bean.MerchantModel;
import com.welvatro.yjnh.view.ClassifiedScreeningView;

import java.util.ArrayList;
import java.util.List;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 商家列表页
 */
public class ActivityCityMerchantList extends BaseActivity implements View.OnClickListener {
    private EditText edSearch;
    private CityMerchantListAdapter adapter = null;
    private ListView listview;
    private RefreshLoadmoreLayout parentLayout;
    private ImageView title_right_img;
    /**
     * The one list instance handed to the adapter; results are cleared and added in place rather
     * than replaced, so the adapter keeps seeing current data.
     */
    private List<MerchantModel> data = new ArrayList<MerchantModel>();
    private ImageButton btn_back;
    /**
     * These defaults are overwritten in getExras, and getStringExtra yields null for any extra the
     * intent did not carry.
     */
    private String typename = "";
    private String keytype;
    private String keyid = "";
    private TextView title_sort;
    /**
     * Sort field and direction start as "1" and are replaced only by the screening view callback.
     */
    private String orderby = "1";
    private String ordertype = "1";
    /**
     * Zero-based page index; 0 means a full refresh, and any higher value means load-more.
     */
    private int page = 0;
    private String lat;
    private String lng;
    private String hotflag ="";
    private String topflag ="";
    private ClassifiedScreeningView classifiedScreeningView;
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_merchant_list);
        super.onCreate(savedInstanceState);
        // Location comes from shared preferences and is read before the first fetch, which sends
        // it with every request.
        lat = XtomSharedPreferencesUtil.get(mContext, "lat");
        lng = XtomSharedPreferencesUtil.get(mContext, "lng");
        getCityCountryMerchantList();
    }

    /**
     * 获取商家列表
     */
    private void getCityCountryMerchantList() {
        // Page is sent as its decimal string, for example 2 becomes "2", and the result callbacks
        // read that string back from the task params.
        getNetWorker().city_merchant_list("", keytype, typename, keyid, orderby, ordertype,hotflag,topflag,keyword, page + "", lat, lng);
    }

    /**
     * 网络请求前调用
     *
     * @param netTask 本次网络请求任务
     */
    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CITY_MERCHANT_LIST:
                // The dialog shown here is closed in callAfterDataBack for the same request type.
                showProgressDialog("请稍候");
                break;
            default:
                break;
        }
    }

    /**
     * 网络请求后调用
     *
     * @param netTask 本次网络请求任务
     */
    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CITY_MERCHANT_LIST:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 服务器返回成功时调用
     *
     * @param netTask    本次网络请求任务
     * @param baseResult 本次网络请求结果封装
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CITY_MERCHANT_LIST:
                // Uses the page stored in the request, not the field, so the branch matches the
                // request that actually returned even if the field changed meanwhile.
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<MerchantModel> aResult = (HemaPageArrayResult<MerchantModel>) baseResult;
                // Page "0" replaces the list and re-enables load-more, which an earlier empty page
                // may have disabled.
                if ("0".equals(page)) {
                    parentLayout.refreshSuccess();
                    parentLayout.setLoadmoreable(true);
                    data.clear();
                    data.addAll(aResult.getObjects());
                } else {
                    parentLayout.loadmoreSuccess();
                    // An empty later page is taken as the end of the list: load-more is switched
                    // off and a toast is shown, while the existing data is kept.
                    if (aResult.getObjects().size() > 0)
                        data.addAll(aResult.getObjects());
                    else {
                        parentLayout.setLoadmoreable(false);
                        XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                    }
                }
                // Success passes failtype 1, whereas the network-failure path passes the failure
                // type it received.
                refreshData(1);
                break;
            default:
                break;
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData(int failtype) {
        // The adapter is created once, on the first result of any kind, and receives keytype only
        // at that point; later calls just notify it about changes to the shared list.
        if (adapter == null) {
            adapter = new CityMerchantListAdapter(mContext, data, keytype);
            adapter.setEmptyString("暂无数据");
            listview.setAdapter(adapter);
        } else {
            adapter.setEmptyString("暂无数据");
            adapter.notifyDataSetChanged();
        }
        adapter.setFailtype(failtype);
    }

    /**
     * 服务器返回失败时调用
     *
     * @param netTask    本次网络请求任务
     * @param baseResult 本次网络请求结果封装
     */
    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CITY_MERCHANT_LIST:
                String page = netTask.getParams().get("page");
                if ("0".equals(page)) {
                    parentLayout.refreshFailed();
                } else {
                    parentLayout.loadmoreFailed();
                    // Undoes the increment made in onStartLoadmore, so a retry asks for the same
                    // page: if loading page 2 fails, page drops back to 1 and the next load-more
                    // requests 2 again.
                    this.page--;
                }
                // The server's message is shown, but the adapter is not refreshed on this path.
                showTextDialog(baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    /**
     * 网络请求失败时调用
     *
     * @param netTask    本次网络请求任务
     * @param failedType 网络请求失败类型
     */
    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CITY_MERCHANT_LIST:
                String page = netTask.getParams().get("page");
                if ("0".equals(page)) {
                    parentLayout.refreshFailed();
                } else {
                    parentLayout.loadmoreFailed();
                    // Same rollback as for a server failure, so the counter only stays advanced
                    // when a page arrived.
                    this.page--;
                }
                // Hands the failure type to the adapter and creates the adapter if this is the
                // first response.
                refreshData(failedType);
                break;
            default:
                break;
        }
    }

    /*********************************************
     * 系统函数
     **********************************/
    @Override
    protected void findView() {
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        title_sort = (TextView) findViewById(R.id.title_sort);
        title_right_img = (ImageView) findViewById(R.id.title_right_img);
        parentLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        listview = (ListView) findViewById(R.id.listview);
        edSearch = (EditText) findViewById(R.id.ed_search);
        classifiedScreeningView = (ClassifiedScreeningView) findViewById(R.id.classified_view);
        // A new sort resets page to 0 so the next result replaces the list instead of appending to
        // it.
        classifiedScreeningView.setClassifiedScreenCallBack(new ClassifiedScreeningView.OnClassifiedScreenCallBack() {
            @Override
            public void onClassifiedScreenCallBack(String mOrderby, String mOrdertype) {
                orderby = mOrderby;
                ordertype = mOrdertype;
                page = 0;
                getCityCountryMerchantList();
            }
        });
    }



    @Override
    protected void getExras() {
        // Missing extras leave these fields null, and that null is passed straight into the
        // request.
        keytype = getIntent().getStringExtra("keytype");
        keyid = getIntent().getStringExtra("keyid");
        hotflag = getIntent().getStringExtra("hotflag");
        topflag = getIntent().getStringExtra("topflag");
        keyword = getIntent().getStringExtra("keyword");
        typename = getIntent().getStringExtra("typename");
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        title_right_img.setOnClickListener(this);
        // Hot or top lists hide the search box and tag the right image "1", so it opens the search
        // screen; other lists tag it "2" and show the map icon.
        if("1".equals(topflag)||"1".equals(hotflag)){
            edSearch.setVisibility(View.GONE);
            title_right_img.setVisibility(View.VISIBLE);
            title_right_img.setTag(R.id.TAG,"1");
            // Top takes precedence when both flags are "1".
            title_sort.setText("1".equals(topflag)?"超值折扣店":"热门服务");
            title_sort.setVisibility(View.VISIBLE);
        }else {
            edSearch.setVisibility(View.VISIBLE);
            title_right_img.setVisibility(View.VISIBLE);
            title_right_img.setTag(R.id.TAG,"2");
            title_right_img.setImageResource(R.mipmap.icon_map);
            title_sort.setVisibility(View.GONE);
        }
        parentLayout.setOnStartListener(new StartListener());
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = v.getText().toString();
                    // The keyword field is overwritten before the check, but a value that isNull
                    // rejects starts no request, although the action is still consumed.
                    if (!isNull(keyword)) {
                        mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        // Goes through the layout's start listener, the same path as
                        // pull-to-refresh, so page is reset to 0.
                        parentLayout.getOnStartListener().onStartRefresh(parentLayout);
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_img:
                // The tag set in setListener decides the target; with no tag, the click does
                // nothing.
                String flag = (String) v.getTag(R.id.TAG);
                if(flag!=null){
                    if("1".equals(flag)){
                        Intent intent = new Intent(mContext, NewSearchActivity.class);
                        startActivity(intent);
                    }else {
                        Intent mapIntent = new Intent(mContext, MapActivity.class);
                        // The map receives keyid under the "city" key.
                        mapIntent.putExtra("city",keyid);
                        startActivity(mapIntent);
                    }
                }

                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * Bridges the layout's refresh and load-more gestures to the page counter before each request.
     */
    private class StartListener implements XtomRefreshLoadmoreLayout.OnStartListener {

        @Override
        public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
            page = 0;
            getCityCountryMerchantList();
        }

        @Override
        public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
            page++;
            getCityCountryMerchantList();
        }
    }
}
