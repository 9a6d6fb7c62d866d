/*
 * Represents one Parcelable row of country goal statistics, adding idgoal, idcampaign and country
 * to the fields of StatsDataGoals. writeToParcel writes the base class fields first, then idgoal
 * as a string, idcampaign as an int, and country as a string. The Parcel constructor reads the
 * same three values, with the same types, in the same order after super(in).
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

public class StatsCountrygoalsData extends StatsDataGoals {
    private String idgoal;
    /**
     * idcampaign is an int here, matching the country rows but not the browser, carrier and
     * category rows, which keep it as a String.
     */
    private int idcampaign;
    private String country;

    public int getIdcampaign() {
        return idcampaign;
    }

    public void setIdcampaign(int idcampaign) {
        this.idcampaign = idcampaign;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getIdgoal() {
        return idgoal;
    }

    public void setIdgoal(String idgoal) {
        this.idgoal = idgoal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order idgoal, idcampaign, country is the wire layout, so inserting a field anywhere
        // but at the end also requires changing the constructor.
        dest.writeString(this.idgoal);
        dest.writeInt(this.idcampaign);
        dest.writeString(this.country);
    }

    public StatsCountrygoalsData() {
    }

    protected StatsCountrygoalsData(Parcel in) {
        super(in);
        this.idgoal = in.readString();
        this.idcampaign = in.readInt();
        this.country = in.readString();
    }

    public static final Parcelable.Creator<StatsCountrygoalsData> CREATOR = new Parcelable.Creator<StatsCountrygoalsData>() {
        @Override
        public StatsCountrygoalsData createFromParcel(Parcel source) {
            return new StatsCountrygoalsData(source);
        }

        @Override
        public StatsCountrygoalsData[] newArray(int size) {
            return new StatsCountrygoalsData[size];
        }
    };
}
