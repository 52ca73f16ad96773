// Stand-in for the Android Support Library (com.android.support:design, not served at the version used):
// android.support.design.widget.TabLayout, a horizontal row of tabs (text or a custom view) in a
// HorizontalScrollView, with an indicator under the selected one. MODE_FIXED spreads the tabs over the width,
// MODE_SCROLLABLE lets them scroll. setupWithViewPager takes the tabs from the adapter's page titles and keeps tab
// and page selection in step both ways.
package android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends HorizontalScrollView {
	public static final int MODE_SCROLLABLE = 0;
	public static final int MODE_FIXED = 1;

	/**
	 * 选项卡选中状态变化的监听
	 */
	public interface OnTabSelectedListener {
		void onTabSelected(Tab tab);

		void onTabUnselected(Tab tab);

		void onTabReselected(Tab tab);
	}

	private final ArrayList<Tab> tabs = new ArrayList<Tab>();
	private final List<OnTabSelectedListener> listeners = new ArrayList<OnTabSelectedListener>();
	private OnTabSelectedListener onTabSelectedListener;
	private final LinearLayout tabStrip;
	private final Paint indicatorPaint = new Paint();
	private final int indicatorHeight;
	private Tab selectedTab;
	private int mode = MODE_FIXED;

	private ViewPager viewPager;
	private PagerAdapter pagerAdapter;
	private DataSetObserver pagerAdapterObserver;
	private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		// Page scrolling does not move the indicator in this stub. The support library slides it
		// along with the swipe, while here it only jumps once onPageSelected selects the tab.
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			if (position != getSelectedTabPosition() && position < getTabCount()) {
				selectTab(getTabAt(position));
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	public TabLayout(Context context) {
		this(context, null);
	}

	/**
	 * Only colorAccent is read, for the indicator. TabLayout attributes in attrs, such as tabMode
	 * or tabIndicatorColor, are ignored here, unlike the support library, which applies them.
	 */
	public TabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		TypedArray a = context.obtainStyledAttributes(new int[] { android.R.attr.colorAccent });
		indicatorPaint.setColor(a.getColor(0, 0xFFFF4081));
		a.recycle();
		indicatorHeight = dp(2);
		tabStrip = new LinearLayout(context) {
			@Override
			public void draw(Canvas canvas) {
				super.draw(canvas);
				// The indicator is drawn directly under the selected tab's bounds with no
				// animation, whereas the support library animates it from tab to tab.
				if (selectedTab != null && selectedTab.view.getParent() == this) {
					canvas.drawRect(selectedTab.view.getLeft(), getHeight() - indicatorHeight,
							selectedTab.view.getRight(), getHeight(), indicatorPaint);
				}
			}
		};
		tabStrip.setOrientation(LinearLayout.HORIZONTAL);
		tabStrip.setWillNotDraw(false);
		super.addView(tabStrip, 0, new HorizontalScrollView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	/**
	 * MODE_FIXED：选项卡平分宽度；MODE_SCROLLABLE：按内容宽度排列，可横向滚动
	 */
	public void setTabMode(int mode) {
		this.mode = mode;
		setFillViewport(mode == MODE_FIXED);
		for (Tab tab : tabs) {
			tab.view.setLayoutParams(createTabLayoutParams());
		}
		requestLayout();
	}

	public int getTabMode() {
		return mode;
	}

	private LinearLayout.LayoutParams createTabLayoutParams() {
		if (mode == MODE_FIXED) {
			return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
		}
		return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public Tab newTab() {
		return new Tab(this);
	}

	public void addTab(Tab tab) {
		addTab(tab, tabs.isEmpty());
	}

	/**
	 * There is no check that the tab came from this layout's newTab(). The support library throws
	 * IllegalArgumentException for a tab that belongs to another TabLayout.
	 */
	public void addTab(Tab tab, boolean setSelected) {
		tab.position = tabs.size();
		tabs.add(tab);
		tabStrip.addView(tab.view, createTabLayoutParams());
		if (setSelected) {
			selectTab(tab);
		}
	}

	public void removeAllTabs() {
		tabStrip.removeAllViews();
		for (Tab tab : tabs) {
			tab.position = -1;
		}
		tabs.clear();
		selectedTab = null;
	}

	public int getTabCount() {
		return tabs.size();
	}

	public Tab getTabAt(int index) {
		return index < 0 || index >= tabs.size() ? null : tabs.get(index);
	}

	public int getSelectedTabPosition() {
		return selectedTab != null ? selectedTab.position : -1;
	}

	public void addOnTabSelectedListener(OnTabSelectedListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
		listeners.remove(listener);
	}

	@Deprecated
	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		onTabSelectedListener = listener;
	}

	void selectTab(Tab tab) {
		List<OnTabSelectedListener> all = new ArrayList<OnTabSelectedListener>();
		if (onTabSelectedListener != null) {
			all.add(onTabSelectedListener);
		}
		all.addAll(listeners);
		Tab old = selectedTab;
		if (old == tab) {
			if (old != null) {
				for (OnTabSelectedListener l : all) {
					l.onTabReselected(tab);
				}
			}
			return;
		}
		selectedTab = tab;
		if (old != null) {
			old.view.setSelected(false);
			for (OnTabSelectedListener l : all) {
				l.onTabUnselected(old);
			}
		}
		if (tab != null) {
			tab.view.setSelected(true);
			if (mode == MODE_SCROLLABLE) {
				smoothScrollTo(Math.max(0, tab.view.getLeft() - (getWidth() - tab.view.getWidth()) / 2), 0);
			}
			for (OnTabSelectedListener l : all) {
				l.onTabSelected(tab);
			}
			if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
				viewPager.setCurrentItem(tab.position);
			}
		}
		tabStrip.invalidate();
	}

	/**
	 * 与 ViewPager 联动：选项卡取自适配器的 getPageTitle，选中页与选中卡互相同步
	 */
	public void setupWithViewPager(ViewPager viewPager) {
		if (this.viewPager != null) {
			this.viewPager.removeOnPageChangeListener(pageChangeListener);
		}
		this.viewPager = viewPager;
		if (viewPager == null) {
			setPagerAdapter(null);
			return;
		}
		PagerAdapter adapter = viewPager.getAdapter();
		if (adapter == null) {
			throw new IllegalArgumentException("ViewPager does not have a PagerAdapter set");
		}
		viewPager.addOnPageChangeListener(pageChangeListener);
		setPagerAdapter(adapter);
	}

	/**
	 * 按适配器的页数与标题重建选项卡
	 */
	@Deprecated
	public void setTabsFromPagerAdapter(PagerAdapter adapter) {
		setPagerAdapter(adapter);
	}

	private void setPagerAdapter(PagerAdapter adapter) {
		if (pagerAdapter != null && pagerAdapterObserver != null) {
			pagerAdapter.unregisterDataSetObserver(pagerAdapterObserver);
		}
		pagerAdapter = adapter;
		if (adapter != null) {
			if (pagerAdapterObserver == null) {
				pagerAdapterObserver = new DataSetObserver() {
					@Override
					public void onChanged() {
						populateFromPagerAdapter();
					}

					@Override
					public void onInvalidated() {
						populateFromPagerAdapter();
					}
				};
			}
			adapter.registerDataSetObserver(pagerAdapterObserver);
		}
		populateFromPagerAdapter();
	}

	private void populateFromPagerAdapter() {
		removeAllTabs();
		if (pagerAdapter == null) {
			return;
		}
		int count = pagerAdapter.getCount();
		for (int i = 0; i < count; i++) {
			addTab(newTab().setText(pagerAdapter.getPageTitle(i)), false);
		}
		if (count > 0) {
			int cur = viewPager != null ? viewPager.getCurrentItem() : 0;
			selectTab(getTabAt(Math.min(cur, count - 1)));
		}
	}

	/**
	 * 一个选项卡：文字或自定义视图
	 */
	public static final class Tab {
		private final TabLayout parent;
		final LinearLayout view;
		private final TextView textView;
		private CharSequence text;
		private View customView;
		int position = -1;

		Tab(TabLayout parent) {
			this.parent = parent;
			Context context = parent.getContext();
			view = new LinearLayout(context);
			view.setOrientation(LinearLayout.VERTICAL);
			view.setGravity(Gravity.CENTER);
			view.setMinimumHeight(parent.dp(48));
			view.setPadding(parent.dp(12), 0, parent.dp(12), 0);
			view.setClickable(true);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					select();
				}
			});
			textView = new TextView(context);
			// Text is shown as given, at 14sp. The support library's default tab text appearance
			// sets it in all caps.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			textView.setGravity(Gravity.CENTER);
			textView.setSingleLine(true);
			view.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		public Tab setText(CharSequence text) {
			this.text = text;
			textView.setText(text);
			return this;
		}

		public CharSequence getText() {
			return text;
		}

		/**
		 * 用布局资源作为选项卡的内容
		 */
		public Tab setCustomView(int layoutResId) {
			return setCustomView(LayoutInflater.from(view.getContext()).inflate(layoutResId, view, false));
		}

		public Tab setCustomView(View customView) {
			if (this.customView != null) {
				view.removeView(this.customView);
			}
			this.customView = customView;
			textView.setVisibility(customView != null ? View.GONE : View.VISIBLE);
			if (customView != null) {
				view.addView(customView);
			}
			return this;
		}

		public View getCustomView() {
			return customView;
		}

		public int getPosition() {
			return position;
		}

		public boolean isSelected() {
			return parent.selectedTab == this;
		}

		public void select() {
			parent.selectTab(this);
		}
	}
}
