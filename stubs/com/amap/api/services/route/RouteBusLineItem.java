// Stand-in for the AMap search SDK (com.amap.api.services, not served by any registry; AMap's route server
// can't be had): the bus line ridden within a bus step.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

public class RouteBusLineItem implements Parcelable {
	private String busLineName;
	private BusStationItem departureBusStation;
	private BusStationItem arrivalBusStation;
	private int passStationNum;

	protected RouteBusLineItem(Parcel in) {
		busLineName = in.readString();
		departureBusStation = in.readParcelable(BusStationItem.class.getClassLoader());
		arrivalBusStation = in.readParcelable(BusStationItem.class.getClassLoader());
		passStationNum = in.readInt();
	}

	public String getBusLineName() {
		return busLineName;
	}

	public BusStationItem getDepartureBusStation() {
		return departureBusStation;
	}

	public BusStationItem getArrivalBusStation() {
		return arrivalBusStation;
	}

	public int getPassStationNum() {
		return passStationNum;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(busLineName);
		dest.writeParcelable(departureBusStation, flags);
		dest.writeParcelable(arrivalBusStation, flags);
		dest.writeInt(passStationNum);
	}

	public static final Creator<RouteBusLineItem> CREATOR = new Creator<RouteBusLineItem>() {
		@Override
		public RouteBusLineItem createFromParcel(Parcel in) {
			return new RouteBusLineItem(in);
		}

		@Override
		public RouteBusLineItem[] newArray(int size) {
			return new RouteBusLineItem[size];
		}
	};
}
