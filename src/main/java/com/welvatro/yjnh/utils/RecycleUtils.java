/*
 * Installs a LinearLayoutManager on a RecyclerView in vertical or horizontal orientation,
 * replacing any layout manager it had. The no-scroll variants turn off the list's own scrolling
 * along its orientation so that an enclosing scroll container handles it.
 */
package com.welvatro.yjnh.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView 初始化
 */
public class RecycleUtils {

	/**
	 * 竖直列表
	 */
	public static void initVerticalRecyle(RecyclerView recyclerView) {
		LinearLayoutManager manager = new LinearLayoutManager(recyclerView.getContext());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(manager);
	}

	/**
	 * 竖直列表，自身不滚动（嵌在ScrollView里）
	 */
	public static void initVerticalRecyleNoScrll(RecyclerView recyclerView) {
		// Anonymous subclass that reports no vertical scrolling, so the RecyclerView does not
		// consume vertical drags itself.
		LinearLayoutManager manager = new LinearLayoutManager(recyclerView.getContext()) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(manager);
		// Keeps the list from taking focus on its own.
		recyclerView.setFocusable(false);
	}

	/**
	 * 横向列表
	 */
	public static void initHorizontalRecyle(RecyclerView recyclerView) {
		LinearLayoutManager manager = new LinearLayoutManager(recyclerView.getContext());
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(manager);
	}

	/**
	 * 横向列表，自身不滚动
	 */
	public static void initHorizontalRecyleNoScrll(RecyclerView recyclerView) {
		// Same as the vertical no-scroll case, but along the horizontal axis.
		LinearLayoutManager manager = new LinearLayoutManager(recyclerView.getContext()) {
			@Override
			public boolean canScrollHorizontally() {
				return false;
			}
		};
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(manager);
		recyclerView.setFocusable(false);
	}
}
