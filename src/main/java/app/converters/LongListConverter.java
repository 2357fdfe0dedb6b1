package app.converters;

import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;

/** Room column converter: a List<Long> stored as JSON text. */
public class LongListConverter {

    private static final Type TYPE = new TypeToken<List<Long>>() { }.getType();

    public static String toJson(List<Long> list) {
        return Json.toJson(list);
    }

    public static List<Long> fromJson(String json) {
        return Json.fromJson(json, TYPE);
    }
}
