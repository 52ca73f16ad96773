/*
 * Shows a modal withdrawal confirmation with a title, the amount and the fee, and reports only the
 * positive button to the caller. The constructor inflates the layout, binds the views and wires
 * the clicks, so setConfirmDrawMoneyContent and setComfirmClick can be called at any time before
 * show. Back press and outside touches do not close it. Every button dismisses it, and only the
 * positive one then calls inputConfirm on the registered callback.
 */
package com.welvatro.yjnh.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;

/**
 * @Description: 提现确认
 */

public class ConfirmDrawMoneyDialog extends Dialog implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvDraw;
    private TextView mTvFee;
    private Context mContext;
    private Button negativeButton;
    private Button positiveButton;

    private ImageView close_dialog;
    private ConfirnDrawDialogConfirmClick comfirmClick;

    public ConfirmDrawMoneyDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_draw_money_dialog);
        findViewById();
        setListener();
    }

    public void findViewById() {
        negativeButton = (Button) findViewById(R.id.negativeButton);
        positiveButton = (Button) findViewById(R.id.positiveButton);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvDraw = (TextView) findViewById(R.id.tv_draw);
        mTvFee = (TextView) findViewById(R.id.tv_fee);

        close_dialog = (ImageView) findViewById(R.id.close_dialog);
    }

    public void setListener() {
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        close_dialog.setOnClickListener(this);
    }

    /**
     * A null or empty title falls back to the default. Money and fee are concatenated as given, so
     * money "100" and fee "2" show as ¥100 and 额外扣除¥2手续费, and a null value prints as "null".
     */
    public void setConfirmDrawMoneyContent(String title, String money, String fee) {
        if (TextUtils.isEmpty(title)) {
            mTvTitle.setText("钱包提现");
        } else {
            mTvTitle.setText(title);
        }
        mTvDraw.setText("¥" + money);
        mTvFee.setText("额外扣除¥" + fee + "手续费");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_dialog:
                dismiss();
                break;
            case R.id.negativeButton:
                dismiss();
                break;
            case R.id.positiveButton:
                // The dialog is dismissed before inputConfirm runs, and it is dismissed even when
                // no callback is set.
                dismiss();
                if (comfirmClick != null) {
                    comfirmClick.inputConfirm();
                }
                break;
        }
    }

    // 点击确定的回调函数
    public interface ConfirnDrawDialogConfirmClick {
        void inputConfirm();
    }

    /**
     * 设置输入的确认事件
     */
    public void setComfirmClick(ConfirnDrawDialogConfirmClick comfirmClick) {
        this.comfirmClick = comfirmClick;
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is applied after super.show(), and the cast truncates, so a screen width of
        // 1080 from BaseUtil.getScreenWidth gives 864.
        lp.width = (int) (BaseUtil.getScreenWidth(mContext) * 0.8);
        getWindow().setAttributes(lp);
    }
}
