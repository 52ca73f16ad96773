// Stand-in for the AMap 3D map SDK (com.amap.api.maps, not served by any registry; the map renderer and AMap's
// map tiles can't be had): what a marker is to be: icon, position and
// anchor.
package com.amap.api.maps.model;

public class MarkerOptions {
	private BitmapDescriptor icon;
	private LatLng position;
	private float anchorU = 0.5f;
	private float anchorV = 1f;

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions anchor(float u, float v) {
		this.anchorU = u;
		this.anchorV = v;
		return this;
	}
}
