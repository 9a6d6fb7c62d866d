/*
 * Wraps a list of country goal rows in the shared Stats base and makes the whole result
 * Parcelable. writeToParcel writes the base class fields first and then the row list. The Parcel
 * constructor calls super(in) and then rebuilds the rows with StatsCountrygoalsData.CREATOR, so
 * the read order matches the write order.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StatsCountrygoals extends Stats {
    private ArrayList<StatsCountrygoalsData> result;

    public ArrayList<StatsCountrygoalsData> getResult() {
        return result;
    }

    public void setResult(ArrayList<StatsCountrygoalsData> result) {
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

    public StatsCountrygoals() {
    }

    protected StatsCountrygoals(Parcel in) {
        super(in);
        this.result = in.createTypedArrayList(StatsCountrygoalsData.CREATOR);
    }

    public static final Parcelable.Creator<StatsCountrygoals> CREATOR = new Parcelable.Creator<StatsCountrygoals>() {
        @Override
        public StatsCountrygoals createFromParcel(Parcel source) {
            return new StatsCountrygoals(source);
        }

        @Override
        public StatsCountrygoals[] newArray(int size) {
            return new StatsCountrygoals[size];
        }
    };
}
