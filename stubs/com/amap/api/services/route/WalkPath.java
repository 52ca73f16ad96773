// Stand-in for the AMap search SDK (com.amap.api.services, not served by any registry; AMap's route server
// can't be had): a walking path, its steps in order. Only the
// route server makes paths, so the stand-in never has one; it is Parcelable to travel inside the app's Route.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WalkPath implements Parcelable {
	private List<WalkStep> steps = new ArrayList<WalkStep>();

	protected WalkPath(Parcel in) {
		in.readTypedList(steps, WalkStep.CREATOR);
	}

	public List<WalkStep> getSteps() {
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

	public static final Creator<WalkPath> CREATOR = new Creator<WalkPath>() {
		@Override
		public WalkPath createFromParcel(Parcel in) {
			return new WalkPath(in);
		}

		@Override
		public WalkPath[] newArray(int size) {
			return new WalkPath[size];
		}
	};
}
