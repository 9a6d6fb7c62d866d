/*
 * Wraps a single payment date string and carries it across Android parcels: writeToParcel and the
 * Parcel constructor move just that one string, and CREATOR rebuilds instances and arrays.
 */
package com.cyrevik.exadssdk.model.payment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A payment date: date is "yyyy-MM-dd HH:mm:ss".
 */
public class DatePayment implements Parcelable {

    /**
     * Kept as raw text; nothing here parses it, so a malformed or null value passes through
     * unchanged.
     */
    private String date;

    public String getDate() {
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
    }

    public DatePayment() {
    }

    protected DatePayment(Parcel in) {
        this.date = in.readString();
    }

    public static final Parcelable.Creator<DatePayment> CREATOR = new Parcelable.Creator<DatePayment>() {
        @Override
        public DatePayment createFromParcel(Parcel source) {
            return new DatePayment(source);
        }

        @Override
        public DatePayment[] newArray(int size) {
            return new DatePayment[size];
        }
    };
}
