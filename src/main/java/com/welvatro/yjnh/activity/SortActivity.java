/*
 * Shows every category of a local information section as a four-column grid. onCreate requests the
 * category list using keytype, parentid and topflag from the intent. On success the server list
 * replaces types, one locally made entry is appended, and initType builds the grid with a fresh
 * CityTypeAdapter. A failure only shows a toast, so the grid stays unset until a request succeeds.
 * keyid is not sent in the request; it goes only to the adapter.
 */
package com.welvatro.yjnh.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.CityTypeAdapter;
import com.welvatro.yjnh.bean.BlogType;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;

/**
 * 同城（乡村）全部分类
 */
public class SortActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton titleLeft;
    private TextView titleText;
    private RecyclerView typeRecycle;

    private CityTypeAdapter cityTypeAdapter;// 分类列表的适配器
    private ArrayList<BlogType> types = new ArrayList<>();
    /**
     * All four come from intent extras and are null when the matching extra is absent.
     */
    private String keytype, parentid, keyid, topflag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sort);
        super.onCreate(savedInstanceState);
        // The request goes out right after the base setup; its progress dialog and its results are
        // handled by the BLOGTYPE_LIST cases below.
        getNetWorker().getBlogTypeList2(keytype, parentid, topflag);//信息分类
    }

    @Override
    protected void getExras() {
        keytype = mIntent.getStringExtra("keytype");
        parentid = mIntent.getStringExtra("parentid");
        keyid = mIntent.getStringExtra("keyid");
        topflag = mIntent.getStringExtra("topflag");
    }

    @Override
    protected void findView() {
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        titleText = (TextView) findViewById(R.id.title_text);
        typeRecycle = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected void setListener() {
        titleText.setText("全部分类");
        titleLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
        }
    }

    /**
     * Runs on each successful load, so every load builds a new adapter over the shared types list;
     * setIs_All(true), keyid and keytype are all set before the adapter is attached.
     */
    private void initType() {
        // Four spans, scrolling vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4,
                StaggeredGridLayoutManager.VERTICAL);
        typeRecycle.setLayoutManager(layoutManager);
        cityTypeAdapter = new CityTypeAdapter(mContext, types);
        cityTypeAdapter.setIs_All(true);
        cityTypeAdapter.setKeyid(keyid);
        cityTypeAdapter.setKeytype(keytype);
        typeRecycle.setAdapter(cityTypeAdapter);
        typeRecycle.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOGTYPE_LIST:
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
            case BLOGTYPE_LIST:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOGTYPE_LIST:
                HemaArrayResult<BlogType> typeResult = (HemaArrayResult<BlogType>) baseResult;
                // A null result or a null object list leaves both types and the grid as they were.
                if (typeResult != null && typeResult.getObjects() != null) {
                    types.clear();
                    types.addAll(typeResult.getObjects());
                    BlogType blogType_station = new BlogType();
                    // The appended entry is a service center when keytype is "10" and a service
                    // station for any other keytype, including null; it is flagged with
                    // setLocalValue(true) and always sits last.
                    if ("10".equals(keytype)) {
                        blogType_station.setName(mContext.getResources().getString(R.string.service_center));
                    } else {
                        blogType_station.setName(mContext.getResources().getString(R.string.service_station));
                    }
                    blogType_station.setLocalValue(true);
                    types.add(blogType_station);
                    initType();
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
            case BLOGTYPE_LIST:
                // Only a toast is shown here, so types and the grid keep whatever contents they
                // had before.
                XtomToastUtil.showShortToast(mContext, "获取分类失败," + baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOGTYPE_LIST:
                // A network-level failure gets a fixed retry message, because there is no server
                // message to show.
                XtomToastUtil.showShortToast(mContext, "获取分类失败,请稍后再试");
                break;
            default:
                break;
        }
    }
}
