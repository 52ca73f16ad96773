// Stand-in for the Android Support Library (com.android.support:support-v4, not served at the version used):
// android.support.v4.app.FragmentActivity, an Activity whose support FragmentManager wraps the framework's
// getFragmentManager().
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
	private FragmentManager supportFragmentManager;

	/**
	 * 获取管理本 Activity 中 Fragment 的 FragmentManager
	 */
	public FragmentManager getSupportFragmentManager() {
		if (supportFragmentManager == null) {
			supportFragmentManager = new FragmentManager(getFragmentManager());
		}
		return supportFragmentManager;
	}
}
