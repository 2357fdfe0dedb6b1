package othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline;

public class FieldCcChoice {

    public Integer id;
    public String fieldCcChoice;
    public String fieldCcIsCorrect;

    public FieldCcChoice() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFieldCcChoice() {
        return fieldCcChoice;
    }

    public void setFieldCcChoice(String fieldCcChoice) {
        this.fieldCcChoice = fieldCcChoice;
    }

    public String getFieldCcIsCorrect() {
        return fieldCcIsCorrect;
    }

    public void setFieldCcIsCorrect(String fieldCcIsCorrect) {
        this.fieldCcIsCorrect = fieldCcIsCorrect;
    }
}
