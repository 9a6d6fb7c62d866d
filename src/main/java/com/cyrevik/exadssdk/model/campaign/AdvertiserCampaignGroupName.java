package com.cyrevik.exadssdk.model.campaign;

/**
 * A campaign group of the advertiser. idgroup matches AdvertiserCampaignData's idgroup as text.
 */
public class AdvertiserCampaignGroupName {

    private int idgroup;
    private int iduser;
    private String name;

    public int getIdgroup() {
        return idgroup;
    }

    public void setIdgroup(int idgroup) {
        this.idgroup = idgroup;
    }

    public void setIduser(int iduser) {
        this.iduser = iduser;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
