/*
 * Parcelable statistics object whose result is a list of StatsVariationsData rows. writeToParcel
 * writes the superclass part and then the typed list. The Parcel constructor reads them in the
 * same order, with StatsVariationsData.CREATOR building each row.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;

import java.util.ArrayList;

public class StatsVariation extends Stats {

    public StatsVariation() {
    }

    /**
     * The list stays null until setResult or the Parcel constructor sets it. A null list also goes
     * through the Parcel round trip as null.
     */
    private ArrayList<StatsVariationsData> result = null;

    public ArrayList<StatsVariationsData> getResult() {
        return result;
    }

    public void setResult(ArrayList<StatsVariationsData> result) {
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

    protected StatsVariation(Parcel in) {
        super(in);
        this.result = in.createTypedArrayList(StatsVariationsData.CREATOR);
    }

    public static final Creator<StatsVariation> CREATOR = new Creator<StatsVariation>() {
        @Override
        public StatsVariation createFromParcel(Parcel source) {
            return new StatsVariation(source);
        }

        @Override
        public StatsVariation[] newArray(int size) {
            return new StatsVariation[size];
        }
    };
}
