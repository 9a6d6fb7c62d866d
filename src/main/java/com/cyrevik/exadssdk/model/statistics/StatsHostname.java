/*
 * Combines the Stats fields with a list of per-hostname StatsHostnameData rows and parcels both,
 * superclass data ahead of the list, in the order the Parcel constructor reads them.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StatsHostname extends Stats {
    private ArrayList<StatsHostnameData> result;

    public ArrayList<StatsHostnameData> getResult() {
        return this.result;
    }

    public void setResult(ArrayList<StatsHostnameData> result) {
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

    public StatsHostname() {
    }

    protected StatsHostname(Parcel in) {
        super(in);
        // createTypedArrayList builds a fresh ArrayList from StatsHostnameData.CREATOR, or returns
        // null when writeTypedList recorded a null list.
        this.result = in.createTypedArrayList(StatsHostnameData.CREATOR);
    }

    public static final Parcelable.Creator<StatsHostname> CREATOR = new Parcelable.Creator<StatsHostname>() {
        @Override
        public StatsHostname createFromParcel(Parcel source) {
            return new StatsHostname(source);
        }

        @Override
        public StatsHostname[] newArray(int size) {
            return new StatsHostname[size];
        }
    };
}
