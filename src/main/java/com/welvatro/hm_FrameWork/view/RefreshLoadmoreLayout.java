/*
 * Adds nothing to XtomRefreshLoadmoreLayout. Both constructors pass straight through, so all
 * refresh and load-more behaviour, including whether loading more is enabled, comes from the base
 * class.
 */
package com.welvatro.hm_FrameWork.view;

import android.content.Context;
import android.util.AttributeSet;

import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 下拉刷新、上拉加载更多的布局（框架默认样式）
 * <p>
 * 包住一个列表等可滚动的控件；在顶部下拉松开时回调OnStartListener.onStartRefresh，
 * 在底部上拉松开时回调onStartLoadmore，完成后调用refreshSuccess/refreshFailed、loadmoreSuccess/loadmoreFailed。
 */
public class RefreshLoadmoreLayout extends XtomRefreshLoadmoreLayout {

	public RefreshLoadmoreLayout(Context context) {
		super(context);
	}

	public RefreshLoadmoreLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
