/*
 * Shows an untitled dialog, which back and outside taps cannot close, telling the user a feature
 * needs a role they lack. setApplyRole chooses the message and button label from a code ("1", "2"
 * or "3") and keeps that code. Apply dismisses the dialog and passes the code to the
 * CreditDialogConfirmClick listener; cancel only dismisses. show widens the window to 60% of the
 * screen width once it is visible.
 */
package com.welvatro.yjnh.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;

public class AuthDenyDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private TextView mTvContent = null;
    private TextView mTvApply = null;
    private TextView mTvCancle = null;

    /**
     * Role code from the last setApplyRole call, handed back to the listener; stays "" if
     * setApplyRole is never called.
     */
    private String auth = "";

    public AuthDenyDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        mContext = context;
        // With both cancel paths off, only the two buttons can close the dialog.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_auth_deny);
        // Calls this class's no-argument findViewById, which stores the three text views. It must
        // follow setContentView so the ids can be found.
        findViewById();
        setListener();
    }


    public void findViewById() {
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvApply = (TextView) findViewById(R.id.tv_apply);
        mTvCancle = (TextView) findViewById(R.id.tv_cancel);
    }

    public void setListener() {
        mTvApply.setOnClickListener(this);
        mTvCancle.setOnClickListener(this);
    }

    /**
     * Any code other than "1", "2" or "3", null included, empties the message and leaves the
     * button label as the layout or an earlier call set it.
     */
    public void setApplyRole(String auth) {
        this.auth = auth;
        String content = "";
        if ("1".equals(auth)) {
            content = "您不是农户，申请成为农户才能激活此项，感谢您的理解和支持，祝您购物愉快!";
            mTvApply.setText("成为农户");
        } else if ("2".equals(auth)) {
            content = "您不是农户经纪人，参与农户经纪人分红才能激活此项，感谢您的理解和支持，祝您购物愉快!";
            mTvApply.setText("成为农户经纪人");
        } else if ("3".equals(auth)) {
            content = "农户申请失败，请重新申请!";
            mTvApply.setText("成为农户");
        }
        mTvContent.setText(content);
    }

    public interface CreditDialogConfirmClick {
        void onConfirm(String auth);
    }

    private CreditDialogConfirmClick comfirmClick;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_apply:
                // The dialog is closed before the listener runs, and the listener gets the stored
                // role code.
                dismiss();
                if (comfirmClick != null)
                    comfirmClick.onConfirm(auth);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        super.show();

        // Width is set after super.show(). For example, if BaseUtil.getScreenWidth returns 1080,
        // the width becomes (int)(1080 * 0.6) = 648 pixels.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (BaseUtil.getScreenWidth(mContext) * 0.6);
        getWindow().setAttributes(lp);
    }

    public void setComfirmClick(CreditDialogConfirmClick comfirmClick) {
        this.comfirmClick = comfirmClick;
    }
}
