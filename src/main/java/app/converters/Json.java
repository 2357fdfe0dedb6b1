package app.converters;

import com.google.gson.Gson;
import java.lang.reflect.Type;

/**
 * The one Gson the converters share: a list or object column is stored as its JSON text, and NULL
 * stands for a null value.
 */
public final class Json {

    public static final Gson GSON = new Gson();

    private Json() {
    }

    public static String toJson(Object value) {
        return value == null ? null : GSON.toJson(value);
    }

    public static <T> T fromJson(String json, Type type) {
        return json == null ? null : GSON.<T>fromJson(json, type);
    }
}
