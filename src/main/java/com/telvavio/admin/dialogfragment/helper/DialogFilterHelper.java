/*
 * Builds fixed, ordered maps from English keys to labels in the user's language for the filter
 * choices. Each map is a LinkedHashMap, so options come out in the order they are put in, and it
 * is wrapped as unmodifiable so callers cannot change it. Each call builds a new map and reads the
 * strings from the given context, so the labels follow that context's current locale.
 */
package com.telvavio.admin.dialogfragment.helper;

import android.content.Context;

import com.telvavio.admin.R;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DialogFilterHelper {

    /**
     * These two values are the keys of the show-deleted map, and the campaign list compares the
     * saved preference against the Yes value. Changing either string changes which stored value
     * turns deleted campaigns on.
     */
    public static String showDeletedCampaigsYes = "Yes";
    public static String showDeletedCampaigsNo = "No";

    public static Map<String, String> createPeriodTranslated(Context context) {
        // Iteration order is This Month, Yesterday, Today, Last Month, which is not chronological.
        Map<String, String> period = new LinkedHashMap<String, String>();
        period.put("This Month", context.getString(R.string.PERIOD_THIS_MONTH));
        period.put("Yesterday",context.getString(R.string.PERIOD_YESTERDAY));
        period.put("Today",context.getString(R.string.PERIOD_TODAY));
        period.put("Last Month",context.getString(R.string.PERIOD_LAST_MONTH));
        return Collections.unmodifiableMap(period);
    }

    public static Map<String, String> createBarsLinesTranslated(Context context) {
        Map<String, String> barsLines = new LinkedHashMap<String, String>();
        barsLines.put("Budget", context.getString(R.string.BAR_LINE_BUDGET));
        barsLines.put("Clicks", context.getString(R.string.BAR_LINE_CLICKS));
        barsLines.put("Impressions", context.getString(R.string.BAR_LINE_IMPRESSIONS));
        barsLines.put("CTR", context.getString(R.string.BAR_LINE_CTR));
        barsLines.put("eCPA", context.getString(R.string.BAR_LINE_ECPA));
        barsLines.put("Goals", context.getString(R.string.BAR_LINE_GOALS));
        return Collections.unmodifiableMap(barsLines);
    }

    public static Map<String, String> createShowDeletedCampaignsTranslated(Context context) {
        Map<String, String> showDeletedCampaigs = new LinkedHashMap<String, String>();
        showDeletedCampaigs.put(showDeletedCampaigsYes, context.getString(R.string.yes));
        showDeletedCampaigs.put(showDeletedCampaigsNo, context.getString(R.string.no));
        return Collections.unmodifiableMap(showDeletedCampaigs);
    }
}
