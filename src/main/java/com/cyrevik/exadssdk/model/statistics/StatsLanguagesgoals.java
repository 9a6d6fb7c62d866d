/*
 * Pairs the Stats fields with a list of StatsLanguagesgoalsData rows and parcels them, writing the
 * superclass part before the list and reading both back in the same order in the Parcel
 * constructor.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StatsLanguagesgoals extends Stats {

    private ArrayList<StatsLanguagesgoalsData> result;
    
    public ArrayList<StatsLanguagesgoalsData> getResult() {
        return this.result;
    }

    public void setResult(ArrayList<StatsLanguagesgoalsData> result) {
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

    public StatsLanguagesgoals() {
    }

    protected StatsLanguagesgoals(Parcel in) {
        super(in);
        // The element CREATOR rebuilds each row; a list parcelled as null is returned as null, so
        // getResult can yield null after unparcelling.
        this.result = in.createTypedArrayList(StatsLanguagesgoalsData.CREATOR);
    }

    public static final Parcelable.Creator<StatsLanguagesgoals> CREATOR = new Parcelable.Creator<StatsLanguagesgoals>() {
        @Override
        public StatsLanguagesgoals createFromParcel(Parcel source) {
            return new StatsLanguagesgoals(source);
        }

        @Override
        public StatsLanguagesgoals[] newArray(int size) {
            return new StatsLanguagesgoals[size];
        }
    };
}
