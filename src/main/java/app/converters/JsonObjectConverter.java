package app.converters;

import com.google.gson.JsonObject;

/** Room column converter: a Gson JsonObject stored as its JSON text. */
public class JsonObjectConverter {

    public static String toJson(JsonObject value) {
        return Json.toJson(value);
    }

    public static JsonObject fromJson(String json) {
        return Json.fromJson(json, JsonObject.class);
    }
}
