/*
 * Sends an authenticated GET asking whether the PayPal payment limit is reached for a type, and
 * turns the JSON reply into a PayPalStatus for the observer. checkPayPalPaymentLimit builds the
 * request and puts it on the SDK's shared Volley queue; the reply comes back later through the
 * success listener overridden here, and failures through the inherited error listener.
 */
package com.cyrevik.exadssdk.tools;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.helper.URLHelper;
import com.cyrevik.exadssdk.model.thirdparty.PayPalStatus;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks whether the user has reached the PayPal payment limit for the given type, and passes the
 * reply to the observer.
 */
public class ActionPayPalStatus extends Action {

    public void checkPayPalPaymentLimit(final String tokenType, final String userToken, String type) {

        // The type goes into the query as given, e.g. type "card" gives GET_PAYPAL_LIMIT_REACH +
        // "?type=card".
        StringRequest stringObjRequest = new StringRequest(Request.Method.GET,
                URLHelper.GET_PAYPAL_LIMIT_REACH + "?type=" + type, createMyReqSuccessStringListener(),
                createMyReqErrorListener()) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<String, String>();
                // The value is the token type, a space, then the token, e.g. "Bearer abc123".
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

        };

        // The tag lets requestQueue.cancelAll("advertiser") drop this request along with the
        // others tagged alike.
        stringObjRequest.setTag("advertiser");
        CyrevikSDK.requestQueue.add(stringObjRequest);
    }

    @Override
    protected Response.Listener<String> createMyReqSuccessStringListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Gson gson = new GsonBuilder().create();

                // The reply is a top-level object, with no "result" wrapper.
                PayPalStatus payPalStatus = gson.fromJson(response, PayPalStatus.class);

                // mObserver is one static field of Action, so the reply goes to whichever observer
                // was set last; an empty reply parses to null and is dropped.
                if (payPalStatus != null && mObserver != null)
                    mObserver.onSuccess(payPalStatus);
            }
        };
    }

}
