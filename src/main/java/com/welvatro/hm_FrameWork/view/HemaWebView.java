/*
 * WebView that installs a plain WebViewClient from every constructor.
 */
package com.welvatro.hm_FrameWork.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 框架WebView：页面内的链接在本控件中打开（不跳到浏览器）
 */
public class HemaWebView extends WebView {

	public HemaWebView(Context context) {
		super(context);
		init();
	}

	public HemaWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HemaWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Setting any client, even one with no overrides, is enough for link clicks to load in
		// this view. A later setWebViewClient call replaces it.
		setWebViewClient(new WebViewClient());
	}
}
