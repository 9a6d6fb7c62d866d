/*
 * Captures what an asynchronous SDK call delivers to its ResponseObserver, so that a test can wait
 * for it and check it. Every typed onSuccess overload funnels into got, which stores the value as
 * a plain Object and sets done; onError stores the VolleyError and sets done as well. Tests then
 * block in success or error, which poll done through StubApi.await and assert the kind of answer;
 * success casts the stored value to the type the test names. A Recorder has no reset, so each call
 * needs its own instance.
 */
package com.cyrevik.exadssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.VolleyError;
import com.cyrevik.exadssdk.model.campaign.AdvertiserBrowsersGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserCampaignData;
import com.cyrevik.exadssdk.model.campaign.AdvertiserCampaignGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserCarriersGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserCategoriesGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserDevicesGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserLanguagesGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserOSGroupName;
import com.cyrevik.exadssdk.model.filter.FilterCountry;
import com.cyrevik.exadssdk.model.filter.FilterSites;
import com.cyrevik.exadssdk.model.filter.FilterZones;
import com.cyrevik.exadssdk.model.goals.GoalsName;
import com.cyrevik.exadssdk.model.login.ForgotPassword;
import com.cyrevik.exadssdk.model.login.Login;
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
import com.cyrevik.exadssdk.tools.ResponseObserver;

import java.nio.charset.StandardCharsets;

import testsupport.StubApi;

/** Records the one answer an SDK call delivers: what reached onSuccess, or the error. */
class Recorder extends ResponseObserver {

    /**
     * The latest success value of any type; null until a success arrives, and overwritten by any
     * later one.
     */
    Object result;
    /**
     * Set only by the graph overload that also delivers a dashboard filter, alongside result.
     */
    FiltersAdvertiserDashboard filter;
    VolleyError error;
    /**
     * Set by both success and error, so waiting on it alone does not tell which one came.
     */
    boolean done;

    /** Waits for the success and returns it as the expected type. */
    <T> T success(Class<T> type) {
        StubApi.await(() -> done);
        // If the wait returns without an answer, this fails with "no answer" instead of going on.
        assertTrue("no answer", done);
        // When an error arrived, the message carries its HTTP status and body, both read from its
        // networkResponse.
        assertNull("error " + (error == null ? "" : errorStatus() + " " + errorBody()), error);
        assertNotNull(result);
        // Class.cast throws ClassCastException when the SDK delivered a different type than the
        // test asks for, for example a Login where StatsDate was expected.
        return type.cast(result);
    }

    /** Waits for an error and checks its HTTP status. */
    VolleyError error(int status) {
        StubApi.await(() -> done);
        // A success here fails the test, and the message shows the value that arrived instead.
        assertNotNull("expected an error, got " + result, error);
        assertEquals(status, errorStatus());
        return error;
    }

    int errorStatus() {
        // Reads the status from the error's networkResponse, which must not be null.
        return error.networkResponse.statusCode;
    }

    String errorBody() {
        // Decodes the raw response bytes as UTF-8.
        return new String(error.networkResponse.data, StandardCharsets.UTF_8);
    }

    private void got(Object answer) {
        result = answer;
        done = true;
    }

    @Override
    public void onError(VolleyError e) {
        error = e;
        done = true;
    }

    @Override
    public void onSuccess() {
        // A success without a body is stored as the string "no body", so result is non-null and
        // success(String.class) can return it.
        got("no body");
    }

    @Override
    public void onSuccess(int responseCode) {
        // The code is boxed, so a test reads it with success(Integer.class).
        got(responseCode);
    }

    @Override
    public void onSuccess(StatsGraph result, FiltersAdvertiserDashboard filter) {
        // The filter is stored before got sets done, so a test waiting on done finds it already in
        // place.
        this.filter = filter;
        got(result);
    }

    /**
     * Each typed override forwards its answer unchanged to got, so all of them end in the one
     * result field.
     */
    @Override public void onSuccess(Login r) { got(r); }
    @Override public void onSuccess(AdvertiserPaymentData[] r) { got(r); }
    @Override public void onSuccess(PublisherPaymentData[] r) { got(r); }
    @Override public void onSuccess(PublisherPaymentAccount r) { got(r); }
    @Override public void onSuccess(StatsCountry r) { got(r); }
    @Override public void onSuccess(StatsCountrygoals r) { got(r); }
    @Override public void onSuccess(StatsVariation r) { got(r); }
    @Override public void onSuccess(StatsVariationsgoals r) { got(r); }
    @Override public void onSuccess(StatsHostname r) { got(r); }
    @Override public void onSuccess(StatsSitesgoals r) { got(r); }
    @Override public void onSuccess(StatsDevice r) { got(r); }
    @Override public void onSuccess(StatsDevicegoals r) { got(r); }
    @Override public void onSuccess(StatsDate r) { got(r); }
    @Override public void onSuccess(StatsDategoals r) { got(r); }
    @Override public void onSuccess(StatsGraph r) { got(r); }
    @Override public void onSuccess(StatsGraphPublisher r) { got(r); }
    @Override public void onSuccess(StatsZone r) { got(r); }
    @Override public void onSuccess(AdvertiserCampaignData[] r) { got(r); }
    @Override public void onSuccess(AdvertiserUsers r) { got(r); }
    @Override public void onSuccess(FilterCountry[] r) { got(r); }
    @Override public void onSuccess(FilterSites[] r) { got(r); }
    @Override public void onSuccess(FilterZones[] r) { got(r); }
    @Override public void onSuccess(AdvertiserCampaignGroupName[] r) { got(r); }
    @Override public void onSuccess(AdvertiserDevicesGroupName[] r) { got(r); }
    @Override public void onSuccess(AdvertiserOSGroupName[] r) { got(r); }
    @Override public void onSuccess(AdvertiserBrowsersGroupName[] r) { got(r); }
    @Override public void onSuccess(AdvertiserLanguagesGroupName[] r) { got(r); }
    @Override public void onSuccess(AdvertiserCarriersGroupName[] r) { got(r); }
    @Override public void onSuccess(AdvertiserCategoriesGroupName[] r) { got(r); }
    @Override public void onSuccess(PublisherStats r) { got(r); }
    @Override public void onSuccess(StatsOSgoals r) { got(r); }
    @Override public void onSuccess(StatsBrowsergoals r) { got(r); }
    @Override public void onSuccess(StatsLanguagesgoals r) { got(r); }
    @Override public void onSuccess(StatsCategoriesgoals r) { got(r); }
    @Override public void onSuccess(StatsCarriersgoals r) { got(r); }
    @Override public void onSuccess(StatsHourgoals r) { got(r); }
    @Override public void onSuccess(ForgotPassword r) { got(r); }
    @Override public void onSuccess(GoalsName[] r) { got(r); }
    @Override public void onSuccess(StatsSubgoals r) { got(r); }
    @Override public void onSuccess(PayPalStatus r) { got(r); }
}
