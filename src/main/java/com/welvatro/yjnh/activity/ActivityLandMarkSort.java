/*
 * Shows a three-column grid of categories fetched from the server and hands back the id of the one
 * tapped. The request is sent in onCreate with keytype, which getExras reads from the launching
 * intent's "keytype" extra. The BLOGTYPE_LIST callbacks show a progress dialog before the request,
 * hide it afterwards, fill the grid on success and show a toast on either kind of failure. Tapping
 * a category sets RESULT_OK with its id under "typeid" and finishes, so the id reaches a caller
 * that started this screen for a result.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.LandMakrTypeAdapter;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.listener.OnTypeClickListener;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;

/**
 * 地标产品、民族产品的分类选择，选中后返回分类id（typeid）
 */
public class ActivityLandMarkSort extends BaseActivity implements View.OnClickListener, OnTypeClickListener {

    private ImageButton titleLeft;
    private TextView titleText;
    private RecyclerView recyclerView;

    private LandMakrTypeAdapter adapter;
    private ArrayList<BlogType> types = new ArrayList<>();
    private String keytype;// 分类类型 8地标 6民族

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_land_mark_sort);
        super.onCreate(savedInstanceState);
        // The reply is handled by the BLOGTYPE_LIST branches of the callbacks below.
        getNetWorker().getBlogTypeList(keytype, "0");
    }

    @Override
    protected void getExras() {
        keytype = mIntent.getStringExtra("keytype");
    }

    @Override
    protected void findView() {
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        titleText = (TextView) findViewById(R.id.title_text);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected void setListener() {
        titleText.setText("全部分类");
        titleLeft.setOnClickListener(this);
        // Three categories per row; the adapter itself is attached only once the first list
        // arrives.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
        }
    }

    @Override
    public void onType(BlogType blogType) {
        Intent it = new Intent();
        it.putExtra("typeid", blogType.getId());
        setResult(RESULT_OK, it);
        finish();
    }

    @Override
    public void onType(String type) {
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOGTYPE_LIST:
                // Opened for each category request and closed again in callAfterDataBack.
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
                // Hides the dialog opened in callBeforeDataBack for the same request.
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
                // A null result or list leaves the grid as it was. The adapter is created and
                // given this activity as listener on the first reply only; later replies refill
                // types in place and notify the existing adapter.
                HemaArrayResult<BlogType> typeResult = (HemaArrayResult<BlogType>) baseResult;
                if (typeResult != null && typeResult.getObjects() != null) {
                    types.clear();
                    types.addAll(typeResult.getObjects());
                    if (adapter == null) {
                        adapter = new LandMakrTypeAdapter(types);
                        adapter.setListener(this);
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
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
                // The server's own message is appended to the failure text.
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
                // A fixed message is used here because this path gives only a failure type and no
                // server message.
                XtomToastUtil.showShortToast(mContext, "获取分类失败,请稍后再试");
                break;
            default:
                break;
        }
    }
}
