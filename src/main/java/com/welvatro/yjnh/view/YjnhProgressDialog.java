/*
 * Wraps a Dialog built once in the constructor from dialog_progress, which cannot be cancelled by
 * touching outside. show and cancel check isShowing first, so calling either twice does nothing
 * extra. cancelImmediately dismisses without going through cancel.
 */
package com.welvatro.yjnh.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welvatro.yjnh.R;

/**
 * 加载中的等待框：转圈加一行提示文字
 */
public class YjnhProgressDialog {
	private Context mContext;
	private Dialog mDialog;
	private TextView mTextView;

	public YjnhProgressDialog(Context context) {
		mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
		mTextView = (TextView) view.findViewById(R.id.tv_text);
		mDialog = new Dialog(context, R.style.MyDialog);
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(false);
	}

	public void setText(String text) {
		mTextView.setText(text);
		// An empty or null text hides the line, leaving only the spinner.
		mTextView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
	}

	public void setText(int textId) {
		setText(mContext.getResources().getString(textId));
	}

	public void setCancelable(boolean cancelable) {
		mDialog.setCancelable(cancelable);
	}

	public void show() {
		// A finishing Activity's window may already be gone, so show is skipped in that case.
		if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
			return;
		}
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}

	/**
	 * 关闭等待框
	 */
	public void cancel() {
		if (mDialog.isShowing()) {
			// cancel(), unlike dismiss(), also runs any cancel listener set on the Dialog.
			mDialog.cancel();
		}
	}

	/**
	 * 页面关闭时立即撤掉等待框（不触发取消回调），避免窗口泄漏
	 */
	public void cancelImmediately() {
		mDialog.dismiss();
	}
}
