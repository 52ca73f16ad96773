// Stand-in for the AMap 3D map SDK (com.amap.api.maps, not served by any registry; the map renderer and AMap's
// map tiles can't be had): the map's on-screen controls; the stand-in
// keeps the setting.
package com.amap.api.maps;

public class UiSettings {
	private boolean zoomControlsEnabled = true;

	public void setZoomControlsEnabled(boolean enabled) {
		this.zoomControlsEnabled = enabled;
	}
}
