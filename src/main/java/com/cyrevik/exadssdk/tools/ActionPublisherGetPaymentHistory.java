/*
 * Loads the publisher's payment history and passes an array of PublisherPaymentData to the
 * observer. With a count requested, a worker thread first fetches the record count for the same
 * route. It waits on a latch for that count, stores it in mCount and then asks for that many
 * records. Without a count, the request uses mCount as it stands, which is 0 on a new instance.
 * mCount is kept between calls, so a later uncounted call reuses the last count.
 */
package com.cyrevik.exadssdk.tools;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.helper.URLHelper;
import com.cyrevik.exadssdk.model.payment.PublisherPaymentData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class ActionPublisherGetPaymentHistory extends Action {

    /**
     * Limit for the list request; it starts at 0 and is replaced by each completed count.
     */
    private int mCount = 0;

    public void publisherGetPayment(final String tokenType, final String userToken, boolean executeCount) {
        final String f_tokenType = tokenType;
        final String f_userToken = userToken;

        final String route = URLHelper.GET_PUBLISHER_PAYMENTS;

        if (executeCount) {
            // Each counted call waits on a latch of its own.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ActionGetRecordsCount actionGetRecordsCount = new ActionGetRecordsCount(f_tokenType,
                                f_userToken, countDownLatch, route);
                        // Waits on the worker thread until either count listener releases the
                        // latch.
                        countDownLatch.await();
                        // This is 0 if the count failed or its reply had no "count".
                        mCount = actionGetRecordsCount.getLimit();
                        // Built only after mCount holds the count, because the URL reads mCount
                        // when the request is created.
                        publisherGetPaymentRequest(f_tokenType, f_userToken, route);
                    } catch (InterruptedException e) {
                        // An interrupt ends the thread without sending the list request, so the
                        // observer hears nothing.
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            publisherGetPaymentRequest(f_tokenType, f_userToken, route);
        }
    }

    private void publisherGetPaymentRequest(final String f_tokenType, final String f_userToken, String route) {

        StringRequest stringObjRequest = new StringRequest(Request.Method.GET,
                route + "?limit=" + mCount, createMyReqSuccessStringListener(), createMyReqErrorListener()) {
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

                Gson gson2 = new Gson();
                // The payment records sit under the reply's "result" member; that member is
                // written back to text and parsed as an array.
                JsonObject jsonObject = gson2.fromJson(response, JsonObject.class);
                String result = jsonObject.get("result").toString();
                PublisherPaymentData[] objReply = gson.fromJson(result, PublisherPaymentData[].class);
                if (mObserver != null)
                    mObserver.onSuccess(objReply);
            }
        };
    }

}
