/*
 * Carries a list of StatsDategoalsData rows beneath the shared Stats state and makes the whole
 * object Parcelable. The Stats part is written before the list so the Parcel constructor can read
 * both in the same sequence.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StatsDategoals extends Stats {
    private ArrayList<StatsDategoalsData> result;

    public ArrayList<StatsDategoalsData> getResult() {
        return this.result;
    }

    public void setResult(ArrayList<StatsDategoalsData> result) {
        this.result = result;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must come first: the constructor calls super(in) before createTypedArrayList, and
        // reversing either side would hand list bytes to the superclass reader.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.result);
    }

    public StatsDategoals() {
    }

    protected StatsDategoals(Parcel in) {
        super(in);
        this.result = in.createTypedArrayList(StatsDategoalsData.CREATOR);
    }

    public static final Parcelable.Creator<StatsDategoals> CREATOR = new Parcelable.Creator<StatsDategoals>() {
        @Override
        public StatsDategoals createFromParcel(Parcel source) {
            return new StatsDategoals(source);
        }

        @Override
        public StatsDategoals[] newArray(int size) {
            return new StatsDategoals[size];
        }
    };
}
