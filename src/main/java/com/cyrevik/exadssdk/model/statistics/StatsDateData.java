package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Daily row without goals: ddate (yyyy-MM-dd) and the StatsDataGeneric metrics. It adds no
 * field, so its parcel layout is the parent's.
 */
public class StatsDateData extends StatsData {

    public StatsDateData() {
    }

    protected StatsDateData(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<StatsDateData> CREATOR = new Parcelable.Creator<StatsDateData>() {
        @Override
        public StatsDateData createFromParcel(Parcel source) {
            return new StatsDateData(source);
        }

        @Override
        public StatsDateData[] newArray(int size) {
            return new StatsDateData[size];
        }
    };
}
