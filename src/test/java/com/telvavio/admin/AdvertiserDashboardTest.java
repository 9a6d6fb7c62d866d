/*
 * These tests log in through AppRunner and check what the advertiser dashboard shows against
 * figures recomputed from the data.json resource that sits beside AdNetworkServer. days() sums the
 * advertiser's own statistic rows per date into long[4] arrays indexed by the constants below.
 * monthlySpend(), sum() and assertDaily() turn those sums into the values each view or chart point
 * should carry. chart() and find() reach a chart by its type under a layout id. USE_OLD_GRAPHS is
 * static, so the test that switches to the achartengine charts relies on close() to set it back.
 */
package com.telvavio.admin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevik.exadssdk.helper.URLHelper;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.achartengine.GraphicalView;
import org.achartengine.chart.CombinedXYChart;
import org.achartengine.model.XYSeries;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import stub.adnetwork.AdNetworkServer;

/** The advertiser dashboard: spend, balance, status, its two charts, the help overlay and the graph filter. */
@RunWith(RobolectricTestRunner.class)
public class AdvertiserDashboardTest {

    /**
     * Positions in each day's long[4] from days(); VALUE holds hundredths of the shown currency
     * amount, which is why the tests divide it by 100.
     */
    private static final int IMPRESSIONS = 0, CLICKS = 1, VALUE = 2, CONVERSIONS = 3;

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Anchors the daysAgo column of every row; the dashboard's "today" and this month's range are
     * both taken from it.
     */
    private final LocalDate today = LocalDate.now();
    private AppRunner app;

    @Before
    public void start() {
        app = new AppRunner();
        app.start();
    }

    @After
    public void close() {
        // The flag is a static that outlives the test, so resetting it here keeps later tests on
        // the default charts.
        URLHelper.USE_OLD_GRAPHS = false;
        app.close();
    }

    @Test
    public void theDashboardShowsSpendBalanceStatusChartsAndTheHelpOnce() {
        app.logIn("advertiser", "adv-pass-1");

        TreeMap<LocalDate, long[]> month = days(today.withDayOfMonth(1), today);
        assertEquals("advertiser", text(R.id.tv_login));
        // A tolerance of 0.005 lets the shown amount differ from the exact sum by up to half a
        // cent of rounding.
        assertEquals(month.get(today)[VALUE] / 100.0, amount(R.id.tv_spent_today), 0.005);
        assertEquals(sum(month, VALUE) / 100.0, amount(R.id.tv_spent_this_month), 0.005);
        assertEquals(user().get("balance").getAsDouble(), amount(R.id.tv_balance), 0.005);
        assertStatus(user().getAsJsonObject("status").getAsJsonObject("advertiser").get("description").getAsString(),
                R.color.google_green_dark);

        // six months, one bar per month in order, spend in currency units
        TreeMap<YearMonth, Long> spend = monthlySpend();
        // The first data set of the BarChart inside graph2 holds one entry per month, oldest
        // first.
        List<? extends Entry> bars = chart(R.id.graph2, BarChart.class).getData().getDataSets().get(0).getValues();
        // Six months are expected because monthlySpend() starts on the first day five months back,
        // and the map holds only months that have rows, so the data must cover every one of them.
        assertEquals(6, spend.size());
        assertEquals(spend.size(), bars.size());
        int i = 0;
        for (long cents : spend.values()) {
            assertEquals(cents / 100.0, bars.get(i++).getY(), 0.01);
        }

        // this month's days: budget bars in thousands, the clicks line in thousands (whole)
        CombinedChart daily = chart(R.id.layout_graph, CombinedChart.class);
        // Cents divided by 100000 gives thousands of currency units; for example, 250000 cents
        // becomes a bar of 2.5.
        assertDaily(month, daily.getData().getBarData().getDataSets().get(0).getValues(), VALUE, 100000.0, 0.006);
        // A tolerance of 0 makes assertDaily truncate; for example, 2750 clicks is expected as a
        // line point of 2.
        assertDaily(month, daily.getData().getLineData().getDataSets().get(0).getValues(), CLICKS, 1000, 0);

        View help = app.top().findViewById(R.id.firstTimeHelpLayoutDashboard);
        // The help overlay is shown on the first visit; a click dismisses it, and coming back
        // through the drawer must not bring it back, whether the view is then gone or only hidden.
        assertTrue(help.isShown());
        app.click("firstTimeHelpLayoutDashboard");
        assertFalse(help.isShown());
        app.openDrawer();
        app.click("Campaigns");
        app.openDrawer();
        app.click("Dashboard");
        assertEquals("advertiser", text(R.id.tv_login));
        help = app.top().findViewById(R.id.firstTimeHelpLayoutDashboard);
        assertTrue(help == null || !help.isShown());
    }

    @Test
    public void theFilterRedrawsTheDailyGraphForTheChosenMonthAndIsKept() {
        app.logIn("advertiser", "adv-pass-1");
        YearMonth last = YearMonth.now().minusMonths(1);

        app.click("filter");
        app.click("select_period");
        // The period is chosen by the text YearMonth.toString() gives, in the form yyyy-MM.
        app.click(last.toString());
        app.click("select_bar");
        app.click(context.getString(R.string.BAR_LINE_GOALS));
        app.click("select_line");
        app.click(context.getString(R.string.BAR_LINE_ECPA));
        app.click("apply");

        // A chosen month covers all of its days. The default view stops at today.
        TreeMap<LocalDate, long[]> days = days(last.atDay(1), last.atEndOfMonth());
        CombinedChart daily = chart(R.id.layout_graph, CombinedChart.class);
        // With Goals on the bars, each bar is a whole conversion count, so the divisor is 1.
        assertDaily(days, daily.getData().getBarData().getDataSets().get(0).getValues(), CONVERSIONS, 1, 0);
        List<? extends Entry> ecpa = daily.getData().getLineData().getDataSets().get(0).getValues();
        int i = 0;
        for (long[] day : days.values()) {
            // eCPA is the day's spend in currency units divided by its conversions, and 0 when
            // there are none; for example, 1500 cents with 3 conversions gives 5.0.
            assertEquals(day[CONVERSIONS] == 0 ? 0 : day[VALUE] / 100.0 / day[CONVERSIONS], ecpa.get(i++).getY(), 0.01);
        }

        // Reopening the filter must show the three choices just applied.
        app.click("filter");
        assertEquals(last.toString(), text(R.id.select_period));
        assertEquals(context.getString(R.string.BAR_LINE_GOALS), text(R.id.select_bar));
        assertEquals(context.getString(R.string.BAR_LINE_ECPA), text(R.id.select_line));
    }

    @Test
    public void theOldChartsAreBuiltThroughAchartengine() {
        // Set before logging in so that the dashboard builds its charts as achartengine
        // GraphicalViews.
        URLHelper.USE_OLD_GRAPHS = true;
        app.logIn("advertiser", "adv-pass-1");

        XYSeries months = ((org.achartengine.chart.BarChart) chart(R.id.graph2, GraphicalView.class).getChart())
                .getDataset().getSeriesAt(0);
        TreeMap<YearMonth, Long> spend = monthlySpend();
        assertEquals(spend.size(), months.getItemCount());
        int i = 0;
        for (long cents : spend.values()) {
            // These bars are in thousands straight from cents; for example, 250000 cents is
            // expected as 2.5.
            assertEquals(cents / 100000.0, months.getY(i++), 0.00001);
        }

        CombinedXYChart daily = (CombinedXYChart) chart(R.id.layout_graph, GraphicalView.class).getChart();
        // Series 0 is the bar series and series 1 the line series, matching the indexes read
        // below.
        assertArrayEquals(new String[]{"Bar", "Line"}, daily.getTypes());
        TreeMap<LocalDate, long[]> month = days(today.withDayOfMonth(1), today);
        assertDaily(month, points(daily.getDataset().getSeriesAt(0)), VALUE, 100000.0, 0.006);
        assertDaily(month, points(daily.getDataset().getSeriesAt(1)), CLICKS, 1000, 0);
    }

    @Test
    public void anAccountAwaitingApprovalShowsItsStatusInRedAndNoSpend() {
        app.logIn("newcomer", "new-pass-1");

        // The account has no statistics, so both amounts must parse to exactly zero.
        assertEquals(0, amount(R.id.tv_spent_today), 0);
        assertEquals(0, amount(R.id.tv_spent_this_month), 0);
        assertStatus("Waiting for approval", R.color.google_red_dark);
    }

    /** One point per day with data, in order: the day's figure divided by divisor (whole when tolerance is 0). */
    private static void assertDaily(TreeMap<LocalDate, long[]> days, List<? extends Entry> points, int figure,
                                    double divisor, double tolerance) {
        // Days without rows are absent from the map, so the count check also requires the chart to
        // skip those days.
        assertEquals(days.size(), points.size());
        int i = 0;
        for (long[] day : days.values()) {
            // The extra 0.00001 absorbs the float rounding of getY() even when the tolerance is 0.
            double expected = tolerance == 0 ? (long) (day[figure] / divisor) : day[figure] / divisor;
            assertEquals(expected, points.get(i++).getY(), tolerance + 0.00001);
        }
    }

    /**
     * Copies the achartengine points into MPAndroidChart entries so that assertDaily can check
     * both chart libraries.
     */
    private static List<Entry> points(XYSeries series) {
        List<Entry> points = new ArrayList<>();
        for (int i = 0; i < series.getItemCount(); i++) {
            points.add(new Entry((float) series.getX(i), (float) series.getY(i)));
        }
        return points;
    }

    private void assertStatus(String description, int color) {
        TextView status = app.top().findViewById(R.id.tv_statut);
        assertEquals(description, status.getText().toString());
        // The color resource is resolved to an int before it is compared with the text color the
        // view actually uses.
        assertEquals(ContextCompat.getColor(context, color), status.getCurrentTextColor());
    }

    /** The spend of each month from the first day five months back to today. */
    private TreeMap<YearMonth, Long> monthlySpend() {
        TreeMap<YearMonth, Long> spend = new TreeMap<>();
        // merge adds each day's VALUE to its YearMonth; the TreeMap keeps the months ascending, in
        // the same order as the bars.
        for (Map.Entry<LocalDate, long[]> day : days(YearMonth.now().minusMonths(5).atDay(1), today).entrySet()) {
            spend.merge(YearMonth.from(day.getKey()), day.getValue()[VALUE], Long::sum);
        }
        return spend;
    }

    private static long sum(TreeMap<LocalDate, long[]> days, int figure) {
        long sum = 0;
        for (long[] day : days.values()) {
            sum += day[figure];
        }
        return sum;
    }

    /** The advertiser's statistic rows of the stand-in's data.json summed per day, from..to. */
    private TreeMap<LocalDate, long[]> days(LocalDate from, LocalDate to) {
        JsonObject data = data();
        // Only rows whose campaign id belongs to the advertiser account count; rows of other
        // campaigns are skipped.
        Set<String> own = new HashSet<>();
        for (JsonElement campaign : account(data).getAsJsonArray("campaigns")) {
            own.add(campaign.getAsJsonObject().get("id").getAsString());
        }
        List<String> columns = new ArrayList<>();
        // Column positions are looked up by name in each row, so the order of columns in data.json
        // does not matter.
        data.getAsJsonObject("advertiser_stats").getAsJsonArray("columns").forEach(c -> columns.add(c.getAsString()));
        TreeMap<LocalDate, long[]> days = new TreeMap<>();
        for (JsonElement r : data.getAsJsonObject("advertiser_stats").getAsJsonArray("rows")) {
            List<JsonElement> row = r.getAsJsonArray().asList();
            // daysAgo 0 is today and 1 is yesterday; the date is then checked against from and to,
            // both inclusive.
            LocalDate day = today.minusDays(row.get(columns.indexOf("daysAgo")).getAsInt());
            if (!own.contains(row.get(columns.indexOf("campaign")).getAsString()) || day.isBefore(from) || day.isAfter(to)) {
                continue;
            }
            // A date gets its zeroed array from its first matching row, so only dates with at
            // least one such row appear.
            long[] sums = days.computeIfAbsent(day, d -> new long[4]);
            sums[IMPRESSIONS] += row.get(columns.indexOf("impressions")).getAsLong();
            sums[CLICKS] += row.get(columns.indexOf("clicks")).getAsLong();
            sums[VALUE] += row.get(columns.indexOf("value")).getAsLong();
            // conversions is an object of counts per goal; every goal is added into the single
            // CONVERSIONS total.
            for (Map.Entry<String, JsonElement> goal : row.get(columns.indexOf("conversions")).getAsJsonObject().entrySet()) {
                sums[CONVERSIONS] += goal.getValue().getAsLong();
            }
        }
        return days;
    }

    private JsonObject user() {
        return account(data()).getAsJsonObject("user");
    }

    private static JsonObject account(JsonObject data) {
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            // The lookup is fixed to the "advertiser" account, so the expected figures fit only
            // that login; the newcomer test uses literal values instead.
            if (account.getAsJsonObject().get("username").getAsString().equals("advertiser")) {
                return account.getAsJsonObject();
            }
        }
        throw new AssertionError("no advertiser in data.json");
    }

    private static JsonObject data() {
        // The resource is parsed again on every call.
        return JsonParser.parseReader(new InputStreamReader(AdNetworkServer.class.getResourceAsStream("data.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The first view of this type inside the view with this id. */
    private <T extends View> T chart(int parentId, Class<T> type) {
        // The search is depth first, so the first matching view in child order wins; on failure,
        // the message names the type and the parent's id entry.
        T found = find(app.top().findViewById(parentId), type);
        assertNotNull(type.getSimpleName() + " in " + context.getResources().getResourceEntryName(parentId), found);
        return found;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The loop condition stops at once for a view that is not a ViewGroup, which ends the
        // recursion at leaves.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private String text(int id) {
        // While a dialog is showing, the newest one is searched instead of the activity, so the
        // filter's choices are read from the filter dialog itself.
        View root = app.dialogs().isEmpty() ? app.top().getWindow().getDecorView()
                : app.dialogs().get(app.dialogs().size() - 1).getWindow().getDecorView();
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A shown amount such as "1,250.4€" as a number. */
    private double amount(int id) {
        // Every character except digits and dots is dropped, so "1,250.4€" becomes "1250.4"; a
        // text with no digits leaves an empty string, which fails to parse.
        return Double.parseDouble(text(id).replaceAll("[^0-9.]", ""));
    }

    @Test
    public void aBarChartWithoutAListShowsNoData() {
        ViewGroup panel = new android.widget.LinearLayout(context);
        // With a null list, init still adds the chart as the panel's first child, but sets no data
        // on it.
        new com.telvavio.admin.view.mpandroidgraphs.MyBar<com.cyrevik.exadssdk.model.statistics.StatsGraphData>(app.top()).init(panel, null, "Dates");
        assertEquals(null, ((BarChart) panel.getChildAt(0)).getData());
    }

    @Test
    public void theOldCombinedChartIsNotBuiltFromAnEmptyList() {
        // For empty series lists, init returns null instead of a chart.
        assertEquals(null, new com.telvavio.admin.view.achartenginegraphs.MyCombined<com.cyrevik.exadssdk.model.statistics.StatsGraphData>()
                .init(app.top(), new ArrayList<>(), new ArrayList<>(), "Clicks", "Impressions"));
    }
}
