// Stand-in for the AMap 3D map SDK (com.amap.api.maps, not served by any registry; the map renderer and AMap's
// map tiles can't be had): the map controller. It draws nothing and
// keeps what it is given (markers, camera, listeners, settings). With nothing to load it reports
// onMapLoaded on the main thread once a listener is set. It has no my-location layer to show, so it never
// activates the LocationSource it is given.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;

public class AMap {
	private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
	private ArrayList<Marker> markers = new ArrayList<Marker>();
	private UiSettings uiSettings = new UiSettings();
	private LocationSource locationSource;
	private boolean myLocationEnabled = false;
	private float myLocationRotateAngle = 0;
	private OnMarkerClickListener onMarkerClickListener;

	AMap() {
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public CameraPosition getCameraPosition() {
		return cameraPosition;
	}

	public void moveCamera(CameraUpdate update) {
		cameraPosition = new CameraPosition(update.target, update.zoom, cameraPosition.tilt,
				cameraPosition.bearing);
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	/** 清除地图上所有覆盖物 */
	public void clear() {
		markers.clear();
	}

	public void setLocationSource(LocationSource locationSource) {
		// Kept only: activate is never called here, while the real map calls it when my-location
		// is enabled.
		this.locationSource = locationSource;
	}

	public void setMyLocationEnabled(boolean enabled) {
		this.myLocationEnabled = enabled;
	}

	public void setMyLocationRotateAngle(float angle) {
		this.myLocationRotateAngle = angle;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		this.onMarkerClickListener = listener;
	}

	public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onMapLoaded();
			}
		});
	}

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}
}
