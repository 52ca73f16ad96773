/*
 * Frame layout that reports each new touch to a listener before its children see it, without
 * changing how the touch is dispatched.
 */
package com.welvatro.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 播放界面的根布局，装着视频的SurfaceView和控制栏；
 * 手指按下时先通知QKLayoutListener（播放界面据此重新计时隐藏控制栏），再照常分发触摸事件
 */
public class PlayerLayout extends FrameLayout {
	private QKLayoutListener qkLayoutListener;

	public PlayerLayout(Context context) {
		super(context);
	}

	public PlayerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Interception is checked for every down event, so the listener fires even when a child
		// then handles the tap.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && qkLayoutListener != null) {
			qkLayoutListener.onTouchDown(this);
		}
		// The result from super is returned unchanged, so children still receive the events.
		return super.onInterceptTouchEvent(ev);
	}

	public void setQkLayoutListener(QKLayoutListener qkLayoutListener) {
		this.qkLayoutListener = qkLayoutListener;
	}

	public interface QKLayoutListener {
		/**
		 * 手指按下
		 */
		public void onTouchDown(PlayerLayout v);
	}
}
