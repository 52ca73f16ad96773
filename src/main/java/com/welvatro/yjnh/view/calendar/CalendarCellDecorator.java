package com.welvatro.yjnh.view.calendar;

import android.widget.TextView;

import java.util.Date;

/**
 * 日历格子的装饰：每画一个日期格子时调用。
 * 格子 isEnabled() 表示可选，isSelected() 表示选中
 */
public interface CalendarCellDecorator {
	/**
	 * Called on every bind, for each cell in the month, after its text, tag, enabled and selected
	 * state are set. Cells are reused, so every state must be restyled.
	 */
	void decorate(TextView cellView, Date date);
}
