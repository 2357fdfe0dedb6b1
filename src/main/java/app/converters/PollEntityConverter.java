/*
 * Stores the list of poll results in one JSON text column and parses it back with the shared Gson,
 * with null kept as null both ways.
 */
package app.converters;

import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollResult;

/** Room column converter: a List<PollResult> stored as JSON text. */
public class PollEntityConverter {

    /**
     * Captures the generic element type once, so each read yields PollResult entries.
     */
    private static final Type TYPE = new TypeToken<List<PollResult>>() { }.getType();

    public static String toJson(List<PollResult> list) {
        return Json.toJson(list);
    }

    public static List<PollResult> fromJson(String json) {
        return Json.fromJson(json, TYPE);
    }
}
