/*
 * Holds per-device StatsDeviceData rows alongside the Stats fields and parcels them, superclass
 * data first and the typed list after, mirrored by the Parcel constructor.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StatsDevice extends Stats {

    /**
     * Null until set or unparcelled; a null list is parcelled as null and comes back null, not
     * empty.
     */
    private ArrayList<StatsDeviceData> result;

    public ArrayList<StatsDeviceData> getResult() {
        return this.result;
    }

    public void setResult(ArrayList<StatsDeviceData> result) {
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

    public StatsDevice() {
    }

    protected StatsDevice(Parcel in) {
        super(in);
        // Each element is rebuilt through StatsDeviceData.CREATOR.
        this.result = in.createTypedArrayList(StatsDeviceData.CREATOR);
    }

    public static final Parcelable.Creator<StatsDevice> CREATOR = new Parcelable.Creator<StatsDevice>() {
        @Override
        public StatsDevice createFromParcel(Parcel source) {
            return new StatsDevice(source);
        }

        @Override
        public StatsDevice[] newArray(int size) {
            return new StatsDevice[size];
        }
    };
}
