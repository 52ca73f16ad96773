/*
 * Builds a prompt dialog entirely in code: a rounded white panel with a centered message, a
 * divider, and a row of two equal-width buttons split by a thin line. The dialog is shown as soon
 * as the constructor finishes. Each button calls the matching OnButtonListener method when a
 * listener is set and otherwise cancels the dialog, so a caller who sets a listener must close the
 * dialog itself. The text setters work after construction because the views are kept in fields.
 */
package com.welvatro.hm_FrameWork.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带文字和左右两个按钮的对话框（创建即显示）
 */
public class HemaButtonDialog {
	private Dialog mDialog;
	private TextView textView;
	private TextView leftButton;
	private TextView rightButton;
	private OnButtonListener buttonListener;

	public HemaButtonDialog(Context context) {
		// Sizes are given in dp and multiplied by density; an 8 dp corner at density 2.0 becomes
		// 16 px.
		float density = context.getResources().getDisplayMetrics().density;
		mDialog = new Dialog(context);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(8 * density);
		layout.setBackground(bg);

		textView = new TextView(context);
		int padding = (int) (20 * density);
		// 20 dp padding on the sides and 25 dp on the top and bottom.
		textView.setPadding(padding, (int) (25 * density), padding, (int) (25 * density));
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.parseColor("#333333"));
		textView.setTextSize(16);
		layout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		View line = new View(context);
		line.setBackgroundColor(Color.parseColor("#dddddd"));
		// A height of 1 is a raw pixel, not dp, so the divider stays one pixel on every screen.
		layout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		int buttonHeight = (int) (45 * density);
		leftButton = newButton(context, "取消");
		// Width 0 with weight 1 on both buttons splits the row evenly between them; each is 45 dp
		// tall.
		buttons.addView(leftButton, new LinearLayout.LayoutParams(0, buttonHeight, 1));
		View vline = new View(context);
		vline.setBackgroundColor(Color.parseColor("#dddddd"));
		// The vertical divider is 1 px wide and as tall as the row.
		buttons.addView(vline, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
		rightButton = newButton(context, "确定");
		buttons.addView(rightButton, new LinearLayout.LayoutParams(0, buttonHeight, 1));
		layout.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When a listener is set, the dialog stays open unless the listener cancels it.
				if (buttonListener != null) {
					buttonListener.onLeftButtonClick(HemaButtonDialog.this);
				} else {
					cancel();
				}
			}
		});
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (buttonListener != null) {
					buttonListener.onRightButtonClick(HemaButtonDialog.this);
				} else {
					cancel();
				}
			}
		});

		mDialog.setContentView(layout);
		Window window = mDialog.getWindow();
		if (window != null) {
			// A transparent window background lets only the rounded panel show.
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			WindowManager.LayoutParams params = window.getAttributes();
			// The dialog is 80% of the screen width; 1080 px gives 864 px.
			params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
			window.setAttributes(params);
		}
		mDialog.setCancelable(true);
		// The back key cancels the dialog, but a touch outside it does not.
		mDialog.setCanceledOnTouchOutside(false);
		show();
	}

	private TextView newButton(Context context, String text) {
		TextView button = new TextView(context);
		button.setGravity(Gravity.CENTER);
		button.setTextColor(Color.parseColor("#333333"));
		button.setTextSize(16);
		button.setText(text);
		return button;
	}

	/** 设置提示文字 */
	public void setText(String text) {
		textView.setText(text);
	}

	/** 设置左按钮文字 */
	public void setLeftButtonText(String text) {
		leftButton.setText(text);
	}

	/** 设置右按钮文字 */
	public void setRightButtonText(String text) {
		rightButton.setText(text);
	}

	/** 设置右按钮文字颜色 */
	public void setRightButtonTextColor(int color) {
		rightButton.setTextColor(color);
	}

	/** 设置按钮监听 */
	public void setButtonListener(OnButtonListener buttonListener) {
		this.buttonListener = buttonListener;
	}

	public void show() {
		mDialog.show();
	}

	public void cancel() {
		mDialog.cancel();
	}

	/**
	 * 按钮监听
	 */
	public interface OnButtonListener {
		/** 左按钮被点击 */
		void onLeftButtonClick(HemaButtonDialog dialog);

		/** 右按钮被点击 */
		void onRightButtonClick(HemaButtonDialog dialog);
	}
}
