// Stand-in for the AMap search SDK (com.amap.api.services, not served by any registry; AMap's route server
// can't be had): the walk within a bus step.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

public class RouteBusWalkItem implements Parcelable {
	private float distance;

	protected RouteBusWalkItem(Parcel in) {
		distance = in.readFloat();
	}

	public float getDistance() {
		return distance;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeFloat(distance);
	}

	public static final Creator<RouteBusWalkItem> CREATOR = new Creator<RouteBusWalkItem>() {
		@Override
		public RouteBusWalkItem createFromParcel(Parcel in) {
			return new RouteBusWalkItem(in);
		}

		@Override
		public RouteBusWalkItem[] newArray(int size) {
			return new RouteBusWalkItem[size];
		}
	};
}
