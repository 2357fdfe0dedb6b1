/*
 * Stores a list of goals as JSON text through the shared Json helper. The text "[]" reads back as
 * an empty list, while NULL reads back as null.
 */
package app.converters;

import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Goal;

/** Room column converter: a List<Goal> stored as JSON text. */
public class GoalListConverter {

    /**
     * Without this token Gson could not tell the element type of the list.
     */
    private static final Type TYPE = new TypeToken<List<Goal>>() { }.getType();

    public static String toJson(List<Goal> list) {
        return Json.toJson(list);
    }

    public static List<Goal> fromJson(String json) {
        return Json.fromJson(json, TYPE);
    }
}
