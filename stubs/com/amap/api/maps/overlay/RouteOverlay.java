// Stand-in for the AMap 3D map SDK (com.amap.api.maps, not served by any registry; the map renderer can't be
// had): what the route overlays share. The map draws
// nothing, so an overlay keeps whether it is on the map; zoomToSpan moves the map's camera to the middle of the
// route's start and end.
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

class RouteOverlay {
	protected Context context;
	protected AMap map;
	protected LatLonPoint start;
	protected LatLonPoint end;
	private boolean onMap = false;

	RouteOverlay(Context context, AMap map, LatLonPoint start, LatLonPoint end) {
		this.context = context;
		this.map = map;
		this.start = start;
		this.end = end;
	}

	public void addToMap() {
		onMap = true;
	}

	public void removeFromMap() {
		onMap = false;
	}

	public void zoomToSpan() {
		if (start == null || end == null) {
			return;
		}
		// Midpoint at zoom 13; the real overlay fits the route's bounds.
		LatLng middle = new LatLng((start.getLatitude() + end.getLatitude()) / 2,
				(start.getLongitude() + end.getLongitude()) / 2);
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(middle, 13));
	}
}
