/*
 * Extends the goal figures of StatsDataGoals with a device id string, a campaign number and a
 * name, and parcels them after the superclass fields. The Parcel constructor reads iddevice,
 * idcampaign and name in the order writeToParcel writes them, because Parcel values carry no names
 * and are matched only by position.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

public class StatsDeviceData extends StatsDataGoals {
    private String iddevice;
    private int idcampaign;
    private String name;

    public int getIdcampaign() {
        return this.idcampaign;
    }

    public void setIdcampaign(int idcampaign) {
        this.idcampaign = idcampaign;
    }

    public String getIddevice() {
        return this.iddevice;
    }

    public void setIddevice(String iddevice) {
        this.iddevice = iddevice;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super.writeToParcel has to run first, matching super(in) in the constructor; moving
        // idcampaign after name here alone would misalign every read that follows.
        super.writeToParcel(dest, flags);
        dest.writeString(this.iddevice);
        dest.writeInt(this.idcampaign);
        dest.writeString(this.name);
    }

    public StatsDeviceData() {
    }

    protected StatsDeviceData(Parcel in) {
        super(in);
        this.iddevice = in.readString();
        this.idcampaign = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<StatsDeviceData> CREATOR = new Parcelable.Creator<StatsDeviceData>() {
        @Override
        public StatsDeviceData createFromParcel(Parcel source) {
            return new StatsDeviceData(source);
        }

        @Override
        public StatsDeviceData[] newArray(int size) {
            return new StatsDeviceData[size];
        }
    };
}
