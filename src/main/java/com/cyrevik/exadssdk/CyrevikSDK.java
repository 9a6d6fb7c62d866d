/*
 * Offers the SDK's operations as static methods on one class, and each method follows the same
 * pattern. It creates a fresh action object from the tools package, hands it the caller's
 * arguments, and registers the caller's ResponseObserver on that same object. The only state held
 * here is the static Volley RequestQueue that init builds, which cancelAll also uses. Statistics
 * calls run the caller's period through DateHelper.returnStr and fix the grouping dimension and
 * flags as literals, so callers choose a report by method name rather than by argument. The four
 * campaign state changes build their URLs through URLHelper and feed them into one shared patch
 * action.
 */
package com.cyrevik.exadssdk;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cyrevik.exadssdk.helper.DateHelper;
import com.cyrevik.exadssdk.helper.URLHelper;
import com.cyrevik.exadssdk.model.statistics.FiltersAdvertiserDashboard;
import com.cyrevik.exadssdk.tools.ActionAdvertiserGetCampaign;
import com.cyrevik.exadssdk.tools.ActionAdvertiserGetCampaignGroupName;
import com.cyrevik.exadssdk.tools.ActionAdvertiserGetCampaignStatsBrowsergoals;
import com.cyrevik.exadssdk.tools.ActionAdvertiserGetCampaignStatsCarriergoals;
import com.cyrevik.exadssdk.tools.ActionAdvertiserGetCampaignStatsCategorygoals;
import com.cyrevik.exadssdk.tools.ActionAdvertiserGetCampaignStatsCountry;
import com.cyrevik.exadssdk.tools.ActionAdvertiserGetCampaignStatsCountrygoals;
import com.cyrevik.exadssdk.tools.ActionAdvertiserGetCampaignStatsDate;
import com.cyrevik.exadssdk.tools.ActionAdvertiserGetCampaignStatsDategoals;
import com.cyrevik.exadssdk.tools.ActionAdvertiserGetCampaignStatsDevice;
import com.cyrevik.exadssdk.tools.ActionAdvertiserGetCampaignStatsDevicegoals;
import com.cyrevik.exadssdk.tools.ActionAdvertiserGetCampaignStatsHostname;
import com.cyrevik.exadssdk.tools.ActionAdvertiserGetCampaignStatsHourgoals;
import com.cyrevik.exadssdk.tools.ActionAdvertiserGetCampaignStatsLanguagesgoals;
import com.cyrevik.exadssdk.tools.ActionAdvertiserGetCampaignStatsOSgoals;
import com.cyrevik.exadssdk.tools.ActionAdvertiserGetCampaignStatsSitesgoals;
import com.cyrevik.exadssdk.tools.ActionAdvertiserGetCampaignStatsVaration;
import com.cyrevik.exadssdk.tools.ActionAdvertiserGetCampaignStatsVariationgoals;
import com.cyrevik.exadssdk.tools.ActionAdvertiserGetDashBoard;
import com.cyrevik.exadssdk.tools.ActionAdvertiserGetGraph;
import com.cyrevik.exadssdk.tools.ActionAdvertiserGetNameBrowsers;
import com.cyrevik.exadssdk.tools.ActionAdvertiserGetNameCarriers;
import com.cyrevik.exadssdk.tools.ActionAdvertiserGetNameCategories;
import com.cyrevik.exadssdk.tools.ActionAdvertiserGetNameDevices;
import com.cyrevik.exadssdk.tools.ActionAdvertiserGetNameLanguages;
import com.cyrevik.exadssdk.tools.ActionAdvertiserGetNameOS;
import com.cyrevik.exadssdk.tools.ActionAdvertiserGetPaymentHistory;
import com.cyrevik.exadssdk.tools.ActionAdvertiserGetUser;
import com.cyrevik.exadssdk.tools.ActionAdvertiserPatchCampaign;
import com.cyrevik.exadssdk.tools.ActionCollectionGetGoals;
import com.cyrevik.exadssdk.tools.ActionCreateUser;
import com.cyrevik.exadssdk.tools.ActionFilterGetCountry;
import com.cyrevik.exadssdk.tools.ActionFilterGetSites;
import com.cyrevik.exadssdk.tools.ActionFilterGetZones;
import com.cyrevik.exadssdk.tools.ActionForgetPassword;
import com.cyrevik.exadssdk.tools.ActionLogin;
import com.cyrevik.exadssdk.tools.ActionPayPalStatus;
import com.cyrevik.exadssdk.tools.ActionPublisherGetDashBoard;
import com.cyrevik.exadssdk.tools.ActionPublisherGetGraph;
import com.cyrevik.exadssdk.tools.ActionPublisherGetPaymentAccount;
import com.cyrevik.exadssdk.tools.ActionPublisherGetPaymentHistory;
import com.cyrevik.exadssdk.tools.ActionPublisherGetSellStats;
import com.cyrevik.exadssdk.tools.ActionPublisherGetSellStatsBrowsers;
import com.cyrevik.exadssdk.tools.ActionPublisherGetSellStatsCarriers;
import com.cyrevik.exadssdk.tools.ActionPublisherGetSellStatsCategories;
import com.cyrevik.exadssdk.tools.ActionPublisherGetSellStatsCountry;
import com.cyrevik.exadssdk.tools.ActionPublisherGetSellStatsDate;
import com.cyrevik.exadssdk.tools.ActionPublisherGetSellStatsDevices;
import com.cyrevik.exadssdk.tools.ActionPublisherGetSellStatsHours;
import com.cyrevik.exadssdk.tools.ActionPublisherGetSellStatsLanguages;
import com.cyrevik.exadssdk.tools.ActionPublisherGetSellStatsOS;
import com.cyrevik.exadssdk.tools.ActionPublisherGetSellStatsSites;
import com.cyrevik.exadssdk.tools.ActionPublisherGetSellStatsSubs;
import com.cyrevik.exadssdk.tools.ActionPublisherGetSellStatsZone;
import com.cyrevik.exadssdk.tools.ActionUpdateUser;
import com.cyrevik.exadssdk.tools.ResponseObserver;
import com.cyrevik.exadssdk.volley.SslHttpStack;

import java.util.Map;

/**
 * Holds no instance state, since every field and method below is static, so callers use the class
 * name directly and never construct it.
 */
public class CyrevikSDK {

    /**
     * Process-wide queue that stays null until init receives a non-null Context, and is replaced
     * by a brand-new queue on every later non-null init call. Because it is public and not final,
     * any code can read it or reassign it, and cancelAll depends on whatever it holds at the time.
     */
    public static RequestQueue requestQueue;

    /**
     * Call this with a Context before any code reads requestQueue. A null Context is ignored
     * without an exception, which leaves the earlier queue in place, or null if init never
     * succeeded.
     */
    public static void init(Context context) {
        if (null != context) {
            // Volley.newRequestQueue with a custom HttpStack builds the queue on that stack and
            // starts it, so requests added later begin dispatching immediately; the stack passed
            // here is SslHttpStack constructed with true.
            requestQueue = Volley.newRequestQueue(context, new SslHttpStack(true));
        }
    }

    /**
     * Cancels only the queued or in-flight requests whose tag equals the string "advertiser",
     * because Volley matches tags with equals. Requests with any other tag, or with no tag, keep
     * running. Before init this method does nothing, thanks to the null check.
     */
    public static void cancelAll() {
        if (requestQueue != null) {
            requestQueue.cancelAll("advertiser");
        }
    }

    /**
     * Passes the login, password, installationId and uid to ActionLogin unchanged, with no
     * validation here, so null or empty strings reach the action exactly as the caller gave them.
     */
    public static void login(String log, String pwd, String installationId, String uid, ResponseObserver response) {
        // Every method in this class creates its own action object instead of reusing one. It then
        // makes the operation call first and calls setResponseObserver on that same object second.
        ActionLogin actionLogin = new ActionLogin();
        actionLogin.login(log, pwd, installationId, uid);
        actionLogin.setResponseObserver(response);
    }

    /**
     * The tokenType and userToken pair passes separately to every authenticated call in this
     * class. It is never combined or checked here, so the caller must keep both values from an
     * earlier login response.
     */
    public static void advertiserGetDashboard(String tokenType, String userToken, ResponseObserver response) {
        ActionAdvertiserGetDashBoard actionAdvertiserGetDashBoard = new ActionAdvertiserGetDashBoard();
        actionAdvertiserGetDashBoard.advertiserGetDashBoard(tokenType, userToken);
        actionAdvertiserGetDashBoard.setResponseObserver(response);
    }

    /**
     * Same shape as the dashboard call, with only the tokenType and userToken pair forwarded to
     * ActionAdvertiserGetUser.
     */
    public static void advertiserGetUser(String tokenType, String userToken, ResponseObserver response) {
        ActionAdvertiserGetUser actionAdvertiserGetUser = new ActionAdvertiserGetUser();
        actionAdvertiserGetUser.advertiserGetUser(tokenType, userToken);
        actionAdvertiserGetUser.setResponseObserver(response);
    }

    /**
     * Publisher counterpart of advertiserGetDashboard. It uses its own action class but forwards
     * the same tokenType and userToken pair.
     */
    public static void publisherGetDashboard(String tokenType, String userToken, ResponseObserver response) {
        ActionPublisherGetDashBoard actionPublisherGetDashBoard = new ActionPublisherGetDashBoard();
        actionPublisherGetDashBoard.publisherGetDashBoard(tokenType, userToken);
        actionPublisherGetDashBoard.setResponseObserver(response);
    }

    /**
     * executeCount is forwarded unchanged to the action. This boolean also appears on
     * publisherGetPayment, the country, site and zone filters, and collectionGetGoals.
     */
    public static void advertiserGetPayment(String tokenType, String userToken, boolean executeCount, ResponseObserver response) {
        ActionAdvertiserGetPaymentHistory action = new ActionAdvertiserGetPaymentHistory();
        action.advertiserGetPayment(tokenType, userToken, executeCount);
        action.setResponseObserver(response);
    }

    /**
     * Publisher mirror of advertiserGetPayment, forwarding the same three values to
     * ActionPublisherGetPaymentHistory.
     */
    public static void publisherGetPayment(String tokenType, String userToken, boolean executeCount, ResponseObserver response) {
        ActionPublisherGetPaymentHistory action = new ActionPublisherGetPaymentHistory();
        action.publisherGetPayment(tokenType, userToken, executeCount);
        action.setResponseObserver(response);
    }

    /**
     * Takes only the token pair; unlike the payment history calls, it has no executeCount flag.
     */
    public static void publisherGetPaymentAccount(String tokenType, String userToken, ResponseObserver response) {
        ActionPublisherGetPaymentAccount action = new ActionPublisherGetPaymentAccount();
        action.publisherGetPaymentAccount(tokenType, userToken);
        action.setResponseObserver(response);
    }

    /**
     * Sends the flags false, true with the grouping pair "campaign", "country", and passes
     * campaignNumber through as an int. Each non-goals stats call here except the date one sets
     * the second flag to true, while each goals call sets it to false.
     */
    public static void advertiserGetCampaignStatsCountry(String tokenType, String userToken, String period, int campaignNumber, ResponseObserver response) {
        ActionAdvertiserGetCampaignStatsCountry action = new ActionAdvertiserGetCampaignStatsCountry();
        // The caller's period is never passed on raw; DateHelper.returnStr converts it first, and
        // every advertiser and publisher stats call in this class uses the same conversion.
        action.advertiserGetStats(tokenType, userToken, DateHelper.returnStr(period), campaignNumber, false, true, "campaign", "country");
        action.setResponseObserver(response);
    }

    public static void advertiserGetCampaignStatsCountrygoals(String tokenType, String userToken, String period, int campaignNumber, ResponseObserver response) {
        ActionAdvertiserGetCampaignStatsCountrygoals action = new ActionAdvertiserGetCampaignStatsCountrygoals();
        // This is the one goals call that supplies a single grouping string, "country", without
        // the leading "campaign" that the other goals calls send.
        action.advertiserGetStats(tokenType, userToken, DateHelper.returnStr(period), campaignNumber, false, false, "country");
        action.setResponseObserver(response);
    }

    /**
     * Groups by "day" alone, with both flags false. This makes it the only non-goals stats call
     * whose second flag is false.
     */
    public static void advertiserGetCampaignStatsDate(String tokenType, String userToken, String period, int campaignNumber, ResponseObserver response) {
        ActionAdvertiserGetCampaignStatsDate action = new ActionAdvertiserGetCampaignStatsDate();
        action.advertiserGetStats(tokenType, userToken, DateHelper.returnStr(period), campaignNumber, false, false, "day");
        action.setResponseObserver(response);
    }

    /**
     * This is the only call in the class whose first flag is true. It therefore differs from
     * advertiserGetCampaignStatsDate in the first flag, while the other non-goals and goals pairs
     * differ in the second.
     */
    public static void advertiserGetCampaignStatsDategoals(String tokenType, String userToken, String period, int campaignNumber, ResponseObserver response) {
        ActionAdvertiserGetCampaignStatsDategoals action = new ActionAdvertiserGetCampaignStatsDategoals();
        action.advertiserGetStats(tokenType, userToken, DateHelper.returnStr(period), campaignNumber, true, false, "day");
        action.setResponseObserver(response);
    }

    /**
     * Sends "campaign", "device" with flags false, true, and is paired with
     * advertiserGetCampaignStatsDevicegoals.
     */
    public static void advertiserGetCampaignStatsDevice(String tokenType, String userToken, String period, int campaignNumber, ResponseObserver response) {
        ActionAdvertiserGetCampaignStatsDevice action = new ActionAdvertiserGetCampaignStatsDevice();
        action.advertiserGetStats(tokenType, userToken, DateHelper.returnStr(period), campaignNumber, false, true, "campaign", "device");
        action.setResponseObserver(response);
    }

    /**
     * Uses the same grouping strings as advertiserGetCampaignStatsDevice; only the second flag
     * (false here) and the action class differ.
     */
    public static void advertiserGetCampaignStatsDevicegoals(String tokenType, String userToken, String period, int campaignNumber, ResponseObserver response) {
        ActionAdvertiserGetCampaignStatsDevicegoals action = new ActionAdvertiserGetCampaignStatsDevicegoals();
        action.advertiserGetStats(tokenType, userToken, DateHelper.returnStr(period), campaignNumber, false, false, "campaign", "device");
        action.setResponseObserver(response);
    }

    /**
     * The OS, browser, language, category, carrier and hour goals calls all send "campaign" plus
     * one dimension, with both flags false. Only the dimension string and the action class change
     * from one to the next.
     */
    public static void advertiserGetCampaignStatsOSgoals(String tokenType, String userToken, String period, int campaignNumber, ResponseObserver response) {
        ActionAdvertiserGetCampaignStatsOSgoals action = new ActionAdvertiserGetCampaignStatsOSgoals();
        // The dimension here is "os", the same string that publisherGetSellStatsOs sends.
        action.advertiserGetStats(tokenType, userToken, DateHelper.returnStr(period), campaignNumber, false, false, "campaign", "os");
        action.setResponseObserver(response);
    }

    public static void advertiserGetCampaignStatsBrowsergoals(String tokenType, String userToken, String period, int campaignNumber, ResponseObserver response) {
        ActionAdvertiserGetCampaignStatsBrowsergoals action = new ActionAdvertiserGetCampaignStatsBrowsergoals();
        action.advertiserGetStats(tokenType, userToken, DateHelper.returnStr(period), campaignNumber, false, false, "campaign", "browser");
        action.setResponseObserver(response);
    }

    /**
     * The method name is used as it stands, and the dimension sent is the singular "language".
     */
    public static void advertiserGetCampaignStatsLangagesgoals(String tokenType, String userToken, String period, int campaignNumber, ResponseObserver response) {
        ActionAdvertiserGetCampaignStatsLanguagesgoals action = new ActionAdvertiserGetCampaignStatsLanguagesgoals();
        action.advertiserGetStats(tokenType, userToken, DateHelper.returnStr(period), campaignNumber, false, false, "campaign", "language");
        action.setResponseObserver(response);
    }

    public static void advertiserGetCampaignStatsCategorygoals(String tokenType, String userToken, String period, int campaignNumber, ResponseObserver response) {
        ActionAdvertiserGetCampaignStatsCategorygoals action = new ActionAdvertiserGetCampaignStatsCategorygoals();
        action.advertiserGetStats(tokenType, userToken, DateHelper.returnStr(period), campaignNumber, false, false, "campaign", "category");
        action.setResponseObserver(response);
    }

    /**
     * Sends the singular "carrier", matching the string that the publisher carriers call uses.
     */
    public static void advertiserGetCampaignStatsCarriergoals(String tokenType, String userToken, String period, int campaignNumber, ResponseObserver response) {
        ActionAdvertiserGetCampaignStatsCarriergoals action = new ActionAdvertiserGetCampaignStatsCarriergoals();
        action.advertiserGetStats(tokenType, userToken, DateHelper.returnStr(period), campaignNumber, false, false, "campaign", "carrier");
        action.setResponseObserver(response);
    }

    /**
     * Sends "campaign", "hostname" with flags false, true, and is paired with
     * advertiserGetCampaignStatsSitesgoals.
     */
    public static void advertiserGetCampaignStatsHostname(String tokenType, String userToken, String period, int campaignNumber, ResponseObserver response) {
        ActionAdvertiserGetCampaignStatsHostname action = new ActionAdvertiserGetCampaignStatsHostname();
        action.advertiserGetStats(tokenType, userToken, DateHelper.returnStr(period), campaignNumber, false, true, "campaign", "hostname");
        action.setResponseObserver(response);
    }

    /**
     * Sends the same "hostname" dimension as advertiserGetCampaignStatsHostname, with the second
     * flag false. No "sites" string appears anywhere in the advertiser stats calls.
     */
    public static void advertiserGetCampaignStatsSitesgoals(String tokenType, String userToken, String period, int campaignNumber, ResponseObserver response) {
        ActionAdvertiserGetCampaignStatsSitesgoals action = new ActionAdvertiserGetCampaignStatsSitesgoals();
        action.advertiserGetStats(tokenType, userToken, DateHelper.returnStr(period), campaignNumber, false, false, "campaign", "hostname");
        action.setResponseObserver(response);
    }

    /**
     * Sends "campaign", "variation" with flags false, true. The action class name is used exactly
     * as imported.
     */
    public static void advertiserGetCampaignStatsVariation(String tokenType, String userToken, String period, int campaignNumber, ResponseObserver response) {
        ActionAdvertiserGetCampaignStatsVaration action = new ActionAdvertiserGetCampaignStatsVaration();
        action.advertiserGetStats(tokenType, userToken, DateHelper.returnStr(period), campaignNumber, false, true, "campaign", "variation");
        action.setResponseObserver(response);
    }

    /**
     * Matches advertiserGetCampaignStatsVariation except that the second flag is false and the
     * goals action class is used.
     */
    public static void advertiserGetCampaignStatsVariationsgoals(String tokenType, String userToken, String period, int campaignNumber, ResponseObserver response) {
        ActionAdvertiserGetCampaignStatsVariationgoals action = new ActionAdvertiserGetCampaignStatsVariationgoals();
        action.advertiserGetStats(tokenType, userToken, DateHelper.returnStr(period), campaignNumber, false, false, "campaign", "variation");
        action.setResponseObserver(response);
    }

    /**
     * Sends "campaign", "hour" with both flags false; this class has no non-goals hourly
     * advertiser call to pair it with.
     */
    public static void advertiserGetCampaignStatsHourgoals(String tokenType, String userToken, String period, int campaignNumber, ResponseObserver response) {
        ActionAdvertiserGetCampaignStatsHourgoals action = new ActionAdvertiserGetCampaignStatsHourgoals();
        action.advertiserGetStats(tokenType, userToken, DateHelper.returnStr(period), campaignNumber, false, false, "campaign", "hour");
        action.setResponseObserver(response);
    }

    /**
     * Unlike the stats calls, no period passes through DateHelper here. The filter object and the
     * params map go to advertiserGetGraphDaily as given, so any date range must already be set in
     * them.
     */
    public static void advertiserGetCampaignStatsGraph(String tokenType, String userToken, FiltersAdvertiserDashboard filter, Map<String, String> params, ResponseObserver response) {
        ActionAdvertiserGetGraph action = new ActionAdvertiserGetGraph();
        action.advertiserGetGraphDaily(tokenType, userToken, filter, params);
        action.setResponseObserver(response);
    }

    /**
     * Uses the same ActionAdvertiserGetGraph class as the daily graph, but calls
     * advertiserGetGraph6M and takes no filter object, only the params map.
     */
    public static void advertiserGetCampaignStatsGraphLast6Month(String tokenType, String userToken, Map<String, String> params, ResponseObserver response) {
        ActionAdvertiserGetGraph action = new ActionAdvertiserGetGraph();
        action.advertiserGetGraph6M(tokenType, userToken, params);
        action.setResponseObserver(response);
    }

    /**
     * id is a String here, while the stats calls take campaignNumber as an int. displayDelete is
     * forwarded unchanged.
     */
    public static void advertiserGetCampaign(String tokenType, String userToken, String id, boolean displayDelete, ResponseObserver response) {
        ActionAdvertiserGetCampaign action = new ActionAdvertiserGetCampaign();
        action.advertiserGetCampaign(tokenType, userToken, id, displayDelete);
        action.setResponseObserver(response);
    }

    /**
     * Takes only the token pair and passes no filter, id or paging argument.
     */
    public static void advertiserGetCampaignGroupName(String tokenType, String userToken, ResponseObserver response) {
        ActionAdvertiserGetCampaignGroupName action = new ActionAdvertiserGetCampaignGroupName();
        action.advertiserGetCampaignGroupName(tokenType, userToken);
        action.setResponseObserver(response);
    }

    /**
     * The four patch methods share ActionAdvertiserPatchCampaign. They differ only in which
     * URLHelper builder turns campaignId into the request URL, so adding a new state change means
     * adding a builder there.
     */
    public static void advertiserPatchCampaignPause(String tokenType, String userToken, String campaignId, ResponseObserver response) {
        ActionAdvertiserPatchCampaign action = new ActionAdvertiserPatchCampaign();
        // The URL is built here before the action runs, so the action receives a finished URL
        // instead of a campaign id. Each state change differs only in the URLHelper builder named
        // on this line.
        action.advertiserPatchCampaign(tokenType, userToken, URLHelper.pause_patch_advertiser_campaign(campaignId));
        action.setResponseObserver(response);
    }

    public static void advertiserPatchCampaignPlay(String tokenType, String userToken, String campaignId, ResponseObserver response) {
        ActionAdvertiserPatchCampaign action = new ActionAdvertiserPatchCampaign();
        // Identical to the pause call apart from calling play_patch_advertiser_campaign.
        action.advertiserPatchCampaign(tokenType, userToken, URLHelper.play_patch_advertiser_campaign(campaignId));
        action.setResponseObserver(response);
    }

    public static void advertiserPatchCampaignRestore(String tokenType, String userToken, String campaignId, ResponseObserver response) {
        ActionAdvertiserPatchCampaign action = new ActionAdvertiserPatchCampaign();
        // Identical to the pause call apart from calling restore_patch_advertiser_campaign.
        action.advertiserPatchCampaign(tokenType, userToken, URLHelper.restore_patch_advertiser_campaign(campaignId));
        action.setResponseObserver(response);
    }

    public static void advertiserPatchCampaignDelete(String tokenType, String userToken, String campaignId, ResponseObserver response) {
        ActionAdvertiserPatchCampaign action = new ActionAdvertiserPatchCampaign();
        // Delete goes through the same patch action as pause, play and restore, with
        // delete_patch_advertiser_campaign building the URL.
        action.advertiserPatchCampaign(tokenType, userToken, URLHelper.delete_patch_advertiser_campaign(campaignId));
        action.setResponseObserver(response);
    }

    /**
     * Publisher counterpart of advertiserGetCampaignStatsGraphLast6Month, forwarding the params
     * map to publisherGetGraphLast6M.
     */
    public static void publisherGetStatsGraphLast6M(String tokenType, String userToken, Map<String, String> params, ResponseObserver response) {
        ActionPublisherGetGraph action = new ActionPublisherGetGraph();
        action.publisherGetGraphLast6M(tokenType, userToken, params);
        action.setResponseObserver(response);
    }

    /**
     * Each publisher sell-stats method declares its variable as the ActionPublisherGetSellStats
     * type and creates a specific subtype, so one shared publisherGetSellStats signature serves
     * every dimension. The arguments are the converted period, a fixed dimension literal, the
     * caller's country, site and adZone filters, and a trailing false.
     */
    public static void publisherGetSellStatsDate(String tokenType, String userToken, String period, String country, String site, String adZone, ResponseObserver response) {
        ActionPublisherGetSellStats action = new ActionPublisherGetSellStatsDate();
        // The dimension here is "date", whereas the advertiser date calls send "day".
        action.publisherGetSellStats(tokenType, userToken, DateHelper.returnStr(period), "date", country, site, adZone, false);
        action.setResponseObserver(response);
    }

    public static void publisherGetSellStatsCountry(String tokenType, String userToken, String period, String country, String site, String adZone, ResponseObserver response) {
        ActionPublisherGetSellStats action = new ActionPublisherGetSellStatsCountry();
        action.publisherGetSellStats(tokenType, userToken, DateHelper.returnStr(period), "country", country, site, adZone, false);
        action.setResponseObserver(response);
    }

    /**
     * Sends "site" through ActionPublisherGetSellStatsSites; the method name is used as it stands.
     */
    public static void publisherGetSellStatsLastSite(String tokenType, String userToken, String period, String country, String site, String adZone, ResponseObserver response) {
        ActionPublisherGetSellStats action = new ActionPublisherGetSellStatsSites();
        action.publisherGetSellStats(tokenType, userToken, DateHelper.returnStr(period), "site", country, site, adZone, false);
        action.setResponseObserver(response);
    }

    /**
     * Sends the dimension "zone", while the adZone argument is still passed as a separate filter
     * value.
     */
    public static void publisherGetSellStatsAdzone(String tokenType, String userToken, String period, String country, String site, String adZone, ResponseObserver response) {
        ActionPublisherGetSellStats action = new ActionPublisherGetSellStatsZone();
        action.publisherGetSellStats(tokenType, userToken, DateHelper.returnStr(period), "zone", country, site, adZone, false);
        action.setResponseObserver(response);
    }

    /**
     * Dimension literals in the publisher calls are singular ("device", "browser", "language",
     * "category", "carrier", "hour", "sub") even where the method or class name is plural.
     */
    public static void publisherGetSellStatsDevices(String tokenType, String userToken, String period, String country, String site, String adZone, ResponseObserver response) {
        ActionPublisherGetSellStats action = new ActionPublisherGetSellStatsDevices();
        action.publisherGetSellStats(tokenType, userToken, DateHelper.returnStr(period), "device", country, site, adZone, false);
        action.setResponseObserver(response);
    }

    public static void publisherGetSellStatsOs(String tokenType, String userToken, String period, String country, String site, String adZone, ResponseObserver response) {
        ActionPublisherGetSellStats action = new ActionPublisherGetSellStatsOS();
        action.publisherGetSellStats(tokenType, userToken, DateHelper.returnStr(period), "os", country, site, adZone, false);
        action.setResponseObserver(response);
    }

    public static void publisherGetSellStatsBrowser(String tokenType, String userToken, String period, String country, String site, String adZone, ResponseObserver response) {
        ActionPublisherGetSellStats action = new ActionPublisherGetSellStatsBrowsers();
        action.publisherGetSellStats(tokenType, userToken, DateHelper.returnStr(period), "browser", country, site, adZone, false);
        action.setResponseObserver(response);
    }

    public static void publisherGetSellStatsLanguages(String tokenType, String userToken, String period, String country, String site, String adZone, ResponseObserver response) {
        ActionPublisherGetSellStats action = new ActionPublisherGetSellStatsLanguages();
        action.publisherGetSellStats(tokenType, userToken, DateHelper.returnStr(period), "language", country, site, adZone, false);
        action.setResponseObserver(response);
    }

    public static void publisherGetSellStatsCategory(String tokenType, String userToken, String period, String country, String site, String adZone, ResponseObserver response) {
        ActionPublisherGetSellStats action = new ActionPublisherGetSellStatsCategories();
        action.publisherGetSellStats(tokenType, userToken, DateHelper.returnStr(period), "category", country, site, adZone, false);
        action.setResponseObserver(response);
    }

    public static void publisherGetSellStatsCarriers(String tokenType, String userToken, String period, String country, String site, String adZone, ResponseObserver response) {
        ActionPublisherGetSellStats action = new ActionPublisherGetSellStatsCarriers();
        action.publisherGetSellStats(tokenType, userToken, DateHelper.returnStr(period), "carrier", country, site, adZone, false);
        action.setResponseObserver(response);
    }

    public static void publisherGetSellStatsHours(String tokenType, String userToken, String period, String country, String site, String adZone, ResponseObserver response) {
        ActionPublisherGetSellStats action = new ActionPublisherGetSellStatsHours();
        action.publisherGetSellStats(tokenType, userToken, DateHelper.returnStr(period), "hour", country, site, adZone, false);
        action.setResponseObserver(response);
    }

    /**
     * Sends "sub" through ActionPublisherGetSellStatsSubs, the last of the thirteen publisher
     * sell-stats dimensions.
     */
    public static void publisherGetSellStatsSubs(String tokenType, String userToken, String period, String country, String site, String adZone, ResponseObserver response) {
        ActionPublisherGetSellStats action = new ActionPublisherGetSellStatsSubs();
        action.publisherGetSellStats(tokenType, userToken, DateHelper.returnStr(period), "sub", country, site, adZone, false);
        action.setResponseObserver(response);
    }

    // Filter URL

    public static void filterGetCountry(String tokenType, String userToken, boolean executeCount, ResponseObserver response) {
        // Authenticated form of the country filter, forwarding the token pair together with
        // executeCount.
        ActionFilterGetCountry action = new ActionFilterGetCountry();
        action.filterGetCountry(tokenType, userToken, executeCount);
        action.setResponseObserver(response);
    }

    /**
     * Overload without tokenType or userToken that calls the action's single-argument
     * filterGetCountry, so no credentials are supplied from this method.
     */
    public static void filterGetCountry(boolean executeCount, ResponseObserver response) {
        ActionFilterGetCountry action = new ActionFilterGetCountry();
        action.filterGetCountry(executeCount);
        action.setResponseObserver(response);
    }

    /**
     * idOwner is forwarded as a String together with the token pair and executeCount.
     */
    public static void filterGetSites(String tokenType, String userToken, String idOwner, boolean executeCount, ResponseObserver response) {
        ActionFilterGetSites action = new ActionFilterGetSites();
        action.filterGetSites(tokenType, userToken, idOwner, executeCount);
        action.setResponseObserver(response);
    }

    /**
     * Same argument list as filterGetSites, sent to ActionFilterGetZones.
     */
    public static void filterGetZones(String tokenType, String userToken, String idOwner, boolean executeCount, ResponseObserver response) {
        ActionFilterGetZones action = new ActionFilterGetZones();
        action.filterGetZones(tokenType, userToken, idOwner, executeCount);
        action.setResponseObserver(response);
    }

    // Advertiser get name

    public static void advertiserGetNameDevices(String tokenType, String userToken, ResponseObserver response) {
        ActionAdvertiserGetNameDevices action = new ActionAdvertiserGetNameDevices();
        // Each name lookup passes a fixed plural resource word. The OS lookup sends
        // "operating-systems" rather than the "os" used by the stats calls.
        action.getGetName(tokenType, userToken, "devices");
        action.setResponseObserver(response);
    }

    public static void advertiserGetNameOS(String tokenType, String userToken, ResponseObserver response) {
        ActionAdvertiserGetNameOS action = new ActionAdvertiserGetNameOS();
        action.getGetName(tokenType, userToken, "operating-systems");
        action.setResponseObserver(response);
    }

    public static void advertiserGetNameLanguages(String tokenType, String userToken, ResponseObserver response) {
        ActionAdvertiserGetNameLanguages action = new ActionAdvertiserGetNameLanguages();
        action.getGetName(tokenType, userToken, "languages");
        action.setResponseObserver(response);
    }

    public static void advertiserGetNameBrowsers(String tokenType, String userToken, ResponseObserver response) {
        ActionAdvertiserGetNameBrowsers action = new ActionAdvertiserGetNameBrowsers();
        action.getGetName(tokenType, userToken, "browsers");
        action.setResponseObserver(response);
    }

    public static void advertiserGetNameCategories(String tokenType, String userToken, ResponseObserver response) {
        ActionAdvertiserGetNameCategories action = new ActionAdvertiserGetNameCategories();
        action.getGetName(tokenType, userToken, "categories");
        action.setResponseObserver(response);
    }

    public static void advertiserGetNameCarriers(String tokenType, String userToken, ResponseObserver response) {
        ActionAdvertiserGetNameCarriers action = new ActionAdvertiserGetNameCarriers();
        action.getGetName(tokenType, userToken, "carriers");
        action.setResponseObserver(response);
    }


    /**
     * Needs no token pair; the login and email go to ActionForgetPassword.forget unchanged.
     */
    public static void forgotPassword(String login, String email, ResponseObserver response) {
        ActionForgetPassword action = new ActionForgetPassword();
        action.forget(login, email);
        action.setResponseObserver(response);
    }

    /**
     * Needs no token pair. All eleven strings are forwarded positionally in declaration order, so
     * changing the parameter order on either side without the other would silently swap fields
     * such as first and last name.
     */
    public static void createUser(String edt_username,
                                  String edt_password,
                                  String edt_company_name,
                                  String edt_first_name,
                                  String edt_last_name,
                                  String email,
                                  String phone_number,
                                  String country,
                                  String service,
                                  String icq_skype,
                                  String comment_add,
                                  ResponseObserver response) {
        ActionCreateUser action = new ActionCreateUser();
        action.createUser(edt_username, edt_password,
                edt_company_name,
                edt_first_name,
                edt_last_name,
                email,
                phone_number,
                country,
                service,
                icq_skype,
                comment_add);
        action.setResponseObserver(response);
    }

    /**
     * Forwards the token pair and executeCount, the same shape as the filter calls.
     */
    public static void collectionGetGoals(String tokenType, String userToken, boolean executeCount, ResponseObserver response) {
        ActionCollectionGetGoals action = new ActionCollectionGetGoals();
        action.collectionGetGoals(tokenType, userToken, executeCount);
        action.setResponseObserver(response);
    }

    /**
     * languageIso is the only field changed by this call; the token pair identifies the user.
     */
    public static void updateUser(String tokenType, String userToken, String languageIso, ResponseObserver response) {
        ActionUpdateUser action = new ActionUpdateUser();
        action.updateUser(tokenType, userToken, languageIso);
        action.setResponseObserver(response);
    }

    /**
     * type is forwarded unchanged together with the token pair.
     */
    public static void checkPayPalPaymentLimit(String tokenType, String userToken, String type, ResponseObserver response) {
        ActionPayPalStatus action = new ActionPayPalStatus();
        action.checkPayPalPaymentLimit(tokenType, userToken, type);
        action.setResponseObserver(response);
    }

}
