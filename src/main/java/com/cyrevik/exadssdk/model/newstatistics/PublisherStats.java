/*
 * Response holder that pairs an array of PublisherStatsResult rows with a PublisherStatsError. It
 * has only plain accessors, so either field stays null until it is set.
 */
package com.cyrevik.exadssdk.model.newstatistics;

public class PublisherStats {


    private PublisherStatsResult[] result;
    private PublisherStatsError error;

    public PublisherStatsResult[] getResult() {
        return result;
    }

    public void setResult(PublisherStatsResult[] result) {
        this.result = result;
    }

    public PublisherStatsError getError() {
        return error;
    }

    public void setError(PublisherStatsError error) {
        this.error = error;
    }
}
