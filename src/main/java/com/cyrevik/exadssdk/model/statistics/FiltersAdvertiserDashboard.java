/*
 * Holds three string settings, bars, lines and period, with no logic. The fields are public as
 * well as exposed through getters and setters, so code can write them directly and bypass the
 * setters.
 */
package com.cyrevik.exadssdk.model.statistics;

public class FiltersAdvertiserDashboard {
    public String bars;
    public String lines;
    public String period;

    public String getBars() {
        return bars;
    }

    public void setBars(String bars) {
        this.bars = bars;
    }

    public String getLines() {
        return lines;
    }

    public void setLines(String lines) {
        this.lines = lines;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
}
