/*
 * Checks the publisher calls of CyrevikSDK against the StubApi server's data for the "publisher"
 * account, mostly by checking the calls against each other rather than against fixed numbers. The
 * per-day date statistics of a period serve as the reference total. The dashboard, the six-month
 * graph, the payment account and every sell-stats breakdown must add up to it, and the country,
 * site and zone filters must reproduce the matching unfiltered row. Each call goes through
 * SdkTest.get, which blocks until a Recorder holds the answer, and uses the type and token kept by
 * the login.
 */
package com.cyrevik.exadssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.TimeoutError;
import com.cyrevik.exadssdk.helper.DateHelper;
import com.cyrevik.exadssdk.model.filter.FilterCountry;
import com.cyrevik.exadssdk.model.filter.FilterSites;
import com.cyrevik.exadssdk.model.filter.FilterZones;
import com.cyrevik.exadssdk.model.newstatistics.PublisherStats;
import com.cyrevik.exadssdk.model.payment.PublisherPaymentAccount;
import com.cyrevik.exadssdk.model.payment.PublisherPaymentData;
import com.cyrevik.exadssdk.model.statistics.StatsBrowsergoals;
import com.cyrevik.exadssdk.model.statistics.StatsCarriersgoals;
import com.cyrevik.exadssdk.model.statistics.StatsCategoriesgoals;
import com.cyrevik.exadssdk.model.statistics.StatsCountry;
import com.cyrevik.exadssdk.model.statistics.StatsCountryData;
import com.cyrevik.exadssdk.model.statistics.StatsDataGeneric;
import com.cyrevik.exadssdk.model.statistics.StatsDate;
import com.cyrevik.exadssdk.model.statistics.StatsDevice;
import com.cyrevik.exadssdk.model.statistics.StatsGraphPublisher;
import com.cyrevik.exadssdk.model.statistics.StatsGraphPublisherData;
import com.cyrevik.exadssdk.model.statistics.StatsHostname;
import com.cyrevik.exadssdk.model.statistics.StatsHostnameData;
import com.cyrevik.exadssdk.model.statistics.StatsHourgoals;
import com.cyrevik.exadssdk.model.statistics.StatsLanguagesgoals;
import com.cyrevik.exadssdk.model.statistics.StatsOSgoals;
import com.cyrevik.exadssdk.model.statistics.StatsSubgoals;
import com.cyrevik.exadssdk.model.statistics.StatsZone;
import com.cyrevik.exadssdk.model.statistics.StatsZoneData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import testsupport.StubApi;

/** The publisher's calls, as the "publisher" account of the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
public class PublisherCallsTest extends SdkTest {

    @Before
    public void logIn() {
        login("publisher", "pub-pass-1");
    }

    @Test
    public void dashboardAndGraphSumTheDailyRows() {
        PublisherStats dashboard = get(PublisherStats.class, r -> CyrevikSDK.publisherGetDashboard(type, token, r));
        // The dashboard gives one row per day, strictly ascending and all within the current month
        // as DateHelper formats it.
        assertAscendingDays(Arrays.asList(dashboard.getResult()), DateHelper.getCurrentMonth());
        // Its values summed must equal the sum of the "This Month" date statistics; the 0.001
        // tolerance absorbs rounding in double sums.
        assertEquals(value(date("This Month", null, null, null)), value(Arrays.asList(dashboard.getResult())), 0.001);

        // The range runs from the first day of the month six months back to today, with a limit of
        // one row per day as SdkTest.params computes it.
        StatsGraphPublisher graph = get(StatsGraphPublisher.class, r -> CyrevikSDK.publisherGetStatsGraphLast6M(type, token,
                params(DateHelper.getTheFistDayOftheMonth(DateHelper.get6LastMonth()), DateHelper.getCurrentDay()), r));
        // An empty month prefix lets rows of any month pass, since every string starts with "".
        assertAscendingDays(graph.getResult(), "");
        double lastMonth = 0;
        for (StatsGraphPublisherData day : graph.getResult()) {
            // Each graph day carries its earning as its value divided by 100; a value of 1250 must
            // come with an earning of 12.5.
            assertEquals(day.getValue() / 100, day.getEarning(), 0.001);
            // Only days whose date starts with last month's prefix are added, so lastMonth ends as
            // that month's total and is then compared with the "Last Month" date statistics.
            lastMonth += day.getDdate().startsWith(DateHelper.getLastMonth()) ? day.getValue() : 0;
        }
        assertEquals(value(date(LAST_MONTH, null, null, null)), lastMonth, 0.001);
    }

    @Test
    public void paymentsAndPaymentAccount() {
        PublisherPaymentData[] payments = get(PublisherPaymentData[].class, r -> CyrevikSDK.publisherGetPayment(type, token, true, r));
        assertEquals(4, payments.length);
        assertEquals("Pending", payments[0].getStatus());
        // The first of the four payments is last month's pending one, dated from its first day at
        // midnight.
        assertEquals(DateHelper.getLastMonth() + "-01 00:00:00", payments[0].getDate().getFrom().getDate());
        assertEquals(61250, payments[0].getAmount().getNet(), 0);
        assertEquals(0.21, payments[0].getAmount().getVat(), 0);
        assertEquals(61250 + 1200 + 12863, payments[0].getAmount().getTotal(), 0);

        PublisherPaymentAccount account = get(PublisherPaymentAccount.class, r -> CyrevikSDK.publisherGetPaymentAccount(type, token, r));
        assertEquals("Verified", account.getAccountStatus());
        assertEquals(50, account.getMinimumPayout(), 0);
        assertEquals(DateHelper.getLastMonth() + "-01 00:00:00", account.getNextPaymentPeriod().getFrom().getDate());
        // Locale.US fixes the decimal point whatever the JVM's default locale is, so a last-month
        // total of 12345 must show as "123.45".
        assertEquals(String.format(Locale.US, "%.2f", value(date(LAST_MONTH, null, null, null)) / 100), account.getNextAmountDue());
    }

    @Test
    public void sellStatsSplitTheSameTotalAndFiltersNarrowIt() {
        // Reference total: the sum of last month's per-day date rows. It must be positive so the
        // equalities below cannot pass on lists that are all empty.
        double total = value(date(LAST_MONTH, null, null, null));
        List<StatsCountryData> countries = get(StatsCountry.class, r -> CyrevikSDK.publisherGetSellStatsCountry(type, token, LAST_MONTH, null, null, null, r)).getResult();
        List<StatsHostnameData> sites = get(StatsHostname.class, r -> CyrevikSDK.publisherGetSellStatsLastSite(type, token, LAST_MONTH, null, null, null, r)).getResult();
        List<StatsZoneData> zones = get(StatsZone.class, r -> CyrevikSDK.publisherGetSellStatsAdzone(type, token, LAST_MONTH, null, null, null, r)).getResult();
        assertTrue(total > 0);
        // Each breakdown of last month, by country, site, zone, device, OS, browser, language,
        // category, carrier, hour and sub, must split the same total; a row left out or counted
        // twice in any of them breaks its sum.
        for (List<? extends StatsDataGeneric> rows : Arrays.asList(countries, sites, zones,
                get(StatsDevice.class, r -> CyrevikSDK.publisherGetSellStatsDevices(type, token, LAST_MONTH, null, null, null, r)).getResult(),
                get(StatsOSgoals.class, r -> CyrevikSDK.publisherGetSellStatsOs(type, token, LAST_MONTH, null, null, null, r)).getResult(),
                get(StatsBrowsergoals.class, r -> CyrevikSDK.publisherGetSellStatsBrowser(type, token, LAST_MONTH, null, null, null, r)).getResult(),
                get(StatsLanguagesgoals.class, r -> CyrevikSDK.publisherGetSellStatsLanguages(type, token, LAST_MONTH, null, null, null, r)).getResult(),
                get(StatsCategoriesgoals.class, r -> CyrevikSDK.publisherGetSellStatsCategory(type, token, LAST_MONTH, null, null, null, r)).getResult(),
                get(StatsCarriersgoals.class, r -> CyrevikSDK.publisherGetSellStatsCarriers(type, token, LAST_MONTH, null, null, null, r)).getResult(),
                get(StatsHourgoals.class, r -> CyrevikSDK.publisherGetSellStatsHours(type, token, LAST_MONTH, null, null, null, r)).getResult(),
                get(StatsSubgoals.class, r -> CyrevikSDK.publisherGetSellStatsSubs(type, token, LAST_MONTH, null, null, null, r)).getResult())) {
            assertEquals(total, value(rows), 0.001);
        }
        assertEquals("recipes.example", row(sites, "301").getSite_hostname());

        StatsCountryData france = null;
        for (StatsCountryData country : countries) {
            // The loop keeps the last row whose country is FRA; france stays null if no row
            // matches.
            france = country.getCountry().equals("FRA") ? country : france;
        }
        // The fourth argument filters by country, so the answer must shrink to the France row with
        // the same value, and the date statistics filtered the same way must total that value as
        // well.
        List<StatsCountryData> onlyFrance = get(StatsCountry.class, r -> CyrevikSDK.publisherGetSellStatsCountry(type, token, LAST_MONTH, "FRA", null, null, r)).getResult();
        assertEquals(1, onlyFrance.size());
        assertEquals(france.getValue(), onlyFrance.get(0).getValue(), 0.001);
        assertEquals(france.getValue(), value(date(LAST_MONTH, "FRA", null, null)), 0.001);
        // The fifth argument filters by site: last month's date rows for site 301 must total what
        // the unfiltered site breakdown gave that site.
        assertEquals(row(sites, "301").getValue(), value(date(LAST_MONTH, null, "301", null)), 0.001);
        // The sixth argument filters by zone id, passed as a string, while the zone rows carry the
        // id as a number that is compared with 3011 below.
        List<StatsZoneData> oneZone = get(StatsZone.class, r -> CyrevikSDK.publisherGetSellStatsAdzone(type, token, LAST_MONTH, null, null, "3011", r)).getResult();
        assertEquals(1, oneZone.size());
        assertEquals("Recipes top banner", oneZone.get(0).getNameZone());
        for (StatsZoneData zone : zones) {
            if (zone.getIdzone() == 3011) {
                assertEquals(zone.getValue(), oneZone.get(0).getValue(), 0.001);
            }
        }
    }

    @Test
    public void countriesSitesAndZones() {
        FilterCountry[] countries = get(FilterCountry[].class, r -> CyrevikSDK.filterGetCountry(type, token, true, r));
        // The filter list holds twelve countries, with BRA first and the United States of America
        // last.
        assertEquals(12, countries.length);
        assertEquals("BRA", countries[0].getIso3());
        assertEquals("United States of America", countries[11].getName());
        // The overload without type and token must give the same twelve countries.
        assertEquals(12, get(FilterCountry[].class, r -> CyrevikSDK.filterGetCountry(true, r)).length);

        FilterSites[] sites = get(FilterSites[].class, r -> CyrevikSDK.filterGetSites(type, token, null, true, r));
        // The sites come in the server's order, 301, 303, 302, not sorted by id.
        assertEquals(Arrays.asList(301, 303, 302), Arrays.asList(sites[0].getIdsite(), sites[1].getIdsite(), sites[2].getIdsite()));
        assertEquals("recipes.example", sites[0].getHostname());
        FilterZones[] zones = get(FilterZones[].class, r -> CyrevikSDK.filterGetZones(type, token, null, true, r));
        assertEquals(5, zones.length);
        assertEquals("Arcade interstitial", zones[0].getName());
        assertEquals(303, zones[0].getIdsite());
    }

    /**
     * Sums of these rows are the reference totals; period, country, site and zone go straight to
     * publisherGetSellStatsDate, with null meaning no filter, as the other calls use it.
     */
    private List<? extends StatsDataGeneric> date(String period, String country, String site, String zone) {
        return get(StatsDate.class, r -> CyrevikSDK.publisherGetSellStatsDate(type, token, period, country, site, zone, r)).getResult();
    }

    /**
     * Fails with an AssertionError naming the id, rather than a NullPointerException later, when
     * no site row has that id.
     */
    private static StatsHostnameData row(List<StatsHostnameData> sites, String id) {
        for (StatsHostnameData site : sites) {
            if (site.getIdsite().equals(id)) {
                return site;
            }
        }
        throw new AssertionError("no site " + id);
    }

    @Test
    public void theZonesComeEvenWhenTheirCountFails() {
        // StubApi.queue receives "count=true" before the call; the assertions then expect a
        // TimeoutError on the observer and still all five zones.
        StubApi.queue("count=true");
        // A bare Recorder is used because Recorder.success asserts that no error arrived, and here
        // an error is expected.
        Recorder recorder = new Recorder();
        CyrevikSDK.filterGetZones(type, token, "", true, recorder);
        // Waits on the result rather than on done, since done is already set by the error, which
        // may arrive first.
        StubApi.await(() -> recorder.result != null);
        assertTrue(recorder.error instanceof TimeoutError);
        assertEquals(5, ((FilterZones[]) recorder.result).length);
    }
}
