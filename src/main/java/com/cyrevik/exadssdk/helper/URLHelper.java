/*
 * Holds the API endpoint strings and help links as static fields, all built from the base URL
 * BURL. The endpoint constants are concatenated once, at class initialisation, so assigning BURL
 * later leaves them pointing at the old base. The helper methods join a campaign id or a
 * collection name onto these constants to form per-item paths.
 */
package com.cyrevik.exadssdk.helper;

import android.text.TextUtils;

public class URLHelper {
    public static boolean USE_OLD_GRAPHS = false;

    /**
     * Read once from the system property "cyrevik.burl", with the live base as the fallback; a
     * value ending in "/" keeps the joins below well formed.
     */
    public static String BURL = System.getProperty("cyrevik.burl", "https://api.adnetwork.example/v2/"); //live api

    public static String FAQ_URL = "https://www.adnetwork.example/help/#FAQ";
    public static String FORGOT_PASSWORD_URL = "https://admin.adnetwork.example/reset_confirmation.php?a=start";
    public static String CREATE_ACCOUNT_URL = "https://www.adnetwork.example/signup/";
    public static String TELVAVIO_MAIL = "help@adnetwork.example";

    /**
     * The collection limit is appended as a query parameter by get_collection.
     */
    public static int LARGE_ENOUGH_LIST_LIMIT = 500000;
    public static int LARGE_ENOUGH_COLLCETION_LIMIT = 1000;

    /**
     * Each endpoint is BURL followed by a relative path, so the base must end with a slash.
     */
    public static String POST_LOGIN = BURL + "login";

    public static String PUT_UPDATE_USER = BURL + "user";

    public static String POST_CREATE_USER = BURL + "users";

    public static String POST_FORGET_PASSWORD = BURL + "user/resetpassword";
    public static String GET_ADVERTISER_USERS = BURL + "user";

    /**
     * The dashboard and date-statistics endpoints share the same path.
     */
    public static String GET_ADVERTISER_DASHBOARD = BURL + "statistics/advertiser/date";
    public static String GET_ADVERTISER_STATISTICS_DATE = BURL + "statistics/advertiser/date";
    public static String GET_ADVERTISER_STATISTICS = BURL + "statistics/advertiser";

    public static String GET_PUBLISHER_DASHBOARD = BURL + "statistics/publisher/date";
    public static String GET_PUBLISHER_STATISTICS_DATE = BURL + "statistics/publisher/date";
    public static String GET_PUBLISHER_STATISTICS = BURL + "statistics/publisher";

    public static String GET_ADVERTISER_PAYMENTS = BURL + "payments/advertiser";

    // Publisher
    public static String GET_PUBLISHER_PAYMENTS = BURL + "payments/publisher";
    public static String GET_PUBLISHER_PAYMENTS_ACCOUNT = BURL + "payments/publisher/account";

    public static String GET_PAYPAL_LIMIT_REACH = BURL + "user/paymentlimitreached";

    // Collection
    public static String GET_COLLECTIONS = BURL + "collections/";

    public static String GET_FILTER_COUNTRIES = BURL + "collections/countries";
    public static String GET_FILTER_ZONES = BURL + "zones";
    public static String GET_FILTER_SITES = BURL + "sites";

    public static String GET_GOALS = BURL + "goals";

    //Advertiser Campaign
    public static String GET_ADVERTISER_CAMPAIGN_LIST = BURL + "campaigns";
    /**
     * Its trailing slash lets the campaign helpers append an id and then an action segment.
     */
    public static String PATCH_ADVERTISER_CAMPAIGN = BURL + "campaigns/";

    public static String get_campaign_group_name() {
        return GET_ADVERTISER_CAMPAIGN_LIST + "/groups";
    }

    /**
     * wich is joined as-is after "collections/" and before the "?limit=" query, with no encoding.
     */
    public static String get_collection(String wich) {
        return GET_COLLECTIONS + wich + "?limit=" + LARGE_ENOUGH_COLLCETION_LIMIT ;
    }

    public static String pause_patch_advertiser_campaign(String campaignid) {
        return PATCH_ADVERTISER_CAMPAIGN + campaignid + "/pause";
    }

    public static String play_patch_advertiser_campaign(String campaignid) {
        return PATCH_ADVERTISER_CAMPAIGN + campaignid + "/play";
    }

    public static String delete_patch_advertiser_campaign(String campaignid) {
        return PATCH_ADVERTISER_CAMPAIGN + campaignid + "/delete";
    }

    public static String restore_patch_advertiser_campaign(String campaignid) {
        return PATCH_ADVERTISER_CAMPAIGN + campaignid + "/restore";
    }

    /**
     * True only when BURL is exactly the development base string.
     */
    public static boolean modeDev() {
        return TextUtils.equals(BURL, "https://api.adserverdev.example/v2/");
    }

    public static String TELVAVIO = "https://www.adnetwork.example/";
    public static String CYREVIK = "http://www.adserver.example/";
}
