/*
 * Drives a two-pane region browser: a left list of provinces led by two synthetic entries, and a
 * right list that shows either hot districts or a province's cities with a grid of hot spots in
 * its header. On start it requests the province list (keytype 1), and that reply fills the left
 * list and asks for the unfiltered hot list. Tapping a province requests hot districts and cities
 * for it. The replies come back through the BaseActivity callbacks, which choose the right-hand
 * adapter by request type and parameters. openDrawer shows a city's towns in a side drawer.
 */
package com.welvatro.yjnh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.CunyouAreaAdapter;
import com.welvatro.yjnh.adapter.CunyouDistrictAdapter;
import com.welvatro.yjnh.adapter.HotAreaAdapter;
import com.welvatro.yjnh.bean.HotDistrict;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.bean.ZouzouDistrict;
import com.welvatro.yjnh.view.YJNHDrawerLayout;
import com.welvatro.yjnh.view.YjnhGridView;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;

public class CunyouActivity extends BaseActivity implements View.OnClickListener {

    private YJNHDrawerLayout mDrawerLayout;
    private LinearLayout ll_zouzou_area;
    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private ImageView titleSearch;
    private XtomListView listProvince, listview_info, listArea;
    private TextView tvCity;

    private ProvinceAdapter provinceAdapter;
    /**
     * Both hot adapters wrap the same hotDistricts list, so each HOTDISTRICT_LIST reply replaces
     * the data behind list mode and the header grid alike.
     */
    private HotAreaAdapter hotAreaAdapter, cunyouHotAdapter;
    private CunyouDistrictAdapter districtAdapter;
    private CunyouAreaAdapter areaAdapter;
    /**
     * Passed by reference to ProvinceAdapter; after a keytype 1 reply the two synthetic entries
     * sit at indexes 0 and 1, and the click handler and row icons rely on that.
     */
    private ArrayList<ZouzouDistrict> mProvinces = new ArrayList<>();
    private ArrayList<HotDistrict> hotDistricts = new ArrayList<>();
    /**
     * Cities of the selected province; the same list object backs districtAdapter, so it is
     * cleared and refilled rather than replaced.
     */
    private ArrayList<ZouzouDistrict> areas = new ArrayList<>();
    /**
     * Starts as the stored province preference and is overwritten with the matching full province
     * name once the province list arrives; the surrounding entry queries with it.
     */
    private String location = "";
    private User user;
    private View headerView;
    private YjnhGridView gridView;

    /**
     * Sent as the page number of every hot district request; nothing in this class changes it from
     * 0.
     */
    private int hotPage = 0;//地区分页

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_zouzou_drawer);
        super.onCreate(savedInstanceState);
        // user may be null; requests then send an empty token.
        user = getApplicationContext().getUser_2();
        init();
    }

    private void init() {
        location = XtomSharedPreferencesUtil.get(mContext, "province");
        String user_id = user == null ? "" : user.getToken();
        // Keytype 1 asks for the province list; its reply is handled in callBackForServerSuccess.
        getNetWorker().zouzouDistrictList(user_id, "1", "无");
        // Inflated once with no parent and reused as the header of listview_info; freshArea adds
        // it and the hot list removes it.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.listitem_zouzou_district_header, null);
        gridView = (YjnhGridView) headerView.findViewById(R.id.gridview);
    }

    private void getCityList(String proname) {
        String user_id = user == null ? "" : user.getToken();
        // Keytype 2 asks for the cities of proname; the reply refills areas.
        getNetWorker().zouzouDistrictList(user_id, "2", proname);
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case TRAVEL_ADDRESS_LIST:
                showProgressDialog("请稍候");
                break;
            case HOTDISTRICT_LIST:
                showProgressDialog("请稍候");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case TRAVEL_ADDRESS_LIST:
                cancelProgressDialog();
                break;
            case HOTDISTRICT_LIST:
                cancelProgressDialog();
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case TRAVEL_ADDRESS_LIST:
                // keytype is read back from the request to tell the province list (1) from a city
                // list (2); other values are ignored.
                String type = netTask.getParams().get("keytype");
                HemaPageArrayResult<ZouzouDistrict> zResult = (HemaPageArrayResult<ZouzouDistrict>) baseResult;
                // A null result or object list leaves the current lists untouched.
                if (zResult != null && zResult.getObjects() != null) {
                    if (type.equals("1")) {
                        mProvinces.clear();
                        // Two synthetic entries lead the list: position 0, checked by default,
                        // stands for hot districts, and position 1 for the area around location.
                        ZouzouDistrict hotDistrict = new ZouzouDistrict();
                        hotDistrict.setProvince_name("热门");
                        hotDistrict.setChecked(true);
                        mProvinces.add(hotDistrict);
                        ZouzouDistrict surDistrict = new ZouzouDistrict();
                        surDistrict.setProvince_name("周边");
                        mProvinces.add(surDistrict);
                        mProvinces.addAll(zResult.getObjects());
                        // substring(0, 2) needs location and each name tested to have at least two
                        // characters; the first entry whose first two characters equal location's
                        // replaces it, e.g. stored ABX matching entry ABC sets location to ABC,
                        // and with no match location keeps its stored value.
                        String prov1 = location.substring(0, 2);
                        for (int i = 0; i < mProvinces.size(); i++) {
                            String province = mProvinces.get(i).getprovince_name().substring(0, 2);
                            if (province.equals(prov1)) {
                                location = mProvinces.get(i).getprovince_name();
                                break;
                            }
                        }
                        // The checked default entry is hot districts, so the unfiltered hot list
                        // is requested along with drawing the provinces.
                        getHotAreaList("");
                        refreshProcince();
                    } else if (type.equals("2")) {
                        // A city reply switches the right list to city mode with the header grid.
                        areas.clear();
                        areas.addAll(zResult.getObjects());
                        freshArea(-1);
                    }
                }
                break;
            case HOTDISTRICT_LIST:
                String keyid = netTask.getParams().get("keyid");
                HemaPageArrayResult<HotDistrict> dResult = (HemaPageArrayResult<HotDistrict>) baseResult;
                if (dResult != null && dResult.getObjects() != null) {
                    // This local list shadows the areas field of cities.
                    ArrayList<HotDistrict> areas = dResult.getObjects();
                    hotDistricts.clear();
                    hotDistricts.addAll(areas);
                    // When isNull judges keyid blank, the reply fills list mode; otherwise it
                    // fills the header grid shown above the city list.
                    if (isNull(keyid)) {
                        refreshHotArea(-1);
                    } else {
                        refreshHotCunyou();
                    }
                }
                break;
        }
    }


    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // A server-reported failure shows its message after a fixed prefix, and the lists keep
        // their previous content.
        switch (information) {
            case TRAVEL_ADDRESS_LIST:

                XtomToastUtil.showShortToast(mContext, "获取信息失败,"
                        + baseResult.getMsg());
                break;
            case HOTDISTRICT_LIST:

                XtomToastUtil.showShortToast(mContext, "获取信息失败,"
                        + baseResult.getMsg());
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // A failure to get any data shows the same fixed toast for either request type.
        switch (information) {
            case TRAVEL_ADDRESS_LIST:

                XtomToastUtil.showShortToast(mContext, "获取信息失败,请稍后再试");
                break;
            case HOTDISTRICT_LIST:

                XtomToastUtil.showShortToast(mContext, "获取信息失败,请稍后再试");
                break;
        }
    }

    private void refreshProcince() {
        // The adapter and click listener are set up once; later province replies only notify,
        // since the adapter holds the same mProvinces list.
        if (provinceAdapter == null) {
            provinceAdapter = new ProvinceAdapter(mContext, mProvinces);
            listProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Single selection: every entry is unchecked, then the tapped one is checked
                    // and the rows redraw their highlight.
                    for (ZouzouDistrict district : mProvinces) {
                        district.setChecked(false);
                    }
                    mProvinces.get(position).setChecked(true);
                    provinceAdapter.notifyDataSetChanged();
                    if (position == 0) {
                        // The hot list gets a divider of 1 dp converted to pixels, while the city
                        // lists use a raw 1 pixel.
                        int div_hei = BaseUtil.dip2px(mContext, 1);
                        listview_info.setDividerHeight(div_hei);
                        getHotAreaList("");
                    } else if (position == 1) {
                        // The surrounding entry queries both hot districts and cities with
                        // location, which holds the full name matched when provinces loaded, or
                        // the stored value when none matched.
                        getHotAreaList(location);
                        getCityList(location);
                        listview_info.setDividerHeight(1);
                    } else {
                        // Any later position is a real province, queried by its own name.
                        String province = mProvinces.get(position).getprovince_name();
                        getHotAreaList(province);
                        getCityList(province);
                        listview_info.setDividerHeight(1);
                    }
                }
            });
            listProvince.setAdapter(provinceAdapter);
        } else {
            provinceAdapter.notifyDataSetChanged();
        }
    }

    //刷新热门地区
    private void refreshHotArea(int failedtype) {
        // List mode has no header, so the grid header is dropped if freshArea added it.
        if (listview_info.getHeaderViewsCount() > 0) {
            listview_info.removeHeaderView(headerView);
        }
        if (hotAreaAdapter == null) {
            hotAreaAdapter = new HotAreaAdapter(mContext, hotDistricts, 1);
            hotAreaAdapter.setEmptyString("暂无更多地区");
            listview_info.setAdapter(hotAreaAdapter);
        } else {
            // Set again as the adapter because freshArea may have swapped districtAdapter in.
            listview_info.setAdapter(hotAreaAdapter);
            hotAreaAdapter.setEmptyString("暂无更多地区");
            hotAreaAdapter.notifyDataSetChanged();
        }
        // The fail type is set after the adapter is attached; callers here pass -1.
        hotAreaAdapter.setFailtype(failedtype);
    }

    //刷新村游热门
    private void refreshHotCunyou() {
        if (cunyouHotAdapter == null) {
            cunyouHotAdapter = new HotAreaAdapter(mContext, hotDistricts, 3);
            cunyouHotAdapter.setEmptyString("暂无热门景点");
            // setShowEmpty(false) is applied only when the adapter is created.
            cunyouHotAdapter.setShowEmpty(false);
            gridView.setAdapter(cunyouHotAdapter);
        } else {
            // The grid lives in headerView, so it shows only while freshArea has that header
            // added.
            gridView.setAdapter(cunyouHotAdapter);
            cunyouHotAdapter.setEmptyString("暂无热门景点");
            cunyouHotAdapter.notifyDataSetChanged();
        }
    }

    private void freshArea(int failedtype) {
        // Removing any existing header first keeps headerView from being added twice.
        if (listview_info.getHeaderViewsCount() > 0) {
            listview_info.removeHeaderView(headerView);
        }
        // ListView on older Android rejects addHeaderView once an adapter is set, so the adapter
        // is cleared before the header is added and set again after.
        listview_info.setAdapter(null);
        listview_info.addHeaderView(headerView);
        if (districtAdapter == null) {
            districtAdapter = new CunyouDistrictAdapter(CunyouActivity.this, areas);
            districtAdapter.setEmptyString("暂无更多地区");
            listview_info.setAdapter(districtAdapter);
        } else {
            listview_info.setAdapter(districtAdapter);
            districtAdapter.setEmptyString("暂无更多地区");
            districtAdapter.notifyDataSetChanged();
        }
    }

    //获取地区列表
    private void getHotAreaList(String district) {
        // district is empty for the unfiltered hot list or a province name otherwise; the first
        // argument is fixed as 2 and the page comes from hotPage.
        getNetWorker().hotDistrictList("2", district, hotPage + "");
    }

    @Override
    protected void findView() {
        mDrawerLayout = (YJNHDrawerLayout) findViewById(R.id.main_drawer_layout);
        ll_zouzou_area = (LinearLayout) findViewById(R.id.ll_zouzou_area);
        titleText = (TextView) findViewById(R.id.title_text);
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        titleRight = (Button) findViewById(R.id.title_right_btn);
        titleSearch = (ImageView) findViewById(R.id.title_right_img);
        listProvince = (XtomListView) findViewById(R.id.list_province);
        listview_info = (XtomListView) findViewById(R.id.listview_info);
        tvCity = (TextView) findViewById(R.id.tv_city);
        listArea = (XtomListView) findViewById(R.id.list_area);
    }

    @Override
    protected void setListener() {
        // The title's right button is hidden and the search icon takes its place.
        titleText.setText("村游");
        titleLeft.setOnClickListener(this);
        titleRight.setVisibility(View.GONE);
        titleSearch.setVisibility(View.VISIBLE);
        titleSearch.setOnClickListener(this);
    }

    //侧边栏开关
    public void openDrawer(ZouzouDistrict district) {
        // Tapping while the drawer is open only closes it, and the district argument is then
        // unused.
        if (mDrawerLayout.isDrawerOpen(ll_zouzou_area)) {
            mDrawerLayout.closeDrawer(ll_zouzou_area);
        } else {
            tvCity.setText(district.getcity_name());
            mDrawerLayout.openDrawer(ll_zouzou_area);
            // The town adapter is created on first opening and afterwards refilled through
            // setTowns with the new district's towns.
            if (areaAdapter == null) {
                areaAdapter = new CunyouAreaAdapter(this, district.gettowns());
                areaAdapter.setEmptyString("该地区下暂无信息");
                listArea.setAdapter(areaAdapter);
            } else {
                areaAdapter.setTowns(district.gettowns());
                areaAdapter.setEmptyString("该地区下暂无信息");
                areaAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_img:
                Intent itSearch = new Intent(mContext, NewSearchActivity.class);
                // The search screen gets type 5 and the assort label.
                itSearch.putExtra("type", 5);
                itSearch.putExtra("assort", "村游");
                startActivity(itSearch);
                break;
        }
    }

    /**
     * Rows for mProvinces that draw the checked entry highlighted; datas is the same list the
     * activity mutates.
     */
    public class ProvinceAdapter extends BaseAdapter {

        ArrayList<ZouzouDistrict> datas;

        public ProvinceAdapter(Context context, ArrayList<ZouzouDistrict> datas) {
            super(context);
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // With no data, an empty view from BaseAdapter is returned instead of a row.
            if (isEmpty())
                return getEmptyView(parent);
            ViewHolder holder = null;
            // A recycled view is reused only if it carries a holder under TAG_VIEWHOLDER; any
            // other view is inflated anew.
            if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cunyou_province, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
            } else {
                holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
            }
            holder.setDatas(position);
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.tab_bar)
            View tabBar;
            @Bind(R.id.iv_assort)
            ImageView ivAssort;
            @Bind(R.id.tv_province)
            TextView tvProvince;

            ViewHolder(View convertView) {
                ButterKnife.bind(this, convertView);
            }

            /**
             * Checked rows show the tab bar and orange text; only positions 0 and 1, the synthetic
             * entries, get a selected or normal icon.
             */
            private void setDatas(int position) {
                ZouzouDistrict district = datas.get(position);
                tvProvince.setText(district.getprovince_name());
                if (district.isChecked()) {
                    tabBar.setVisibility(View.VISIBLE);
                    tvProvince.setTextColor(mContext.getResources().getColor(R.color.text_orange));
                    if (position == 0) {
                        ivAssort.setImageResource(R.drawable.ic_cunyou_hot_s);
                    } else if (position == 1) {
                        ivAssort.setImageResource(R.drawable.ic_cunyou_surround_s);
                    }
                } else {
                    tabBar.setVisibility(View.GONE);
                    tvProvince.setTextColor(mContext.getResources().getColor(R.color.text_color_dark_grey));
                    if (position == 0) {
                        ivAssort.setImageResource(R.drawable.ic_cunyou_hot_n);
                    } else if (position == 1) {
                        ivAssort.setImageResource(R.drawable.ic_cunyou_surround_n);
                    }
                }
            }
        }
    }
}
