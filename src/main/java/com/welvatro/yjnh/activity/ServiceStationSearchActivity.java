/*
 * Searches service stations and keeps a local history of search words. The history is loaded from
 * SearchDBClient by a background task on each resume and is shown until a search starts.
 * startSearch records new words at the front of the history and in the database, resets paging and
 * calls goWebSearch. goWebSearch swaps the history list for the result layout and requests a page
 * of stations using keytype and keyid from the intent plus the stored location. The refresh layout
 * advances or resets page, and the success callback replaces or appends blogs by that field before
 * refreshDatas updates the adapter.
 */
package com.welvatro.yjnh.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.SearchHistoryAdapter;
import com.welvatro.yjnh.adapter.ServiceBaseAdapter;
import com.welvatro.yjnh.bean.ServiceBaseList;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.db.SearchDBClient;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class ServiceStationSearchActivity extends BaseActivity implements
        SearchHistoryAdapter.OnHistoryClickListener, View.OnClickListener {

    private EditText edit;
    private TextView cancel;
    private ListView lstvHistory;
    private RelativeLayout resultLayout;
    private RefreshLoadmoreLayout refreshLoadmoreLayout;
    private XtomListView lstvResult;

    private SearchHistoryAdapter historyAdapter;

    private ServiceBaseAdapter adapter;

    private ArrayList<String> search_strs = new ArrayList<String>();
    private ArrayList<ServiceBaseList> blogs = new ArrayList<ServiceBaseList>();

    private SearchDBClient mClient;
    private User user;

    private String orderby="1";
    private String ordertype="1";

    /**
     * Holds the keyword passed in by the caller, and later the last searched word.
     */
    private String keyword = "";
    private LinearLayout ll_return_top;
    /**
     * Page of the last list request. The success and failure callbacks read this field, not the
     * request's own parameter, to choose between refresh and load-more handling.
     */
    private int page = 0;
    private String lat = "";
    private String lng = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_service_station_search);
        user = getApplicationContext().getUser_2();
        super.onCreate(savedInstanceState);
        lat = XtomSharedPreferencesUtil.get(mContext,"lat");
        lng = XtomSharedPreferencesUtil.get(mContext,"lng");
        mClient = new SearchDBClient(mContext);
        // A non-empty keyword from the caller is placed in the box with the cursor after its last
        // character. Nothing here starts a search with it.
        if (!isNull(keyword)) {
            edit.setText(keyword);
            edit.setSelection(keyword.length());
        }
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case SERVICE_STATION_LIST:
                showProgressDialog("请稍候");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case SERVICE_STATION_LIST:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case SERVICE_STATION_LIST:
                HemaPageArrayResult<ServiceBaseList> bResult = (HemaPageArrayResult<ServiceBaseList>) baseResult;
                // A reply without objects changes nothing, leaving the list and the return-top
                // control as they were.
                if (bResult != null && bResult.getObjects() != null) {
                    ArrayList<ServiceBaseList> goods = bResult.getObjects();
                    // Page 0 replaces the results and re-enables load-more. Later pages append,
                    // and an empty later page disables load-more and shows the end-of-list toast.
                    if (page == 0) {
                        refreshLoadmoreLayout.refreshSuccess();
                        refreshLoadmoreLayout.setLoadmoreable(true);
                        blogs.clear();
                        blogs.addAll(goods);
                    } else {
                        refreshLoadmoreLayout.loadmoreSuccess();
                        if (goods.size() <= 0) {
                            refreshLoadmoreLayout.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                        } else {
                            blogs.addAll(goods);
                        }
                    }
                    refreshDatas(-1);
                    // The return-top control appears once any result page has arrived.
                    ll_return_top.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case SERVICE_STATION_LIST:
                // Only the layout state depends on the page here; page itself is left unchanged.
                if (page == 0) {
                    refreshLoadmoreLayout.refreshFailed();
                } else {
                    refreshLoadmoreLayout.loadmoreFailed();
                }
                XtomToastUtil.showShortToast(mContext, "获取信息失败，" + baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case SERVICE_STATION_LIST:
                if (page == 0) {
                    refreshLoadmoreLayout.refreshFailed();
                } else {
                    refreshLoadmoreLayout.loadmoreFailed();
                }
                XtomToastUtil.showShortToast(mContext, "获取信息失败，请稍后再试");
                // On this failure path the failure type reaches the adapter. A server-side failure
                // does not redraw the list.
                refreshDatas(failedType);
                break;
            default:
                break;
        }
    }

    private void refreshDatas(int failedType) {
        // The adapter is created on the first reply and keeps the blogs list itself, so later
        // replies only notify it.
        if (adapter == null) {
            adapter = new ServiceBaseAdapter(mContext, blogs);
            adapter.setEmptyString("暂无数据");
            lstvResult.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        adapter.setFailtype(failedType);
    }


    @Override
    protected void findView() {
        edit = (EditText) findViewById(R.id.edt_search);
        cancel = (TextView) findViewById(R.id.cancel);
        lstvHistory = (ListView) findViewById(R.id.lstv_history);
        resultLayout = (RelativeLayout) findViewById(R.id.layout_result);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.layout_refresh);
        lstvResult = (XtomListView) findViewById(R.id.listview);
        ll_return_top = (LinearLayout) findViewById(R.id.ll_return_top);
    }

    /**
     * keytype defaults to "16" until getExras copies the caller's extras. keyid has no default and
     * is sent alongside keytype in every list request.
     */
    private String keytype = "16";
    private String keyid;

    @Override
    protected void getExras() {
        keyword = mIntent.getStringExtra("keyword");
        keytype = getIntent().getStringExtra("keytype");
        keyid = getIntent().getStringExtra("keyid");
    }

    @Override
    protected void onResume() {
        // History is reloaded from the database on every resume, so the list reflects the stored
        // words each time the screen returns.
        new LoadDBTask().execute();
        super.onResume();
    }

    @Override
    protected void setListener() {
        ll_return_top.setOnClickListener(this);
        cancel.setOnClickListener(this);
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean ret = true;
                // Only the search action is consumed. An empty box consumes it without searching,
                // and every other action returns false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = v.getText().toString();
                    if (!isNull(keyword)) {
                        // The keyboard is hidden first, and typed searches are added to the
                        // history.
                        mInputMethodManager.hideSoftInputFromWindow(
                                v.getWindowToken(), 0);
                        startSearch(keyword, true);
                    }
                } else {
                    ret = false;
                }
                return ret;
            }
        });
        refreshLoadmoreLayout.setOnStartListener(new StartListener());

    }


    @Override
    public void OnItemClickListener(String key) {
        // Picking a history entry searches for it without adding it to the history again.
        startSearch(key, false);
    }

    @Override
    public void OnClearClickListener() {
        HemaButtonDialog lodialog = new HemaButtonDialog(mContext);
        lodialog.setText("确定要清除历史记录？");
        lodialog.setRightButtonText("确定");
        lodialog.setRightButtonTextColor(getResources().getColor(
                R.color.theme_orange));
        lodialog.setLeftButtonText("取消");
        lodialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {

            @Override
            public void onRightButtonClick(HemaButtonDialog dailog) {
                // Confirming clears the stored history, then the in-memory list, then the visible
                // list.
                mClient.clear();
                search_strs.clear();
                historyAdapter.notifyDataSetChanged();
                dailog.cancel();
            }

            @Override
            public void onLeftButtonClick(HemaButtonDialog dailog) {
                dailog.cancel();
            }
        });
    }

    public void startSearch(String text, boolean addhistory) {
        // The chosen text is shown in the box even when it came from the history.
        edit.setText(text);
        edit.setSelection(text.length());
        if (addhistory) {
            // Adding is skipped when an equal string is already present, and new words go to index
            // 0. With history ["b","a"], searching "a" changes nothing, while searching "c" gives
            // ["c","b","a"] and one database insert.
            boolean hashis = false;
            if (search_strs != null && search_strs.size() > 0) {
                for (String str : search_strs) {
                    if (str.equals(text)) {
                        hashis = true;
                        break;
                    }
                }
            }
            if (!hashis) {
                if (search_strs == null) {
                    search_strs = new ArrayList<String>();
                }
                search_strs.add(0, text);
                mClient.insert(text);
            }
        }
        keyword = text;
        // A new search always starts from page 0, so the success callback replaces the old
        // results.
        page = 0;
        goWebSearch();
    }

    private class StartListener implements XtomRefreshLoadmoreLayout.OnStartListener {

        @Override
        public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
            // Refresh restarts at page 0. Load-more raises page before the request, so the
            // callbacks see the page being fetched.
            page = 0;
            goWebSearch();
        }

        @Override
        public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
            page++;
            goWebSearch();
        }
    }

    private class LoadDBTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            // search_strs is replaced by a new list from the database off the main thread.
            // startSearch later adds to whichever list is current at that time.
            search_strs = mClient.select();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The adapter is set on the main thread, and only when history exists, so an empty
            // history leaves the list without an adapter.
            if (search_strs != null && search_strs.size() != 0) {
                historyAdapter = new SearchHistoryAdapter(mContext,
                        search_strs, ServiceStationSearchActivity.this);
                lstvHistory.setAdapter(historyAdapter);
            }
        }
    }

    private void goWebSearch() {
        // Searching hides the history list and shows the results area; nothing in this class
        // switches back.
        lstvHistory.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        getNetWorker().serivce_station_list(keytype,keyid,orderby,ordertype, page + "", lat, lng);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.ll_return_top:
                // Scrolls the result list back to its first row.
                lstvResult.setSelection(0);
                break;
            default:
                break;
        }
    }
}
