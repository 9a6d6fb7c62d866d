/*
 * Fetches the list of countries, sorted by short name, and passes the FilterCountry array to the
 * observer. The filterGetCountry overloads can send an Authorization header or none. Either
 * overload can first learn the record count on a background thread and store it in mCount. The
 * request methods build the URL through constructLimitParam, which reads mCount, and they queue
 * the GET on the shared CyrevikSDK queue.
 */
package com.cyrevik.exadssdk.tools;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.helper.URLHelper;
import com.cyrevik.exadssdk.model.filter.FilterCountry;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class ActionFilterGetCountry extends Action {

    /**
     * This is the limit value. It starts at 1000, so uncounted calls ask for up to 1000 rows until
     * a counted call replaces it with the real count.
     */
    private int mCount = 1000;

    public void filterGetCountry(final String tokenType, final String userToken, final boolean executeCount) {
        final String f_tokenType = tokenType;
        final String f_userToken = userToken;
        final String route =URLHelper.GET_FILTER_COUNTRIES;
        //fetch the record count of the endpoint first,
        //then set it as the limit param of the request.
        if(executeCount){
            // Each counted call waits on a latch of its own.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The latch is handed to ActionGetRecordsCount, and this thread blocks on
                        // it so that the caller's thread is never held up.
                        ActionGetRecordsCount actionGetRecordsCount = new ActionGetRecordsCount(f_tokenType,f_userToken,countDownLatch,route);
                        countDownLatch.await();
                        // The count is stored before the request is built, because
                        // constructLimitParam reads mCount when the URL is made.
                        mCount = actionGetRecordsCount.getLimit();
                        filterGetCountryRequestWithToken(f_tokenType,f_userToken,route);

                    } catch (InterruptedException e) {
                        // An interrupt while waiting ends the thread without sending the country
                        // request.
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }else{
            filterGetCountryRequestWithToken(f_tokenType,f_userToken,route);
        }

    }

    /**
     * This overload sends no token. ActionGetRecordsCount is built without credentials, and the
     * final request has no Authorization header.
     */
    public void filterGetCountry(final boolean executeCount) {

        final String route =URLHelper.GET_FILTER_COUNTRIES;

        //fetch the record count of the endpoint first,
        //then set it as the limit param of the request.
        if(executeCount){
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        // Here the count lookup gets only the latch and the route, which matches
                        // the request it leads to, since that request sends no token either.
                        ActionGetRecordsCount actionGetRecordsCount = new ActionGetRecordsCount(countDownLatch,route);
                        countDownLatch.await();
                        mCount = actionGetRecordsCount.getLimit();
                        filterGetCountryRequest(route);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }else{
            filterGetCountryRequest(route);
        }

    }


    private void filterGetCountryRequest(final String route) {
        // The URL gets its limit and ordering parameters from constructLimitParam, with mCount
        // read at this moment.
        StringRequest stringObjRequest = new StringRequest(Request.Method.GET, constructLimitParam(route), createMyReqSuccessStringListener(), createMyReqErrorListener()) {
            @Override
            protected String getParamsEncoding() {
                return "UTF-8";
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };

        // The request is tagged "login", so it is cancelled along with the login group rather than
        // the advertiser group.
        stringObjRequest.setTag("login");
        CyrevikSDK.requestQueue.add(stringObjRequest);
    }

    private void filterGetCountryRequestWithToken(final String f_tokenType, final String f_userToken,final String route) {
        StringRequest stringObjRequest = new StringRequest(Request.Method.GET, constructLimitParam(route), createMyReqSuccessStringListener(),
                createMyReqErrorListener()) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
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

        // The token-bearing variant uses the "advertiser" tag instead.
        stringObjRequest.setTag("advertiser");
        CyrevikSDK.requestQueue.add(stringObjRequest);
    }

    /**
     * The URL gets the limit and then a fixed sort on short_name. For example, "/countries"
     * becomes "/countries?limit=1000&orderBy=a:short_name", and "/countries?x=1" becomes
     * "/countries?x=1&limit=1000&orderBy=a:short_name".
     */
    private String constructLimitParam(String URL){
        //adding the limit of data
        String finalURL = "";
        if(URL.contains("?")) finalURL = URL +"&limit="+mCount;
        else finalURL = URL +"?limit="+mCount;

        // The "&" join is correct because the step above always ensures a "?" is already present.
        finalURL = finalURL +"&orderBy=a:short_name";

        return finalURL;
    }

    @Override
    protected Response.Listener<String> createMyReqSuccessStringListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new GsonBuilder().create();
                JsonElement jelement = new Gson().fromJson(response, JsonObject.class);
                JsonObject Jobject = jelement.getAsJsonObject();
                // Only the "result" member is mapped to FilterCountry objects. A missing key makes
                // get return null and toString throw.
                FilterCountry[] country = gson.fromJson(Jobject.get("result").toString(), FilterCountry[].class);
                if(country != null && mObserver != null){
                    mObserver.onSuccess(country);
                }
            }
        };
    }
}
