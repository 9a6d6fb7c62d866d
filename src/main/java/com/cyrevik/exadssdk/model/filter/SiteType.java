package com.cyrevik.exadssdk.model.filter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "type" object of a site (FilterSites). No member of it is read, so it
 * keeps none: its parcel is empty.
 */
public class SiteType implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public SiteType() {
    }

    protected SiteType(Parcel in) {
    }

    public static final Parcelable.Creator<SiteType> CREATOR = new Parcelable.Creator<SiteType>() {
        @Override
        public SiteType createFromParcel(Parcel source) {
            return new SiteType(source);
        }

        @Override
        public SiteType[] newArray(int size) {
            return new SiteType[size];
        }
    };
}
