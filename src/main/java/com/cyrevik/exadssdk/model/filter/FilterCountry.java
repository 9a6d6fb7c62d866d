package com.cyrevik.exadssdk.model.filter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A country of the countries collection. iso3 is the code the statistics rows and the publisher
 * filter use; name is the label shown.
 */
public class FilterCountry implements Parcelable {

    private String iso3;
    private String name;

    public String getIso3() {
        return iso3;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.iso3);
        dest.writeString(this.name);
    }

    public FilterCountry() {
    }

    protected FilterCountry(Parcel in) {
        this.iso3 = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<FilterCountry> CREATOR = new Parcelable.Creator<FilterCountry>() {
        @Override
        public FilterCountry createFromParcel(Parcel source) {
            return new FilterCountry(source);
        }

        @Override
        public FilterCountry[] newArray(int size) {
            return new FilterCountry[size];
        }
    };
}
