/*
 * Holds a goal statistics row tied to an OS id string and makes it Parcelable. writeToParcel lets
 * the superclass write its fields first and then adds idos. The Parcel constructor reads in that
 * same order, so CREATOR can rebuild an equal object.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;

public class StatsOSgoalsData extends StatsDataGoals {

    public StatsOSgoalsData() {
    }

    private String idos;

    public String getIdos() {
        return idos;
    }

    public void setIdos(String os) {
        this.idos = os;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // idos must stay the last value written, because the Parcel constructor reads it right
        // after super(in).
        dest.writeString(this.idos);
    }

    protected StatsOSgoalsData(Parcel in) {
        super(in);
        this.idos = in.readString();
    }

    public static final Creator<StatsOSgoalsData> CREATOR = new Creator<StatsOSgoalsData>() {
        @Override
        public StatsOSgoalsData createFromParcel(Parcel source) {
            return new StatsOSgoalsData(source);
        }

        @Override
        public StatsOSgoalsData[] newArray(int size) {
            return new StatsOSgoalsData[size];
        }
    };
}
