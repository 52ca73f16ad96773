// Stand-in for the AMap search SDK (com.amap.api.services, not served by any registry; AMap's route server
// can't be had): a bus station of a bus line.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

public class BusStationItem implements Parcelable {
	private String busStationName;

	protected BusStationItem(Parcel in) {
		busStationName = in.readString();
	}

	public String getBusStationName() {
		return busStationName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(busStationName);
	}

	public static final Creator<BusStationItem> CREATOR = new Creator<BusStationItem>() {
		@Override
		public BusStationItem createFromParcel(Parcel in) {
			return new BusStationItem(in);
		}

		@Override
		public BusStationItem[] newArray(int size) {
			return new BusStationItem[size];
		}
	};
}
