/*
 * Loads the list of goals with an authorised GET and passes the parsed GoalsName array to the
 * observer. collectionGetGoals picks the goals route and hands it to
 * collectionGetGoalsRequestWithToken. That method adds the Authorization header and queues the
 * request on the shared CyrevikSDK queue, and the success listener unwraps "result".
 */
package com.cyrevik.exadssdk.tools;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.helper.URLHelper;
import com.cyrevik.exadssdk.model.goals.GoalsName;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class ActionCollectionGetGoals extends Action {

    public void collectionGetGoals(final String tokenType, final String userToken, final boolean executeCount) {

        final String route =URLHelper.GET_GOALS;

        // The request is sent at once on the caller's thread, with no record-count step first.
        collectionGetGoalsRequestWithToken(tokenType, userToken,route);


    }


    private void collectionGetGoalsRequestWithToken(final String f_tokenType, final String f_userToken,final String route) {
        // The route is used as is, so no limit or ordering parameters are added and the server
        // decides how many goals come back.
        StringRequest stringObjRequest = new StringRequest(Request.Method.GET, route, createMyReqSuccessStringListener(), createMyReqErrorListener()) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The header value joins the token type and the token with one space.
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

        // The "goals" tag sets these requests apart from the advertiser ones, so cancelling the
        // advertiser tag leaves them running.
        stringObjRequest.setTag("goals");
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
                // Only the "result" member is turned into GoalsName objects. If the key is absent,
                // get returns null and toString throws.
                GoalsName[] goalsNames = gson.fromJson(Jobject.get("result").toString(), GoalsName[].class);

                // A null array or a missing observer means no callback.
                if (goalsNames!= null && mObserver != null) {
                    mObserver.onSuccess(goalsNames);
                }

            }
        };
    }
}
