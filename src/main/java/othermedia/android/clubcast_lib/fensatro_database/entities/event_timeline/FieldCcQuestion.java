package othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline;

import java.util.List;

public class FieldCcQuestion {

    public Integer id;
    public String fieldCcQuestion;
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
}
