/*
 * Keeps two string fields, realstats and splout, and makes them Parcelable on its own, without the
 * Stats superclass used by the response wrappers here. Both strings are written and read in the
 * same order, realstats then splout, and null values survive the round trip as null.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

public class StatsError implements Parcelable {
    protected String realstats;
    protected String splout;

    public String getRealstats() {
        return realstats;
    }
    public void setRealstats(String realstats) {
        this.realstats = realstats;
    }

    public String getSplout() {
        return splout;
    }
    public void setSplout(String splout) {
        this.splout = splout;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.realstats);
        dest.writeString(this.splout);
    }

    public StatsError() {
    }

    /**
     * Reads realstats before splout to mirror writeToParcel.
     */
    protected StatsError(Parcel in) {
        this.realstats = in.readString();
        this.splout = in.readString();
    }

    public static final Parcelable.Creator<StatsError> CREATOR = new Parcelable.Creator<StatsError>() {
        @Override
        public StatsError createFromParcel(Parcel source) {
            return new StatsError(source);
        }

        @Override
        public StatsError[] newArray(int size) {
            return new StatsError[size];
        }
    };
}
