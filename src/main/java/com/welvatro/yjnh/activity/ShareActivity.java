/*
 * Shows a share page in a WebView whose address is built from the plugin base URL in the
 * application's system init info, a fixed script path and the id passed in the intent. The back
 * key first steps back through the WebView's own history. Once there is no page left to go back
 * to, it falls through to the default back handling. The title bar shows a fixed title and a back
 * button that closes the screen, and it hides the right button.
 */
package com.welvatro.yjnh.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.SysInitInfo;

import xtom.frame.net.XtomNetTask;

/**
 * 分享
 * 
 */
public class ShareActivity extends BaseActivity {

	// 头部
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;

	private WebView webView;
	private String idExra;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_share);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.title_text);
		titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
		titleRight = (Button) findViewById(R.id.title_right_btn);

		webView = (WebView) findViewById(R.id.webview);

		SysInitInfo initInfo = BaseApplication.getInstance().getSysInitInfo();
		String url = initInfo.getSys_plugins();
		// No separator is added, so the plugin address must end with a slash: with base "B/" and
		// id "7" the result is "B/share/webview.php?id=7". idExra has to be filled by getExras
		// before this runs, otherwise the query becomes id=null.
		String path = url + "share/webview.php" + "?" + "id=" + idExra;
		webView.loadUrl(path);

	}

	@Override
	protected boolean onKeyBack() {
		if (webView.canGoBack()) {
			// 网页内返回上一层
			webView.goBack();
			return true;
		} else {
			return super.onKeyBack();
		}
	}

	@Override
	protected void getExras() {
		idExra = mIntent.getStringExtra("id");
	}



	@Override
	protected void setListener() {
		titleText.setText("分享");
		titleLeft.setVisibility(View.VISIBLE);
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);

	}

	/**
	 * Nothing here starts a network request, so the data callbacks below are left empty.
	 */
	@Override
	protected void callBeforeDataBack(XtomNetTask netTask) {
	}

	@Override
	protected void callAfterDataBack(XtomNetTask netTask) {
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
											HemaBaseResult baseResult) {
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
										   HemaBaseResult baseResult) {
	}

}
