/*
 * Adds a campaign number, a name and a numeric device id to the StatsDataGoals figures and parcels
 * them after the superclass data. Unlike StatsDeviceData, iddevice here is an int and travels
 * through writeInt.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

public class StatsDevicegoalsData extends StatsDataGoals {
    private int idcampaign;
    private String name;
    private int iddevice;

    public int getIdcampaign() {
        return this.idcampaign;
    }

    public void setIdcampaign(int idcampaign) {
        this.idcampaign = idcampaign;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIddevice() {
        return iddevice;
    }

    public void setIddevice(int iddevice) {
        this.iddevice = iddevice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is iddevice, idcampaign, name, not the declaration order, and the Parcel
        // constructor follows the same order; only the sequence of these calls, not the field
        // layout, decides what each read receives.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.iddevice);
        dest.writeInt(this.idcampaign);
        dest.writeString(this.name);
    }

    public StatsDevicegoalsData() {
    }

    protected StatsDevicegoalsData(Parcel in) {
        super(in);
        this.iddevice = in.readInt();
        this.idcampaign = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<StatsDevicegoalsData> CREATOR = new Parcelable.Creator<StatsDevicegoalsData>() {
        @Override
        public StatsDevicegoalsData createFromParcel(Parcel source) {
            return new StatsDevicegoalsData(source);
        }

        @Override
        public StatsDevicegoalsData[] newArray(int size) {
            return new StatsDevicegoalsData[size];
        }
    };
}
