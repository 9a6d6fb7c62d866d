/*
 * Extends StatsData with a site id and a site hostname, both strings, and parcels them after the
 * superclass fields.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

public class StatsHostnameData extends StatsData {
    private String idsite;
    private String site_hostname;

    public String getIdsite() {
        return this.idsite;
    }

    public void setIdsite(String idsite) {
        this.idsite = idsite;
    }

    public String getSite_hostname() {
        return this.site_hostname;
    }

    public void setSite_hostname(String site_hostname) {
        this.site_hostname = site_hostname;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // site_hostname goes before idsite, the reverse of the declaration order; the Parcel
        // constructor reads in this same order, so both sides must change together or the two
        // strings swap on every round trip.
        super.writeToParcel(dest, flags);
        dest.writeString(this.site_hostname);
        dest.writeString(this.idsite);
    }

    public StatsHostnameData() {
    }

    protected StatsHostnameData(Parcel in) {
        super(in);
        this.site_hostname = in.readString();
        this.idsite = in.readString();
    }

    public static final Parcelable.Creator<StatsHostnameData> CREATOR = new Parcelable.Creator<StatsHostnameData>() {
        @Override
        public StatsHostnameData createFromParcel(Parcel source) {
            return new StatsHostnameData(source);
        }

        @Override
        public StatsHostnameData[] newArray(int size) {
            return new StatsHostnameData[size];
        }
    };
}
