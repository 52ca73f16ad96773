/*
 * Pull-to-refresh layout for chat history, with loading at the bottom switched off.
 */
package com.welvatro.hm_FrameWork.view;

import android.content.Context;
import android.util.AttributeSet;

import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 聊天记录列表的加载布局：在列表顶部下拉时加载更早的消息（回调OnStartListener.onStartRefresh），
 * 新消息总在底部，故不上拉加载。
 */
public class ChatLoadmoreLayout extends XtomRefreshLoadmoreLayout {

	public ChatLoadmoreLayout(Context context) {
		super(context);
		// Both constructors switch it off, since views built in code and views inflated from XML
		// go through different constructors.
		setLoadmoreable(false);
	}

	public ChatLoadmoreLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLoadmoreable(false);
	}
}
