/*
 * Builds the Intents used to move between the app's screens and holds the string keys and labels
 * shared by activities, fragments, bundles and filters. Each goto method returns an explicit
 * Intent aimed at one activity class, and the caller still has to start it. The comeBack methods
 * all target MainActivity and differ only in the extras they attach, chiefly the value stored
 * under SETUPTAB. The contact method is the exception: it builds an implicit mail Intent that the
 * system resolves to whatever app handles mailto.
 */
package com.telvavio.admin.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cyrevik.exadssdk.helper.URLHelper;
import com.cyrevik.exadssdk.model.campaign.AdvertiserCampaignData;
import com.telvavio.admin.activity.DetailsCampaignActivity;
import com.telvavio.admin.activity.FaqActivity;
import com.telvavio.admin.activity.LoginActivity;
import com.telvavio.admin.activity.MainActivity;
import com.telvavio.admin.activity.PaypalActivity;
import com.telvavio.admin.activity.PublisherPaymentActivity;
import com.telvavio.admin.activity.SettingsActivity;
import com.telvavio.admin.activity.ShinobiActivity;
import com.telvavio.admin.activity.StatisticsActivity;

public class IntentHelper {

    /**
     * Extra and argument keys; they are plain strings, so a sender and a receiver only match if
     * both use these constants rather than typed literals.
     */
    public static final String TYPE = "fragment-type";
    public static final String TITLE = "fragment-title";
    public static final String TAG = "fragment-tag";
    public static final String URL = "fragment-url";

    // I use for campaign details activity
    public static final String CAMPAIGN = "fragment-campaign";

    /**
     * Key under which the comeBack methods store a string; across them its value is one of
     * SETUPTAB itself, GO_TO_PAYMENTS or CRASH, and that value is the only extra that tells
     * comeBackPaypalToMain, comeBackFromAnyToMain and comeCrashDetailToMain apart.
     */
    public static final String SETUPTAB = "activity-setuptab";
    public static final String GO_TO_PAYMENTS = "GoToPayment";
    public static final String CRASH = "CRASH";
    public static final String STATS = "fragment-stats";
    public static final String FILTERS = "fragment-filters";
    public static final String COLOR = "fragment-color";

    // I use for come back to mainActivity
    public static final String CHANGE = "activity-changemode";

    /**
     * Display labels and filter or column names; changing a value changes it everywhere the
     * constant is used, including any string comparison made against it.
     */
    public static final String CHANGE_CUSTOM_DATE_ON_THE_FILTER = "Change_Date";
    public static final String PERIOD_TODAY = "Today";
    public static final String PERIOD_YESTERDAY = "Yesterday";
    public static final String PERIOD_THIS_MONTH = "This Month";
    public static final String PERIOD_LAST_MONTH = "Last Month";
    public static final String BUDGET = "Budget";
    public static final String DATES = "Dates";
    public static final String ALL_GROUP = "All groups";
    public static final String ALL_COUNTRY = "All country";
    public static final String COUNTRIES = "Countries";
    public static final String BROWSER = "Browsers";
    public static final String CARRIER = "Carriers";
    public static final String LANGUAGES = "Languages";
    public static final String ECPM = "Epcm";
    public static final String OS = "OS";
    public static final String CLICKS = "Clicks";
    public static final String GOALS = "Goals";
    public static final String DEVICES = "Devices";
    public static final String REFERRALS = "Referrals";
    public static final String ALL_SITES = "All sites";
    public static final String ALL_ZONES = "All zones";
    public static final String AD_ZONES = "Ad zones";
    public static final String SUB = "Sub";
    public static final String TYPE_P = "Type";
    public static final String VARIATIONS = "Variations";
    public static final String G = "G";
    public static final String PAYPAL = "Paypal";
    public static final String IMPRESSIONS = "Impressions";
    public static final String CATEGORY = "Categories";
    public static final String INVOICE_DATE = "Invoice Date";
    public static final String CTR = "CTR";
    public static final String BALANCE_AMOUNT = "Balance Amount";
    public static final String AMOUNT = "Amount";
    public static final String IVA_21 = "iva 21%";
    public static final String COST = "Cost";
    public static final String ECPA = "eCPA";
    public static final String AVG_CPC = "Avg cpc";
    public static final String AVG_CPM = "Avg cpm";
    public static final String CLICKS_RATIO = "Click Ratio";
    public static final String NAME = "Name";
    public static final String STATUS = "Status";
    public static final String TOTAL = "Total";
    public static final String MODE = "Default Mode";
    public static final String EARNING = "Earning";
    public static final String PASSWORD = "Password";
    public static final String HOUR = "Hour";
    public static final String SITES = "Sites";

    /**
     * MENU_AD_DASHBOARD_ and MENU_PU_DASBOARD share the value "Dashboard", as do MENU_AD_PAYMENTS
     * and MENU_PU_PAYMENTS with "Payments", so comparing these strings cannot tell the advertiser
     * entry from the publisher one.
     */
    public static final String MENU_AD_ADVERTISER = "Advertiser";
    public static final String MENU_AD_DASHBOARD_ = "Dashboard";
    public static final String MENU_AD_CAMPAIGNS = "Campaigns";
    public static final String MENU_AD_PAYMENTS = "Payments";
    public static final String MENU_PU_PUBLISHER = "Publisher";
    public static final String MENU_PU_DASBOARD = "Dashboard";
    public static final String MENU_PU_STATISTICS = "Statistics";
    public static final String MENU_PU_PAYMENTS = "Payments";
    public static final String MENU_CONTACT = "Contact";
    public static final String MENU_FAQ = "FAQ";
    public static final String MENU_CONFIGURATION = "Configuration";
    public static final String MENU_ADD_AN_ACCOUNT = "Add an account";
    public static final String MENU_LOGOUT = "Logout";

    /**
     * Each of these keys has a value equal to its own constant name.
     */
    public static final String GRAPH_ADVERTISER_LAST_6_MONTH = "GRAPH_ADVERTISER_LAST_6_MONTH";
    public static final String GRAPH_PUBLISHER_LAST_6_MONTH = "GRAPH_PUBLISHER_LAST_6_MONTH";

    /**
     * Keys for saving title, mode and position; their "activity-" prefix keeps them distinct from
     * the "fragment-" keys above.
     */
    public static final String SAVE_TITLE = "activity-savetitle";
    public static final String SAVE_MODE = "activity-savemode";
    public static final String SAVE_POS = "activity-saveposition";

    // Public method for activity
    public static Intent gotoLoginActivity(Context context) {
        // This and the other plain goto methods attach no extras, so any data the target activity
        // needs must be added by the caller before starting it.
        Intent i = new Intent(context, LoginActivity.class);
        return i;
    }

    public static Intent gotoMainActivity(Context context) {
        Intent i = new Intent(context, MainActivity.class);
        return i;
    }

    public static Intent gotoDetailsCampaignActivity(Context context, AdvertiserCampaignData data) {
        Intent i = new Intent(context, DetailsCampaignActivity.class);

        // The campaign is wrapped twice: this Bundle holds the Parcelable under CAMPAIGN, and the
        // Bundle itself is stored as an extra under the same key. The receiver must call
        // getBundleExtra(CAMPAIGN) and then getParcelable(CAMPAIGN) on the result, because reading
        // a Parcelable straight from the Intent's extras finds a Bundle there instead of the
        // campaign.
        Bundle bundle = new Bundle();
        bundle.putParcelable(IntentHelper.CAMPAIGN, data);
        i.putExtra(IntentHelper.CAMPAIGN, bundle);

        return i;
    }

    public static Intent gotoSettingsActivity(Context context) {
        Intent i = new Intent(context, SettingsActivity.class);
        return i;
    }

    public static Intent comeBackSettingsToMain(Context context, boolean changeMode, String openTab) {
        Intent i = new Intent(context, MainActivity.class);

        Bundle bundle = new Bundle();
        // The changeMode flag goes under CHANGE; the SETUPTAB value matches what
        // comeBackFromAnyToMain sends, so the CHANGE entry is the only difference between the two
        // Intents.
        bundle.putBoolean(IntentHelper.CHANGE, changeMode);
        bundle.putString(IntentHelper.SETUPTAB, IntentHelper.SETUPTAB);

        // putExtras copies the bundle's entries into the Intent's own extras, so the receiver
        // reads them directly with getStringExtra or getBooleanExtra rather than through a nested
        // bundle as in the campaign case.
        i.putExtras(bundle);
        return i;
    }

    public static Intent comeBackPaypalToMain(Context context) {
        Intent i = new Intent(context, MainActivity.class);

        Bundle bundle = new Bundle();
        // Same shape as the other returns to MainActivity, but the SETUPTAB value is
        // GO_TO_PAYMENTS.
        bundle.putString(IntentHelper.SETUPTAB, IntentHelper.GO_TO_PAYMENTS);

        i.putExtras(bundle);
        return i;
    }

    public static Intent comeBackFromAnyToMain(Context context) {
        Intent i = new Intent(context, MainActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString(IntentHelper.SETUPTAB, IntentHelper.SETUPTAB);

        i.putExtras(bundle);
        return i;
    }

    public static Intent comeCrashDetailToMain(Context context) {
        Intent i = new Intent(context, MainActivity.class);

        Bundle bundle = new Bundle();
        // The SETUPTAB value here is CRASH, the third of the three values the return methods use.
        bundle.putString(IntentHelper.SETUPTAB, IntentHelper.CRASH);

        i.putExtras(bundle);
        return i;
    }
    public static Intent gotoStatisticsActivity(Context context) {
        Intent i = new Intent(context, StatisticsActivity.class);
        return i;
    }

    public static Intent gotoShinobiActivity(Context context) {
        Intent i = new Intent(context, ShinobiActivity.class);
        return i;
    }

    public static Intent gotoPaypalActivity(Context context) {
        Intent i = new Intent(context, PaypalActivity.class);
        return i;
    }

    public static Intent gotoPublisherPaymentActivity(Context context) {
        Intent i = new Intent(context, PublisherPaymentActivity.class);
        return i;
    }

    public static Intent gotoFaqActivity(Context context) {
        Intent i = new Intent(context, FaqActivity.class);
        return i;
    }

    public static Intent gotoContactActivity(Context context) {
        // ACTION_SENDTO with a mailto URI built from URLHelper.TELVAVIO_MAIL limits the chooser to
        // apps that handle mailto. If no such app is installed, startActivity on this Intent
        // throws ActivityNotFoundException.
        Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", URLHelper.TELVAVIO_MAIL, null));
        // The subject is a fixed English literal rather than a string resource, so
        // changeLanguageLocale has no effect on it.
        i.putExtra(Intent.EXTRA_SUBJECT, "In-App Contact Request");
        return i;
    }

    /**
     * Tags for looking up dialog fragments in a FragmentManager; every value in this group is
     * distinct, so a lookup by tag identifies a single dialog kind.
     */
    public static final String TAG_DIALOG_FRAGMENT_DASHBOARD_FILTER = "advertiser_dashboard_filter_dialog_fragment";
    public static final String TAG_DIALOG_FRAGMENT_STATISTICS_FILTER = "advertiser_statistics_filter_dialog_fragment";
    public static final String TAG_DIALOG_FRAGMENT_DATE_PICKER = "date_picker_dialog_fragment";
    public static final String TAG_DIALOG_FRAGMENT_FORGOT_PASSWORD = "forgot_password_dialog_fragment";
    public static final String TAG_DIALOG_FRAGMENT_PUSH_NOTIFICATION = "push_notification_dialog_fragment";
    public static final String TAG_DIALOG_FRAGMENT_MULTI_LOGIN = "multi_login_dialog_fragment";
    public static final String TAG_DIALOG_FRAGMENT_EDIT_CAMPAIGN_FILTER = "advertiser_edit_campaign_filter_dialog_fragment";
    public static final String TAG_DIALOG_FRAGMENT_CAMPAIGN_FILTER = "advertiser_campaign_filter_dialog_fragment";

    public static final String TAG_FRAGMENT_CAMPAIGN_DETAILS = "AdvertiserCampaignDetailsFragment2";

}
