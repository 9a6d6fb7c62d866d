/*
 * Represents one Parcelable row of country statistics for a campaign, adding an int idcampaign and
 * a String country to the fields of StatsData. A nested FeedEntry holds a table name and column
 * names as constants. The parcel layout is the base class fields, then the int, then the string,
 * and the constructor reads them back in that order.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

public class StatsCountryData extends StatsData {

    private int idcampaign;
    private String country;

    /**
     * Assigns the ddate field inherited from StatsData; that field must be accessible to this
     * subclass for the method to compile.
     */
    public void setDdates(String ddate) {
        this.ddate = ddate;
    }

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

    /**
     * FeedEntry is abstract and holds only constants, so it is never instantiated. Implementing
     * BaseColumns adds the standard _ID and _COUNT column names alongside the ones listed here.
     */
    public static abstract class FeedEntry implements BaseColumns {
        public static final String TABLE_STATS_COUNTRY_DATA = "StatsCountryData";

        // Column names
        public static final String COLUMN_DDATE = "ddate";
        public static final String COLUMN_HITS = "hits";
        public static final String COLUMN_CLICKS = "clicks";
        /**
         * The constant is named COLUMN_VALUES, but the column it names is colvalues.
         */
        public static final String COLUMN_VALUES = "colvalues";
        public static final String COLUMN_GOALS = "goals";
        public static final String COLUMN_IDCAMPAIGN = "idcampaign";
        public static final String COLUMN_COUNTRY = "country";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // idcampaign is written with writeInt, so the constructor must read it with readInt at the
        // same position; switching it to a String would shift every later read.
        dest.writeInt(this.idcampaign);
        dest.writeString(this.country);

    }

    public StatsCountryData() {
    }

    protected StatsCountryData(Parcel in) {
        super(in);
        this.idcampaign = in.readInt();
        this.country = in.readString();
    }

    public static final Parcelable.Creator<StatsCountryData> CREATOR = new Parcelable.Creator<StatsCountryData>() {
        @Override
        public StatsCountryData createFromParcel(Parcel source) {
            return new StatsCountryData(source);
        }

        @Override
        public StatsCountryData[] newArray(int size) {
            return new StatsCountryData[size];
        }
    };
}
