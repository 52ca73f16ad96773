/*
 * Packages a planned route so it can be passed to another Android component as a Parcelable. It
 * stores the start and end points, bus, drive and walk path slots from the AMap route service, and
 * preformatted distance and time text. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them.
 */
package com.welvatro.yjnh.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.WalkPath;

/**
 * 路线规划结果(公交、驾车、步行三者之一), 传给路线地图页面
 */
public class Route implements Parcelable {
	private LatLonPoint fromPoint;// 起点
	private LatLonPoint toPoint;// 终点
	private BusPath busPath;// 公交路线
	private DrivePath drivePath;// 驾车路线
	private WalkPath walkPath;// 步行路线
	private String distance;// 距离说明
	private String time;// 用时说明

	/**
	 * Nothing here checks that only one of the three paths is set; the unused ones are simply
	 * stored as given, including null.
	 */
	public Route(LatLonPoint fromPoint, LatLonPoint toPoint, BusPath busPath,
			DrivePath drivePath, WalkPath walkPath, String distance, String time) {
		this.fromPoint = fromPoint;
		this.toPoint = toPoint;
		this.busPath = busPath;
		this.drivePath = drivePath;
		this.walkPath = walkPath;
		this.distance = distance;
		this.time = time;
	}

	/**
	 * Reads must mirror writeToParcel's order; swapping two lines would cast the wrong value and
	 * fail with a ClassCastException. The class's own loader is passed so readValue can rebuild
	 * the AMap types.
	 */
	protected Route(Parcel in) {
		ClassLoader loader = Route.class.getClassLoader();
		fromPoint = (LatLonPoint) in.readValue(loader);
		toPoint = (LatLonPoint) in.readValue(loader);
		busPath = (BusPath) in.readValue(loader);
		drivePath = (DrivePath) in.readValue(loader);
		walkPath = (WalkPath) in.readValue(loader);
		distance = in.readString();
		time = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue accepts null, so the unused path fields may be null and still round-trip.
		dest.writeValue(fromPoint);
		dest.writeValue(toPoint);
		dest.writeValue(busPath);
		dest.writeValue(drivePath);
		dest.writeValue(walkPath);
		dest.writeString(distance);
		dest.writeString(time);
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	/**
	 * Lets the platform recreate a Route from a Parcel by delegating to the Parcel constructor,
	 * and size arrays of routes.
	 */
	public static final Creator<Route> CREATOR = new Creator<Route>() {
		@Override
		public Route createFromParcel(Parcel in) {
			return new Route(in);
		}

		@Override
		public Route[] newArray(int size) {
			return new Route[size];
		}
	};

	public LatLonPoint getFromPoint() {
		return fromPoint;
	}

	public LatLonPoint getToPoint() {
		return toPoint;
	}

	public BusPath getBusPath() {
		return busPath;
	}

	public DrivePath getDrivePath() {
		return drivePath;
	}

	public WalkPath getWalkPath() {
		return walkPath;
	}

	public String getDistance() {
		return distance;
	}

	public String getTime() {
		return time;
	}
}
