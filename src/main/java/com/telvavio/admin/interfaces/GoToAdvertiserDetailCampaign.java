/*
 * Callback that hands one AdvertiserCampaignData object to goToDetailCampaign.
 */
package com.telvavio.admin.interfaces;

import com.cyrevik.exadssdk.model.campaign.AdvertiserCampaignData;

public interface GoToAdvertiserDetailCampaign {
    void goToDetailCampaign(AdvertiserCampaignData data);
}
