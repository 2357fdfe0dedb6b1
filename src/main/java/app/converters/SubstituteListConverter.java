/*
 * Both methods delegate to the shared Json helper, which decides the format and null handling.
 */
package app.converters;

import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Substitute;

/** Room column converter: a List<Substitute> stored as JSON text. */
public class SubstituteListConverter {

    /**
     * TypeToken keeps List<Substitute> at runtime, so fromJson builds Substitute objects.
     */
    private static final Type TYPE = new TypeToken<List<Substitute>>() { }.getType();

    public static String toJson(List<Substitute> list) {
        return Json.toJson(list);
    }

    public static List<Substitute> fromJson(String json) {
        return Json.fromJson(json, TYPE);
    }
}
