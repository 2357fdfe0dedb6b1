/*
 * Both directions go through the shared Json helper, which sets the stored text format.
 */
package app.converters;

import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections.Section;

/** Room column converter: a List<Section> stored as JSON text. */
public class SectionConverter {

    /**
     * TypeToken keeps List<Section> at runtime, so fromJson returns Section objects.
     */
    private static final Type TYPE = new TypeToken<List<Section>>() { }.getType();

    public static String toJson(List<Section> list) {
        return Json.toJson(list);
    }

    public static List<Section> fromJson(String json) {
        return Json.fromJson(json, TYPE);
    }
}
