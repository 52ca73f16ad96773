// Stand-in for the com.android.uu widget library (an outside jar, not served by any registry): a list that lays
// out its adapter's item views side by side in a horizontally scrolling row; the item views take their own clicks.
package com.android.uu.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HorizontalListView extends HorizontalScrollView {
	private LinearLayout row;
	private ListAdapter adapter;
	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillRow();
		}

		@Override
		public void onInvalidated() {
			row.removeAllViews();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		row.removeAllViews();
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
			fillRow();
		}
	}

	/** 按适配器的数据重新排列条目，已有的条目视图作为convertView复用 */
	private void fillRow() {
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View old = i < row.getChildCount() ? row.getChildAt(i) : null;
			View child = adapter.getView(i, old, row);
			if (child != old) {
				if (old != null) {
					row.removeViewAt(i);
				}
				ViewGroup.LayoutParams params = child.getLayoutParams();
				if (params == null) {
					params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
				}
				row.addView(child, i, params);
			}
		}
		while (row.getChildCount() > count) {
			row.removeViewAt(row.getChildCount() - 1);
		}
	}
}
