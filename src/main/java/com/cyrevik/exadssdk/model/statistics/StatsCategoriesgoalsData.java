/*
 * Represents one Parcelable row of goal statistics, adding the string ids idcategory and
 * idcampaign to the fields of StatsDataGoals. writeToParcel writes the base class fields first,
 * then idcategory, then idcampaign. The Parcel constructor calls super(in) and then reads the ids
 * in exactly that order, so the two methods must be edited together.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

public class StatsCategoriesgoalsData extends StatsDataGoals {
    private String idcategory;
    private String idcampaign;

    public String getIdcategory() {
        return idcategory;
    }

    public void setIdcategory(String idcategory) {
        this.idcategory = idcategory;
    }

    public String getIdcampaign() {
        return idcampaign;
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
        // The base class must write before the subclass fields, because the constructor's
        // super(in) consumes the base data first.
        super.writeToParcel(dest, flags);
        dest.writeString(this.idcategory);
        dest.writeString(this.idcampaign);
    }

    public StatsCategoriesgoalsData() {
    }

    protected StatsCategoriesgoalsData(Parcel in) {
        super(in);
        this.idcategory = in.readString();
        this.idcampaign = in.readString();
    }

    public static final Parcelable.Creator<StatsCategoriesgoalsData> CREATOR = new Parcelable.Creator<StatsCategoriesgoalsData>() {
        @Override
        public StatsCategoriesgoalsData createFromParcel(Parcel source) {
            return new StatsCategoriesgoalsData(source);
        }

        @Override
        public StatsCategoriesgoalsData[] newArray(int size) {
            return new StatsCategoriesgoalsData[size];
        }
    };
}
