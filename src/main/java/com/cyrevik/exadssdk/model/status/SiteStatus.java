package com.cyrevik.exadssdk.model.status;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "status" object of a site (FilterSites). No member of it is read, so it
 * keeps none: its parcel is empty.
 */
public class SiteStatus implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public SiteStatus() {
	}

	protected SiteStatus(Parcel in) {
	}

	public static final Parcelable.Creator<SiteStatus> CREATOR = new Parcelable.Creator<SiteStatus>() {
		@Override
		public SiteStatus createFromParcel(Parcel source) {
			return new SiteStatus(source);
		}

		@Override
		public SiteStatus[] newArray(int size) {
			return new SiteStatus[size];
		}
	};
}
