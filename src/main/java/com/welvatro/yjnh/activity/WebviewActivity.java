/*
 * Shows either a web page or a local info panel, chosen by the integer "type" extra, with the
 * "parm" extra used as a path suffix or as a full address. getExras stores both values.
 * setListener uses type to pick the title and attaches the progress handler. onCreate configures
 * the WebView, then builds the URL from the system web-service base plus a prefix for that type
 * and loads it. The back key first steps back through the WebView's own history.
 */
package com.welvatro.yjnh.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.User;

public class WebviewActivity extends BaseActivity implements View.OnClickListener{
	private ImageButton left;
	private TextView title;
	private Button right;
	private WebView webview;
	private LinearLayout ll_coupons_info;
	private User user;
	ProgressBar progressBar;
	/**
	 * Either a suffix added after a per-type prefix or, for types 6 and 12, the whole address.
	 */
	private String path = "";
	/**
	 * Defaults to 0 when the extra is absent; 0 and any value not handled in onCreate leave the
	 * URL empty.
	 */
	private int type = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_aboutus);
		super.onCreate(savedInstanceState);
		user = getApplicationContext().getUser_2();
		initWebView();
		String sys_web_service = getApplicationContext().getSysInitInfo().getSys_web_service();
		String url = "";
		//关于易家农户
		if ((type == 3) || (type == 10) || (type == 11) || (type == 13) || (type == 14) || (type == 17)
			|| (type == 18) || (type == 19) || (type == 20) || (type == 21) || (type == 22) || (type == 23)
			|| (type == 24) || (type == 25)) {
			// These types append path straight after the base; for example, type 3 with path "x"
			// loads base + "webview/parm/x".
			url = sys_web_service + "webview/parm/" +path;
		}else if(type == 1){
			//#质量保证
			url = sys_web_service + "webview/parm/blogquality_" +path;
		}else if(type == 2){
			//#退货说明
			url = sys_web_service+"webview/parm/blogaftersale_"+path;
		}else if(type == 4){
			// Type 4 shows the local coupon panel instead of a page; url stays empty and is still
			// passed to loadUrl below.
			webview.setVisibility(View.GONE);
			ll_coupons_info.setVisibility(View.VISIBLE);
		}else if(type == 5){
			//物流查询
			url = "http://m.kuaidi100.com/";
		}else if( (type == 6) || (type == 12)){
			url = path ;
			if(url.startsWith("www")){
				url = "http://"+url;
			}
		}else if(type == 7){
			//banner图详情
			url = sys_web_service+"webview/parm/indexAdDetail_"+path;
		}else if(type == 8){
			//模型图详情
			url = sys_web_service+"webview/parm/modelAdDetail_"+path;
		}else if(type == 9){
			//易家超市
			url = sys_web_service+"webview/parm/yijiaAdDetail_"+path;
		}else if(type == 15){
			//新手指南
			url = sys_web_service+"webview/parm/guidedetail_"+path;
		}else if(type == 16){
			//分类图详情
			url = sys_web_service+"webview/parm/blogtypeAdDetail_"+path;
		}
		webview.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;

		default:
			break;
		}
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
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask,
			int failedType) {
		
	}

	@Override
	protected void findView() {
		left = (ImageButton) findViewById(R.id.title_left_btn);
		title = (TextView) findViewById(R.id.title_text);
		right = (Button) findViewById(R.id.title_right_btn);
		webview = (WebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		ll_coupons_info = (LinearLayout) findViewById(R.id.ll_coupons_info);
	}

	@Override
	protected void getExras() {
		path = mIntent.getStringExtra("parm");
		type = mIntent.getIntExtra("type", 0);
	}

	@Override
	protected void setListener() {
		// Every type from 1 to 25 sets a title here; any other value keeps the title from the
		// layout.
		left.setOnClickListener(this);
		if(type == 1){
			title.setText("质量保证");
		}else if(type == 2){
			title.setText("退货说明");
		}else if(type == 3){
			title.setText("关于易家农户");
		}else if(type == 4){
			title.setText("经纪人尊享特权");
		}else if(type == 5){
			title.setText("物流查询");
		}else if(type == 6){
			title.setText("邀请注册");
		}else if( (type == 7) || (type == 8) || (type == 9) || (type == 12)
			|| (type == 16)){
			title.setText("图文详情");
		}else if(type == 10){
			title.setText("众农");
		}else if(type == 11){
			title.setText("等级说明");
		}else if(type == 13){
			title.setText("申请说明");
		}else if(type == 14){
			title.setText("农户介绍");
		}else if(type == 15){
			title.setText("新手指南");
		}else if(type == 17){
			title.setText("利率说明");
		}else if(type == 18){
			title.setText("认证说明");
		}else if(type == 19){
			title.setText("规则说明");
		}else if(type == 20){
			title.setText("消费分红");
		}else if(type == 21){
			title.setText("提现说明");
		}else if(type == 22){
			title.setText("粮票授信激活协议");
		}else if(type == 23){
			title.setText("粮票归还协议");
		}else if(type == 24){
			title.setText("经纪人协议书");
		}else if(type == 25){
			title.setText("粮票充值规则");
		}
		// The right title button is always hidden on this screen.
		right.setVisibility(View.GONE);
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// The bar is hidden once loading reaches 100 and otherwise shown with the current
				// percentage.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);//加载完成的时候，隐藏进度条  
				} else {
					progressBar.setVisibility(View.VISIBLE);//开始加载时候显示进度条  
					progressBar.setProgress(newProgress);
				}
			}

		});
		
	}

	private void initWebView() {
		// JavaScript is on for the loaded pages; zoom by gesture is allowed but the on-screen zoom
		// buttons are off.
		webview.getSettings().setJavaScriptEnabled(true);
		// 设置可以支持缩放  
		webview.getSettings().setSupportZoom(true);
		// 不显示缩放工具  
		webview.getSettings().setBuiltInZoomControls(false);
		// Wide viewport together with overview mode makes the page start zoomed out to fit the
		// screen width.
		webview.getSettings().setUseWideViewPort(true);  
		webview.getSettings()  
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.setVerticalScrollBarEnabled(false);  
		webview.setHorizontalScrollBarEnabled(false);  

		// 设置WebViewClient  
		webview.setWebViewClient(new WebViewClient() {  
		    // Every link followed is loaded in this same WebView, and returning true tells WebView
		    // the navigation was handled here.
		    @Override  
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {  
		    	view.loadUrl(url);
		    	return true;
		    }  
		});  
		webview.getSettings().setSavePassword(false); 
		webview.getSettings().setSaveFormData(true); 
		webview.getSettings().setGeolocationEnabled(true); 
		// Geolocation storage uses this fixed database directory.
		webview.getSettings()  
		       .setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");  
		webview.getSettings().setDomStorageEnabled(true);
		webview.requestFocus();
	}
	
	@Override
	protected boolean onKeyBack() {
		// Back moves through the page history first and closes the screen only when there is no
		// earlier page.
		if (webview.canGoBack()) {  
			webview.goBack();	
			return true;
        } 
		return super.onKeyBack();
	}
	
}
