/*
 * Runs a product search screen: it loads saved search history from a local database each time the
 * screen resumes, fetches hot words from the server, and shows both as three-column tag grids
 * until a keyword is entered. A search started from the keyboard, from a tag, or from a keyword
 * passed in by the starting Intent goes through startSearch or goWebSearch, which switch the view
 * from the tag layout to a tabbed result pager. The pager's three SearchListFragment pages are
 * created once, and later searches only push the new keyword into them. Tag taps come back through
 * onGoSearch, and the clear button wipes the history after a confirmation dialog.
 */
package com.welvatro.yjnh.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseFragmentActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.StatisticsTrack;
import com.welvatro.yjnh.adapter.HotSearchAdapter;
import com.welvatro.yjnh.adapter.TabViewPagerAdapter;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.db.SearchDBClient;
import com.welvatro.yjnh.fragment.SearchListFragment;

import java.util.ArrayList;
import java.util.List;

public class NewSearchActivity extends BaseFragmentActivity implements View.OnClickListener ,HotSearchAdapter.OnSearchCallBack{
    private EditText edit;// 搜索编辑框
    private TextView cancel;
    /**
     * lsLayout holds the history and hot-word grids and resultLayout holds the tab pager; the code
     * keeps exactly one of them visible, chosen by whether keyword is empty.
     */
    private LinearLayout resultLayout, lsLayout;
    private Button btnClear;
    private RecyclerView lstvHistory, hotSearch;


    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabViewPagerAdapter pagerAdapter;

    // 搜索历史与热门搜索
    private HotSearchAdapter historyAdapter, hotAdapter;
    /**
     * Local store of past keywords: LoadDBTask reads it, startSearch appends to it, and the clear
     * dialog empties it.
     */
    private SearchDBClient mClient;

    /**
     * hotSearchData keeps the server's hot-word objects, search_hots keeps their names for the hot
     * grid, and search_strs is the history list, which LoadDBTask replaces on every resume.
     */
    private ArrayList<BlogType> hotSearchData = new ArrayList<>();
    private ArrayList<String> search_hots = new ArrayList<>();
    private ArrayList<String> search_strs = new ArrayList<>();
    /**
     * Search_Way records how the current search was started: keyboard searches set "1", and
     * onGoSearch overwrites it with the value the tag adapter passes back.
     */
    private String keyword = "", keytype = "18",Search_Way="1";// 默认是商品热词
    private User user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_new);
        user = getApplicationContext().getUser_2();
        super.onCreate(savedInstanceState);
        mClient = new SearchDBClient(mContext);
        // With a non-empty keyword from the Intent, the screen opens straight on the results,
        // running the same layout switch and pager setup as a typed search but without adding to
        // history.
        if (!isNull(keyword)) {
            edit.setText(keyword);
            edit.setSelection(keyword.length());
            goWebSearch();
        }

        // Hot words are requested on every create; the reply is handled in
        // callBackForServerSuccess.
        getNetWorker().getHotHistory();

    }

    /**
     * Sends a search event only when a user was read in onCreate; with no user, nothing is
     * tracked. Address, age and sex come from that user, and the way and the result count come
     * from the caller.
     */
    public void startTrack(String Search_Way, String Num_Results) {
        if(user!=null) {
            StatisticsTrack.getInstance().trackSearch(mContext, "Search_Product", "实物商品搜索",
                    user.getAddress(), user.getAge(), user.getSex(), Search_Way, Num_Results);
        }
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        // A wait dialog is shown only for blog-list and hot-word requests; callAfterDataBack
        // closes it for the same two cases, so both switches must list the same types.
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOG_LIST:
            case HOTWORD_LIST:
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
            case BLOG_LIST:
            case HOTWORD_LIST:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 服务器成功
     *
     * @param netTask
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information =
                (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case HOTWORD_LIST:// 热门搜索
                HemaArrayResult<BlogType> resultData = (HemaArrayResult<BlogType>) baseResult;
                hotSearchData.clear();
                hotSearchData.addAll(resultData.getObjects());
                // Only the names are shown in the grid, so they are copied into the string list
                // the adapter takes.
                for (BlogType str : hotSearchData) {
                    search_hots.add(str.getName());
                }
                // A new adapter is built on each reply and registered with this activity as its
                // callback and the value "2"; the history adapter uses "3".
                hotAdapter = new HotSearchAdapter(mContext, search_hots);
                hotSearch.setAdapter(hotAdapter);
                hotAdapter.setCallBack(this,"2");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        // Server rejections and transport failures for hot words are ignored, so the hot grid
        // stays as it was.
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case HOTWORD_LIST:// 热门搜索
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
            case HOTWORD_LIST:// 热门搜索
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        edit = (EditText) findViewById(R.id.edt_search);
        cancel = (TextView) findViewById(R.id.cancel);
        lsLayout = (LinearLayout) findViewById(R.id.lstv_layout);
        hotSearch = (RecyclerView) findViewById(R.id.hot_recycle);
        GridLayoutManager layoutManagerhot = new GridLayoutManager(mContext, 3);
        hotSearch.setLayoutManager(layoutManagerhot);
        lstvHistory = (RecyclerView) findViewById(R.id.lstv_history);
        GridLayoutManager layoutManagerSys = new GridLayoutManager(mContext, 3);
        lstvHistory.setLayoutManager(layoutManagerSys);

        resultLayout = (LinearLayout) findViewById(R.id.layout_result);
        btnClear = (Button) findViewById(R.id.btn_clear);
        tabLayout = (TabLayout) findViewById(R.id.layout_tab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    protected void getExras() {
        // keyword may be null when the extra is missing; keytype falls back to "18" when isNull
        // reports it as missing.
        keyword = mIntent.getStringExtra("keyword");
        keytype = getIntent().getStringExtra("keytype");
        if (isNull(keytype)) {
            keytype = "18";
        }

    }

    @Override
    protected void onResume() {
        // History is reloaded each time the screen returns, so the grid reflects the database
        // again.
        new LoadDBTask().execute();
        super.onResume();
    }


    /**
     * Reads the history on a background thread, then builds the history adapter on the main
     * thread, where view changes must happen.
     */
    private class LoadDBTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Replaces the field with the list that select returns; onPostExecute then builds the
            // adapter from it.
            search_strs = mClient.select();
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            historyAdapter = new HotSearchAdapter(mContext, search_strs);
            lstvHistory.setAdapter(historyAdapter);
            historyAdapter.setCallBack(NewSearchActivity.this,"3");
        }
    }

    @Override
    protected void setListener() {
        cancel.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        // The keyboard's search key runs a search only for non-empty text, but it returns true and
        // consumes the action even when the text is empty.
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = v.getText().toString();
                    if (!isNull(keyword)) {
                        mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        startSearch(keyword, true);
                        Search_Way="1";
                    }
                    return true;
                }
                return false;
            }
        });
        // 根据输入内容切换历史布局与结果布局
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Guards the body against running again while it is already updating; each pass resets
            // it at the end.
            private boolean isChanged = false;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!isChanged) {
                    // Every edit rewrites keyword, so clearing the box brings back the history
                    // layout without any search being run.
                    keyword = s.toString();
                    isChanged = true;
                    if (isNull(keyword)) {
                        lsLayout.setVisibility(View.VISIBLE);
                        resultLayout.setVisibility(View.GONE);
                    } else {
                        lsLayout.setVisibility(View.GONE);
                        resultLayout.setVisibility(View.VISIBLE);
                    }
                    isChanged = false;
                }
            }

        });

    }

    @Override
    public void onGoSearch(String key,String Search_Way) {
        this.Search_Way = Search_Way;
        startSearch(key, false);
    }

    /**
     * 搜索
     *
     * @param key         搜索内容
     * @param addhistory 是否加入历史(历史标签上点击不添加历史)
     */
    public void startSearch(final String key, boolean addhistory) {
        // Setting the text also fires the text watcher, which switches layouts from the new text.
        edit.setText(key);
        edit.setSelection(key.length());
        if (addhistory) {
            boolean needInsert = true;
            // Duplicate check by exact string match: with history [a, b], searching b adds
            // nothing, while searching c gives [c, a, b] in the list and also stores c in the
            // database.
            if (search_strs != null && search_strs.size() > 0) {
                for (String str : search_strs) {
                    if (str.equals(key)) {
                        needInsert = false;
                        break;
                    }
                }
            }
            if (needInsert) {
                if (search_strs == null) {
                    search_strs = new ArrayList<String>();
                }
                search_strs.add(0, key);
                mClient.insert(key);
                // historyAdapter is assigned only in LoadDBTask.onPostExecute, so this path
                // expects the history load to have finished.
                historyAdapter.notifyDataSetChanged();
            }
        }
        keyword = key;
        goWebSearch();
    }

    /**
     * 网络搜索
     */
    private void goWebSearch() {
        // Same layout rule as the text watcher, applied here as well because onCreate reaches this
        // path before any typing.
        if (isNull(keyword)) {
            lsLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
        } else {
            lsLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
        }

        initDatas();
    }

    private List<String> titles;
    private List<Fragment> fragments = new ArrayList<>();

    private void initDatas() {
        // pagerAdapter serves as the first-run flag: the first search builds pages for goods,
        // shops and services (types "1" to "3") with the current keytype and keyword, and later
        // searches reuse those pages.
        if (pagerAdapter==null) {
            titles = new ArrayList<>();
            titles.add("商品");
            titles.add("店铺");
            titles.add("服务");

            Fragment solidFragment = SearchListFragment.newInstance("1", keytype,keyword);
            Fragment merchantFragment = SearchListFragment.newInstance("2", keytype,keyword);
            Fragment serviceFragment = SearchListFragment.newInstance("3", keytype,keyword);
            fragments.add(solidFragment);
            fragments.add(merchantFragment);
            fragments.add(serviceFragment);

            pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
            viewPager.setAdapter(pagerAdapter);
            // An offscreen limit of 3 with three pages keeps every page alive, so each fragment is
            // still present to receive later keywords.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setCurrentItem(0);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        }else {
            // Only the keyword reaches existing pages; keytype stays as it was when they were
            // created.
            for (Fragment fragment:fragments) {
               ((SearchListFragment) fragment).setKeyword(keyword);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.btn_clear:
                // Clearing asks for confirmation first, and only the right button acts.
                HemaButtonDialog lodialog = new HemaButtonDialog(mContext);
                lodialog.setText("确定要清除历史记录？");
                lodialog.setRightButtonText("确定");
                lodialog.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
                lodialog.setLeftButtonText("取消");
                lodialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {

                    @Override
                    public void onRightButtonClick(HemaButtonDialog dialog) {
                        // The database and the in-memory list are cleared together and the adapter
                        // is refreshed, so the grid and the store stay in step.
                        mClient.clear();
                        if (search_strs != null) {
                            search_strs.clear();
                        }
                        historyAdapter.notifyDataSetChanged();
                        dialog.cancel();
                    }

                    @Override
                    public void onLeftButtonClick(HemaButtonDialog dialog) {
                        dialog.cancel();
                    }
                });
                break;
            default:
                break;
        }
    }


}
