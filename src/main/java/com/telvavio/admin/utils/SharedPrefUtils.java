/*
 * Reads and writes the app's settings in one private SharedPreferences file. These cover user and
 * token data, retained filter and date choices, first-run flags, push and language state, and
 * per-table column arrays. Each getter reads through the instance's preferences with a fixed
 * default. Each setter writes through the editor and saves with commit, except the language
 * setter, which uses apply. The editor field is static, so every instance and the static language
 * setter share the editor from the last constructor call; since all instances open the same file
 * name, those writes reach the same file.
 */
package com.telvavio.admin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvavio.admin.dialogfragment.helper.DialogFilterHelper;

public class SharedPrefUtils {

    private static final String SHARED_CYREVIK_AUTH = "CYREVIK_AUTH";
    private static final String USER_ID = "userId";
    private static final String USER_NAME = "userName";
    private static final String USER_TOKEN = "userToken";
    private static final String USER_VAT = "userVAT";
    private static final String USER_CURRENCY = "userCurrency";
    private static final String TOKEN_TYPE = "tokenType";
    private static final String USER_EXPIRE_IN = "userExpireIn";
    private static final String RETAIN_AD_LINE = "retainAdLine";
    private static final String RETAIN_AD_BAR = "retainAdBar";
    private static final String RETAIN_AD_PERIOD = "retainAdPeriod";
    private static final String RETAIN_DATE_D_FROM = "retainDateDFROM";
    private static final String RETAIN_DATE_Y_FROM = "retainDateYFROM";
    private static final String RETAIN_DATE_M_FROM = "retainDateMFROM";
    private static final String RETAIN_DATE_D_TO = "retainDateDTO";
    private static final String RETAIN_DATE_M_TO = "retainDateMTO";
    private static final String RETAIN_DATE_Y_TO = "retainDateYTO";
    private static final String RETAIN_DATE = "retainDate";
    private static final String RETAIN_USER_NAME = "retainUserName";
    private static final String RETAIN_PASSWORD = "retainPassword";
    private static final String MODE = "MODE";
    private static final String RETAIN_POSITION = "retainPosition";
    private static final String USER_EXPIRE_IN_DATE = "expiresInDate";
    private static final String RETAIN_SHOW_DELETED_CAMPAIGNS = "retainShowDeletedCampaigns";
    private static final String FIRST_TIME_HELP_DASHBOARD = "firstTimeHelpDashboard";
    private static final String FIRST_TIME_SORTED = "firstTimeSorted";
    private static final String FIRST_TIME_HELP_STATS = "firstTimeHelpStats";
    private static final String PUSH_NOTIFICATION_INFO = "pushNotificationInfo";
    private static final String PARSE_COM_FIRST_TIME = "firstTimeParseCom";
    private static final String LANGUAGE_LOCALE = "languageSelectedLocale";

    /**
     * This field is static and stays null until the first instance is built; every setter checks
     * it and does nothing while it is null.
     */
    private static SharedPreferences.Editor _editor;
    private Context _context;
    private SharedPreferences _preferences;

    /**
     * Only this constructor assigns the shared editor, so the static setLanguageSelectedLocale has
     * no effect until at least one instance has been built.
     */
    public SharedPrefUtils(Context context) {
        this._context = context;
        _preferences = _context.getSharedPreferences(SHARED_CYREVIK_AUTH, Context.MODE_PRIVATE);
        _editor = _preferences.edit();
    }

    /**
     * Writes all four values in one commit; expire_in is kept as an int and read back by
     * getUserExpirTime, which gives -1 when it is absent.
     */
    public void setSharedUser(String username, String userToken, String tokenType, int expire_in) {

        if (_editor != null) {
            _editor.putString(USER_NAME, username);
            _editor.putString(USER_TOKEN, userToken);
            _editor.putString(TOKEN_TYPE, tokenType);
            _editor.putInt(USER_EXPIRE_IN, expire_in);
            _editor.commit();
        }

    }

    /**
     * Updates only name and token, so any earlier token type and expire value stay as they were.
     */
    public void setSharedUser(String username, String userToken) {

        if (_editor != null) {

            _editor.putString(USER_NAME, username);
            _editor.putString(USER_TOKEN, userToken);
            _editor.commit();

        }

    }

    /**
     * The three filter strings are saved together and read back separately through getAdLine,
     * getAdBar and getAdPeriod, each of which returns null if nothing was saved.
     */
    public void setRetainAdFilterDialog(String line, String bar, String period) {

        if (_editor != null) {
            _editor.putString(RETAIN_AD_LINE, line);
            _editor.putString(RETAIN_AD_BAR, bar);
            _editor.putString(RETAIN_AD_PERIOD, period);
            _editor.commit();
        }

    }


    public boolean getParseComFirstTime() {

        // Defaults to true, so it reads as first time until false is stored through
        // setParseComFirstTime.
        return _preferences.getBoolean(PARSE_COM_FIRST_TIME, true);
    }

    public void setParseComFirstTime(boolean parse) {

        if (_editor != null) {

            _editor.putBoolean(PARSE_COM_FIRST_TIME, parse);
            _editor.commit();

        }

    }

    public String getUserCurrency() {

        // Falls back to EUR when no currency was stored.
        return _preferences.getString(USER_CURRENCY, "EUR");
    }

    public void setUserCurrency(String currency) {

        if (_editor != null) {

            _editor.putString(USER_CURRENCY, currency);
            _editor.commit();

        }

    }


    public int getUserVAT() {

        // Returns 0 when nothing was stored, which callers cannot tell apart from a stored VAT of
        // 0.
        return _preferences.getInt(USER_VAT, 0);
    }

    public void setUserVAT(int vat) {

        if (_editor != null) {

            _editor.putInt(USER_VAT, vat);
            _editor.commit();

        }

    }


    public String getUserExpireInDate() {

        return _preferences.getString(USER_EXPIRE_IN_DATE, null);
    }

    public void setUserExpireInDate(String expireInDate) {

        if (_editor != null) {

            _editor.putString(USER_EXPIRE_IN_DATE, expireInDate);
            _editor.commit();

        }

    }

    public String getRetainUserName() {

        return _preferences.getString(RETAIN_USER_NAME, null);
    }

    public void setRetainUserName(String user) {

        if (_editor != null) {

            _editor.putString(RETAIN_USER_NAME, user);
            _editor.commit();

        }

    }


    public String getRetainPassword() {

        // The stored string is the EncryptUtils form written by setRetainPassword, so these two
        // methods must be used as a pair; when nothing is stored, decryptString receives null.
        return EncryptUtils.decryptString(_preferences.getString(RETAIN_PASSWORD, null));
    }

    public void setRetainPassword(String password) {

        if (_editor != null) {

            _editor.putString(RETAIN_PASSWORD, EncryptUtils.encryptString(password));
            _editor.commit();

        }

    }


    public String getRetainDate() {

        return _preferences.getString(RETAIN_DATE, null);
    }

    public void setRetainDate(String date) {

        if (_editor != null) {

            _editor.putString(RETAIN_DATE, date);
            _editor.commit();

        }

    }


    public int getRetainDate_D_FROM() {

        // Each date part defaults to 0 when nothing was saved, and a saved part can also hold 0.
        return _preferences.getInt(RETAIN_DATE_D_FROM, 0);
    }

    public int getRetainDate_Y_FROM() {

        return _preferences.getInt(RETAIN_DATE_Y_FROM, 0);
    }

    public int getRetainDate_M_FROM() {

        return _preferences.getInt(RETAIN_DATE_M_FROM, 0);
    }

    public int getRetainDate_D_TO() {

        return _preferences.getInt(RETAIN_DATE_D_TO, 0);
    }

    public int getRetainDate_M_TO() {

        return _preferences.getInt(RETAIN_DATE_M_TO, 0);
    }

    public int getRetainDate_Y_TO() {

        return _preferences.getInt(RETAIN_DATE_Y_TO, 0);
    }

    /**
     * Takes day, month and year for each end of the range; all six parts are committed together,
     * so this method never leaves the range partly updated.
     */
    public void setRetainDate(int date_d_from, int date_m_from, int date_y_from, int date_d_to, int date_m_to, int date_y_to) {

        if (_editor != null) {

            _editor.putInt(RETAIN_DATE_D_FROM, date_d_from);
            _editor.putInt(RETAIN_DATE_M_FROM, date_m_from);
            _editor.putInt(RETAIN_DATE_Y_FROM, date_y_from);
            _editor.putInt(RETAIN_DATE_D_TO, date_d_to);
            _editor.putInt(RETAIN_DATE_M_TO, date_m_to);
            _editor.putInt(RETAIN_DATE_Y_TO, date_y_to);
            _editor.commit();
        }

    }

    public String getUserToken() {

        return _preferences.getString(USER_TOKEN, null);
    }

    public String getTokenType() {

        return _preferences.getString(TOKEN_TYPE, null);
    }

    public int getUserExpirTime() {
        // Returns -1 when no expire value has been saved, for example after only the two-argument
        // setSharedUser has run.
        return _preferences.getInt(USER_EXPIRE_IN, -1);
    }

    public int getUserid() {

        // Returns -1 for a user id that was never stored.
        return _preferences.getInt(USER_ID, -1);
    }

    public void setUserid(int userid) {

        if (_editor != null) {

            _editor.putInt(USER_ID, userid);
            _editor.commit();

        }

    }

    public String getUserName() {

        return _preferences.getString(USER_NAME, null);
    }

    public String getAdLine() {

        return _preferences.getString(RETAIN_AD_LINE, null);
    }

    public String getAdBar() {

        return _preferences.getString(RETAIN_AD_BAR, null);
    }

    public String getAdPeriod() {

        return _preferences.getString(RETAIN_AD_PERIOD, null);
    }

    public void setMODE(int mode) {

        if (_editor != null) {

            _editor.putInt(MODE, mode);
            _editor.commit();
        }

    }

    public int getRetainPosition() {

        return _preferences.getInt(RETAIN_POSITION, 0);
    }

    public void setRetainPosition(int position) {

        if (_editor != null) {

            _editor.putInt(RETAIN_POSITION, position);
            _editor.commit();
        }

    }

    public boolean getFirstTimeHelpDashboardSeen() {
        return _preferences.getBoolean(FIRST_TIME_HELP_DASHBOARD, false);
    }

    /**
     * Only ever stores true, and this class has no way to clear the flag; the stats flag below
     * works the same way.
     */
    public void setFirstTimeHelpDashboardSeen() {
        if (_editor != null) {
            _editor.putBoolean(FIRST_TIME_HELP_DASHBOARD, true);
            _editor.commit();
        }

    }

    public String getFirstTimeSorted() {

        return _preferences.getString(FIRST_TIME_SORTED, null);
    }

    public void setFirstTimeSorted(String sortedByColumn) {

        if (_editor != null) {

            _editor.putString(FIRST_TIME_SORTED, sortedByColumn);
            _editor.commit();

        }

    }

    public boolean getFirstTimeHelpStatsSeen() {
        return _preferences.getBoolean(FIRST_TIME_HELP_STATS, false);
    }

    public void setFirstTimeHelpStatsSeen() {
        if (_editor != null) {
            _editor.putBoolean(FIRST_TIME_HELP_STATS, true);
            _editor.commit();
        }

    }

    /**
     * FCM push notification
     * Get if is push notification displayed
     */
    public boolean getPushNotificationInfoSeen() {
        // Returns false until the flag is set; FcmPushHandler stores true each time it shows a
        // push dialog.
        return _preferences.getBoolean(PUSH_NOTIFICATION_INFO, false);
    }

    /**
     * FCM push notification
     * Set if is push notification displayed
     */
    public void setPushNotificationInfoSeen(boolean status) {
        if (_editor != null) {
            _editor.putBoolean(PUSH_NOTIFICATION_INFO, status);
            _editor.commit();
        }
    }

    /**
     * Language locale
     */
    public String getLanguageSelectedLocale() {
        // Defaults to en when no locale was stored.
        return _preferences.getString(LANGUAGE_LOCALE, "en");
    }

    /**
     * Language locale
     */
    public static void setLanguageSelectedLocale(String languageSelectedLocale) {
        // Because it is static, this uses whichever editor the last constructed instance left, and
        // it does nothing before any instance exists; it saves asynchronously with apply, unlike
        // the commit used elsewhere.
        if (_editor != null) {
            _editor.putString(LANGUAGE_LOCALE, languageSelectedLocale);
            _editor.apply();
        }
    }

    // Saved data checkboxes columns
    public void saveTableColumnsArrayCheckboxes(String arrayKey, boolean[] array) {
        if (_editor != null) {
            // Stores the length under arrayKey_length and each element under arrayKey_index: key
            // cols with {true, false} writes cols_length=2, cols_0=true and cols_1=false. A
            // shorter array saved later leaves the old higher-index entries behind, but loading
            // stops at the stored length, so they are ignored. A null array throws
            // NullPointerException.
            _editor.putInt(arrayKey + "_length", array.length);
            for (int i = 0; i < array.length; i++) {
                _editor.putBoolean(arrayKey + "_" + i, array[i]);
            }

            _editor.commit();
        }
    }

    // Saved data checkboxes columns
    public boolean[] loadTableColumnsArrayCheckboxes(String arrayKey) {
        // A key that was never saved gives length 0 and an empty array, never null, and a missing
        // element reads as false.
        int length = _preferences.getInt(arrayKey + "_length", 0);
        boolean array[] = new boolean[length];
        for (int i = 0; i < length; i++) {
            array[i] = _preferences.getBoolean(arrayKey + "_" + i, false);
        }
        return array;
    }
    // End - Saved data checkboxes columns


    // Saved data table layout columns
    public void saveTableColumnsArrayTableLayout(String arrayKey, String[] array) {
        if (_editor != null) {
            // Uses the same key scheme as the checkbox arrays, so one arrayKey must not serve
            // both: the length would be overwritten, and getString on a boolean entry throws
            // ClassCastException.
            _editor.putInt(arrayKey + "_length", array.length);
            for (int i = 0; i < array.length; i++) {
                _editor.putString(arrayKey + "_" + i, array[i]);
            }

            _editor.commit();
        }
    }

    // Saved data table layout columns
    public String[] loadTableColumnsArrayTableLayout(String arrayKey) {
        // Returns an empty array when nothing is saved, and missing elements come back as null.
        int length = _preferences.getInt(arrayKey + "_length", 0);
        String array[] = new String[length];
        for (int i = 0; i < length; i++) {
            array[i] = _preferences.getString(arrayKey + "_" + i, null);
        }
        return array;
    }

    /**
     * Retain show deleted campains
     */
    public String getRetainShowDeletedCampaigns() {
        // Defaults to DialogFilterHelper.showDeletedCampaigsNo when nothing is stored.
        return _preferences.getString(RETAIN_SHOW_DELETED_CAMPAIGNS, DialogFilterHelper.showDeletedCampaigsNo);
    }

    /**
     * Retain show deleted campains
     */
    public void setRetainShowDeletedCampaigns(String value) {
        if (_editor != null) {
            _editor.putString(RETAIN_SHOW_DELETED_CAMPAIGNS, value);
            _editor.commit();
        }
    }

}
