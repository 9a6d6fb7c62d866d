/*
 * Groups statistics rows into five lists, one each for the country, variation, site, mobile device
 * and date breakdowns. Each list is stored and returned by reference, with no copying or null
 * checks, so a caller that changes a returned list changes this object's state, and a list that
 * was never set stays null.
 */
package com.cyrevik.exadssdk.model.campaign.details;

import java.util.ArrayList;

public class AdvertiserPaysDetails
{
    /**
     * All five lists use the same row type, so rows from different breakdowns carry the same set
     * of figures.
     */
    private ArrayList<AdvertiserPaysDetailsData> country;
    private ArrayList<AdvertiserPaysDetailsData> variation;
    private ArrayList<AdvertiserPaysDetailsData> site;
    private ArrayList<AdvertiserPaysDetailsData> mobile_device;
    private ArrayList<AdvertiserPaysDetailsData> dates;

    public ArrayList<AdvertiserPaysDetailsData> getCountry()
    {
        return country;
    }

    public void setCountry(final ArrayList<AdvertiserPaysDetailsData> country)
    {
        this.country = country;
    }

    public ArrayList<AdvertiserPaysDetailsData> getVariation()
    {
        return variation;
    }

    public void setVariation(final ArrayList<AdvertiserPaysDetailsData> variation)
    {
        this.variation = variation;
    }

    public ArrayList<AdvertiserPaysDetailsData> getSite()
    {
        return site;
    }

    public void setSite(final ArrayList<AdvertiserPaysDetailsData> site)
    {
        this.site = site;
    }

    public ArrayList<AdvertiserPaysDetailsData> getMobile_device()
    {
        return mobile_device;
    }

    public void setMobile_device(final ArrayList<AdvertiserPaysDetailsData> mobile_device)
    {
        this.mobile_device = mobile_device;
    }

    public ArrayList<AdvertiserPaysDetailsData> getDates()
    {
        return dates;
    }

    public void setDates(final ArrayList<AdvertiserPaysDetailsData> dates)
    {
        this.dates = dates;
    }
}
