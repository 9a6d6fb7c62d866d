/*
 * Wraps a list of StatsDevicegoalsData rows with the Stats fields and parcels them, writing the
 * superclass part before the list. The Parcel constructor reads in that same sequence and rebuilds
 * each row through StatsDevicegoalsData.CREATOR.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StatsDevicegoals extends Stats {
    private ArrayList<StatsDevicegoalsData> result;

    public ArrayList<StatsDevicegoalsData> getResult() {
        return this.result;
    }

    public void setResult(ArrayList<StatsDevicegoalsData> result) {
        this.result = result;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null result is written as a -1 length and read back as null by createTypedArrayList,
        // so callers of getResult must handle null.
        dest.writeTypedList(this.result);
    }

    public StatsDevicegoals() {
    }

    protected StatsDevicegoals(Parcel in) {
        super(in);
        this.result = in.createTypedArrayList(StatsDevicegoalsData.CREATOR);
    }

    public static final Parcelable.Creator<StatsDevicegoals> CREATOR = new Parcelable.Creator<StatsDevicegoals>() {
        @Override
        public StatsDevicegoals createFromParcel(Parcel source) {
            return new StatsDevicegoals(source);
        }

        @Override
        public StatsDevicegoals[] newArray(int size) {
            return new StatsDevicegoals[size];
        }
    };
}
