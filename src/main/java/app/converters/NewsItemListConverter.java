/*
 * Writes a list of news items to JSON text and reads it back with the shared Gson. Null passes
 * through both ways, and "[]" reads back as an empty list.
 */
package app.converters;

import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.Item;

/** Room column converter: a List<Item> stored as JSON text. */
public class NewsItemListConverter {

    /**
     * Gives Gson the element type so that each entry becomes an Item.
     */
    private static final Type TYPE = new TypeToken<List<Item>>() { }.getType();

    public static String toJson(List<Item> list) {
        return Json.toJson(list);
    }

    public static List<Item> fromJson(String json) {
        return Json.fromJson(json, TYPE);
    }
}
