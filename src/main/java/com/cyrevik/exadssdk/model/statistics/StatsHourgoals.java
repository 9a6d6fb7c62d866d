/*
 * Holds a list of StatsHourgoalsData rows on top of the Stats fields and parcels it with the
 * untyped writeList and readList pair, unlike the typed-list calls the sibling wrappers use.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StatsHourgoals extends Stats {
    private ArrayList<StatsHourgoalsData> result;

    public ArrayList<StatsHourgoalsData> getResult() {
        return this.result;
    }

    public void setResult(ArrayList<StatsHourgoalsData> result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeList stores each element with its class name, so readList needs a class loader to
        // find the element type's CREATOR.
        dest.writeList(this.result);
    }

    public StatsHourgoals() {
    }

    protected StatsHourgoals(Parcel in) {
        super(in);
        // A null result is written with a -1 length, which readList leaves as this empty list, so
        // after unparcelling getResult returns an empty list rather than null.
        this.result = new ArrayList<StatsHourgoalsData>();
        in.readList(this.result, StatsHourgoalsData.class.getClassLoader());
    }

    public static final Parcelable.Creator<StatsHourgoals> CREATOR = new Parcelable.Creator<StatsHourgoals>() {
        @Override
        public StatsHourgoals createFromParcel(Parcel source) {
            return new StatsHourgoals(source);
        }

        @Override
        public StatsHourgoals[] newArray(int size) {
            return new StatsHourgoals[size];
        }
    };
}
