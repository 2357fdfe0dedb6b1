/*
 * Each method is a one-line pass-through to the shared Json helper, which decides the format and
 * null handling.
 */
package app.converters;

import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcQuestion;

/** Room column converter: a List<FieldCcQuestion> stored as JSON text. */
public class QuestionListConverter {

    /**
     * The anonymous subclass carries the generic element type, so fromJson builds FieldCcQuestion
     * items.
     */
    private static final Type TYPE = new TypeToken<List<FieldCcQuestion>>() { }.getType();

    public static String toJson(List<FieldCcQuestion> list) {
        return Json.toJson(list);
    }

    public static List<FieldCcQuestion> fromJson(String json) {
        return Json.fromJson(json, TYPE);
    }
}
