/*
 * Lets the user pick a farm-goods category from a three-column grid and returns its id to the
 * caller. onCreate requests the category list. callBackForServerSuccess rebuilds types with a
 * leading "all" entry and binds NonghuAllTypeAdapter to that same list. A tap reaches
 * onType(BlogType), which sets RESULT_OK with the "typeid" extra and closes the screen.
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
import com.welvatro.yjnh.adapter.NonghuAllTypeAdapter;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.listener.OnTypeClickListener;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;

/**
 * 在线农户的农货全部分类，选中后返回分类id（typeid，“全部”为空）
 */
public class NongHuTypeActivity extends BaseActivity implements View.OnClickListener, OnTypeClickListener {

    private ImageButton titleLeft;
    private TextView titleText;
    private RecyclerView recyclerView;

    private NonghuAllTypeAdapter adapter;
    /**
     * Shared by reference with the adapter, so it is changed in place and never reassigned.
     */
    private ArrayList<BlogType> types = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nong_hu_type);
        super.onCreate(savedInstanceState);
        // Sent once at creation. The progress dialog, the grid and the error toasts all follow
        // from the callbacks below.
        getNetWorker().getBlogTypeList2("4", "0", "");
    }

    @Override
    protected void getExras() {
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
        // Three columns, so seven entries, for example, fill rows of 3, 3 and 1.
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
        // Picking the synthetic first entry returns the empty string.
        it.putExtra("typeid", blogType.getId());
        setResult(RESULT_OK, it);
        finish();
    }

    /**
     * Required by OnTypeClickListener. Selections by string are not used on this screen.
     */
    @Override
    public void onType(String type) {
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
                if (typeResult != null && typeResult.getObjects() != null) {
                    // Clearing before refilling stops a repeated result from duplicating entries.
                    types.clear();
                    // Built locally rather than returned by the server, and always placed first.
                    // For example, 5 server types give 6 cells, with "全部" in the first one.
                    BlogType allType = new BlogType();
                    allType.setId("");
                    allType.setName("全部");
                    types.add(allType);
                    types.addAll(typeResult.getObjects());
                    // The adapter is created on the first result only. Later results reuse it and
                    // just notify it, which works because it holds this same list.
                    if (adapter == null) {
                        adapter = new NonghuAllTypeAdapter(types);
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
                // Appends the server's message.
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
                // Shown when no server answer arrives, so no server message exists to include.
                XtomToastUtil.showShortToast(mContext, "获取分类失败,请稍后再试");
                break;
            default:
                break;
        }
    }
}
