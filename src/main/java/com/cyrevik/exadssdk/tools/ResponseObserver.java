/*
 * Receives the outcome of SDK requests. onError is the one abstract method, so every subclass must
 * handle failures. Each onSuccess overload has an empty body, and a subclass overrides only those
 * matching the results it expects. Which overload runs is fixed at compile time by the declared
 * type of the argument the calling action passes, so overriding the wrong one silently drops the
 * result. ActionUpdateUser, for instance, calls onSuccess(int) with an HTTP status.
 */
package com.cyrevik.exadssdk.tools;

import com.android.volley.VolleyError;
import com.cyrevik.exadssdk.model.campaign.AdvertiserBrowsersGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserCampaignData;
import com.cyrevik.exadssdk.model.campaign.AdvertiserCampaignGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserCarriersGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserCategoriesGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserDevicesGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserLanguagesGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserOSGroupName;
import com.cyrevik.exadssdk.model.dashboard.AdvertiserDashBoard;
import com.cyrevik.exadssdk.model.dashboard.PublisherDashBoard;
import com.cyrevik.exadssdk.model.filter.FilterCountry;
import com.cyrevik.exadssdk.model.filter.FilterSites;
import com.cyrevik.exadssdk.model.filter.FilterZones;
import com.cyrevik.exadssdk.model.goals.GoalsName;
import com.cyrevik.exadssdk.model.login.ForgotPassword;
import com.cyrevik.exadssdk.model.login.Login;
import com.cyrevik.exadssdk.model.metadata.Metadata;
import com.cyrevik.exadssdk.model.newstatistics.PublisherStats;
import com.cyrevik.exadssdk.model.payment.AdvertiserPaymentData;
import com.cyrevik.exadssdk.model.payment.PublisherPaymentAccount;
import com.cyrevik.exadssdk.model.payment.PublisherPaymentData;
import com.cyrevik.exadssdk.model.statistics.FiltersAdvertiserDashboard;
import com.cyrevik.exadssdk.model.statistics.StatsBrowsergoals;
import com.cyrevik.exadssdk.model.statistics.StatsCarriersgoals;
import com.cyrevik.exadssdk.model.statistics.StatsCategoriesgoals;
import com.cyrevik.exadssdk.model.statistics.StatsCountry;
import com.cyrevik.exadssdk.model.statistics.StatsCountrygoals;
import com.cyrevik.exadssdk.model.statistics.StatsDate;
import com.cyrevik.exadssdk.model.statistics.StatsDategoals;
import com.cyrevik.exadssdk.model.statistics.StatsDevice;
import com.cyrevik.exadssdk.model.statistics.StatsDevicegoals;
import com.cyrevik.exadssdk.model.statistics.StatsGraph;
import com.cyrevik.exadssdk.model.statistics.StatsGraphPublisher;
import com.cyrevik.exadssdk.model.statistics.StatsHostname;
import com.cyrevik.exadssdk.model.statistics.StatsHourgoals;
import com.cyrevik.exadssdk.model.statistics.StatsLanguagesgoals;
import com.cyrevik.exadssdk.model.statistics.StatsOSgoals;
import com.cyrevik.exadssdk.model.statistics.StatsSitesgoals;
import com.cyrevik.exadssdk.model.statistics.StatsSubgoals;
import com.cyrevik.exadssdk.model.statistics.StatsVariation;
import com.cyrevik.exadssdk.model.statistics.StatsVariationsgoals;
import com.cyrevik.exadssdk.model.statistics.StatsZone;
import com.cyrevik.exadssdk.model.thirdparty.PayPalStatus;
import com.cyrevik.exadssdk.model.users.AdvertiserUsers;

public abstract class ResponseObserver {
    /**
     * Subclasses must implement this, and the VolleyError it receives carries any network response
     * that came back with the failure.
     */
    public abstract void onError(VolleyError error);

    /**
     * Takes no result, so it suits calls where only completion matters.
     */
    public void onSuccess(){}

    /**
     * The Login overload and every one below it default to doing nothing, so results a subclass
     * does not handle are discarded without warning.
     */
    public void onSuccess(Login result){}

    public void onSuccess(AdvertiserDashBoard result){}

    public void onSuccess(PublisherDashBoard result){}

    public void onSuccess(AdvertiserPaymentData[] result){}

    public void onSuccess(PublisherPaymentData[] result){}

    public void onSuccess(PublisherPaymentAccount result){}

    public void onSuccess(StatsCountry result){}

    public void onSuccess(StatsCountrygoals result){}

    public void onSuccess(StatsVariation result){}

    public void onSuccess(StatsVariationsgoals result){}

    public void onSuccess(StatsHostname result){}

    public void onSuccess(StatsSitesgoals result){}

    public void onSuccess(StatsDevice result){}

    public void onSuccess(StatsDevicegoals result){}

    public void onSuccess(StatsDate result){}

    public void onSuccess(StatsDategoals result){}

    /**
     * This two-argument form is a separate method from onSuccess(StatsGraph). A subclass that
     * overrides only one of them gets nothing from calls made to the other.
     */
    public void onSuccess(StatsGraph result, FiltersAdvertiserDashboard filtersAdvertiserDashboard){}

    public void onSuccess(StatsGraph result){}

    public void onSuccess(StatsGraphPublisher result){}

    public void onSuccess(StatsZone result){}

    public void onSuccess(AdvertiserCampaignData[] result){}

    public void onSuccess(AdvertiserUsers result){}

    /**
     * The country, site and zone filter results each arrive through their own array overload, so a
     * subclass needing more than one kind overrides each separately.
     */
    public void onSuccess(FilterCountry[] result){}

    public void onSuccess(FilterSites[] result){}

    public void onSuccess(FilterZones[] result){}

    public void onSuccess(AdvertiserCampaignGroupName[] result){}

    public void onSuccess(AdvertiserDevicesGroupName[] result){}

    public void onSuccess(AdvertiserOSGroupName[] result){}

    public void onSuccess(AdvertiserBrowsersGroupName[] result){}

    public void onSuccess(AdvertiserLanguagesGroupName[] result){}

    public void onSuccess(AdvertiserCarriersGroupName[] result){}

    public void onSuccess(AdvertiserCategoriesGroupName[] result){}

    public void onSuccess(PublisherStats result){}

    public void onSuccess(StatsOSgoals result){}

    public void onSuccess(StatsBrowsergoals result){}

    public void onSuccess(StatsLanguagesgoals result){}

    public void onSuccess(StatsCategoriesgoals result){}

    public void onSuccess(StatsCarriersgoals result){}

    public void onSuccess(StatsHourgoals result){}

    public void onSuccess(ForgotPassword result){}

    public void onSuccess(Metadata result){}

    public void onSuccess(GoalsName[] result){}

    public void onSuccess(StatsSubgoals result){}

    /**
     * Gets a bare HTTP status code. ActionUpdateUser calls it only when the recorded status is
     * non-zero.
     */
    public void onSuccess(int responseCode){}

    /**
     * Each new result type needs another empty overload like this one, so that existing subclasses
     * keep compiling without overriding it.
     */
    public void onSuccess(PayPalStatus result){}
}
