package com.cyrevik.exadssdk.model.filter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "category" object of a zone (FilterZones). No member of it is read, so it
 * keeps none: its parcel is empty.
 */
public class ZoneCategory implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public ZoneCategory() {
    }

    protected ZoneCategory(Parcel in) {
    }

    public static final Parcelable.Creator<ZoneCategory> CREATOR = new Parcelable.Creator<ZoneCategory>() {
        @Override
        public ZoneCategory createFromParcel(Parcel source) {
            return new ZoneCategory(source);
        }

        @Override
        public ZoneCategory[] newArray(int size) {
            return new ZoneCategory[size];
        }
    };
}
