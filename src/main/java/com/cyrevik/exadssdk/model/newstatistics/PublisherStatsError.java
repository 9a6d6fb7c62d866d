/*
 * Holds two string values, realstat and splout, with plain getters and setters; both stay null
 * until set.
 */
package com.cyrevik.exadssdk.model.newstatistics;

public class PublisherStatsError {

    private String realstat;
    private String splout;

    public String getRealstat() {
        return realstat;
    }

    public void setRealstat(String realstat) {
        this.realstat = realstat;
    }

    public String getSplout() {
        return splout;
    }

    public void setSplout(String splout) {
        this.splout = splout;
    }
}
