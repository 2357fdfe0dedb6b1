/*
 * Gson deserializer that turns API responses into result objects. Bare primitives are wrapped in a
 * PrimitiveResult. Objects that carry an "objectType" field are dispatched on it: the API
 * exception type becomes an ApiResult holding the parsed error, and any other name is loaded as a
 * class in this package. Objects without that field are parsed as the type Gson requested. Nested
 * parses use a new Gson without this adapter, so they never re-enter it.
 */
package com.kaltura.playkit.providers.api.ovp.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import errors.ApiExceptionInfo;

import java.lang.reflect.Type;

import results.ApiResult;
import results.PrimitiveResult;

public class OvpResultAdapter implements JsonDeserializer {

    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // A bare primitive value is never read as an object; it yields a PrimitiveResult that
        // holds it.
        if (json.isJsonPrimitive()) {
            return new PrimitiveResult(json.getAsString());

        } else {
            // Gson's getAsJsonObject throws IllegalStateException for a JSON array or null, so
            // only objects get past this point.
            JsonObject jsonObject = json.getAsJsonObject();

            if (jsonObject != null && jsonObject.has("objectType")) {
                String objectType = jsonObject.getAsJsonPrimitive("objectType").getAsString();

                // Error objects are not mapped by name; they become an ApiResult that carries the
                // parsed error.
                if (objectType.equals("KalturaAPIException")) {
                    return new ApiResult(new Gson().fromJson(jsonObject, ApiExceptionInfo.class));

                } else {

                    try {
                        // For example, an objectType of "KalturaMediaEntry" resolves to a class of
                        // exactly that name in this package. The loaded class must extend
                        // ApiResult, or the cast on the next line fails.
                        Class<?> clazz = Class.forName(getClass().getPackage().getName() + "." + objectType);
                        return (ApiResult) new GsonBuilder().create().fromJson(json, clazz);

                    } catch (ClassNotFoundException | JsonSyntaxException e) {
                        e.printStackTrace();
                        // An unknown objectType or malformed JSON surfaces to Gson as a
                        // JsonParseException carrying the original message.
                        throw new JsonParseException("Adaptor failed to parse result, " + e.getMessage());
                    }
                }

            } else {
                return (ApiResult) new GsonBuilder().create().fromJson(json, typeOfT);
            }
        }
    }
}
