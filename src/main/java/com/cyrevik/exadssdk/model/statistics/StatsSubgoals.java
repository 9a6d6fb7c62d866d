/*
 * Parcelable statistics object whose result is a list of StatsSubgoalsData rows. The superclass
 * writes its fields before the list, and the Parcel constructor reads them back in that order,
 * rebuilding each element with StatsSubgoalsData.CREATOR.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;

import java.util.ArrayList;

public class StatsSubgoals extends Stats {

    public StatsSubgoals() {
    }

    private ArrayList<StatsSubgoalsData> result;

    public ArrayList<StatsSubgoalsData> getResult() {
        return result;
    }

    public void setResult(ArrayList<StatsSubgoalsData> result) {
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

    protected StatsSubgoals(Parcel in) {
        super(in);
        // This gives null when the written list was null, so callers of getResult must handle null
        // as well as an empty list.
        this.result = in.createTypedArrayList(StatsSubgoalsData.CREATOR);
    }

    public static final Creator<StatsSubgoals> CREATOR = new Creator<StatsSubgoals>() {
        @Override
        public StatsSubgoals createFromParcel(Parcel source) {
            return new StatsSubgoals(source);
        }

        @Override
        public StatsSubgoals[] newArray(int size) {
            return new StatsSubgoals[size];
        }
    };
}
