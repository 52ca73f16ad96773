/*
 * Wraps a cancelable, centred, wrap-content Dialog inflated from dialog_guide_apply_role. It has
 * two image buttons: the ok image closes the dialog and then notifies the listener, and the close
 * image only closes it. builder() is the only place the Dialog is created, so it must run before
 * show() or dismiss(). setListener can come before or after builder() because the click handler
 * reads the field at click time.
 */
package com.welvatro.yjnh.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.welvatro.yjnh.R;

/**
 * 首页引导成为农户经纪人的弹窗：点“去申请”回调，点关闭收起
 */
public class GuideApplyRoleDialog {
	private Context mContext;
	private Dialog dialog;
	private OnGuideApplyRoleListener listener;

	public GuideApplyRoleDialog(Context context) {
		mContext = context;
	}

	public GuideApplyRoleDialog builder() {
		View dialogview = LayoutInflater.from(mContext).inflate(R.layout.dialog_guide_apply_role, null);
		dialog = new Dialog(mContext, R.style.CustomizeDialogStyle);
		dialog.setContentView(dialogview);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		ImageView ivOk = (ImageView) dialogview.findViewById(R.id.iv_ok);
		ImageView ivClose = (ImageView) dialogview.findViewById(R.id.iv_close);
		ivOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing before the callback means a listener that opens another screen does
				// so after this dialog is gone; with a null listener the tap only closes.
				dismiss();
				if (listener != null)
					listener.OnGuide();
			}
		});
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Zero offsets keep the window exactly on the centre chosen by the gravity above.
		lp.x = 0;
		lp.y = 0;
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		return this;
	}

	public GuideApplyRoleDialog setListener(OnGuideApplyRoleListener l) {
		listener = l;
		return this;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public interface OnGuideApplyRoleListener {
		void OnGuide();
	}
}
