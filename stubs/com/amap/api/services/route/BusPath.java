// Stand-in for the AMap search SDK (com.amap.api.services, not served by any registry; AMap's route server
// can't be had): a bus path, its steps in order. Only the
// route server makes paths, so the stand-in never has one; it is Parcelable to travel inside the app's Route.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BusPath implements Parcelable {
	private List<BusStep> steps = new ArrayList<BusStep>();

	protected BusPath(Parcel in) {
		in.readTypedList(steps, BusStep.CREATOR);
	}

	public List<BusStep> getSteps() {
		return steps;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(steps);
	}

	public static final Creator<BusPath> CREATOR = new Creator<BusPath>() {
		@Override
		public BusPath createFromParcel(Parcel in) {
			return new BusPath(in);
		}

		@Override
		public BusPath[] newArray(int size) {
			return new BusPath[size];
		}
	};
}
