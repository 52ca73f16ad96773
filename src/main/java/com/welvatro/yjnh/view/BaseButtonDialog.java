/*
 * Wraps a Dialog holding a message and one button. The constructor inflates the layout, wires the
 * button and shows the dialog at once, so setters called afterwards update text already on screen.
 */
package com.welvatro.yjnh.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welvatro.yjnh.R;

/**
 * 提示框：一段文字加一个按钮（按钮文字由 setRightButtonText 设置），创建即显示
 */
public class BaseButtonDialog {
	private Dialog mDialog;
	private TextView mTextView;
	private TextView mRightButton;
	/**
	 * When null, the button only cancels the dialog. When set, only onRightButtonClick is called
	 * here, and the dialog stays open unless the listener closes it.
	 */
	private OnButtonListener buttonListener;

	public BaseButtonDialog(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_base_button, null);
		mTextView = (TextView) view.findViewById(R.id.tv_text);
		mRightButton = (TextView) view.findViewById(R.id.tv_right);
		mRightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonListener != null) {
					buttonListener.onRightButtonClick(BaseButtonDialog.this);
				} else {
					cancel();
				}
			}
		});
		mDialog = new Dialog(context, R.style.MyDialog);
		mDialog.setContentView(view);
		// By default neither Back nor a touch outside closes it; setCancelable can turn Back on
		// again.
		mDialog.setCancelable(false);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
	}

	public void setText(String text) {
		mTextView.setText(text);
	}

	public void setRightButtonText(String text) {
		mRightButton.setText(text);
	}

	public void setButtonListener(OnButtonListener buttonListener) {
		this.buttonListener = buttonListener;
	}

	public void setCancelable(boolean cancelable) {
		mDialog.setCancelable(cancelable);
	}

	public void show() {
		// Skips show when the dialog is already visible.
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}

	public void cancel() {
		mDialog.cancel();
	}

	public interface OnButtonListener {
		void onLeftButtonClick(BaseButtonDialog dialog);

		void onRightButtonClick(BaseButtonDialog dialog);
	}
}
