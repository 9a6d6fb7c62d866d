/*
 * Parses the reply of the carriers collection request made by ActionAdvertiserGetName into an
 * AdvertiserCarriersGroupName array. It pulls the result member out of the top-level object and
 * passes the array to the observer held by Action.
 */
package com.cyrevik.exadssdk.tools;

import com.android.volley.Response;
import com.cyrevik.exadssdk.model.campaign.AdvertiserCarriersGroupName;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

public class ActionAdvertiserGetNameCarriers extends ActionAdvertiserGetName{
	
	@Override
	protected Response.Listener<String> createMyReqSuccessStringListener() {
	return new Response.Listener<String>() {
	        @Override
	        public void onResponse(String response) {
	            Gson gson = new GsonBuilder().create();
	            // Reads the whole reply as a generic JsonObject so that the result member can be
	            // extracted.
	            JsonObject myObject = new Gson().fromJson(response, JsonObject.class);
	            // The result member is serialized again and parsed as an array of carrier group
	            // names with default Gson rules.
	            AdvertiserCarriersGroupName[] carriers = gson.fromJson(myObject.get("result").toString(), AdvertiserCarriersGroupName[].class);
	            if(carriers != null && mObserver != null){
	            	mObserver.onSuccess(carriers);
	            }
	           
	        }
	    };
	}
}
