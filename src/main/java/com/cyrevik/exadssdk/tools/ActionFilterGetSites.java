/*
 * Fetches the list of sites, sorted by name, with an authorised GET and passes the FilterSites
 * array to the observer. filterGetSites can first learn the record count on a background thread
 * and store it in mCount, then calls filterGetSitesRequestWithToken. That method builds the URL
 * through constructLimitParam and queues the request on the shared CyrevikSDK queue.
 */
package com.cyrevik.exadssdk.tools;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.helper.URLHelper;
import com.cyrevik.exadssdk.model.filter.FilterSites;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class ActionFilterGetSites extends Action {

    /**
     * This is the limit value. It starts at 1000, so uncounted calls request up to 1000 sites
     * until a counted call stores the real count.
     */
    private int mCount = 1000;

    public void filterGetSites(final String tokenType, final String userToken, final String idOwner, final boolean executeCount) {

        final String f_tokenType = tokenType;
        final String f_userToken = userToken;
        // The same route is used for counting and for fetching, so the count matches the list
        // being requested.
        final String route = URLHelper.GET_FILTER_SITES;

        //fetch the record count of the endpoint first,
        //then set it as the limit param of the request.
        if(executeCount){
            // Each counted call waits on a latch of its own.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            // The latch wait runs off the caller's thread, because await blocks until the count
            // arrives.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ActionGetRecordsCount actionGetRecordsCount = new ActionGetRecordsCount(f_tokenType,f_userToken,countDownLatch,route);
                        countDownLatch.await();
                        // mCount must hold the count before the request is built, since
                        // constructLimitParam reads it then.
                        mCount = actionGetRecordsCount.getLimit();
                        filterGetSitesRequestWithToken(f_tokenType,f_userToken,route);

                    } catch (InterruptedException e) {
                        // If the thread is interrupted while waiting, the sites request is never
                        // sent.
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }else{
            filterGetSitesRequestWithToken(f_tokenType,f_userToken,route);
        }

    }

    private void filterGetSitesRequestWithToken(final String f_tokenType, final String f_userToken,final String route) {


        // The URL gets its limit and ordering from constructLimitParam at this point.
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

        // The "advertiser" tag lets this request be cancelled with the other advertiser calls.
        stringObjRequest.setTag("advertiser");
        CyrevikSDK.requestQueue.add(stringObjRequest);
    }

    /**
     * The limit is appended with "?" or "&" depending on whether the route already has a query.
     * Then a fixed sort on name is added, so "/sites" becomes "/sites?limit=1000&orderBy=a:name".
     */
    private String constructLimitParam(String URL){
        //adding the limit of data
        String finalURL = "";
        if(URL.contains("?")) finalURL = URL +"&limit="+mCount;
        else finalURL = URL +"?limit="+mCount;

        finalURL = finalURL +"&orderBy=a:name";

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
                // Only the "result" member becomes FilterSites objects. The call throws if the
                // response is not a JSON object.
                FilterSites[] sites = gson.fromJson(Jobject.get("result").toString(), FilterSites[].class);
                // A null array or a missing observer means no callback.
                if(sites != null && mObserver != null){
                    mObserver.onSuccess(sites);
                }
            }
        };
    }
}
