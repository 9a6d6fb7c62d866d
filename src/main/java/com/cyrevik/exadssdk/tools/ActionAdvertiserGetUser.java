/*
 * Requests the advertiser's user record with an authorised GET on the shared CyrevikSDK queue. It
 * passes the parsed AdvertiserUsers object to the observer. advertiserGetUser builds and queues
 * the request, and the success listener unwraps the "result" member.
 */
package com.cyrevik.exadssdk.tools;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.helper.URLHelper;
import com.cyrevik.exadssdk.model.users.AdvertiserUsers;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class ActionAdvertiserGetUser extends Action {

    public void advertiserGetUser(final String tokenType, final String userToken) {
        final String f_tokenType = tokenType;
        final String f_userToken = userToken;
        // The URL is the fixed users route with no limit or other query parameters. Success and
        // error go to this class's listener and the inherited error listener.
        StringRequest stringObjRequest = new StringRequest(Request.Method.GET, URLHelper.GET_ADVERTISER_USERS, createMyReqSuccessStringListener(), createMyReqErrorListener()) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The Authorization header is built as the token type, a space, then the token,
                // for example "Bearer abc".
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
        // The "advertiser" tag lets this request be cancelled together with the other advertiser
        // calls.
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
                // "result" is parsed as a single object, not an array. The call throws if the
                // response is not a JSON object or has no "result" key.
                AdvertiserUsers advertiserUsers = gson.fromJson(Jobject.get("result").toString(), AdvertiserUsers.class);
                // No callback happens when parsing gave null or no observer is set.
                if (advertiserUsers != null && mObserver != null) {
                    mObserver.onSuccess(advertiserUsers);
                }



            }
        };
    }
}
