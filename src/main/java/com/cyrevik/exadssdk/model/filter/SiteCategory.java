package com.cyrevik.exadssdk.model.filter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "category" object of a site (FilterSites). No member of it is read, so it
 * keeps none: its parcel is empty.
 */
public class SiteCategory implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public SiteCategory() {
    }

    protected SiteCategory(Parcel in) {
    }

    public static final Parcelable.Creator<SiteCategory> CREATOR = new Parcelable.Creator<SiteCategory>() {
        @Override
        public SiteCategory createFromParcel(Parcel source) {
            return new SiteCategory(source);
        }

        @Override
        public SiteCategory[] newArray(int size) {
            return new SiteCategory[size];
        }
    };
}
