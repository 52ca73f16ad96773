/*
 * ListView whose rows are months: init builds the month list from the first of minDate's month
 * through maxDate. Each row is a reusable LinearLayout with a title, a weekday row and a 6 by 7
 * grid of TextView cells. Binding a month gives each cell its date tag, an enabled flag (in range
 * and not refused) and a selected flag, then runs every decorator, which styles the cell from
 * those flags. A cell click stores the date and calls notifyDataSetChanged so every visible month
 * rebinds. Until init runs minCal is null and no date is selectable.
 */
package com.welvatro.yjnh.view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * 按月竖向排列的日历：init(最早日期, 最晚日期, 是否可选) 后显示这段时间内的各月；
 * setRefusedates 设置不可选的日期（"yyyy-MM-dd"，逗号分隔），单选
 */
public class CalendarPickerView extends ListView {
	/**
	 * Headers start on Sunday to match the column offset computed in bindMonth.
	 */
	private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};

	/** 选择方式 */
	public enum SelectionMode {
		/** 只能选一天 */
		SINGLE
	}

	private Calendar minCal;
	private Calendar maxCal;
	private boolean selectable;
	private SelectionMode selectionMode = SelectionMode.SINGLE;
	private Date selectedDate;
	/**
	 * Stored as "yyyy-MM-dd" strings and matched against dayFormat output.
	 */
	private HashSet<String> refusedates = new HashSet<String>();
	private List<CalendarCellDecorator> decorators = new ArrayList<CalendarCellDecorator>();
	private ArrayList<Calendar> months = new ArrayList<Calendar>();
	private MonthAdapter adapter = new MonthAdapter();
	private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);

	public CalendarPickerView(Context context) {
		super(context);
		setDivider(null);
	}

	public CalendarPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDivider(null);
	}

	/**
	 * 显示 [minDate, maxDate] 所在的各月，selectable 为 false 时只能查看
	 */
	public FluentInitializer init(Date minDate, Date maxDate, boolean selectable) {
		this.selectable = selectable;
		minCal = dayStart(minDate);
		maxCal = dayStart(maxDate);
		months.clear();
		// Starts at the first of minDate's month and adds a month while it is not after maxCal; a
		// min on the 15th and a max on the 3rd two months later give three months.
		Calendar month = (Calendar) minCal.clone();
		month.set(Calendar.DAY_OF_MONTH, 1);
		while (!month.after(maxCal)) {
			months.add((Calendar) month.clone());
			month.add(Calendar.MONTH, 1);
		}
		// Every init clears the selection; withSelectedDate can set it again.
		selectedDate = null;
		// Re-setting the same adapter makes the list re-read the month count and scroll back to
		// the top.
		setAdapter(adapter);
		return new FluentInitializer();
	}

	/**
	 * Returned by init so mode and initial selection can be chained; each call rebinds the visible
	 * months.
	 */
	public class FluentInitializer {

		public FluentInitializer inMode(SelectionMode mode) {
			selectionMode = mode;
			adapter.notifyDataSetChanged();
			return this;
		}

		/**
		 * 初始选中的日期（不可选的日期不选中）
		 */
		public FluentInitializer withSelectedDate(Date date) {
			// Out-of-range or refused dates are ignored, leaving any earlier selection in place.
			if (date != null && isDateSelectable(dayStart(date))) {
				selectedDate = dayStart(date).getTime();
			}
			adapter.notifyDataSetChanged();
			return this;
		}
	}

	public void setDecorators(List<CalendarCellDecorator> decorators) {
		// Kept by reference; null becomes an empty list so binding can always loop over it.
		this.decorators = decorators == null ? new ArrayList<CalendarCellDecorator>() : decorators;
		adapter.notifyDataSetChanged();
	}

	/**
	 * 不可选的日期，"yyyy-MM-dd" 以逗号分隔
	 */
	public void setRefusedates(String dates) {
		refusedates.clear();
		if (dates != null) {
			// Entries are trimmed and blanks skipped: " x ,,y" yields x and y.
			for (String date : dates.split(",")) {
				if (date.trim().length() > 0) {
					refusedates.add(date.trim());
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	public Date getSelectedDate() {
		return selectedDate;
	}

	/**
	 * Normalising to midnight lets before and after compare whole days and lets selectedDate match
	 * a cell's date with equals, since cell dates also come from a midnight calendar.
	 */
	private Calendar dayStart(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	private boolean isDateSelectable(Calendar day) {
		// Both ends are inclusive; before init minCal is null and every date is rejected.
		return minCal != null && !day.before(minCal) && !day.after(maxCal)
				&& !refusedates.contains(dayFormat.format(day.getTime()));
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	private class MonthAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return months.size();
		}

		@Override
		public Object getItem(int position) {
			return months.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reusing convertView works because every row has the same shape, built by
			// createMonthView.
			LinearLayout monthView = (LinearLayout) convertView;
			if (monthView == null) {
				monthView = createMonthView();
			}
			bindMonth(monthView, months.get(position));
			return monthView;
		}
	}

	/**
	 * 一个月：标题、星期行、6行×7列日期格子
	 */
	private LinearLayout createMonthView() {
		Context context = getContext();
		LinearLayout monthView = new LinearLayout(context);
		monthView.setOrientation(LinearLayout.VERTICAL);
		monthView.setPadding(0, dp(10), 0, dp(10));
		TextView title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		title.setTextSize(16);
		title.setTextColor(Color.parseColor("#333333"));
		title.setPadding(0, dp(6), 0, dp(6));
		monthView.addView(title);
		LinearLayout weekRow = new LinearLayout(context);
		for (String week : WEEKS) {
			TextView weekView = new TextView(context);
			weekView.setGravity(Gravity.CENTER);
			weekView.setText(week);
			weekView.setTextColor(Color.parseColor("#999999"));
			weekRow.addView(weekView, new LinearLayout.LayoutParams(0, dp(30), 1));
		}
		monthView.addView(weekRow);
		// Six rows cover the largest case, a 31-day month starting on Saturday, which spans six
		// weeks.
		for (int row = 0; row < 6; row++) {
			LinearLayout rowView = new LinearLayout(context);
			for (int col = 0; col < 7; col++) {
				TextView cell = new TextView(context);
				cell.setGravity(Gravity.CENTER);
				cell.setTextSize(15);
				cell.setOnClickListener(cellClick);
				rowView.addView(cell, new LinearLayout.LayoutParams(0, dp(44), 1));
			}
			monthView.addView(rowView);
		}
		return monthView;
	}

	private void bindMonth(LinearLayout monthView, Calendar month) {
		((TextView) monthView.getChildAt(0)).setText(monthFormat.format(month.getTime()));
		Calendar day = (Calendar) month.clone();
		// DAY_OF_WEEK is 1 for Sunday, so a month starting on Wednesday (4) gives 3 and the grid
		// starts three days earlier.
		int firstWeekDay = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		day.add(Calendar.DAY_OF_MONTH, -firstWeekDay);
		for (int row = 0; row < 6; row++) {
			LinearLayout rowView = (LinearLayout) monthView.getChildAt(row + 2);
			boolean rowInMonth = false;
			for (int col = 0; col < 7; col++) {
				TextView cell = (TextView) rowView.getChildAt(col);
				// Days of the neighbouring months are hidden but still advance day, keeping the
				// columns aligned.
				boolean inMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
				if (inMonth) {
					rowInMonth = true;
					Date date = day.getTime();
					cell.setVisibility(VISIBLE);
					cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
					cell.setTag(date);
					cell.setEnabled(isDateSelectable(day));
					// equals works because selectedDate and the cell date are both midnight
					// instants from the default-zone calendar.
					cell.setSelected(selectedDate != null && selectedDate.equals(date));
					for (CalendarCellDecorator decorator : decorators) {
						decorator.decorate(cell, date);
					}
				} else {
					cell.setVisibility(INVISIBLE);
					cell.setTag(null);
				}
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
			// Rows with no day of this month collapse, so a five-week month takes less height than
			// six rows.
			rowView.setVisibility(rowInMonth ? VISIBLE : GONE);
		}
	}

	private OnClickListener cellClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Date date = (Date) v.getTag();
			// Ignores view-only mode, hidden cells (null tag) and disabled cells, whose enabled
			// flag came from isDateSelectable.
			if (!selectable || date == null || !v.isEnabled()) {
				return;
			}
			if (selectionMode == SelectionMode.SINGLE) {
				selectedDate = date;
			}
			// Rebinding every visible row moves the selected state from the old cell to the new
			// one.
			adapter.notifyDataSetChanged();
		}
	};
}
