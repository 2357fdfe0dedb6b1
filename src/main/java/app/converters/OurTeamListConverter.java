/*
 * Stores a list of teams as JSON text and restores it through the shared Json helper. A null list
 * stays null, so no empty list is invented on read.
 */
package app.converters;

import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;
import othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration.OurTeam;

/** Room column converter: a List<OurTeam> stored as JSON text. */
public class OurTeamListConverter {

    /**
     * The full List<OurTeam> type lets Gson build typed entries.
     */
    private static final Type TYPE = new TypeToken<List<OurTeam>>() { }.getType();

    public static String toJson(List<OurTeam> list) {
        return Json.toJson(list);
    }

    public static List<OurTeam> fromJson(String json) {
        return Json.fromJson(json, TYPE);
    }
}
