// Stand-in for the Android Support Library (com.android.support:recyclerview-v7, not served at the version used):
// android.support.v7.widget.OrientationHelper, here only its orientation constants (same values as LinearLayout's).
package android.support.v7.widget;

import android.widget.LinearLayout;

/**
 * Only the constants; the library's helper factories are absent.
 */
public abstract class OrientationHelper {
	public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
	public static final int VERTICAL = LinearLayout.VERTICAL;

	private OrientationHelper() {
	}
}
