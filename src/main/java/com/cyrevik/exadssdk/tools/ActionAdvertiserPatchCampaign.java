/*
 * Sends an authorised PUT to a URL the caller supplies and tells the observer when the server
 * answers with success. The response body is not read. The change to make is expected to be
 * carried in the URL itself, since no request body is set.
 */
package com.cyrevik.exadssdk.tools;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;

import java.util.HashMap;
import java.util.Map;

public class ActionAdvertiserPatchCampaign extends Action{


    /**
     * url is used unchanged as the full request URL.
     */
    public void advertiserPatchCampaign(final String tokenType, final String userToken ,final String url) {

        final String f_tokenType = tokenType;
        final String f_userToken = userToken;

        // The PUT is given no getBody override, so everything the server needs must be in the URL
        // or the headers.
        StringRequest stringObjRequest = new StringRequest(Request.Method.PUT, url, createMyReqSuccessStringListener(), createMyReqErrorListener()) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The Authorization header is the token type, a space, then the token.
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


        // The request shares the "advertiser" tag, so cancelling that tag also drops this update.
        stringObjRequest.setTag("advertiser");
        CyrevikSDK.requestQueue.add(stringObjRequest);


    }

    @Override
    protected Response.Listener<String> createMyReqSuccessStringListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Success is signalled through the observer's no-argument callback, so callers
                // learn only that the call succeeded.
                if(mObserver !=null ) mObserver.onSuccess();
            }
        };
    }
}
