package com.telvavio.admin.interfaces;

import com.cyrevik.exadssdk.model.campaign.AdvertiserCampaignData;

/**
 * Each callback receives the campaign together with the list size and its position in that list.
 */
public interface ClickAdvertiserCampaign {
    void onclickCampaign(AdvertiserCampaignData data, int listSize, int pos);
    void onclickActionPause(AdvertiserCampaignData data, int listSize, int pos);
    void onclickActionPlay(AdvertiserCampaignData data, int listSize, int pos);
    void onclickActionDelete(AdvertiserCampaignData data, int listSize, int pos);
    void onclickActionRestore(AdvertiserCampaignData data, int listSize, int pos);

}
