// Stand-in for the AMap location SDK (com.amap.api.location, not served by any registry; a location fix needs
// the device's GPS/Wi-Fi/cell radios and AMap's location server, which can't be had): the location client. Each startLocation
// reports once, on the main thread, to the listener that no fix is available (an AMapLocation whose
// getErrorCode() != 0); stopLocation/onDestroy drop a report not yet given.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
	private Context context;
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private boolean started = false;
	private boolean destroyed = false;
	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable report = new Runnable() {
		@Override
		public void run() {
			if (started && !destroyed && listener != null) {
				listener.onLocationChanged(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_NO_FIX,
						"定位失败，未获得GPS、WIFI和基站信息"));
			}
		}
	};

	public AMapLocationClient(Context context) {
		this.context = context;
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
		if (destroyed) {
			return;
		}
		started = true;
		// Reports once and ignores the option's interval; the real client repeats unless
		// onceLocation is set.
		handler.post(report);
	}

	public void stopLocation() {
		started = false;
		handler.removeCallbacks(report);
	}

	public void onDestroy() {
		stopLocation();
		destroyed = true;
		listener = null;
	}
}
