/*
 * A modal result dialog in three variants, chosen by type at construction. Type 0 shows a hint
 * area. Type 1 shows a work area whose phone text holds a fixed notice plus a supplied string.
 * Type 2 shows the hint area with the close button relabelled. The constructor builds the layout
 * and wires the close button, setHint fills whichever text the variant displays, and show sizes
 * the window from the screen. Closing dismisses the dialog and then calls the optional confirm
 * callback.
 */
package com.welvatro.yjnh.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;

public class OperationSuccessDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private String hint = "操作成功";
    private TextView mTvHint = null;
    private TextView mTvClose = null;
    private FrameLayout layoutHint;
    private LinearLayout layoutWork;
    private CreditDialogConfirmClick comfirmClick;
    /**
     * Variant code, set before the views are configured. Only 0, 1 and 2 change the layout.
     */
    private int type = 0;
    private TextView mTvPhone;

    public OperationSuccessDialog(@NonNull Context context , int mtype) {
        super(context, R.style.MyDialog);
        this. mContext = context;
        this.type = mtype;
        // The back key and outside touches cannot close it; only the close button or a direct
        // dismiss call does.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // Has to come before setContentView, as the framework requires for window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_operation_success);
        findViewById();
        setListener();

    }

    public void findViewById(){
        layoutHint = (FrameLayout) OperationSuccessDialog.this.findViewById(R.id.layout_hint);
        mTvHint = (TextView) OperationSuccessDialog.this.findViewById(R.id.tv_hint);
        mTvClose = (TextView) OperationSuccessDialog.this.findViewById(R.id.tv_close);
        layoutWork = (LinearLayout) OperationSuccessDialog.this.findViewById(R.id.layout_work);
        mTvPhone = (TextView) OperationSuccessDialog.this.findViewById(R.id.tv_phone);
        // Any other type leaves both areas as the layout file defines them.
        if (type == 0){
            layoutHint.setVisibility(View.VISIBLE);
            layoutWork.setVisibility(View.GONE);

        }else if (type == 1){
            layoutHint.setVisibility(View.GONE);
            layoutWork.setVisibility(View.VISIBLE);
        }else if (type == 2){

            layoutHint.setVisibility(View.VISIBLE);
            layoutWork.setVisibility(View.GONE);
            mTvClose.setText("确定");
        }
    }

    public void setListener(){
        mTvClose.setOnClickListener(this);
    }

    /**
     * For type 1, str is appended to the notice and shown in the phone text, and mTvHint is left
     * untouched.
     */
    public void setHint(String str){
        if (type == 0|| type == 2){
            mTvHint.setText(str);
        }else if (type == 1){
            String strHint = "      我们会在2-3个工作日内审核通过，过程中有问题我们会给您电话回访，请保持电话通畅，如有需要您可拨打服务热线："+str;
            mTvPhone.setText(strHint);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                // Dismisses first, so the callback runs with the dialog already closed.
                dismiss();
                if (comfirmClick != null)
                    comfirmClick.onConfirm();
                break;
        }
    }
    @Override
    public void show() {
        // The size is applied after super.show(), once the window exists. If BaseUtil reports a
        // 1080 by 2000 screen, type 2 gets 756 by 600 pixels, and types 0 and 1 get 756 by 1000.
        super.show();
        WindowManager.LayoutParams lp =  getWindow().getAttributes();
        lp.width = (int)(BaseUtil.getScreenWidth(mContext)*0.7);
        float percent = 0.5f;
        switch (type) {
            case 0://普通
                percent = 0.5f;
                break;
            case 1:
                percent = 0.5f;
                break;
            case 2:
                percent = 0.3f;
                break;
        }

        int height = (int) (BaseUtil.getScreenHeight(mContext) *percent);
        lp.height = height;
        getWindow().setAttributes(lp);
    }
    public void setComfirmClick(CreditDialogConfirmClick comfirmClick) {
        this.comfirmClick = comfirmClick;
    }

    //确认按钮的回调类
    public interface CreditDialogConfirmClick {
        void onConfirm();
    }


}
