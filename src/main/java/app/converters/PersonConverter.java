/*
 * Converts a list of people to JSON text and back through the shared Json helper. Null is stored
 * as NULL, and NULL reads back as null.
 */
package app.converters;

import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;
import othermedia.android.clubcast_lib.fensatro_database.entities.players.Person;

/** Room column converter: a List<Person> stored as JSON text. */
public class PersonConverter {

    /**
     * Without this token the parsed entries would not be Person objects.
     */
    private static final Type TYPE = new TypeToken<List<Person>>() { }.getType();

    public static String toJson(List<Person> list) {
        return Json.toJson(list);
    }

    public static List<Person> fromJson(String json) {
        return Json.fromJson(json, TYPE);
    }
}
