/*
 * Shows a paged, sortable product list fetched with blogList, with an optional horizontal strip of
 * district filters above it. Intent extras seed the query fields, and init then either requests a
 * district list, fills the strip from a built-in name array when keytype is "4", or both, before
 * it starts the first refresh. Each refresh, load-more, search, sort change or district tap
 * rewrites shared fields (keyid, keyword, orderby, ordertype, page) and reissues the same blogList
 * call through the refresh layout's start listener. Server callbacks merge results into mBlogs and
 * bind one of two adapters chosen by keytype. A failed load-more rolls page back so the next
 * attempt asks for the same page again.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.uu.view.District;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.CmnBookProductionAdapter;
import com.welvatro.yjnh.adapter.CmnProductionAdapter;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.listener.OnBlogItemClickListener;
import com.welvatro.yjnh.listener.OnItemClickListener;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class CmnProductionListWithDistrictActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.btn_back)
    ImageButton btnBack;
    @Bind(R.id.ed_search)
    EditText edSearch;
    @Bind(R.id.btn_map)
    ImageButton btnMap;
    @Bind(R.id.layout_around)
    HorizontalScrollView layoutAround;
    @Bind(R.id.layout_default)
    LinearLayout layoutDefault;
    @Bind(R.id.tv_default)
    TextView tvDefault;
    @Bind(R.id.layout_sales)
    LinearLayout layoutSales;
    @Bind(R.id.layout_price)
    LinearLayout layoutPrice;
    @Bind(R.id.listview)
    XtomListView listview;
    @Bind(R.id.refreshLoadmoreLayout)
    RefreshLoadmoreLayout refreshLoadmoreLayout;
    @Bind(R.id.layout_cities)
    LinearLayout layoutCities;

    /**
     * Backing list shared with whichever adapter is created. It is cleared and refilled on a
     * page-0 result and appended to on later pages, so the adapter only needs
     * notifyDataSetChanged.
     */
    private ArrayList<Blog> mBlogs = new ArrayList<Blog>();
    /**
     * Entries shown in the filter strip. Index 0 is always the "全部" entry added before the real
     * names, which is how the click handler knows to restore the original keyid.
     */
    private ArrayList<District> allDistricts = new ArrayList<>();

    /**
     * Created lazily on the first list result or get-data failure, as CmnProductionAdapter when
     * keytype is "4" and as CmnBookProductionAdapter otherwise, then reused for the rest of the
     * activity.
     */
    private BaseAdapter adapter;
    /**
     * Query parameters passed unchanged to every blogList call. keyid, keyword, orderby and
     * ordertype are also changed later by district taps, search and the sort buttons, while lat
     * and lng are loaded from shared preferences in onCreate.
     */
    private String keytype = "8", keyid = "无", orderby = "1", ordertype = "1", keyword = "",
            saleflag = "", topflag = "", cheapflag = "", score_percent = "", seller_id = "", lng = "", lat = "",
            district_name = "";
    private int page = 0;//页码标记
    private String provinceId = "";//记录是哪个省的

    @Override
    protected void findView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_production_list_with_district);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // Coordinates come from shared preferences instead of the intent, so every list request
        // carries the last stored location.
        lat = XtomSharedPreferencesUtil.get(mContext, "lat");
        lng = XtomSharedPreferencesUtil.get(mContext, "lng");
        // init reads keytype and keyid, so it has to run after those fields have been filled.
        init();
    }

    @Override
    protected void getExras() {
        keytype = mIntent.getStringExtra("keytype");
        keyid = mIntent.getStringExtra("keyid");
        keyword = mIntent.getStringExtra("keyword");
        saleflag = mIntent.getStringExtra("saleflag");
        topflag = mIntent.getStringExtra("topflag");
        cheapflag = mIntent.getStringExtra("cheapflag");
        score_percent = mIntent.getStringExtra("score_percent");
        seller_id = mIntent.getStringExtra("seller_id");
        district_name = mIntent.getStringExtra("district_name");
        provinceId = mIntent.getStringExtra("provinceId");
    }

    @Override
    protected void setListener() {
        refreshLoadmoreLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
                page = 0;
                // Both refresh and load-more send the same full parameter set and differ only in
                // page, so any filter or sort change takes effect as soon as the next refresh
                // starts.
                getNetWorker().blogList(keytype, keyid, orderby, ordertype, keyword, saleflag, topflag, cheapflag, score_percent, seller_id, lng, lat, district_name, "", page + "");
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
                // page is advanced before the request is sent. If the request fails, the failure
                // callbacks decrement it again.
                page++;
                getNetWorker().blogList(keytype, keyid, orderby, ordertype, keyword, saleflag, topflag, cheapflag, score_percent, seller_id, lng, lat, district_name, "", page + "");
            }
        });
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled. An empty keyword still consumes the
                // action (returns true) but starts no request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = v.getText().toString();
                    if (!isNull(keyword)) {
                        mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        // Going through the start listener resets page to 0 and sends blogList
                        // with the new keyword.
                        refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
                    }
                    return true;
                }else {
                    return false;
                }
            }
        });
    }

    private void init() {
        // A province id leads to a district request, and its success handler replaces allDistricts
        // and rebuilds the strip.
        if(!isNull(provinceId)){
            getNetWorker().districtList(provinceId);
            layoutAround.setVisibility(View.VISIBLE);
        }
        // For keytype "4", keyid is matched against the region keys below to pick a built-in name
        // array. An unmatched keyid leaves the strip with only the "全部" entry.
        if(keytype.equals("4")){
            btnMap.setVisibility(View.GONE);
            layoutAround.setVisibility(View.VISIBLE);
            District district1 = new District();
            district1.setName("全部");
            allDistricts.add(district1);
            if(keyid.equals("东北")){
                for(int i = 0; i < dongbei.length; i ++){
                    District district = new District();
                    district.setName(dongbei[i]);
                    allDistricts.add(district);
                }
            }else if(keyid.equals("华东")){
                for(int i = 0; i < huadong.length; i ++){
                    District district = new District();
                    district.setName(huadong[i]);
                    allDistricts.add(district);
                }
            }else if(keyid.equals("华南")){
                for(int i = 0; i < huanan.length; i ++){
                    District district = new District();
                    district.setName(huanan[i]);
                    allDistricts.add(district);
                }
            }else if(keyid.equals("华北")){
                for(int i = 0; i < huabei.length; i ++){
                    District district = new District();
                    district.setName(huabei[i]);
                    allDistricts.add(district);
                }
            }else if(keyid.equals("西北")){
                for(int i = 0; i < xibei.length; i ++){
                    District district = new District();
                    district.setName(xibei[i]);
                    allDistricts.add(district);
                }
            }else if(keyid.equals("西南")){
                for(int i = 0; i < xinan.length; i ++){
                    District district = new District();
                    district.setName(xinan[i]);
                    allDistricts.add(district);
                }
            }else if(keyid.equals("华中")){
                for(int i = 0; i < huazhong.length; i ++){
                    District district = new District();
                    district.setName(huazhong[i]);
                    allDistricts.add(district);
                }
            }
            setCities();
        }else{
            btnMap.setVisibility(View.VISIBLE);
        }
        // The first list load always happens here, whichever branch ran above.
        refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOG_LIST:
            case DISTRICT_LIST:
                // Both request types share one progress dialog, which callAfterDataBack cancels
                // for the same two cases.
                showProgressDialog("请稍候");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOG_LIST:
            case DISTRICT_LIST:
                cancelProgressDialog();
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOG_LIST:
                // The page is read back from the request's own params, not from the field, so a
                // response is judged by the page it was requested for.
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult<Blog>) baseResult;
                if (bResult != null && bResult.getObjects() != null) {
                    ArrayList<Blog> blogs = bResult.getObjects();
                    // A page-0 result replaces the whole list and re-enables load-more. A later
                    // page with no items disables load-more instead, so scrolling stops asking for
                    // more.
                    if ("0".equals(page)) {
                        refreshLoadmoreLayout.refreshSuccess();
                        refreshLoadmoreLayout.setLoadmoreable(true);
                        mBlogs.clear();
                        mBlogs.addAll(blogs);
                    } else {
                        refreshLoadmoreLayout.loadmoreSuccess();
                        if (blogs.size() > 0){
                            mBlogs.addAll(blogs);
                        }else {
                            refreshLoadmoreLayout.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                        }
                    }
                    // The adapter choice follows keytype. Passing -1 as the fail type marks a
                    // successful load.
                    if(keytype.equals("4")){
                        refreshDatas(-1);
                    }else{
                        refreshLeleDatas(-1);
                    }
                }
                break;
            case DISTRICT_LIST:
                HemaPageArrayResult<District> dResult = (HemaPageArrayResult<District>) baseResult;
                if (dResult != null && dResult.getObjects() != null) {
                    // The server list replaces any built-in names. "全部" is put back first so that
                    // index 0 keeps its meaning in the click handler.
                    allDistricts.clear();
                    District district = new District();
                    district.setName("全部");
                    allDistricts.add(district);
                    allDistricts.addAll(dResult.getObjects());
                    setCities();
                }
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOG_LIST:
                // The page field is checked here, not the request param. For example, if page 3
                // fails, page drops back to 2, and the next load-more asks for 3 again.
                if (page == 0) {
                    refreshLoadmoreLayout.refreshFailed();
                } else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    page--;
                }
                // A server-side failure only shows the message and leaves the adapter untouched.
                XtomToastUtil.showShortToast(mContext, "获取信息失败，" + baseResult.getMsg());
                break;
            case DISTRICT_LIST:
                XtomToastUtil.showShortToast(mContext, "获取周边城市失败，" + baseResult.getMsg());
                break;
        }
    }

    @Override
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
                // Unlike a server failure, a get-data failure passes failedType to the adapter,
                // creating it if this is the first response.
                if(keytype.equals("4")){
                    refreshDatas(failedType);
                }else{
                    refreshLeleDatas(failedType);
                }
                break;
            case DISTRICT_LIST:
                XtomToastUtil.showShortToast(mContext, "获取周边城市失败，请稍后再试");

                break;
        }
    }

    private void refreshDatas(int failedType) {
        // The first call creates and attaches the adapter, and later calls only refresh it. The
        // fail type is set after either path.
        if (adapter == null) {
            adapter = new CmnProductionAdapter(mContext, mBlogs);
            ((CmnProductionAdapter)adapter).setItemClickListener(new OnBlogItemClickListener() {
                @Override
                public void onClickListener(int position) {
                    Intent it = new Intent(mContext, CmnProductionDetailActivity.class);
                    // Rows are looked up in mBlogs by the clicked position, so the list must not
                    // change between binding and the click.
                    it.putExtra("blog_id", mBlogs.get(position).getId());
                    mContext.startActivity(it);
                }

                @Override
                public void onCartListener(int position) {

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

    private void refreshLeleDatas(int failedType) {
        if(adapter == null){
            // The same lazy-creation pattern as refreshDatas, but with the other adapter type and
            // a different detail screen.
            adapter = new CmnBookProductionAdapter(mContext, mBlogs);
            adapter.setEmptyString("暂时没有商品");
            ((CmnBookProductionAdapter)(adapter)).setClickListener(new OnItemClickListener() {
                @Override
                public void onClickListener(int position) {
                    Intent it = new Intent(mContext, BookProductionDetailActivity.class);
                    it.putExtra("blog_id", mBlogs.get(position).getId());
                    startActivity(it);
                }
            });
            listview.setAdapter(adapter);
        }else{
            adapter.setEmptyString("暂时没有商品");
            adapter.notifyDataSetChanged();
        }
        adapter.setFailtype(failedType);
    }

    /**
     * Built-in name sets, one for each region key that init checks against keyid.
     */
    private String[] huabei = {"北京", "天津", "河北", "山西", "内蒙古"};
    private String[] dongbei = {"辽宁", "吉林", "黑龙江"};
    private String[] huadong = {"上海", "江苏", "浙江", "安徽", "福建", "江西", "山东"};
    private String[] huanan = {"广东", "广西", "海南", "台湾", "香港", "澳门",};
    private String[] huazhong = {"河南", "湖南", "湖北"};
    private String[] xinan = {"重庆", "四川", "贵州", "云南", "西藏"};
    private String[] xibei = {"陕西", "甘肃", "青海", "宁夏", "新疆"};
    /**
     * One view per entry in allDistricts at the matching index. The array is replaced on every
     * setCities call so the click handler always iterates the current strip.
     */
    private TextView[] textViews;

    private void setCities() {
        // Old entries are removed first, since setCities can run twice: once from init and again
        // after the district list arrives.
        if (layoutCities.getChildCount() != 0) {
            layoutCities.removeAllViews();
        }
        textViews = new TextView[allDistricts.size()];
        for (int i = 0; i < allDistricts.size(); i++) {
            new RelativeLayout(mContext);
            textViews[i] = new TextView(mContext);
            // The view id is set to the list index, which the click handler uses to pick the
            // highlighted entry.
            textViews[i].setId(i);
            textViews[i].setTextSize(15);
            // The first entry ("全部") starts highlighted, and all others start grey.
            if (i == 0) {
                textViews[i].setTextColor(getResources().getColor(R.color.theme_orange));
            } else {
                textViews[i].setTextColor(getResources().getColor(R.color.text_color_dark_grey));
            }
            // Every entry except the last gets a trailing separator. With three names A, B and C
            // the strip reads "  A  ·", "  B  ·", "  C".
            if(i < allDistricts.size() - 1){
                textViews[i].setText("  " + allDistricts.get(i).getName() + "  ·");
            }else if(i == allDistricts.size() - 1){
                textViews[i].setText("  " + allDistricts.get(i).getName());
            }
            // The tag holds the plain name without padding or separator, and it becomes the new
            // keyid on tap.
            textViews[i].setTag(allDistricts.get(i).getName());
            textViews[i].setOnClickListener(clickListener);
            layoutCities.setGravity(Gravity.CENTER);
            layoutCities.addView(textViews[i]);
        }
    }

    /**
     * Highlights the tapped strip entry and filters the list by it. "全部" restores the keyid that
     * came with the intent, and any other entry uses its own name as keyid.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int i = v.getId();
            for (int j = 0; j < textViews.length; j++) {
                if (j == i){
                    textViews[j].setTextColor(getResources().getColor(R.color.theme_orange));
                }else
                    textViews[j].setTextColor(getResources().getColor(R.color.text_color_dark_grey));
            }
            String name = (String) v.getTag();
            if(!isNull(name)){
                if(name.equals("全部")){
                    keyid = mIntent.getStringExtra("keyid");
                }else{
                    keyid = name;
                }
                // Refreshing resets page to 0, so the filtered list starts from the first page.
                refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
            }
        }
    };

    @Override
    @OnClick({R.id.btn_back, R.id.btn_map, R.id.layout_default, R.id.layout_sales, R.id.layout_price})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_price:
                // Tapping the active sort flips ordertype between "1" and "2". Tapping another
                // sort only recolors the tabs and switches orderby, and ordertype carries over.
                // For example, from orderby "1", tapping price sets orderby to "6", and tapping
                // price again flips ordertype.
                if (orderby.equals("6")) {
                    if (ordertype.equals("1")) {
                        ordertype = "2";
                    } else
                        ordertype = "1";
                } else {
                    layoutPrice.setBackgroundColor(Color.parseColor("#ffae40"));
                    layoutDefault.setBackgroundColor(Color.parseColor("#00464a"));
                    layoutSales.setBackgroundColor(Color.parseColor("#00464a"));
                    orderby = "6";
                }
                refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
                break;
            case R.id.layout_sales:
                if (orderby.equals("2")) {
                    if (ordertype.equals("1")) {
                        ordertype = "2";
                    } else
                        ordertype = "1";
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
                    } else
                        ordertype = "1";
                } else {
                    layoutDefault.setBackgroundColor(Color.parseColor("#ffae40"));
                    layoutPrice.setBackgroundColor(Color.parseColor("#00464a"));
                    layoutSales.setBackgroundColor(Color.parseColor("#00464a"));
                    orderby = "1";
                }
                refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
                break;
            case R.id.btn_back:
                finish();
                break;
            // The map screen receives the current keyid as "city", which may be a district name
            // chosen from the strip.
            case R.id.btn_map:
                Intent itMap = new Intent(mContext, MapActivity.class);
                itMap.putExtra("city", keyid);
                startActivity(itMap);
                break;
        }
    }
}
