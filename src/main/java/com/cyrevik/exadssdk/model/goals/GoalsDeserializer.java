/*
 * Turns a JSON object into a Goals instance for Gson. It reads the numeric "total" and "ecpa"
 * members, then turns each entry of the optional "data" object into a GoalsData whose hash is that
 * entry's key. Input that is not a JSON object gives null rather than an exception.
 */
package com.cyrevik.exadssdk.model.goals;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class GoalsDeserializer implements JsonDeserializer<Goals> {

    @Override
    public Goals deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        Goals data;
        if (!jsonElement.isJsonObject()) {
            data = null;
        }
        else {
            //Parse data wrapper
            JsonObject jsonObject = jsonElement.getAsJsonObject();

            // Both numbers are read before any Goals is created and are only stored on it at the
            // end, after the list is built.
            double total = jsonObject.get("total").getAsDouble();
            double ecpa = jsonObject.get("ecpa").getAsDouble();

            Set<Map.Entry<String, JsonElement>> objects = null;

            // "data" is optional; without it the goals list is set to an empty list, not null.
            if (jsonObject.get("data") != null) {
                JsonObject list_of_objects = jsonObject.get("data").getAsJsonObject();
                objects = list_of_objects.entrySet();
            }

            data = new Goals();

            ArrayList<GoalsData> list = new ArrayList<>();

            // A new Gson with no custom adapters parses each entry, so GoalsData gets default
            // field mapping here, not adapters registered on the outer context.
            Gson gson = new Gson();

            //Iterate over the serialized objects, parsing them with Gson
            if (objects != null) {
                // Entries come in the key order of the "data" object: {"a1":{...},"b2":{...}}
                // gives two goals with hashes "a1" then "b2".
                for (Map.Entry<String, JsonElement> entry : objects) {

                    GoalsData info = gson.fromJson(entry.getValue(), GoalsData.class);

                    info.setHash(entry.getKey());

                    list.add(info);
                }
            }

            data.setGoals(list);
            data.setEcpa(ecpa);
            data.setTotals(total);
        }
        return data;
    }
}
