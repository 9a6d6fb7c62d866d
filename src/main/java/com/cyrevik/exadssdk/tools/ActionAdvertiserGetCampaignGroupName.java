/*
 * Requests the list of campaign group names with an authorized GET and reports the parsed array to
 * the shared observer. advertiserGetCampaignGroupName sends only a limit parameter, taken from
 * URLHelper.LARGE_ENOUGH_COLLCETION_LIMIT, to the address from
 * URLHelper.get_campaign_group_name(), and queues the request on CyrevikSDK.requestQueue. Volley
 * then calls either the success listener, which reads the result array into
 * AdvertiserCampaignGroupName objects, or the error listener from Action.
 */
package com.cyrevik.exadssdk.tools;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.helper.URLHelper;
import com.cyrevik.exadssdk.helper.UriBuilder;
import com.cyrevik.exadssdk.model.campaign.AdvertiserCampaignGroupName;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActionAdvertiserGetCampaignGroupName extends Action {

    private Map<String, String> getNameValuePairsParams(int limit) {

        Map<String, String> params = new LinkedHashMap<>();

        params.put("limit", String.valueOf(limit));//LARGE_ENOUGH_COLLCETION_LIMIT

        return params;
    }

    public void advertiserGetCampaignGroupName(final String tokenType, final String userToken) {

        Map<String, String> params = getNameValuePairsParams(URLHelper.LARGE_ENOUGH_COLLCETION_LIMIT);

        StringRequest stringObjRequest = new StringRequest(Request.Method.GET,
                URLHelper.get_campaign_group_name() + UriBuilder.buildSimpleUriFromParam(params),
                createMyReqSuccessStringListener(), createMyReqErrorListener()) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<String, String>();

                // The header is built as tokenType, a space, then userToken, the same form the
                // other advertiser actions use.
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

        // Uses the same "advertiser" tag as the other advertiser requests, so cancelling by that
        // tag cancels this request too.
        stringObjRequest.setTag("advertiser");
        CyrevikSDK.requestQueue.add(stringObjRequest);
    }

    @Override
    protected Response.Listener<String> createMyReqSuccessStringListener() {

        return new Response.Listener<String>() {

            public void onResponse(String response) {

                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(response, JsonObject.class);

                // Here result must be a JSON array, whereas the campaign list reads its result as
                // an object. An empty array still gives a zero-length array, and that array is
                // passed on.
                AdvertiserCampaignGroupName[] campaignName = gson.fromJson(jsonObject.get("result").toString(), AdvertiserCampaignGroupName[].class);

                // A result of JSON null turns into the text "null", which Gson reads as a null
                // array, so no callback is made. A missing observer also skips the callback.
                if (campaignName != null && mObserver != null) {
                    mObserver.onSuccess(campaignName);
                }
            }
        };
    }
}
