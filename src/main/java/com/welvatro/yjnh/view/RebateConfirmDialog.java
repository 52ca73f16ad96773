/*
 * Modal dialog that shows a web page, loaded from the given path and sized to half the screen
 * height, above an agreement checkbox and one button. Back presses and outside taps are disabled.
 * Ticking the box switches the button text. Pressing the button always closes the dialog and calls
 * the confirm callback only when the box is ticked and a callback is set.
 */
package com.welvatro.yjnh.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welvatro.hm_FrameWork.view.HemaWebView;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;

public class RebateConfirmDialog extends Dialog  implements View.OnClickListener{
	private Button positiveButton;
	private HemaWebView webView;
	private CheckBox cbAgree;
	private RebateDialogConfirmClick comfirmClick;
	private Context mContext;
	private ImageView mIvTop;
	private  int  resTop=0;
	
	public RebateConfirmDialog(@NonNull Context context,String path) {
		super(context);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_rebate_confirm);
		// View lookup must follow setContentView, and setListener and the web view setup depend on
		// the fields it fills.
		findViewById();
		setListener();
		webView.loadUrl(path);
		// Integer half of the screen height; the cast means the web view's layout params must be
		// FrameLayout params.
		int height = BaseUtil.getScreenHeight(context)/2;
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();
		params.height = height;
		webView.setLayoutParams(params);
		initWebView(webView);
	}
	

	/**
	 * Zero keeps the default rule image as the background with the checkbox visible; any other
	 * resource replaces the foreground image and hides the checkbox.
	 */
	public void setResTop(int resTop) {
		this.resTop = resTop;
		if(resTop==0){
			mIvTop.setBackgroundResource(R.mipmap.tag_rule);
		}
		else{
		mIvTop.setImageResource(resTop);
			cbAgree.setVisibility(View.GONE);
		}
	}

	public void findViewById() {
		positiveButton = (Button) findViewById(R.id.positiveButton);
		webView = (HemaWebView) findViewById(R.id.webview);
		cbAgree = (CheckBox) findViewById(R.id.cb_agree);
		mIvTop = (ImageView)findViewById(R.id.iv_top);
	}

	private void initWebView(HemaWebView webview) {
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setBuiltInZoomControls(false);
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.setVerticalScrollBarEnabled(false);
		webview.setHorizontalScrollBarEnabled(false);
		webview.setFocusable(false);
		
		
	}
	
	public void setListener() {
		positiveButton.setOnClickListener(this);
		cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
					positiveButton.setText("确定购买");
				else
					positiveButton.setText("关闭");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.close_dialog:
			case R.id.negativeButton:
				dismiss();
				break;
			case R.id.positiveButton:
				// Dismisses first and then fires the callback, so onConfirm runs after the dialog
				// has started closing.
				dismiss();
				if (cbAgree.isChecked()&&comfirmClick!=null) {
					comfirmClick.onConfirm();
				}
				break;
		}
	}

	public void setComfirmClick(RebateDialogConfirmClick comfirmClick) {
		this.comfirmClick = comfirmClick;
	}

	public interface RebateDialogConfirmClick {
		void onConfirm();
	}
	
}
