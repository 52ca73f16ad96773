// Stand-in for the AMap 3D map SDK (com.amap.api.maps, not served by any registry; the map renderer and AMap's
// map tiles can't be had): makes camera moves.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {

	public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
		return new CameraUpdate(target, zoom);
	}
}
