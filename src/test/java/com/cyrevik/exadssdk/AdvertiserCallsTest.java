/*
 * Checks the advertiser's statistics, payment, campaign and name-list calls, mostly for agreement
 * between calls rather than for fixed numbers. The dashboard must match the "This Month" and
 * "Today" date stats. Every grouping of last month's campaign stats must give the same total value
 * and the same conversion count. Each test starts logged in as "advertiser" and runs calls through
 * the inherited get helper. Campaign state changes are checked by listing the campaigns again
 * after each call. One test queues an empty answer to check that a timeout reaches the callback.
 */
package com.cyrevik.exadssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.volley.TimeoutError;
import com.cyrevik.exadssdk.helper.DateHelper;
import com.cyrevik.exadssdk.model.campaign.AdvertiserBrowsersGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserCampaignData;
import com.cyrevik.exadssdk.model.campaign.AdvertiserCampaignGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserCarriersGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserCategoriesGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserDevicesGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserLanguagesGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserOSGroupName;
import com.cyrevik.exadssdk.model.goals.GoalsName;
import com.cyrevik.exadssdk.model.newstatistics.PublisherStats;
import com.cyrevik.exadssdk.model.newstatistics.PublisherStatsResult;
import com.cyrevik.exadssdk.model.payment.AdvertiserPaymentData;
import com.cyrevik.exadssdk.model.statistics.FiltersAdvertiserDashboard;
import com.cyrevik.exadssdk.model.statistics.StatsBrowsergoals;
import com.cyrevik.exadssdk.model.statistics.StatsCarriersgoals;
import com.cyrevik.exadssdk.model.statistics.StatsCategoriesgoals;
import com.cyrevik.exadssdk.model.statistics.StatsCountry;
import com.cyrevik.exadssdk.model.statistics.StatsCountrygoals;
import com.cyrevik.exadssdk.model.statistics.StatsCountrygoalsData;
import com.cyrevik.exadssdk.model.statistics.StatsDataGoals;
import com.cyrevik.exadssdk.model.statistics.StatsDate;
import com.cyrevik.exadssdk.model.statistics.StatsDategoals;
import com.cyrevik.exadssdk.model.statistics.StatsDategoalsData;
import com.cyrevik.exadssdk.model.statistics.StatsDevice;
import com.cyrevik.exadssdk.model.statistics.StatsDevicegoals;
import com.cyrevik.exadssdk.model.statistics.StatsDevicegoalsData;
import com.cyrevik.exadssdk.model.statistics.StatsGraph;
import com.cyrevik.exadssdk.model.statistics.StatsGraphData;
import com.cyrevik.exadssdk.model.statistics.StatsHostname;
import com.cyrevik.exadssdk.model.statistics.StatsHourgoals;
import com.cyrevik.exadssdk.model.statistics.StatsLanguagesgoals;
import com.cyrevik.exadssdk.model.statistics.StatsOSgoals;
import com.cyrevik.exadssdk.model.statistics.StatsSitesgoals;
import com.cyrevik.exadssdk.model.statistics.StatsVariation;
import com.cyrevik.exadssdk.model.statistics.StatsVariationsgoals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import testsupport.StubApi;

/** The advertiser's calls, as the "advertiser" account of the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
public class AdvertiserCallsTest extends SdkTest {

    @Before
    public void logIn() {
        login("advertiser", "adv-pass-1");
    }

    @Test
    public void dashboardSumsThisMonthAndShowsToday() {
        PublisherStats dashboard = get(PublisherStats.class, r -> CyrevikSDK.advertiserGetDashboard(type, token, r));
        // The result here is an array, wrapped as a List for the shared helpers.
        List<PublisherStatsResult> days = Arrays.asList(dashboard.getResult());
        // The current month is passed to assertAscendingDays together with the rows.
        assertAscendingDays(days, DateHelper.getCurrentMonth());
        // The dashboard's total must equal the "This Month" date stats within 0.001. The 0 passed
        // as the campaign id means all campaigns, which the single-campaign check at the end bears
        // out.
        assertEquals(value(get(StatsDate.class, r -> CyrevikSDK.advertiserGetCampaignStatsDate(type, token, "This Month", 0, r)).getResult()),
                value(days), 0.001);
        // The last row must be today, and its value must equal the "Today" stats.
        PublisherStatsResult today = days.get(days.size() - 1);
        assertEquals(DateHelper.getCurrentDay(), today.getDdate());
        assertEquals(value(get(StatsDate.class, r -> CyrevikSDK.advertiserGetCampaignStatsDate(type, token, "Today", 0, r)).getResult()),
                today.getValue(), 0.001);
    }

    @Test
    public void graphsGiveDailyRowsWithConversionCounts() {
        Map<String, String> sixMonths = params(DateHelper.getTheFistDayOftheMonth(DateHelper.get6LastMonth()), DateHelper.getCurrentDay());
        StatsGraph six = get(StatsGraph.class, r -> CyrevikSDK.advertiserGetCampaignStatsGraphLast6Month(type, token, sixMonths, r));
        TreeSet<String> months = new TreeSet<>();
        for (StatsGraphData day : six.getResult()) {
            // The first seven characters of each date are its year and month, so the set collects
            // one entry per month present.
            months.add(day.getDdate().substring(0, 7));
        }
        // A TreeSet drops repeats, so exactly six distinct months must appear in the rows.
        assertEquals(6, months.size());
        assertAscendingDays(six.getResult(), "");

        String lastMonth = DateHelper.getLastMonth();
        FiltersAdvertiserDashboard filter = new FiltersAdvertiserDashboard();
        Recorder recorder = new Recorder();
        // This call takes a filter object and a date map covering all of last month, and passes
        // the filter back to the callback.
        CyrevikSDK.advertiserGetCampaignStatsGraph(type, token, filter,
                params(DateHelper.getTheFistDayOftheMonth(lastMonth), DateHelper.getTheLastDayOftheMonth(lastMonth)), recorder);
        StatsGraph graph = recorder.success(StatsGraph.class);
        // assertSame requires the very same filter instance, not an equal copy.
        assertSame(filter, recorder.filter);
        StatsDategoals stats = get(StatsDategoals.class, r -> CyrevikSDK.advertiserGetCampaignStatsDategoals(type, token, LAST_MONTH, 0, r));
        // The graph and the date-goal stats for last month must agree both on total value and on
        // the conversions summed from each day's getGoals.
        assertEquals(value(stats.getResult()), value(graph.getResult()), 0.001);
        long conversions = 0;
        for (StatsGraphData day : graph.getResult()) {
            conversions += day.getGoals();
        }
        assertEquals(goalTotal(stats.getResult()), conversions);
    }

    @Test
    public void paymentsNewestFirst() {
        AdvertiserPaymentData[] payments = get(AdvertiserPaymentData[].class, r -> CyrevikSDK.advertiserGetPayment(type, token, true, r));
        // Five payments in total. The first, id 9001, is a deposit dated today, and the second is
        // dated later than the third.
        assertEquals(5, payments.length);
        assertEquals(9001, payments[0].getId());
        assertEquals(120000, payments[0].getAmount(), 0);
        assertEquals("Deposit", payments[0].getInvoice_type());
        // The date text must begin with today's day followed by a space, so a time follows the
        // day.
        assertTrue(payments[0].getDate_payment().getDate().startsWith(DateHelper.getCurrentDay() + " "));
        assertTrue(payments[1].getDate_payment().getDate().compareTo(payments[2].getDate_payment().getDate()) > 0);
    }

    @Test
    public void campaignListFiltersAndStateChanges() {
        AdvertiserCampaignGroupName[] groups = get(AdvertiserCampaignGroupName[].class, r -> CyrevikSDK.advertiserGetCampaignGroupName(type, token, r));
        assertEquals("Retail", groups[0].getName());
        assertEquals(22, groups[1].getIdgroup());
        assertEquals(3, groups.length);

        // Ten campaigns without deleted ones and eleven with them. Group "22" holds 1004, 1005 and
        // 1008 in that order, since the LinkedHashMap keeps the order the server returned.
        assertEquals(10, campaigns(null, false).size());
        assertEquals(11, campaigns(null, true).size());
        assertEquals(Arrays.asList(1004, 1005, 1008), new ArrayList<>(campaigns("22", true).keySet()));
        // The status follows the calls below: play gives 1, pause gives 0, delete gives -1, and
        // restore brings a deleted campaign back as 0.
        assertEquals(1, campaigns(null, false).get(1001).getStatus(), 0);

        get(String.class, r -> CyrevikSDK.advertiserPatchCampaignPause(type, token, "1001", r));
        assertEquals(0, campaigns(null, false).get(1001).getStatus(), 0);
        get(String.class, r -> CyrevikSDK.advertiserPatchCampaignPlay(type, token, "1001", r));
        assertEquals(1, campaigns(null, false).get(1001).getStatus(), 0);
        get(String.class, r -> CyrevikSDK.advertiserPatchCampaignDelete(type, token, "1001", r));
        // A deleted campaign drops out of the default list but stays in the list that includes
        // deleted campaigns.
        assertTrue(!campaigns(null, false).containsKey(1001));
        assertEquals(-1, campaigns(null, true).get(1001).getStatus(), 0);
        get(String.class, r -> CyrevikSDK.advertiserPatchCampaignRestore(type, token, "1001", r));
        assertEquals(0, campaigns(null, false).get(1001).getStatus(), 0);
    }

    @Test
    public void campaignStatsSplitTheSameTotalByEveryGrouping() {
        StatsDategoals days = get(StatsDategoals.class, r -> CyrevikSDK.advertiserGetCampaignStatsDategoals(type, token, LAST_MONTH, 0, r));
        assertAscendingDays(days.getResult(), DateHelper.getLastMonth());
        for (StatsDategoalsData day : days.getResult()) {
            // Each day lists three goals, and the first one has the hash "11".
            assertEquals("11", day.getGoals().getGoals().get(0).getHash());
            assertEquals(3, day.getGoals().getGoals().size());
        }
        double total = value(days.getResult());
        long conversions = goalTotal(days.getResult());
        // Requiring non-zero totals keeps the equalities below from passing on empty data.
        assertTrue(total > 0 && conversions > 0);

        // The same total must come from each grouping without goals: date, country, device,
        // hostname and variation.
        assertEquals(total, value(get(StatsDate.class, r -> CyrevikSDK.advertiserGetCampaignStatsDate(type, token, LAST_MONTH, 0, r)).getResult()), 0.001);
        assertEquals(total, value(get(StatsCountry.class, r -> CyrevikSDK.advertiserGetCampaignStatsCountry(type, token, LAST_MONTH, 0, r)).getResult()), 0.001);
        assertEquals(total, value(get(StatsDevice.class, r -> CyrevikSDK.advertiserGetCampaignStatsDevice(type, token, LAST_MONTH, 0, r)).getResult()), 0.001);
        assertEquals(total, value(get(StatsHostname.class, r -> CyrevikSDK.advertiserGetCampaignStatsHostname(type, token, LAST_MONTH, 0, r)).getResult()), 0.001);
        assertEquals(total, value(get(StatsVariation.class, r -> CyrevikSDK.advertiserGetCampaignStatsVariation(type, token, LAST_MONTH, 0, r)).getResult()), 0.001);
        StatsCountrygoals countries = get(StatsCountrygoals.class, r -> CyrevikSDK.advertiserGetCampaignStatsCountrygoals(type, token, LAST_MONTH, 0, r));
        StatsDevicegoals devices = get(StatsDevicegoals.class, r -> CyrevikSDK.advertiserGetCampaignStatsDevicegoals(type, token, LAST_MONTH, 0, r));
        StatsOSgoals os = get(StatsOSgoals.class, r -> CyrevikSDK.advertiserGetCampaignStatsOSgoals(type, token, LAST_MONTH, 0, r));
        StatsBrowsergoals browsers = get(StatsBrowsergoals.class, r -> CyrevikSDK.advertiserGetCampaignStatsBrowsergoals(type, token, LAST_MONTH, 0, r));
        StatsLanguagesgoals languages = get(StatsLanguagesgoals.class, r -> CyrevikSDK.advertiserGetCampaignStatsLangagesgoals(type, token, LAST_MONTH, 0, r));
        StatsCategoriesgoals categories = get(StatsCategoriesgoals.class, r -> CyrevikSDK.advertiserGetCampaignStatsCategorygoals(type, token, LAST_MONTH, 0, r));
        StatsCarriersgoals carriers = get(StatsCarriersgoals.class, r -> CyrevikSDK.advertiserGetCampaignStatsCarriergoals(type, token, LAST_MONTH, 0, r));
        StatsSitesgoals sites = get(StatsSitesgoals.class, r -> CyrevikSDK.advertiserGetCampaignStatsSitesgoals(type, token, LAST_MONTH, 0, r));
        StatsVariationsgoals variations = get(StatsVariationsgoals.class, r -> CyrevikSDK.advertiserGetCampaignStatsVariationsgoals(type, token, LAST_MONTH, 0, r));
        StatsHourgoals hours = get(StatsHourgoals.class, r -> CyrevikSDK.advertiserGetCampaignStatsHourgoals(type, token, LAST_MONTH, 0, r));
        // The ten goal-carrying groupings share the StatsDataGoals type, so one loop checks both
        // the total value and the conversion count for each.
        for (List<? extends StatsDataGoals> rows : Arrays.asList(countries.getResult(), devices.getResult(), os.getResult(),
                browsers.getResult(), languages.getResult(), categories.getResult(), carriers.getResult(),
                sites.getResult(), variations.getResult(), hours.getResult())) {
            assertEquals(total, value(rows), 0.001);
            assertEquals(conversions, goalTotal(rows));
        }
        for (StatsDevicegoalsData device : devices.getResult()) {
            // Device ids must lie between 0 and 2.
            assertTrue(device.getIddevice() >= 0 && device.getIddevice() <= 2);
        }
        // Hours must be strictly increasing, so each hour appears once. getHour is text and is
        // parsed first, because as text "10" sorts before "9".
        for (int i = 1; i < hours.getResult().size(); i++) {
            assertTrue(Integer.parseInt(hours.getResult().get(i - 1).getHour()) < Integer.parseInt(hours.getResult().get(i).getHour()));
        }

        // Campaign id 1001 instead of 0 limits the rows to that campaign. Its total must be above
        // zero but below the all-campaign total, and every row must carry id 1001.
        StatsCountrygoals oneCampaign = get(StatsCountrygoals.class, r -> CyrevikSDK.advertiserGetCampaignStatsCountrygoals(type, token, LAST_MONTH, 1001, r));
        assertTrue(value(oneCampaign.getResult()) > 0 && value(oneCampaign.getResult()) < total);
        for (StatsCountrygoalsData country : oneCampaign.getResult()) {
            assertEquals(1001, country.getIdcampaign());
        }
    }

    @Test
    public void nameCollectionsAndGoals() {
        AdvertiserDevicesGroupName[] devices = get(AdvertiserDevicesGroupName[].class, r -> CyrevikSDK.advertiserGetNameDevices(type, token, r));
        assertEquals(1, devices[0].getId());
        assertEquals("Smartphone", devices[0].getName());
        assertEquals("Windows", get(AdvertiserOSGroupName[].class, r -> CyrevikSDK.advertiserGetNameOS(type, token, r))[0].getName());
        assertEquals("French", get(AdvertiserLanguagesGroupName[].class, r -> CyrevikSDK.advertiserGetNameLanguages(type, token, r))[1].getName());
        assertEquals("Safari", get(AdvertiserBrowsersGroupName[].class, r -> CyrevikSDK.advertiserGetNameBrowsers(type, token, r))[2].getName());
        // Only the number of categories is checked.
        assertEquals(5, get(AdvertiserCategoriesGroupName[].class, r -> CyrevikSDK.advertiserGetNameCategories(type, token, r)).length);
        assertEquals("Orange", get(AdvertiserCarriersGroupName[].class, r -> CyrevikSDK.advertiserGetNameCarriers(type, token, r))[0].getName());
        // Goal ids are strings here; the second goal has id "12" and the name "Sign-up".
        GoalsName[] goals = get(GoalsName[].class, r -> CyrevikSDK.collectionGetGoals(type, token, true, r));
        assertEquals(3, goals.length);
        assertEquals("12", goals[1].getId());
        assertEquals("Sign-up", goals[1].getName());
    }

    /**
     * Lists campaigns, optionally for one group and with deleted ones, keyed by id in the order
     * returned. A null group lists campaigns of every group, as the counts above show.
     */
    private Map<Integer, AdvertiserCampaignData> campaigns(String group, boolean withDeleted) {
        Map<Integer, AdvertiserCampaignData> byId = new LinkedHashMap<>();
        for (AdvertiserCampaignData campaign : get(AdvertiserCampaignData[].class, r -> CyrevikSDK.advertiserGetCampaign(type, token, group, withDeleted, r))) {
            byId.put(campaign.getId(), campaign);
        }
        return byId;
    }

    private static long goalTotal(List<? extends StatsDataGoals> rows) {
        long sum = 0;
        for (StatsDataGoals row : rows) {
            // Each row's totals is cast to long before it is added to the count.
            sum += (long) row.getGoals().getTotals();
        }
        return sum;
    }

    @Test
    public void goalsKeepTheirFractionalEcpa() {
        StatsDategoals days = get(StatsDategoals.class, r -> CyrevikSDK.advertiserGetCampaignStatsDategoals(type, token, LAST_MONTH, 0, r));
        for (StatsDategoalsData day : days.getResult()) {
            double total = day.getGoals().getTotals();
            // The expected eCPA is the day's value divided by 100 and then by the conversion
            // count, or 0 for a day with no conversions. For example, value 1250 and 4 conversions
            // give 12.5 / 4 = 3.125. A whole-number 3 would miss the 0.01 tolerance.
            assertEquals(total == 0 ? 0 : day.getValue() / 100 / total, day.getGoals().getEcpa(), 0.01);
        }
    }

    @Test
    public void anErrorWithoutAResponseReachesTheObserver() {
        // The empty queued answer leaves the next request without a response, and the observer
        // must receive a Volley TimeoutError.
        StubApi.queue("");
        Recorder recorder = new Recorder();
        CyrevikSDK.advertiserGetPayment(type, token, false, recorder);
        // await waits until the recorder marks the call done, because the callback arrives after
        // the call returns.
        StubApi.await(() -> recorder.done);
        assertTrue(recorder.error instanceof TimeoutError);
    }
}
