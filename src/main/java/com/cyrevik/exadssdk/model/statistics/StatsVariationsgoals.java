/*
 * Parcelable statistics object whose result is a list of per-variation goal rows. writeToParcel
 * writes the superclass fields and then the typed list. The protected Parcel constructor reads
 * them back in that order, with StatsVariationsgoalsData.CREATOR building each element. CREATOR is
 * how the Android framework recreates the object from a Parcel.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;

import java.util.ArrayList;

public class StatsVariationsgoals extends Stats {

    public StatsVariationsgoals() {
    }

    private ArrayList<StatsVariationsgoalsData> result;

    public ArrayList<StatsVariationsgoalsData> getResult() {
        return result;
    }

    public void setResult(ArrayList<StatsVariationsgoalsData> result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null list is written as a marker and comes back as null.
        dest.writeTypedList(this.result);
    }

    protected StatsVariationsgoals(Parcel in) {
        super(in);
        this.result = in.createTypedArrayList(StatsVariationsgoalsData.CREATOR);
    }

    public static final Creator<StatsVariationsgoals> CREATOR = new Creator<StatsVariationsgoals>() {
        @Override
        public StatsVariationsgoals createFromParcel(Parcel source) {
            return new StatsVariationsgoals(source);
        }

        @Override
        public StatsVariationsgoals[] newArray(int size) {
            return new StatsVariationsgoals[size];
        }
    };
}
