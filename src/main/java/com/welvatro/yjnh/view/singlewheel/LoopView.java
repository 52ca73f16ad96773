/*
 * Paints a single-column picker by drawing up to nine labels around the selected index, itemHeight
 * apart and shifted by offset. Drag moves build up offset and are turned into whole index steps
 * once they pass half a row; flings and taps jump by a computed number of steps. Each gesture ends
 * in finishScroll, which redraws and notifies the listener only if the index differs from the one
 * at touch-down. In loop mode indices wrap modulo the item count; otherwise they are clamped to
 * the ends.
 */
package com.welvatro.yjnh.view.singlewheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 单列滚轮选择器：上下拖动或快速滑动选择，中间一行为选中项；
 * 默认循环滚动，setNotLoop() 后首尾不相接
 */
public class LoopView extends View {
	/** 可见的行数（奇数，中间一行为选中项） */
	private static final int VISIBLE_COUNT = 7;

	private ArrayList<String> items = new ArrayList<String>();
	/**
	 * Kept in 0 to size - 1, or 0 when the list is empty.
	 */
	private int selectedIndex = 0;
	/**
	 * Remembered so setItems can apply it again to a new list.
	 */
	private int initPosition = 0;
	private boolean loop = true;
	private float textSize;
	/**
	 * Row pitch in pixels, 2.2 times the text size; 16sp at density 2 gives 32px text and 70px
	 * rows.
	 */
	private int itemHeight;
	/** 拖动中相对选中项的偏移（像素） */
	private float offset = 0;
	private float lastY;
	/**
	 * Index at ACTION_DOWN, the baseline finishScroll compares against before notifying.
	 */
	private int downIndex;

	private Paint centerPaint;
	private Paint outerPaint;
	private Paint linePaint;
	private GestureDetector gestureDetector;
	private OnItemSelectedListener listener;

	public LoopView(Context context) {
		this(context, null);
	}

	public LoopView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		centerPaint.setColor(Color.parseColor("#313131"));
		outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		outerPaint.setColor(Color.parseColor("#AFAFAF"));
		linePaint = new Paint();
		linePaint.setColor(Color.parseColor("#D5D5D5"));
		setTextSize(16);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// 按速度多滚几项
				int steps = Math.round(-velocityY / (itemHeight * 6f));
				moveBy(steps);
				offset = 0;
				finishScroll();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// 点中上下某一项：滚到该项
				int steps = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
				moveBy(steps);
				offset = 0;
				finishScroll();
				return true;
			}
		});
	}

	public void setListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * 首尾不相接
	 */
	public void setNotLoop() {
		loop = false;
		invalidate();
	}

	/**
	 * 文字大小（sp）
	 */
	public void setTextSize(int size) {
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
				getResources().getDisplayMetrics());
		centerPaint.setTextSize(textSize);
		// Rows away from the centre use 90% of the size.
		outerPaint.setTextSize(textSize * 0.9f);
		itemHeight = (int) (textSize * 2.2f);
		requestLayout();
		invalidate();
	}

	public void setItems(ArrayList<String> items) {
		// The wheel keeps its own copy, so later edits to the caller's list don't change it.
		this.items = new ArrayList<String>(items);
		// initPosition is reapplied and clamped, so initPosition 10 with 4 items selects 3.
		selectedIndex = clamp(initPosition);
		offset = 0;
		invalidate();
	}

	/**
	 * 初始选中项
	 */
	public void setInitPosition(int initPosition) {
		this.initPosition = initPosition;
		selectedIndex = clamp(initPosition);
		offset = 0;
		invalidate();
	}

	/**
	 * 当前选中项的下标
	 */
	public int getSelectedItem() {
		return selectedIndex;
	}

	private int clamp(int index) {
		if (items.isEmpty()) {
			return 0;
		}
		return Math.max(0, Math.min(index, items.size() - 1));
	}

	private boolean canMove(int step) {
		if (items.isEmpty()) {
			return false;
		}
		if (loop) {
			return true;
		}
		int target = selectedIndex + step;
		// Outside loop mode only steps landing inside the list are allowed, which stops a drag at
		// either end.
		return target >= 0 && target < items.size();
	}

	private void moveBy(int steps) {
		if (items.isEmpty()) {
			return;
		}
		if (loop) {
			int size = items.size();
			// The second modulo keeps negatives positive: size 5, index 1, steps -3 gives (-2 % 5
			// + 5) % 5 = 3.
			selectedIndex = ((selectedIndex + steps) % size + size) % size;
		} else {
			selectedIndex = clamp(selectedIndex + steps);
		}
	}

	private void finishScroll() {
		invalidate();
		// Comparing with downIndex suppresses the callback for gestures that end on the item they
		// started on.
		if (listener != null && selectedIndex != downIndex) {
			listener.onItemSelected(selectedIndex);
		}
		downIndex = selectedIndex;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Tall enough for VISIBLE_COUNT rows plus padding; resolveSize keeps it within the
		// parent's limit.
		int height = itemHeight * VISIBLE_COUNT + getPaddingTop() + getPaddingBottom();
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		// Two lines half a row above and below the centre frame the selected row.
		canvas.drawLine(left, centerY - itemHeight / 2f, right, centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(left, centerY + itemHeight / 2f, right, centerY + itemHeight / 2f, linePaint);
		if (items.isEmpty()) {
			return;
		}
		// half is 4, one row beyond the seven visible on each side, so rows sliding in at the
		// edges are drawn during a drag.
		int half = VISIBLE_COUNT / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = selectedIndex + i;
			if (loop) {
				int size = items.size();
				index = (index % size + size) % size;
			} else if (index < 0 || index >= items.size()) {
				continue;
			}
			// Positive offset (finger moved up) shifts every row upward.
			float y = centerY + i * itemHeight - offset;
			// Only the row within half a row of the centre uses the dark paint, so the highlight
			// follows the drag.
			boolean center = Math.abs(y - centerY) < itemHeight / 2f;
			Paint paint = center ? centerPaint : outerPaint;
			String text = items.get(index);
			float textWidth = paint.measureText(text);
			float x = left + (right - left - textWidth) / 2f;
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Subtracting half of ascent plus descent centres the glyphs vertically on y.
			canvas.drawText(text, x, y - (fm.ascent + fm.descent) / 2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no items, touches are still consumed but nothing moves.
		if (items.isEmpty()) {
			return true;
		}
		// Flings and taps are handled wholly by the detector; on their ACTION_UP the switch below
		// is skipped.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				downIndex = selectedIndex;
				// Keeps a scrolling parent from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				// A finger moving up makes lastY - y positive, raising offset towards later items.
				offset += lastY - event.getY();
				lastY = event.getY();
				// Each half-row crossed becomes one step: with 70px rows an offset of 110 steps to
				// 40, then past 35 again to -30, so two items.
				while (offset > itemHeight / 2f && canMove(1)) {
					moveBy(1);
					offset -= itemHeight;
				}
				while (offset < -itemHeight / 2f && canMove(-1)) {
					moveBy(-1);
					offset += itemHeight;
				}
				// 不循环时到头不再拖出
				offset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, offset));
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Release snaps straight to the selected row with no settling animation.
				offset = 0;
				finishScroll();
				break;
			default:
				break;
		}
		return true;
	}
}
