package othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos;

public class FieldCcCompetitionReference {

    public String id;
    public String name;
    public String fieldCcExternalId;

    public FieldCcCompetitionReference() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFieldCcExternalId() {
        return fieldCcExternalId;
    }

    public void setFieldCcExternalId(String fieldCcExternalId) {
        this.fieldCcExternalId = fieldCcExternalId;
    }
}
