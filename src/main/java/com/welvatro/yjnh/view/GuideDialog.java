/*
 * Shows a cancelable, centred welcome Dialog whose text is the string passed to builder(), and its
 * single ok text closes it. builder() creates the Dialog, so it must be called before show() or
 * dismiss().
 */
package com.welvatro.yjnh.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvatro.yjnh.R;

/**
 * 首次打开首页时的欢迎弹窗，显示后台配置的欢迎语
 */
public class GuideDialog {
	private Context mContext;
	private Dialog dialog;

	public GuideDialog(Context context) {
		mContext = context;
	}

	public GuideDialog builder(String content) {
		View dialogview = LayoutInflater.from(mContext).inflate(R.layout.dialog_guide, null);
		dialog = new Dialog(mContext, R.style.CustomizeDialogStyle);
		dialog.setContentView(dialogview);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		TextView tvContent = (TextView) dialogview.findViewById(R.id.tv_content);
		TextView tvOk = (TextView) dialogview.findViewById(R.id.tv_ok);
		// A null string becomes an empty text instead of being handed to setText.
		tvContent.setText(content == null ? "" : content);
		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Wrap-content width and height size the window to the inflated layout rather than the
		// dialog theme's default.
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		return this;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
