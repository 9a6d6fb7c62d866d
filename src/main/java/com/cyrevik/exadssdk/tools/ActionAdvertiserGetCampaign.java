/*
 * Fetches a list of campaigns with an authorized GET and hands the parsed campaigns to the shared
 * observer. advertiserGetCampaign builds the query through getNameValuePairsParams and queues a
 * Volley StringRequest on CyrevikSDK.requestQueue. Volley later calls either the listener from
 * createMyReqSuccessStringListener or the error listener inherited from Action. The success
 * listener reads the result object as a map keyed by strings, copies its values into an array
 * sized by request_metadata.count, and passes that array to mObserver.onSuccess. mObserver is
 * static in Action, so the observer set last on any action receives this callback.
 */
package com.cyrevik.exadssdk.tools;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.helper.DebugHelper;
import com.cyrevik.exadssdk.helper.URLHelper;
import com.cyrevik.exadssdk.helper.UriBuilder;
import com.cyrevik.exadssdk.model.campaign.AdvertiserCampaignData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActionAdvertiserGetCampaign extends Action {

    /**
     * The deleted flag, the campaign-group id (as idgroup, when one is given) and the limit go
     * into the query, in insertion order.
     */
    private Map<String, String> getNameValuePairsParams(int limit, String id, boolean displayDelete) {

        Map<String, String> params = new LinkedHashMap<>();

        if (displayDelete) {
            params.put("campaign_deleted", "true");
        } else {
            params.put("campaign_deleted", "false");
        }

        // A null or empty id leaves idgroup out of the query, so no group filter is sent.
        if (id != null && !id.isEmpty()) {
            params.put("idgroup", id);
        }

        params.put("limit", String.valueOf(limit));

        return params;
    }


    public void advertiserGetCampaign(final String tokenType, final String userToken, final String id, final boolean displayDelete) {
        // The limit is URLHelper.LARGE_ENOUGH_LIST_LIMIT, and this one request is the only page
        // fetched.
        Map<String, String> params = getNameValuePairsParams(URLHelper.LARGE_ENOUGH_LIST_LIMIT, id, displayDelete);

        StringRequest stringObjRequest = new StringRequest(Request.Method.GET,
                URLHelper.GET_ADVERTISER_CAMPAIGN_LIST + UriBuilder.buildSimpleUriFromParam(params),
                createMyReqSuccessStringListener(), createMyReqErrorListener()) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<String, String>();

                // The value is tokenType, a space, then userToken; for example "Bearer" and "abc"
                // give "Bearer abc".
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

        // The shared tag lets every advertiser request be cancelled together through the queue's
        // cancelAll with this tag.
        stringObjRequest.setTag("advertiser");
        CyrevikSDK.requestQueue.add(stringObjRequest);
    }


    @Override
    protected Response.Listener<String> createMyReqSuccessStringListener() {

        return new Response.Listener<String>() {

            public void onResponse(String response) {
                DebugHelper.longInfo(response);
                Gson gson = new Gson();
                // The body is expected to be a JSON object holding a result object keyed by
                // strings and a request_metadata object.
                JsonObject json_data = gson.fromJson(response, JsonObject.class);
                Type collectionType = new TypeToken<Map<String, AdvertiserCampaignData>>() {
                }.getType();
                Map<String, AdvertiserCampaignData> map_campaign = gson.fromJson(json_data.get("result").toString(), collectionType);
                JsonObject json_request_metadata = json_data.getAsJsonObject("request_metadata");
                // toString of a numeric element gives its digits, so 3 becomes "3" for parseInt.
                // The array size comes from this count, not from the size of the map.
                int number_of_data = Integer.parseInt(json_request_metadata.get("count").toString());
                AdvertiserCampaignData[] campaign = new AdvertiserCampaignData[number_of_data];
                int index = 0;
                // Each map entry fills the next slot in map order, so the map must hold no more
                // entries than count. Fewer entries leave the trailing slots null; for example,
                // count 3 with two entries leaves slot 2 null.
                for (Map.Entry<String, AdvertiserCampaignData> entry : map_campaign.entrySet()) {
                    campaign[index] = entry.getValue();
                    index++;
                }
                // The callback is skipped when no observer has been set.
                if (campaign != null && mObserver != null) {
                    mObserver.onSuccess(campaign);
                }
            }
        };
    }
}
