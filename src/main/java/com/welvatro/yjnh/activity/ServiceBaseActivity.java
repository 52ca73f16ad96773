/*
 * Shows a paged list of service centers or stations for one city, ordered by a sort choice from
 * the screening view. The city comes from preferences, preferring a pair saved by this screen over
 * the general location, and can be changed through CityActivity, whose result is saved back. init
 * resets paging and requests page 0 plus the district list. The refresh layout drives later pages
 * through curPage, and the success callback replaces or appends sbList by the requested page
 * before refreshData hands it to the adapter. A district reply fills provinceId and provinceName
 * by matching the first two characters of the province name.
 */
package com.welvatro.yjnh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uu.view.District;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.ServiceBaseAdapter;
import com.welvatro.yjnh.bean.ServiceBaseList;
import com.welvatro.yjnh.view.ClassifiedScreeningView;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 服务中心列表
 */
public class ServiceBaseActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText,tvCity;
    private ImageButton titleLeftBtn;
    private ImageView titleSearch;
    private XtomListView listview;
    private RefreshLoadmoreLayout layoutRefresh;
    /**
     * Index of the last page requested. Load-more raises it before the request, and a failed
     * load-more lowers it back.
     */
    private int curPage = 0;
    private ClassifiedScreeningView classified_view;
    /**
     * Starts at "0" and is replaced by a district match or by the city picker result. init sends
     * it as the parent for the district list request.
     */
    private String provinceId="0";
    private String provinceName="";
    private String lat = "";
    private String lng = "";
    private static final int REQUEST_CITY = 1;
    private String province,city;

    /**
     * The adapter holds this same list, so it is changed in place and the adapter only needs a
     * notify.
     */
    private ArrayList<ServiceBaseList> sbList = new ArrayList<ServiceBaseList>();
    private ServiceBaseAdapter adapter;
    /**
     * Sort key and direction sent with every list request; the screening view overwrites them.
     */
    private String orderby = "1";
    private String ordertype = "1";
    /**
     * Replaced by the caller's extra in getExras. The value "16" also selects the service-center
     * title in setListener.
     */
    private String keytype = "16";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class setup runs with this content
        // view already in place.
        setContentView(R.layout.activity_servicebase);
        super.onCreate(savedInstanceState);
        // Province and city are read as a pair. If either saved service-base value is empty, both
        // fall back to the general location keys, so a half-saved pair is never mixed with the
        // other.
        province = XtomSharedPreferencesUtil.get(mContext,"province_service_base");
        city = XtomSharedPreferencesUtil.get(mContext,"city_service_base");
        if(isNull(province) || isNull(city) ){
            province = XtomSharedPreferencesUtil.get(mContext,"province");
            city = XtomSharedPreferencesUtil.get(mContext,"city");
        }
        tvCity.setText(city);
        lat = XtomSharedPreferencesUtil.get(mContext,"lat");
        lng = XtomSharedPreferencesUtil.get(mContext,"lng");
        init();
    }

    private void init() {
        // Every call to init restarts paging, so a sort change or a city change shows page 0
        // again.
        curPage = 0;
        // Page "0" is passed directly, which matches the curPage reset above.
        getNetWorker().serivce_station_list(keytype,city,orderby,ordertype,"0",lat,lng);
        // Without a province name the district match in the success callback has nothing to
        // compare. In that case the district request is skipped and the user is told the location
        // is missing.
        if( !isNull(province)){
            getNetWorker().districtList(provinceId);
        }else{
            XtomToastUtil.showShortToast(mContext, "获取位置信息失败");
        }
    }

    /**
     * The parameters shadow the fields of the same name. city, lat, lng and keytype still come
     * from the fields.
     */
    private void getData(String orderby, String ordertype,String page) {
        getNetWorker().serivce_station_list(keytype,city,orderby,ordertype,page,lat,lng);
    }

    @Override
    public void onClick(View v) {
        Intent it;
        switch (v.getId()) {
            case R.id.tv_city:
                //切换城市
                Intent itProvince = new Intent(mContext,CityActivity.class);
                // type 1 and parent_id "-1" are the picker's starting arguments. Its answer comes
                // back to onActivityResult under REQUEST_CITY.
                itProvince.putExtra("type",1);
                itProvince.putExtra("parent_id","-1");
                startActivityForResult(itProvince,REQUEST_CITY);
                break;
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_img://搜索
                it = new Intent(mContext,ServiceStationSearchActivity.class);
                // The search screen receives the current city as its keyid and starts with an
                // empty keyword.
                it.putExtra("keytype",keytype);
                it.putExtra("keyid",city);
                it.putExtra("keyword","");
                startActivity(it);
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information=(BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            // Both request types share one progress dialog, which is shown here and closed in
            // callAfterDataBack.
            case DISTRICT_LIST:
            case SERVICE_STATION_LIST:
                showProgressDialog("加载中");
                break;
            default:
                break;
        }
        super.callBeforeDataBack(netTask);
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case DISTRICT_LIST:
            case SERVICE_STATION_LIST:
                cancelProgressDialog();
                break;
            default:
                break;
        }
        super.callAfterDataBack(netTask);
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case DISTRICT_LIST:
                HemaPageArrayResult<District> dResult=
                        (HemaPageArrayResult<District> ) baseResult;
                // A reply without objects leaves provinceId and provinceName as they were.
                if(dResult == null || dResult.getObjects() == null) {
                    return;
                }
                ArrayList<District> districts = dResult.getObjects();
                for(District district:districts){
                    // Names are compared by their first two characters, and the first matching
                    // district wins. For example, a stored province "ABx" matches a district named
                    // "ABy".
                    if(province.substring(0,2).equals(district.getName().substring(0,2))){
                        provinceId = district.getId();
                        // provinceName is the first entry of the comma-separated namepath, so a
                        // path "P,Q" gives "P".
                        String [] parentNames = district.getNamepath().split(",");
                        provinceName=parentNames[0];
                        break;
                    }
                }
                break;
            case SERVICE_STATION_LIST:
                // The page is read from the request's own parameters rather than from curPage, so
                // each reply is placed by the page it asked for.
                String page=netTask.getParams().get("page");
                @SuppressWarnings("unchecked")
                HemaPageArrayResult<ServiceBaseList> cResult=
                        (HemaPageArrayResult<ServiceBaseList> ) baseResult;

                if(cResult == null || cResult.getObjects() == null) {
                    return;
                }
                // Page "0" replaces the whole list and re-enables load-more. Any other page
                // appends; an empty page turns load-more off and tells the user the end is
                // reached.
                if ("0".equals(page)) {
                    layoutRefresh.refreshSuccess();
                    layoutRefresh.setLoadmoreable(true);
                    sbList.clear();
                    sbList.addAll(cResult.getObjects());
                } else {
                    layoutRefresh.loadmoreSuccess();
                    if (cResult.getObjects().size() <= 0) {
                        layoutRefresh.setLoadmoreable(false);
                        XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                    } else {
                        sbList.addAll(cResult.getObjects());
                    }
                }
                refreshData(-1);

                break;
            default:
                break;
        }
        super.callBackForServerSuccess(netTask, baseResult);
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information=(BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case DISTRICT_LIST:
                XtomToastUtil.showShortToast(mContext, "获取位置信息失败，" + baseResult.getMsg());
                break;
            case SERVICE_STATION_LIST:
                // A failed load-more steps curPage back, so the next load-more asks for the same
                // page again. For example, curPage 2 fails and becomes 1, and the next pull raises
                // it to 2 again.
                if (curPage == 0) {
                    layoutRefresh.refreshFailed();
                } else {
                    layoutRefresh.loadmoreFailed();
                    curPage--;
                }
                XtomToastUtil.showShortToast(mContext, "操作失败，" + baseResult.getMsg());
                break;
            default:
                break;
        }
        super.callBackForServerFailed(netTask, baseResult);
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information=(BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case DISTRICT_LIST:
                XtomToastUtil.showShortToast(mContext, "获取位置信息失败");
                break;
            case SERVICE_STATION_LIST:
                if (curPage == 0) {
                    layoutRefresh.refreshFailed();
                } else {
                    layoutRefresh.loadmoreFailed();
                    curPage--;
                }
                XtomToastUtil.showShortToast(mContext, "操作失败，请稍后再试");
                break;
            default:
                break;
        }
    }

    private void refreshData(int failedType){
        // The adapter is built once, on the first reply, and keeps sbList; later calls only notify
        // it. keytype is handed over only at creation.
        if (adapter == null) {
            adapter = new ServiceBaseAdapter(mContext,sbList);
            adapter.setEmptyString("暂无数据");
            adapter.setKeytype(keytype);
            listview.setAdapter(adapter);
        } else {
            adapter.setEmptyString("暂无数据");
            adapter.notifyDataSetChanged();
        }
        adapter.setFailtype(failedType);
    }

    @Override
    protected void findView() {
        layoutRefresh = (RefreshLoadmoreLayout) findViewById(R.id.layout_refresh);
        listview = (XtomListView) findViewById(R.id.listview);
        titleLeftBtn = (ImageButton) findViewById(R.id.title_left_btn);
        titleText = (TextView) findViewById(R.id.title_text);
        tvCity = (TextView)findViewById(R.id.tv_city);
        titleSearch=(ImageView)findViewById(R.id.title_right_img);
        classified_view=(ClassifiedScreeningView)findViewById(R.id.classified_view);
        classified_view.setClassifiedScreenCallBack(new ClassifiedScreeningView.OnClassifiedScreenCallBack() {
            @Override
            public void onClassifiedScreenCallBack(String orderby, String ordertype) {
                // Sort key "8" from the screening view is sent as "4", and every other key passes
                // through unchanged. init then reloads from page 0 with the new order.
                if("8".equals(orderby)){
                    ServiceBaseActivity.this.orderby="4";
                }else{
                    ServiceBaseActivity.this.orderby=orderby;
                }
                ServiceBaseActivity.this.ordertype=ordertype;
                init();
            }
        });
    }


    @Override
    protected void getExras() {
        keytype = getIntent().getStringExtra("keytype");
    }

    @Override
    protected void setListener() {
        titleLeftBtn.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        layoutRefresh.setOnStartListener(new StartListener());
        titleSearch.setOnClickListener(this);
        // keytype "16" gets the service-center title, and any other value gets the service-station
        // title.
        if ("16".equals(keytype)) {
            titleText.setText(mContext.getResources().getString(R.string.service_center));
        } else {
            titleText.setText(mContext.getResources().getString(R.string.service_station));
        }
    }

    private class StartListener implements XtomRefreshLoadmoreLayout.OnStartListener {

        @Override
        public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
            // Pull-to-refresh always restarts at page 0.
            curPage = 0;
            getData(orderby,ordertype,curPage+"");
        }

        @Override
        public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
            // curPage is raised before the request, so it names the page being fetched. The
            // failure callbacks undo this step.
            curPage++;
            getData(orderby,ordertype,curPage+"");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored entirely, including the call to super.
        if( Activity.RESULT_OK == resultCode ) {
            switch(requestCode) {
                case REQUEST_CITY:
                    if(data!=null){
                        // The picker returns the province as parentId and parentName, while the
                        // city name comes from getCityName.
                        provinceId =data.getStringExtra("parentId");
                        provinceName = data.getStringExtra("parentName");
                        city = getCityName();
                        tvCity.setText(city);
                        // Saving under the service-base keys makes the next onCreate start from
                        // this choice instead of the general location.
                        XtomSharedPreferencesUtil.save(mContext, "province_service_base", provinceName);
                        XtomSharedPreferencesUtil.save(mContext, "city_service_base", city);
                        init();
                        break;
                    }
                    // A RESULT_OK with no data returns without reloading or calling super.
                    return;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
