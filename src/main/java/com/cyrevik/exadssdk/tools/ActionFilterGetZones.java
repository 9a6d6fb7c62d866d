/*
 * Fetches the zone filter list with an authorized GET and passes the parsed FilterZones array to
 * the observer. When a count is asked for, a new worker thread first sends a count request to the
 * same route and blocks on a latch until it answers. It then stores the count in mCount and only
 * after that sends the list request, so the limit matches the record count. Without a count, the
 * request goes out at once with whatever mCount holds: 1000 on a new instance, or the last count
 * fetched by this instance.
 */
package com.cyrevik.exadssdk.tools;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.helper.URLHelper;
import com.cyrevik.exadssdk.model.filter.FilterZones;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class ActionFilterGetZones extends Action {

    /**
     * Page size written into the limit parameter. It starts at 1000 and is replaced by each
     * completed count, so later uncounted calls on the same instance reuse the last count.
     */
    private int mCount = 1000;

    /**
     * Returns at once in both branches; the result reaches mObserver only later, through the
     * success listener.
     */
    public void filterGetZones(final String tokenType, final String userToken, String idOwner, boolean executeCount) {
        final String f_tokenType = tokenType;
        final String f_userToken = userToken;
        final String route = URLHelper.GET_FILTER_ZONES;

        if (executeCount) {
            // A latch of its own for each call, which the count request counts down once its
            // response or error arrives.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ActionGetRecordsCount actionGetRecordsCount = new ActionGetRecordsCount(f_tokenType,
                                f_userToken, countDownLatch, route);
                        // Waits on the worker thread, not the caller's, until the count request's
                        // success or error listener counts down.
                        countDownLatch.await();
                        // This is 0 if the count failed or its reply had no "count" field.
                        mCount = actionGetRecordsCount.getLimit();
                        // Sent only after mCount is set, because constructLimitParam reads mCount
                        // when the URL is built.
                        filterGetZonesRequestWithToken(f_tokenType, f_userToken, route);
                    } catch (InterruptedException e) {
                        // If the wait is interrupted, the list request is never sent and the
                        // observer hears nothing.
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            filterGetZonesRequestWithToken(f_tokenType, f_userToken, route);
        }


    }

    private void filterGetZonesRequestWithToken(final String f_tokenType, final String f_userToken, String route) {
        StringRequest stringObjRequest = new StringRequest(Request.Method.GET,
                constructLimitParam(route), createMyReqSuccessStringListener(),
                createMyReqErrorListener()) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<String, String>();
                // The value is the token type, a space, then the token; for example, type "Bearer"
                // and token "abc" give "Bearer abc".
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

        };


        // The tag lets the queue cancel this request together with others that share the tag.
        stringObjRequest.setTag("advertiser");
        CyrevikSDK.requestQueue.add(stringObjRequest);
    }


    /**
     * Appends limit with & if the route already has a query, else with ?. It then appends orderBy
     * with &, which is valid because a query exists by then. For example, "/zones" with mCount 25
     * gives "/zones?limit=25&orderBy=a:name".
     */
    private String constructLimitParam(String URL) {
        if (URL.contains("?")) {
            URL += "&limit=" + mCount;
        } else {
            URL += "?limit=" + mCount;
        }

        URL += "&orderBy=a:name";

        return URL;
    }


    @Override
    protected Response.Listener<String> createMyReqSuccessStringListener() {

        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                //Create Gson Object
                Gson gson = new GsonBuilder().create();

                Gson gson2 = new Gson();
                // The zones sit under the reply's "result" member; that member is written back to
                // text and parsed again as a FilterZones array.
                JsonObject jsonObject = gson2.fromJson(response, JsonObject.class);
                String result = jsonObject.get("result").toString();

                FilterZones[] filterZones = gson.fromJson(result, FilterZones[].class);

                if (filterZones != null && mObserver != null)
                    mObserver.onSuccess(filterZones);
            }
        };
    }

}
