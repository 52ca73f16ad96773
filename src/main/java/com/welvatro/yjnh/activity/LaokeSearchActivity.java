/*
 * Screen that searches blog entries by keyword, keeps past queries in a local database, and lets
 * the user open, like, comment on or delete results. A typed query or a tapped history entry goes
 * through startSearch, which may record it and then calls goWebSearch with the current keyword and
 * page; the list response fills blogs, which refreshRecycler hands to a single adapter. The page
 * field is shared by the refresh layout, the request and the response handlers: 0 replaces the
 * list and higher values append to it. Actions that need a login store a loginCallBack, pass it to
 * LoginUtil, and also run it when an EventBus login message of type 1 arrives.
 */
package com.welvatro.yjnh.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.LaokeAdapter;
import com.welvatro.yjnh.adapter.RecyclerTenDecoration;
import com.welvatro.yjnh.adapter.SearchHistoryAdapter;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.db.LaokeSearchDBClient;
import com.welvatro.yjnh.listener.OnLaokeClickListener;
import com.welvatro.yjnh.utils.LoginUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class LaokeSearchActivity extends BaseActivity implements
        OnLaokeClickListener, SearchHistoryAdapter.OnHistoryClickListener {

    @Bind(R.id.edt_search)
    EditText edtSearch;
    @Bind(R.id.lstv_history)
    XtomListView lstvHistory;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.layout_refresh)
    RefreshLoadmoreLayout layoutRefresh;
    @Bind(R.id.layout_result)
    RelativeLayout layoutResult;

    private LaokeAdapter blogAdapter;
    private SearchHistoryAdapter historyAdapter;

    /**
     * Search history shown by historyAdapter. New queries go to the front, and the whole list is
     * swapped for the database contents on each resume.
     */
    private ArrayList<String> search_strs = new ArrayList<String>();
    /**
     * Results shown by blogAdapter. The adapter is built on this same list, so it is only cleared
     * and appended to, never reassigned.
     */
    private ArrayList<Blog> blogs = new ArrayList<Blog>();

    private LaokeSearchDBClient mClient;
    /**
     * Query sent by goWebSearch; it starts from the intent's "keyword" extra and is overwritten by
     * every new search.
     */
    private String keyword = "";
    /**
     * Zero-based page for the next list request; 0 marks a fresh search or a pull-to-refresh.
     */
    private int page = 0;


    private User user;

    private String lat = "";
    private String lng = "";

    /**
     * Entry targeted by the latest like or delete action; the like response updates its flag and
     * count.
     */
    private Blog curBlog;

    /**
     * Pending action to run once the user is logged in; each callback sets this back to null after
     * it runs.
     */
    private LoginUtil.LoginCallBack loginCallBack;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate, so the bound fields already exist during the base
        // class's creation steps.
        setContentView(R.layout.activity_search_laoke);
        ButterKnife.bind(this);
        user = getApplicationContext().getUser_2();
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        lat = XtomSharedPreferencesUtil.get(mContext, "lat");
        lng = XtomSharedPreferencesUtil.get(mContext, "lng");
        mClient = new LaokeSearchDBClient(mContext);
        // At this point keyword holds the intent extra if getExras has run; a non-empty value is
        // put in the box with the cursor placed after its last character.
        if (!isNull(keyword)) {
            edtSearch.setText(keyword);
            edtSearch.setSelection(keyword.length());
        }
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void getExras() {
        // Leaves keyword null when the intent carries no "keyword" extra.
        keyword = mIntent.getStringExtra("keyword");
    }

    @Override
    protected void onResume() {
        // History is reloaded from the database on every resume, with the query itself on a
        // background thread.
        new LoadDBTask().execute();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate so the bus stops delivering messages to this
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void setListener() {

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean flag = false;
                // Only the keyboard search action is handled. It is consumed (true) even when the
                // text is empty, in which case no search starts.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = v.getText().toString();
                    if (!isNull(keyword)) {
                        mInputMethodManager.hideSoftInputFromWindow(
                                v.getWindowToken(), 0);
                        // Typed queries are recorded in history; history taps pass false instead
                        // so they are not added again.
                        startSearch(keyword, true);
                    }
                    flag = true;
                }
                return flag;
            }
        });

        layoutRefresh.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout view) {
                // Pull-to-refresh restarts at the first page, which makes the response replace the
                // list.
                page = 0;
                goWebSearch();
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout view) {
                // Load-more advances the page before requesting; the failure handlers step it back
                // so the next attempt asks for the same page.
                page++;
                goWebSearch();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Puts str in the box, adds it to the front of the history list and the database unless an
     * equal entry exists, then restarts paging at 0. Example: history [a, b] with str c gives [c,
     * a, b]; str a leaves the history unchanged.
     */
    public void startSearch(String str, boolean addhistory) {
        edtSearch.setText(str);
        edtSearch.setSelection(str.length());
        if (addhistory) {
            boolean f = false;
            if (search_strs != null && search_strs.size() > 0) {
                for (String hstr : search_strs) {
                    if (hstr.equals(str)) {
                        f = true;
                        break;
                    }
                }
            }
            if (!f) {
                if (search_strs == null) {
                    search_strs = new ArrayList<String>();
                }
                search_strs.add(0, str);
                mClient.insert(str);
            }
        }
        keyword = str;
        page = 0;
        goWebSearch();
    }

    private void goWebSearch() {
        // Each request hides the history list and shows the results area, so a search from history
        // switches the view at once.
        lstvHistory.setVisibility(View.GONE);
        layoutResult.setVisibility(View.VISIBLE);
        // The request carries the keyword, the coordinates read in onCreate and the page as a
        // decimal string.
        getNetWorker().blogList("6", "0,0", "1", "1", keyword, "", "", "", "", "", lng, lat, "", "", page + "");
    }

    @OnClick({R.id.tv_cancel, R.id.layout_return_top})
    public void onClick(View view) {
        // Cancel closes the screen; the return-to-top view scrolls the results back to the first
        // item.
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.layout_return_top:
                recyclerView.smoothScrollToPosition(0);
                break;
            default:
                break;

        }
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // A progress dialog covers only list and delete requests; like requests run without one.
        switch (information) {
            case BLOG_LIST:
            case BLOG_SAVEOPERATE:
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
        // Closes the dialog opened in callBeforeDataBack for the same two request types.
        switch (information) {
            case BLOG_LIST:
            case BLOG_SAVEOPERATE:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @SuppressLint("InflateParams")
    @SuppressWarnings("unchecked")
    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOG_LIST:
                HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult<Blog>) baseResult;
                if (bResult != null) {
                    if (bResult.getObjects() != null) {
                        ArrayList<Blog> goods = bResult.getObjects();
                        // Page 0 replaces the list and re-enables load-more. Later pages append,
                        // and an empty page turns load-more off and tells the user the end is
                        // reached.
                        if (page == 0) {
                            layoutRefresh.refreshSuccess();
                            layoutRefresh.setLoadmoreable(true);
                            blogs.clear();
                            blogs.addAll(goods);
                        } else {
                            layoutRefresh.loadmoreSuccess();
                            if (goods.size() > 0) {
                                blogs.addAll(goods);
                            } else {
                                layoutRefresh.setLoadmoreable(false);
                                XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                            }
                        }
                        // Runs whenever the server sent a list, including an empty first page, so
                        // the adapter then shows no results.
                        refreshRecycler();
                    }
                }
                break;
            case BLOG_SAVEOPERATE:
                showTextDialog("删除成功");
                EventBusMsg msg = new EventBusMsg();
                msg.setType(16);
                // This post also reaches this activity's own onEventMainThread, which refreshes
                // the results from page 0 so the deleted entry drops out.
                EventBus.getDefault().post(msg);
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                // oper is read back from the sent request: "1" adds a like and "2" removes one.
                // Example: a count of "12" with oper "1" becomes "13" and the flag becomes "1".
                String oper = netTask.getParams().get("oper");
                int goodcount = 0;
                // A count holding any non-digit character is treated as 0 before the change is
                // applied.
                if(TextUtils.isDigitsOnly(curBlog.getGoodcount())){
                    goodcount = Integer.parseInt(curBlog.getGoodcount());
                }
                if(oper.equals("1")){
                    curBlog.setGoodflag("1");
                    goodcount = goodcount + 1;
                    View view = mContext.getLayoutInflater().inflate(R.layout.pop_zan,null);
                    // Full-screen popup shown over the window after a like; the handler below
                    // dismisses it one second later.
                    final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    pop.setOutsideTouchable(true);
                    pop.setFocusable(true);
                    pop.setBackgroundDrawable(new BitmapDrawable());
                    pop.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pop.dismiss();
                        }
                    }, 1000);
                }else if(oper.equals("2")){
                    curBlog.setGoodflag("0");
                    goodcount = goodcount - 1;
                }
                curBlog.setGoodcount(goodcount + "");
                refreshRecycler();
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
            case BLOG_LIST:
                // A failed first page only ends the refresh; a failed later page also undoes the
                // increment from onStartLoadmore. Example: page 2 goes to 3 for the request, then
                // back to 2.
                if (page == 0) {
                    layoutRefresh.refreshFailed();
                } else {
                    layoutRefresh.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(mContext,
                        "获取信息失败，" + baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask,
                                            int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOG_LIST:
                // Same page rollback as callBackForServerFailed, with a generic message because no
                // server result is available.
                if (page == 0) {
                    layoutRefresh.refreshFailed();
                } else {
                    layoutRefresh.loadmoreFailed();
                    page--;
                }
                XtomToastUtil
                        .showShortToast(mContext, "获取信息失败，请稍后再试");
                break;
            default:
                break;
        }
    }

    /**
     * The first call creates the adapter over blogs and adds the item decoration; later calls only
     * notify, so the decoration is added once.
     */
    private void refreshRecycler() {
        if (blogAdapter == null) {
            blogAdapter = new LaokeAdapter(mContext, blogs);
            blogAdapter.setClickListener(this);
            blogAdapter.setTypename("0");
            recyclerView.setAdapter(blogAdapter);
            recyclerView.addItemDecoration(new RecyclerTenDecoration(mContext));
        } else {
            blogAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void OnItemClickListener(Blog blog) {
        Intent itBlog = new Intent(mContext, LaokeDetailActivity.class);
        itBlog.putExtra("blog_id", blog.getId());
        startActivity(itBlog);
    }

    @Override
    public void OnZanClickListener(final Blog blog) {
        curBlog = blog;
        loginCallBack = new LoginUtil.LoginCallBack() {
            @Override
            public void onLogin() {
                String oper;
                if(blog.getGoodflag().equals("1")){
                    oper = "2";
                }else{
                    oper = "1";
                }
                getNetWorker().FolColOperate(user.getToken(), "1", "3", oper, blog.getId());
                loginCallBack = null;
            }
        };
        LoginUtil.getInstance(mContext, loginCallBack);
    }

    @Override
    public void OnCommentClickListener(final Blog blog) {
        loginCallBack = new LoginUtil.LoginCallBack() {
            @Override
            public void onLogin() {
                Intent itComment = new Intent(mContext, ReleaseBlogActivity.class);
                itComment.putExtra("type", 2);
                itComment.putExtra("blog_id", blog.getId());
                startActivity(itComment);
                loginCallBack = null;
            }
        };
        LoginUtil.getInstance(mContext, loginCallBack);
    }

    @Override
    public void OnDeleteClickListener(final Blog blog) {
        curBlog = blog;
        final HemaButtonDialog hbDialog = new HemaButtonDialog(mContext);
        hbDialog.setText("确定删除?");
        hbDialog.setLeftButtonText("取消");
        hbDialog.setRightButtonText("确定");
        hbDialog.setRightButtonTextColor(getResources().getColor(
                R.color.theme_orange));
        hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {

            @Override
            public void onRightButtonClick(HemaButtonDialog dialog) {
                dialog.cancel();
                getNetWorker().blogSaveoperate(BaseApplication.getInstance().getUser_2().getToken(), "1", blog.getId());
            }

            @Override
            public void onLeftButtonClick(HemaButtonDialog dialog) {
                dialog.cancel();

            }
        });
    }

    @Override
    public void OnItemClickListener(String key) {
        startSearch(key, false);
    }

    @Override
    public void OnClearClickListener() {
        final HemaButtonDialog lodialog = new HemaButtonDialog(mContext);
        lodialog.setText("确定要清除历史记录？");
        lodialog.setRightButtonText("确定");
        lodialog.setRightButtonTextColor(getResources().getColor(
                R.color.theme_orange));
        lodialog.setLeftButtonText("取消");
        lodialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {

            @Override
            public void onRightButtonClick(HemaButtonDialog dialog) {
                mClient.clear();
                search_strs.clear();
                historyAdapter.notifyDataSetChanged();
                dialog.cancel();
            }

            @Override
            public void onLeftButtonClick(HemaButtonDialog dialog) {
                dialog.cancel();
            }
        });
    }

    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        if (msg.getType() == 1) {
            user = msg.getUser();
            if (loginCallBack != null) {
                loginCallBack.onLogin();
            }
        } else if (msg.getType() == 16 || msg.getType() == 17 || msg.getType() == 18) {
            layoutRefresh.getOnStartListener().onStartRefresh(layoutRefresh);
        }
    }

    /**
     * Reads history on a background thread, then on the main thread builds a new adapter only when
     * entries exist; with no entries the history list keeps its earlier adapter.
     */
    private class LoadDBTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {

            search_strs = mClient.select();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (search_strs != null && search_strs.size() != 0) {
                historyAdapter = new SearchHistoryAdapter(mContext, search_strs,
                        LaokeSearchActivity.this);
                lstvHistory.setAdapter(historyAdapter);
            }
        }
    }

}
