// Stand-in for the AMap location SDK (com.amap.api.location, not served by any registry; a location fix needs
// the device's GPS/Wi-Fi/cell radios and AMap's location server, which can't be had): the listener a location client reports to.
package com.amap.api.location;

public interface AMapLocationListener {
	void onLocationChanged(AMapLocation location);
}
