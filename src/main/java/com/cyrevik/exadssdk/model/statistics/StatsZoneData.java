/*
 * Holds a statistics row for a zone, adding an int id and a name string to the fields of
 * StatsData. It is parceled by writing the superclass part, then idzone, then nameZone. The Parcel
 * constructor reads the same sequence.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;

public class StatsZoneData extends StatsData {

    private String nameZone;
    private int idzone;

    public String getNameZone() {
        return nameZone;
    }

    public void setNameZone(String nameZone) {
        this.nameZone = nameZone;
    }

    public StatsZoneData() {
    }

    public int getIdzone() {
        return idzone;
    }

    public void setIdzone(int idzone) {
        this.idzone = idzone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The id is written before the name even though the fields are declared the other way
        // round. The Parcel constructor's read order follows this write order, not the declaration
        // order.
        dest.writeInt(this.idzone);
        dest.writeString(this.nameZone);
    }

    protected StatsZoneData(Parcel in) {
        super(in);
        this.idzone = in.readInt();
        this.nameZone = in.readString();
    }

    public static final Creator<StatsZoneData> CREATOR = new Creator<StatsZoneData>() {
        @Override
        public StatsZoneData createFromParcel(Parcel source) {
            return new StatsZoneData(source);
        }

        @Override
        public StatsZoneData[] newArray(int size) {
            return new StatsZoneData[size];
        }
    };
}
