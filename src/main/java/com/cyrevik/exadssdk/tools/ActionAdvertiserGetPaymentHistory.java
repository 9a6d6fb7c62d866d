/*
 * Fetches the advertiser's payment records and passes them to the observer as
 * AdvertiserPaymentData. advertiserGetPayment can first learn the record count on a background
 * thread and store it in mCount. Either way it then calls advertiserGetPaymentRequest, which
 * builds an authorised GET whose limit is mCount and queues it on the shared CyrevikSDK queue. The
 * success listener unwraps the "result" array.
 */
package com.cyrevik.exadssdk.tools;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.helper.URLHelper;
import com.cyrevik.exadssdk.model.payment.AdvertiserPaymentData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class ActionAdvertiserGetPaymentHistory extends Action {


    /**
     * This is the limit query value. It stays 0 until a counted call stores a count, so an
     * uncounted first call sends limit=0.
     */
    private int mCount = 0;


    public void advertiserGetPayment(final String tokenType, final String userToken, final boolean executeCount) {
        final String f_tokenType = tokenType;
        final String f_userToken = userToken;
        final String route =URLHelper.GET_ADVERTISER_PAYMENTS;

        //fetch the record count of the endpoint first,
        //then set it as the limit param of the request.
        if(executeCount){
            // Each counted call waits on a latch of its own.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            // The wait runs on a new thread because await blocks until the latch is counted down,
            // and that would stall the caller.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The latch and the route are handed to ActionGetRecordsCount, and this
                        // thread goes on only after the latch reaches zero.
                        ActionGetRecordsCount actionGetRecordsCount = new ActionGetRecordsCount(f_tokenType,f_userToken,countDownLatch,route);
                        countDownLatch.await();
                        // mCount must be set before the request is built, because the URL reads it
                        // when it is built.
                        mCount = actionGetRecordsCount.getLimit();
                        advertiserGetPaymentRequest(f_tokenType,f_userToken,route);

                    } catch (InterruptedException e) {
                        // If the thread is interrupted while waiting, no payment request is sent
                        // and the observer is never called.
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }else{
            advertiserGetPaymentRequest(f_tokenType,f_userToken,route);
        }


    }

    private void advertiserGetPaymentRequest(final String f_tokenType,final String f_userToken,final String route) {
        // The suffix always starts with "?". For example, with mCount 25 the URL is the payments
        // route followed by ?limit=25.
        StringRequest stringObjRequest = new StringRequest(Request.Method.GET, route+"?limit="+mCount, createMyReqSuccessStringListener(), createMyReqErrorListener()) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The header value is the token type, a space, then the token, for example "Bearer
                // abc".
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

        // The tag groups this request with the other advertiser calls, so Volley can cancel them
        // together by tag.
        stringObjRequest.setTag("advertiser");
        CyrevikSDK.requestQueue.add(stringObjRequest);
    }

    @Override
    protected Response.Listener<String> createMyReqSuccessStringListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new GsonBuilder().create();
                JsonElement jelement = new Gson().fromJson(response, JsonObject.class);
                JsonObject Jobject = jelement.getAsJsonObject();
                AdvertiserPaymentData[] payments = gson.fromJson(Jobject.get("result").toString(), AdvertiserPaymentData[].class);
                // Unlike most of these listeners, this one calls the observer even when the parsed
                // array is null.
                if(mObserver!=null) mObserver.onSuccess(payments);
            }
        };
    }
}
