package com.telvavio.admin.interfaces;

/**
 * The search text and a cancel flag arrive together in one call.
 */
public interface ClickAdvertiserCampaignFilter {
    void onClickApply(String searchString, boolean isCanceled);
}
