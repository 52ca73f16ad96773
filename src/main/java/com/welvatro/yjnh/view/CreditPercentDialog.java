/*
 * Presents a list of percentage choices and returns the chosen row index, or -1 when closed,
 * through a single callback. setData must be called after construction to fill the list, and it
 * builds a new adapter and a new item listener on each call. Back press and outside touches cannot
 * close the dialog; only picking a row or tapping the close button does.
 */
package com.welvatro.yjnh.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.CreditPercentAdapter;
import com.welvatro.yjnh.bean.PercentBean;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;

/**
 * @Description:信用选择百分比
 */

public class CreditPercentDialog extends Dialog implements View.OnClickListener {

    private CreditPercentAdapter creditPercentAdapter = null;
    /**
     * This list is replaced by the one passed to setData, which the adapter also uses.
     */
    private ArrayList<PercentBean> mData = new ArrayList<>();

    private XtomListView listView = null;
    private TextView mTvClose = null;

    private Context mContext;
    private CreditDialogConfirmClick comfirmClick;

    public CreditPercentDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_credit_percent);
        findViewById();
        setListener();
    }

    public void findViewById() {
        mTvClose = (TextView) findViewById(R.id.tv_close);
        listView = (XtomListView) findViewById(R.id.list);
    }

    public void setData(ArrayList<PercentBean> mData) {
        this.mData = mData;
        creditPercentAdapter = new CreditPercentAdapter(mContext, mData);
        listView.setAdapter(creditPercentAdapter);
        // A row click closes the dialog only when a callback is set. Without one, clicks do
        // nothing and the dialog stays open.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (comfirmClick != null) {
                    dismiss();
                    comfirmClick.onConfirm(position);
                }
            }
        });
    }

    public void setListener() {
        mTvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                // The dialog is dismissed even with no callback set. The callback then receives
                // -1, a value no row position takes, so callers can tell closing apart from a
                // choice.
                dismiss();
                if (comfirmClick != null) {// -1点的关闭
                    comfirmClick.onConfirm(-1);
                }
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Sets the width to 70% of the screen width, truncated, so 1080 gives 756.
        lp.width = (int) (BaseUtil.getScreenWidth(mContext) * 0.7);
        getWindow().setAttributes(lp);
    }

    /**
     * 设置输入的确认事件
     */
    public void setComfirmClick(CreditDialogConfirmClick comfirmClick) {
        this.comfirmClick = comfirmClick;
    }

    // 点击确定的回调函数
    public interface CreditDialogConfirmClick {
        void onConfirm(int position);
    }
}
