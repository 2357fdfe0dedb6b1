/*
 * Stores a list of ticker entries as JSON text and reads it back through the shared Json helper.
 * Null stays null both ways, and an empty list is written as "[]" and read back as an empty list.
 */
package app.converters;

import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;
import othermedia.android.clubcast_lib.fensatro_database.entities.event_ticker.FieldTicker;

/** Room column converter: a List<FieldTicker> stored as JSON text. */
public class EventTickerConverter {

    /**
     * The TypeToken keeps the element type that erasure drops; without it Gson would read each
     * element as a generic map.
     */
    private static final Type TYPE = new TypeToken<List<FieldTicker>>() { }.getType();

    public static String toJson(List<FieldTicker> list) {
        return Json.toJson(list);
    }

    public static List<FieldTicker> fromJson(String json) {
        return Json.fromJson(json, TYPE);
    }
}
