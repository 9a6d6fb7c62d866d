/*
 * Drives the app from launch through its login screen with AppRunner and checks where each attempt
 * ends up. Each test gets a fresh AppRunner, started before it and closed after it. Tests fill in
 * and submit the form through the runner, then read the top activity, the fragment held in
 * R.id.fragment, the last Crouton text or alert dialog title, and what the login left behind.
 * Accounts are seeded and read directly through DatabaseActionAccount. Column index 2 of a stored
 * account holds the mode: "0" opens the advertiser dashboard and "1" the publisher one.
 */
package com.telvavio.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.telvavio.admin.activity.LoginActivity;
import com.telvavio.admin.activity.MainActivity;
import com.telvavio.admin.database.DatabaseActionAccount;
import com.telvavio.admin.fragment.AdvertiserDashBoardFragment;
import com.telvavio.admin.fragment.LoginFragment;
import com.telvavio.admin.fragment.PublisherDashBoardFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import testsupport.StubApi;

/** The start: the login screen, and logging in from it to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The Robolectric application context, used to resolve the expected strings and to reach the
     * connectivity service.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private AppRunner app;

    /**
     * A new runner per test, so no activity stack or settled work carries over from one test to
     * the next.
     */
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
    public void theLauncherShowsTheLoginScreen() {
        assertTrue(context instanceof TelvavioAdminApplication);
        assertTrue(app.top() instanceof LoginActivity);
        assertTrue(fragment() instanceof LoginFragment);
        assertTrue(app.top().findViewById(R.id.edt_username).isShown());
        assertTrue(app.top().findViewById(R.id.edt_mail).isShown());
        assertTrue(app.top().findViewById(R.id.bt_login).isShown());
    }

    @Test
    public void aNewAccountOpensTheAdvertiserDashboard() {
        // No account row exists yet, so the dashboard comes from the default mode, and the login
        // stores that mode as "0".
        app.logIn("advertiser", "adv-pass-1");

        assertTrue(app.top() instanceof MainActivity);
        assertTrue(fragment() instanceof AdvertiserDashBoardFragment);
        assertEquals("advertiser", text(R.id.tv_login));
        assertEquals("0", new DatabaseActionAccount().checkAccount("advertiser")[2]);
    }

    @Test
    public void anAccountStoredAsPublisherOpensThePublisherDashboard() {
        // The row is stored before the login, so its mode "1" decides the dashboard instead of the
        // default.
        new DatabaseActionAccount().addOAccount("publisher", "pub-pass-1", "1", "earlier-token", 3600);

        app.logIn("publisher", "pub-pass-1");

        assertTrue(app.top() instanceof MainActivity);
        assertTrue(fragment() instanceof PublisherDashBoardFragment);
        assertEquals("publisher", text(R.id.tv_login));
    }

    @Test
    public void anEmptyUserNameOrPasswordShowsItsMessage() {
        // Both fields are empty here, and the username message is expected, so the username check
        // must run before the password check.
        app.click("bt_login");
        assertEquals(context.getString(R.string.forgot_password_username_is_empty), app.crouton());

        // Clears the first message so that app.crouton() can only return the password message
        // after the next click.
        Crouton.cancelAllCroutons();
        app.type("edt_username", "advertiser");
        app.click("bt_login");
        assertEquals(context.getString(R.string.forgot_password_password_is_empty), app.crouton());
        assertTrue(app.top() instanceof LoginActivity);
    }

    @Test
    public void aWrongPasswordShowsItsMessage() {
        app.logIn("advertiser", "not-the-password");

        assertEquals(context.getString(R.string.wrong_username_or_password), app.crouton());
        assertTrue(app.top() instanceof LoginActivity);
        // A refused login must leave no account row behind, so checkAccount answers null.
        assertNull(new DatabaseActionAccount().checkAccount("advertiser"));
    }

    @Test
    public void noNetworkShowsTheNoConnectionDialog() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the login must stop at the dialog and never reach MainActivity.
        shadowOf(cm).setActiveNetworkInfo(null);

        app.logIn("advertiser", "adv-pass-1");

        assertEquals(context.getString(R.string.no_internet_connection),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(app.top() instanceof LoginActivity);
    }

    /**
     * The fragment currently placed in the R.id.fragment container of the top activity.
     */
    private Fragment fragment() {
        return ((FragmentActivity) app.top()).getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private String text(int id) {
        return ((TextView) app.top().findViewById(id)).getText().toString();
    }

    @Test
    public void aRememberedLoginIsSentOnceAtTheNextStart() {
        // Ticking the retain box before logging in is what lets restart() land on MainActivity
        // without a second logIn call.
        app.click("chbox_retain_username");
        app.logIn("advertiser", "adv-pass-1");
        // The server-side count that follows proves the second start sent its own login rather
        // than just reopening the stored session.
        app.restart();
        assertTrue(app.top() instanceof MainActivity);
        // one login by hand, one by itself
        assertEquals(2, StubApi.server().installationIds("advertiser").size());
    }

    @Test
    public void aPublisherDashboardThatGetsNoAnswerShowsTheNetworkError() {
        new DatabaseActionAccount().addOAccount("publisher", "pub-pass-1", "1", "earlier-token", 3600);
        // the publisher's statistics time out without a response
        StubApi.queue("statistics/publisher");

        // The stored mode "1" opens the publisher dashboard, whose statistics request is the one
        // queued above.
        app.logIn("publisher", "pub-pass-1");
        // the runner waits for the requests of the app's own queue only, so it settles again
        // (following the login to the main screen) until the dialog comes
        StubApi.await(() -> {
            app.settle();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });

        assertEquals(context.getString(R.string.network_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
