// Stand-in for the Android Support Library (com.android.support:support-v4, not served at the version used):
// android.support.v4.content.ContextCompat, forwarding to the framework (API 23+).
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

	protected ContextCompat() {
	}

	/**
	 * 检查本进程是否已获得某权限：PackageManager.PERMISSION_GRANTED / PERMISSION_DENIED
	 */
	public static int checkSelfPermission(Context context, String permission) {
		return context.checkPermission(permission, Process.myPid(), Process.myUid());
	}
}
