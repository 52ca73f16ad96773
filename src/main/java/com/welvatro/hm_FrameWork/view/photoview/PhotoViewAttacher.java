/*
 * Takes over an ImageView's matrix to show a zoomable, pannable image. The drawn matrix is
 * baseMatrix, which fits the image centred in the view, followed by suppMatrix, which holds the
 * user's zoom and pan. Gestures change only suppMatrix; checkBounds then pulls the image back so
 * no gap shows, and apply pushes the product to the view. update drops the user's changes and
 * refits. It runs at construction, on image changes and on every size change. Parent interception
 * is switched so that a pager scrolls only when the image is at its horizontal edge.
 */
package com.welvatro.hm_FrameWork.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 给ImageView加上看大图的手势：图片居中完整显示，双指缩放、双击放大/还原、放大后拖动，单击回调OnViewTapListener
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
	/**
	 * Scales are relative to the fitted size: 1 shows the whole image, double tap goes to 2, and
	 * pinching stops at 3.
	 */
	private static final float MIN_SCALE = 1.0f;
	private static final float MID_SCALE = 2.0f;
	private static final float MAX_SCALE = 3.0f;

	private final ImageView imageView;
	/** 把图片居中完整显示的矩阵 */
	private final Matrix baseMatrix = new Matrix();
	/** 用户缩放、拖动的矩阵 */
	private final Matrix suppMatrix = new Matrix();
	/**
	 * drawMatrix, displayRect and values are scratch objects that are refilled on each use.
	 */
	private final Matrix drawMatrix = new Matrix();
	private final RectF displayRect = new RectF();
	private final float[] values = new float[9];

	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private OnViewTapListener viewTapListener;

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		imageView.addOnLayoutChangeListener(this);

		gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down is what lets the detector receive the rest of the
				// gesture.
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (viewTapListener != null) {
					viewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float scale = getScale();
				// Double tap toggles the zoom. From 1 it zooms to 2 (factor 2 around the tap);
				// from 2.5 it returns to 1 (factor 0.4).
				float target = scale < MID_SCALE ? MID_SCALE : MIN_SCALE;
				zoom(target / scale, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (scaleDetector.isInProgress()) {
					return false;
				}
				// Scroll distances are the old position minus the new one, so they are negated to
				// move the image with the finger.
				suppMatrix.postTranslate(-distanceX, -distanceY);
				boolean atEdge = checkBounds(-distanceX);
				apply();
				// 已拖到图片左右边缘时，让外层（如ViewPager）接着处理横向滑动
				ViewParent parent = PhotoViewAttacher.this.imageView.getParent();
				if (parent != null) {
					// The parent may intercept only once the image cannot move any further in the
					// drag direction.
					parent.requestDisallowInterceptTouchEvent(!atEdge);
				}
				return true;
			}
		});
		scaleDetector = new ScaleGestureDetector(imageView.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {

					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float scale = getScale();
						float factor = detector.getScaleFactor();
						// The new scale is clamped. At 2.8, a factor of 1.2 would give 3.36, so 3
						// is used and the applied factor is 3 / 2.8.
						float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
						zoom(target / scale, detector.getFocusX(), detector.getFocusY());
						return true;
					}
				});
	}

	/**
	 * 图片变了时调用，重新居中显示
	 */
	public void update() {
		suppMatrix.reset();
		updateBaseMatrix();
		apply();
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		this.viewTapListener = listener;
	}

	/** 当前放大倍数（相对完整显示） */
	public float getScale() {
		// Reads only suppMatrix, so 1 means the fitted size whatever the image's pixel size.
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private void zoom(float factor, float focusX, float focusY) {
		suppMatrix.postScale(factor, factor, focusX, focusY);
		checkBounds(0);
		apply();
	}

	private void updateBaseMatrix() {
		baseMatrix.reset();
		Drawable d = imageView.getDrawable();
		int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
		int vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
		// With no drawable, or before layout, the base matrix stays identity. onLayoutChange calls
		// update again once a size exists.
		if (d == null || vw <= 0 || vh <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		RectF dst = new RectF(0, 0, vw, vh);
		// For example, a 2000 x 1000 image in a 1000 x 1000 area is scaled by 0.5 and moved down
		// 250 to centre it.
		baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
	}

	private RectF getDisplayRect() {
		Drawable d = imageView.getDrawable();
		if (d == null) {
			return null;
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		// Maps the image's own rectangle through both matrices. The returned object is shared and
		// is overwritten on the next call.
		drawMatrix.mapRect(displayRect);
		return displayRect;
	}

	/**
	 * 让图片不留多余空白：比控件小的方向居中，比控件大的方向不露边
	 *
	 * @param dx 本次横向拖动量
	 * @return 横向是否已到边缘（无法再向dx方向移动）
	 */
	private boolean checkBounds(float dx) {
		RectF rect = getDisplayRect();
		if (rect == null) {
			return true;
		}
		int vw = imageView.getWidth();
		int vh = imageView.getHeight();
		float deltaX = 0;
		float deltaY = 0;
		boolean atEdge = false;
		if (rect.width() <= vw) {
			// An image narrower than the view is centred: width 600 in 1000 puts its left edge at
			// 200. Horizontal dragging then always counts as at the edge.
			deltaX = (vw - rect.width()) / 2 - rect.left;
			atEdge = true;
		} else if (rect.left > 0) {
			// A wider image showing a gap on the left is pulled back to 0, and it counts as at the
			// edge when the drag was to the right.
			deltaX = -rect.left;
			atEdge = dx > 0;
		} else if (rect.right < vw) {
			deltaX = vw - rect.right;
			atEdge = dx < 0;
		}
		if (rect.height() <= vh) {
			deltaY = (vh - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			deltaY = -rect.top;
		} else if (rect.bottom < vh) {
			deltaY = vh - rect.bottom;
		}
		// The correction is applied after the user's change, so it undoes any move past the edges.
		suppMatrix.postTranslate(deltaX, deltaY);
		return atEdge;
	}

	private void apply() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		imageView.setImageMatrix(drawMatrix);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// When zoomed in, the parent is told from the first touch not to take the gesture, so
		// dragging the image does not scroll a pager.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getScale() > MIN_SCALE) {
			ViewParent parent = v.getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
		}
		boolean handled = scaleDetector.onTouchEvent(event);
		// The gesture detector call comes first, so it runs on every event even when the scale
		// detector has already handled it.
		handled = gestureDetector.onTouchEvent(event) || handled;
		return handled;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
			int oldRight, int oldBottom) {
		// Only a change in width or height refits; a pure move keeps the user's zoom.
		if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
			update();
		}
	}

	/**
	 * 单击图片监听
	 */
	public interface OnViewTapListener {
		/**
		 * @param view 被点击的控件
		 * @param x    点击位置x
		 * @param y    点击位置y
		 */
		void onViewTap(View view, float x, float y);
	}
}
