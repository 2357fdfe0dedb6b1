/*
 * Converts a list of content feed items to JSON text and back, with null kept as null both ways.
 * The static pair serves the column. The instance method lets subclasses such as
 * MatchesListConverter reuse the same reading.
 */
package app.converters;

import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;
import othermedia.android.clubcast_lib.fensatro_database.entities.contentFeed.FieldCcFeedItem;

/** Room column converter: a List<FieldCcFeedItem> stored as JSON text. */
public class FeedItemListConverter {

    /**
     * Holds the full generic type, so parsed elements are FieldCcFeedItem instances.
     */
    private static final Type TYPE = new TypeToken<List<FieldCcFeedItem>>() { }.getType();

    public static String fromList(List<FieldCcFeedItem> list) {
        return Json.toJson(list);
    }

    public static List<FieldCcFeedItem> toList(String json) {
        return Json.fromJson(json, TYPE);
    }

    /**
     * Delegates to the static toList, so both ways of reading give the same result.
     */
    public List<FieldCcFeedItem> fromJson(String json) {
        return toList(json);
    }
}
