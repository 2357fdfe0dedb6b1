/*
 * Both directions go through the shared Json helper, which sets the format and null handling.
 */
package app.converters;

import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections.ItemDatum;

/** Room column converter: a List<ItemDatum> stored as JSON text. */
public class VideoSectionConverter {

    /**
     * TypeToken keeps List<ItemDatum> at runtime, so fromJson returns ItemDatum items.
     */
    private static final Type TYPE = new TypeToken<List<ItemDatum>>() { }.getType();

    public static String toJson(List<ItemDatum> list) {
        return Json.toJson(list);
    }

    public static List<ItemDatum> fromJson(String json) {
        return Json.fromJson(json, TYPE);
    }
}
