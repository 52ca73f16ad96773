// Stand-in for the Android Support Library (com.android.support:multidex, not served at the version used):
// android.support.multidex.MultiDex. On this host every class is on one class path, so there are no secondary
// dex files to load and install() has nothing to do.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

	private MultiDex() {
	}

	/**
	 * 加载应用的次级 dex；本宿主上所有类已在同一类路径中，无需加载
	 */
	public static void install(Context context) {
	}
}
