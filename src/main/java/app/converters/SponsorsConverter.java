/*
 * Each method only delegates to the shared Json helper, which fixes the format and null handling.
 */
package app.converters;

import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;
import othermedia.android.clubcast_lib.fensatro_database.entities.sponsors.Sponsor;

/** Room column converter: a List<Sponsor> stored as JSON text. */
public class SponsorsConverter {

    /**
     * The TypeToken subclass keeps Sponsor as the element type for reading.
     */
    private static final Type TYPE = new TypeToken<List<Sponsor>>() { }.getType();

    public static String toJson(List<Sponsor> list) {
        return Json.toJson(list);
    }

    public static List<Sponsor> fromJson(String json) {
        return Json.fromJson(json, TYPE);
    }
}
