/*
 * Dialog subclass that asks the user to confirm an action, with a message set through
 * setDialogContent and fixed confirm and cancel labels. Confirm dismisses and then notifies the
 * listener; cancel only dismisses.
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

/**
 * 操作确认框（更换还款方式、退出申请等）：一段提示，确定 / 取消
 */
public class CreditRepaymentModifyDialog extends Dialog implements View.OnClickListener {
	private Context mContext;
	private TextView mTvContent = null;
	private TextView mTvConfirm = null;
	private TextView mTvCancel = null;
	private CreditDialogConfirmClick comfirmClick;

	public CreditRepaymentModifyDialog(@NonNull Context context) {
		super(context, R.style.MyDialog);
		mContext = context;
		// Only the two buttons can close it, because Back and outside touches are disabled.
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
		// Must come before setContentView; Android rejects window features requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_auth_deny);
		mTvContent = (TextView) findViewById(R.id.tv_content);
		mTvConfirm = (TextView) findViewById(R.id.tv_apply);
		mTvCancel = (TextView) findViewById(R.id.tv_cancel);
		// These labels replace whatever text the layout gives these views.
		mTvConfirm.setText("确定");
		mTvCancel.setText("取消");
		mTvConfirm.setOnClickListener(this);
		mTvCancel.setOnClickListener(this);
	}

	/**
	 * 提示内容
	 */
	public void setDialogContent(String content) {
		mTvContent.setText(content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_apply:
				// The dialog is already dismissed when onConfirm runs; a null listener means
				// confirm only closes the dialog.
				dismiss();
				if (comfirmClick != null)
					comfirmClick.onConfirm();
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
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Width is applied to the window once it is shown: 70% of the screen width from BaseUtil,
		// so a 1080 px screen gives 756 px.
		lp.width = (int) (BaseUtil.getScreenWidth(mContext) * 0.7);
		getWindow().setAttributes(lp);
	}

	public void setComfirmClick(CreditDialogConfirmClick comfirmClick) {
		this.comfirmClick = comfirmClick;
	}

	// 点击确定的回调
	public interface CreditDialogConfirmClick {
		void onConfirm();
	}
}
