/*
 * Builds and queues an authenticated request for publisher sell statistics. publisherGetSellStats
 * turns the filter into an order-by value and an hour-limit flag, passes them with the date,
 * country, site and zone to getNameValuePairsParams, and appends the resulting query string to the
 * statistics URL after a "/filter" path segment. The same criteria are also written into a JSON
 * body. Subclasses supply the success listener, and the error listener comes from
 * createMyReqErrorListener.
 */
package com.cyrevik.exadssdk.tools;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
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

public abstract class ActionPublisherGetSellStats extends Action {


    /**
     * Returns the query parameters in a LinkedHashMap so the query string keeps insertion order:
     * date-to, date-from, limit, country, siteid, zoneid, orderBy. Each null argument is simply
     * left out, and a null date sends no date parameters at all.
     */
    private Map<String, String> getNameValuePairsParams(String date, String country, String site, String adZone, String orderByParam, boolean useHourLimit) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        String from = null;
        String to = null;

        // A date containing " -- " is a range: "A -- B" gives date-from A and date-to B; without B
        // no range is sent.
        if (!TextUtils.equals(date, null) && (date.toLowerCase()).contains((" -- ").toLowerCase())) {
            String[] split = date.split(" -- ");
            if (split != null && split.length > 1) {
                from = split[0];
                to = split[1];
            }
        } else if (! TextUtils.equals(date, null)){
            //single day, otherwise treated as a month
         boolean checkDateFormat =  date.matches("([0-9]{4})-([0-9]{2})-([0-9]{2})") ? date.length() > 7 ? true : false : false;

            // Only a full yyyy-MM-dd value counts as a single day, so from and to become the same
            // day. Anything else, such as a year with a month, goes to DateHelper to get the first
            // and last day of that month.
            if (checkDateFormat) {
                from = date;
                to = date;
            }else{
                from = DateHelper.getTheFistDayOftheMonth(date);
                to = DateHelper.getTheLastDayOftheMonth(date);
            }
        }
        // Date parameters go out only when both ends are known. A range string with nothing after
        // " -- " leaves them null and skips this block, the hour limit included.
        if (! TextUtils.equals(from, null) && ! TextUtils.equals(to, null)){
            DateHelper.getNumberOfDaysBetweenDates("yyyy-MM-dd", from, to);
            params.put("date-to",to);
            params.put("date-from", from);

            if (useHourLimit)
                params.put("limit", String.valueOf(24));
        }
        if (! TextUtils.equals(country, null)) {
            params.put("country",country);
        }
        if (! TextUtils.equals(site, null)) {
            params.put("siteid", site);
        }
        if(! TextUtils.equals(adZone,null)){
            params.put("zoneid", adZone);
        }

        if(orderByParam != null) {
            params.put("orderBy", orderByParam);
        }
        return params;
    }

    private boolean getLimit(String filter) {

        return filter != null && filter.equals("hour") ? true : false;
    }


    /**
     * Returns "a:ddate" for the "date" route and "a:hour" for the "hour" route. Any other route,
     * null included, gives "d:value", and the orderBy flag does not change that result.
     */
    private String getOrderBy(boolean orderBy, String route) {
        String orderByParam;

        if(route != null && route.equals("date")) {
            orderByParam = "a:ddate";
        }else if(route != null && route.equals("hour")) {
            orderByParam = "a:hour";
        }else{
            if(orderBy) {
                orderByParam = "d:value";
            }else{
                orderByParam = "d:value";
            }
        }
        return orderByParam;
    }

    protected abstract Response.Listener<String> createMyReqSuccessStringListener();


    /**
     * Queues the request on the shared CyrevikSDK queue and returns at once. The reply reaches the
     * listener from createMyReqSuccessStringListener, and failures reach the error listener.
     */
    public void publisherGetSellStats(final String tokenType, final String userToken, final String date, final String filter, final String country, final String site, final String adZone, final boolean orderBy) {

        // The filter serves three roles: it picks the sort order, decides the hour limit and
        // becomes the last path segment of the URL.
        String orderByParam = getOrderBy(orderBy, filter);
        boolean useHourLimit = getLimit(filter);
        Map<String, String> params = getNameValuePairsParams(date, country, site, adZone, orderByParam, useHourLimit);

        StringRequest stringObjRequest = new StringRequest(
                Request.Method.GET, URLHelper.GET_PUBLISHER_STATISTICS + "/" + filter + UriBuilder.buildSimpleUriFromParam(params), createMyReqSuccessStringListener(),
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

            // Builds the JSON body from the captured arguments each time Volley asks for it. It
            // holds the period from DateHelper.jsonPeriod and the filter as a one-element array.
            // Country, site and zone are added when DateHelper.valid accepts them. "d:value"
            // ordering is added only when orderBy is true, and aggregation is set to true in every
            // case.
            @Override
            public byte[] getBody() throws AuthFailureError {
                JsonObject j = new JsonObject();

                DateHelper.jsonPeriod(j,date);

                if (DateHelper.valid(filter)) {
                    JsonArray filter_array = new JsonArray();

                    filter_array.add(new JsonPrimitive(filter));

                    j.add("filter", filter_array);
                }
                if (DateHelper.valid(country))
                    j.addProperty("country", country);
                if (DateHelper.valid(site))
                    j.addProperty("site", site);
                if (DateHelper.valid(adZone))
                    j.addProperty("zone", adZone);

                if (orderBy) {
                    j.addProperty("orderBy", "d:value");
                }

                j.addProperty("aggregation", true);
                return j.toString().getBytes();
            }
        };
        // The tag lets callers drop pending requests with RequestQueue.cancelAll("advertiser").
        stringObjRequest.setTag("advertiser");
        CyrevikSDK.requestQueue.add(stringObjRequest);
    }

}
