package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;

/**
 * Base of the statistics rows that carry no goals. It adds no field to StatsDataGeneric, so its
 * parcel layout is the parent's.
 */
public class StatsData extends StatsDataGeneric {

    public StatsData() {
    }

    protected StatsData(Parcel in) {
        super(in);
    }
}
