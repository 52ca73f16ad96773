/*
 * Extends the platform SurfaceView to turn touches into callbacks on a SurfaceListener: single
 * tap, double tap, long press, and a timeout after six seconds without touch. Raw events go first
 * through onTouchEvent, which manages the timeout runnable, and then into a GestureDetector whose
 * listener calls the matching SurfaceListener method. A stored display type is kept for callers
 * but has no effect on drawing here.
 */
package com.welvatro.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SurfaceView extends android.view.SurfaceView {

	// 全屏
	public static final int TYPE_FULL = 2;
	// 适应
	public static final int TYPE_FIT = 1;
	/**
	 * Posted with a delay through the view's own message queue; when it runs without being
	 * removed, it reports onTimeAfter.
	 */
	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			if (surfaceListener != null)
				surfaceListener.onTimeAfter(SurfaceView.this);

		}
	};
	private GestureDetector mDetector;
	private int type;

	private SurfaceListener surfaceListener;

	public SurfaceView(Context context) {
		super(context);
		mDetector = new GestureDetector(context, new GestureListener());
	}

	public SurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDetector = new GestureDetector(context, new GestureListener());
	}

	public SurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mDetector = new GestureDetector(context, new GestureListener());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any action other than up or cancel (down, move) removes the pending timeout, so it can
		// only fire once six seconds have passed after the finger lifts.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			resetTimeRunable();
			break;
		default:
			removeCallbacks(mRunnable);
			break;
		}
		return mDetector.onTouchEvent(event);
	}

	/**
	 * 开启6秒监听
	 */
	public void resetTimeRunable() {

		removeCallbacks(mRunnable);
		postDelayed(mRunnable, 6000);
	}

	private class GestureListener extends
			GestureDetector.SimpleOnGestureListener {
		/**
		 * Returning true on down tells the detector to consume the gesture, which it needs in
		 * order to later report taps, double taps and long presses.
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (surfaceListener != null)
				surfaceListener.onClick(SurfaceView.this);

			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (surfaceListener != null)
				surfaceListener.onDoubleClick(SurfaceView.this);

			return true;
		}

		/**
		 * 长按事件
		 */
		@Override
		public void onLongPress(MotionEvent e) {
			if (surfaceListener != null)
				surfaceListener.onLongPress(SurfaceView.this);
		}

		/**
		 * 滑动
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {

			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}

	public int getType() {
		return type;
	}

	/**
	 * Only stored and returned; callers use TYPE_FIT or TYPE_FULL.
	 */
	public void setType(int type2) {
		this.type = type2;
	}

	/**
	 * SurfaceView 触摸监听
	 */
	public interface SurfaceListener {
		public void onClick(SurfaceView SurfaceView);

		public void onLongPress(SurfaceView SurfaceView);

		public void onDoubleClick(SurfaceView SurfaceView);

		public void onTimeAfter(SurfaceView SurfaceView);
	}

	public SurfaceListener getSurfaceListener() {
		return surfaceListener;
	}

	public void setSurfaceListener(SurfaceListener surfaceListener) {
		this.surfaceListener = surfaceListener;
	}
}
