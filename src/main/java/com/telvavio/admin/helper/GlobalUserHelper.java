/*
 * Static helpers for the session token and for graph data: an expiry check, the query parameters
 * for a date-range statistics request, and two methods that fold daily graph rows into one row per
 * month. The month grouping keeps parallel maps keyed by the yyyy-MM prefix of each row's ddate.
 * It then builds one output row per key, in the order the keys were first seen.
 */
package com.telvavio.admin.helper;

import android.support.annotation.NonNull;

import com.cyrevik.exadssdk.helper.DateHelper;
import com.cyrevik.exadssdk.model.statistics.StatsGraphData;
import com.cyrevik.exadssdk.model.statistics.StatsGraphPublisherData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class GlobalUserHelper {

    /**
     * tokenExpiration must be a decimal long, otherwise Long.parseLong throws
     * NumberFormatException to the caller. The token is valid while the current date is at most
     * the expiration, with equality counting as valid; both values must use the unit that
     * DateHelper.getCurrentDate returns.
     */
    public static boolean tokenValid(String tokenExpiration) {
        long tokenexp = Long.parseLong(tokenExpiration);
        long currentDate = DateHelper.getCurrentDate();
        boolean tokenValid = false;
        if (currentDate <= tokenexp) {
            tokenValid = true;
        } else {
            tokenValid = false;
        }
        return tokenValid;
    }

    @NonNull
    public static Map<String, String> getNameValuePairsDateParams(String dateFrom, String dateTo) {
        // limit is the number of days DateHelper counts between the two yyyy-MM-dd dates, so it
        // grows with the width of the range.
        int numberOfDays = DateHelper.getNumberOfDaysBetweenDates("yyyy-MM-dd", dateFrom, dateTo);

        // A LinkedHashMap keeps the order date-to, date-from, limit, orderBy when the parameters
        // are iterated.
        Map<String, String> last6MonthsGraphParams = new LinkedHashMap<String, String>();
        last6MonthsGraphParams.put("date-to", dateTo);
        last6MonthsGraphParams.put("date-from", dateFrom);
        last6MonthsGraphParams.put("limit", String.valueOf(numberOfDays));
        last6MonthsGraphParams.put("orderBy", "ddate");
        return last6MonthsGraphParams;
    }

    /**
     * Sums hits, clicks, value, goals and cost per month, skipping rows with a null ddate. For
     * example, rows 2015-08-01 with 10 hits and 2015-08-02 with 5 hits become one row 2015-08 with
     * 15 hits. Output months follow the order in which they first appear in data, so sorted input
     * gives sorted output.
     */
    @NonNull
    public static ArrayList<StatsGraphData> groupDataByMonthsAdvertiser(ArrayList<StatsGraphData> data) {

        // Init: remove days
        LinkedHashMap<String, String> index = new LinkedHashMap<String, String>();
        LinkedHashMap<String, Long> impressions = new LinkedHashMap<String, Long>();
        LinkedHashMap<String, Long> clicks = new LinkedHashMap<String, Long>();
        LinkedHashMap<String, Double> spent = new LinkedHashMap<String, Double>();
        LinkedHashMap<String, Long> convs = new LinkedHashMap<String, Long>();
        LinkedHashMap<String, Double> costclick = new LinkedHashMap<String, Double>();

        for (int i = 0; i < data.size(); i++) {

            String one = data.get(i).getDdate();

            if(one != null) {
                // Drops the last three characters, turning 2015-08-14 into 2015-08; ddate needs at
                // least three characters, and a ddate of another shape forms its own key.
                String monthYear = one.substring(0, one.length() - 3);

                // index: month
                if (!index.containsKey(monthYear)) {
                    // index records the order in which keys were first seen; the value maps share
                    // its key set because every counted row adds to each of them.
                    index.put(monthYear, monthYear);
                }

                // impressions: months => hits
                if (!impressions.containsKey(monthYear)) {
                    impressions.put(monthYear, data.get(i).getHits());
                } else {
                    long tempHits = impressions.get(monthYear);
                    impressions.put(monthYear, data.get(i).getHits() + tempHits);
                }

                // clicks: months => clicks
                if (!clicks.containsKey(monthYear)) {
                    clicks.put(monthYear, data.get(i).getClicks());
                } else {
                    long tempClicks = clicks.get(monthYear);
                    clicks.put(monthYear, data.get(i).getClicks() + tempClicks);
                }

                // spent: months => value
                if (!spent.containsKey(monthYear)) {
                    spent.put(monthYear, data.get(i).getValue());
                } else {
                    double tempSpent = spent.get(monthYear);
                    spent.put(monthYear, data.get(i).getValue() + tempSpent);
                }

                // convs: months => goals
                if (!convs.containsKey(monthYear)) {
                    convs.put(monthYear, data.get(i).getGoals());
                } else {
                    long tempConvs = convs.get(monthYear);
                    convs.put(monthYear, data.get(i).getGoals() + tempConvs);
                }

                // costclick: months => cost
                if (!costclick.containsKey(monthYear)) {
                    // Cost is summed like the counters, not averaged, so a month's cost is the
                    // total of its daily costs.
                    costclick.put(monthYear, data.get(i).getCost());
                } else {
                    double tempCostclick = costclick.get(monthYear);
                    costclick.put(monthYear, data.get(i).getCost() + tempCostclick);
                }
            }

        }

        ArrayList<StatsGraphData> lastmonthslastdata = new ArrayList<StatsGraphData>();

        Iterator<Map.Entry<String, String>> it = index.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = it.next();
            StatsGraphData oneHist = new StatsGraphData();
            oneHist.setHits(impressions.get(pair.getKey()));
            oneHist.setClicks(clicks.get(pair.getKey()));
            oneHist.setValue(spent.get(pair.getKey()));
            oneHist.setGoals(convs.get(pair.getKey()));
            oneHist.setCost(costclick.get(pair.getKey()));
            oneHist.setDdate(pair.getKey().toString());
            lastmonthslastdata.add(oneHist);
            // Each entry is removed from index as it is read, which does not change the rows
            // already built.
            it.remove();
        }

        return lastmonthslastdata;
    }

    /**
     * Publisher version of the month grouping: it uses the same keys, skipping and ordering, but
     * sums hits, clicks, value and earning, with no goals or cost.
     */
    @NonNull
    public static ArrayList<StatsGraphPublisherData> groupDataByMonthsPublisher(ArrayList<StatsGraphPublisherData> data) {
        // Init: remove days
        LinkedHashMap<String, String> index = new LinkedHashMap<String, String>();
        LinkedHashMap<String, Long> impressions = new LinkedHashMap<String, Long>();
        LinkedHashMap<String, Long> clicks = new LinkedHashMap<String, Long>();
        LinkedHashMap<String, Double> spent = new LinkedHashMap<String, Double>();
        LinkedHashMap<String, Double> revenue = new LinkedHashMap<String, Double>();

        for (int i = 0; i < data.size(); i++) {
            String one = data.get(i).getDdate();

            if(one != null) {

                // The yyyy-MM key is formed as in the advertiser method, by removing the last
                // three characters of ddate.
                String monthYear = one.substring(0, one.length() - 3);

                // index: month
                if (!index.containsKey(monthYear)) {
                    index.put(monthYear, monthYear);
                }

                // impressions: months => hits
                if (!impressions.containsKey(monthYear)) {
                    impressions.put(monthYear, data.get(i).getHits());
                } else {
                    impressions.put(monthYear, impressions.get(monthYear) + data.get(i).getHits());
                }

                // clicks: months => clicks
                if (!clicks.containsKey(monthYear)) {
                    clicks.put(monthYear, data.get(i).getClicks());
                } else {
                    clicks.put(monthYear, clicks.get(monthYear) + data.get(i).getClicks());
                }

                // spent: months => value
                if (!spent.containsKey(monthYear)) {
                    spent.put(monthYear, data.get(i).getValue());
                } else {
                    spent.put(monthYear, spent.get(monthYear) + data.get(i).getValue());
                }

                // revenue: months => earning
                if (!revenue.containsKey(monthYear)) {
                    revenue.put(monthYear, data.get(i).getEarning());
                } else {
                    revenue.put(monthYear, revenue.get(monthYear) + data.get(i).getEarning());
                }

            }

        }


        ArrayList<StatsGraphPublisherData> lastmonthslastdata = new ArrayList<StatsGraphPublisherData>();

        Iterator<Map.Entry<String, String>> it = index.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = it.next();
            StatsGraphPublisherData oneHist = new StatsGraphPublisherData();
            oneHist.setHits(impressions.get(pair.getKey()));
            oneHist.setClicks(clicks.get(pair.getKey()));
            oneHist.setValue(spent.get(pair.getKey()));
            oneHist.setEarning(revenue.get(pair.getKey()));
            oneHist.setDdate(pair.getKey().toString());
            lastmonthslastdata.add(oneHist);
            it.remove();
        }

        return lastmonthslastdata;
    }

}
