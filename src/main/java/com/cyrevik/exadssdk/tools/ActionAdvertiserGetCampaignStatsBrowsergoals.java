/*
 * Builds the request body and parses the reply for the StatsBrowsergoals report, using the request
 * flow inherited from ActionAdvertiserGetCampaignStats. The body holds the campaign, the non-null
 * filters, the period fields and include=goals. The listener parses the whole response into
 * StatsBrowsergoals and passes it to the observer.
 */
package com.cyrevik.exadssdk.tools;

import com.android.volley.Response;
import com.cyrevik.exadssdk.helper.DateHelper;
import com.cyrevik.exadssdk.model.goals.Goals;
import com.cyrevik.exadssdk.model.goals.GoalsDeserializer;
import com.cyrevik.exadssdk.model.statistics.StatsBrowsergoals;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class ActionAdvertiserGetCampaignStatsBrowsergoals extends ActionAdvertiserGetCampaignStats {


    @Override
    protected JsonObject buildBodyJson(int campaignNumber, String period, boolean isDateGoals, boolean orderBy, String... filter) {

        JsonObject j = new JsonObject();

        j.addProperty("campaign", campaignNumber);

        JsonArray filter_array = new JsonArray();

        // Null entries in filter are skipped, keeping the order of the remaining ones.
        for (int i = 0; i < filter.length; i++) {
            if (filter[i] != null) {
                filter_array.add(new JsonPrimitive(filter[i]));
            }
        }
        j.add("filter", filter_array);

        DateHelper.jsonPeriod(j, period);

        j.addProperty("include", "goals");

        return j;

    }

    @Override
    protected Response.Listener<String> createMyReqSuccessStringListener() {

        return new Response.Listener<String>() {

            public void onResponse(String response) {


                GsonBuilder builder = new GsonBuilder();
                // Goals values are read by GoalsDeserializer rather than by Gson's default
                // reflection. A fresh Gson is built for each response.
                builder.registerTypeAdapter(Goals.class, new GoalsDeserializer());
                Gson gson = builder.create();

                StatsBrowsergoals stats = gson.fromJson(response.toString(), StatsBrowsergoals.class);

                // An empty response body makes Gson return null, so no callback is made.
                if (stats != null && mObserver != null) {
                    mObserver.onSuccess(stats);
                }
            }
        };
    }

}
