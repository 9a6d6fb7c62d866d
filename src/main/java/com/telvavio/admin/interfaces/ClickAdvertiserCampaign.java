package com.telvavio.admin.interfaces;

import com.cyrevik.exadssdk.model.campaign.AdvertiserCampaignData;

/**
 * Each callback receives the campaign with its group's position and its position in that group.
 */
public interface ClickAdvertiserCampaign {
    void onclickCampaign(AdvertiserCampaignData data, int groupPosition, int childPosition);
    void onclickActionPause(AdvertiserCampaignData data, int groupPosition, int childPosition);
    void onclickActionPlay(AdvertiserCampaignData data, int groupPosition, int childPosition);
    void onclickActionDelete(AdvertiserCampaignData data, int groupPosition, int childPosition);
    void onclickActionRestore(AdvertiserCampaignData data, int groupPosition, int childPosition);

}
