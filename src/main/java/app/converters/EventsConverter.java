/*
 * Writes a list of events to a JSON text column and parses it back with the shared Gson. A null
 * list is stored as NULL, and a NULL column is read back as null.
 */
package app.converters;

import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;
import othermedia.android.clubcast_lib.fensatro_database.entities.events.Event;

/** Room column converter: a List<Event> stored as JSON text. */
public class EventsConverter {

    /**
     * Captures List<Event> at runtime so that Gson builds Event objects rather than maps.
     */
    private static final Type TYPE = new TypeToken<List<Event>>() { }.getType();

    public static String toJson(List<Event> list) {
        return Json.toJson(list);
    }

    public static List<Event> fromJson(String json) {
        return Json.fromJson(json, TYPE);
    }
}
