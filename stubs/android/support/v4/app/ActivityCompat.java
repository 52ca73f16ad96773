// Stand-in for the Android Support Library (com.android.support:support-v4, not served at the version used):
// android.support.v4.app.ActivityCompat, forwarding to the framework's runtime-permission calls (API 23+).
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

public class ActivityCompat extends ContextCompat {

	protected ActivityCompat() {
	}

	/**
	 * 申请运行时权限，结果回到 activity 的 onRequestPermissionsResult
	 */
	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		// Calls straight through with no API level check, unlike the library's version.
		activity.requestPermissions(permissions, requestCode);
	}
}
