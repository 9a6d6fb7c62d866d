/*
 * Checks a campaign's statistics screen against sums that the test computes itself from the JSON
 * data file read before each test. For a tab and a date range, expected() keeps the fact rows of
 * campaign 1001, groups them by the tab's column, ranks them and folds the tail. joined() and
 * chartOf() then format those rows the way the table and chart print them. table() and chart()
 * read the same shapes back from the live views, so each assertion compares two lists of strings.
 * Every test starts on Summer Sale FR's screen, with AsyncTasks run inline. The last tests call
 * helper classes directly.
 */
package com.telvavio.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvavio.admin.activity.DetailsCampaignActivity;
import com.telvavio.admin.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import testsupport.StubApi;

/**
 * A campaign's statistics (DetailsCampaignActivity): its eleven tabs, sorting and the filter.
 * Every expected row is summed here from the stand-in server's data file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class CampaignStatisticsTest {

    /**
     * The id of Summer Sale FR, matched against the second column of each fact row.
     */
    private static final String CAMPAIGN = "1001";
    /**
     * Tab titles in pager order. A position in this list is the tab number every helper takes, and
     * tabs 0 (Dates) and 10 (Hours) are handled apart.
     */
    private static final List<String> TABS = Arrays.asList("Dates", "Countries", "Variations", "Sites",
            "Devices", "OS", "Browsers", "Languages", "Categories", "Carriers", "Hours");
    /** Per tab: the fact-row column it groups by, and where its names come from. */
    private static final String[] COLUMNS = {"daysAgo", "country", "variation", "site", "device", "os",
            "browser", "language", "category", "carrier", "hour"};
    /**
     * Null means the key is shown as it stands. Otherwise this names the collection that maps a
     * key to its display name. Sites are read from the top-level sites array instead.
     */
    private static final String[] NAMES = {null, "countries", null, "sites", "devices", "operating-systems",
            "browsers", "languages", "categories", "carriers", null};

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Fact rows store days before today, so today decides which month and which days every
     * expected row falls in.
     */
    private final LocalDate today = LocalDate.now();
    private JsonObject data;
    private AppRunner app;

    @Before
    public void openTheCampaign() throws Exception {
        // NameHelper's AsyncTask then ends before settle() returns
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try (InputStreamReader in = new InputStreamReader(
                getClass().getResourceAsStream("/stub/adnetwork/data.json"), StandardCharsets.UTF_8)) {
            // Parsed once per test; expected() reads its accounts, advertiser_stats, sites and
            // collections.
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        app = new AppRunner();
        app.start();
        app.logIn("advertiser", "adv-pass-1");
        app.openDrawer();
        app.click("Campaigns");
        app.click("Retail");
        // Campaigns appear only once their group is expanded, so Retail is tapped before the
        // campaign row.
        app.click("Name: Summer Sale FR");
    }

    @After
    public void close() {
        app.close();
    }

    @Test
    public void everyTabHoldsTheCampaignsRowsOfThisMonth() {
        assertTrue(app.top() instanceof DetailsCampaignActivity);
        assertEquals("Summer Sale FR", ((AppCompatActivity) app.top()).getSupportActionBar().getTitle());
        List<String> tabs = new ArrayList<>();
        texts(app.top().findViewById(R.id.sliding_tabs), tabs);
        assertEquals(TABS, tabs);

        YearMonth month = YearMonth.from(today);
        for (int tab = 0; tab < TABS.size(); tab++) {
            app.click(TABS.get(tab));
            assertEquals(tab, pager().getCurrentItem());
            // Top ten per tab. Countries are ranked by impressions, the other tabs by cost.
            List<String[]> expected = expected(tab, month.atDay(1), month.atEndOfMonth(), 10);
            assertEquals(TABS.get(tab), joined(expected), table(tab));
            // The chart must match the same rows, including any folded Other row.
            assertEquals(TABS.get(tab), chartOf(tab, expected), chart(tab));
        }
        // the rows past the top ten are folded
        assertTrue(table(1).get(10).startsWith("Other (+2)|"));
    }

    @Test
    public void aHeaderSortsByItsColumnOtherExpandsAndANameShowsInFull() {
        YearMonth month = YearMonth.from(today);
        // One tap sorts Countries by clicks, highest first. rankBy 1 is the clicks sum.
        header(R.id.clicks).performClick();
        app.settle();
        List<String[]> byClicks = expected(1, month.atDay(1), month.atEndOfMonth(), 10, 1);
        assertEquals(joined(byClicks), table(1));
        // Only the sorted column shows a direction arrow; the other headers keep the sortable one.
        assertEquals(R.drawable.ic_light_sorted_desc, arrow(header(R.id.clicks)));
        assertEquals(R.drawable.ic_light_sortable, arrow(header(R.id.imp)));

        header(R.id.clicks).performClick();
        app.settle();
        // A second tap reverses every row but TOTAL, which stays last. Other, ranked last before,
        // moves to the top.
        List<String[]> ascending = new ArrayList<>(byClicks.subList(0, byClicks.size() - 1));
        Collections.reverse(ascending);
        ascending.add(byClicks.get(byClicks.size() - 1));
        assertEquals(joined(ascending), table(1));
        assertEquals(R.drawable.ic_light_sorted_asc, arrow(header(R.id.clicks)));

        // "Other (+2)" is now on top: tapping it shows all twelve countries, by name
        nameCell(1, "Other (+2)").performClick();
        app.settle();
        // With top 20 nothing folds, so all twelve countries come back. The app lists them by
        // name, hence the sort on r[0] with TOTAL kept last.
        List<String[]> all = expected(1, month.atDay(1), month.atEndOfMonth(), 20);
        List<String[]> byName = new ArrayList<>(all.subList(0, all.size() - 1));
        byName.sort(Comparator.comparing(r -> r[0]));
        byName.add(all.get(all.size() - 1));
        assertEquals(joined(byName), table(1));

        // Names longer than 13 characters show 13 of them and "..", and each tap toggles between
        // that and the full name.
        TextView germany = nameCell(1, "Federal Repub..");
        germany.performClick();
        assertEquals("Federal Republic of Germany", germany.getText().toString());
        germany.performClick();
        assertEquals("Federal Repub..", germany.getText().toString());
    }

    @Test
    public void anotherCampaignWithoutStatisticsShowsNoDataInEveryTab() {
        app.back();
        // Back on the list the groups are expanded again, so this group must be opened before its
        // campaign.
        app.click("Apps and promos");
        app.click("Name: Mobile App Install");

        assertEquals("Mobile App Install", ((AppCompatActivity) app.top()).getSupportActionBar().getTitle());
        for (int tab = 0; tab < TABS.size(); tab++) {
            assertEquals(context.getString(R.string.no_data_found), text(page(tab).findViewById(R.id.tv_received_data)));
            // Not even a header row is added when there is no data.
            assertEquals(0, rows(tab).getChildCount());
        }
    }

    @Test
    public void aNamedPeriodReloadsEveryTab() {
        app.menu("action_settings");
        app.click("select_period");
        // Today makes from and to the same day, so Dates has a single row.
        app.click(context.getString(R.string.PERIOD_TODAY));
        app.click("apply");

        // Applying closes the filter dialog.
        assertEquals(0, app.dialogs().size());
        for (int tab = 0; tab < TABS.size(); tab++) {
            assertEquals(TABS.get(tab), joined(expected(tab, today, today, 10)), table(tab));
        }
    }

    @Test
    public void aCustomPeriodComesFromTheDatePickerWhichRefusesAnInvertedRange() {
        app.menu("action_settings");
        app.click("selection_period_2");
        app.click("select_period_custom");
        String invalid = context.getString(R.string.invalid_date_range);

        // real dates, inverted across a month end
        pick(LocalDate.of(2026, 8, 1), LocalDate.of(2026, 7, 31));
        // The range is refused with a toast.
        assertEquals(invalid, ShadowToast.getTextOfLatestToast());
        // A second refusal leaves both the filter dialog and the date dialog open.
        pick(LocalDate.of(2026, 4, 1), LocalDate.of(2026, 3, 31));
        assertEquals(2, app.dialogs().size());

        // a valid range across a month end
        ShadowToast.reset();
        pick(LocalDate.of(2026, 3, 31), LocalDate.of(2026, 4, 1));
        assertNull(ShadowToast.getTextOfLatestToast());
        // The chosen range is written with unpadded month and day, e.g. "2026-3-31 -- 2026-4-1".
        assertEquals("2026-3-31 -- 2026-4-1", text(app.dialogs().get(0).findViewById(R.id.select_period_custom)));

        app.click("select_period_custom");
        // Ten days ending today, both ends included.
        LocalDate from = today.minusDays(9);
        pick(from, today);
        assertEquals(from.getYear() + "-" + from.getMonthValue() + "-" + from.getDayOfMonth() + " -- "
                + today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth(),
                text(app.dialogs().get(0).findViewById(R.id.select_period_custom)));
        app.click("apply");

        assertEquals(0, app.dialogs().size());
        for (int tab = 0; tab < TABS.size(); tab++) {
            assertEquals(TABS.get(tab), joined(expected(tab, from, today, 10)), table(tab));
        }
    }

    @Test
    public void theColumnsChooserHidesTheColumnsNotChosen() {
        app.menu("action_settings");
        app.click("select_columns_button_advertiser");
        app.click(context.getString(R.string.ctr));
        // Tapping ctr and g deselects them in the chooser.
        app.click(context.getString(R.string.g));
        app.click(context.getString(R.string.ok));
        app.click("apply");

        for (int tab = 0; tab < TABS.size(); tab++) {
            TableLayout rows = rows(tab);
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                assertEquals(View.GONE, row.findViewById(R.id.ctr).getVisibility());
                assertEquals(View.VISIBLE, row.findViewById(R.id.clicks).getVisibility());
                assertEquals(View.VISIBLE, row.findViewById(R.id.cost).getVisibility());
                LinearLayout goals = row.findViewById(R.id.goal_ecpa);
                // goal_ecpa holds six views. With g off, the even ones, which table() reads as
                // goal volumes, are gone and the odd ones stay.
                assertEquals(6, goals.getChildCount());
                for (int g = 0; g < goals.getChildCount(); g++) {
                    assertEquals(g % 2 == 0 ? View.GONE : View.VISIBLE, goals.getChildAt(g).getVisibility());
                }
            }
        }
    }

    // ------------------------------------------------------------------ what the app shows

    private ViewPager pager() {
        return app.top().findViewById(R.id.pager);
    }

    /** The view of the tab's DetailsStatsDataFragment. */
    private View page(int tab) {
        return ((FragmentStatePagerAdapter) pager().getAdapter()).getItem(tab).getView();
    }

    private TableLayout rows(int tab) {
        return page(tab).findViewById(R.id.tablelayout);
    }

    /** The data rows (header left out) as "name|clicks|imps|cost|G1|G2|G3". */
    private List<String> table(int tab) {
        TableLayout rows = rows(tab);
        List<String> lines = new ArrayList<>();
        // Starts at 1 because child 0 is the header row.
        for (int i = 1; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            StringBuilder line = new StringBuilder(text(row.findViewById(R.id.name)));
            for (int id : new int[] {R.id.clicks, R.id.imp, R.id.cost}) {
                line.append('|').append(text(row.findViewById(id)));
            }
            LinearLayout goals = row.findViewById(R.id.goal_ecpa);
            // Only even children carry goal volumes, so odd ones are skipped.
            for (int g = 0; g < goals.getChildCount(); g += 2) {
                line.append('|').append(text(goals.getChildAt(g)));
            }
            lines.add(line.toString());
        }
        return lines;
    }

    /** A header cell of the Countries table. */
    private TextView header(int id) {
        // Child 0 of the Countries table is its header row.
        return rows(1).getChildAt(0).findViewById(id);
    }

    private TextView nameCell(int tab, String name) {
        TableLayout rows = rows(tab);
        for (int i = 1; i < rows.getChildCount(); i++) {
            TextView cell = rows.getChildAt(i).findViewById(R.id.name);
            if (text(cell).equals(name)) {
                return cell;
            }
        }
        throw new AssertionError("no row " + name + " in " + table(tab));
    }

    /** Pie slices as "label:impressions", bars as "label:cents". */
    private List<String> chart(int tab) {
        View graph = page(tab).findViewById(R.id.graph);
        List<String> entries = new ArrayList<>();
        PieChart pie = find(graph, PieChart.class);
        BarChart bar = find(graph, BarChart.class);
        // A page shows either a pie or a bar chart, and the first one found in the graph decides
        // which.
        if (pie != null) {
            for (PieEntry e : pie.getData().getDataSet().getValues()) {
                entries.add(e.getLabel() + ":" + Math.round(e.getValue()));
            }
        } else {
            for (Entry e : ((BarDataSet) bar.getData().getDataSets().get(0)).getValues()) {
                // The bar's data holds its label. Y is in euros, so 12.34 becomes 1234 cents,
                // matching chartOf().
                entries.add(e.getData() + ":" + Math.round(e.getY() * 100));
            }
        }
        return entries;
    }

    private static int arrow(TextView header) {
        // Index 2 is the right-hand drawable, compared by the resource it was created from.
        return shadowOf(header.getCompoundDrawables()[2]).getCreatedFromResId();
    }

    private void pick(LocalDate from, LocalDate to) {
        // The newest dialog is the date dialog, opened over the filter dialog.
        View dialog = app.dialogs().get(app.dialogs().size() - 1).getWindow().getDecorView();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        ((DatePicker) dialog.findViewById(R.id.datePicker2)).updateDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
        app.click("apply");
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void texts(View view, List<String> into) {
        // Collects every text depth-first, which gives the tab titles in on-screen order.
        if (view instanceof TextView) {
            into.add(text(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static <V> V find(View view, Class<V> type) {
        // Depth-first search that returns the first view of the type, or null when none exists.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ what the data file holds

    private List<String[]> expected(int tab, LocalDate from, LocalDate to, int top) {
        // countries are ranked by impressions, the other tabs by cost
        return expected(tab, from, to, top, tab == 1 ? 0 : 2);
    }

    /**
     * The tab's rows for campaign 1001 from..to, as the app shows them: each row's name, then its
     * sums {impressions, clicks, value, the volume of each goal by goal order}. Dates and hours
     * are padded with empty rows; other tabs are ranked by the sum at rankBy (the server's key
     * order first), the rows past top folded into "Other (+n)". The TOTAL row ends the list.
     */
    private List<String[]> expected(int tab, LocalDate from, LocalDate to, int top, int rankBy) {
        JsonObject account = data.getAsJsonArray("accounts").get(0).getAsJsonObject();
        List<JsonObject> goals = new ArrayList<>();
        account.getAsJsonArray("goals").forEach(g -> goals.add(g.getAsJsonObject()));
        // Goal columns follow the goals' order field, not their position in the file.
        goals.sort(Comparator.comparingInt(g -> g.get("order").getAsInt()));
        List<String> columns = new ArrayList<>();
        // Column names give each field's position in the fact-row arrays.
        data.getAsJsonObject("advertiser_stats").getAsJsonArray("columns").forEach(c -> columns.add(c.getAsString()));

        Map<String, long[]> sums = new LinkedHashMap<>();
        // Dates and Hours are filled in advance with zero rows, so every day and every hour shows,
        // in chronological order kept by LinkedHashMap. March 1 to 31 gives 31 rows.
        if (tab == 0) {
            for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
                sums.put(day.toString(), new long[3 + goals.size()]);
            }
        } else if (tab == 10) {
            for (int hour = 0; hour < 24; hour++) {
                sums.put("" + hour, new long[3 + goals.size()]);
            }
        }
        for (JsonElement r : data.getAsJsonObject("advertiser_stats").getAsJsonArray("rows")) {
            List<JsonElement> row = new ArrayList<>();
            r.getAsJsonArray().forEach(row::add);
            // Column 0 counts days back, so 3 means three days before today.
            LocalDate day = today.minusDays(row.get(0).getAsInt());
            if (!row.get(1).getAsString().equals(CAMPAIGN) || day.isBefore(from) || day.isAfter(to)) {
                continue;
            }
            String key = tab == 0 ? day.toString() : row.get(columns.indexOf(COLUMNS[tab])).getAsString();
            // Each sums array is impressions, clicks, value, then one slot per goal.
            long[] sum = sums.computeIfAbsent(key, k -> new long[3 + goals.size()]);
            sum[0] += row.get(columns.indexOf("impressions")).getAsLong();
            sum[1] += row.get(columns.indexOf("clicks")).getAsLong();
            sum[2] += row.get(columns.indexOf("value")).getAsLong();
            JsonObject conversions = row.get(columns.indexOf("conversions")).getAsJsonObject();
            for (int g = 0; g < goals.size(); g++) {
                JsonElement volume = conversions.get(goals.get(g).get("id").getAsString());
                // A goal missing from a row's conversions counts as 0.
                sum[3 + g] += volume == null ? 0 : volume.getAsLong();
            }
        }

        List<Map.Entry<String, long[]>> ranked = new ArrayList<>(sums.entrySet());
        if (tab != 0 && tab != 10) {
            // List.sort is stable, so sorting by keyOrder first keeps that order among rows whose
            // rankBy sums tie.
            ranked.sort(Comparator.comparing((Map.Entry<String, long[]> e) -> keyOrder(e.getKey())));
            ranked.sort(Comparator.comparingLong((Map.Entry<String, long[]> e) -> -e.getValue()[rankBy]));
        }
        List<String[]> rows = new ArrayList<>();
        long[] other = new long[3 + goals.size()];
        long[] total = new long[3 + goals.size()];
        for (int i = 0; i < ranked.size(); i++) {
            long[] sum = ranked.get(i).getValue();
            // Dates and Hours never fold; other tabs keep only the first top rows.
            if (tab == 0 || tab == 10 || i < top) {
                rows.add(row(name(tab, ranked.get(i).getKey()), sum));
            } else {
                add(other, sum);
            }
            // TOTAL adds folded rows too, so it covers the whole range.
            add(total, sum);
        }
        if (ranked.size() > top && tab != 0 && tab != 10) {
            // The count is the folded rows: 12 countries with top 10 give "Other (+2)".
            rows.add(row("Other (+" + (ranked.size() - top) + ")", other));
        }
        rows.add(row("TOTAL", total));
        return rows;
    }

    /** Ids by number, other keys by text, as the server orders them before its own sort. */
    private static String keyOrder(String key) {
        // Numeric ids are zero-padded to twelve digits so that "9" sorts before "10". Other keys
        // compare in lower case.
        return key.matches("\\d+") ? String.format("%012d", Long.parseLong(key)) : key.toLowerCase();
    }

    private String name(int tab, String key) {
        if (NAMES[tab] == null) {
            return key;
        }
        if (key.equals("0")) {
            // Key 0 means Desktop for devices, WIFI for carriers and Undefined for the other named
            // tabs.
            return tab == 4 ? "Desktop" : tab == 9 ? "WIFI" : "Undefined";
        }
        for (JsonElement e : tab == 3 ? data.getAsJsonArray("sites")
                : data.getAsJsonObject("collections").getAsJsonArray(NAMES[tab])) {
            JsonObject o = e.getAsJsonObject();
            // Countries are matched by iso3 and the others by id. Sites give their hostname, the
            // rest their name.
            if (o.get(tab == 1 ? "iso3" : "id").getAsString().equals(key)) {
                return o.get(tab == 3 ? "hostname" : "name").getAsString();
            }
        }
        throw new AssertionError("no name for " + key);
    }

    private static String[] row(String name, long[] sum) {
        // Element 0 is the name and the sums follow, all as strings.
        String[] row = new String[sum.length + 1];
        row[0] = name;
        for (int i = 0; i < sum.length; i++) {
            row[i + 1] = "" + sum[i];
        }
        return row;
    }

    private static void add(long[] into, long[] sum) {
        for (int i = 0; i < sum.length; i++) {
            into[i] += sum[i];
        }
    }

    /** The rows as the table prints them: trimmed name, clicks, imps, cost, goal volumes. */
    private static List<String> joined(List<String[]> rows) {
        DecimalFormat count = new DecimalFormat("##,###");
        DecimalFormat money = new DecimalFormat("##,###.##");
        List<String> lines = new ArrayList<>();
        for (String[] r : rows) {
            // A 27-letter name like "Federal Republic of Germany" becomes "Federal Repub..".
            StringBuilder line = new StringBuilder(r[0].length() > 13 ? r[0].substring(0, 13) + ".." : r[0]);
            // Sums hold impressions before clicks, but the table prints clicks first, hence r[2]
            // before r[1].
            line.append('|').append(count.format(Long.parseLong(r[2])));
            line.append('|').append(count.format(Long.parseLong(r[1])));
            // Value is in cents: 123456 prints as "1,234.56€", with no decimals when they are
            // zero.
            line.append('|').append(money.format(Long.parseLong(r[3]) / 100.0)).append('\u20ac');
            for (int g = 4; g < r.length; g++) {
                line.append('|').append(r[g]);
            }
            lines.add(line.toString());
        }
        return lines;
    }

    /** The chart of these rows (TOTAL left out): pies by impressions, the date and hour bars by cost. */
    private static List<String> chartOf(int tab, List<String[]> rows) {
        List<String> entries = new ArrayList<>();
        for (String[] r : rows.subList(0, rows.size() - 1)) {
            // Pies use impressions (r[1]) and the Dates and Hours bars use cents (r[3]), as
            // chart() reads them.
            entries.add(r[0] + ":" + (tab == 0 || tab == 10 ? r[3] : r[1]));
        }
        return entries;
    }

    @Test
    public void theAverageCostsDivideRevenueAndCostsTogether() {
        // 300 + 900 cents over 4 clicks is 3 a click; over 2,000 impressions, 6 a thousand
        assertEquals(3.0, com.telvavio.admin.utils.CalculUtils.avg_cpc(300.0, 900.0, 4L), 1e-9);
        // The mixed float and double overloads must agree. The all-float avg_cpm gets a looser
        // tolerance.
        assertEquals(3.0, com.telvavio.admin.utils.CalculUtils.avg_cpc(300f, 900.0, 4f), 1e-9);
        assertEquals(6.0, com.telvavio.admin.utils.CalculUtils.avg_cpm(300f, 900f, 2000f), 1e-6);
        assertEquals(6.0, com.telvavio.admin.utils.CalculUtils.avg_cpm(300.0, 900.0, 2000.0), 1e-9);
    }

    @Test
    public void anInvertedTwoDateRangeGivesItsStartDayAndEnds() throws InterruptedException {
        List<com.cyrevik.exadssdk.model.statistics.StatsDataGoals> days = new ArrayList<>();
        // Runs on a daemon thread joined for ten seconds, so a call that never returns leaves days
        // empty and fails the check instead of hanging the run.
        Thread pad = new Thread(() -> days.addAll(new com.telvavio.admin.helper.CalculHelper<>(context)
                .populateDates(new ArrayList<>(), "2026-03-02 -- 2026-03-01")));
        pad.setDaemon(true);
        pad.start();
        pad.join(10000);
        // A range whose start is after its end yields just its start day.
        assertEquals(1, days.size());
        assertEquals("2026-03-02", days.get(0).getDdate());
    }

    @Test
    public void aStoredGoalColumnThisHeaderLacksLeavesItWithoutArrow() {
        // The stored sort column is G3, while the header below gets only one goal column.
        new com.telvavio.admin.utils.SharedPrefUtils(context).setFirstTimeSorted("G3");
        // a day without statistics carries one goal
        com.cyrevik.exadssdk.model.statistics.StatsDataGoals day = new com.telvavio.admin.helper.CalculHelper<>(context)
                .populateDates(new ArrayList<>(), "2026-03-01 -- 2026-03-01").get(0);
        com.telvavio.admin.view.MyRowTableAdvertiser<com.cyrevik.exadssdk.model.statistics.StatsDataGoals, Object> header =
                new com.telvavio.admin.view.MyRowTableAdvertiser<>(app.top());
        header.init("Dates", "#333333", true, "G3");
        header.setFirstLine(day, null);
        LinearLayout goals = header.findViewById(R.id.goal_ecpa);
        assertEquals("G1", text(goals.getChildAt(0)));
        // With no G3 cell to mark, G1 keeps the plain sortable arrow.
        assertEquals(R.drawable.ic_light_sortable, arrow((TextView) goals.getChildAt(0)));
    }

    @Test
    public void theOldDoughnutDrawsNoChartWithoutRows() {
        // With no rows, init returns null instead of a chart.
        assertNull(new com.telvavio.admin.view.achartenginegraphs.MyDoughnuts<>().init(app.top(), new ArrayList<>(), "Countries"));
    }

    @Test
    public void theCampaignLeftWithinASecondOfARotationClosesQuietly() {
        app.recreate();
        app.back();
        // Anything the rotation left pending must run out within this second without reopening the
        // campaign.
        app.waitFor(1000);
        assertTrue(app.top() instanceof MainActivity);
    }

    @Test
    public void theCampaignComesBackAfterTheProcessIsKilled() {
        List<String> countries = table(1);
        // The screen is rebuilt from saved state and must show the same Countries rows.
        app.restore();
        app.waitFor(1000);
        assertEquals(countries, table(1));
    }

    @Test
    public void aReloadTheServerRefusesClosesTheProgressDialogAndSaysSo() {
        // the server forgets the session's token
        StubApi.reset();
        app.menu("action_settings");
        app.click("select_period");
        app.click(context.getString(R.string.PERIOD_TODAY));
        app.click("apply");
        // The single dialog left is the auth error alert, which means the progress dialog has
        // closed.
        assertEquals(1, app.dialogs().size());
        assertEquals(context.getString(R.string.user_auth_error), shadowOf((AlertDialog) app.dialogs().get(0)).getTitle().toString());
    }
}
