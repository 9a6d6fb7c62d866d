/*
 * Holds one goal statistics row for a site, adding goal id, hostname and site id strings to what
 * StatsDataGoals carries. Parceling appends the three strings after the superclass fields, and the
 * Parcel constructor reads them in the same order. Any of the three may be null, which writeString
 * and readString keep.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;

public class StatsSitesgoalsData extends StatsDataGoals {

    public StatsSitesgoalsData() {
    }

    private String idgoal;

    private String site_hostname;

    private String idsite;

    public String getIdgoal() {
        return idgoal;
    }

    public void setIdgoal(String idgoal) {
        this.idgoal = idgoal;
    }

    public String getSite_hostname() {
        return site_hostname;
    }

    public void setSite_hostname(String site_hostname) {
        this.site_hostname = site_hostname;
    }

    public String getIdsite() {
        return idsite;
    }

    public void setIdsite(String idsite) {
        this.idsite = idsite;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order is idgoal, site_hostname, idsite. Adding or reordering a field needs the same
        // change in the Parcel constructor, or the strings are read into the wrong fields.
        dest.writeString(this.idgoal);
        dest.writeString(this.site_hostname);
        dest.writeString(this.idsite);
    }

    protected StatsSitesgoalsData(Parcel in) {
        super(in);
        this.idgoal = in.readString();
        this.site_hostname = in.readString();
        this.idsite = in.readString();
    }

    public static final Creator<StatsSitesgoalsData> CREATOR = new Creator<StatsSitesgoalsData>() {
        @Override
        public StatsSitesgoalsData createFromParcel(Parcel source) {
            return new StatsSitesgoalsData(source);
        }

        @Override
        public StatsSitesgoalsData[] newArray(int size) {
            return new StatsSitesgoalsData[size];
        }
    };
}
