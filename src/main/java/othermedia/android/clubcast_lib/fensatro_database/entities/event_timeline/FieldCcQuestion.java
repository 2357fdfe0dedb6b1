package othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline;

import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Objects;

public class FieldCcQuestion {

    @Expose
    public Integer id;
    @Expose
    public String fieldCcQuestion;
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

    public String getFieldCcQuestion() {
        return fieldCcQuestion;
    }

    public void setFieldCcQuestion(String fieldCcQuestion) {
        this.fieldCcQuestion = fieldCcQuestion;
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
        return Objects.equals(id, that.id) && Objects.equals(fieldCcQuestion, that.fieldCcQuestion) && Objects.equals(fieldCcChoices, that.fieldCcChoices);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, fieldCcQuestion, fieldCcChoices);
    }
}
