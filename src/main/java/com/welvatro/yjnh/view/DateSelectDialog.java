/*
 * Bottom sheet with year, month and day wheels. builder() inflates the layout, sets the wheels to
 * today's month and day in the current year and returns this; it must run before show() or
 * dismiss(). Changing the year or month rebuilds the day list for that month, and OK passes the
 * year and the two-digit month and day as strings to the listener.
 */
package com.welvatro.yjnh.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvatro.yjnh.R;
import com.welvatro.yjnh.view.singlewheel.LoopView;
import com.welvatro.yjnh.view.singlewheel.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 日期选择弹窗（年、月、日三个滚轮），从今天起可选，月、日为两位数字
 */
public class DateSelectDialog {
	/** 可选的年数（从今年起） */
	private static final int YEAR_COUNT = 5;

	private Context context;
	private Dialog dialog;
	/**
	 * Supplies the screen width so the sheet spans the full display.
	 */
	private Display display;
	private LoopView yearView, monthView, dayView;
	/**
	 * Wheel items; each wheel's selected index is an index into its own list.
	 */
	private ArrayList<String> years = new ArrayList<String>();
	private ArrayList<String> months = new ArrayList<String>();
	private ArrayList<String> days = new ArrayList<String>();
	private onSelectedItemListener listener;

	public DateSelectDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public DateSelectDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_select, null);
		view.setMinimumWidth(display.getWidth());
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);

		TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
		TextView tvOK = (TextView) view.findViewById(R.id.tv_ok);
		yearView = (LoopView) view.findViewById(R.id.loop_year);
		monthView = (LoopView) view.findViewById(R.id.loop_month);
		dayView = (LoopView) view.findViewById(R.id.loop_day);

		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Reads each wheel's selected index from its list, then closes the dialog whether or not a
		// listener is set.
		tvOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onSelected(years.get(yearView.getSelectedItem()),
							months.get(monthView.getSelectedItem()),
							days.get(dayView.getSelectedItem()));
				}
				dismiss();
			}
		});

		Calendar today = Calendar.getInstance();
		int year = today.get(Calendar.YEAR);
		// Years run from the current one for YEAR_COUNT years, so a start year Y gives Y through
		// Y+4.
		for (int i = 0; i < YEAR_COUNT; i++) {
			years.add(String.valueOf(year + i));
		}
		for (int i = 1; i <= 12; i++) {
			months.add(twoDigits(i));
		}
		yearView.setNotLoop();
		monthView.setNotLoop();
		dayView.setNotLoop();
		yearView.setItems(years);
		yearView.setInitPosition(0);
		monthView.setItems(months);
		// Calendar.MONTH is zero-based, which matches the index of that month in the 01 to 12
		// list.
		monthView.setInitPosition(today.get(Calendar.MONTH));
		// The year and month items must be in place first because fillDays reads their selected
		// items; day of month minus one is today's index.
		fillDays(today.get(Calendar.DAY_OF_MONTH) - 1);

		// One listener serves both wheels and keeps the current day index where the new month
		// allows it.
		OnItemSelectedListener changeDays = new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				fillDays(dayView.getSelectedItem());
			}
		};
		yearView.setListener(changeDays);
		monthView.setListener(changeDays);

		Window dialogWindow = dialog.getWindow();
		// Bottom-left gravity with zero offsets, plus the full-width minimum width, puts the sheet
		// along the bottom edge.
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		return this;
	}

	/**
	 * 按选中的年、月填天数
	 */
	private void fillDays(int selectDay) {
		Calendar calendar = Calendar.getInstance();
		// Clearing leaves the day and time fields at their defaults, so only the chosen year and
		// month decide the maximum.
		calendar.clear();
		calendar.set(Calendar.YEAR, Integer.parseInt(years.get(yearView.getSelectedItem())));
		calendar.set(Calendar.MONTH, monthView.getSelectedItem());
		// February in a non-leap year gives 28, so a selected index of 30 (day 31) is clamped to
		// 27 (day 28) below.
		int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		days.clear();
		for (int i = 1; i <= max; i++) {
			days.add(twoDigits(i));
		}
		// Clamped so the index never goes past the last item of the new list.
		dayView.setInitPosition(Math.min(selectDay, max - 1));
		dayView.setItems(days);
	}

	private String twoDigits(int value) {
		// Pads single digits: 5 becomes "05" and 12 stays "12".
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	public void setListener(onSelectedItemListener listener) {
		this.listener = listener;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public interface onSelectedItemListener {
		void onSelected(String year, String month, String day);
	}
}
