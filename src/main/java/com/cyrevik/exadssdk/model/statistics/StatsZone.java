/*
 * Parcelable statistics object whose result is a list of StatsZoneData rows. The superclass fields
 * are written before the list, and the protected Parcel constructor reads them back in that order.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;

import java.util.ArrayList;

public class StatsZone extends Stats {

    public StatsZone() {
    }

    private ArrayList<StatsZoneData> result;

    public ArrayList<StatsZoneData> getResult() {
        return result;
    }

    public void setResult(ArrayList<StatsZoneData> result) {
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

    protected StatsZone(Parcel in) {
        super(in);
        // StatsZoneData.CREATOR builds each element, and a null written list gives a null result.
        this.result = in.createTypedArrayList(StatsZoneData.CREATOR);
    }

    public static final Creator<StatsZone> CREATOR = new Creator<StatsZone>() {
        @Override
        public StatsZone createFromParcel(Parcel source) {
            return new StatsZone(source);
        }

        @Override
        public StatsZone[] newArray(int size) {
            return new StatsZone[size];
        }
    };
}
