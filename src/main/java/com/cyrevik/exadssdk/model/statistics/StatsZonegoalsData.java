/*
 * Holds a goal statistics row for a zone, adding an int zone id and a zone name to the fields of
 * StatsDataGoals. writeToParcel appends idzone and then nameZone after the superclass data. The
 * protected Parcel constructor reads them in that order, so both sides must change together.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;

public class StatsZonegoalsData extends StatsDataGoals {

    public StatsZonegoalsData() {
    }

    private int idzone;

    private String nameZone;

    public int getIdzone() {
        return idzone;
    }

    public void setIdzone(int idzone) {
        this.idzone = idzone;
    }

    public String getNameZone() {
        return nameZone;
    }

    public void setNameZone(String nameZone) {
        this.nameZone = nameZone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // An unset idzone travels as 0, while a null nameZone is kept as null by writeString.
        dest.writeInt(this.idzone);
        dest.writeString(this.nameZone);
    }

    protected StatsZonegoalsData(Parcel in) {
        super(in);
        this.idzone = in.readInt();
        this.nameZone = in.readString();
    }

    public static final Creator<StatsZonegoalsData> CREATOR = new Creator<StatsZonegoalsData>() {
        @Override
        public StatsZonegoalsData createFromParcel(Parcel source) {
            return new StatsZonegoalsData(source);
        }

        @Override
        public StatsZonegoalsData[] newArray(int size) {
            return new StatsZonegoalsData[size];
        }
    };
}
