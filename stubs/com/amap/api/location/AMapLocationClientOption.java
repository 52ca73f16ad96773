// Stand-in for the AMap location SDK (com.amap.api.location, not served by any registry; a location fix needs
// the device's GPS/Wi-Fi/cell radios and AMap's location server, which can't be had): the options the app sets on a location
// client; the stand-in keeps them.
package com.amap.api.location;

public class AMapLocationClientOption {
	private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
	private boolean needAddress = true;
	private boolean onceLocation = false;
	private boolean wifiActiveScan = true;
	private boolean mockEnable = false;
	private long interval = 2000;

	public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
		this.locationMode = locationMode;
		return this;
	}

	public AMapLocationClientOption setNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
		return this;
	}

	public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
		this.onceLocation = onceLocation;
		return this;
	}

	public void setWifiActiveScan(boolean wifiActiveScan) {
		this.wifiActiveScan = wifiActiveScan;
	}

	public AMapLocationClientOption setMockEnable(boolean mockEnable) {
		this.mockEnable = mockEnable;
		return this;
	}

	public AMapLocationClientOption setInterval(long interval) {
		this.interval = interval;
		return this;
	}

	/**
	 * Only Hight_Accuracy here; the real enum also has Battery_Saving and Device_Sensors.
	 */
	public enum AMapLocationMode {
		Hight_Accuracy
	}
}
