package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of every statistics response. Each subclass declares its own "result" list; this class
 * holds only the optional "error" object. Subclasses write these fields first (super.writeToParcel)
 * and read them first (super(in)).
 */
public abstract class Stats implements Parcelable {

    private StatsError error;

    public StatsError getError() {
        return error;
    }

    public void setError(StatsError error) {
        this.error = error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null error survives the round trip as null.
        dest.writeParcelable(this.error, flags);
    }

    public Stats() {
    }

    protected Stats(Parcel in) {
        this.error = in.readParcelable(StatsError.class.getClassLoader());
    }
}
