/*
 * Drives the app's account handling end to end through AppRunner against the StubApi server. It
 * covers logging in with and without remembering, adding and switching accounts from the drawer,
 * logging out, recovering from an expired session, signing up and resetting a password. Each test
 * starts a fresh run in @Before and closes it in @After, and restart repeats that within a test to
 * act as the next launch. Outcomes are read from the screen on top, the dialogs, the croutons, the
 * account table through DatabaseActionAccount and the SharedPrefUtils preferences. Several tests
 * hand answers straight to the latest SDK observer to see how late or malformed replies are
 * handled.
 */
package com.telvavio.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.helper.DateHelper;
import com.cyrevik.exadssdk.helper.URLHelper;
import com.cyrevik.exadssdk.model.login.ForgotPassword;
import com.cyrevik.exadssdk.tools.ResponseObserver;
import com.telvavio.admin.activity.LoginActivity;
import com.telvavio.admin.activity.MainActivity;
import com.telvavio.admin.activity.WebViewActivity;
import com.telvavio.admin.database.DatabaseActionAccount;
import com.telvavio.admin.database.DatabaseHelper;
import com.telvavio.admin.dialogfragment.LoginForgotPasswordDialogFragment;
import com.telvavio.admin.fragment.CreateUserFragment;
import com.telvavio.admin.utils.SharedPrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import testsupport.StubApi;

/** The account jobs: remember me, add, switch, log out, session expiry, sign-up, forgot password. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * checkAccount returns the stored row for a login as an array, or null once the account is
     * gone; element 3 is the token, as the switching test compares it with the one in the
     * preferences.
     */
    private final DatabaseActionAccount db = new DatabaseActionAccount();
    private AppRunner app;

    @Before
    public void start() {
        app = new AppRunner();
        app.start();
    }

    @After
    public void close() {
        app.close();
    }

    @Test
    public void rememberMeLogsInByItselfAtTheNextStart() {
        // The first login leaves the remember box unticked, so the restart must land on the login
        // screen.
        app.logIn("advertiser", "adv-pass-1");
        restart();
        assertTrue(app.top() instanceof LoginActivity);

        // With the box ticked this time, the next restart must open the main screen as the same
        // user without anything typed.
        logInRemembered();
        restart();
        assertTrue(app.top() instanceof MainActivity);
        assertEquals("advertiser", text(R.id.tv_login));
    }

    @Test
    public void anAccountAddedFromTheDrawerIsStoredListedAndShown() {
        app.logIn("advertiser", "adv-pass-1");
        openAccounts();
        app.click(context.getString(R.string.MENU_ADD_AN_ACCOUNT));

        // The form checks the user name first and the password, typed into edt_mail, second; each
        // empty field gets the error_here message.
        app.click("bt_login");
        assertEquals(context.getString(R.string.error_here), error("edt_username"));
        app.type("edt_username", "publisher");
        app.click("bt_login");
        assertEquals(context.getString(R.string.error_here), error("edt_mail"));
        app.type("edt_mail", "wrong");
        app.click("bt_login");
        // A wrong password passes the local checks and comes back from the server as a crouton.
        assertEquals(context.getString(R.string.wrong_username_or_password), app.crouton());
        // Croutons are cleared before the next attempt so that app.crouton() cannot return the
        // previous message.
        Crouton.cancelAllCroutons();
        app.type("edt_mail", "pub-pass-1");
        app.click("bt_login");

        // A successful add closes the dialog and makes the new account the one shown, while the
        // first account stays stored too.
        assertTrue(app.dialogs().isEmpty());
        assertEquals("publisher", text(R.id.tv_login));
        assertNotNull(db.checkAccount("publisher"));
        assertNotNull(db.checkAccount("advertiser"));
        openAccounts();
        // The drawer lists the accounts in the order they were added, followed by the add and
        // log-out entries.
        assertEquals(Arrays.asList("advertiser", "publisher", context.getString(R.string.MENU_ADD_AN_ACCOUNT),
                context.getString(R.string.MENU_LOGOUT)), MainScreenTest.rows(app, R.id.listview_account));
    }

    @Test
    public void switchingLoadsTheAccountAndLogsInAgainWhenItsTokenExpired() {
        app.logIn("advertiser", "adv-pass-1");
        openAccounts();
        app.click(context.getString(R.string.MENU_ADD_AN_ACCOUNT));
        app.type("edt_username", "publisher");
        app.type("edt_mail", "pub-pass-1");
        app.click("bt_login");
        openAccounts();
        app.click("advertiser");
        assertEquals("advertiser", text(R.id.tv_login));

        // The token stored for publisher before the row is forced to expire, kept to prove that a
        // new one replaces it.
        String oldToken = db.checkAccount("publisher")[3];
        ContentValues expired = new ContentValues();
        // The expiry is set below the current date value directly in ACCOUNT_TABLE, so only the
        // stored row, not the server, treats the token as expired.
        expired.put("EXPIRE_IN", String.valueOf(DateHelper.getCurrentDate() - 60));
        DatabaseHelper.getInstance().getWritableDatabase().update("ACCOUNT_TABLE", expired, "LOGIN = ?", new String[]{"publisher"});
        openAccounts();
        app.click("publisher");

        assertTrue(app.dialogs().isEmpty());
        assertEquals("publisher", text(R.id.tv_login));
        // Switching must have fetched a fresh token, stored it in the row and made it the current
        // token in the preferences.
        assertNotEquals(oldToken, db.checkAccount("publisher")[3]);
        assertEquals(db.checkAccount("publisher")[3], new SharedPrefUtils(context).getUserToken());
    }

    @Test
    public void logOutFromTheDrawerOrBackAtTheRoot() {
        logInRemembered();
        openAccounts();
        app.click(context.getString(R.string.MENU_LOGOUT));
        // Logging out asks first, in a dialog titled with the logout string.
        assertEquals(context.getString(R.string.logout), title(latestDialog()));
        app.click(context.getString(R.string.yes));

        assertTrue(app.top() instanceof LoginActivity);
        // Confirming removes the account row and the remembered user name.
        assertNull(db.checkAccount("advertiser"));
        assertNull(new SharedPrefUtils(context).getRetainUserName());

        app.logIn("advertiser", "adv-pass-1");
        // Going back at the root opens the same confirmation, and the main screen stays on top
        // until it is answered.
        app.back();
        assertEquals(context.getString(R.string.logout), title(latestDialog()));
        assertTrue(app.top() instanceof MainActivity);
        app.click(context.getString(R.string.yes));
        assertTrue(app.top() instanceof LoginActivity);
    }

    @Test
    public void anExpiredSessionLogsInAgainSilentlyWithRetainedCredentials() {
        logInRemembered();
        String oldToken = new SharedPrefUtils(context).getUserToken();
        expireSession();

        app.openDrawer();
        app.click(context.getString(R.string.MENU_AD_CAMPAIGNS));

        // With the user name and password remembered, the app logs in again without any dialog,
        // gets a new token and still loads the campaigns.
        assertTrue(app.dialogs().isEmpty());
        assertNotEquals(oldToken, new SharedPrefUtils(context).getUserToken());
        ExpandableListView campaigns = app.top().findViewById(R.id.expandableListView1);
        assertTrue(campaigns.getExpandableListAdapter().getGroupCount() > 0);
    }

    @Test
    public void anExpiredSessionWithoutRetainedCredentialsLeadsBackToLogin() {
        app.logIn("advertiser", "adv-pass-1");
        expireSession();

        app.openDrawer();
        app.click(context.getString(R.string.MENU_AD_CAMPAIGNS));
        // Without remembered credentials the campaigns call ends in the user_auth_error dialog,
        // whose login button returns to the login screen and drops the account.
        assertEquals(context.getString(R.string.user_auth_error), title(latestDialog()));
        app.click(context.getString(R.string.login));

        assertTrue(app.top() instanceof LoginActivity);
        assertNull(db.checkAccount("advertiser"));
    }

    @Test
    public void createAnAccount() {
        app.click("bt_create_account");
        assertTrue(app.top() instanceof WebViewActivity);
        assertTrue(fragment() instanceof CreateUserFragment);
        Spinner country = app.top().findViewById(R.id.country);
        // the SDK counts the countries on a thread of its own before it asks for them
        StubApi.await(() -> country.getCount() > 0);
        // One entry more than the twelve countries the server lists.
        assertEquals(1 + 12, country.getCount());

        // Each entry holds a field id, the name of the string shown when that field is empty, and
        // the value typed next. The order must match the order in which the form checks its
        // fields, since each click reveals only the first empty one.
        String[][] required = {{"edt_username", "username_required", "newshop"},
                {"edt_password", "password_required", "shop-pass-1"},
                {"edt_conf_password", "confirm_required", "shop-pass-2"},
                {"edt_company_name", "cu_compagnyname", "New Shop"},
                {"edt_first_name", "first_name_required", "Ann"},
                {"edt_last_name", "last_name_required", "Lee"},
                {"email", "email_required", "ann@newshop.example"},
                {"phone_number", "phone_number_required", "12"}};
        // "shop-pass-2" differs from the password so that the mismatch check fires once everything
        // is filled, and "12" gives a phone number the server rejects later as too short.
        for (String[] field : required) {
            app.click("sign_up");
            assertEquals(string(field[1]), error(field[0]));
            app.type(field[0], field[2]);
        }
        app.click("sign_up");
        // Country and service are checked after the text fields and are reported as croutons, not
        // as field errors.
        assertEquals(context.getString(R.string.country_required), app.crouton());
        select(country, 2);
        Crouton.cancelAllCroutons();
        app.click("sign_up");
        assertEquals(context.getString(R.string.choose_a_service), app.crouton());
        select(app.top().findViewById(R.id.spinner_what_service_doing), 1);
        app.click("sign_up");
        // With every field filled, the remaining local check is that both passwords match.
        assertEquals(context.getString(R.string.cu_confirmpassword), error("edt_conf_password"));

        app.type("edt_username", "advertiser");
        app.type("edt_conf_password", "shop-pass-1");
        Crouton.cancelAllCroutons();
        app.click("sign_up");
        // These three messages come from the server's reply: a taken user name, a short phone
        // number and a general failure crouton.
        assertEquals("This username is already taken", error("edt_username"));
        assertEquals("The phone number must have at least 6 digits", error("phone_number"));
        assertEquals("The account could not be created", app.crouton());

        app.type("edt_username", "newshop");
        app.type("phone_number", "+33 1 23 45 67");
        app.type("edt_password", "shop-pass-1");
        app.type("edt_conf_password", "shop-pass-1");
        app.click("sign_up");
        // Success shows a dialog whose OK returns to the login screen, where the new account can
        // log in straight away.
        assertEquals(context.getString(R.string.create_user_successful), title(latestDialog()));
        app.click(context.getString(R.string.ok));
        assertTrue(app.top() instanceof LoginActivity);
        app.logIn("newshop", "shop-pass-1");
        assertTrue(app.top() instanceof MainActivity);
    }

    @Test
    public void forgotPasswordOpensItsPageUnderItsTitle() {
        app.click("bt_forgot_password");

        assertTrue(app.top() instanceof WebViewActivity);
        assertEquals(context.getString(R.string.login_forgot_your_password),
                ((AppCompatActivity) app.top()).getSupportActionBar().getTitle());
        WebView page = (WebView) fragment().getView();
        // The fragment's view is the WebView itself, and the last address it loaded must be the
        // SDK's forgot-password URL.
        assertEquals(URLHelper.FORGOT_PASSWORD_URL, shadowOf(page).getLastLoadedUrl());
    }

    /**
     * The password goes into edt_mail, the field the login form uses for it, and ticking
     * chbox_retain_username is what makes this login remembered.
     */
    private void logInRemembered() {
        app.type("edt_username", "advertiser");
        app.type("edt_mail", "adv-pass-1");
        app.click("chbox_retain_username");
        app.click("bt_login");
    }

    /** Ends the run and starts the app again, as the next start of the program does. */
    private void restart() {
        app.close();
        // CyrevikSDK.requestQueue is static and outlives the closed run, so it is started again
        // before the new run sends requests.
        CyrevikSDK.requestQueue.start();
        app = new AppRunner();
        app.start();
    }

    /** Opens the drawer and turns it to its account list. */
    private void openAccounts() {
        app.openDrawer();
        app.click("button");
        // frames(50) gives the account list time to show before a row is clicked.
        app.frames(50);
    }

    /** Expires the session on both sides: the server forgets its tokens, the app its expiry date. */
    private void expireSession() {
        StubApi.reset();
        new SharedPrefUtils(context).setUserExpireInDate(DateHelper.dateObjectToDateString(-60));
    }

    private void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // frames(50) lets the selection take effect before the next step reads the form.
        app.frames(50);
    }

    private String string(String name) {
        // Resolves a string resource by its name, so the table in createAnAccount can list names;
        // an unknown name yields id 0, for which getString throws.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    /** The error shown on this field, in the newest dialog or else on the screen. */
    private String error(String idName) {
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        // The newest open dialog takes priority over the activity, so fields inside the
        // add-account dialog are looked up there.
        TextView field = app.dialogs().isEmpty() ? app.top().findViewById(id) : latestDialog().findViewById(id);
        // Null means the field currently shows no error.
        return field.getError() == null ? null : field.getError().toString();
    }

    private Dialog latestDialog() {
        // Throws when no dialog is open.
        return app.dialogs().get(app.dialogs().size() - 1);
    }

    private static String title(Dialog dialog) {
        // Works only for AlertDialogs; any other Dialog fails the cast.
        return shadowOf((AlertDialog) dialog).getTitle().toString();
    }

    private Fragment fragment() {
        return ((FragmentActivity) app.top()).getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private String text(int id) {
        return ((TextView) app.top().findViewById(id)).getText().toString();
    }

    @Test
    public void theRememberedPasswordIsNotKeptInPlainText() {
        logInRemembered();
        // Reads the raw preference value, which must exist after a remembered login and must not
        // contain the password as typed.
        String kept = context.getSharedPreferences("CYREVIK_AUTH", 0).getString("retainPassword", null);
        assertNotNull(kept);
        assertFalse(kept.contains("adv-pass-1"));
    }

    @Test
    public void aPasswordResetAnsweredAfterItsDialogClosedIsIgnored() {
        LoginForgotPasswordDialogFragment dialog = askPasswordReset();
        // The dialog is dismissed after sending, while the reset request is still out.
        dialog.dismiss();
        ((FragmentActivity) app.top()).getSupportFragmentManager().executePendingTransactions();
        // Settling lets the late answer arrive; the login screen must stay on top.
        app.settle();
        assertTrue(app.top() instanceof LoginActivity);
    }

    @Test
    public void aSignUpErrorPageThatIsNotJsonShowsTheErrorAndTheButtonAgain() throws Exception {
        signUpTaken();
        Crouton.cancelAllCroutons();
        // The sign-up observer is handed a 502 whose body is HTML rather than JSON, and the app
        // must show the generic error crouton and bring back the sign_up button.
        AppRunner.latestObserver().onError(new VolleyError(new NetworkResponse(502,
                "<html>Bad Gateway</html>".getBytes(StandardCharsets.UTF_8), false, 0, Collections.emptyList())));
        app.settle();
        assertEquals(context.getString(R.string.error), app.crouton());
        assertTrue(app.top().findViewById(R.id.sign_up).isShown());
    }

    @Test
    public void aSignUpAnsweredAfterTheFormIsLeftIsDropped() throws Exception {
        signUpTaken();
        // The observer is taken before going back, so the answer can be delivered after the form
        // is gone.
        ResponseObserver signUp = AppRunner.latestObserver();
        app.back();
        // A success delivered after leaving must be dropped, leaving the login screen on top.
        signUp.onSuccess(new ForgotPassword());
        app.settle();
        assertTrue(app.top() instanceof LoginActivity);
    }

    @Test
    public void aPasswordResetErrorWhoseBodyIsNotJsonShowsTheErrorMessage() throws Exception {
        askPasswordReset();
        // Cancelling the requests tagged "forget" in the SDK queue leaves the injected 502 as the
        // answer the observer handles.
        CyrevikSDK.requestQueue.cancelAll("forget");
        AppRunner.latestObserver().onError(new VolleyError(
                new NetworkResponse(502, "Bad Gateway".getBytes(), false, 0, Collections.emptyList())));
        app.settle();
        assertEquals(context.getString(R.string.error), app.crouton());
    }

    /** Shows the password reset dialog on the login screen and sends it filled in. */
    private LoginForgotPasswordDialogFragment askPasswordReset() {
        LoginForgotPasswordDialogFragment dialog = new LoginForgotPasswordDialogFragment();
        // The dialog is shown directly under the tag "forgot", and settle lets it appear before
        // its fields are looked up.
        dialog.show(((FragmentActivity) app.top()).getSupportFragmentManager(), "forgot");
        app.settle();
        ((TextView) latestDialog().findViewById(R.id.edt_username)).setText("advertiser");
        ((TextView) latestDialog().findViewById(R.id.edt_mail)).setText("advertiser@example.com");
        // bt_login is the send button's id in this dialog too.
        latestDialog().findViewById(R.id.bt_login).performClick();
        return dialog;
    }

    /** Fills the sign-up form with a user name already taken and sends it. */
    private void signUpTaken() {
        app.click("bt_create_account");
        Spinner country = app.top().findViewById(R.id.country);
        StubApi.await(() -> country.getCount() > 0);
        // Pairs of a field id and its value: the user name is one already in use, the passwords
        // match and the phone number has enough digits.
        String[] fields = {"edt_username", "advertiser", "edt_password", "p-1", "edt_conf_password", "p-1", "edt_company_name", "Shop",
                "edt_first_name", "Ann", "edt_last_name", "Lee", "email", "ann@shop.example", "phone_number", "+33 1 23 45 67"};
        // Steps by two, reading each id together with the value that follows it.
        for (int i = 0; i < fields.length; i += 2) {
            app.type(fields[i], fields[i + 1]);
        }
        select(country, 2);
        select(app.top().findViewById(R.id.spinner_what_service_doing), 1);
        app.click("sign_up");
    }
}
