/*
 * Turns the list of match officials into JSON text for storage and back again. A null list and a
 * NULL column map onto each other.
 */
package app.converters;

import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchOfficial;

/** Room column converter: a List<MatchOfficial> stored as JSON text. */
public class MatchOfficialListConverter {

    /**
     * Needed because the element type of List<MatchOfficial> is erased at runtime.
     */
    private static final Type TYPE = new TypeToken<List<MatchOfficial>>() { }.getType();

    public static String toJson(List<MatchOfficial> list) {
        return Json.toJson(list);
    }

    public static List<MatchOfficial> fromJson(String json) {
        return Json.fromJson(json, TYPE);
    }
}
