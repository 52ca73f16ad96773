/*
 * Centered dialog for entering a courier name and tracking number. builder() must be called before
 * any other method because it creates the dialog and finds the views. Cancel closes it, while the
 * OK button does only what setClickListener installs.
 */
package com.welvatro.yjnh.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.welvatro.yjnh.R;

/**
 * 发货弹窗：填写快递公司和快递单号，确定按钮的点击由调用方设置
 */
public class DeliveryDialog {
	private Context mContext;
	private Dialog dialog;
	private EditText etName;
	private EditText etNum;
	private TextView tvOk;

	public DeliveryDialog(Context context) {
		mContext = context;
	}

	public DeliveryDialog builder() {
		View dialogview = LayoutInflater.from(mContext).inflate(R.layout.dialog_deliver_goods_info, null);
		dialog = new Dialog(mContext, R.style.CustomizeDialogStyle);
		dialog.setContentView(dialogview);
		// Back and outside touches both close it.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		etName = (EditText) dialogview.findViewById(R.id.et_express_name);
		etNum = (EditText) dialogview.findViewById(R.id.et_express_num);
		TextView tvCancel = (TextView) dialogview.findViewById(R.id.tv_cancel);
		tvOk = (TextView) dialogview.findViewById(R.id.tv_ok);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		// The window takes the size of its content.
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		return this;
	}

	/**
	 * 确定按钮的点击
	 */
	public void setClickListener(View.OnClickListener listener) {
		// Replaces any previous listener and does not dismiss the dialog; the caller reads the
		// fields and calls dismiss() itself.
		tvOk.setOnClickListener(listener);
	}

	public String getExpressName() {
		// Drops leading and trailing whitespace; an empty field gives an empty string.
		return etName.getText().toString().trim();
	}

	public String getExpressNum() {
		return etNum.getText().toString().trim();
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
