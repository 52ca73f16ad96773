/*
 * Styles a calendar cell from its view state alone and ignores the date. Selected takes priority
 * over enabled, and anything else gets the disabled look. Each branch sets background, text colour
 * and strike-through, so a reused cell never keeps the previous date's style.
 */
package com.welvatro.yjnh.view.calendar;

import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import com.welvatro.yjnh.R;

import java.util.Date;

/**
 * 日历格子的默认样式：选中的橙底白字，可选的黑字，不可选（已约满/不在范围内）的灰字加删除线
 */
public class SampleDecorator implements CalendarCellDecorator {

	@Override
	public void decorate(TextView cellView, Date date) {
		if (cellView.isSelected()) {
			cellView.setBackgroundColor(cellView.getResources().getColor(R.color.theme_orange));
			cellView.setTextColor(Color.WHITE);
			// The flag is cleared because a recycled cell may have been struck through for an
			// earlier date.
			cellView.setPaintFlags(cellView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
		} else if (cellView.isEnabled()) {
			cellView.setBackgroundColor(Color.TRANSPARENT);
			cellView.setTextColor(Color.parseColor("#333333"));
			cellView.setPaintFlags(cellView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			cellView.setBackgroundColor(Color.TRANSPARENT);
			cellView.setTextColor(Color.parseColor("#CCCCCC"));
			cellView.setPaintFlags(cellView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
	}
}
