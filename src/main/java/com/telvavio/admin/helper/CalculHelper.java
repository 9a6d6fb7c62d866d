/*
 * Post-processes lists of statistics rows before they are shown. remplirStats and divide rewrite
 * each row in place and return the same list: divide scales raw counters down, while remplirStats
 * derives cost, CTR, EPCM, earning and click ratio and copies each row's dimension (site, zone,
 * device, country and so on) into its ddate label. populateDates, populateDatesPublisher and
 * populateHour build a new list covering a whole day range or all 24 hours. They keep input rows
 * that line up and insert empty rows for the gaps, so the input must be sorted in the same
 * ascending order as the generated keys.
 */
package com.telvavio.admin.helper;

import android.content.Context;
import android.text.TextUtils;

import com.cyrevik.exadssdk.model.goals.Goals;
import com.cyrevik.exadssdk.model.goals.GoalsData;
import com.cyrevik.exadssdk.model.statistics.StatsBrowsergoalsData;
import com.cyrevik.exadssdk.model.statistics.StatsCarriergoalsData;
import com.cyrevik.exadssdk.model.statistics.StatsCategoriesgoalsData;
import com.cyrevik.exadssdk.model.statistics.StatsCountryData;
import com.cyrevik.exadssdk.model.statistics.StatsCountrygoalsData;
import com.cyrevik.exadssdk.model.statistics.StatsDataGeneric;
import com.cyrevik.exadssdk.model.statistics.StatsDataGoals;
import com.cyrevik.exadssdk.model.statistics.StatsDategoalsData;
import com.cyrevik.exadssdk.model.statistics.StatsDeviceData;
import com.cyrevik.exadssdk.model.statistics.StatsDevicegoalsData;
import com.cyrevik.exadssdk.model.statistics.StatsGraphData;
import com.cyrevik.exadssdk.model.statistics.StatsHostnameData;
import com.cyrevik.exadssdk.model.statistics.StatsHourgoalsData;
import com.cyrevik.exadssdk.model.statistics.StatsLanguagesgoalsData;
import com.cyrevik.exadssdk.model.statistics.StatsOSgoalsData;
import com.cyrevik.exadssdk.model.statistics.StatsSitesgoalsData;
import com.cyrevik.exadssdk.model.statistics.StatsSubgoalsData;
import com.cyrevik.exadssdk.model.statistics.StatsVariationsData;
import com.cyrevik.exadssdk.model.statistics.StatsVariationsgoalsData;
import com.cyrevik.exadssdk.model.statistics.StatsZoneData;
import com.cyrevik.exadssdk.model.statistics.StatsZonegoalsData;
import com.telvavio.admin.utils.CalculUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * T is the row type handled by remplirStats, divide and populateDatesPublisher; TG is the
 * goal-carrying row type used by populateDates and populateHour.
 */
public class CalculHelper<T extends StatsDataGeneric, TG extends StatsDataGoals> {

    private Context context;

    public CalculHelper(Context activity) {
        this.context = activity;
    }

    /**
     * Mutates every row of statslist in place and returns that same list; an empty list comes back
     * untouched. Cost is set to the row's value unchanged, and ctr, epcm and click_ratio come from
     * CalculUtils using clicks, hits and value. Earning is value divided by 100, so every derived
     * figure differs depending on whether divide has already run on the list.
     */
    public ArrayList<T> remplirStats(ArrayList<T> statslist) {
        //remplir le costClick et le CTR et le Value
        for (int i = 0; i < statslist.size(); i++) {

            //remplir le Costclick
            double valuecost = statslist.get(i).getValue();
            statslist.get(i).setCost(valuecost);


            //remplir le ctr
            double valuectr = CalculUtils.ctr(statslist.get(i).getClicks(), statslist.get(i).getHits());
            statslist.get(i).setCtr(valuectr);


            //remplir epcm
            double valueEpcm = CalculUtils.epcm(statslist.get(i).getValue(), statslist.get(i).getHits());
            statslist.get(i).setEpcm(valueEpcm);


            //remplir Value
            double valuevalue = statslist.get(i).getValue() / 100;
            statslist.get(i).setEarning(valuevalue);

            //remplir ClickRatio
            double valueClick_ratio = CalculUtils.clickratio(statslist.get(i).getClicks(), statslist.get(i).getHits());
            statslist.get(i).setClick_ratio(valueClick_ratio);

            //remplir la vraie date
            if (statslist.get(i) instanceof StatsSitesgoalsData) {

                // From here on ddate is reused as the row's display label: each branch replaces it
                // with the dimension that the row type is grouped by, turned into a string by
                // concatenating it with an empty string.
                statslist.get(i).setDdate("" + ((StatsSitesgoalsData) statslist.get(i)).getSite_hostname());

            } else if (statslist.get(i) instanceof StatsZonegoalsData) {

                statslist.get(i).setDdate("" + ((StatsZonegoalsData) statslist.get(i)).getNameZone());

            } else if (statslist.get(i) instanceof StatsDevicegoalsData) {

                String name;

                // TextUtils.equals is true when both arguments are null, so this branch fires only
                // for a null name and falls back to the device id; an empty name is kept as an
                // empty label.
                if (TextUtils.equals(((StatsDevicegoalsData) statslist.get(i)).getName(), null)) {
                    name = "" + ((StatsDevicegoalsData) statslist.get(i)).getIddevice();
                } else {
                    name = "" + ((StatsDevicegoalsData) statslist.get(i)).getName();
                }
                statslist.get(i).setDdate("" + name);

            } else if (statslist.get(i) instanceof StatsCountrygoalsData) {

                statslist.get(i).setDdate("" + ((StatsCountrygoalsData) statslist.get(i)).getCountry());

            } else if (statslist.get(i) instanceof StatsVariationsgoalsData) {

                statslist.get(i).setDdate("" + ((StatsVariationsgoalsData) statslist.get(i)).getIdvariation());

            } else if (statslist.get(i) instanceof StatsOSgoalsData) {

                statslist.get(i).setDdate("" + ((StatsOSgoalsData) statslist.get(i)).getIdos());

            } else if (statslist.get(i) instanceof StatsBrowsergoalsData) {

                statslist.get(i).setDdate("" + ((StatsBrowsergoalsData) statslist.get(i)).getIdbrowser());

            } else if (statslist.get(i) instanceof StatsLanguagesgoalsData) {

                statslist.get(i).setDdate("" + ((StatsLanguagesgoalsData) statslist.get(i)).getIdlanguage());

            } else if (statslist.get(i) instanceof StatsCategoriesgoalsData) {

                statslist.get(i).setDdate("" + ((StatsCategoriesgoalsData) statslist.get(i)).getIdcategory());

            } else if (statslist.get(i) instanceof StatsCarriergoalsData) {

                statslist.get(i).setDdate("" + ((StatsCarriergoalsData) statslist.get(i)).getIdcarrier());

            } else if (statslist.get(i) instanceof StatsHourgoalsData) {

                statslist.get(i).setDdate("" + ((StatsHourgoalsData) statslist.get(i)).getHour());

            } else if (statslist.get(i) instanceof StatsCountryData) {

                // The instanceof chain stops at the first matching type, so if one of these
                // classes extends a class tested earlier, the earlier branch wins; reordering the
                // branches can change labels.
                statslist.get(i).setDdate("" + ((StatsCountryData) statslist.get(i)).getCountry());

            } else if (statslist.get(i) instanceof StatsHostnameData) {

                statslist.get(i).setDdate("" + ((StatsHostnameData) statslist.get(i)).getSite_hostname());

            } else if (statslist.get(i) instanceof StatsZoneData) {

                statslist.get(i).setDdate("" + ((StatsZoneData) statslist.get(i)).getNameZone());

            } else if (statslist.get(i) instanceof StatsVariationsData) {

                statslist.get(i).setDdate("" + ((StatsVariationsData) statslist.get(i)).getIdvariation());

            } else if (statslist.get(i) instanceof StatsDeviceData) {

                String name;

                if (TextUtils.equals(((StatsDeviceData) statslist.get(i)).getName(), null)) {
                    name = "" + ((StatsDeviceData) statslist.get(i)).getIddevice();
                } else {
                    name = "" + ((StatsDeviceData) statslist.get(i)).getName();
                }
                statslist.get(i).setDdate("" + name);

            } else if (statslist.get(i) instanceof StatsSubgoalsData) {

                // StatsDategoalsData rows, and rows of any type not tested here, keep the ddate
                // they arrived with.
                statslist.get(i).setDdate("" + ((StatsSubgoalsData) statslist.get(i)).getSub());
            } else if (statslist.get(i) instanceof StatsDategoalsData) {

            }
        }
        return statslist;
    }


    /**
     * Scales the counters of every row down in place and returns the same list: hits and clicks
     * are divided by 1000, and value is divided by 100000, as is budget for StatsGraphData rows.
     * Each call divides again, so a list passed in twice is scaled twice.
     */
    public ArrayList<T> divide(ArrayList<T> statslist) {
        //remplir le value et le cost
        for (int i = 0; i < statslist.size(); i++) {
            statslist.get(i).setHits(statslist.get(i).getHits() / 1000);
            statslist.get(i).setValue(statslist.get(i).getValue() / 100000);
            statslist.get(i).setClicks(statslist.get(i).getClicks() / 1000);
            if (statslist.get(i) instanceof StatsGraphData) {
                ((StatsGraphData) statslist.get(i)).setBudget(((StatsGraphData) statslist.get(i)).getBudget() / 100000);
            }
        }
        return statslist;
    }

    /**
     * Returns one row per calendar day of the range named by chartRange, in ascending order, with
     * days missing from statslist filled by empty rows. chartRange may be a month (2015-08), a
     * single day, or "from -- to". Anything else, including null, keeps the default range from the
     * first of the current month through today. statslist must be sorted ascending by a yyyy-MM-dd
     * ddate, with at most one row per day.
     */
    public ArrayList<TG> populateDates(ArrayList<TG> statslist, String chartRange) {

        ArrayList<TG> results = new ArrayList<>();

        SimpleDateFormat sdfyyyymm = new SimpleDateFormat("yyyy-MM");
        SimpleDateFormat sdfyyyymmdd = new SimpleDateFormat("yyyy-MM-dd");

        Calendar calendarToday = Calendar.getInstance(); //today
        calendarToday.add(Calendar.DATE, 1); //tomorrow, exclusive end of the range
        Calendar current = Calendar.getInstance(); //from
        // The default start is the first of this month at the current time of day; the loop
        // compares days through their yyyy-MM-dd strings.
        current.set(Calendar.DAY_OF_MONTH, 1);

        boolean matchUniqueMonth = false;
        boolean matchUniqueDay = false;
        boolean matchDouble = false;
        String regexUniqueMonth = "\\d{4}-\\d{1,2}";
        String regexUniqueDay = "\\d{4}-\\d{1,2}-\\d{1,2}";
        String regexDouble = "\\d{4}-\\d{1,2}-\\d{1,2} -- \\d{4}-\\d{1,2}-\\d{1,2}";

        try {
            // String.matches needs the whole string to match, so at most one flag ends up true; a
            // null chartRange throws here, and the catch leaves all three false.
            matchUniqueMonth = chartRange.matches(regexUniqueMonth);
            matchUniqueDay = chartRange.matches(regexUniqueDay);
            matchDouble = chartRange.matches(regexDouble);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (matchUniqueMonth) {
            try {
                //e.g 2015-08 --> current = 1 august 2015 to 31 august 2015
                java.util.Date dateFrom = sdfyyyymm.parse(chartRange);
                // Both dates come from the same month; the end is moved to that month's last day
                // plus one, giving an exclusive end at midnight on the next month's first day, so
                // 2015-08 yields 31 rows. If parsing fails, neither calendar has been touched yet,
                // and the default current-month range is used.
                java.util.Date dateTo = sdfyyyymm.parse(chartRange);
                current.setTime(dateFrom);
                current.set(Calendar.DAY_OF_MONTH, current.getActualMinimum(Calendar.DAY_OF_MONTH));
                calendarToday.setTime(dateTo);
                calendarToday.set(Calendar.DAY_OF_MONTH, calendarToday.getActualMaximum(Calendar.DAY_OF_MONTH));
                calendarToday.add(Calendar.DATE, 1);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (matchUniqueDay) {
            //e.g 2015-08-14 --> returned unchanged
            calendarToday = null;
            current = null;
            // results is the caller's own list, not a copy, and both calendars are nulled so that
            // the fill loop below is skipped.
            results = statslist;
        } else if (matchDouble) {
            //e.g 2015-08-01 -- 2015-08-14
            String[] matcher = chartRange.split(" -- ");
            try {
                // Both dates are parsed before either calendar is set, so a parse failure in
                // either one leaves the default range in place.
                java.util.Date dateFrom = sdfyyyymmdd.parse(matcher[0]);
                java.util.Date dateTo = sdfyyyymmdd.parse(matcher[1]);
                current.setTime(dateFrom);
                calendarToday.setTime(dateTo);
                calendarToday.add(Calendar.DATE, 1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        //remplir avec des 0
        int position = 0;
        if (calendarToday != null && current != null) {
            // A do-while always adds at least one row. It stops when the formatted day equals the
            // end, or once it is past it, so an end before the start gives the start day alone.
            do {
                // Input rows are consumed strictly in order: position advances only when the next
                // unread row's ddate equals the day being generated. For the range 2015-08-01..03
                // and input [2015-08-02], day 1 gets a filler, day 2 takes the input row and day 3
                // gets a filler because the list is used up. A row that is out of range, out of
                // order or duplicated is never matched, and every row after it is then left out
                // too.
                if (statslist.size() > position && statslist.get(position) != null && TextUtils.equals(statslist.get(position).getDdate(), sdfyyyymmdd.format(current.getTime()))) {
                    results.add(statslist.get(position));
                    position++;
                } else {
                    // Filler rows are plain StatsDataGoals objects whatever TG is, each with a
                    // Goals wrapper holding one default-constructed GoalsData.
                    StatsDataGoals result = new StatsDataGoals();
                    result.setDdate(sdfyyyymmdd.format(current.getTime()));
                    Goals goals = new Goals();
                    ArrayList<GoalsData> arraylistGoal = new ArrayList<GoalsData>();
                    arraylistGoal.add(new GoalsData());
                    goals.setGoals(arraylistGoal);
                    result.setGoals(goals);
                    results.add((TG) result);
                }
                // Calendar.add rolls over month and year ends, so 2015-08-31 becomes 2015-09-01.
                current.add(Calendar.DATE, 1);
            } while (current.before(calendarToday) && !TextUtils.equals(sdfyyyymmdd.format(current.getTime()), sdfyyyymmdd.format(calendarToday.getTime())));
        }
        return results;
    }


    /**
     * Parses the range and fills gaps the same way as populateDates, for rows without goals:
     * fillers are bare StatsDataGeneric objects with only ddate set, and a single-day range again
     * returns statslist itself.
     */
    public ArrayList<T> populateDatesPublisher(ArrayList<T> statslist, String chartRange) {

        ArrayList<T> results = new ArrayList<>();

        SimpleDateFormat sdfyyyymm = new SimpleDateFormat("yyyy-MM");
        SimpleDateFormat sdfyyyymmdd = new SimpleDateFormat("yyyy-MM-dd");

        Calendar calendarToday = Calendar.getInstance(); //today
        calendarToday.add(Calendar.DATE, 1); //tomorrow, exclusive end of the range
        Calendar current = Calendar.getInstance(); //from
        current.set(Calendar.DAY_OF_MONTH, 1);

        boolean matchUniqueMonth = false;
        boolean matchUniqueDay = false;
        boolean matchDouble = false;
        String regexUniqueMonth = "\\d{4}-\\d{1,2}";
        String regexUniqueDay = "\\d{4}-\\d{1,2}-\\d{1,2}";
        String regexDouble = "\\d{4}-\\d{1,2}-\\d{1,2} -- \\d{4}-\\d{1,2}-\\d{1,2}";

        try {
            matchUniqueMonth = chartRange.matches(regexUniqueMonth);
            matchUniqueDay = chartRange.matches(regexUniqueDay);
            matchDouble = chartRange.matches(regexDouble);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (matchUniqueMonth) {
            try {
                //e.g 2015-08 --> current = 1 august 2015 to 31 august 2015
                java.util.Date dateFrom = sdfyyyymm.parse(chartRange);
                java.util.Date dateTo = sdfyyyymm.parse(chartRange);
                current.setTime(dateFrom);
                current.set(Calendar.DAY_OF_MONTH, current.getActualMinimum(Calendar.DAY_OF_MONTH));
                calendarToday.setTime(dateTo);
                calendarToday.set(Calendar.DAY_OF_MONTH, calendarToday.getActualMaximum(Calendar.DAY_OF_MONTH));
                calendarToday.add(Calendar.DATE, 1);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (matchUniqueDay) {
            //e.g 2015-08-14 --> returned unchanged
            calendarToday = null;
            current = null;
            results = statslist;
        } else if (matchDouble) {
            //e.g 2015-08-01 -- 2015-08-14
            String[] matcher = chartRange.split(" -- ");
            try {
                java.util.Date dateFrom = sdfyyyymmdd.parse(matcher[0]);
                java.util.Date dateTo = sdfyyyymmdd.parse(matcher[1]);
                current.setTime(dateFrom);
                calendarToday.setTime(dateTo);
                calendarToday.add(Calendar.DATE, 1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        //remplir avec des 0
        int position = 0;
        if (calendarToday != null && current != null) {
            do {
                if (statslist.size() > position && statslist.get(position) != null && TextUtils.equals(statslist.get(position).getDdate(), sdfyyyymmdd.format(current.getTime()))) {
                    results.add(statslist.get(position));
                    position++;
                } else {
                    StatsDataGeneric result = new StatsDataGeneric();
                    result.setDdate(sdfyyyymmdd.format(current.getTime()));
                    results.add((T) result);
                }
                current.add(Calendar.DATE, 1);
            } while (current.before(calendarToday) && !TextUtils.equals(sdfyyyymmdd.format(current.getTime()), sdfyyyymmdd.format(calendarToday.getTime())));
        }
        return results;
    }

    /**
     * Always returns exactly 24 rows, labelled "0" to "23" without padding, so an input row
     * labelled "05" never matches. statslist must hold at most one row per hour in ascending
     * order; as in populateDates, an unmatched row stops every later row from being used. Fillers
     * are StatsHourgoalsData objects holding one default GoalsData.
     */
    public ArrayList<TG> populateHour(ArrayList<TG> statslist) {
        ArrayList<TG> results = new ArrayList<>();

        //remplir avec des 0
        int i = 0;
        int position = 0;
        do {

            if (statslist.size() > position && statslist.get(position) != null && TextUtils.equals(statslist.get(position).getDdate(), "" + i)) {
                results.add(statslist.get(position));
                position++;
            } else {
                StatsHourgoalsData result = new StatsHourgoalsData();
                result.setDdate("" + i);
                Goals goals = new Goals();
                ArrayList<GoalsData> arraylistGoal = new ArrayList<GoalsData>();
                arraylistGoal.add(new GoalsData());
                goals.setGoals(arraylistGoal);
                result.setGoals(goals);
                results.add((TG) result);
            }
            i++;
        } while (i < 24);

        return results;
    }
}
