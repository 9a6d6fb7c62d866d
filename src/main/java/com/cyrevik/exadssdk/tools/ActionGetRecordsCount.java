/*
 * Runs a one-off count query. The constructor picks a request with or without an Authorization
 * header, adds count=true to the URL and queues it. The listeners store the reply's count and
 * release the latch. Callers wait on the latch and only then read getLimit; a read before the
 * latch opens sees the initial 0.
 */
package com.cyrevik.exadssdk.tools;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Asks an endpoint for its record count and releases the caller's latch when the answer or an
 * error arrives.
 * The request is sent from the constructor, so the latch must be handed in there.
 */
public class ActionGetRecordsCount extends Action {

    /**
     * Supplied by the caller and counted down once, by either the success listener or the error
     * listener.
     */
    private CountDownLatch countDownLatch = null;
    /**
     * Stays 0 until a reply with a "count" member arrives.
     */
    private int limit = 0;


    /**
     * Sends the count request with an Authorization header built from the token pair.
     */
    public ActionGetRecordsCount(String tokenType, String userToken, CountDownLatch countDownLatch, String URL) {
        this.countDownLatch = countDownLatch;
        countRecordsWithToken(tokenType, userToken, URL);
    }

    /**
     * Sends the count request without any Authorization header.
     */
    public ActionGetRecordsCount(CountDownLatch countDownLatch, String URL) {
        this.countDownLatch = countDownLatch;
        countRecords(URL);
    }

    public int getLimit() {
        return limit;
    }

    private void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * For example, "/payments" becomes "/payments?count=true" and "/zones?x=1" becomes
     * "/zones?x=1&count=true".
     */
    private String constructCountParam(String URL) {
        if (URL.contains("?")) {
            URL += "&count=true";
        } else {
            URL += "?count=true";
        }

        return URL;
    }

    private void countRecords(String URL) {

        StringRequest stringObjRequest = new StringRequest(Request.Method.GET,
                constructCountParam(URL), createMyReqSuccessStringListener(),
                createCountErrorListener());

        stringObjRequest.setTag("metadata");
        CyrevikSDK.requestQueue.add(stringObjRequest);
    }

    private void countRecordsWithToken(final String f_tokenType, final String f_userToken, String URL) {
        StringRequest stringObjRequest = new StringRequest(Request.Method.GET,
                constructCountParam(URL), createMyReqSuccessStringListener(),
                createCountErrorListener()) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<String, String>();
                // Same "type token" header form the list requests use, so the count is taken with
                // the same rights.
                headers.put("Authorization", f_tokenType + " " + f_userToken);
                return headers;

            }
        };


        stringObjRequest.setTag("metadata");
        CyrevikSDK.requestQueue.add(stringObjRequest);
    }

    /**
     * Hands the error on as the other actions do, then releases the latch so the waiting thread
     * goes on, with the limit left at 0.
     */
    private Response.ErrorListener createCountErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                createMyReqErrorListener().onErrorResponse(error);
                countDownLatch.countDown();
            }
        };
    }

    @Override
    protected Response.Listener<String> createMyReqSuccessStringListener() {

        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                // A reply without "count" leaves limit at 0; getAsInt needs that member to hold a
                // number.
                if (jsonObject.has("count")) {
                    setLimit(jsonObject.get("count").getAsInt());
                }

                // Released only after the limit is stored, and the latch makes that write visible
                // to the thread returning from await.
                countDownLatch.countDown();


            }
        };
    }
}
