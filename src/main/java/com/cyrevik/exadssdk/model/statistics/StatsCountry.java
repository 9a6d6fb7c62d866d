/*
 * Wraps a list of per-country rows in the shared Stats base and makes the whole result Parcelable.
 * writeToParcel writes the base class fields first and then the row list. The Parcel constructor
 * reads them back in the same order, rebuilding each row through StatsCountryData.CREATOR.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StatsCountry extends Stats {
    private ArrayList<StatsCountryData> result;

    public ArrayList<StatsCountryData> getResult() {
        return result;
    }

    public void setResult(ArrayList<StatsCountryData> result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each row is written through its own writeToParcel, so a change to the StatsCountryData
        // field layout is picked up here without edits.
        dest.writeTypedList(this.result);
    }

    public StatsCountry() {
    }

    protected StatsCountry(Parcel in) {
        super(in);
        this.result = in.createTypedArrayList(StatsCountryData.CREATOR);
    }

    public static final Parcelable.Creator<StatsCountry> CREATOR = new Parcelable.Creator<StatsCountry>() {
        @Override
        public StatsCountry createFromParcel(Parcel source) {
            return new StatsCountry(source);
        }

        @Override
        public StatsCountry[] newArray(int size) {
            return new StatsCountry[size];
        }
    };
}
