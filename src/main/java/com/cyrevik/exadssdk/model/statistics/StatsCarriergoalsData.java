/*
 * Represents one Parcelable row of goal statistics, adding the string ids idcampaign and idcarrier
 * to the fields of StatsDataGoals. writeToParcel writes the base class fields first and then the
 * two ids. The Parcel constructor calls super(in) and then reads the ids in the same sequence, so
 * any change to one method must be made in the other as well.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

public class StatsCarriergoalsData extends StatsDataGoals {
    private String idcampaign;
    private String idcarrier;

    public String getIdcampaign() {
        return idcampaign;
    }

    public void setIdcampaign(String idcampaign) {
        this.idcampaign = idcampaign;
    }

    public String getIdcarrier() {
        return idcarrier;
    }

    public void setIdcarrier(String idcarrier) {
        this.idcarrier = idcarrier;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Here idcampaign is written before the second id, the reverse of the browser row's order.
        // That is fine, because each class only has to match its own constructor, which reads
        // idcampaign first below.
        dest.writeString(this.idcampaign);
        dest.writeString(this.idcarrier);
    }

    public StatsCarriergoalsData() {
    }

    protected StatsCarriergoalsData(Parcel in) {
        super(in);
        this.idcampaign = in.readString();
        this.idcarrier = in.readString();
    }

    public static final Parcelable.Creator<StatsCarriergoalsData> CREATOR = new Parcelable.Creator<StatsCarriergoalsData>() {
        @Override
        public StatsCarriergoalsData createFromParcel(Parcel source) {
            return new StatsCarriergoalsData(source);
        }

        @Override
        public StatsCarriergoalsData[] newArray(int size) {
            return new StatsCarriergoalsData[size];
        }
    };
}
