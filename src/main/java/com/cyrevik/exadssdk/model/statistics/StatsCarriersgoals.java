/*
 * Wraps a list of carrier goal rows in the shared Stats base and makes the whole result
 * Parcelable. writeToParcel writes the base class fields first and then the row list. The Parcel
 * constructor calls super(in) first and then rebuilds the rows with StatsCarriergoalsData.CREATOR,
 * keeping the two sides in step.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StatsCarriersgoals extends Stats {
    private ArrayList<StatsCarriergoalsData> result;

    public ArrayList<StatsCarriergoalsData> getResult() {
        return result;
    }

    public void setResult(ArrayList<StatsCarriergoalsData> result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // If result is null, writeTypedList writes a null marker and createTypedArrayList gives
        // back null, so a null result survives the round trip as null rather than as an empty
        // list.
        dest.writeTypedList(this.result);
    }

    public StatsCarriersgoals() {
    }

    protected StatsCarriersgoals(Parcel in) {
        super(in);
        this.result = in.createTypedArrayList(StatsCarriergoalsData.CREATOR);
    }

    public static final Parcelable.Creator<StatsCarriersgoals> CREATOR = new Parcelable.Creator<StatsCarriersgoals>() {
        @Override
        public StatsCarriersgoals createFromParcel(Parcel source) {
            return new StatsCarriersgoals(source);
        }

        @Override
        public StatsCarriersgoals[] newArray(int size) {
            return new StatsCarriersgoals[size];
        }
    };
}
