// Stand-in for the AMap search SDK (com.amap.api.services, not served by any registry; AMap's route server
// can't be had): one step of a walking path: action and instruction.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

public class WalkStep implements Parcelable {
	private String action;
	private String instruction;

	protected WalkStep(Parcel in) {
		action = in.readString();
		instruction = in.readString();
	}

	public String getAction() {
		return action;
	}

	public String getInstruction() {
		return instruction;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(action);
		dest.writeString(instruction);
	}

	public static final Creator<WalkStep> CREATOR = new Creator<WalkStep>() {
		@Override
		public WalkStep createFromParcel(Parcel in) {
			return new WalkStep(in);
		}

		@Override
		public WalkStep[] newArray(int size) {
			return new WalkStep[size];
		}
	};
}
