/*
 * Both methods delegate to the shared Json helper, and the class adds no checks of its own.
 */
package app.converters;

import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Stage;

/** Room column converter: a List<Stage> stored as JSON text. */
public class StageListConverter {

    /**
     * TypeToken keeps List<Stage> at runtime, so fromJson returns Stage items.
     */
    private static final Type TYPE = new TypeToken<List<Stage>>() { }.getType();

    public static String toJson(List<Stage> list) {
        return Json.toJson(list);
    }

    public static List<Stage> fromJson(String json) {
        return Json.fromJson(json, TYPE);
    }
}
