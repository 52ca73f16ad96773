// Stand-in for the AMap 3D map SDK (com.amap.api.maps, not served by any registry; the map renderer and AMap's
// map tiles can't be had): a marker icon, here the drawable resource it
// was made from.
package com.amap.api.maps.model;

public class BitmapDescriptor {
	private int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
