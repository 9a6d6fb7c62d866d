/*
 * Robolectric tests of the home-screen widget provider TelvavioWidget, placed through the shadow
 * AppWidgetManager and driven through AppRunner, which starts the app and logs in. Each test
 * places a widget with place(), then reads the widget's text views with text() and compares them
 * with what the app's top activity shows, read with shown(). Amounts are compared as numbers
 * parsed by amount(), within a cent, so the two screens' formatting need not match. The alarm test
 * checks the alarms held by the shadow AlarmManager, and close() shuts the runner down after every
 * test.
 */
package com.telvavio.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telvavio.admin.AppRunner;
import com.telvavio.admin.R;
import com.telvavio.admin.activity.LoginActivity;
import com.telvavio.admin.database.DatabaseActionAccount;
import com.telvavio.admin.utils.SharedPrefUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.List;

import testsupport.StubApi;

/** The home-screen widget, placed through the host's AppWidgetManager, and its two-minute alarm. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the context's AppWidgetManager: createWidget builds the provider's first views,
     * and getViewFor returns the latest views for a widget id.
     */
    private final ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(context));
    private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    /**
     * A fresh runner for each test instance; close() shuts it down after each test.
     */
    private final AppRunner app = new AppRunner();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void loggedOutItShowsTheLoginWidgetWhoseButtonOpensLogin() {
        // Nothing is started or logged in, so the widget is expected to show its login layout with
        // the action button.
        int id = place();
        view(id, R.id.actionButton).performClick();
        app.settle();

        assertTrue(app.top() instanceof LoginActivity);
    }

    @Test
    public void anAdvertiserSeesTheDashboardFigures() {
        app.start();
        app.logIn("advertiser", "adv-pass-1");
        int id = place();

        assertEquals("advertiser", text(id, R.id.userValue));
        assertEquals(amount(shown(R.id.tv_balance)), amount(text(id, R.id.balanceValue)), 0.01);
        assertEquals(shown(R.id.tv_statut), text(id, R.id.statusValue));
        assertEquals(amount(shown(R.id.tv_spent_today)), amount(text(id, R.id.todayValue)), 0.01);
        assertEquals(amount(shown(R.id.tv_spent_this_month)), amount(text(id, R.id.thisMonthValue)), 0.01);
    }

    @Test
    public void aPublisherSeesTheDashboardFiguresAlsoAfterATokenRefresh() {
        new DatabaseActionAccount().addOAccount("publisher", "pub-pass-1", "1", "earlier-token", 3600);
        app.start();
        app.click("chbox_retain_username");
        app.logIn("publisher", "pub-pass-1");
        int id = place();
        checkPublisher(id);

        SharedPrefUtils shared = new SharedPrefUtils(context);
        String expired = shared.getUserToken();
        // An expiry long past, so the next update has to get a new token before it loads figures;
        // the assertion below checks that the token changed.
        shared.setUserExpireInDate("2000-01-01 00:00:00");
        // Makes the host build new views on update, so text() reads the refreshed values.
        host.setAlwaysRecreateViewsDuringUpdate(true);
        update(id);
        assertNotEquals(expired, shared.getUserToken());
        checkPublisher(id);
    }

    @Test
    public void enablingArmsTheTwoMinuteAlarmWhichUpdatesTheWidgetsUntilDisabled() {
        app.start();
        int id = place();
        List<ScheduledAlarm> armed = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, armed.size());
        assertEquals(AlarmManager.RTC, armed.get(0).getType());
        // 2 * 60 * 1000 = 120000 ms, the two-minute repeat.
        assertEquals(2 * 60 * 1000, armed.get(0).getIntervalMs());
        assertNotNull(view(id, R.id.actionButton));

        app.logIn("advertiser", "adv-pass-1");
        // Logged in only now, so firing the alarm must turn the login widget into the user's
        // figures.
        shadowOf(alarms).fireAlarm(armed.get(0));
        app.settle();
        assertEquals("advertiser", text(id, R.id.userValue));

        // Sent to the provider directly, as the system does when the last widget is removed; it
        // must cancel the alarm.
        host.getAppWidgetProviderFor(id).onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        // a system update finding no alarm arms it again
        update(id);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void aSessionTheServerRefusesShowsTheLoginWidget() {
        app.start();
        app.logIn("advertiser", "adv-pass-1");
        // Drops every token on the test server, so the app's session is refused when the widget
        // asks for figures.
        StubApi.reset();

        assertNotNull(view(place(), R.id.actionButton));
    }

    /** Places one widget on the home screen, as the host does (enabled, then updated). */
    private int place() {
        int id = host.createWidget(TelvavioWidget.class, R.layout.telvavio_login_widget);
        app.settle();
        return id;
    }

    /** The system's own update of the widget. */
    private void update(int id) {
        // The ids extra names just this widget, as in a system update.
        host.getAppWidgetProviderFor(id).onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        app.settle();
    }

    private void checkPublisher(int id) {
        assertEquals("publisher", text(id, R.id.userValue));
        assertEquals(342.75, amount(text(id, R.id.balanceValue)), 0.01);
        assertEquals(shown(R.id.status), text(id, R.id.statusValue));
        assertEquals(amount(shown(R.id.today)), amount(text(id, R.id.todayValue)), 0.01);
        assertEquals(amount(shown(R.id.this_month)), amount(text(id, R.id.thisMonthValue)), 0.01);
        assertEquals(amount(shown(R.id.last_month)), amount(text(id, R.id.lastMonthValue)), 0.01);
        // "$3,077.43 (21.07%)": the forecast, then its change on last month
        String[] forecast = text(id, R.id.thisMonthForecastValue).split(" \\(");
        assertEquals(amount(shown(R.id.this_month_forcast)), amount(forecast[0]), 0.01);
        assertEquals(amount(shown(R.id.percent)), amount(forecast[1]), 0.01);
    }

    private View view(int id, int viewId) {
        return host.getViewFor(id).findViewById(viewId);
    }

    private String text(int id, int viewId) {
        return ((TextView) view(id, viewId)).getText().toString();
    }

    private String shown(int viewId) {
        // Reads the app's top activity, so that activity must be the dashboard holding these ids.
        return ((TextView) app.top().findViewById(viewId)).getText().toString();
    }

    /** An amount as shown, "1.250,40 €" or "$1,250.4": the last separator is the decimal one. */
    private static double amount(String shown) {
        // Keeps digits, separators and the minus sign: "1.250,40 €" becomes "1.250,40".
        String number = shown.replaceAll("[^0-9.,-]", "");
        // The rightmost '.' or ',' is taken as the decimal point; -1 when there is none.
        int point = Math.max(number.lastIndexOf('.'), number.lastIndexOf(','));
        // Earlier separators are dropped: "1.250,40" gives "1250" + "." + "40" = 1250.40; with no
        // separator the digits parse as they are.
        return Double.parseDouble(point < 0 ? number
                : number.substring(0, point).replaceAll("[.,]", "") + "." + number.substring(point + 1));
    }
}
