// Stand-in for the AMap 3D map SDK (com.amap.api.maps, not served by any registry; the map renderer and AMap's
// map tiles can't be had): a marker the map keeps; its info window is
// only a shown/hidden state.
package com.amap.api.maps.model;

public class Marker {
	private MarkerOptions options;
	private boolean infoWindowShown = false;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}

	public void showInfoWindow() {
		infoWindowShown = true;
	}

	public void hideInfoWindow() {
		infoWindowShown = false;
	}
}
