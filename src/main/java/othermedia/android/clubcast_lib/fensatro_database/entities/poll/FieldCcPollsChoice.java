package othermedia.android.clubcast_lib.fensatro_database.entities.poll;

public class FieldCcPollsChoice {

    public Long id;
    public String type;
    public String fieldCcPollLabel;

    public FieldCcPollsChoice() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFieldCcPollLabel() {
        return fieldCcPollLabel;
    }

    public void setFieldCcPollLabel(String fieldCcPollLabel) {
        this.fieldCcPollLabel = fieldCcPollLabel;
    }
}
