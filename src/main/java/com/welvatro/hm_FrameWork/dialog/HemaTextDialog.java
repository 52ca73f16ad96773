/*
 * Shows a message in a rounded white box, built in code with the TextView itself as the whole
 * content. Unlike HemaButtonDialog it is not shown on creation; the caller sets the text and calls
 * show(). A tap on the text, a tap outside it, or the back key all cancel it.
 */
package com.welvatro.hm_FrameWork.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * 文字提示框（showTextDialog所用），点击任意处关闭
 */
public class HemaTextDialog {
	private Dialog mDialog;
	private TextView textView;

	public HemaTextDialog(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		mDialog = new Dialog(context);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		textView = new TextView(context);
		int padding = (int) (20 * density);
		textView.setPadding(padding, padding, padding, padding);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.parseColor("#333333"));
		textView.setTextSize(16);
		// The 200 dp minimum width keeps a short message from producing a narrow box.
		textView.setMinWidth((int) (200 * density));
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(8 * density);
		textView.setBackground(bg);
		// Because the text fills the whole dialog, a tap anywhere on the box closes it.
		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancel();
			}
		});

		mDialog.setContentView(textView);
		Window window = mDialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		mDialog.setCancelable(true);
		// A tap outside the box also cancels it, unlike HemaButtonDialog.
		mDialog.setCanceledOnTouchOutside(true);
	}

	public void setText(String text) {
		textView.setText(text);
	}

	public void show() {
		mDialog.show();
	}

	public void cancel() {
		mDialog.cancel();
	}
}
