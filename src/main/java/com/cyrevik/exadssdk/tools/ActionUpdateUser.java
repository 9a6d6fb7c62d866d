/*
 * Sends an authenticated PUT that sets the user's language through a JSON body holding the given
 * ISO code. The request's parseNetworkResponse records the HTTP status in the responseCode field
 * before Volley delivers the reply. The success listener then passes that status to the observer
 * through onSuccess(int).
 */
package com.cyrevik.exadssdk.tools;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.helper.URLHelper;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class ActionUpdateUser extends Action {
    /**
     * Stays 0 until a response is parsed, and the listener calls the observer only when it is
     * non-zero. A later update on the same instance overwrites it.
     */
    int responseCode = 0;

    @Override
    protected Response.Listener<String> createMyReqSuccessStringListener(){
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(responseCode != 0) {
                    if (mObserver != null)
                        mObserver.onSuccess(responseCode);
                }
            }
        };
    }
    
    public void updateUser(final String tokenType, final String userToken, final  String languageIso){
        StringRequest stringObjRequest = new StringRequest(
                Request.Method.PUT, URLHelper.PUT_UPDATE_USER,  createMyReqSuccessStringListener(),
                createMyReqErrorListener()) {

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Volley parses the response before it calls the success listener, so storing the
                // status here makes it visible to onResponse.
                responseCode = response.statusCode;
                return super.parseNetworkResponse(response);
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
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

            @Override
            public byte[] getBody() throws AuthFailureError {
                JsonObject j = new JsonObject();
                j.addProperty("language", languageIso);

                return j.toString().getBytes();

            }
        };
        // The tag lets pending updates be dropped with RequestQueue.cancelAll("updateUser").
        stringObjRequest.setTag("updateUser");

        CyrevikSDK.requestQueue.add(stringObjRequest);

    }

}
