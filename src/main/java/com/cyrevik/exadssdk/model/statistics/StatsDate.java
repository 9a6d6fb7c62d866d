/*
 * Pairs whatever Stats holds with a list of StatsDateData rows and parcels both: the superclass
 * state first, then the list, read back in the same order by the Parcel constructor.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StatsDate extends Stats {
    private ArrayList<StatsDateData> result;

    public ArrayList<StatsDateData> getResult() {
        return this.result;
    }

    public void setResult(ArrayList<StatsDateData> result) {
        this.result = result;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList records the size, or -1 for a null list, then each row through its own
        // writeToParcel; createTypedArrayList rebuilds the rows through StatsDateData.CREATOR and
        // gives null back for a null list.
        dest.writeTypedList(this.result);
    }

    public StatsDate() {
    }

    protected StatsDate(Parcel in) {
        super(in);
        this.result = in.createTypedArrayList(StatsDateData.CREATOR);
    }

    public static final Parcelable.Creator<StatsDate> CREATOR = new Parcelable.Creator<StatsDate>() {
        @Override
        public StatsDate createFromParcel(Parcel source) {
            return new StatsDate(source);
        }

        @Override
        public StatsDate[] newArray(int size) {
            return new StatsDate[size];
        }
    };
}
