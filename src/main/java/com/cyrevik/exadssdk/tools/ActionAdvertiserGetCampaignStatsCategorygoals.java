/*
 * Sends the request for the StatsCategoriesgoals report through the base statistics flow,
 * overriding only the body and the success listener. The body lists the campaign, the non-null
 * filters, include=goals and the period from DateHelper.jsonPeriod. The reply is decoded with
 * GoalsDeserializer registered for Goals and passed to the observer.
 */
package com.cyrevik.exadssdk.tools;

import com.android.volley.Response;
import com.cyrevik.exadssdk.helper.DateHelper;
import com.cyrevik.exadssdk.model.goals.Goals;
import com.cyrevik.exadssdk.model.goals.GoalsDeserializer;
import com.cyrevik.exadssdk.model.statistics.StatsCategoriesgoals;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class ActionAdvertiserGetCampaignStatsCategorygoals extends ActionAdvertiserGetCampaignStats {


    @Override protected JsonObject buildBodyJson(int campaignNumber,String period,boolean isDateGoals, boolean orderBy, String... filter) {

        JsonObject j = new JsonObject();

        j.addProperty("campaign", campaignNumber);

        JsonArray filter_array = new JsonArray();

        for(int i=0;i<filter.length;i++)
        {
            // A null filter entry is left out rather than sent as JSON null.
            if(filter[i]!=null){filter_array.add(new JsonPrimitive(filter[i]));}
        }

        j.add("filter", filter_array);

        j.addProperty("include","goals");

        // jsonPeriod writes the period fields into j after include has been added.
        DateHelper.jsonPeriod(j, period);

        return j;

    }

    @Override
    protected Response.Listener<String> createMyReqSuccessStringListener() {

        return new Response.Listener<String>() {

            public void onResponse(String response) {


                GsonBuilder builder = new GsonBuilder();
                // Registering the adapter means every Goals value in the reply goes through
                // GoalsDeserializer.
                builder.registerTypeAdapter(Goals.class, new GoalsDeserializer());
                Gson gson = builder.create();

                StatsCategoriesgoals stats = gson.fromJson(response.toString(),StatsCategoriesgoals.class);

                // An empty body yields null from Gson, and then the observer is not called.
                if(stats != null && mObserver != null){mObserver.onSuccess(stats);}
            }
        };
    }

}
