// Stand-in for the xtom.frame library (not served by any registry): short and long toasts.
package xtom.frame.util;

import android.content.Context;
import android.widget.Toast;

public class XtomToastUtil {

	public static void showShortToast(Context context, String msg) {
		show(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showLongToast(Context context, String msg) {
		show(context, msg, Toast.LENGTH_LONG);
	}

	private static void show(Context context, String msg, int duration) {
		if (context == null) {
			return;
		}
		Toast.makeText(context, msg, duration).show();
	}
}
