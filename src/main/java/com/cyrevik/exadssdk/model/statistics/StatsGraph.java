/*
 * Attaches a list of StatsGraphData points to the Stats fields and parcels them; writeToParcel and
 * the Parcel constructor both handle the superclass part before the list.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StatsGraph extends Stats {

    private ArrayList<StatsGraphData> result;

    public ArrayList<StatsGraphData> getResult() {
        return this.result;
    }

    public void setResult(ArrayList<StatsGraphData> result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The superclass values are already in the parcel at this point, so the list lands after
        // them, where the constructor expects it.
        dest.writeTypedList(this.result);
    }

    public StatsGraph() {
    }

    protected StatsGraph(Parcel in) {
        super(in);
        // Each element is rebuilt through StatsGraphData.CREATOR; a list written as null comes
        // back as null rather than empty.
        this.result = in.createTypedArrayList(StatsGraphData.CREATOR);
    }

    public static final Parcelable.Creator<StatsGraph> CREATOR = new Parcelable.Creator<StatsGraph>() {
        @Override
        public StatsGraph createFromParcel(Parcel source) {
            return new StatsGraph(source);
        }

        @Override
        public StatsGraph[] newArray(int size) {
            return new StatsGraph[size];
        }
    };
}
