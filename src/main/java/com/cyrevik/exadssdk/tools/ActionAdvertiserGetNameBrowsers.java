/*
 * Parses the reply of the browsers collection request made by ActionAdvertiserGetName into an
 * AdvertiserBrowsersGroupName array. It reads the result member of the top-level JSON object and
 * passes the array to the observer held by Action.
 */
package com.cyrevik.exadssdk.tools;

import com.android.volley.Response;
import com.cyrevik.exadssdk.model.campaign.AdvertiserBrowsersGroupName;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

public class ActionAdvertiserGetNameBrowsers extends ActionAdvertiserGetName {

	
	
	@Override
	protected Response.Listener<String> createMyReqSuccessStringListener() {
	return new Response.Listener<String>() {
	        @Override
	        public void onResponse(String response) {
	            Gson gson = new GsonBuilder().create();
	            // The reply is first read as a generic JsonObject so that its result member can be
	            // taken out.
	            JsonObject myObject = new Gson().fromJson(response, JsonObject.class);
	            // The result member is turned back into text and parsed again as an array of group
	            // names.
	            AdvertiserBrowsersGroupName[] browsers = gson.fromJson(myObject.get("result").toString(), AdvertiserBrowsersGroupName[].class);
	            if(browsers != null && mObserver != null){
	            	mObserver.onSuccess(browsers);
	            }
	        }
	    };
	}
}
