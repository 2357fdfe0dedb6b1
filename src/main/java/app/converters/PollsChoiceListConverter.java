/*
 * Both methods delegate to the shared Json helper, so the text format and null handling come from
 * it.
 */
package app.converters;

import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.FieldCcPollsChoice;

/** Room column converter: a List<FieldCcPollsChoice> stored as JSON text. */
public class PollsChoiceListConverter {

    /**
     * The anonymous TypeToken keeps the element type that erasure drops, so reading yields
     * FieldCcPollsChoice objects, not maps.
     */
    private static final Type TYPE = new TypeToken<List<FieldCcPollsChoice>>() { }.getType();

    public static String toJson(List<FieldCcPollsChoice> list) {
        return Json.toJson(list);
    }

    public static List<FieldCcPollsChoice> fromJson(String json) {
        return Json.fromJson(json, TYPE);
    }
}
