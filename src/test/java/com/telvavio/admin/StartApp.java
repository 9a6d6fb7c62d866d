package com.telvavio.admin;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.service.notification.StatusBarNotification;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrevik.exadssdk.helper.DateHelper;
import com.cyrevik.exadssdk.helper.URLHelper;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.firebase.messaging.RemoteMessage;
import com.telvavio.admin.database.DatabaseHelper;
import com.telvavio.admin.service.HostMyFirebaseMessagingService;
import com.telvavio.admin.utils.SharedPrefUtils;
import com.telvavio.widget.TelvavioWidget;

import org.achartengine.GraphicalView;
import org.achartengine.chart.AbstractChart;
import org.achartengine.chart.DoughnutChart;
import org.achartengine.chart.XYChart;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import testsupport.StubApi;

/**
 * Starts the program: the stand-in API server, then the launcher activity through the real
 * Application. Prints what the screen shows and writes a PNG of it under target/start/.
 * Not part of the test run; start it with
 *
 *   mvn -B -ntp -q test -Dtest=StartApp
 *   mvn -B -ntp -q test -Dtest=StartApp -Dstart.steps="type:edt_username=advertiser;type:edt_mail=adv-pass-1;click:bt_login"
 *
 * start.steps is applied in order to the top activity, each step followed, once the screen is at
 * rest, by a print (texts, field errors, table rows, dialogs, Croutons, a new Toast, each chart's
 * data, a web page's address) and a PNG:
 *   type:viewIdName=text (a DatePicker takes yyyy-mm-dd), click:viewIdName or shown text
 *   (viewIdName@text: the view with that id in the list row showing the text), select:viewIdName=
 *   position (an item of a Spinner, also a menu item's, or a list row), menu:menuItemIdName
 *   (menu:home opens the drawer), back, wait:millis,
 *   restart (every activity ends and the launcher starts again, as reopening the app does),
 *   expire (the stored session's expiry goes into the past and the stand-in forgets its tokens;
 *   wait does not age it: the app and the stand-in read the computer's clock),
 *   push:type=json body (the manifest's messaging service receives it; prints the notification),
 *   tap-notification (opens the latest notification), widget (places the home-screen widget and
 *   prints it), widget:viewIdName (clicks that view of it), alarm (fires its alarm, prints it),
 *   unwidget (removes it), oldgraphs (the achartengine charts of URLHelper.USE_OLD_GRAPHS),
 *   offline (no network).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
    private AppRunner app;
    private int shot;
    private int widgetId;
    private Toast toast;

    @Test
    public void start() throws IOException, PendingIntent.CanceledException {
        File[] old = new File(System.getProperty("basedir", "."), "target/start").listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        System.out.println("== start");
        app = new AppRunner();
        app.start();
        show();
        String steps = System.getProperty("start.steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("== " + step);
            int colon = step.indexOf(':');
            String verb = colon < 0 ? step : step.substring(0, colon);
            String arg = colon < 0 ? "" : step.substring(colon + 1);
            switch (verb) {
                case "type":
                    int eq = arg.indexOf('=');
                    app.type(arg.substring(0, eq), arg.substring(eq + 1));
                    break;
                case "click":
                    app.click(arg);
                    break;
                case "menu":
                    if (arg.equals("home")) {
                        app.openDrawer();
                    } else {
                        app.menu(arg);
                    }
                    break;
                case "back":
                    app.back();
                    break;
                case "wait":
                    app.waitFor(Long.parseLong(arg));
                    break;
                case "select":
                    app.select(arg.substring(0, arg.indexOf('=')), Integer.parseInt(arg.substring(arg.indexOf('=') + 1)));
                    break;
                case "restart":
                    app.restart();
                    break;
                case "expire":
                    expire();
                    break;
                case "push":
                    push(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
                    break;
                case "tap-notification":
                    tapNotification();
                    break;
                case "widget":
                    widget(arg);
                    break;
                case "alarm":
                    alarm();
                    break;
                case "unwidget":
                    unwidget();
                    break;
                case "offline":
                    ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    shadowOf(network).setActiveNetworkInfo(null);
                    break;
                case "oldgraphs":
                    URLHelper.USE_OLD_GRAPHS = true;
                    break;
                default:
                    throw new IllegalArgumentException("unknown step " + step);
            }
            show();
        }
    }

    @After
    public void close() {
        URLHelper.USE_OLD_GRAPHS = false;
        if (app != null) {
            app.close();
        }
    }

    private void show() throws IOException {
        if (app.top() == null) {
            System.out.println("(no activity left)");
            return;
        }
        // the screen comes to rest (a drawer slides only as frames are drawn)
        app.frames(500);
        List<String> lines = app.screen();
        charts(app.top().getWindow().getDecorView(), lines);
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            lines.add("  Toast: \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        for (String line : lines) {
            System.out.println(line);
        }
        String name = String.format("%02d-%s", shot++, app.top().getClass().getSimpleName());
        System.out.println("PNG: " + png(app.top().getWindow().getDecorView(), name));
        List<Dialog> dialogs = app.dialogs();
        for (int i = 0; i < dialogs.size(); i++) {
            System.out.println("PNG: " + png(dialogs.get(i).getWindow().getDecorView(), name + "-dialog" + i));
        }
    }

    /** The session's expiry, stored and in every stored account, goes into the past; the stand-in forgets its tokens (back to its data file). */
    private void expire() {
        new SharedPrefUtils(context).setUserExpireInDate(DateHelper.dateObjectToDateString(-60));
        ContentValues expired = new ContentValues();
        expired.put("EXPIRE_IN", String.valueOf(DateHelper.getCurrentDate() - 60));
        DatabaseHelper.getInstance().getWritableDatabase().update("ACCOUNT_TABLE", expired, null, null);
        StubApi.reset();
    }

    /** Hands a message to the manifest's push service, as the host does, and prints what it posts. */
    private void push(String type, String body) {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("body", body);
        int before = notifications.getActiveNotifications().length;
        Robolectric.buildService(HostMyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));
        app.settle();
        StatusBarNotification latest = latestNotification();
        if (notifications.getActiveNotifications().length == before || latest == null) {
            System.out.println("(no notification posted)");
            return;
        }
        Notification posted = latest.getNotification();
        System.out.println("Notification (" + posted.getChannelId() + "): \"" + posted.extras.getCharSequence(Notification.EXTRA_TITLE)
                + "\" / \"" + posted.extras.getCharSequence(Notification.EXTRA_TEXT) + "\" opens "
                + shadowOf(posted.contentIntent).getSavedIntent().getComponent().getShortClassName());
    }

    /** Taps the latest notification: it goes (auto-cancel), and its intent is sent. */
    private void tapNotification() throws PendingIntent.CanceledException {
        StatusBarNotification latest = latestNotification();
        if (latest == null) {
            throw new IllegalStateException("no notification to tap");
        }
        notifications.cancel(latest.getTag(), latest.getId());
        latest.getNotification().contentIntent.send();
        app.settle();
    }

    private StatusBarNotification latestNotification() {
        StatusBarNotification latest = null;
        for (StatusBarNotification posted : notifications.getActiveNotifications()) {
            if (latest == null || posted.getNotification().when >= latest.getNotification().when) {
                latest = posted;
            }
        }
        return latest;
    }

    /** Places the widget through the host's AppWidgetManager (then prints it), or clicks the view with this id name on it. */
    private void widget(String viewIdName) {
        if (viewIdName.isEmpty()) {
            // each update then shows only what it sets: a figure left from an earlier one can't hide a failed update
            widgets.setAlwaysRecreateViewsDuringUpdate(true);
            widgetId = widgets.createWidget(TelvavioWidget.class, R.layout.telvavio_login_widget);
        } else {
            widgets.getViewFor(widgetId).findViewById(context.getResources().getIdentifier(viewIdName, "id", context.getPackageName())).performClick();
        }
        app.settle();
        printWidget();
    }

    /** Fires the widget's pending alarm (its AUTO_UPDATE_CUSTOM broadcast), then prints the widget. */
    private void alarm() {
        List<ScheduledAlarm> armed = shadowOf(alarms).getScheduledAlarms();
        if (armed.isEmpty()) {
            throw new IllegalStateException("no alarm armed");
        }
        shadowOf(alarms).fireAlarm(armed.get(0));
        app.settle();
        printWidget();
    }

    /** Removes the widget as the host does: deleted, then disabled (it was the last one). */
    private void unwidget() {
        AppWidgetProvider provider = widgets.getAppWidgetProviderFor(widgetId);
        provider.onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
        provider.onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        app.settle();
        System.out.println("Widget removed; alarms armed: " + shadowOf(alarms).getScheduledAlarms().size());
    }

    private void printWidget() {
        System.out.println("Widget:");
        widgetTexts(widgets.getViewFor(widgetId));
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            System.out.println("  alarm armed, every " + alarm.getIntervalMs() / 1000 + " s");
        }
    }

    private void widgetTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String name = view.getId() == View.NO_ID ? "" : " " + context.getResources().getResourceEntryName(view.getId());
            System.out.println("  " + view.getClass().getSimpleName() + name + ": \"" + ((TextView) view).getText() + "\"");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            widgetTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Adds the data each shown chart (MPAndroidChart or achartengine stand-in) was given, and each web page's address. */
    private static void charts(View view, List<String> lines) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof WebView) {
            lines.add("  WebView: " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        String data = null;
        if (view instanceof Chart && ((Chart<?>) view).getData() != null) {
            Object given = ((Chart<?>) view).getData();
            List<Object> sets = new ArrayList<>();
            if (given instanceof CombinedData) {
                sets.addAll(((CombinedData) given).getBarData().getDataSets());
                sets.addAll(((CombinedData) given).getLineData().getDataSets());
            } else if (given instanceof BarData) {
                sets.addAll(((BarData) given).getDataSets());
            } else if (given instanceof LineData) {
                sets.addAll(((LineData) given).getDataSets());
            } else if (given instanceof PieData) {
                sets.add(((PieData) given).getDataSet());
            }
            StringBuilder text = new StringBuilder();
            for (Object set : sets) {
                text.append(" [").append(set instanceof IBarDataSet ? ((IBarDataSet) set).getLabel() : ((DataSet<?>) set).getLabel()).append(':');
                for (Entry e : set instanceof IBarDataSet ? ((IBarDataSet) set).getValues() : ((DataSet<?>) set).getValues()) {
                    Object label = e instanceof PieEntry ? ((PieEntry) e).getLabel() : e.getData() != null ? e.getData() : e.getX();
                    text.append(' ').append(label).append('=').append(e.getY());
                }
                text.append(']');
            }
            data = text.toString();
        } else if (view instanceof GraphicalView) {
            AbstractChart chart = ((GraphicalView) view).getChart();
            StringBuilder text = new StringBuilder(" ").append(chart.getClass().getSimpleName());
            if (chart instanceof XYChart) {
                XYMultipleSeriesDataset dataset = ((XYChart) chart).getDataset();
                for (int s = 0; s < dataset.getSeriesCount(); s++) {
                    XYSeries series = dataset.getSeriesAt(s);
                    text.append(" [").append(series.getTitle()).append(':');
                    for (int i = 0; i < series.getItemCount(); i++) {
                        text.append(' ').append(series.getX(i)).append('=').append(series.getY(i));
                    }
                    text.append(']');
                }
            } else if (chart instanceof DoughnutChart) {
                MultipleCategorySeries rings = ((DoughnutChart) chart).getDataset();
                for (int c = 0; c < rings.getCategoriesCount(); c++) {
                    text.append(" [").append(rings.getCategory(c)).append(':');
                    for (int i = 0; i < rings.getTitles(c).length; i++) {
                        text.append(' ').append(rings.getTitles(c)[i]).append('=').append(rings.getValues(c)[i]);
                    }
                    text.append(']');
                }
            }
            data = text.toString();
        }
        if (data != null) {
            String name = view.getParent() instanceof View && ((View) view.getParent()).getId() != View.NO_ID
                    ? " in " + view.getResources().getResourceEntryName(((View) view.getParent()).getId()) : "";
            lines.add("  Chart " + view.getClass().getSimpleName() + name + ":" + data);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // a pager's other pages are off the screen
            if (!(view instanceof ViewPager) || ((ViewGroup) view).getChildAt(i).getGlobalVisibleRect(new Rect())) {
                charts(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }

    private static File png(View view, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("basedir", "."), "target/start");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
