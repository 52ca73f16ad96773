// Stand-in for the Android Support Library (com.android.support:support-v4, not served at the version used):
// android.support.v4.app.FragmentPagerAdapter, a PagerAdapter whose pages are Fragments kept in a FragmentManager
// (tag "android:switcher:<container id>:<item id>"): a page leaving the offscreen range is detached, not removed;
// the current page gets setUserVisibleHint(true), the others false.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
	private final android.app.FragmentManager fragmentManager;
	private android.app.FragmentTransaction curTransaction;
	private android.app.Fragment currentPrimaryItem;

	public FragmentPagerAdapter(FragmentManager fm) {
		this(fm.manager);
	}

	/**
	 * 用系统 FragmentManager（如 Fragment.getChildFragmentManager()）构造
	 */
	public FragmentPagerAdapter(android.app.FragmentManager fm) {
		// The support library has no constructor that takes the framework FragmentManager. This
		// extra one lets pages live in a framework child manager.
		fragmentManager = fm;
	}

	/**
	 * 返回 position 处的页面 Fragment
	 */
	public abstract Fragment getItem(int position);

	public long getItemId(int position) {
		return position;
	}

	@Override
	public void startUpdate(ViewGroup container) {
		if (container.getId() == View.NO_ID) {
			throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (curTransaction == null) {
			curTransaction = fragmentManager.beginTransaction();
		}
		String name = makeFragmentName(container.getId(), getItemId(position));
		android.app.Fragment fragment = fragmentManager.findFragmentByTag(name);
		if (fragment != null) {
			curTransaction.attach(fragment);
		} else {
			fragment = getItem(position);
			curTransaction.add(container.getId(), fragment, name);
		}
		if (fragment != currentPrimaryItem) {
			fragment.setMenuVisibility(false);
			fragment.setUserVisibleHint(false);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (curTransaction == null) {
			curTransaction = fragmentManager.beginTransaction();
		}
		curTransaction.detach((android.app.Fragment) object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		android.app.Fragment fragment = (android.app.Fragment) object;
		if (fragment != currentPrimaryItem) {
			if (currentPrimaryItem != null) {
				currentPrimaryItem.setMenuVisibility(false);
				currentPrimaryItem.setUserVisibleHint(false);
			}
			if (fragment != null) {
				fragment.setMenuVisibility(true);
				fragment.setUserVisibleHint(true);
			}
			currentPrimaryItem = fragment;
		}
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (curTransaction != null) {
			curTransaction.commitNowAllowingStateLoss();
			curTransaction = null;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((android.app.Fragment) object).getView() == view;
	}

	private static String makeFragmentName(int viewId, long id) {
		return "android:switcher:" + viewId + ":" + id;
	}
}
