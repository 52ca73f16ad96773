// Stand-in for the Android Support Library (com.android.support:support-v4, not served at the version used):
// android.support.v4.view.PagerAdapter, the page source of ViewPager: instantiateItem/destroyItem add and remove
// page objects in the container, isViewFromObject ties child views to them, notifyDataSetChanged makes the
// ViewPager re-populate.
package android.support.v4.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
	public static final int POSITION_UNCHANGED = -1;
	public static final int POSITION_NONE = -2;

	private final DataSetObservable observable = new DataSetObservable();

	public abstract int getCount();

	public abstract boolean isViewFromObject(View view, Object object);

	public void startUpdate(ViewGroup container) {
	}

	/**
	 * 创建 position 处的页面并加入 container，返回代表该页面的对象
	 */
	public Object instantiateItem(ViewGroup container, int position) {
		throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
	}

	/**
	 * 从 container 中移除 position 处的页面
	 */
	public void destroyItem(ViewGroup container, int position, Object object) {
		throw new UnsupportedOperationException("Required method destroyItem was not overridden");
	}

	/**
	 * 通知当前显示的页面
	 */
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
	}

	public void finishUpdate(ViewGroup container) {
	}

	/**
	 * 数据变化后页面的新位置：POSITION_UNCHANGED 不变，POSITION_NONE 已不存在
	 */
	public int getItemPosition(Object object) {
		return POSITION_UNCHANGED;
	}

	/**
	 * 页面标题（TabLayout 用）
	 */
	public CharSequence getPageTitle(int position) {
		return null;
	}

	public void notifyDataSetChanged() {
		observable.notifyChanged();
	}

	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}
}
