/*
 * Base for advertiser statistics requests. advertiserGetStats picks a route from the filter
 * arguments and derives the ordering and an hourly row limit from that route. It builds query
 * parameters from the period, then sends an authorized GET to GET_ADVERTISER_STATISTICS/route
 * whose body is the JSON from buildBodyJson. Subclasses override buildBodyJson and supply the
 * success listener that parses each report type; the error listener comes from Action. The body is
 * built only when Volley asks for it, from the same arguments captured as finals.
 */
package com.cyrevik.exadssdk.tools;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.helper.DateHelper;
import com.cyrevik.exadssdk.helper.URLHelper;
import com.cyrevik.exadssdk.helper.UriBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ActionAdvertiserGetCampaignStats extends Action {

    /**
     * Default body: the campaign number, the non-null filters in their given order, and the period
     * fields written by DateHelper.jsonPeriod. Date-goal reports also get orderBy d:value and an
     * empty goals entry. source is set to archive in every case.
     */
    protected JsonObject buildBodyJson(int campaignNumber,
                                       String period,
                                       boolean isDateGoals,
                                       boolean orderBy,
                                       String... filter) {

        JsonObject j = new JsonObject();

        j.addProperty("campaign", campaignNumber);

        JsonArray filter_array = new JsonArray();

        // Null filter entries are dropped, so the filters ("day", null) give ["day"].
        for (int i = 0; i < filter.length; i++) {
            if (filter[i] != null) {
                filter_array.add(new JsonPrimitive(filter[i]));
            }
        }
        j.add("filter", filter_array);

        DateHelper.jsonPeriod(j, period);

        if (isDateGoals) {
            j.addProperty("orderBy", "d:value");
        }

        if (isDateGoals) {
            j.addProperty("goals", "");
        }

        j.addProperty("source", "archive");

        return j;
    }

    /**
     * A period of the form "from -- to" is split into two dates. A single yyyy-MM-dd date is used
     * for both ends. Anything else goes to DateHelper for the first and last day of its month. A
     * null period, or a range without its end, sends no date range.
     */
    private Map<String, String> getNameValuePairsParams(String date, int campaignNumber, boolean isDateGoals, String orderByParam, boolean useHourLimit) {

        Map<String, String> params = new LinkedHashMap<>();

        boolean checkDateFormat;

        String from = null;
        String to = null;

        // TextUtils.equals(date, null) is true only for a null date. This branch therefore takes a
        // non-null period containing the separator, and "A -- B" gives from A and to B.
        if (!TextUtils.equals(date, null) && date.toLowerCase().contains(" -- ".toLowerCase())) {
            String[] split = date.split(" -- ");
            if (split != null && split.length > 1) {
                from = split[0];
                to = split[1];
            }
        } else if (!TextUtils.equals(date, null)) {
            // A match is always exactly ten characters long, so every match also passes the length
            // test below.
            boolean isDateValid = date.matches("([0-9]{4})-([0-9]{2})-([0-9]{2})");
            if (isDateValid) {
                if (date.length() > 7) {
                    checkDateFormat = true;
                } else {
                    checkDateFormat = false;
                }
            } else {
                checkDateFormat = false;
            }

            if (checkDateFormat) {
                from = date;
                to = date;
            } else {
                from = DateHelper.getTheFistDayOftheMonth(date);
                to = DateHelper.getTheLastDayOftheMonth(date);
            }
        }

        if (!TextUtils.equals(from, null) && !TextUtils.equals(to, null)) {
            DateHelper.getNumberOfDaysBetweenDates("yyyy-MM-dd", from, to);

            // The LinkedHashMap keeps date-to ahead of date-from in iteration order.
            params.put("date-to", to);
            params.put("date-from", from);
            // Hour routes get limit 24, and only when a date range is present.
            if (useHourLimit) {
                params.put("limit", String.valueOf(24));

            }
        }

        // campaignid is added only outside dev mode and only for a positive campaign number; 0 or
        // a negative number leaves it out.
        if (!URLHelper.modeDev()) {
            if (campaignNumber > 0) {
                params.put("campaignid", String.valueOf(campaignNumber));
            }
        }

        if (isDateGoals) {
            params.put("goals", "");
        }

        if (orderByParam != null) {
            params.put("orderBy", orderByParam);
        }

        // The query always asks for goals, whatever the report type.
        params.put("include", "goals");

        return params;

    }

    /**
     * With one filter, that filter is the route, and day is mapped to date. With two filters, the
     * second is the route, and hostname is mapped to site. For example, ("country") gives country
     * and ("day", "hostname") gives site. No filters, or more than two, give an empty route, so
     * the URL path ends in a bare slash.
     */
    private String getRoute(String[] filter) {

        String route = "";

        if (filter != null && filter.length == 1) {

            if (filter[0].equals("day")) {
                route = "date";
            } else {
                route = filter[0];
            }

        } else if (filter != null && filter.length == 2) {

            if (filter[1].equals("hostname")) {
                route = "site";
            } else {
                route = filter[1];
            }
        }

        return route;
    }

    private boolean getLimit(String route) {

        if (route != null && route.equals("hour")) {
            return true;
        }

        return false;
    }

    /**
     * A date route sorts by a:ddate and an hour route by a:hour. Every other route gets d:value,
     * whatever the value of orderBy.
     */
    private String getOrderBy(boolean orderBy, String route) {

        String orderByParam;

        if (route != null && route.equals("date")) {
            orderByParam = "a:ddate";
        } else if (route != null && route.equals("hour")) {
            orderByParam = "a:hour";
        } else {
            if (orderBy) {
                orderByParam = "d:value";
            } else {
                orderByParam = "d:value";
            }
        }
        return orderByParam;
    }

    /**
     * filter and period are each used twice: filter for the route and for the body, and period for
     * the query dates and for the body's jsonPeriod fields.
     */
    public void advertiserGetStats(final String tokenType,
                                   final String userToken,
                                   final String period,
                                   final int campaignNumber,
                                   final boolean isDateGoals,
                                   final boolean orderBy,
                                   final String... filter) {

        String route = getRoute(filter);

        String orderByParam = getOrderBy(orderBy, route);

        boolean useHourLimit = getLimit(route);

        Map<String, String> params = getNameValuePairsParams(period, campaignNumber, isDateGoals, orderByParam, useHourLimit);

        StringRequest stringObjRequest = new StringRequest(Request.Method.GET,
                URLHelper.GET_ADVERTISER_STATISTICS + "/" + route + UriBuilder.buildSimpleUriFromParam(params),
                createMyReqSuccessStringListener(),
                createMyReqErrorListener()) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<String, String>();

                headers.put("Authorization", tokenType + " " + userToken);

                return headers;
            }

            @Override
            protected String getParamsEncoding() {
                return "UTF-8";
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {

                // getBytes with no charset uses the platform default charset, which is UTF-8 on
                // Android.
                return buildBodyJson(campaignNumber, period, isDateGoals, orderBy, filter).toString().getBytes();
            }

        };

        stringObjRequest.setTag("advertiser");
        CyrevikSDK.requestQueue.add(stringObjRequest);
    }
}
