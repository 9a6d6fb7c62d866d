/*
 * Wraps a list of per-browser goal rows in the shared Stats base and makes the whole result
 * Parcelable. When writing, the base class fields go first and the row list follows. The Parcel
 * constructor reads in that same order: it calls super(in) first, then rebuilds each row with
 * StatsBrowsergoalsData.CREATOR.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StatsBrowsergoals extends Stats {
    private ArrayList<StatsBrowsergoalsData> result;

    public ArrayList<StatsBrowsergoalsData> getResult() {
        return result;
    }

    public void setResult(ArrayList<StatsBrowsergoalsData> result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList writes each row's own writeToParcel output with no type tag, so reading
        // needs the row class's CREATOR rather than a class loader.
        dest.writeTypedList(this.result);
    }

    public StatsBrowsergoals() {
    }

    protected StatsBrowsergoals(Parcel in) {
        super(in);
        this.result = in.createTypedArrayList(StatsBrowsergoalsData.CREATOR);
    }

    public static final Parcelable.Creator<StatsBrowsergoals> CREATOR = new Parcelable.Creator<StatsBrowsergoals>() {
        @Override
        public StatsBrowsergoals createFromParcel(Parcel source) {
            return new StatsBrowsergoals(source);
        }

        @Override
        public StatsBrowsergoals[] newArray(int size) {
            return new StatsBrowsergoals[size];
        }
    };
}
