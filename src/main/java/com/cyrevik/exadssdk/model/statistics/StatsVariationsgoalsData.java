/*
 * Holds a goal statistics row for one variation, adding goal, variation and campaign ids to what
 * StatsDataGoals holds. The goal and campaign ids are doubles, while the variation id is a string.
 * Parceling appends them after the superclass fields as double, string, double. The Parcel
 * constructor must read the same types in the same order.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;

public class StatsVariationsgoalsData extends StatsDataGoals {

    public StatsVariationsgoalsData() {
    }

    private double idgoal;

    private String idvariation;

    private double idcampaign;

    public double getIdcampaign() {
        return idcampaign;
    }

    public void setIdcampaign(double idcampaign) {
        this.idcampaign = idcampaign;
    }

    public String getIdvariation() {
        return idvariation;
    }

    public void setIdvariation(String idvariation) {
        this.idvariation = idvariation;
    }

    public double getIdgoal() {
        return idgoal;
    }

    public void setIdgoal(double idgoal) {
        this.idgoal = idgoal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A double sits on each side of the string. Reading them with other types or in another
        // order would shift every later value in the Parcel rather than fail at once.
        dest.writeDouble(this.idgoal);
        dest.writeString(this.idvariation);
        dest.writeDouble(this.idcampaign);
    }

    protected StatsVariationsgoalsData(Parcel in) {
        super(in);
        this.idgoal = in.readDouble();
        this.idvariation = in.readString();
        this.idcampaign = in.readDouble();
    }

    public static final Creator<StatsVariationsgoalsData> CREATOR = new Creator<StatsVariationsgoalsData>() {
        @Override
        public StatsVariationsgoalsData createFromParcel(Parcel source) {
            return new StatsVariationsgoalsData(source);
        }

        @Override
        public StatsVariationsgoalsData[] newArray(int size) {
            return new StatsVariationsgoalsData[size];
        }
    };
}
