/*
 * Turns a successful name-lookup response into an array of AdvertiserLanguagesGroupName objects
 * and passes it to the observer. Only the success listener is overridden, so the request and the
 * error handling come from ActionAdvertiserGetName.
 */
package com.cyrevik.exadssdk.tools;

import com.android.volley.Response;
import com.cyrevik.exadssdk.model.campaign.AdvertiserLanguagesGroupName;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ActionAdvertiserGetNameLanguages extends ActionAdvertiserGetName {

    @Override
    protected Response.Listener<String> createMyReqSuccessStringListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new GsonBuilder().create();
                JsonElement jelement = new Gson().fromJson(response, JsonObject.class);
                JsonObject Jobject = jelement.getAsJsonObject();
                // Only the "result" member is mapped. It is turned back into text and read again
                // as the language array, so the outer fields of the response are ignored.
                AdvertiserLanguagesGroupName[] languages = gson.fromJson(Jobject.get("result").toString(), AdvertiserLanguagesGroupName[].class);

                // A null array or a missing observer means no callback happens.
                if (languages != null && mObserver != null) {
                    mObserver.onSuccess(languages);
                }


            }
        };
    }
}
