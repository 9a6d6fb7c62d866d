/*
 * Adds a sub-id string to a goals statistics row and keeps its parcel layout in step with the
 * parent's.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;

/**
 * Row grouped by sub-id: the StatsDataGoals fields, then sub.
 */
public class StatsSubgoalsData extends StatsDataGoals {

    public StatsSubgoalsData() {
    }

    private String sub;

    public String getSub() {
        return sub;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields, goals included, go first because the Parcel constructor calls super(in)
        // before reading sub; writing sub earlier would misalign every read.
        super.writeToParcel(dest, flags);
        dest.writeString(this.sub);
    }

    protected StatsSubgoalsData(Parcel in) {
        super(in);
        this.sub = in.readString();
    }

    /**
     * This CREATOR hides StatsDataGoals.CREATOR, so unparceling through this class yields a
     * StatsSubgoalsData with its sub filled in.
     */
    public static final Creator<StatsSubgoalsData> CREATOR = new Creator<StatsSubgoalsData>() {
        @Override
        public StatsSubgoalsData createFromParcel(Parcel source) {
            return new StatsSubgoalsData(source);
        }

        @Override
        public StatsSubgoalsData[] newArray(int size) {
            return new StatsSubgoalsData[size];
        }
    };
}
