/*
 * Checks the publisher dashboard, the twelve statistics tabs, their sort, fold and filter, the
 * achartengine chart path, and the screens' return after process death or rotation, against sums
 * computed here from data.json. DATA is parsed once and shared with PaymentsTest, together with
 * day(), earned() and dollars(). rows() turns publisher_stats into one column-keyed map per row,
 * kept only for sites the publisher user owns. earned() sums their value cents, groups() sums them
 * per column value, and assertTabs() compares each tab's rows and TOTAL with those sums. Setup
 * swaps the AsyncTask executor before AppRunner starts.
 */
package com.telvavio.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.cyrevik.exadssdk.helper.URLHelper;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvavio.admin.activity.MainActivity;
import com.telvavio.admin.activity.StatisticsActivity;
import com.telvavio.admin.fragment.PublisherDashBoardFragment;
import com.telvavio.admin.fragment.PublisherSellStatsFragment;
import com.telvavio.admin.helper.MenuHelper;

import org.achartengine.GraphicalView;
import org.achartengine.chart.DoughnutChart;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import stub.adnetwork.AdNetworkServer;
import testsupport.StubApi;

/**
 * The drawer's publisher section: the dashboard, the statistics tabs and their filter, checked
 * against figures computed here from the stand-in server's data file.
 */
@RunWith(RobolectricTestRunner.class)
public class PublisherStatisticsTest {

    /** The fact column each statistics tab groups by, in tab order. */
    private static final String[] TAB_COLUMNS = {"daysAgo", "country", "site", "zone", "device", "os",
            "browser", "language", "category", "carrier", "hour", "sub"};
    /** Drawer rows (MenuHelper.construcList): the publisher's statistics. */
    private static final int POS_PUB_STATISTICS = 6;

    /**
     * Parsed once when the class loads; if data.json is missing, InputStreamReader gets null and
     * class initialisation fails at once.
     */
    static final JsonObject DATA = JsonParser.parseReader(new InputStreamReader(
            AdNetworkServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();

    private AppRunner app;

    @Before
    public void logIn() {
        // the names are put in by an AsyncTask: run it at once, so that settling waits for it
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = new AppRunner();
        app.start();
    }

    @After
    public void close() {
        // The flag is static and one test sets it to true, so it is reset here; otherwise later
        // tests in the same JVM would draw the old charts.
        URLHelper.USE_OLD_GRAPHS = false;
        app.close();
    }

    @Test
    public void theDashboardShowsTheMonthsEarningsForecastStatusAndSixMonthChart() {
        app.logIn("publisher", "pub-pass-1");
        drawer(MenuHelper.POS_PUB_DASHBOARD);
        assertTrue(fragment() instanceof PublisherDashBoardFragment);

        LocalDate today = LocalDate.now();
        // Months are calendar months of day(r), so on the 1st, thisMonth holds only today's rows.
        long thisMonth = earned(r -> YearMonth.from(day(r)).equals(YearMonth.now()));
        long lastMonth = earned(r -> YearMonth.from(day(r)).equals(YearMonth.now().minusMonths(1)));
        long ofToday = earned(r -> day(r).equals(today));
        assertEquals(dollars(ofToday), text(R.id.today));
        assertEquals(dollars(thisMonth), text(R.id.this_month));
        assertEquals(dollars(lastMonth), text(R.id.last_month));
        // the fragment's forecast: the month so far without today, spread over the whole month
        double forecast = today.getDayOfMonth() == 1 ? 0
                : (thisMonth - ofToday) / (today.getDayOfMonth() - 1.0) * today.lengthOfMonth();
        // On day 11 of a 30-day month, with 5000 cents earned before today, the forecast is 5000 /
        // 10 * 30 = 15000; against a lastMonth of 12000, percent is (15000 / 12000 - 1) * 100 =
        // 25.
        double percent = (forecast / lastMonth - 1) * 100;
        // Compared in dollars with 0.006 of slack, so two-decimal text rounded either way passes.
        assertEquals(forecast / 100, number(text(R.id.this_month_forcast)), 0.006);
        assertEquals(percent, number(text(R.id.percent)), 0.006);
        // A negative change must be red; zero or growth must be green.
        assertEquals(color(percent < 0 ? R.color.google_red_dark : R.color.google_green_dark), textColor(R.id.percent));
        assertEquals("Verified publisher", text(R.id.status));
        assertEquals(color(R.color.google_green_dark), textColor(R.id.status));

        // The first child of graph2 is taken as an MPAndroidChart BarChart, and its first data set
        // must hold one entry per month.
        List<BarEntry> bars = ((BarChart) ((ViewGroup) app.top().findViewById(R.id.graph2)).getChildAt(0))
                .getData().getDataSets().get(0).getValues();
        assertEquals(6, bars.size());
        for (int i = 0; i < 6; i++) {
            // Bar i is the month 5 - i back, so bar 0 is five months ago and bar 5 is the current
            // one; each bar's data is the YearMonth text, and its height is that month's earnings
            // in dollars.
            YearMonth month = YearMonth.now().minusMonths(5 - i);
            assertEquals(month.toString(), bars.get(i).getData());
            assertEquals(earned(r -> YearMonth.from(day(r)).equals(month)) / 100.0, bars.get(i).getY(), 0.01);
        }
    }

    @Test
    public void anAccountWithoutSitesShowsZerosAndItsStatusInRed() {
        app.logIn("newcomer", "new-pass-1");
        drawer(MenuHelper.POS_PUB_DASHBOARD);

        // Zero earnings read "$0" with no decimals, as dollars(0) gives.
        assertEquals("$0", text(R.id.today));
        assertEquals("$0", text(R.id.this_month));
        assertEquals("$0", text(R.id.this_month_forcast));
        assertEquals("Waiting for approval", text(R.id.status));
        assertEquals(color(R.color.google_red_dark), textColor(R.id.status));
    }

    @Test
    public void theTwelveTabsSplitTheMonthUnderTheCollectionsNamesSortAndFoldOther() {
        app.logIn("publisher", "pub-pass-1");
        drawer(POS_PUB_STATISTICS);
        assertTrue(app.top() instanceof StatisticsActivity);
        ViewPager pager = app.top().findViewById(R.id.pager);
        // Titles are listed in the same order as TAB_COLUMNS, so tab i is checked against column
        // i.
        int[] titles = {R.string.PUB_STAT_GRAPH_DATES, R.string.PUB_STAT_GRAPH_COUNTRIES, R.string.PUB_STAT_GRAPH_SITES,
                R.string.PUB_STAT_GRAPH_AD_ZONES, R.string.PUB_STAT_GRAPH_DEVICES, R.string.PUB_STAT_GRAPH_OS,
                R.string.PUB_STAT_GRAPH_BROWSER, R.string.PUB_STAT_GRAPH_LANGUAGES, R.string.PUB_STAT_GRAPH_CATEGORY,
                R.string.PUB_STAT_GRAPH_CARRIER, R.string.PUB_STAT_GRAPH_HOUR, R.string.PUB_STAT_GRAPH_SUB};
        assertEquals(titles.length, pager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(app.top().getString(titles[i]), pager.getAdapter().getPageTitle(i).toString());
        }
        // With no filter applied, every tab must cover the current calendar month.
        assertTabs(r -> YearMonth.from(day(r)).equals(YearMonth.now()));

        // the countries beyond the first ten (by earnings) are folded into "Other (+n)"
        TableLayout countries = table(1);
        // The children are the header, the data rows and TOTAL, so shown counts the data rows; 11
        // means ten countries plus the Other row, which sits at index shown.
        int shown = countries.getChildCount() - 2;
        assertEquals(11, shown);
        // Fourteen countries earning this month would give "Other (+4)".
        assertEquals("Other (+" + (groups("country", r -> YearMonth.from(day(r)).equals(YearMonth.now())).size() - 10) + ")",
                cell(countries, shown, R.id.name));
        // Clicks sorts by clicks, largest first
        countries.getChildAt(0).findViewById(R.id.clicks).performClick();
        app.settle();
        countries = table(1);
        // i runs from 2 to shown - 1, so each adjacent pair among the ten named rows is compared
        // and the Other row is left out.
        for (int i = 2; i < shown; i++) {
            assertTrue(number(cell(countries, i - 1, R.id.clicks)) >= number(cell(countries, i, R.id.clicks)));
        }
        // a tap on "Other" shows every country, by name
        countries.getChildAt(shown).findViewById(R.id.name).performClick();
        app.settle();
        countries = table(1);
        // Each iso3 code is mapped to its collection name, and the names are sorted in natural
        // order, because the expanded table is checked name by name from row 1.
        List<String> names = new ArrayList<>(groups("country", r -> YearMonth.from(day(r)).equals(YearMonth.now())).keySet());
        names.replaceAll(iso3 -> name("country", iso3));
        names.sort(null);
        // Expanded, the table has one row per country plus the header and TOTAL.
        assertEquals(names.size() + 2, countries.getChildCount());
        for (int i = 0; i < names.size(); i++) {
            assertEquals(shownName(names.get(i)), cell(countries, i + 1, R.id.name));
        }
    }

    @Test
    @Config(qualifiers = "h2400dp") // the country, site and zone lists show whole
    public void theFilterNarrowsEveryTabToItsPeriodCountrySiteAndZoneAndHidesUncheckedColumns() {
        app.logIn("publisher", "pub-pass-1");
        drawer(POS_PUB_STATISTICS);
        // last month's best-earning row gives a country, site and zone that have earnings
        Map<String, JsonElement> best = null;
        // Keeps last month's row with the largest value, and the first one on ties; data.json must
        // hold a row for last month, or best stays null and the next line throws.
        for (Map<String, JsonElement> r : rows()) {
            if (YearMonth.from(day(r)).equals(YearMonth.now().minusMonths(1))
                    && (best == null || r.get("value").getAsLong() > best.get("value").getAsLong())) {
                best = r;
            }
        }
        String country = best.get("country").getAsString();
        String site = best.get("site").getAsString();
        String zone = best.get("zone").getAsString();

        // Opens the filter dialog through the options menu item action_settings.
        app.menu("action_settings");
        // each list's button listens once its list is in
        StubApi.await(() -> app.dialogs().get(0).findViewById(R.id.select_line).hasOnClickListeners()
                && app.dialogs().get(0).findViewById(R.id.select_bar).hasOnClickListeners()
                && app.dialogs().get(0).findViewById(R.id.select_zones).hasOnClickListeners());
        app.click("select_period");
        app.click(app.top().getString(R.string.PERIOD_LAST_MONTH));
        app.click("select_line");
        app.click(name("country", country));
        app.click("select_bar");
        app.click(name("site", site));
        app.click("select_zones");
        // Zone entries are labelled with the site id, a space and the zone's name.
        app.click(site + " " + name("zone", zone));
        app.click("select_columns_button_publisher");
        app.click(app.top().getString(R.string.clicks));
        // After Clicks is unticked in the column chooser and confirmed, only the Clicks column
        // should be hidden.
        app.click("button1");
        app.click("apply");
        // Applying starts new count requests, so the tabs are read only after loaded() sees the
        // progress dialog go.
        loaded();

        // All four conditions must hold on the same row, because the filter narrows by period,
        // country, site and zone together.
        assertTabs(r -> YearMonth.from(day(r)).equals(YearMonth.now().minusMonths(1))
                && r.get("country").getAsString().equals(country) && r.get("site").getAsString().equals(site)
                && r.get("zone").getAsString().equals(zone));
        // Row 1 of the date tab is the first data row below the header.
        assertEquals(View.GONE, table(0).getChildAt(1).findViewById(R.id.clicks).getVisibility());
        assertEquals(View.VISIBLE, table(0).getChildAt(1).findViewById(R.id.imp).getVisibility());
    }

    @Test
    public void aCustomPeriodFromTheDatePickerNarrowsTheTabsToItsDays() {
        app.logIn("publisher", "pub-pass-1");
        drawer(POS_PUB_STATISTICS);
        // a range inside one month, ending on a day that has rows
        LocalDate to = LocalDate.now().minusDays(rows().get(rows().size() / 3).get("daysAgo").getAsInt());
        // from is the first of to's month, so the range stays inside one month; to is the day of
        // the row a third of the way down rows(), so the range ends on a day with at least one
        // row.
        LocalDate from = to.withDayOfMonth(1);

        app.menu("action_settings");
        app.click("selection_period_2");
        // The date pickers are in dialogs().get(1), over the filter dialog at index 0; DatePicker
        // months are zero-based, hence the minus one.
        app.click("select_period_custom");
        ((DatePicker) app.dialogs().get(1).findViewById(R.id.datePicker))
                .updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        ((DatePicker) app.dialogs().get(1).findViewById(R.id.datePicker2))
                .updateDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
        app.click("apply");
        // The label joins the plain int fields, so there are no leading zeros: March 1 to 9 reads
        // "<year>-3-1 -- <year>-3-9".
        String range = from.getYear() + "-" + from.getMonthValue() + "-" + from.getDayOfMonth() + " -- "
                + to.getYear() + "-" + to.getMonthValue() + "-" + to.getDayOfMonth();
        assertEquals(range, ((TextView) app.dialogs().get(0).findViewById(R.id.select_period_custom)).getText().toString());
        // The first apply confirms the dates, and this one applies the filter.
        app.click("apply");

        // The range is inclusive at both ends.
        assertTabs(r -> !day(r).isBefore(from) && !day(r).isAfter(to));
    }

    @Test
    public void withTheOldGraphsTheDashboardAndTabsDrawThroughAchartengine() {
        // The flag is static and close() clears it.
        URLHelper.USE_OLD_GRAPHS = true;
        app.logIn("publisher", "pub-pass-1");
        drawer(MenuHelper.POS_PUB_DASHBOARD);
        GraphicalView bars = (GraphicalView) ((ViewGroup) app.top().findViewById(R.id.graph2)).getChildAt(0);
        // The achartengine bar series must also hold six items, one per month.
        assertEquals(6, ((org.achartengine.chart.BarChart) bars.getChart()).getDataset().getSeriesAt(0).getItemCount());

        drawer(POS_PUB_STATISTICS);
        for (int tab = 0; tab < TAB_COLUMNS.length; tab++) {
            GraphicalView chart = (GraphicalView) ((ViewGroup) page(tab).getView().findViewById(R.id.view_pie_graph)).getChildAt(0);
            // Tabs 0 and 10, the daysAgo and hour columns, must draw bars; every other tab must
            // draw a doughnut.
            assertTrue(tab == 0 || tab == 10 ? chart.getChart() instanceof org.achartengine.chart.BarChart
                    : chart.getChart() instanceof DoughnutChart);
        }
    }

    // ------------------------------------------------------------------ the screens

    static void drawer(AppRunner app, int position) {
        // Clicks drawer row position on the top activity's list view, passing no view and the
        // position as both position and id.
        ListView list = app.top().findViewById(R.id.listview);
        list.performItemClick(null, position, position);
        app.settle();
    }

    private void drawer(int position) {
        drawer(app, position);
        // The statistics row also waits for its count requests; other rows return right after
        // settling.
        if (position == POS_PUB_STATISTICS) {
            loaded();
        }
    }

    /**
     * The lists of countries, sites and zones come after count requests made from worker threads:
     * wait until every answer is in (the progress dialog goes).
     */
    private void loaded() {
        // An empty dialog list is taken to mean the progress dialog has closed.
        StubApi.await(() -> app.dialogs().isEmpty());
        app.settle();
    }

    private Fragment fragment() {
        // The dashboard is looked up in R.id.fragment, so the top activity must be a
        // FragmentActivity or the cast fails.
        return ((FragmentActivity) app.top()).getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private Fragment page(int tab) {
        ViewPager pager = app.top().findViewById(R.id.pager);
        return ((PublisherSellStatsFragment.CollectionPagerAdapter) pager.getAdapter()).getItem(tab);
    }

    private TableLayout table(int tab) {
        return page(tab).getView().findViewById(R.id.tablelayout);
    }

    /** Every tab: one row per group (names from the collections) with its earnings, and the total. */
    private void assertTabs(Predicate<Map<String, JsonElement>> rows) {
        // For each tab: group the passing rows by the tab's column, build the expected
        // name-to-dollars map, read the rows between the header and TOTAL, then check TOTAL
        // against the sum of all groups.
        for (int tab = 0; tab < TAB_COLUMNS.length; tab++) {
            Map<String, Long> groups = groups(TAB_COLUMNS[tab], rows);
            Map<String, String> expected = new HashMap<>();
            if (tab == 0) {
                // the date tab shows every day of the period, those without earnings at $0
                for (String daysAgo : groups.keySet()) {
                    // Keys are daysAgo text, so "0" becomes today's ISO date paired with its
                    // earnings.
                    expected.put(LocalDate.now().minusDays(Integer.parseInt(daysAgo)).toString(), dollars(groups.get(daysAgo)));
                }
                TableLayout table = table(0);
                // At least one row per earning day plus the header and TOTAL; days with no rows
                // may appear too, and any date not in expected must read "$0".
                assertTrue(table.getChildCount() >= expected.size() + 2);
                for (int i = 1; i < table.getChildCount() - 1; i++) {
                    String date = cell(table, i, R.id.name);
                    assertEquals(date, expected.getOrDefault(date, "$0"), cell(table, i, R.id.earnings));
                }
            } else {
                for (Map.Entry<String, Long> g : groups.entrySet()) {
                    // Names pass through name() and then shownName(), so a 20-character country
                    // name is expected as its first 13 characters plus "..".
                    expected.put(shownName(name(TAB_COLUMNS[tab], g.getKey())), dollars(g.getValue()));
                }
                TableLayout table = table(tab);
                Map<String, String> shown = new HashMap<>();
                for (int i = 1; i < table.getChildCount() - 1; i++) {
                    String earnings = cell(table, i, R.id.earnings);
                    // "$0" rows are skipped, so only groups with earnings are compared.
                    if (!earnings.equals("$0")) {
                        shown.put(cell(table, i, R.id.name), earnings);
                    }
                }
                // The exact match runs only for ten groups or fewer, because beyond that the table
                // folds the rest into Other; TOTAL is still checked below.
                if (groups.size() <= 10) {
                    assertEquals(TAB_COLUMNS[tab], expected, shown);
                }
            }
            long total = 0;
            for (long value : groups.values()) {
                total += value;
            }
            TableLayout table = table(tab);
            assertEquals("TOTAL", cell(table, table.getChildCount() - 1, R.id.name));
            // TOTAL is the last child and must equal the sum of every group, folded ones included.
            assertEquals(TAB_COLUMNS[tab], dollars(total), cell(table, table.getChildCount() - 1, R.id.earnings));
        }
    }

    private static String cell(TableLayout table, int row, int id) {
        return ((TextView) table.getChildAt(row).findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) app.top().findViewById(id)).getText().toString();
    }

    private int textColor(int id) {
        return ((TextView) app.top().findViewById(id)).getCurrentTextColor();
    }

    private static int color(int id) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id);
    }

    /** "$1,234.5" as the app shows cents. */
    static String dollars(long cents) {
        // 5 cents gives "$0.05", and 100000 gives "$1,000".
        return "$" + new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(cents / 100.0);
    }

    private static double number(String text) {
        return Double.parseDouble(text.replaceAll("[^0-9.-]", ""));
    }

    /** The name cell trims long names (StringHelper.trimString(name, 13, "..")). */
    private static String shownName(String name) {
        // A 16-character name keeps 13 characters plus "..", 15 in all; names of 13 characters or
        // fewer stay as they are.
        return name.length() > 13 ? name.substring(0, 13) + ".." : name;
    }

    // ------------------------------------------------------------------ the stand-in's data

    /** The publisher's statistic rows: those of the sites its user owns. */
    static List<Map<String, JsonElement>> rows() {
        // If several accounts are named publisher, the last one found wins; if there are none,
        // user stays 0.
        int user = 0;
        for (JsonElement a : DATA.getAsJsonArray("accounts")) {
            if (a.getAsJsonObject().get("username").getAsString().equals("publisher")) {
                user = a.getAsJsonObject().getAsJsonObject("user").get("id").getAsInt();
            }
        }
        List<String> sites = new ArrayList<>();
        for (JsonElement s : DATA.getAsJsonArray("sites")) {
            if (s.getAsJsonObject().get("owner").getAsInt() == user) {
                sites.add(s.getAsJsonObject().get("id").getAsString());
            }
        }
        JsonObject table = DATA.getAsJsonObject("publisher_stats");
        List<Map<String, JsonElement>> rows = new ArrayList<>();
        for (JsonElement r : table.getAsJsonArray("rows")) {
            Map<String, JsonElement> row = new HashMap<>();
            // columns gives the header, and each row array is read by position, so
            // row.get("value") is the cell at value's index in columns.
            for (int i = 0; i < table.getAsJsonArray("columns").size(); i++) {
                row.put(table.getAsJsonArray("columns").get(i).getAsString(), r.getAsJsonArray().get(i));
            }
            // Rows of sites not owned by the publisher are dropped before any test sums them.
            if (sites.contains(row.get("site").getAsString())) {
                rows.add(row);
            }
        }
        return rows;
    }

    static LocalDate day(Map<String, JsonElement> row) {
        // daysAgo 0 is today, and 1 is yesterday.
        return LocalDate.now().minusDays(row.get("daysAgo").getAsInt());
    }

    static long earned(Predicate<Map<String, JsonElement>> which) {
        long sum = 0;
        for (Map<String, JsonElement> r : rows()) {
            // Rows that fail the predicate add 0; rows() is rebuilt from DATA on every call, so
            // each call sees every publisher row once.
            sum += which.test(r) ? r.get("value").getAsLong() : 0;
        }
        return sum;
    }

    /** Earnings (cents) per value of the column, over the rows that pass. */
    private static Map<String, Long> groups(String column, Predicate<Map<String, JsonElement>> which) {
        // LinkedHashMap keeps the order in which values first appear in rows(); callers that need
        // an order sort the keys themselves.
        Map<String, Long> groups = new LinkedHashMap<>();
        for (Map<String, JsonElement> r : rows()) {
            if (which.test(r)) {
                // merge adds each row's cents to its group: two FRA rows of 300 and 200 give FRA
                // mapped to 500.
                groups.merge(r.get(column).getAsString(), r.get("value").getAsLong(), Long::sum);
            }
        }
        return groups;
    }

    /** The name the app shows for a key: from the collections, sites and zones. */
    private static String name(String column, String id) {
        // Device 0 and carrier 0 get fixed names before any list is searched.
        if (column.equals("device") && id.equals("0")) {
            return "Desktop";
        }
        if (column.equals("carrier") && id.equals("0")) {
            return "WIFI";
        }
        // Sites and zones come from top-level lists and the other named columns from collections;
        // countries match on iso3, everything else on id.
        String list = column.equals("site") ? "sites" : column.equals("zone") ? "zones" : null;
        String key = column.equals("country") ? "iso3" : "id";
        JsonObject collections = DATA.getAsJsonObject("collections");
        Map<String, String> lists = new HashMap<>();
        lists.put("country", "countries");
        lists.put("device", "devices");
        lists.put("os", "operating-systems");
        lists.put("browser", "browsers");
        lists.put("language", "languages");
        lists.put("category", "categories");
        lists.put("carrier", "carriers");
        // Columns with no list, such as daysAgo, hour and sub, show the raw key.
        if (list == null && !lists.containsKey(column)) {
            return id;
        }
        for (JsonElement e : list != null ? DATA.getAsJsonArray(list) : collections.getAsJsonArray(lists.get(column))) {
            if (e.getAsJsonObject().get(key).getAsString().equals(id)) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        // An id missing from its list also falls back to the raw key.
        return id;
    }

    @Test
    public void oneRowViewBindingSeveralRowsKeepsTheColumnWidthWithHiddenColumns() {
        app.logIn("publisher", "pub-pass-1");
        drawer(POS_PUB_STATISTICS);
        // Saves Clicks, Impressions and Earning as the chosen columns under the publisher table
        // key before any row is built.
        new com.telvavio.admin.utils.SharedPrefUtils(app.top()).saveTableColumnsArrayTableLayout(
                "tableColumnsTableLayoutPublisher", new String[] {"Clicks", "Impressions", "Earning"});
        com.telvavio.admin.view.MyRowTablePublisher<com.cyrevik.exadssdk.model.statistics.StatsDataGeneric> binder =
                new com.telvavio.admin.view.MyRowTablePublisher<>(app.top());
        binder.init("Dates", "#333333", true, null);
        com.cyrevik.exadssdk.model.statistics.StatsDataGeneric day = new com.cyrevik.exadssdk.model.statistics.StatsDataGeneric();
        day.setDdate("2026-03-01");
        List<Integer> widths = new ArrayList<>();
        // One binder fills four separate rows with the same day, and every row's earnings cell
        // must get the same minimum width as the first.
        for (int i = 0; i < 4; i++) {
            com.telvavio.admin.view.MyRowTablePublisher<com.cyrevik.exadssdk.model.statistics.StatsDataGeneric> row =
                    new com.telvavio.admin.view.MyRowTablePublisher<>(app.top());
            row.init("Dates", "#333333", true, null);
            binder.setText(row, day);
            widths.add(((TextView) row.findViewById(R.id.earnings)).getMinWidth());
        }
        for (int width : widths) {
            assertEquals(widths.toString(), (int) widths.get(0), width);
        }
    }

    @Test
    public void anInvertedTwoDateRangeGivesItsStartDayAndEnds() throws InterruptedException {
        List<com.cyrevik.exadssdk.model.statistics.StatsDataGeneric> days = new ArrayList<>();
        // The call runs on its own daemon thread with at most ten seconds of join, so the test
        // moves on either way and reads days as it stands.
        Thread pad = new Thread(() -> days.addAll(new com.telvavio.admin.helper.CalculHelper<>(app.top())
                .populateDatesPublisher(new ArrayList<>(), "2026-03-02 -- 2026-03-01")));
        pad.setDaemon(true);
        pad.start();
        pad.join(10000);
        // A start after the end must give one entry, the start day.
        assertEquals(1, days.size());
        assertEquals("2026-03-02", days.get(0).getDdate());
    }

    @Test
    public void theStatisticsComeBackAfterTheProcessIsKilled() {
        app.logIn("publisher", "pub-pass-1");
        drawer(POS_PUB_STATISTICS);
        // After restore(), the tabs get one second before they must show the current month again.
        app.restore();
        app.waitFor(1000);
        assertTabs(r -> YearMonth.from(day(r)).equals(YearMonth.now()));
    }

    @Test
    public void statisticsLeftWithinASecondOfARotationCloseQuietly() {
        app.logIn("publisher", "pub-pass-1");
        drawer(POS_PUB_STATISTICS);
        // Leaves within a second of the rotation; the main screen must be on top after the wait.
        app.recreate();
        app.back();
        app.waitFor(1000);
        assertTrue(app.top() instanceof MainActivity);
    }

    @Test
    public void statisticsTheServerRefusesCloseTheProgressDialogAndSaySo() {
        app.logIn("publisher", "pub-pass-1");
        // the server forgets the session's token
        StubApi.reset();
        // Uses the static drawer(), so loaded() is skipped: the error dialog would keep the dialog
        // list from emptying.
        drawer(app, POS_PUB_STATISTICS);
        // Exactly one dialog remains, titled with user_auth_error.
        assertEquals(1, app.dialogs().size());
        assertEquals(app.top().getString(R.string.user_auth_error), shadowOf((AlertDialog) app.dialogs().get(0)).getTitle().toString());
    }

    @Test
    public void statisticsLeftLoadingForTheBackgroundLoadOnReturn() {
        app.logIn("publisher", "pub-pass-1");
        // stopped as soon as its requests are out, before any answer is handled
        ActivityController<StatisticsActivity> stats = Robolectric.buildActivity(StatisticsActivity.class).create().start();
        // Stopped straight after create().start() and before settle(), so the answers are handled
        // while the activity is stopped.
        stats.stop();
        app.settle();
        // restart, resume and visible bring it back, and loaded() waits for the answers started
        // before the stop.
        stats.restart().resume().visible();
        loaded();
        ViewPager pager = stats.get().findViewById(R.id.pager);
        Fragment countries = ((PublisherSellStatsFragment.CollectionPagerAdapter) pager.getAdapter()).getItem(1);
        // More than two rows means at least one country row between the header and TOTAL.
        assertTrue(((TableLayout) countries.getView().findViewById(R.id.tablelayout)).getChildCount() > 2);
        // This controller was built outside AppRunner, so the test takes it down itself.
        stats.pause().stop().destroy();
    }
}
