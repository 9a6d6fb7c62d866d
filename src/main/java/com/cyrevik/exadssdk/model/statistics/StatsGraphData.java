package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Daily advertiser graph row. Here goals is a plain count (a JSON integer), not a Goals object.
 */
public class StatsGraphData extends StatsDataGeneric {

    private long goals;
    private double ecpa;
    private double budget;

    public long getGoals() {
        return goals;
    }

    public void setGoals(long goals) {
        this.goals = goals;
    }

    public double getEcpa() {
        return ecpa;
    }

    public double getBudget() {
        return budget;
    }

    public void setBudget(double budget) {
        this.budget = budget;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields first, then goals, ecpa and budget, read back in the same order.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.goals);
        dest.writeDouble(this.ecpa);
        dest.writeDouble(this.budget);
    }

    public StatsGraphData() {
    }

    protected StatsGraphData(Parcel in) {
        super(in);
        this.goals = in.readLong();
        this.ecpa = in.readDouble();
        this.budget = in.readDouble();
    }

    public static final Parcelable.Creator<StatsGraphData> CREATOR = new Parcelable.Creator<StatsGraphData>() {
        @Override
        public StatsGraphData createFromParcel(Parcel source) {
            return new StatsGraphData(source);
        }

        @Override
        public StatsGraphData[] newArray(int size) {
            return new StatsGraphData[size];
        }
    };
}
