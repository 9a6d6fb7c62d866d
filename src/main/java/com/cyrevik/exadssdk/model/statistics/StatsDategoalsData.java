package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Daily row with goals: ddate (yyyy-MM-dd), the StatsDataGeneric metrics and goals. It adds no
 * field, so its parcel layout is the parent's.
 */
public class StatsDategoalsData extends StatsDataGoals {

    public StatsDategoalsData() {
    }

    protected StatsDategoalsData(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<StatsDategoalsData> CREATOR = new Parcelable.Creator<StatsDategoalsData>() {
        @Override
        public StatsDategoalsData createFromParcel(Parcel source) {
            return new StatsDategoalsData(source);
        }

        @Override
        public StatsDategoalsData[] newArray(int size) {
            return new StatsDategoalsData[size];
        }
    };
}
