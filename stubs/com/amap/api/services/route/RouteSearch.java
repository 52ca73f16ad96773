// Stand-in for the AMap search SDK (com.amap.api.services, not served by any registry; AMap's route server
// can't be had): route search. Every search reports, on the main
// thread, to the listener that no route was found: result null with AMapException.CODE_AMAP_ROUTE_FAIL.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RouteSearch {
	/** 公交：最快捷 */
	public static final int BusDefault = 0;
	/** 驾车：速度优先 */
	public static final int DrivingDefault = 0;
	/** 步行：默认 */
	public static final int WalkDefault = 0;

	private Context context;
	private OnRouteSearchListener listener;
	private Handler handler = new Handler(Looper.getMainLooper());

	public RouteSearch(Context context) {
		this.context = context;
	}

	public void setRouteSearchListener(OnRouteSearchListener listener) {
		this.listener = listener;
	}

	/**
	 * The query is ignored and no request is made, unlike the AMap SDK, which sends the query's
	 * points and mode to its route server; the failure is posted to the main looper, so it reaches
	 * the listener after this method returns.
	 */
	public void calculateBusRouteAsyn(BusRouteQuery query) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onBusRouteSearched(null, AMapException.CODE_AMAP_ROUTE_FAIL);
				}
			}
		});
	}

	/**
	 * As with the bus search, the query is ignored here.
	 */
	public void calculateDriveRouteAsyn(DriveRouteQuery query) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onDriveRouteSearched(null, AMapException.CODE_AMAP_ROUTE_FAIL);
				}
			}
		});
	}

	/**
	 * As with the bus search, the query is ignored here.
	 */
	public void calculateWalkRouteAsyn(WalkRouteQuery query) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onWalkRouteSearched(null, AMapException.CODE_AMAP_ROUTE_FAIL);
				}
			}
		});
	}

	public interface OnRouteSearchListener {
		void onBusRouteSearched(BusRouteResult result, int errorCode);

		void onDriveRouteSearched(DriveRouteResult result, int errorCode);

		void onWalkRouteSearched(WalkRouteResult result, int errorCode);
	}

	/** 起点和终点 */
	public static class FromAndTo {
		private LatLonPoint from;
		private LatLonPoint to;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			this.from = from;
			this.to = to;
		}

		public LatLonPoint getFrom() {
			return from;
		}

		public LatLonPoint getTo() {
			return to;
		}
	}

	public static class BusRouteQuery {
		private FromAndTo fromAndTo;
		private int mode;
		private String city;
		private int nightFlag;

		public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
			this.fromAndTo = fromAndTo;
			this.mode = mode;
			this.city = city;
			this.nightFlag = nightFlag;
		}
	}

	public static class DriveRouteQuery {
		private FromAndTo fromAndTo;
		private int mode;
		private List<LatLonPoint> passedByPoints;
		private List<List<LatLonPoint>> avoidPolygons;
		private String avoidRoad;

		public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
				List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
			this.fromAndTo = fromAndTo;
			this.mode = mode;
			this.passedByPoints = passedByPoints;
			this.avoidPolygons = avoidPolygons;
			this.avoidRoad = avoidRoad;
		}
	}

	public static class WalkRouteQuery {
		private FromAndTo fromAndTo;
		private int mode;

		public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
			this.fromAndTo = fromAndTo;
			this.mode = mode;
		}
	}
}
