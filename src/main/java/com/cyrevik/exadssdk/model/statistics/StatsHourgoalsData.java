/*
 * Adds an hour and a campaign id, both kept as strings, to the StatsDataGoals figures. It parcels
 * them after the superclass data, hour first and idcampaign second, matching the read order in the
 * Parcel constructor.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

public class StatsHourgoalsData extends StatsDataGoals {
    private String hour;
    /**
     * Unlike the int idcampaign in the device row types, this one is a String.
     */
    private String idcampaign;

    public String getHour() {
        return this.hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getIdcampaign() {
        return this.idcampaign;
    }

    public void setIdcampaign(String idcampaign) {
        this.idcampaign = idcampaign;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.hour);
        dest.writeString(this.idcampaign);
    }

    public StatsHourgoalsData() {
    }

    protected StatsHourgoalsData(Parcel in) {
        super(in);
        this.hour = in.readString();
        this.idcampaign = in.readString();
    }

    /**
     * Also reached by StatsHourgoals' readList, which locates this field through the class loader
     * when rebuilding each row.
     */
    public static final Parcelable.Creator<StatsHourgoalsData> CREATOR = new Parcelable.Creator<StatsHourgoalsData>() {
        @Override
        public StatsHourgoalsData createFromParcel(Parcel source) {
            return new StatsHourgoalsData(source);
        }

        @Override
        public StatsHourgoalsData[] newArray(int size) {
            return new StatsHourgoalsData[size];
        }
    };
}
