package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Daily publisher graph row: ddate, impressions, clicks, value and earning, all inherited. It
 * adds no field, so its parcel layout is the parent's.
 */
public class StatsGraphPublisherData extends StatsDataGeneric {

    public StatsGraphPublisherData() {
    }

    protected StatsGraphPublisherData(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<StatsGraphPublisherData> CREATOR = new Parcelable.Creator<StatsGraphPublisherData>() {
        @Override
        public StatsGraphPublisherData createFromParcel(Parcel source) {
            return new StatsGraphPublisherData(source);
        }

        @Override
        public StatsGraphPublisherData[] newArray(int size) {
            return new StatsGraphPublisherData[size];
        }
    };
}
