/*
 * Holds one quiz question as a plain data object: an id, a label, a media thumbnail and a list of
 * answer choices, all public and also reachable through getters. Gson's @Expose marks each field,
 * which takes effect only when the Gson instance is built to skip fields without it. Equality and
 * hashing cover all four fields, so two questions parsed from the same content compare equal.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline;

import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Objects;

public class FieldCcQuestion {

    @Expose
    public Integer id;
    @Expose
    public String fieldCcLabel;
    @Expose
    public FieldCcQuizThumbnail fieldCcQuizMedia;
    @Expose
    public List<FieldCcChoice> fieldCcChoices;

    public FieldCcQuestion() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFieldCcLabel() {
        return fieldCcLabel;
    }

    public void setFieldCcLabel(String fieldCcLabel) {
        this.fieldCcLabel = fieldCcLabel;
    }

    public FieldCcQuizThumbnail getFieldCcQuizMedia() {
        return fieldCcQuizMedia;
    }

    public List<FieldCcChoice> getFieldCcChoices() {
        return fieldCcChoices;
    }

    public void setFieldCcChoices(List<FieldCcChoice> fieldCcChoices) {
        this.fieldCcChoices = fieldCcChoices;
    }

    // Equal content, equal hash: the caches compare feed hashes to skip unchanged feeds.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FieldCcQuestion that = (FieldCcQuestion) o;
        // Choices compare with List.equals, so the same choices in another order make the two
        // questions unequal.
        return Objects.equals(id, that.id) && Objects.equals(fieldCcLabel, that.fieldCcLabel) && Objects.equals(fieldCcQuizMedia, that.fieldCcQuizMedia) && Objects.equals(fieldCcChoices, that.fieldCcChoices);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, fieldCcLabel, fieldCcQuizMedia, fieldCcChoices);
    }
}
