// Stand-in for the AMap search SDK (com.amap.api.services, not served by any registry; AMap's route server
// can't be had): one step of a bus path: a walk and/or a bus ride.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

public class BusStep implements Parcelable {
	private RouteBusWalkItem walk;
	private RouteBusLineItem busLine;

	protected BusStep(Parcel in) {
		walk = in.readParcelable(RouteBusWalkItem.class.getClassLoader());
		busLine = in.readParcelable(RouteBusLineItem.class.getClassLoader());
	}

	public RouteBusWalkItem getWalk() {
		return walk;
	}

	public RouteBusLineItem getBusLine() {
		return busLine;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(walk, flags);
		dest.writeParcelable(busLine, flags);
	}

	public static final Creator<BusStep> CREATOR = new Creator<BusStep>() {
		@Override
		public BusStep createFromParcel(Parcel in) {
			return new BusStep(in);
		}

		@Override
		public BusStep[] newArray(int size) {
			return new BusStep[size];
		}
	};
}
