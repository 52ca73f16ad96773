/*
 * ViewPager whose touch interception catches IllegalArgumentException and treats it as not
 * intercepting.
 */
package com.welvatro.hm_FrameWork.view.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放PhotoView的ViewPager：双指缩放时ViewPager拦截触摸可能抛IllegalArgumentException（pointerIndex out of range），
 * 此处吞掉该异常
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// Returning false leaves the event with the child, so the PhotoView keeps the gesture
			// in which the error occurred.
			return false;
		}
	}
}
