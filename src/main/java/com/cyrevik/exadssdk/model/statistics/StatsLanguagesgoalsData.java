/*
 * Adds a language id and a campaign id, both strings, to the StatsDataGoals figures and parcels
 * them after the superclass fields.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

public class StatsLanguagesgoalsData extends StatsDataGoals {
    private String idlanguage;
    private String idcampaign;

    public String getIdlanguage() {
        return this.idlanguage;
    }

    public void setIdlanguage(String idlanguage) {
        this.idlanguage = idlanguage;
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
        // Superclass data comes first, then idlanguage, then idcampaign; the Parcel constructor
        // reads in exactly this order, and since Parcel matches values by position only,
        // reordering one side would put the language id into idcampaign and the reverse.
        super.writeToParcel(dest, flags);
        dest.writeString(this.idlanguage);
        dest.writeString(this.idcampaign);
    }

    public StatsLanguagesgoalsData() {
    }

    protected StatsLanguagesgoalsData(Parcel in) {
        super(in);
        this.idlanguage = in.readString();
        this.idcampaign = in.readString();
    }

    public static final Parcelable.Creator<StatsLanguagesgoalsData> CREATOR = new Parcelable.Creator<StatsLanguagesgoalsData>() {
        @Override
        public StatsLanguagesgoalsData createFromParcel(Parcel source) {
            return new StatsLanguagesgoalsData(source);
        }

        @Override
        public StatsLanguagesgoalsData[] newArray(int size) {
            return new StatsLanguagesgoalsData[size];
        }
    };
}
