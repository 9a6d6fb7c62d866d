package com.cyrevik.exadssdk.tools;

import com.android.volley.Response;
import com.cyrevik.exadssdk.model.goals.Goals;
import com.cyrevik.exadssdk.model.goals.GoalsDeserializer;
import com.cyrevik.exadssdk.model.statistics.StatsDate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Daily statistics of a campaign, parsed as StatsDate. The base class builds the request and its
 * body.
 */
public class ActionAdvertiserGetCampaignStatsDate extends ActionAdvertiserGetCampaignStats {

    @Override
    protected Response.Listener<String> createMyReqSuccessStringListener() {

        return new Response.Listener<String>() {

            public void onResponse(String response) {

                GsonBuilder builder = new GsonBuilder();
                // The query always asks for goals; any Goals object goes through GoalsDeserializer.
                builder.registerTypeAdapter(Goals.class, new GoalsDeserializer());
                Gson gson = builder.create();

                StatsDate stats = gson.fromJson(response, StatsDate.class);

                // An empty response parses to null, and no callback is made.
                if (stats != null && mObserver != null) {
                    mObserver.onSuccess(stats);
                }
            }
        };
    }

}
