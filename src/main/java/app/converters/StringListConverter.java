/*
 * The pair toJson3 and fromJson3 gives the same results as toJson and fromJson, because all four
 * call Json and both readers share TYPE.
 */
package app.converters;

import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;

/** Room column converter: a List<String> stored as JSON text. */
public class StringListConverter {

    /**
     * The captured generic type makes reading yield a List of String.
     */
    private static final Type TYPE = new TypeToken<List<String>>() { }.getType();

    public static String toJson3(List<String> list) {
        return Json.toJson(list);
    }

    public static List<String> fromJson3(String json) {
        return Json.fromJson(json, TYPE);
    }

    public static String toJson(List<String> list) {
        return Json.toJson(list);
    }

    public static List<String> fromJson(String json) {
        return Json.fromJson(json, TYPE);
    }
}
