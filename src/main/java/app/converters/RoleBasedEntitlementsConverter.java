/*
 * Writing and reading both go through the shared Json helper, and any parse failure or null result
 * comes back from it unchanged.
 */
package app.converters;

import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;
import othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration.RoleBasedEntitlement;

/** Room column converter: a List<RoleBasedEntitlement> stored as JSON text. */
public class RoleBasedEntitlementsConverter {

    /**
     * Without this captured generic type, the reader would lose RoleBasedEntitlement as the
     * element type.
     */
    private static final Type TYPE = new TypeToken<List<RoleBasedEntitlement>>() { }.getType();

    public static String toJson(List<RoleBasedEntitlement> list) {
        return Json.toJson(list);
    }

    public static List<RoleBasedEntitlement> fromJson(String json) {
        return Json.fromJson(json, TYPE);
    }
}
