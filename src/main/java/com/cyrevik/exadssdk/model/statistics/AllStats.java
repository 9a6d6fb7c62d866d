/*
 * Gathers one result object for each statistics breakdown into a single container, along with an
 * array of device group names. The breakdowns are zone, country, date, device, hostname, variation
 * and several goal variants. It does no work of its own: every field is a reference with no
 * initializer, so it starts null and changes only through its setter. Each getter returns the
 * stored reference, so callers must check any part for null before they use it.
 */
package com.cyrevik.exadssdk.model.statistics;

import com.cyrevik.exadssdk.model.campaign.AdvertiserDevicesGroupName;

public class AllStats {
    private StatsZone statsZone;
    private StatsCountry statsCountry;
    private StatsDate statsDate;
    private StatsCountrygoals statsCountrygoals;
    private StatsDevice statsDevice;
    private StatsDevicegoals statsDevicegoals;
    private StatsVariationsgoals statsVariationsgoals;
    private StatsHostname statsHostname;
    private StatsSitesgoals statsSitesgoals;
    /**
     * The field is spelled statsVaration, and its getter and setter follow that spelling. A rename
     * therefore has to change all three together, along with every caller.
     */
    private StatsVariation statsVaration;
    private StatsDategoals statsDategoals;
    /**
     * The array is stored and returned as the same reference, so writing into the returned array
     * changes this object's contents. It is null until setDevicesGroupName is called.
     */
    private AdvertiserDevicesGroupName[] devicesGroupName;

    public StatsZone getStatsZone() {
        return statsZone;
    }

    public void setStatsZone(StatsZone statsZone) {
        this.statsZone = statsZone;
    }

    public StatsCountry getStatsCountry() {
        return statsCountry;
    }

    public void setStatsCountry(StatsCountry statsCountry) {
        this.statsCountry = statsCountry;
    }

    public StatsDate getStatsDate() {
        return statsDate;
    }

    public void setStatsDate(StatsDate statsDate) {
        this.statsDate = statsDate;
    }

    public StatsCountrygoals getStatsCountrygoals() {
        return statsCountrygoals;
    }

    public void setStatsCountrygoals(StatsCountrygoals statsCountrygoals) {
        this.statsCountrygoals = statsCountrygoals;
    }

    public StatsDevice getStatsDevice() {
        return statsDevice;
    }

    public void setStatsDevice(StatsDevice statsDevice) {
        this.statsDevice = statsDevice;
    }

    public StatsDevicegoals getStatsDevicegoals() {
        return statsDevicegoals;
    }

    public void setStatsDevicegoals(StatsDevicegoals statsDevicegoals) {
        this.statsDevicegoals = statsDevicegoals;
    }

    public StatsVariationsgoals getStatsVariationsgoals() {
        return statsVariationsgoals;
    }

    public void setStatsVariationsgoals(StatsVariationsgoals statsVariationsgoals) {
        this.statsVariationsgoals = statsVariationsgoals;
    }

    public StatsHostname getStatsHostname() {
        return statsHostname;
    }

    public void setStatsHostname(StatsHostname statsHostname) {
        this.statsHostname = statsHostname;
    }

    public StatsSitesgoals getStatsSitesgoals() {
        return statsSitesgoals;
    }

    public void setStatsSitesgoals(StatsSitesgoals statsSitesgoals) {
        this.statsSitesgoals = statsSitesgoals;
    }

    public StatsVariation getStatsVaration() {
        return statsVaration;
    }

    public void setStatsVaration(StatsVariation statsVaration) {
        this.statsVaration = statsVaration;
    }

    public StatsDategoals getStatsDategoals() {
        return statsDategoals;
    }

    public void setStatsDategoals(StatsDategoals statsDategoals) {
        this.statsDategoals = statsDategoals;
    }

    public AdvertiserDevicesGroupName[] getDevicesGroupName() {
        return devicesGroupName;
    }

    public void setDevicesGroupName(AdvertiserDevicesGroupName[] devicesGroupName) {
        this.devicesGroupName = devicesGroupName;
    }
}
