package com.telvavio.admin.interfaces;

/**
 * The chosen group id and the show-deleted flag arrive together in one call.
 */
public interface ClickAdvertiserCampaignFilter {
    void onClickApply(String idGroup, boolean showDeleted);
}
