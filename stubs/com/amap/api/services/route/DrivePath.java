// Stand-in for the AMap search SDK (com.amap.api.services, not served by any registry; AMap's route server
// can't be had): a driving path, its steps in order. Only the
// route server makes paths, so the stand-in never has one; it is Parcelable to travel inside the app's Route.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DrivePath implements Parcelable {
	private List<DriveStep> steps = new ArrayList<DriveStep>();

	protected DrivePath(Parcel in) {
		in.readTypedList(steps, DriveStep.CREATOR);
	}

	public List<DriveStep> getSteps() {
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

	public static final Creator<DrivePath> CREATOR = new Creator<DrivePath>() {
		@Override
		public DrivePath createFromParcel(Parcel in) {
			return new DrivePath(in);
		}

		@Override
		public DrivePath[] newArray(int size) {
			return new DrivePath[size];
		}
	};
}
