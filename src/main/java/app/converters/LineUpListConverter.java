/*
 * Keeps a list of line-ups in one text column as JSON and restores it with the shared Gson; a null
 * value is passed through unchanged both ways.
 */
package app.converters;

import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.LineUp;

/** Room column converter: a List<LineUp> stored as JSON text. */
public class LineUpListConverter {

    /**
     * Built once, then reused on every read.
     */
    private static final Type TYPE = new TypeToken<List<LineUp>>() { }.getType();

    public static String toJson(List<LineUp> list) {
        return Json.toJson(list);
    }

    public static List<LineUp> fromJson(String json) {
        return Json.fromJson(json, TYPE);
    }
}
