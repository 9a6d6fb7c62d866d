/*
 * Loads the publisher's payment account with an authorized GET on a fixed route, and passes the
 * parsed PublisherPaymentAccount to the observer. The public method only supplies the route to a
 * private request builder. The reply is read first as a JsonObject and then mapped to the model.
 */
package com.cyrevik.exadssdk.tools;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.helper.URLHelper;
import com.cyrevik.exadssdk.model.payment.PublisherPaymentAccount;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class ActionPublisherGetPaymentAccount extends Action {

    public void publisherGetPaymentAccount(String tokenType, String userToken) {
        // The route is passed as it is, with no query parameters added.
        publisherGetPaymentAccountRequest(tokenType, userToken, URLHelper.GET_PUBLISHER_PAYMENTS_ACCOUNT);
    }

    /**
     * tokenType and userToken are final so the anonymous request can read them when it builds its
     * headers.
     */
    private void publisherGetPaymentAccountRequest(final String tokenType, final String userToken, String route) {

        StringRequest stringObjRequest = new StringRequest(Request.Method.GET,
                route, createMyReqSuccessStringListener(),
                createMyReqErrorListener()) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<String, String>();
                // The value is the token type and token joined by a single space.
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


        // The tag lets the queue cancel this request together with others tagged "publisher".
        stringObjRequest.setTag("publisher");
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
                // Reading into a JsonObject first requires the reply to be a JSON object; it is
                // then written back to text and mapped onto the model.
                JsonObject jsonObject = gson2.fromJson(response, JsonObject.class);
                PublisherPaymentAccount publisherPaymentAccount = gson.fromJson(jsonObject.toString(),PublisherPaymentAccount.class);

                if (mObserver != null)
                    mObserver.onSuccess(publisherPaymentAccount);
            }
        };
    }

}
