/*
 * Wraps a list of per-site goal rows as the result of a statistics object and makes it Parcelable.
 * The superclass state is written first and the list follows as a typed list. The Parcel
 * constructor reads them back in that order, using StatsSitesgoalsData.CREATOR to build each
 * element.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;

import java.util.ArrayList;

public class StatsSitesgoals extends Stats {

    public StatsSitesgoals() {
    }

    private ArrayList<StatsSitesgoalsData> result;

    public ArrayList<StatsSitesgoalsData> getResult() {
        return result;
    }

    public void setResult(ArrayList<StatsSitesgoalsData> result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null result is written as a null marker, and createTypedArrayList turns that back into
        // null, not an empty list.
        dest.writeTypedList(this.result);
    }

    protected StatsSitesgoals(Parcel in) {
        super(in);
        this.result = in.createTypedArrayList(StatsSitesgoalsData.CREATOR);
    }

    public static final Creator<StatsSitesgoals> CREATOR = new Creator<StatsSitesgoals>() {
        @Override
        public StatsSitesgoals createFromParcel(Parcel source) {
            return new StatsSitesgoals(source);
        }

        @Override
        public StatsSitesgoals[] newArray(int size) {
            return new StatsSitesgoals[size];
        }
    };
}
