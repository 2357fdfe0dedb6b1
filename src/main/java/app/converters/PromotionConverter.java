/*
 * fromList writes and toList reads, each through the shared Json helper with no handling of its
 * own.
 */
package app.converters;

import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;
import othermedia.android.clubcast_lib.fensatro_database.entities.merchandise.Promotion;

/** Room column converter: a List<Promotion> stored as JSON text. */
public class PromotionConverter {

    /**
     * TypeToken captures List<Promotion> at runtime, so toList rebuilds Promotion objects.
     */
    private static final Type TYPE = new TypeToken<List<Promotion>>() { }.getType();

    public static String fromList(List<Promotion> list) {
        return Json.toJson(list);
    }

    public static List<Promotion> toList(String json) {
        return Json.fromJson(json, TYPE);
    }
}
