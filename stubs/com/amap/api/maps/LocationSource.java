// Stand-in for the AMap 3D map SDK (com.amap.api.maps, not served by any registry; the map renderer and AMap's
// map tiles can't be had): a source of "my location" for the map's
// my-location layer.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
	void activate(OnLocationChangedListener listener);

	void deactivate();

	public interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}
}
