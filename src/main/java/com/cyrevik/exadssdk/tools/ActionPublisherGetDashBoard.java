/*
 * Fetches publisher dashboard statistics from the first day of the current month up to today, and
 * passes the parsed PublisherStats to the observer. getNameValuePairsParams turns the date range
 * into query parameters, and UriBuilder appends them to the route. The request also carries a JSON
 * body naming a range and an Authorization header built from the token pair.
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
import com.cyrevik.exadssdk.model.newstatistics.PublisherStats;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActionPublisherGetDashBoard extends Action {

    /**
     * Builds the query in insertion order: date-to, date-from, limit, then orderBy. The three date
     * entries are added only when both dates are non-null; orderBy is always added. limit is the
     * day count DateHelper reports between the two yyyy-MM-dd strings.
     */
    private Map<String, String> getNameValuePairsParams(String from, String to) {
        Map<String, String> params = new LinkedHashMap<>();

        // TextUtils.equals against null is true only for a null string, so this checks that both
        // ends are present.
        if (!TextUtils.equals(from, null) && !TextUtils.equals(to, null)) {
            int numberOfDays = DateHelper.getNumberOfDaysBetweenDates("yyyy-MM-dd", from, to);
            params.put("date-to", to);
            params.put("date-from", from);
            params.put("limit", String.valueOf(numberOfDays));
        }

        params.put("orderBy", "a:ddate");

        return params;
    }

    public void publisherGetDashBoard(String tokenType, String userToken) {
        final String f_tokenType = tokenType;
        final String f_userToken = userToken;

        String dateTo = DateHelper.getCurrentDay();
        // The start is derived from dateTo, so both ends come from the same reading of the current
        // day.
        String dateFrom = DateHelper.getTheFistDayOftheMonth(dateTo);
        Map<String, String> params = getNameValuePairsParams(dateFrom, dateTo);

        StringRequest stringObjRequest = new StringRequest(Request.Method.GET,
                URLHelper.GET_PUBLISHER_DASHBOARD + UriBuilder.buildSimpleUriFromParam(params),
                createMyReqSuccessStringListener(), createMyReqErrorListener()) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<String, String>();
                // The value is the token type and token joined by one space.
                headers.put("Authorization", f_tokenType + " " + f_userToken);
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

                JsonObject j = new JsonObject();

                j.addProperty("date", DateHelper.getLastMonth());

                JsonObject date = new JsonObject();
                // The range object runs from the first day of the current month to today.
                date.addProperty("from", DateHelper.getTheFirstDayOftheCurrentMonth());
                date.addProperty("to", DateHelper.getCurrentDay());

                j.add("date", date);

                return j.toString().getBytes();
            }
        };

        // The tag lets the queue cancel this request with others tagged the same way.
        stringObjRequest.setTag("advertiser");
        CyrevikSDK.requestQueue.add(stringObjRequest);
    }

    @Override
    protected Response.Listener<String> createMyReqSuccessStringListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //Create Gson Object
                Gson gson = new GsonBuilder().create();
                // Gson gives null for an empty body, and a null result is not passed on.
                PublisherStats objReply = gson.fromJson(response.toString(), PublisherStats.class);
                if (objReply != null && mObserver != null)
                    mObserver.onSuccess(objReply);
            }
        };
    }

}
