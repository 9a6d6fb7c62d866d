/*
 * Models one row of ad statistics (impressions, clicks, a date string and several cost, rate and
 * earning figures) and lets it cross Android component or process boundaries as a Parcelable. The
 * Gson annotation ties the hits field to the JSON key impressions. writeToParcel and the Parcel
 * constructor must stay in step, moving the same eleven values in one fixed order. CREATOR is the
 * entry point the framework uses to rebuild an instance from those values.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StatsDataGeneric implements Parcelable {


    /**
     * Gson maps the JSON key impressions onto this field; the unannotated fields below are matched
     * by their own names under Gson's default naming.
     */
    @SerializedName("impressions")
    protected long hits;

    protected long clicks;

    protected double value;
    protected String ddate;
    protected double ctr;
    protected double cost;
    protected double avg_cpc;
    protected double cpm;
    protected double click_ratio;
    protected double epcm;
    protected double earning;

    public long getHits() {
        return hits;
    }

    public void setHits(long hits) {
        this.hits = hits;
    }

    public long getClicks() {
        return clicks;
    }

    public void setClicks(long clicks) {
        this.clicks = clicks;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getDdate() {
        return ddate;
    }

    public void setDdate(String ddate) {
        this.ddate = ddate;
    }

    public double getCtr() {
        return ctr;
    }

    public void setCtr(double ctr) {
        this.ctr = ctr;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public double getAvg_cpc() {
        return avg_cpc;
    }

    public void setAvg_cpc(double avg_cpc) {
        this.avg_cpc = avg_cpc;
    }

    /**
     * Reads and writes the same cpm field as getCpm and setCpm, so a value set through either pair
     * is returned by both.
     */
    public double getAvg_cpm() {
        return cpm;
    }

    public void setAvg_cpm(double avg_cpm) {
        this.cpm = avg_cpm;
    }

    public double getCpm() {
        return cpm;
    }

    public void setCpm(double cpm) {
        this.cpm = cpm;
    }

    public double getClick_ratio() {
        return click_ratio;
    }

    public void setClick_ratio(double click_ratio) {
        this.click_ratio = click_ratio;
    }

    public double getEpcm() {
        return epcm;
    }

    public void setEpcm(double epcm) {
        this.epcm = epcm;
    }

    public double getEarning() {
        return earning;
    }

    public void setEarning(double earning) {
        this.earning = earning;
    }

    /**
     * Zero means the parcel carries no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format: the Parcel constructor reads hits, clicks, value, ddate
     * and the remaining doubles back by position, so moving one line without the matching move
     * there shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.hits);
        dest.writeLong(this.clicks);
        dest.writeDouble(this.value);
        dest.writeString(this.ddate);
        dest.writeDouble(this.ctr);
        dest.writeDouble(this.cost);
        dest.writeDouble(this.avg_cpc);
        dest.writeDouble(this.cpm);
        dest.writeDouble(this.click_ratio);
        dest.writeDouble(this.epcm);
        dest.writeDouble(this.earning);
    }

    /**
     * Leaves the numbers at zero and ddate at null until setters or JSON mapping fill them.
     */
    public StatsDataGeneric() {
    }

    protected StatsDataGeneric(Parcel in) {
        this.hits = in.readLong();
        this.clicks = in.readLong();
        this.value = in.readDouble();
        this.ddate = in.readString();
        this.ctr = in.readDouble();
        this.cost = in.readDouble();
        this.avg_cpc = in.readDouble();
        this.cpm = in.readDouble();
        this.click_ratio = in.readDouble();
        this.epcm = in.readDouble();
        this.earning = in.readDouble();
    }

    /**
     * Found by the framework under the exact name CREATOR; newArray returns an array whose slots
     * are all null.
     */
    public static final Parcelable.Creator<StatsDataGeneric> CREATOR = new Parcelable.Creator<StatsDataGeneric>() {
        @Override
        public StatsDataGeneric createFromParcel(Parcel source) {
            return new StatsDataGeneric(source);
        }

        @Override
        public StatsDataGeneric[] newArray(int size) {
            return new StatsDataGeneric[size];
        }
    };
}
