/*
 * Statistics row that adds goal, revenue and ecpa amounts to the fields inherited from
 * StatsDataGeneric.
 */
package com.cyrevik.exadssdk.model.newstatistics;

import com.cyrevik.exadssdk.model.statistics.StatsDataGeneric;

public class PublisherStatsResult extends StatsDataGeneric {

    protected double goal;
    protected double revenue;
    protected double ecpa;

    public double getGoal() {
        return goal;
    }

    /**
     * The parameter is named goals, but it writes the singular goal field that getGoal returns.
     */
    public void setGoal(double goals) {
        this.goal = goals;
    }

    public double getRevenue() {
        return revenue;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    public double getEcpa() {
        return ecpa;
    }

    public void setEcpa(double ecpa) {
        this.ecpa = ecpa;
    }
}
