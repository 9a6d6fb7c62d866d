/*
 * Requests campaign statistics grouped by site, with goal data included, and parses the reply into
 * a StatsSitesgoals object. It overrides the body and success-listener hooks of
 * ActionAdvertiserGetCampaignStats. Parsed results are delivered only to the observer held by
 * Action.
 */
package com.cyrevik.exadssdk.tools;

import com.android.volley.Response;
import com.cyrevik.exadssdk.helper.DateHelper;
import com.cyrevik.exadssdk.model.goals.Goals;
import com.cyrevik.exadssdk.model.goals.GoalsDeserializer;
import com.cyrevik.exadssdk.model.statistics.StatsSitesgoals;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class ActionAdvertiserGetCampaignStatsSitesgoals extends ActionAdvertiserGetCampaignStats{
	@Override
	protected JsonObject buildBodyJson(int campaignNumber, String period, boolean isDateGoals, boolean orderBy, String...filter){
		// The body carries the campaign number, the non-null filters, include set to goals, and
		// the period fields added by DateHelper.jsonPeriod.
		JsonObject j = new JsonObject();
		j.addProperty("campaign", campaignNumber);
		JsonArray filter_array = new JsonArray();
		for(int i = 0; i < filter.length ; i++) { 
			// Null entries are ignored, so passing only nulls sends "filter": [].
			if(filter[i] != null){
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
			@Override
			public void onResponse(String response) {
				GsonBuilder builder = new GsonBuilder();
				// Goals fields are parsed by GoalsDeserializer. Default Gson rules handle
				// everything else in StatsSitesgoals.
				builder.registerTypeAdapter(Goals.class, new GoalsDeserializer());
				Gson gson = builder.create();
	            StatsSitesgoals stats = gson.fromJson(response.toString(), StatsSitesgoals.class);
	            // The observer is called only when parsing gave a non-null object, which excludes
	            // an empty reply.
	            if(stats != null && mObserver != null){
	            	mObserver.onSuccess(stats);
	            }
	           
			}
		};
	}
}
