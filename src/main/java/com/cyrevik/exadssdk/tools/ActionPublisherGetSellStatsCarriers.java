/*
 * Parses the publisher sell-statistics reply as StatsCarriersgoals and passes it to the observer.
 * ActionPublisherGetSellStats sends the request; only the type read from the reply differs between
 * the grouped variants.
 */
package com.cyrevik.exadssdk.tools;

import com.android.volley.Response;
import com.cyrevik.exadssdk.model.goals.Goals;
import com.cyrevik.exadssdk.model.goals.GoalsDeserializer;
import com.cyrevik.exadssdk.model.statistics.StatsCarriersgoals;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Publisher sell statistics grouped by carrier, parsed as StatsCarriersgoals.
 */
public class ActionPublisherGetSellStatsCarriers extends ActionPublisherGetSellStats {

    @Override
    protected Response.Listener<String> createMyReqSuccessStringListener() {

        return new Response.Listener<String>() {

            public void onResponse(String response) {

                // Registering must come before create(): a built Gson does not see adapters added
                // to the builder later.
                GsonBuilder builder = new GsonBuilder();
                // Goals objects, where a row has one, go through GoalsDeserializer.
                builder.registerTypeAdapter(Goals.class, new GoalsDeserializer());
                Gson gson = builder.create();

                StatsCarriersgoals stats = gson.fromJson(response, StatsCarriersgoals.class);

                // An empty body makes fromJson return null, so the observer is not called.
                if (stats != null && mObserver != null) {
                    mObserver.onSuccess(stats);
                }
            }
        };
    }

}
