/*
 * Stores store items as a JSON text column and reads them back, with null kept as null in both
 * directions.
 */
package app.converters;

import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;
import othermedia.android.clubcast_lib.fensatro_database.entities.merchandise.Merchandise;

/** Room column converter: a List<Merchandise> stored as JSON text. */
public class MerchandiseListConverter {

    private static final Type TYPE = new TypeToken<List<Merchandise>>() { }.getType();

    /**
     * Here the names run the other way from most converters: fromList writes the column and toList
     * reads it.
     */
    public static String fromList(List<Merchandise> list) {
        return Json.toJson(list);
    }

    public static List<Merchandise> toList(String json) {
        return Json.fromJson(json, TYPE);
    }
}
