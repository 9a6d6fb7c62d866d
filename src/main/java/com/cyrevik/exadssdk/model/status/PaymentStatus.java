package com.cyrevik.exadssdk.model.status;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "status" object of an advertiser payment. No member of it is read, so it
 * keeps none: its parcel is empty.
 */
public class PaymentStatus implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public PaymentStatus() {
	}

	protected PaymentStatus(Parcel in) {
	}

	public static final Parcelable.Creator<PaymentStatus> CREATOR = new Parcelable.Creator<PaymentStatus>() {
		@Override
		public PaymentStatus createFromParcel(Parcel source) {
			return new PaymentStatus(source);
		}

		@Override
		public PaymentStatus[] newArray(int size) {
			return new PaymentStatus[size];
		}
	};
}
