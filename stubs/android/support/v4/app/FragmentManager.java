// Stand-in for the Android Support Library (com.android.support:support-v4, not served at the version used):
// android.support.v4.app.FragmentManager, a thin wrapper over the framework's android.app.FragmentManager
// (support Fragments are framework Fragments here, see Fragment).
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
	final android.app.FragmentManager manager;

	FragmentManager(android.app.FragmentManager manager) {
		this.manager = manager;
	}

	public FragmentTransaction beginTransaction() {
		return new FragmentTransaction(manager.beginTransaction());
	}

	/**
	 * 按 tag 查找已添加的 Fragment；不是 support Fragment 的返回 null
	 */
	public Fragment findFragmentByTag(String tag) {
		android.app.Fragment fragment = manager.findFragmentByTag(tag);
		return fragment instanceof Fragment ? (Fragment) fragment : null;
	}

	/**
	 * 按容器 id 查找已添加的 Fragment；不是 support Fragment 的返回 null
	 */
	public Fragment findFragmentById(int id) {
		android.app.Fragment fragment = manager.findFragmentById(id);
		return fragment instanceof Fragment ? (Fragment) fragment : null;
	}

	/**
	 * 当前已添加的 support Fragment 列表
	 */
	public List<Fragment> getFragments() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		for (android.app.Fragment fragment : manager.getFragments()) {
			if (fragment instanceof Fragment) {
				fragments.add((Fragment) fragment);
			}
		}
		return fragments;
	}
}
