/*
 * Shows a non-cancelable notice that is closed only through its close icon. The notice holds
 * either an activation message with the granted amount or a caller-supplied text. Closing
 * dismisses the dialog and then calls onConfirm on the registered callback, if one is set.
 */
package com.welvatro.yjnh.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;

/**
 * @Description:信用 激活成功dialog
 */

public class CreditActivationSuccessDialog extends Dialog implements View.OnClickListener {

    private TextView mTvQuota = null;
    private ImageView mIvClose = null;

    private Context mContext;
    private CreditDialogConfirmClick comfirmClick;

    public CreditActivationSuccessDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_credit_activation_success);
        findViewById();
        setListener();
    }

    public void findViewById() {
        mTvQuota = (TextView) findViewById(R.id.tv_quota);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
    }

    public void setListener() {
        mIvClose.setOnClickListener(this);
    }

    /**
     * Builds 恭喜您成功激活 + quota + 市粮票\n额度,请到 + 我的粮票中查收 and colours the four characters that follow
     * the second part, which are 我的粮票. For example, quota "500" gives start 7 + 3 + 9 = 19 and end
     * 23. quota must not be null, because its length is read.
     */
    public void setQuota(String quota) {
        String partOne = "恭喜您成功激活";
        String partTwo = "市粮票\n额度,请到";
        String partThree = "我的粮票中查收";
        String content = partOne + quota + partTwo + partThree;
        mTvQuota.setText(content);
        int start = partOne.length() + quota.length() + partTwo.length();
        BaseUtil.setForegroundColorSpan(mTvQuota, content, start, start + 4, "#FAC02C");
    }

    public void setAuth(String auth) {
        // Replaces the whole text, dropping any colour span set by setQuota.
        mTvQuota.setText(auth);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // The dialog is dismissed before onConfirm runs, and it is dismissed even when no
                // callback is set.
                dismiss();
                if (comfirmClick != null) {
                    comfirmClick.onConfirm();
                }
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Sets the width to 60% of the screen width, truncated, so 1080 gives 648.
        lp.width = (int) (BaseUtil.getScreenWidth(mContext) * 0.6);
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
        void onConfirm();
    }
}
