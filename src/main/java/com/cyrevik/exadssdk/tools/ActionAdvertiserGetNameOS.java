/*
 * Turns a successful name-lookup response into an array of AdvertiserOSGroupName objects for the
 * observer. Only the success listener differs from ActionAdvertiserGetName, which supplies the
 * request and the error handling.
 */
package com.cyrevik.exadssdk.tools;

import com.android.volley.Response;
import com.cyrevik.exadssdk.model.campaign.AdvertiserOSGroupName;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ActionAdvertiserGetNameOS extends ActionAdvertiserGetName {

    @Override
    protected Response.Listener<String> createMyReqSuccessStringListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new GsonBuilder().create();
                JsonElement jelement = new Gson().fromJson(response, JsonObject.class);
                JsonObject Jobject = jelement.getAsJsonObject();
                // The "result" member is written back to JSON text and parsed as the
                // operating-system array. If the key is absent, get returns null and the toString
                // call throws.
                AdvertiserOSGroupName[] operatingSystems = gson.fromJson(Jobject.get("result").toString(), AdvertiserOSGroupName[].class);

                // The observer is skipped when it is unset or when parsing gave null.
                if (operatingSystems != null && mObserver != null) {
                    mObserver.onSuccess(operatingSystems);
                }


            }
        };
    }
}
