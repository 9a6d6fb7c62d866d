/*
 * Requests publisher statistics grouped by month and passes the parsed StatsGraphPublisher to the
 * observer. The caller's params become the query string. The JSON body adds a date range from
 * DateHelper.get6LastMonth to the current month, a filter array holding "month", and a source of
 * "archive". Authorization comes from the token type and token.
 */
package com.cyrevik.exadssdk.tools;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.helper.DateHelper;
import com.cyrevik.exadssdk.helper.URLHelper;
import com.cyrevik.exadssdk.helper.UriBuilder;
import com.cyrevik.exadssdk.model.statistics.StatsGraphPublisher;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

public class ActionPublisherGetGraph extends Action {

    /**
     * The query string comes only from params; the month range travels in the body, not in the
     * URL.
     */
    public void publisherGetGraphLast6M(final String tokenType, final String userToken, Map<String, String> params) {

        final String f_tokenType = tokenType;
        final String f_userToken = userToken;

        StringRequest stringObjRequest = new StringRequest(Request.Method.GET,
                URLHelper.GET_PUBLISHER_STATISTICS_DATE + UriBuilder.buildSimpleUriFromParam(params), createMyReqSuccessStringListener(),
                createMyReqErrorListener()) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<String, String>();
                // Header value is the token type, a space, then the token.
                headers.put("Authorization", f_tokenType+" "+f_userToken);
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

                // Body shape: an object with "date" holding "from" and "to", "filter" holding the
                // single string "month", and "source" set to "archive".
                JsonObject j = new JsonObject();

                JsonObject date = new JsonObject();
                date.addProperty("from", DateHelper.get6LastMonth());
                date.addProperty("to", DateHelper.getCurrentMonth());
                j.add("date", date);

                JsonArray filter_array = new JsonArray();
                filter_array.add(new JsonPrimitive("month"));
                j.add("filter", filter_array);

                j.addProperty("source", "archive");

                return j.toString().getBytes();
            }
        };
        // The tag lets the queue cancel this request with others sharing it.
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
                StatsGraphPublisher objReply = gson.fromJson(response.toString(), StatsGraphPublisher.class);
                if (objReply != null && mObserver != null)
                    mObserver.onSuccess(objReply);
            }
        };
    }

}
