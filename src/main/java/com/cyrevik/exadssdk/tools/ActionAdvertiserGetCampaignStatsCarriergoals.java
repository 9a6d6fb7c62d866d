/*
 * Supplies the body and the reply parsing for the StatsCarriersgoals report, while
 * ActionAdvertiserGetCampaignStats builds the route, query and headers. The body carries the
 * campaign, the non-null filters, include=goals and the period fields. The success listener
 * decodes the full response into StatsCarriersgoals and hands it to the observer.
 */
package com.cyrevik.exadssdk.tools;

import com.android.volley.Response;
import com.cyrevik.exadssdk.helper.DateHelper;
import com.cyrevik.exadssdk.model.goals.Goals;
import com.cyrevik.exadssdk.model.goals.GoalsDeserializer;
import com.cyrevik.exadssdk.model.statistics.StatsCarriersgoals;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class ActionAdvertiserGetCampaignStatsCarriergoals extends ActionAdvertiserGetCampaignStats {


    @Override
    protected JsonObject buildBodyJson(int campaignNumber, String period, boolean isDateGoals, boolean orderBy, String... filter) {

        JsonObject j = new JsonObject();

        j.addProperty("campaign", campaignNumber);

        JsonArray filter_array = new JsonArray();

        // Only the non-null filters are copied into the array, in their given order.
        for (int i = 0; i < filter.length; i++) {
            if (filter[i] != null) {
                filter_array.add(new JsonPrimitive(filter[i]));
            }
        }

        j.add("filter", filter_array);

        j.addProperty("include", "goals");

        DateHelper.jsonPeriod(j, period);

        return j;

    }

    @Override
    protected Response.Listener<String> createMyReqSuccessStringListener() {

        return new Response.Listener<String>() {

            public void onResponse(String response) {


                GsonBuilder builder = new GsonBuilder();
                // The custom deserializer handles every Goals field found inside the carrier
                // statistics.
                builder.registerTypeAdapter(Goals.class, new GoalsDeserializer());
                Gson gson = builder.create();

                StatsCarriersgoals stats = gson.fromJson(response.toString(), StatsCarriersgoals.class);

                // A null parse result or a missing observer means no callback.
                if (stats != null && mObserver != null) {
                    mObserver.onSuccess(stats);
                }
            }
        };
    }

}
