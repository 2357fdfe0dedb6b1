/*
 * Each method is a pass-through to the shared Json helper, so the format and any failures come
 * from it.
 */
package app.converters;

import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldCcTournamentCalendar;

/** Room column converter: a List<FieldCcTournamentCalendar> stored as JSON text. */
public class TournamentCalendarsConverter {

    /**
     * The anonymous TypeToken carries FieldCcTournamentCalendar as the element type, so reading
     * builds typed items.
     */
    private static final Type TYPE = new TypeToken<List<FieldCcTournamentCalendar>>() { }.getType();

    public static String toJson(List<FieldCcTournamentCalendar> list) {
        return Json.toJson(list);
    }

    public static List<FieldCcTournamentCalendar> fromJson(String json) {
        return Json.fromJson(json, TYPE);
    }
}
