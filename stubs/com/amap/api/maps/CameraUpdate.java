// Stand-in for the AMap 3D map SDK (com.amap.api.maps, not served by any registry; the map renderer and AMap's
// map tiles can't be had): a camera move to a target and zoom.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
	final LatLng target;
	final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
