/*
 * Holds a list of StatsOSgoalsData rows on top of the Stats fields and parcels both, the
 * superclass state before the list, in the order the Parcel constructor reads them.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StatsOSgoals extends Stats {
    private ArrayList<StatsOSgoalsData> result;

    public ArrayList<StatsOSgoalsData> getResult() {
        return this.result;
    }

    public void setResult(ArrayList<StatsOSgoalsData> result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.result);
    }

    public StatsOSgoals() {
    }

    protected StatsOSgoals(Parcel in) {
        super(in);
        // Each row comes back through StatsOSgoalsData.CREATOR; a null list written by
        // writeTypedList is read back as null.
        this.result = in.createTypedArrayList(StatsOSgoalsData.CREATOR);
    }

    public static final Parcelable.Creator<StatsOSgoals> CREATOR = new Parcelable.Creator<StatsOSgoals>() {
        @Override
        public StatsOSgoals createFromParcel(Parcel source) {
            return new StatsOSgoals(source);
        }

        @Override
        public StatsOSgoals[] newArray(int size) {
            return new StatsOSgoals[size];
        }
    };
}
