/*
 * Turns a successful name-lookup response into an array of AdvertiserDevicesGroupName objects for
 * the observer. Only the success listener differs from ActionAdvertiserGetName, which supplies the
 * request and the error handling.
 */
package com.cyrevik.exadssdk.tools;

import com.android.volley.Response;
import com.cyrevik.exadssdk.model.campaign.AdvertiserDevicesGroupName;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ActionAdvertiserGetNameDevices extends ActionAdvertiserGetName {

    @Override
    protected Response.Listener<String> createMyReqSuccessStringListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new GsonBuilder().create();
                JsonElement jelement = new Gson().fromJson(response, JsonObject.class);
                JsonObject Jobject = jelement.getAsJsonObject();
                // The "result" member is written back to JSON text and parsed as the device array.
                // A response that is not a JSON object throws before this line is reached.
                AdvertiserDevicesGroupName[] devices = gson.fromJson(Jobject.get("result").toString(), AdvertiserDevicesGroupName[].class);

                // The observer is skipped when it is unset or when parsing gave null.
                if (devices != null && mObserver != null) {
                    mObserver.onSuccess(devices);
                }


            }
        };
    }
}
