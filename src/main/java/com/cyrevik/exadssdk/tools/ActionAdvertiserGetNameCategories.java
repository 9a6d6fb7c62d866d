/*
 * Turns a successful name-lookup response into an array of AdvertiserCategoriesGroupName objects
 * and passes it to the observer. Only the success listener is overridden, so building and sending
 * the request and handling errors come from ActionAdvertiserGetName.
 */
package com.cyrevik.exadssdk.tools;

import com.android.volley.Response;
import com.cyrevik.exadssdk.model.campaign.AdvertiserCategoriesGroupName;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ActionAdvertiserGetNameCategories extends ActionAdvertiserGetName {

    @Override
    protected Response.Listener<String> createMyReqSuccessStringListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new GsonBuilder().create();
                JsonElement jelement = new Gson().fromJson(response, JsonObject.class);
                JsonObject Jobject = jelement.getAsJsonObject();
                // Only the "result" member is mapped. It is turned back into text and read again
                // as the array type, so the outer fields of the response are dropped.
                AdvertiserCategoriesGroupName[] categories = gson.fromJson(Jobject.get("result").toString(), AdvertiserCategoriesGroupName[].class);

                // A null array, for example from a null "result", is not reported, so the observer
                // gets no callback at all.
                if (categories != null && mObserver != null) {
                    mObserver.onSuccess(categories);
                }


            }
        };
    }
}
