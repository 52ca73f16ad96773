/*
 * Shows a paged feed of dynamics for the entity named by the keyid and keytype extras, under a
 * header image that onCreate adds to the list. Refresh and load-more set the page field and call
 * dynamic_get, which sends keytype, keyid and the page. The success callback uses the request's
 * own "page" parameter to replace or extend dynamics, then rebinds through refreshDynamic.
 * Failures stop the matching indicator, step the page back after a failed load-more and show a
 * toast.
 */
package com.welvatro.yjnh.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.FarmerDynamicAdapter;
import com.welvatro.yjnh.bean.Dynamic;
import com.welvatro.yjnh.view.CusImageView;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class MyFarmerActive extends BaseActivity {

    private TextView titleText;// 标题
    private ImageButton titleLeft;
    private Button titleRight;
    private ArrayList<Dynamic> dynamics = new ArrayList<Dynamic>();
    private RefreshLoadmoreLayout layout;
    private XtomListView listview;
    private FarmerDynamicAdapter farmerDynamicAdapter;
    private CusImageView headerBg;
    private View header;

    private String keyid;//农场id
    /**
     * Sent first in each list request. getExras overwrites it with the intent extra.
     */
    private String keytype = "1"; //0企业1店铺
    /**
     * Zero-based page of the next request. A failed load-more decrements it so the retry asks for
     * the same page.
     */
    private int page = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.my_farmer_active);
        super.onCreate(savedInstanceState);
        // The header is inflated without a parent and added to the list before any adapter exists,
        // since refreshDynamic attaches the adapter only after the first reply.
        header = LayoutInflater.from(mContext).inflate(R.layout.header_farmer_active,null);
        headerBg = (CusImageView) header.findViewById(R.id.iv_active);
        headerBg.setRatio(2.0f);
        listview.addHeaderView(header);
        dynamic_get();
    }
    public void dynamic_get(){
        // keyid goes out exactly as read from the intent and is null when the extra was absent.
        // The page goes out as a string such as "0".
        getNetWorker().dynamic_blog_list(keytype,keyid,String.valueOf(page));
    }
    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = BaseHttpInformation.class
                .cast(netTask.getHttpInformation());
        switch (information) {
            case DYNAMIC_BLOG_LIST:
                showProgressDialog("请稍候");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = BaseHttpInformation.class
                .cast(netTask.getHttpInformation());
        switch (information) {
            case DYNAMIC_BLOG_LIST:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = BaseHttpInformation.class
                .cast(netTask.getHttpInformation());
        switch (information) {
            case DYNAMIC_BLOG_LIST:
                // This is the page the reply was requested with, so a reply for "0" replaces the
                // list even if the field changed in the meantime.
                String page = netTask.getParams().get("page");
                @SuppressWarnings("unchecked")
                HemaPageArrayResult<Dynamic> cResult = (HemaPageArrayResult<Dynamic>) baseResult;
                if(cResult==null||cResult.getObjects()==null)
                    return;
                if ("0".equals(page)) {
                    layout.refreshSuccess();
                    dynamics.clear();
                    dynamics.addAll(cResult.getObjects());
                } else {
                    layout.loadmoreSuccess();
                    // An empty later page ends paging: load-more is switched off and a toast says
                    // the end was reached.
                    if (cResult.getObjects().size()>0) {
                        dynamics.addAll(cResult.getObjects());
                    } else {
                        layout.setLoadmoreable(false);
                        XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                    }
                }
                refreshDynamic(-1);
                break;
            default:
                break;
        }
    }
    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = BaseHttpInformation.class
                .cast(netTask.getHttpInformation());
        switch (information) {
            case DYNAMIC_BLOG_LIST:
                // The page field, not the request's parameter, picks which indicator to stop. For
                // example, a load-more from 1 to 2 that fails leaves the field at 1 again.
                if(page==0)
                    layout.refreshFailed();
                else {
                    layout.loadmoreFailed();
                    page -= 1;
                }
                XtomToastUtil.showShortToast(mContext, "获取信息失败"
                        + baseResult.getMsg());
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = BaseHttpInformation.class
                .cast(netTask.getHttpInformation());
        switch (information) {
            case DYNAMIC_BLOG_LIST:
                if(page==0)
                    layout.refreshFailed();
                else {
                    layout.loadmoreFailed();
                    page -= 1;
                }
                XtomToastUtil.showShortToast(mContext, "获取信息失败，请稍后再试");
                // Passes the failure type to the adapter and rebinds. The server-failure path
                // above leaves the list as it was.
                refreshDynamic(failedType);
                break;
            default:
                break;
        }
    }
    /**
     * The first call creates and attaches the adapter over dynamics. Later calls only notify it,
     * because it reads that same list.
     */
    private void refreshDynamic(int failtype){
        if (farmerDynamicAdapter == null) {
            farmerDynamicAdapter = new FarmerDynamicAdapter(mContext,dynamics);
            farmerDynamicAdapter.setEmptyString("暂无数据");
            listview.setAdapter(farmerDynamicAdapter);
        } else {
            farmerDynamicAdapter.setEmptyString("暂无数据");
            farmerDynamicAdapter.notifyDataSetChanged();
        }
        farmerDynamicAdapter.setFailtype(failtype);
    }
    @Override
    protected void findView() {
        titleText = (TextView)findViewById(R.id.title_text);
        titleLeft = (ImageButton)findViewById(R.id.title_left_btn);
        titleRight = (Button)findViewById(R.id.title_right_btn);
        layout = (RefreshLoadmoreLayout)findViewById(R.id.layout_refresh);
        listview = (XtomListView)findViewById(R.id.listview);

    }

    @Override
    protected void getExras() {
        keyid = getIntent().getStringExtra("keyid");
        keytype = getIntent().getStringExtra("keytype");
        // The extra overwrites the field's "1" initializer, so that default is put back whenever
        // isNull reports the extra blank.
        if(isNull(keytype))
            keytype = "1";
    }

    @Override
    protected void setListener() {
        titleText.setText("我的动态");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRight.setVisibility(View.GONE);
        layout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
                page = 0;
                dynamic_get();
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
                page += 1;
                dynamic_get();
            }
        });


    }
}
