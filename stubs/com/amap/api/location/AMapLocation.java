// Stand-in for the AMap location SDK (com.amap.api.location, not served by any registry; a location fix needs
// the device's GPS/Wi-Fi/cell radios and AMap's location server, which can't be had): a location report. The stand-in client
// only ever reports "no fix" (error code 13, latitude/longitude 0), so the app keeps its default position.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	/** 定位失败：没有GPS、WIFI列表和基站信息 */
	static final int ERROR_CODE_FAILURE_NO_FIX = 13;

	private int errorCode;
	private String errorInfo;
	private String province;
	private String city;
	private String cityCode;
	private String district;
	private String road;

	AMapLocation(int errorCode, String errorInfo) {
		super("lbs");
		this.errorCode = errorCode;
		this.errorInfo = errorInfo;
	}

	/** 0为定位成功，其他为失败 */
	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getDistrict() {
		return district;
	}

	public String getRoad() {
		return road;
	}
}
