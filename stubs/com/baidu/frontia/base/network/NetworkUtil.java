// Stand-in for Baidu's frontia base library (com.baidu.frontia, not served by any registry), which the push SDK's
// stats sender (the app's com/baidu/android/pushservice/stats/SendTask.java) uses: whether a network is up.
package com.baidu.frontia.base.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
