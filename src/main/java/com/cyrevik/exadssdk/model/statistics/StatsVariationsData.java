/*
 * Holds one statistics row for a variation, adding variation and campaign ids as longs to the
 * fields of StatsData. Parceling writes the superclass part, then idvariation, then idcampaign.
 * The Parcel constructor reads them back in exactly that order.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;

public class StatsVariationsData extends StatsData {

    public StatsVariationsData() {
    }

    private long idvariation;

    private long idcampaign;

    public long getIdcampaign() {
        return idcampaign;
    }

    public void setIdcampaign(long idcampaign) {
        this.idcampaign = idcampaign;
    }

    public long getIdvariation() {
        return idvariation;
    }

    public void setIdvariation(long idvariation) {
        this.idvariation = idvariation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Both ids are written as raw longs with no null marker, so unset ids travel as 0.
        // Swapping these two lines without swapping the reads would exchange the ids.
        dest.writeLong(this.idvariation);
        dest.writeLong(this.idcampaign);
    }

    protected StatsVariationsData(Parcel in) {
        super(in);
        this.idvariation = in.readLong();
        this.idcampaign = in.readLong();
    }

    public static final Creator<StatsVariationsData> CREATOR = new Creator<StatsVariationsData>() {
        @Override
        public StatsVariationsData createFromParcel(Parcel source) {
            return new StatsVariationsData(source);
        }

        @Override
        public StatsVariationsData[] newArray(int size) {
            return new StatsVariationsData[size];
        }
    };
}
