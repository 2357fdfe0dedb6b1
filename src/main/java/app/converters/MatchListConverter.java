/*
 * Stores a list of matches as JSON text through the shared Json helper, with null kept as null. It
 * offers two method pairs that do the same work.
 */
package app.converters;

import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match;

/** Room column converter: a List<Match> stored as JSON text. */
public class MatchListConverter {

    /**
     * The generic token makes Gson build Match objects instead of maps.
     */
    private static final Type TYPE = new TypeToken<List<Match>>() { }.getType();

    /**
     * toJson17 and fromJson17 behave exactly like toJson and fromJson, so text written by either
     * pair is read by the other.
     */
    public static String toJson17(List<Match> list) {
        return Json.toJson(list);
    }

    public static List<Match> fromJson17(String json) {
        return Json.fromJson(json, TYPE);
    }

    public static String toJson(List<Match> list) {
        return Json.toJson(list);
    }

    public static List<Match> fromJson(String json) {
        return Json.fromJson(json, TYPE);
    }
}
